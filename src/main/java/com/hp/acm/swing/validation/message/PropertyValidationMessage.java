/*
 * Validation message that records which role and property it concerns and passes role.property to
 * the base class as its key; role "customer" and property "name" give "customer.name".
 */
package com.hp.acm.swing.validation.message;

import com.jgoodies.validation.Severity;
import com.jgoodies.validation.message.AbstractValidationMessage;

/**
 * A validation message of one property of a role. Its key is role + "." + property, the message
 * key that ACMComponentFactory gives the components bound to that property.
 */
public class PropertyValidationMessage extends AbstractValidationMessage {

	private final String role;
	private final String property;
	
	public PropertyValidationMessage(Severity severity, String text, String role, String property) {
		super(text, severity, role + "." + property);
		this.role = role;
		this.property = property;
	}

	public String role() {
		return role;
	}

	public String property() {
		return property;
	}
}
