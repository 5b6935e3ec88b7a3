/*
 * Checks each validator in the package by the exact text of the single error it reports, or by its
 * passing, for null, empty and typical values. Every call goes through error(), which validates
 * under the property name "p", fails on any warning and keeps only the first error's formatted
 * text. The cases cover default texts against texts given to a constructor, the NumericValidator
 * flags, the six ArithmeticValidator rules, IllegalCharsValidator with listed characters or a
 * regexp, and the whole-value matching of RegularExpressionValidator.
 */
package com.hp.acm.swing.validation.validators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.hp.acm.swing.validation.Validator;
import com.jgoodies.validation.ValidationResult;

import java.util.regex.Pattern;

import org.junit.Test;

public class ValidatorsTest {

    /** The text of the only error, or null when the value passes. */
    private static String error(Validator validator, Object value) {
        // The asserted texts never contain "p", so the property name only has to be present, not
        // any particular value.
        ValidationResult result = validator.validate("p", value);
        // A validator that reported a warning instead of, or as well as, an error fails here
        // rather than passing with a null text.
        assertFalse(result.hasWarnings());
        // Only the first error is compared, so any further errors a validator adds would go
        // unnoticed.
        return result.hasErrors() ? result.getErrors().get(0).formattedText() : null;
    }

    @Test
    public void notEmptyRejectsNullAndEmptyWithTheLibraryOrCustomText() {
        // Null and the empty string give the same default text; the later case with a text passed
        // to the constructor replaces it.
        assertEquals("The value must not be empty", error(new NotEmptyValidator(), null));
        assertEquals("The value must not be empty", error(new NotEmptyValidator(), ""));
        assertEquals(null, error(new NotEmptyValidator(), "x"));
        assertEquals("name needed", error(new NotEmptyValidator("name needed"), ""));
    }

    @Test
    public void numericReportsTheFirstProblemPerFlag() {
        NumericValidator any = new NumericValidator();
        assertEquals(null, error(any, "-12.5"));
        // Null passes, so a numeric check alone does not make a value required.
        assertEquals(null, error(any, null));
        // Foreign characters and a minus sign that is not in front ("1-2") both give "must be a
        // number", while "1.2.3", which holds only digits and dots, gets the separate "not a legal
        // number" text.
        assertEquals("The value must be a number", error(any, "1a"));
        assertEquals("The value must be a number", error(any, "1-2"));
        assertEquals("The value is not a legal number", error(any, "1.2.3"));
        assertEquals("The value must be a positive number",
                error(new NumericValidator(NumericValidator.POSITIVE_NUMBER), "-1"));
        assertEquals("The value must be a whole number",
                error(new NumericValidator(NumericValidator.INTEGER_NUMBER), "1.5"));
        // Flags combine by bitwise OR, and "15" meets both the positive and the whole-number rule.
        assertEquals(null, error(new NumericValidator(NumericValidator.POSITIVE_NUMBER
                | NumericValidator.INTEGER_NUMBER), "15"));
    }

