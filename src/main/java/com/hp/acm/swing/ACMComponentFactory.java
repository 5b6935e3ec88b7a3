package com.hp.acm.swing;

import com.hp.acm.swing.component.ACMTextField;
import com.hp.acm.swing.validation.Bean;
import com.hp.acm.swing.validation.GenericPresentationModel;
import com.hp.acm.swing.validation.Validator;
import com.jgoodies.binding.adapter.BasicComponentFactory;
import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.validation.view.ValidationComponentUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Static helpers that bind Swing components to one property of a GenericPresentationModel. Each
 * component is tagged with the message key role + '.' + prop. For example, role "user" and
 * property "name" give "user.name", and validation messages are matched to the component under
 * that key.
 */
public class ACMComponentFactory
{
    /**
     * Binds a field the caller already built, exactly as createValidatableTextField does. The
     * false argument stops the value being committed only on focus lost, so it is written to the
     * model as the user types.
     */
    public static JTextField addValidation(JTextField comp,GenericPresentationModel model, String prop){
        Bindings.bind( comp, model.getModel(prop), false);
        ValidationComponentUtils.setMessageKey( comp, model.getRole()+'.'+ prop);
        // Runs validation again when the field is left, even if its text was not edited.
        comp.addFocusListener(createFocusAdapter(model, prop));
        return comp;
    }

    public static JTextField createValidatableTextField(GenericPresentationModel model, String prop)
    {
        JTextField comp = new ACMTextField();
        Bindings.bind(comp, model.getModel(prop), false);
        ValidationComponentUtils.setMessageKey(comp, model.getRole()+'.'+ prop);
        comp.addFocusListener(createFocusAdapter(model, prop));
        return comp;
    }

    /**Creates a JTextField that is bound to a PresentationModel's bean property.
     * Uses the property name as summary key.
     * Adds the specified validators to the presentation model.
     * @param model The data object that the JTextField presents
     * @param prop presentation model's bean property name
     * @param validators the validators that validation adapters should employ
     */
    public static JTextField createValidatableTextField(GenericPresentationModel model, String prop,
                                                           Validator... validators) {
        // The field is bound first, and the validators are then registered under the same property
        // name.
        JTextField comp = createValidatableTextField(model, prop);
        model.addValidators(prop, validators);
        return comp;
    }

    /**
     * Creates a suitably bound Password JPasswordField for the specified
     * model and property.
     * 
     * @param model model that contains the data
     * @param prop property of the data
     */
    public static JPasswordField createValidatablePasswordField(GenericPresentationModel model, String prop)
    {
        JPasswordField comp = BasicComponentFactory.createPasswordField(model.getModel(prop), false);
        ValidationComponentUtils.setMessageKey(comp, model.getRole()+'.'+ prop);
        comp.addFocusListener(createFocusAdapter(model, prop));
        return comp;
    }

    /**
     * Creates a JPasswordField that is bound to a PresentationModel's bean property.
     * Uses the property name as summary key.
     * Adds the specified validators to the presentation model.
     * @param model The data object that the JPasswordField presents
     * @param prop presentation model's bean property name
     * @param validators the validators that validation components should employ
     */
    public static JPasswordField createValidatablePasswordField(GenericPresentationModel model, String prop,
                                                               Validator... validators) {
        JPasswordField comp = createValidatablePasswordField(model, prop);
        model.addValidators(prop, validators);
        return comp;
    }

    /**
     * Creates a suitably bound JTextArea for the specified
     * model and property.
     * 
     * @param model model that contains the data
     * @param prop property of the data
     */
    public static JTextArea createValidatableTextArea(GenericPresentationModel model, String prop)
    {
        JTextArea comp = BasicComponentFactory.createTextArea(model.getModel(prop), false);
        ValidationComponentUtils.setMessageKey(comp, model.getRole()+'.'+ prop);
        comp.addFocusListener(createFocusAdapter(model, prop));
        return comp;
    }

    /**
     * Creates a JTextArea that is bound to a PresentationModel's bean property.
     * Uses the property name as summary key.
     * Adds the specified validators to the presentation model.
     * @param model The data object that the JTextArea presents
     * @param prop presentation model's bean property name
     * @param validators the validators that validation components should employ
     */
    public static JTextArea createValidatableTextArea(GenericPresentationModel model, String prop,
                                                          Validator... validators) {
        JTextArea comp = createValidatableTextArea(model, prop);
        model.addValidators(prop, validators);
        return comp;
    }

    public static JComboBox createValidatableComboBox(GenericPresentationModel model, String prop)
    {
        JComboBox comp = new JComboBox();
        // Binds the combo's "selectedItem" bean property to the property's value model. The combo
        // starts with no items, so the caller has to fill it.
        Bindings.bind(comp, "selectedItem", model.getModel(prop));
        ValidationComponentUtils.setMessageKey(comp, model.getRole()+'.'+ prop);
        // Unlike the list-based variants, this combo also revalidates on focus loss and on each
        // selection.
        comp.addFocusListener(createFocusAdapter(model, prop));
        //force property to get Validation
        comp.addActionListener(
                createComboBoxActionListener(comp,model,prop)
        );
        return comp;
    }

    public static JComboBox createValidatableComboBox(GenericPresentationModel model, String prop,
                                                        Validator... validators) {
        JComboBox comp = createValidatableComboBox(model, prop);
        model.addValidators(prop, validators);
        return comp;
    }

