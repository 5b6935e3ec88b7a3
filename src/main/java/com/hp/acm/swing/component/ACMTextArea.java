package com.hp.acm.swing.component;

import javax.swing.JTextArea;
import javax.swing.text.Document;

/**
 * Text area whose caret goes back to the start each time the text is replaced.
 */
public class ACMTextArea extends JTextArea
{
    /**
     * Constructs a new TextArea
     */
    public ACMTextArea()
    {
        super();
    }
    
    /**
     * Constructs a new TextArea which displays provided text.
     */
    public ACMTextArea(String text)
    {
        super(text);
    }
    
    /**
     * Constructs an empty TextArea of provided size
     */
    public ACMTextArea(int rows, int columns)
    {
        super(rows, columns);
    }
    
    /**
     * Constructs a TextArea with provided text and size.
     */
    public ACMTextArea(String text, int rows, int columns)
    {
        super(text, rows, columns);
    }
    
    /**
     * Constructs a TextArea with provided Document model, default root,
     * with null for the initial text and 0 for the columns and rows.
     */
    public ACMTextArea(Document document)
    {
        // The super constructors store initial text through setText, so this override also runs
        // during construction.
        super(document);
    }
    
    /**
     * Constructs a TextArea with provided parameters.
     */
    public ACMTextArea(Document document, String text, int rows, int columns)
    {
        super(document, text, rows, columns);
    }

    @Override
    public void setText(String newText)
    {
        super.setText(newText);
        // The caret moves to offset 0 after every replacement, so the text is shown from its first
        // line.
        setCaretPosition(0);
    }
}
