/*
 * Provides a filter control for numeric columns, with two ways to enter a filter. The user can
 * type an expression into a text field, such as an operator and a number or two numbers as a
 * range, or open a popup with an operator combo, value and range fields, and OK and clear buttons.
 * Both paths store the comparison in operator and the numbers in numberValue and numberRangeValue,
 * rewrite the text field in a normalized form, and call applyFilter, which notifies the
 * FilterHandler only when that text changed. getFilter turns this shared state into a row filter:
 * a column filter, a range filter, or a filter that includes everything. The popup closes through
 * closeAndFilterIfNeeded, or through a single-shot timer that is restarted each time one of its
 * fields loses focus.
 */
package com.hp.acm.swing.component.table;

import com.hp.acm.swing.utils.ACMFilterCriteria;
import com.hp.acm.swing.utils.IconFactory;
import com.hp.acm.swing.utils.TextManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.Timer;
import javax.swing.UIManager;

public class ACMNumberFilter extends JPanel implements ACMClonableTableFilterComponent
{
    /**
     * Main text field, whose text is both the expression the user types and the normalized form
     * written back after each apply.
     */
    private JTextField displayArea;
    /**
     * Popup holding numberFilterEditorContent; it stays null until the editor is first opened, and
     * a new Popup is created each time it opens.
     */
    private Popup numberFilterEditor;
    /**
     * First number of the filter, or the lower bound of a range; it keeps its value through
     * clearFilter and is loaded into valueField when the popup opens.
     */
    private double numberValue;
    /**
     * Upper bound, used only for "In" ranges; closeAndFilterIfNeeded swaps the two bounds when
     * they are out of order, but tryApplyFilterFromText does not.
     */
    private double numberRangeValue;
    private JButton openDialogButton;
    private FilterHandler handler;
    /**
     * Text last handed to the handler; applyFilter compares against it to skip repeated
     * notifications.
     */
    private String filterString;
    /**
     * Current comparison; getFilter reads null as a range when the combo shows "In" and as no
     * filter otherwise.
     */
    private ACMFilterCriteria operator;
    private JPanel numberFilterEditorContent;
    private JComboBox opCombo;
    private JTextField valueField;
    private JTextField rangeField;
    private Timer hideTimer;
    private JLabel rangeLabel;
    /**
     * Invisible rigid areas shown in place of hidden fields, so the popup keeps the same width
     * whichever operator is selected.
     */
    private Component valueFieldReplacement;
    private Component rangeFieldReplacement;

    /**
     * Characters accepted only in displayArea: whitespace and the characters that operators are
     * written with.
     */
    private List<String> legalChars = null;
    /**
     * Characters accepted in every text field: digits, minus sign and decimal point, plus
     * backspace and delete so that editing keys are not consumed.
     */
    private List<String> legalNumberChars = null;


