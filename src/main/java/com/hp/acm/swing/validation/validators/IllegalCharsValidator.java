package com.hp.acm.swing.validation.validators;

import com.jgoodies.validation.ValidationResult;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Validates whether a string property contains any of the defined illegal characters. 
 */
public class IllegalCharsValidator extends AbstractValidator {

	private static final String DEFAULT_KEY = 
	    "acm.validation.illegal.character.validator.error";
  
	/**
	 * These are escaped, so that a '^' or a '-' too stands for itself inside the bracket class.
	 */
	private static final List SPECIAL_CHARS = Arrays.asList('\\', '(', ')', '[', ']', '^', '-');
	
    private final Pattern _pattern;
	
	public IllegalCharsValidator(char [] chars){
		this(chars, 0, null);
	}
	
	public IllegalCharsValidator(char [] chars, String message){
		this(chars, 0, message);
	}
	
	public IllegalCharsValidator(char [] chars, int flags){
		this(chars, flags, null);
	}
	
	public IllegalCharsValidator(char [] chars, int flags, String message){
		super(message);
        StringBuffer sb = new StringBuffer();
        // For example, chars {'a', '['} give ".*?[a\[].*?", which matches any value containing
        // either character. DOTALL lets '.' cross line breaks, so a character on any line counts.
        sb.append(".*?[");
        for (char c : chars){
        	if (SPECIAL_CHARS.contains(c)){
        		sb.append('\\');
        	}
        	sb.append(c);
        }
        sb.append("].*?");
        String regexp = sb.toString();
		_pattern = Pattern.compile(regexp, flags | Pattern.DOTALL);
	}
	
	public IllegalCharsValidator(String regexp){
		this(regexp, 0, null);
	}
	
	public IllegalCharsValidator(String regexp, String message){
		this(regexp, 0, message);
	}
	
	public IllegalCharsValidator(String regexp, int flags){
		this(regexp, flags, null);
	}
	
	/**
	 * Here the whole value must match the given regexp for an error, so the pattern must cover the
	 * full string.
	 */
	public IllegalCharsValidator(String regexp, int flags, String message){
		super(message);
		_pattern = Pattern.compile(regexp, flags);
	}
	
	public ValidationResult validate(String property, Object newValue) {
		ValidationResult result = new ValidationResult();
		// Null or empty values always pass.
		if (newValue == null || newValue.toString().length() == 0) return result;
		// For a given regexp without DOTALL in its flags, '.' skips line breaks.
		if (matches(newValue.toString(), _pattern)){
			result.addError(getErrorMessage(DEFAULT_KEY));
		}
		return result;
	}
	
	private static boolean matches(String string, Pattern pattern){
		// get a matcher object
		Matcher matcher = pattern.matcher(string);
		return matcher.matches();
	}
}
