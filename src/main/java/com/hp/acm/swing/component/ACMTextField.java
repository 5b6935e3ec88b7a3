package com.hp.acm.swing.component;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * JTextField that moves the caret back to the start whenever its text is set.
 */
public class ACMTextField extends JTextField
{
    /**
     * Constructs a new TextField.
     */
    public ACMTextField()
    {
        super();
    }
    
    /**
     * Constructs a new TextField initialized with the specified text
     */
    public ACMTextField(String text)
    {
        super(text);
    }
    
    /**
     * Constructs a new empty TextField with the specified number of columns.
     * This is used as the requested size for the component.
     */
    public ACMTextField(int columns)
    {
        super(columns);
    }
    
    /**
     * Constructs a new TextField initialized with the specified text and columns.
     */
    public ACMTextField(String text, int columns)
    {
        super(text, columns);
    }
    
    /**
     * Constructs a new TextField that uses the given text storage model and the given number
     * of columns. This is the constructor  through which the other constructors feed.
     */
    public ACMTextField(Document doc,String text,int columns)
    {
        // JTextField stores non-null initial text through setText, so the override below runs
        // during construction too.
        super(doc, text, columns);
    }

    @Override
    public void setText(String newText)
    {
        super.setText(newText);
        // The caret moves to offset 0 after every replacement, so long text shows its beginning
        // rather than its end.
        setCaretPosition(0);
    }
}
