/*
 * Checks that text is a number made of digits, at most one '.', and an optional leading '-'; flags
 * can forbid the sign or the dot. validate scans from the last character to the first and returns
 * one error at the first offending character. Null or empty values pass.
 */
package com.hp.acm.swing.validation.validators;

import com.jgoodies.validation.ValidationResult;

/**
 * Validates a String property containing only defined numeric representation. 
 * Supports positive numbers, integer and nature combined.
 */
public class NumericValidator  extends AbstractValidator {

	/**
	 * The flags are bits and can be combined. For example, POSITIVE_NUMBER | INTEGER_NUMBER = 3
	 * accepts "12" and "0" but rejects "-1" and "1.5".
	 */
	public static final int POSITIVE_NUMBER = 1;
	public static final int INTEGER_NUMBER = 2;

	private static final String DEFAULT_KEY =
	    "acm.validation.numeric.validator.default.error";
	private static final String POSITIVE_KEY =
	    "acm.validation.numeric.validator.positive.error";
	private static final String INTEGER_KEY =
	    "acm.validation.numeric.validator.integer.error";
	static final String ILLEGAL_NUMBER_KEY =
	    "acm.validation.numeric.validator.not.legal.error";

    private final int _flags;
  
	public NumericValidator(){
		this(0, null);
	}
	
	public NumericValidator(String message){
		this(0, message);
	}
	
	public NumericValidator(int flags){
		this(flags, null);
	}
	
	public NumericValidator(int flags, String message){
		super(message);
		_flags = flags;
	}
	
	public ValidationResult validate(String property, Object newValue) {
		ValidationResult result = new ValidationResult();
		if (newValue == null || newValue.toString().length() == 0) return result;
		boolean hadDot = false;
		String string = newValue.toString();
		// Scanning from the end means the rightmost dot is seen first. For "1.2.3" with no flags,
		// the dot at index 3 is accepted and the one at index 1 gives ILLEGAL_NUMBER_KEY.
		for (int i = string.length() - 1; i >= 0; i--){
			char c = string.charAt(i);
			if (Character.isDigit(c)) continue;
			String key = null;
			// '-' counts as a sign only at index 0; elsewhere, as in "1-2", it falls through to
			// DEFAULT_KEY.
			if (i == 0 && c == '-'){
		        if ((_flags & POSITIVE_NUMBER) > 0){
		          key = POSITIVE_KEY;
		        } else {
		          continue;
		        }
			} else if (c == '.') {
				if (hadDot) {
					key = ILLEGAL_NUMBER_KEY;
				} else {
					hadDot = true;
					if ((_flags & INTEGER_NUMBER) > 0){
						key = INTEGER_KEY;
					} else {
						continue;
					}
				}
			} else {
				key = DEFAULT_KEY;
			}
		  result.addError(getErrorMessage(key));
		  return result;
		} 
		return result;
	}
}
