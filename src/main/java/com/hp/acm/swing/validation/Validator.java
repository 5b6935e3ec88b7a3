package com.hp.acm.swing.validation;

import com.jgoodies.validation.ValidationResult;

/**
 * Validates state of property in the global application instance model. 
 */
public interface Validator {

	/**
	 * Validates whether changed property accepts the value
	 * the user proposes for the property in the instance model.
	 * @param property of the instance model
	 * @param newValue for the property the instance model
	 * @return consistent result for the validation of the property
	 */
	public ValidationResult validate(String property, Object newValue);
}
