/*
 * Declares the bound and constrained listener registration of a bean, together with access to its
 * property values by name. GenericModel.createModel returns a proxy that implements this
 * interface, and GenericPresentationModel casts its bean to it to read values for validation.
 */
package com.hp.acm.swing.validation;

import java.beans.PropertyChangeListener;
import java.beans.VetoableChangeListener;
import java.util.Map;

public interface Bean {
	public void addPropertyChangeListener(PropertyChangeListener listener);

	public void removePropertyChangeListener(PropertyChangeListener listener);

	public void addPropertyChangeListener(String propertyName,
			PropertyChangeListener listener);

	public void removePropertyChangeListener(String propertyName,
			PropertyChangeListener listener);

	public void addVetoableChangeListener(VetoableChangeListener listener);

	public void removeVetoableChangeListener(VetoableChangeListener listener);

	public void addVetoableChangeListener(String propertyName,
			VetoableChangeListener listener);

	public void removeVetoableChangeListener(String propertyName,
			VetoableChangeListener listener);

	public PropertyChangeListener[] getPropertyChangeListeners();

	public PropertyChangeListener[] getPropertyChangeListeners(
			String propertyName);

	public VetoableChangeListener[] getVetoableChangeListeners();

	public VetoableChangeListener[] getVetoableChangeListeners(
			String propertyName);

	/**
	 * GenericModel returns its live backing map, not a copy, so callers see current values.
	 */
	public Map<String, Object> getBeanValuesMap();

	public Object getValue(String propertyName);

	/**
	 * In GenericModel, this stores the value and fires a property change only when the new value
	 * differs from the old one by equals; two nulls count as equal. It returns the previous value.
	 */
	public Object updateValue(String propertyName, Object value);
}
