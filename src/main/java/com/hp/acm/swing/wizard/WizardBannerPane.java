/*
 * A banner above the wizard's step cards that shows the current step's title in a header label and
 * its subtitle in a read-only, word-wrapping text area below it.
 */
package com.hp.acm.swing.wizard;

import com.hp.acm.swing.component.ACMHeaderLabel;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class WizardBannerPane extends JPanel
{
    private ACMHeaderLabel lblTitle;
    
    private JTextArea lblSubTitle;
    
    private final static String uiClassID = "WizardBannerUI";
    
    public WizardBannerPane()
    {
        setLayout(new BorderLayout(2, 2));
        
        createGui();
    }
 
    /**
     * Returns its own UI class id, so a look and feel can supply a delegate registered under
     * WizardBannerUI.
     */
    @Override
    public String getUIClassID()
    {
        return uiClassID;
    }
    
    private void createGui()
    {
        
        // A single space keeps the label's height before the first title is set.
        lblTitle = new ACMHeaderLabel(" ");
        lblTitle.setHeaderType(ACMHeaderLabel.HeaderType.H3);
        
        lblSubTitle = new JTextArea();
        lblSubTitle.setBackground(Color.WHITE);
        lblSubTitle.setBorder(UIManager.getBorder("WizardBannerPane.subtitle.border"));
        lblSubTitle.setColumns(20);
        lblSubTitle.setRows(2);
        lblSubTitle.setWrapStyleWord(true);
        lblSubTitle.setLineWrap(true);
        lblSubTitle.setEditable(false);
        
        add(lblTitle, BorderLayout.NORTH);
        add(lblSubTitle, BorderLayout.CENTER);

    }
    
    public void setTitle(String text)
    {
        lblTitle.setText(text);

    }
    
    public void setSubTitle(String text)
    {
        lblSubTitle.setText(text);
        
        // the subtitle is only shown when there's something to show
        boolean visible = (text != null && text.length() > 0);  

        lblSubTitle.setVisible(visible);
        
        if (visible)
        {
            // Sizes the area to the number of explicit lines, so "a\nb" gives 2 rows. Wrapped long
            // lines are not counted, and split drops trailing newlines.
            lblSubTitle.setRows(text.split("\n").length);
        }
        
        
    }

    
    public boolean isSubTitleVisible()
    {
        return lblSubTitle.isVisible();
    }

    
    /**
     * setSubTitle recomputes visibility from its text, so a later setSubTitle call overrides this
     * setting.
     */
    public void setSubTitleVisible(boolean subTitleVisible)
    {
        lblSubTitle.setVisible(subTitleVisible);
    }
    
}