    /**Creates a JComboBox with a ValueModel that is bound to a PresentationModel's bean property.
     * Uses the property name as summary key.
     * @param model The data object that the JComboBox presents
     * @param prop presentation model's bean property name
     * @param list List of elements that the combo box will contain
     */
    public static JComboBox createValidatableComboBox(GenericPresentationModel model, String prop,
        List list) {
        // The list supplies the choices, and the property's value model holds the selection, so
        // picking an item writes it into the property. No focus or action listener is added here.
        SelectionInList selectionList = new SelectionInList(list, model.getModel(prop));
        JComboBox comp = BasicComponentFactory.createComboBox(selectionList);
        ValidationComponentUtils.setMessageKey(comp, model.getRole()+'.'+ prop);
        return comp;
    }

    /**Creates a JComboBox with a ValueModel that is bound to a PresentationModel's bean property.
     * Uses the property name as summary key.
     * Adds the specified validators to the presentation model.
     * @param model The data object that the JComboBox presents
     * @param prop presentation model's bean property name
     * @param list List of elements that the combo box will contain
     * @param validators the validators that validation components should employ
     */
    public static JComboBox createValidatableComboBox(GenericPresentationModel model, String prop,
                                                        List list,
                                                        Validator... validators) {
        JComboBox comp = createValidatableComboBox(model, prop, list);
        model.addValidators(prop, validators);
        return comp;
    }

    /** Creates a JList with a ValueModel that is bound to a PresentationModel's bean property
     * Uses the property name as summary key.
     * @param model The data object that the JList presents
     * @param prop presentation model's bean property name
     * @param list List of elements that the list will contain
     */
     public static JList createValidatableList(GenericPresentationModel model, String prop,
         List list) {
       // As with the combo, selecting a list entry writes that entry into the property.
       SelectionInList selectionList = new SelectionInList(list, model.getModel(prop));
        JList comp = BasicComponentFactory.createList(selectionList);
        ValidationComponentUtils.setMessageKey(comp,model.getRole()+'.'+ prop);
        return comp;
    }

    public static JList createValidatableList(GenericPresentationModel model, String prop,
            List list,
                                                Validator... validators) {
        JList comp = createValidatableList(model, prop, list);
        model.addValidators(prop, validators);
        return comp;
    }

    /**
     * Creates a CheckBox for the specified model and property.
     * 
     * @param model model.
     * @param prop property.
     * @param text the check box's text.
     */
    public static JCheckBox createValidatableCheckBox(GenericPresentationModel model, String prop, String text) {
        JCheckBox comp = BasicComponentFactory.createCheckBox(model.getModel(prop), text);
        ValidationComponentUtils.setMessageKey(comp,model.getRole()+'.'+ prop);
        comp.addFocusListener(createFocusAdapter(model, prop));
        return comp;
    }

    public static JCheckBox createValidatableCheckBox(GenericPresentationModel model, String prop, String text,
                                                Validator... validators) {
        JCheckBox comp = createValidatableCheckBox(model, prop, text);
        model.addValidators(prop, validators);
        return comp;
    }

    /**
     * compProperty must name a bound bean property of comp, such as "selectedItem" or "text". No
     * focus listener is added, so the property is validated only when its value changes.
     */
    public static void bindValidatableComponent(GenericPresentationModel model, JComponent comp, String compProperty,
                                                  String prop) {
        Bindings.bind(comp, compProperty, model.getModel(prop));
        ValidationComponentUtils.setMessageKey(comp, model.getRole()+'.'+ prop);
    }

    public static void bindValidatableComponent(GenericPresentationModel model, JComponent comp, String compProperty,
                                                  String prop,Validator... validators) {
        bindValidatableComponent(model, comp, compProperty, prop);
        model.addValidators(prop, validators);
    }

    /**
     * Listener shared by most of the factories. It skips temporary focus loss and null values.
     */
    private static FocusAdapter createFocusAdapter(final GenericPresentationModel model,final String prop){
        return new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                Object value = model.getValue(prop);
                if (!e.isTemporary() && value != null){
                    // Old and new values are the same object. PropertyChangeSupport drops an event
                    // whose old and new values are equal and non-null, so the listeners are called
                    // directly rather than through firePropertyChange.
                    PropertyChangeEvent event = new PropertyChangeEvent(model,prop,value,value);
                    for (PropertyChangeListener listener : model.getBeanPropertyChangeListeners()){
                        listener.propertyChange(event);
                    }
                }
            }
        };
    }

    /**
     * Writes the selected item straight into the bean, so validation runs even when the selection
     * has not changed. model.getBean() must be a Bean, or the cast fails.
     */
    private static ActionListener createComboBoxActionListener(
        final JComboBox combobox,
        final GenericPresentationModel model,
        final String prop){
        return new ActionListener(){
            // getWhen() is in epoch milliseconds, so the first event always passes the 5 ms check.
            private long lastEventTime = 0;
            private Object lastValue;

            public void actionPerformed(ActionEvent e) {
                Object newValue = combobox.getSelectedItem();
                // ignore a repeat of the previous selection fired almost at the same time
                if (e.getWhen() - lastEventTime < 5 && newValue == lastValue) return;
                // Only accepted events move the mark. With events of one item at 1000, 1003 and
                // 1005, the second is ignored because 3 < 5, and the third is still compared
                // against 1000.
                lastEventTime = e.getWhen();
                lastValue = newValue;
                Bean bean = (Bean)model.getBean();
                bean.updateValue(prop, newValue);
            }
        };
    }
}
