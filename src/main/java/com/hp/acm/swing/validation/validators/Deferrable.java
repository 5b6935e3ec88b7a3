package com.hp.acm.swing.validation.validators;

/**
 * Marks Validators that used selectively when 
 * initiating validation of a model.
 */
public interface Deferrable {

}