    public ACMNumberFilter()
    {
        setLayout(new BorderLayout(5, 0));

        if (legalChars == null)
        {
            legalChars = new ArrayList<String>();
            legalChars.add(" ");
            legalChars.add("\n");
            legalChars.add("=");
            legalChars.add("!");
            legalChars.add("<");
            legalChars.add(">");
        }

        if (legalNumberChars == null)
        {
            legalNumberChars = new ArrayList<String>();
            legalNumberChars.add("\b");
            legalNumberChars.add("\u007f");
            legalNumberChars.add(".");
            legalNumberChars.add("-");
            legalNumberChars.add("0");
            legalNumberChars.add("1");
            legalNumberChars.add("2");
            legalNumberChars.add("3");
            legalNumberChars.add("4");
            legalNumberChars.add("5");
            legalNumberChars.add("6");
            legalNumberChars.add("7");
            legalNumberChars.add("8");
            legalNumberChars.add("9");
        }

        displayArea = new JTextField();

        // Support applying the filter on ENTER
        displayArea.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                tryApplyFilterFromText();
            }
        });
        // Support applying the filter on focus lost
        displayArea.addFocusListener(new FocusListener()
        {

            @Override
            public void focusLost(FocusEvent e)
            {
                tryApplyFilterFromText();
            }

            @Override
            public void focusGained(FocusEvent e)
            {

            }

        });
        // Verify that we only accept numbers and operator chars in the
        // textfield
        displayArea.addKeyListener(new KeyListener()
        {

            @Override
            public void keyTyped(KeyEvent e)
            {
                // Consuming the event drops the character before it reaches the field; each char
                // is wrapped in a one-char String to match the list entries. Letters such as those
                // in "In" cannot be typed, so here a range must be written with "-" or "..".
                if (!legalChars.contains(new String(new char[]
                {
                    e.getKeyChar()
                })) && !legalNumberChars.contains(new String(new char[]
                {
                    e.getKeyChar()
                })))
                    e.consume();
            }

            @Override
            public void keyReleased(KeyEvent e)
            {

            }

            @Override
            public void keyPressed(KeyEvent e)
            {

            }
        });

        openDialogButton = new JButton(IconFactory
                .getInstance().getIcon("com/hp/acm/swing/images/ictb_filter_edit_16.png"));
        openDialogButton.setToolTipText(TextManager.getInstance().getText(
                "acm.table.filter.open.advanced.edit"));
        openDialogButton.setFocusable(false);
        // Keeps the default height but narrows the button to 18 pixels beside the field.
        openDialogButton.setPreferredSize(new Dimension(18, (int) (openDialogButton.getPreferredSize()
                .getHeight())));
        openDialogButton.setOpaque(false);
        openDialogButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                openNumberFilterEditor();
            }
        });

        add(displayArea, BorderLayout.CENTER);
        add(openDialogButton, BorderLayout.EAST);
        setOpaque(false);

        numberFilterEditorContent = new JPanel();
        // A white outer line around an inner line drawn in the look-and-feel's popup border color.
        numberFilterEditorContent
                .setBorder(BorderFactory.createCompoundBorder(BorderFactory
                        .createLineBorder(Color.white), BorderFactory
                        .createLineBorder(UIManager
                                .getColor("Common.defaultPopupBorderColor"))));
        numberFilterEditorContent
                .add(Box.createRigidArea(new Dimension(5, 5)));

        // Combobox with operators in the numberfilter editor mdal
        opCombo = new JComboBox(new Object[]
        {
            "", "=", "!=", "<", "<=", ">", ">=", "In"
        });
        // Changing the operator only switches which fields are visible; nothing is applied until
        // OK, Enter in a field, or the clear button.
        opCombo.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                updateFields((String) opCombo.getSelectedItem());
            }
        });
        // The combo and its editor component both restart the hide timer, so the popup stays open
        // while either one holds focus.
        opCombo.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent e)
            {
                checkIfShouldHide();
            }
        });
        opCombo.getEditor().getEditorComponent()
                .addFocusListener(new FocusAdapter()
                {
                    @Override
                    public void focusLost(FocusEvent e)
                    {
                        checkIfShouldHide();
                    }
                });
        numberFilterEditorContent.add(opCombo);

        // TextField for value 1 in the numberfilter editor modal
        valueField = new JTextField();
        // Value fields accept only number characters, since the operator is chosen in the combo.
        valueField.addKeyListener(new KeyListener()
        {
            @Override
            public void keyTyped(KeyEvent e)
            {
                if (!legalNumberChars.contains(new String(new char[]
                {
                    e.getKeyChar()
                })))
                    e.consume();
            }

            @Override
            public void keyReleased(KeyEvent e)
            {

            }

            @Override
            public void keyPressed(KeyEvent e)
            {

            }
        });
        // 35 pixels wide at the default height; the replacement areas copy this width.
        valueField.setPreferredSize(new Dimension(35, (int) (valueField.getPreferredSize().getHeight())));
        valueField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent e)
            {
                checkIfShouldHide();
            }
        });
        // Enter in the value field applies the popup's state, as if OK were pressed.
        valueField.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                closeAndFilterIfNeeded();
            }
        });
        numberFilterEditorContent.add(valueField);

        // Replacement component for valueField before this has been made
        // visible. Only visible when the operator = ""
        valueFieldReplacement = Box.createRigidArea(new Dimension(
                (int) (valueField.getPreferredSize().getWidth()), 1));
        numberFilterEditorContent.add(valueFieldReplacement);

        // Label between the range values
        rangeLabel = new JLabel("..");
        numberFilterEditorContent.add(rangeLabel);

        // TextField for the range value in the numberfilter editor modal
        rangeField = new JTextField();
        rangeField.addKeyListener(new KeyListener()
        {
            @Override
            public void keyTyped(KeyEvent e)
            {
                if (!legalNumberChars.contains(new String(new char[]
                {
                    e.getKeyChar()
                })))
                    e.consume();
            }

            @Override
            public void keyReleased(KeyEvent e)
            {

            }

            @Override
            public void keyPressed(KeyEvent e)
            {

            }
        });
        rangeField.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                closeAndFilterIfNeeded();
            }
        });
        // The height follows valueField's preferred height, so both fields line up.
        rangeField.setPreferredSize(new Dimension(35, (int) (valueField
                .getPreferredSize().getHeight())));
        rangeField.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent e)
            {
                checkIfShouldHide();
            }
        });
        numberFilterEditorContent.add(rangeField);

        // Replacement component for rangeField before this has been made
        // visible. Only visible when the operator != "In"
        rangeFieldReplacement = Box.createRigidArea(new Dimension(5
                + (int) (rangeField.getPreferredSize().getWidth())
                + (int) (rangeLabel.getPreferredSize().getWidth()), 1));
        // The width covers rangeLabel, rangeField and one 5-pixel gap. The panel's default
        // FlowLayout puts a 5-pixel gap before each visible component, so hiding two components
        // removes two gaps while this area adds one back: 5 + 35 + the label width.
        numberFilterEditorContent.add(rangeFieldReplacement);

        setOpaque(false);
        // When the content panel loses focus, the popup hides and the open button is disabled; the
        // hide timer or closeAndFilterIfNeeded enable it again.
        numberFilterEditorContent.addFocusListener(new FocusListener()
        {

            @Override
            public void focusLost(FocusEvent e)
            {
                if (numberFilterEditor != null)
                {
                    numberFilterEditor.hide();
                }
                openDialogButton.setEnabled(false);
            }

            @Override
            public void focusGained(FocusEvent e)
            {
            }

        });

        // Delete button in the numberfilter editor modal
        JButton clearButton = new JButton(IconFactory.getInstance().getIcon(
                "com/hp/acm/swing/images/ictb_trash_16.png"));
        clearButton.setToolTipText(TextManager.getInstance().getText(
                "acm.table.filter.clear.filter"));
        clearButton.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Reset to initial values
                opCombo.setSelectedItem("=");
                opCombo.grabFocus();
                // Zeroing numberValue and emptying valueField sends closeAndFilterIfNeeded down
                // its empty-value path: when "=" parses to eq, operator becomes null, the display
                // text becomes empty and getFilter then yields the always-true filter.
                numberValue = 0;
                valueField.setText("");

                closeAndFilterIfNeeded();
            }
        });
        // Neither button takes focus, so clicking one does not move focus out of a popup field and
        // start the hide timer.
        clearButton.setFocusable(false);

        // Enter button in the numberfilter editor modal
        JButton okButton = new JButton(IconFactory.getInstance().getIcon(
                "com/hp/acm/swing/images/ictb_ok1_16.png"));
        okButton.setToolTipText(TextManager.getInstance().getText(
                "acm.table.filter.apply.filter"));
        okButton.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                closeAndFilterIfNeeded();
            }
        });
        numberFilterEditorContent.add(okButton);
        numberFilterEditorContent.add(clearButton);
        numberFilterEditorContent
                .add(Box.createRigidArea(new Dimension(5, 5)));
        numberFilterEditorContent.setFocusable(false);

        // A single-shot 150 ms delay before focus is checked, so moving focus from one popup field
        // to another (a loss followed by a gain) does not close the popup.
        hideTimer = new Timer(150, new ActionListener()
        {

            // Hides the numberfilter editor modal when none of its
            // fields has focus anymore
            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (!opCombo.hasFocus() && !valueField.hasFocus()
                        && !rangeField.hasFocus()
                        && !opCombo.getEditor().getEditorComponent().hasFocus()
                        && numberFilterEditor != null)
                {
                    numberFilterEditor.hide();
                    openDialogButton.setEnabled(true);
                }
            }
        });
        hideTimer.setRepeats(false);

    }

    /**
     * Reads the operator, value and range from the popup. On invalid or incomplete input it
     * returns early and leaves the popup open; otherwise it hides the popup, writes the normalized
     * text and calls applyFilter.
     */
    private void closeAndFilterIfNeeded()
    {
        boolean needToFilter = false;

        // Parse operator
        if (ACMFilterCriteria.parse((String) opCombo.getSelectedItem()) != operator)
        {
            // operator is stored before the value fields are checked, so an early return below
            // still keeps the newly chosen operator.
            needToFilter = true;
            operator = ACMFilterCriteria.parse((String) opCombo
                    .getSelectedItem());
        }
        // Parse value
        if (!valueField.getText().equals(""))
        {
            // Try to cast to proper type
            try
            {
                double value = Double.parseDouble(valueField.getText());

                // Any non-empty valid value marks a filter, even an unchanged one; applyFilter
                // later skips the call when the resulting text is the same.
                numberValue = value;
                needToFilter = true;
            }
            // Cast failed => illegal value
            catch (NumberFormatException e1)
            {
                // Unparsable text such as "1.2.3" is replaced by the previous value, and the popup
                // stays open.
                valueField.setText("" + numberValue);
                return;
            }
        }
        // Empty field
        else
        {
            // Only allowed when the operator is "="
            if (operator != ACMFilterCriteria.eq)
                return;
            // Clearing leaves operator null with "=" in the combo, which both the text below and
            // getFilter treat as no filter.
            operator = null;
            needToFilter = true;
        }
        // Parse range value
        if (!rangeField.getText().equals(""))
        {
            // Try to cast to proper type
            try
            {
                double value = Double.parseDouble(rangeField.getText());

                numberRangeValue = value;
                needToFilter = true;
            }
            // Cast failed => illegal value
            catch (NumberFormatException e1)
            {
                // Same recovery as for the value: the previous range value is restored and the
                // popup stays open.
                rangeField.setText("" + numberRangeValue);
                return;
            }
        }
        // Empty field
        else
        {
            // Not allowed when the operator is "In"
            if (opCombo.getSelectedItem() == "In")
                return;
        }

        // From here on the input is accepted, so the popup closes even when nothing changed.
        openDialogButton.setEnabled(true);
        if (numberFilterEditor != null)
            numberFilterEditor.hide();

        if (needToFilter)
        {
            String text;
            if (operator == null)
            {
                if (opCombo.getSelectedItem() == "In")
                {
                    // Orders the bounds: value 10 and range 2 become 2 and 10, with text "2.0 -
                    // 10.0".
                    if (numberRangeValue < numberValue)
                    {
                        double temp = numberValue;
                        numberValue = numberRangeValue;
                        numberRangeValue = temp;
                    }
                    text = numberValue + " - " + numberRangeValue;
                }
                else
                {
                    // Empty display text marks that no filter is set.
                    text = "";
                }
            }
            else
            {
                // The operator's text, a space, then the double, so 5 is shown as 5.0 after the
                // operator.
                text = operator.toString() + " " + numberValue;
            }
            displayArea.setText(text);
            displayArea.setToolTipText(text);
            applyFilter();
        }
    }

    private void checkIfShouldHide()
    {
        // Restarting instead of starting again measures the 150 ms from the latest focus loss.
        if (hideTimer.isRunning())
        {
            hideTimer.restart();
        }
        else
        {
            hideTimer.start();
        }

    }

    /**
     * Lays out the popup for an operator. "In" shows both fields and the ".." label, "" shows no
     * fields, and any other operator shows only the value field. Each hidden field is covered by
     * its replacement area.
     */
    private void updateFields(String operator)
    {
        if (operator.equals("In"))
        {
            rangeLabel.setVisible(true);
            rangeField.setVisible(true);
            valueField.setVisible(true);
            valueFieldReplacement.setVisible(false);
            rangeFieldReplacement.setVisible(false);
        }
        else if (operator.equals(""))
        {
            rangeLabel.setVisible(false);
            rangeField.setVisible(false);
            valueField.setVisible(false);
            valueFieldReplacement.setVisible(true);
            rangeFieldReplacement.setVisible(true);
        }
        else
        {
            rangeLabel.setVisible(false);
            rangeField.setVisible(false);
            valueField.setVisible(true);
            valueFieldReplacement.setVisible(false);
            rangeFieldReplacement.setVisible(true);
        }

    }

    /**
     * Only the main field and the button follow the enabled state; openNumberFilterEditor checks
     * isEnabled before it opens the popup.
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        displayArea.setEnabled(enabled);
        openDialogButton.setEnabled(enabled);
    }

    /**
     * Parses displayArea as tokens: operators, numbers and range markers. On success it syncs
     * operator, the numbers and the combo, rewrites the text in normalized form and applies it. On
     * failure nothing changes, unless the text is empty.
     */
    private void tryApplyFilterFromText()
    {
        String text = displayArea.getText().trim();
        // Splits at each single whitespace character.
        String[] parts = text.split("\\s");

        ACMFilterCriteria parsedOp = null;
        // Double.MIN_VALUE marks a number not yet seen; it is the smallest positive double, so a
        // typed value equal to it is treated as missing.
        double number1 = Double.MIN_VALUE;
        double number2 = Double.MIN_VALUE;
        boolean isRange = false;
        boolean needToFilter = true;
        for (String part : parts)
        {
            if (isOperator(part))
            {
                // Only the first operator is kept; a second one, as in "< > 3", makes the text
                // invalid.
                if (parsedOp == null)
                {
                    try
                    {
                        parsedOp = ACMFilterCriteria.parse(part);
                    }
                    catch (Exception e)
                    {
                        needToFilter = false;
                    }
                }
                else
                {
                    needToFilter = false;
                }
            }
            else if (isNumber(part))
            {
                // The first number is the value, a second makes the text a range, and any further
                // number overwrites the second.
                if (number1 == Double.MIN_VALUE)
                {
                    number1 = Double.parseDouble(part);
                }
                else
                {
                    number2 = Double.parseDouble(part);
                    isRange = true;
                }

            }
            else if (isRangeIndicator(part))
            {
                // A range marker gives no upper bound by itself; the checks below still require a
                // second number.
                isRange = true;
            }
            else
            {
                needToFilter = false;

                // Check for special cases that the user might have done.
                // An operator written directly before the number, e.g.
                // ">=2" or ">5", is split off and parsed again
                if (part.length() >= 2 && isOperator(part.substring(0, 2)))
                {
                    // The two-character prefix is tried first, so ">=2" splits as ">=" and "2"
                    // rather than ">" and "=2". The whole field is replaced by this one token
                    // split in two, so other tokens are dropped, and parsing restarts on the new
                    // text.
                    displayArea
                            .setText(part.substring(0, 2)
                                    + " "
                                    + part.substring(2));
                    tryApplyFilterFromText();
                    return;
                }
                if (part.length() >= 1 && isOperator(part.substring(0, 1)))
                {
                    displayArea
                            .setText(part.substring(0, 1)
                                    + " "
                                    + part.substring(1));
                    tryApplyFilterFromText();
                    return;
                }
            }
        }
        // With no number nothing is applied, as with a lone "<".
        if (number1 != Double.MIN_VALUE)
        {
            numberValue = number1;
        }
        else
        {
            needToFilter = false;
        }
        if (number2 != Double.MIN_VALUE)
        {
            numberRangeValue = number2;
        }
        else if (isRange)
        {
            // A range marker with a single number, such as "3 -", is not applied.
            needToFilter = false;
        }
        if (needToFilter)
        {
            // A range wins over a parsed operator, so an operator followed by two numbers selects
            // "In". Bounds are not reordered here, so "5 - 2" is shown as "5.0 - 2.0".
            if (isRange)
            {
                opCombo.setSelectedItem("In");
                operator = null;
            }
            else if (parsedOp != null)
            {
                operator = parsedOp;
                opCombo.setSelectedItem(parsedOp.toString());
            }
            else
            {
                // A bare number such as "7" is treated as equality.
                operator = ACMFilterCriteria.eq;
                opCombo.setSelectedItem(ACMFilterCriteria.eq.toString());
            }

            String diplayText;
            if (operator == null)
            {
                if (opCombo.getSelectedItem() == "In")
                {
                    diplayText = numberValue + " - " + numberRangeValue;
                }
                else
                {
                    diplayText = "";
                }
            }
            else
            {
                diplayText = operator.toString() + " " + numberValue;
            }

            displayArea.setText(diplayText);
            displayArea.setToolTipText(diplayText);
            applyFilter();
        }
        else if (text.equals(""))
        {
            // An emptied field resets to no filter: with "" in the combo, getFilter returns the
            // always-true filter.
            operator = null;
            opCombo.setSelectedItem("");
            applyFilter();
        }
    }

    private boolean isRangeIndicator(String part)
    {
        if (part.equals("-"))
            return true;
        if (part.equals(".."))
            return true;
        return false;
    }

    /**
     * Accepts text such as "-2.5" or ".5"; both "-" alone and "" are rejected.
     */
    private boolean isNumber(String part)
    {
        try
        {
            Double.parseDouble(part);
            return true;
        }
        catch (java.lang.NumberFormatException e)
        {
            return false;
        }
    }

    private boolean isOperator(String part)
    {
        return ACMFilterCriteria.parse(part) != null;
    }

    private void applyFilter()
    {
        // filterString starts as null, so the first call with a handler always notifies it;
        // without a handler, filterString is left unchanged.
        if (!displayArea.getText().equals(filterString) && handler != null)
        {
            filterString = displayArea.getText();
            handler.applyFilter();
        }
    }

    // Function for opening the numberFilterEditor modal
    private void openNumberFilterEditor()
    {
        if (!isEnabled())
            return;
        // Disabled while the popup is open, so the button cannot open a second popup.
        openDialogButton.setEnabled(false);
        // Lays out all fields first, so the size used for placement comes from a fixed
        // arrangement.
        updateFields("In");
        PopupFactory popupFactory = PopupFactory.getSharedInstance();
        int x = getLocationOnScreen().x;

        // calculate if we are close to screen border
        int screenWidth = (int) (Toolkit.getDefaultToolkit().getScreenSize()
                .getWidth());
        // Shifts the popup left so its right edge stays one pixel inside the screen width reported
        // by Toolkit. Only the horizontal edge is checked. The preferred width is the popup's
        // width, also before the content's first layout.
        if (x + numberFilterEditorContent.getPreferredSize().width > screenWidth)
            x = screenWidth - numberFilterEditorContent.getPreferredSize().width - 1;

        // Placed directly below this component at its left edge, or shifted left as computed
        // above.
        numberFilterEditor = popupFactory.getPopup(this, numberFilterEditorContent, x,
                (int) getLocationOnScreen().getY() + getHeight());
        numberFilterEditor.show();
        // An unset operator opens as "=", so the value field is shown.
        if (opCombo.getSelectedItem() == "")
        {
            opCombo.setSelectedItem("=");
        }
        // The fields show the stored numbers as doubles, for example "0.0" before any filter is
        // set.
        valueField.setText("" + numberValue);
        rangeField.setText("" + numberRangeValue);
        updateFields((String) opCombo.getSelectedItem());
        opCombo.grabFocus();

    }

    /**
     * Builds the row filter from the shared state: a range from numberValue to numberRangeValue, a
     * column filter comparing against numberValue, or a filter that includes everything. For
     * example, "In" with 2 and 10 gives an inclusive range from 2 to 10.
     */
    @Override
    public ACMRowFilter getFilter(int col)
    {
        ACMRowFilter f;
        if (operator == null)
        {
            if (opCombo.getSelectedItem() == "In")
            {
                f = new ACMRangeFilter<Object>(numberValue, numberRangeValue,
                        col);
            }
            else
            {
                f = new ACMTrueLogicalFilter<Object>(null);
            }
        }
        else
        {
            f = new ACMColumnFilter<Object>(operator, numberValue, col);
        }

        return f;
    }

    @Override
    public Component getComponent()
    {
        return this;
    }

    @Override
    public void setFilterHandler(FilterHandler handler)
    {
        // With no handler set, applyFilter does nothing.
        this.handler = handler;

    }

    /**
     * The widgets, operator and filterString are reset, so the same text typed again is applied.
     * The numbers keep their values, and the handler is not called.
     */
    @Override
    public void clearFilter()
    {
        opCombo.setSelectedItem("=");
        valueField.setText("");
        displayArea.setText("");
        operator = null;
        filterString = "";
    }

    /**
     * Returns a new filter in its initial state; the current operator, numbers and handler are not
     * carried over.
     */
    @Override
    public ACMTableFilterComponent cloneFilter()
    {
        return new ACMNumberFilter();
    }

}
