/*
 * Builds a Swing view of the log4j setup with a tree on top and a content area below. The tree
 * groups each logger from LogConfigurator under every appender it holds. The content area is a
 * CardLayout that switches to a logger page, a file-appender page or a summary page, depending on
 * the selected node. The constructor calls createGui, addListeners and addGui in that order,
 * because the later two use the tree, split pane and container that createGui makes. The selection
 * handler and the renderer share the icons and content panes held as fields.
 */
package com.hp.acm.swing.component;

import com.hp.acm.swing.utils.IconFactory;
import com.hp.acm.swing.utils.LogConfigurator;
import com.hp.acm.swing.utils.TextManager;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeSelectionModel;

import org.apache.log4j.Appender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ACMLog4jConfPanel extends JPanel
{
    // -------------------- constants for content pane switching
    static final String INIT_PANEL = " ";
    /**
     * Card names used both when cards are added in createContainerContent and when Handler calls
     * CardLayout.show, so the two uses must stay in step.
     */
    static final String APPENDER_PANEL = "Appender";
    static final String LOGGER_PANEL = "Logger";
    static final String ROOT_PANEL = "Appenders and Loggers";

    private JSplitPane splitPane;
    private JTree tree;
    private ACMTitledPanel container;
    private JPanel content;
    private ACMLog4jAppenderContentPane appenderContentPane;
    private ACMLog4jLoggerContentPane loggerContentPane;
    private ACMLog4jAllContentPane rootContentPane;
    private ImageIcon loggerIcon;
    private ImageIcon appenderIcon;

    private static Logger log = LogManager.getLogger( ACMLog4jConfPanel.class );

    public ACMLog4jConfPanel()
    {
        super();

        createGui();
        addListeners();
        addGui();
    }

    private void createGui()
    {
        // Icons are loaded once here and reused by the renderer for every logger and appender row.
        loggerIcon = IconFactory.getInstance().getIcon( "com/hp/acm/swing/images/ictb_logger_16.png" );
        appenderIcon = IconFactory.getInstance().getIcon( "com/hp/acm/swing/images/ictb_appender_16.png" );
        splitPane = new JSplitPane( JSplitPane.VERTICAL_SPLIT );
        splitPane.setOneTouchExpandable( true );
        // The model is built once, at construction, and nothing in this class rebuilds it.
        tree = new JTree( createTreeModel() );
        // Single selection means getLastSelectedPathComponent in Handler always names the one
        // chosen node.
        tree.getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );
        content = createContainerContent();
        // The titled container starts with an empty title; Handler rewrites it on each selection
        // that matches a card.
        container = new ACMTitledPanel( "", new JScrollPane( content ) );
    }

    private void addListeners()
    {
        Handler handler = new Handler();
        tree.addTreeSelectionListener( handler );
    }

    private void addGui()
    {
        this.setLayout( new BorderLayout() );
        splitPane.setLeftComponent( new ACMTitledPanel( TextManager
                .getInstance()
                .getText( "acm.ACMLog4jConfPanel.title.treePane" ), new JScrollPane( tree ) ) );
        splitPane.setRightComponent( container );
        // With a vertical split this is the height, in pixels, given to the tree pane on top.
        splitPane.setDividerLocation( 200 );
        tree.setCellRenderer( new ACMLog4jTreeCellRenderer() );
        this.add( splitPane, BorderLayout.CENTER );
    }

    private JPanel createContainerContent()
    {
        appenderContentPane = new ACMLog4jAppenderContentPane();
        loggerContentPane = new ACMLog4jLoggerContentPane();
        rootContentPane = new ACMLog4jAllContentPane();

        // CardLayout shows the first card added, so the init text stays visible until a matching
        // node is selected.
        JPanel pane = new JPanel( new CardLayout() );
        pane.add( createContainerContentInit(), INIT_PANEL );
        pane.add( appenderContentPane, APPENDER_PANEL );
        pane.add( loggerContentPane, LOGGER_PANEL );
        pane.add( rootContentPane, ROOT_PANEL );

        return pane;
    }

    private JPanel createContainerContentInit()
    {
        JPanel pane = new JPanel( new BorderLayout() );

        // HTML lets the JLabel break the two text lines at each br.
        StringBuilder builder = new StringBuilder( "<html>" );
        builder.append( TextManager.getInstance().getText( "acm.ACMLog4jConfPanel.init.textLine1" ) + " <br>" );
        builder.append( TextManager.getInstance().getText( "acm.ACMLog4jConfPanel.init.textLine2" ) + " <br>" );
        builder.append( "</html>" );

        JLabel description = new JLabel( builder.toString() );
        pane.add( description, BorderLayout.NORTH );

        return pane;
    }

    private TreeModel createTreeModel()
    {
        // LinkedHashMap keeps appenders in the order they are first met while walking the loggers.
        // For example, logger A with appenders X and Y, then logger B with appender X, gives
        // X→[A,B] and Y→[A].
        HashMap<Appender, List<Logger>> data = new LinkedHashMap<Appender, List<Logger>>();

        List<Logger> loggers = LogConfigurator.getInstance().getDefinedLoggers();
        
        DefaultMutableTreeNode root = new DefaultMutableTreeNode( TextManager
                .getInstance()
                .getText( "acm.ACMLog4jConfPanel.label.treeRoot" ) );

        // Appenders
        for ( Logger logger : loggers )
        {
            // log4j returns a raw Enumeration, hence the cast below. A logger with no appenders
            // adds nothing, so it never appears in the tree.
            Enumeration appendersEnumeration = logger.getAllAppenders();
            while ( appendersEnumeration.hasMoreElements() )
            {
                Appender appender = ( Appender ) appendersEnumeration.nextElement();
                if ( !data.containsKey( appender ) )
                {
                    List<Logger> appenderLoggers = new LinkedList<Logger>();
                    appenderLoggers.add( logger );
                    data.put( appender, appenderLoggers );
                }
                else
                {
                    data.get( appender ).add( logger );
                }
            }
        }

        // Loggers
        for ( Appender appender : data.keySet() )
        {
            // Nodes hold the Appender and Logger objects themselves, which Handler and the
            // renderer test with instanceof. A logger with several appenders appears once under
            // each of them.
            DefaultMutableTreeNode appenderNode = new DefaultMutableTreeNode( appender );
            for ( Logger logger : data.get( appender ) )
            {
                DefaultMutableTreeNode loggerNode = new DefaultMutableTreeNode( logger );
                appenderNode.add( loggerNode );
            }
            root.add( appenderNode );
        }

        return new DefaultTreeModel( root );
    }

    private String getLogFileName( String logPath )
    {
        // lastIndexOf gives -1 when there is no slash, so the +1 makes the substring start at 0
        // and return the whole path. For example, "logs/app.log" gives 4+1=5 and returns
        // "app.log". Backslashes are not treated as separators.
        int lastSlashIndex = logPath.lastIndexOf( "/" ) + 1;
        return logPath.substring( lastSlashIndex );
    }

    private Appender getAppenderForLogger( DefaultMutableTreeNode loggerNode )
    {
        Appender appender = null;
        // The cast assumes the node has a parent. The method returns null when the parent's user
        // object is not an Appender.
        Object parent = ( ( DefaultMutableTreeNode ) loggerNode.getParent() ).getUserObject();
        if ( parent instanceof Appender )
        {
            appender = ( Appender ) parent;
        }

        return appender;
    }

    private List<Logger> getLoggersForAppenderNode( DefaultMutableTreeNode appenderNode )
    {
        List<Logger> loggers = new LinkedList<Logger>();

        // Reads the loggers from the node's children in tree order rather than from the appender,
        // so the list matches what the tree shows.
        for ( int i = 0; i < appenderNode.getChildCount(); i++ )
        {
            Object childValue = ( ( DefaultMutableTreeNode ) appenderNode.getChildAt( i ) ).getUserObject();
            if ( childValue instanceof Logger )
            {
                loggers.add( ( Logger ) childValue );
            }
        }

        return loggers;
    }

    private class Handler implements TreeSelectionListener
    {

        @Override
        public void valueChanged( TreeSelectionEvent e )
        {
            // This is null when the selection is cleared, and in that case the shown card and
            // title stay as they were.
            DefaultMutableTreeNode node = ( DefaultMutableTreeNode ) tree.getLastSelectedPathComponent();

            if ( node != null )
            {
                Object value = node.getUserObject();
                // Logger is tested first, then FileAppender, then root. An appender node that is
                // not a FileAppender matches no branch, so the previous card and title remain. The
                // root's user object is the label text, so only isRoot selects it.
                if ( value instanceof Logger )
                {
                    Logger logger = ( Logger ) value;
                    loggerContentPane.updateContent( logger, getAppenderForLogger( node ) );
                    container.setTitle( TextManager
                            .getInstance()
                            .getText( "acm.ACMLog4jConfPanel.label.logger" )
                            + " - " + loggerContentPane.getLoggerName() );
                    CardLayout layout = ( CardLayout ) content.getLayout();
                    layout.show( content, LOGGER_PANEL );
                }
                else if ( value instanceof FileAppender )
                {
                    FileAppender appender = ( FileAppender ) value;

                    appenderContentPane.updateContent( appender, getLoggersForAppenderNode( node ) );
                    container.setTitle( TextManager.getInstance().getText( "acm.ACMLog4jConfPanel.label.appender" )
                            + " - "
                            + getLogFileName( appenderContentPane.getAppenderFile() ) );
                    CardLayout layout = ( CardLayout ) content.getLayout();
                    layout.show( content, APPENDER_PANEL );
                }
                else if ( node.isRoot() )
                {
                    // The summary pane receives the root node itself, so it can walk the whole
                    // tree.
                    rootContentPane.updateContent( node );
                    container.setTitle( TextManager.getInstance().getText( "acm.ACMLog4jConfPanel.label.root" ) );
                    CardLayout layout = ( CardLayout ) content.getLayout();
                    layout.show( content, ROOT_PANEL );
                }
            }
        }
    }

    private class ACMLog4jTreeCellRenderer extends DefaultTreeCellRenderer
    {
        @Override
        public Component getTreeCellRendererComponent( JTree tree, Object value, boolean sel, boolean expanded,
                boolean leaf, int row, boolean hasFocus )
        {
            // The super call sets selection colours and the default text and icon. Logger and
            // file-appender rows then override the text and icon, while the root and any other
            // appender keep the defaults.
            super.getTreeCellRendererComponent( tree, value, sel, expanded, leaf, row, hasFocus );

            Object valueUserObject = ( ( DefaultMutableTreeNode ) value ).getUserObject();

            if ( valueUserObject instanceof Logger )
            {
                this.setText( ( ( Logger ) valueUserObject ).getName() );
                this.setIcon( loggerIcon );
            }
            else if ( valueUserObject instanceof FileAppender )
            {
                // The tree row shows the full file path, whereas the panel title shows only the
                // name.
                this.setText( ( ( FileAppender ) valueUserObject ).getFile() );
                this.setIcon( appenderIcon );
            }

            return this;
        }
    }

}
