package com.hp.acm.swing.validation.validators;

import com.hp.acm.swing.utils.TextManager;
import com.hp.acm.swing.validation.Validator;

/**
 * AbstractValidator - common methods used by all validator instances. 
 */
public abstract class AbstractValidator implements Validator {

	/** overrides the error message looked up by key */
	protected String _error;
	
	/**
	 * Nothing in this class reads _warning. It is only stored.
	 */
	protected String _warning;
	
	public AbstractValidator(){
		this(null);
	}
	
	public AbstractValidator(String message){
		_error = message;
	}
	
	public void setErrorMessage(String message){
		_error = message;
	}
	
	public void setWarningMessage(String message){
		_warning = message;
	}
	
	/**
	 * @param key is passed as default resource to the Text Manger. 
	 * If a specific error defined it would override the key. 
	 * @return error message for the key or what been user specifically defined. 
	 */
	protected String getErrorMessage (String key) {
		// A message set by constructor or setErrorMessage wins over the key lookup for every key a
		// subclass passes.
		return (_error != null) ? _error: TextManager.getInstance().getText(key);
	}
	
}
