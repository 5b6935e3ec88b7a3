/*
 * Shows one logger's appender name, the appender's file path and a level chooser, and sets the
 * logger's level when apply is handled. levelsCB and apply are not declared here, so they come
 * from ACMLog4jAbstractContentPane. updateContent must run before any apply, because
 * handleApplyLevel uses the logger it stores.
 */
package com.hp.acm.swing.component;

import com.hp.acm.swing.utils.TextManager;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JLabel;

import org.apache.log4j.Appender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class ACMLog4jLoggerContentPane extends ACMLog4jAbstractContentPane
{
    private Logger logger = null;
    private Appender appender = null;
    private JLabel loggerName;
    private JLabel loggerAppender;
    private JLabel loggerAppenderFile;

    public ACMLog4jLoggerContentPane()
    {
        super();

        // The columns are label, a 5dlu gap, the value, a 130dlu filler and the apply button. Rows
        // 2, 4 and 6 hold content, and each value label spans columns 3 to 5.
        FormLayout layout = new FormLayout( "left:pref, 5dlu, left:pref, 130dlu, pref", "1dlu,p,3dlu,p,8dlu,p,1dlu" );
        PanelBuilder builder = new PanelBuilder( layout, this );
        builder.setDefaultDialogBorder();
        CellConstraints cc = new CellConstraints();

        // loggerName is never added to the panel. It only carries the name that getLoggerName
        // returns for the parent's title.
        loggerName = new JLabel( " " );
        loggerAppender = new JLabel( " " );
        loggerAppenderFile = new JLabel( " " );

        builder.addLabel( TextManager.getInstance().getText( "acm.ACMLog4jConfPanel.label.loggersAppender" ) + ":",
                cc.xy( 1, 2 ) );
        builder.add( loggerAppender, cc.xyw( 3, 2, 3 ) );
        builder.addLabel( TextManager.getInstance().getText( "acm.ACMLog4jConfPanel.label.appenderFile" ) + ":",
                cc.xy( 1, 4 ) );
        builder.add( loggerAppenderFile, cc.xyw( 3, 4, 3 ) );
        builder.addLabel( TextManager.getInstance().getText( "acm.ACMLog4jConfPanel.label.logLevel" ) + ":",
                cc.xy( 1, 6 ) );
        builder.add( levelsCB, cc.xy( 3, 6 ) );
        builder.add( apply, cc.xy( 5, 6 ) );

        addListeners();
    }

    /**
     * Add all listeners
     */
    private void addListeners()
    {
        Handler handler = new Handler();
        apply.addActionListener( handler );
        levelsCB.addItemListener( handler );
    }

    /**
     * Update Log Level
     */
    private class Handler extends AbstractHandler
    {
        @Override
        protected void handleApplyLevel()
        {
            String level = ( String ) levelsCB.getSelectedItem();
            // log4j's Level.toLevel falls back to DEBUG for a string it does not recognise.
            logger.setLevel( Level.toLevel( level ) );
        }
    }

    /**
     * Update content
     * 
     * @param logger
     * @param appender
     */
    public void updateContent( Logger logger, Appender appender )
    {
        this.logger = logger;
        this.appender = appender;

        loggerName.setText( logger.getName() );
        // The appender must be non-null here.
        loggerAppender.setText( appender.getName() );
        if ( appender instanceof FileAppender )
        {
            loggerAppenderFile.setText( ( ( FileAppender ) appender ).getFile() );
            loggerAppenderFile.setToolTipText( ( ( FileAppender ) appender ).getFile() );
        }
        else
        {
            // A single space, like the initial text, keeps the label's row from shrinking to zero
            // height.
            loggerAppenderFile.setText( " " );
            loggerAppenderFile.setToolTipText( null );
        }
        // The effective level is inherited from the nearest ancestor when the logger has none of
        // its own. It is upper-cased to match level names; for a non-editable combo, an item not
        // in the list leaves the selection unchanged.
        String level = logger.getEffectiveLevel().toString();
        levelsCB.setSelectedItem( level.toUpperCase() );
    }

    public String getLoggerName()
    {
        return loggerName.getText();
    }

    public String getLoggerAppender()
    {
        return loggerAppender.getText();
    }

    public String getLoggerAppenderFile()
    {
        return loggerAppenderFile.getText();
    }
}
