/*
 * Checks that ACMComponentFactory binds text and selection components to properties of the bean
 * held by a GenericPresentationModel, in both directions. Each test builds its components on the
 * event thread, edits the components and reads the bean, then sets the bean and reads the
 * components back. It also checks that a validator's message can be found through the message keys
 * the factory puts on a component. The model and its bean are instance fields, and JUnit makes a
 * new instance for each test, so every test starts with a fresh bean.
 */
package com.hp.acm.swing;

import static org.junit.Assert.assertEquals;

import com.hp.acm.swing.validation.GenericPresentationModel;
import com.hp.acm.swing.validation.validators.NotEmptyValidator;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.view.ValidationComponentUtils;

import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ACMComponentFactoryTest {

    /**
     * The presentation model is built from this interface alone, so every getter and setter pair
     * names a property that the components bind to by its lowercase name, such as "name" or
     * "color".
     */
    public interface Account {
        String getName();
        void setName(String name);
        String getPassword();
        void setPassword(String password);
        String getNote();
        void setNote(String note);
        String getTitle();
        void setTitle(String title);
        String getColor();
        void setColor(String color);
        String getSize();
        void setSize(String size);
        String getCity();
        void setCity(String city);
        Boolean getActive();
        void setActive(Boolean active);
    }

    /**
     * The model is created once per test instance, and every component in a test binds to this
     * same model.
     */
    private final GenericPresentationModel<Account> model =
            GenericPresentationModel.createPresentationModel(Account.class);
    /**
     * The bean is fetched once, so the setter calls later in each test must reach the components
     * through the model for the second set of assertions to pass.
     */
    private final Account bean = model.getBean();

    @Test
    public void textComponentsWriteTheBeanShowItsChangesAndCarryTheMessageKey() throws Exception {
        // invokeAndWait runs the body on the event thread, where Swing components belong. A failed
        // assertion inside it comes back wrapped in an InvocationTargetException, which the
        // declared throws clause passes on, so the test fails.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JTextField name = ACMComponentFactory.createValidatableTextField(model, "name", new NotEmptyValidator());
                // addValidation takes a field built elsewhere and returns it bound to "title", so
                // its result can be used like the fields the factory builds itself.
                JTextField title = ACMComponentFactory.addValidation(new JTextField(), model, "title");
                JPasswordField password = ACMComponentFactory.createValidatablePasswordField(model, "password");
                JTextArea note = ACMComponentFactory.createValidatableTextArea(model, "note");
                JLabel label = new JLabel();
                // Any component property can be bound this way. Here the label's "text" is tied to
                // the bean's "color", which the setText call below and the blue/red round trip
                // rely on.
                ACMComponentFactory.bindValidatableComponent(model, label, "text", "color");
                name.setText("bob");
                title.setText("Dr");
                password.setText("secret");
                note.setText("a\nb");
                label.setText("red");
                // Each write to a component has already reached the bean by the time setText
                // returns, with no pending events to flush.
                assertEquals(Arrays.asList("bob", "Dr", "secret", "a\nb", "red"), Arrays.asList(bean.getName(),
                        bean.getTitle(), bean.getPassword(), bean.getNote(), bean.getColor()));
                bean.setName("alice");
                bean.setTitle("Prof");
                bean.setPassword("other");
                bean.setNote("c");
                bean.setColor("blue");
                assertEquals(Arrays.asList("alice", "Prof", "other", "c", "blue"), Arrays.asList(name.getText(),
                        title.getText(), new String(password.getPassword()), note.getText(), label.getText()));

                // Emptying the field triggers the NotEmptyValidator. The result is narrowed to the
                // message keys the factory attached to this field, and the first error's text is
                // compared.
                name.setText("");
                ValidationResult result = model.getValidationResultModel().getResult();
                assertEquals("The value must not be empty", result.subResult(
                        ValidationComponentUtils.getMessageKeys(name)).getErrors().get(0).formattedText());
            }
        });
    }

    @Test
    public void selectionComponentsWriteTheBeanAndShowItsChanges() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // This combo box starts with no items. Its choices are added later, which
                // exercises the binding while the box is being filled.
                JComboBox colors = ACMComponentFactory.createValidatableComboBox(model, "color");
                // This overload takes the choices up front, so "M" and later "L" are among the
                // items when they are selected.
                JComboBox sizes = ACMComponentFactory.createValidatableComboBox(model, "size",
                        Arrays.asList("S", "M", "L"));
                JList cities = ACMComponentFactory.createValidatableList(model, "city", Arrays.asList("Oslo", "Rome"));
                JCheckBox active = ACMComponentFactory.createValidatableCheckBox(model, "active", "Active");
                // filling selects "red"; the selection right after it must reach the bean too
                colors.addItem("red");
                colors.addItem("green");
                colors.setSelectedItem("green");
                sizes.setSelectedItem("M");
                cities.setSelectedIndex(1);
                // doClick toggles the box once, and the assertion expects TRUE, so the box has to
                // start unselected.
                active.doClick();
                assertEquals(Arrays.asList("green", "M", "Rome", Boolean.TRUE), Arrays.asList(bean.getColor(),
                        bean.getSize(), bean.getCity(), bean.getActive()));
                bean.setColor("red");
                bean.setSize("L");
                bean.setCity("Oslo");
                bean.setActive(Boolean.FALSE);
                // The literal false is boxed to Boolean.FALSE, so it compares equal to the boxed
                // result of isSelected().
                assertEquals(Arrays.asList("red", "L", "Oslo", false), Arrays.asList(colors.getSelectedItem(),
                        sizes.getSelectedItem(), cities.getSelectedValue(), active.isSelected()));
            }
        });
    }
}
