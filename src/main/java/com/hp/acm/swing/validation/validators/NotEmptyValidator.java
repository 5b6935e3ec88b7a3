package com.hp.acm.swing.validation.validators;

import com.jgoodies.validation.ValidationResult;

/**
 * Validates whether String property's value is not empty. 
 * Useful for properties to have mandatory value. 
 */
public class NotEmptyValidator extends AbstractValidator {

	private static final String DEFAULT_KEY =
	    "acm.validation.not.empty.validator.error";
  
	public NotEmptyValidator(){
		this(null);
	}
	
	public NotEmptyValidator(String message){
		super(message);
	}
	
	public ValidationResult validate(String property, Object newValue) {
		ValidationResult result = new ValidationResult();
		// Only null and zero length fail. A value of spaces passes, and a non-String value is
		// judged by its toString.
		if (newValue == null || newValue.toString().length() == 0){
            result.addError(getErrorMessage(DEFAULT_KEY));
		}
		return result;
	}
}
