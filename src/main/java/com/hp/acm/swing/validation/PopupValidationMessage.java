/*
 * A PropertyValidationMessage that also carries a separate message text. The text is null until
 * setMessageText assigns it.
 */
package com.hp.acm.swing.validation;

import com.hp.acm.swing.validation.message.PropertyValidationMessage;
import com.jgoodies.validation.Severity;

public class PopupValidationMessage extends PropertyValidationMessage {

	private String messageText;
	
	public PopupValidationMessage(Severity severity, String text, String role, String property) {
		super(severity, text, role, property);
	}

	public String getMessageText() {
		return messageText;
	}

	public void setMessageText(String text) {
		messageText = text;
	}
}
