/*
 * Tests GenericPresentationModel built over the Form interface. The model supplies a bean that
 * implements Form, and setting a property through the bean validates that property. The messages
 * land in the validation result model. The messages helper flattens them into sorted strings, so
 * the assertions do not depend on the order in which messages are reported.
 */
package com.hp.acm.swing.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.acm.swing.validation.validators.ArithmeticValidator;
import com.hp.acm.swing.validation.validators.NotEmptyValidator;
import com.hp.acm.swing.validation.validators.NumericValidator;
import com.jgoodies.validation.ValidationMessage;
import com.jgoodies.validation.ValidationResult;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class GenericPresentationModelTest {

    /**
     * Only an interface is given, so the model must create the bean itself. Age is a String so
     * that text that is not a number can reach the validators.
     */
    public interface Form {
        String getName();
        void setName(String name);
        String getAge();
        void setAge(String age);
        boolean isSubscribed();
        void setSubscribed(boolean subscribed);
    }

    /**
     * JUnit builds a new test instance for each test method, so validators and bean values never
     * carry over between tests.
     */
    private final GenericPresentationModel<Form> model = GenericPresentationModel.createPresentationModel(Form.class);

    /** The result model's messages as "key severity text", sorted. */
    private List<String> messages() {
        List<String> list = new ArrayList<String>();
        for (ValidationMessage message : model.getValidationResultModel().getResult().getMessages()) {
            // formattedText comes back escaped, which is why the expected texts contain &lt; for
            // the less-than sign.
            list.add(message.key() + " " + message.severity() + " " + message.formattedText());
        }
        Collections.sort(list);
        return list;
    }

    @Test
    public void beanChangesSkipDeferrableValidatorsThatValidateCallsRun() {
        // Trace: "x" fails only NumericValidator. "12" clears the result because the deferrable
        // ArithmeticValidator is skipped on bean changes. validateProperty then runs it and
        // reports that 12 is not less than 10. "11" clears the result again, and validateModel
        // reports the same error.
        model.addValidators("age", new NumericValidator(), new ArithmeticValidator(new ArithmeticValidator.LT(10)));
        model.getBean().setAge("x");
        assertEquals("[Form.age ERROR The value must be a number]", messages().toString());
        model.getBean().setAge("12");
        assertEquals("[]", messages().toString());
        model.validateProperty("age");
        assertEquals("[Form.age ERROR The value must satisfy: x &lt; 10]", messages().toString());
        model.getBean().setAge("11");
        assertEquals("[]", messages().toString());
        model.validateModel();
        assertEquals("[Form.age ERROR The value must satisfy: x &lt; 10]", messages().toString());
    }

    @Test
    public void aLoneMinusIsNoLegalNumberToCompare() {
        model.addValidators("age", new ArithmeticValidator(new ArithmeticValidator.LT(10)));
        // A lone minus sign is expected to fail as an illegal number, not as a failed comparison
        // against 10.
        model.getBean().setAge("-");
        model.validateModel();
        assertEquals("[Form.age ERROR The value is not a legal number]", messages().toString());
    }

    @Test
    public void aPrimitivePropertyNeverSetReadsAsItsTypesDefault() {
        // subscribed was never set, yet its value model reads false, the boolean default, rather
        // than null.
        assertEquals(Boolean.FALSE, model.getModel("subscribed").getValue());
    }

    @Test
    public void aListenerForOnePropertyHearsOnlyThatProperty() {
        final List<String> heard = new ArrayList<String>();
        // setName also changes the bean, but this listener is tied to age, so it hears only the
        // age event.
        model.addBeanPropertyChangeListener("age", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                heard.add(evt.getPropertyName());
            }
        });
        model.getBean().setName("bob");
        model.getBean().setAge("3");
        assertEquals("[age]", heard.toString());
    }

    @Test
    public void validateModelKeepsAPropertysErrorsOverItsWarnings() {
        // This validator always warns. On age it runs alongside NotEmptyValidator, whose error on
        // the unset age replaces the warning. Name has no error, so its warning stays.
        Validator odd = new Validator() {
            public ValidationResult validate(String property, Object newValue) {
                ValidationResult result = new ValidationResult();
                result.addWarning("looks odd");
                return result;
            }
        };
        model.addValidators("name", odd);
        model.addValidators("age", odd, new NotEmptyValidator());
        model.validateModel();
        assertEquals("[Form.age ERROR The value must not be empty, Form.name WARNING looks odd]",
                messages().toString());
    }

    @Test
    public void validatorsAreAddedRemovedAndCleared() {
        model.addValidator("name", new NotEmptyValidator());
        model.addValidator("age", new NotEmptyValidator());
        assertTrue(model.containsValidator("name", NotEmptyValidator.class));
        // A fresh NotEmptyValidator instance removes the one added earlier, so removal does not
        // need the same instance.
        model.removeValidator("name", new NotEmptyValidator());
        assertFalse(model.containsValidator("name", NotEmptyValidator.class));
        model.validateModel();
        assertEquals("[Form.age ERROR The value must not be empty]", messages().toString());
        model.addValidator("name", new NotEmptyValidator());
        // removeValidators drops every validator on age, and clearValidators below drops them for
        // all properties.
        model.removeValidators("age");
        model.validateModel();
        assertEquals("[Form.name ERROR The value must not be empty]", messages().toString());
        model.clearValidators();
        model.validateModel();
        assertEquals("[]", messages().toString());
    }
}
