/*
 * Accepts text only when the whole value matches a pattern compiled once from the given expression
 * and flags; null or empty values pass. As a Deferrable, it is skipped for change events not
 * sourced from the model, but runs during validateModel and validateProperty.
 */
package com.hp.acm.swing.validation.validators;

import com.jgoodies.validation.ValidationResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Validates a String property's value against defined regular expression. 
 * Providing usability for highly complex and obtuse string property values. 
 */
public class RegularExpressionValidator  extends AbstractValidator
      implements Deferrable {
	  
    private static final String DEFAULT_KEY =
        "acm.validation.regular.expression.validator.error";
  
	private final Pattern _pattern;
  
	public RegularExpressionValidator(String regexp){
		this(regexp, 0, null);
	}
	
	public RegularExpressionValidator(String regexp, String message){
		this(regexp, 0, message);
	}
	
	public RegularExpressionValidator(String regexp, int flags){
		this(regexp, flags, null);
	}
	
	public RegularExpressionValidator(String regexp, int flags, String message){
		super(message);
		// An invalid expression throws PatternSyntaxException here, at construction, not during
		// validation.
		_pattern = Pattern.compile(regexp, flags);
	}
	
	public ValidationResult validate(String property, Object newValue) {
		ValidationResult result = new ValidationResult();
		if (newValue == null || newValue.toString().length() == 0) return result;
		if (! matches(newValue.toString(), _pattern)){
			result.addError(getErrorMessage(DEFAULT_KEY));
		}
		return result;
	}
	
	private static boolean matches(String string, Pattern pattern){
		// get a matcher object
		Matcher matcher = pattern.matcher(string);
		// matches() requires the entire string to match, so the pattern \d+ rejects "12a" even
		// though it begins with digits.
		return matcher.matches();
	}
}