    @Test
    public void arithmeticComparesIntegersAndNamesTheRule() {
        // The bound itself passes LE(5), since 5 <= 5 holds.
        assertEquals(null, error(new ArithmeticValidator(new ArithmeticValidator.LE(5)), "5"));
        // The expected texts hold escaped &lt; and &gt;, and EQ and NE have no space after the
        // operator, so any change to a rule's text has to be made here too.
        assertEquals("The value must satisfy: x &lt;= 5",
                error(new ArithmeticValidator(new ArithmeticValidator.LE(5)), "6"));
        assertEquals("The value must satisfy: x &lt; 5",
                error(new ArithmeticValidator(new ArithmeticValidator.LT(5)), "5"));
        assertEquals("The value must satisfy: x &gt;= 5",
                error(new ArithmeticValidator(new ArithmeticValidator.GE(5)), "4"));
        assertEquals(null, error(new ArithmeticValidator(new ArithmeticValidator.GT(5)), "6"));
        // GT(5) turns "-5" down with its own rule text, not with a positive-number message, so
        // signed values are compared as they are.
        assertEquals("The value must satisfy: x &gt; 5",
                error(new ArithmeticValidator(new ArithmeticValidator.GT(5)), "-5"));
        assertEquals("The value must satisfy: x ==5",
                error(new ArithmeticValidator(new ArithmeticValidator.EQ(5)), "4"));
        assertEquals("The value must satisfy: x !=5",
                error(new ArithmeticValidator(new ArithmeticValidator.NE(5)), "5"));
        // The text given to the constructor replaces only the comparison message; the next case
        // keeps the numeric one.
        assertEquals("too big", error(new ArithmeticValidator(new ArithmeticValidator.LT(5), "too big"), "9"));
        // a value that is no integer fails the inner numeric check before any comparison
        assertEquals("The value must be a whole number",
                error(new ArithmeticValidator(new ArithmeticValidator.LT(5), "too big"), "1.5"));
        // An empty value passes even EQ(5), so no comparison is made on empty input.
        assertEquals(null, error(new ArithmeticValidator(new ArithmeticValidator.EQ(5)), ""));
    }

    @Test
    public void illegalCharsFindsAnyListedCharOrAWholeRegexp() {
        // '[', '\\' and '*' carry meaning in a regexp, and these cases show that each is found
        // literally.
        IllegalCharsValidator chars = new IllegalCharsValidator(new char[] {'[', '\\', '*'});
        assertEquals("The value contains illegal characters", error(chars, "a[b"));
        assertEquals("The value contains illegal characters", error(chars, "a\\b"));
        assertEquals("The value contains illegal characters", error(chars, "ab*"));
        // ']' is not listed, so it passes even though its partner '[' is.
        assertEquals(null, error(chars, "ab]"));
        assertEquals(null, error(chars, ""));
        // The flag argument makes the listed 'x' also match the upper-case 'X' in "aXb".
        assertEquals("no x", error(new IllegalCharsValidator(new char[] {'x'}, Pattern.CASE_INSENSITIVE, "no x"), "aXb"));
        // With a String argument the constructor takes a regexp, not characters; ".*\\s.*" flags
        // any value that holds whitespace.
        IllegalCharsValidator regexp = new IllegalCharsValidator(".*\\s.*");
        assertEquals("The value contains illegal characters", error(regexp, "a b"));
        assertEquals(null, error(regexp, "ab"));
    }

    @Test
    public void illegalCharsStandForThemselvesOnEveryLine() {
        // Between '+' and '/' a '-' would form the range from '+' to '/' in a character class, and
        // that range holds '.'; "1.5" passing shows the three stay single characters.
        IllegalCharsValidator signs = new IllegalCharsValidator(new char[] {'+', '-', '/'});
        assertEquals(null, error(signs, "1.5"));
        assertEquals("The value contains illegal characters", error(signs, "1-5"));
        // A leading '^' would negate a character class and reject "plain"; it passes, so '^'
        // counts only as itself.
        assertEquals(null, error(new IllegalCharsValidator(new char[] {'^', '%'}), "plain"));
        // The '&' sits after a newline, so the search has to reach beyond the first line.
        assertEquals("The value contains illegal characters",
                error(new IllegalCharsValidator(new char[] {'&'}), "first line\nTom & Jerry"));
    }

    @Test
    public void regularExpressionMustMatchTheWholeValue() {
        RegularExpressionValidator digits = new RegularExpressionValidator("[0-9]+");
        assertEquals(null, error(digits, "123"));
        assertEquals(null, error(digits, null));
        // "12a" starts with digits but fails, so a matching prefix is not enough.
        assertEquals("The value does not match the expected format", error(digits, "12a"));
        assertEquals("letters only", error(new RegularExpressionValidator("[a-z]+", Pattern.CASE_INSENSITIVE,
                "letters only"), "1"));
        // The constructor with flags and no text still lets "AbC" match "[a-z]+"
        // case-insensitively.
        assertEquals(null, error(new RegularExpressionValidator("[a-z]+", Pattern.CASE_INSENSITIVE), "AbC"));
    }
}
