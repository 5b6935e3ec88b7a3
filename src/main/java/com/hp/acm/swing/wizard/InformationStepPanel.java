/*
 * A read-only information step that appends styled text to a non-editable JTextPane. Shared Style
 * constants are built once in a static block, all derived from REGULAR, whose font family and size
 * come from the application's font configuration. Callers pass one or more of them to addText, and
 * addHeader and addSpace are shortcuts over it. The string constants supply common symbols to mix
 * into the text.
 */
package com.hp.acm.swing.wizard;

import com.hp.acm.swing.utils.ACMFontConfiguration;
import com.hp.acm.swing.utils.ACMSwingUtils;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class InformationStepPanel extends DefaultStepPane
{
    private static Logger _log = LogManager.getLogger(InformationStepPanel.class);
    
    public static Style REGULAR, HEADER, UNDERLINE, ITALIC, SUBSCRIPT, SUPERSCRIPT, BOLD, STRIKE_THROUGH;
    
    public static String BULLET               = "\u2022";
    public static String COPYRIGHT            = "\u00A9";
    public static String REGISTERED_TRADEMARK = "\u00AE";
    public static String TRADEMARK            = "\u2122";

    
    
    /**
     * Each style is added unnamed to the default style context with REGULAR as parent, so it
     * inherits REGULAR's family and size and sets only its own attribute; HEADER also overrides
     * the size with a fixed 14 and takes its colour from a UIManager key.
     */
    static
    {
        StyleContext context = StyleContext.getDefaultStyleContext();
        Style def = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
        
        ACMFontConfiguration fc = ACMSwingUtils.getFontConfiguration();
        
        REGULAR = context.addStyle(null, def);
        StyleConstants.setFontFamily(REGULAR, fc.getFontFamily());
        StyleConstants.setFontSize(REGULAR, fc.getFontSize(10));
        
        ITALIC = context.addStyle(null, REGULAR);
        StyleConstants.setItalic(ITALIC, true);
        
        BOLD = context.addStyle(null, REGULAR);
        StyleConstants.setBold(BOLD, true);
        
        UNDERLINE = context.addStyle(null, REGULAR);
        StyleConstants.setUnderline(UNDERLINE, true);
        
        SUBSCRIPT = context.addStyle(null, REGULAR);
        StyleConstants.setSubscript(SUBSCRIPT, true);
        
        SUPERSCRIPT = context.addStyle(null, REGULAR);
        StyleConstants.setSuperscript(SUPERSCRIPT, true);
        
        HEADER = context.addStyle(null, REGULAR);
        StyleConstants.setFontSize(HEADER, 14);
        StyleConstants.setBold(HEADER, true);
        StyleConstants.setForeground(HEADER, UIManager.getColor("WizardPane.header.foreground"));
        
        STRIKE_THROUGH = context.addStyle(null, REGULAR);
        StyleConstants.setStrikeThrough(STRIKE_THROUGH, true);
    }
    
    private JTextPane textPane;

    public InformationStepPanel(String stepId, String stepName,
            String stepTitle, String stepSubTitle)
    {
        super(stepId, stepName, stepTitle, stepSubTitle, null);
        
        setLayout(new BorderLayout());
        
        textPane = new JTextPane();
        textPane.setEditable(false);
        textPane.setBackground(Color.WHITE);
        
        JScrollPane scroll = new JScrollPane(textPane);
        scroll.setBorder(BorderFactory.createEmptyBorder());
        
        // In NORTH the scroll pane keeps its preferred height instead of stretching to fill the
        // step.
        add(scroll, BorderLayout.NORTH);
        
    }
    
    public void addHeader(String text)
    {
        // The header ends its own line, so the text that follows starts on the next one.
        addText(text + "\n", HEADER);
    }
    
    /**
     * Appends one REGULAR newline per unit, so height counts blank lines; zero or a negative value
     * adds nothing.
     */
    public void addSpace(int height)
    {
        for (int i = 0; i < height; i++)
        {
            addText("\n", REGULAR);
        }
    }
    
    /**
     * Picks the style from the arguments: none gives REGULAR, one is used as is, and several are
     * merged into a new style in argument order. When two styles set the same attribute the later
     * one wins, so BOLD followed by HEADER gives HEADER's size of 14.
     */
    public void addText(String text, Style... styles)
    {
        StyledDocument doc = textPane.getStyledDocument();
        
        try
        {
            Style style;
            
            if (styles == null || styles.length == 0)
            {
                style = REGULAR;
            }
            else  if (styles.length == 1)
            {
                style = styles[0];
            }
            else
            {
                // A new unnamed style is created on every call that passes several styles.
                StyleContext context = StyleContext.getDefaultStyleContext();
                style = context.addStyle(null,
                        StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE));
                
                for (Style s : styles)
                {
                    style.addAttributes(s.copyAttributes());
                }
            }
            
            // Text is always appended at the end of the document.
            doc.insertString(doc.getLength(), text, style);
        }
        catch (BadLocationException e)
        {
            // A failed insert is logged and the text is dropped.
            _log.error("Failed to appent text.", e);
        }
    }
   
}
