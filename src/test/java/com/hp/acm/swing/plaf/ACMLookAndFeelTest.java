/*
 * Checks the ACM look and feel, installed once through ACMSwingUtils.initLookAndFeel. Every
 * standard Swing and JIDE component tested must get its ACM UI delegate and paint into an image
 * without error. Other tests check single painting and behaviour cases: the selected toggle icon,
 * a translucent header label, a dragged nested column, a table's outer lines, popups for truncated
 * table cells and tree rows, a split button's mnemonic and HTML text, and the JIDE tab list
 * button. Swing work runs on the event thread through onEdt. show keeps the last window in frame,
 * and @After disposes it. Popups are found by class-name suffix across all windows.
 */
package com.hp.acm.swing.plaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hp.acm.swing.component.ACMHeaderLabel;
import com.hp.acm.swing.component.ACMSplitButton;
import com.hp.acm.swing.plaf.util.DefaultTableUIHandler;
import com.hp.acm.swing.plaf.util.PopUpMouseListener;
import com.hp.acm.swing.utils.ACMSwingUtils;
import com.hp.acm.swing.utils.TextManager;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.grid.NestedTableHeader;
import com.jidesoft.grid.TableColumnGroup;
import com.jidesoft.popup.JidePopup;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSplitButton;
import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.SidePane;
import com.jidesoft.swing.SidePaneGroup;
import com.jidesoft.swing.SidePaneItem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JToolTip;
import javax.swing.JTree;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class ACMLookAndFeelTest {

    private JFrame frame;

    @BeforeClass
    public static void installLookAndFeel() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ACMSwingUtils.initLookAndFeel();
            }
        });
    }

    @After
    public void disposeFrame() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                if (frame != null) {
                    frame.dispose();
                }
            }
        });
    }

    /**
     * invokeAndWait rethrows an assertion failure from the event thread as an
     * InvocationTargetException, so a failure inside r still fails the test.
     */
    private static void onEdt(final Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** The first showing component, in any window, whose class name ends with the suffix. */
    private static Component findShowing(String classNameSuffix) {
        // Searches every window, popup windows included, because a popup need not live inside the
        // test's frame.
        for (Window w : Window.getWindows()) {
            Component c = find(w, classNameSuffix);
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    /**
     * Depth first; only a showing match is returned, but a hidden match is still searched into.
     */
    private static Component find(Container container, String classNameSuffix) {
        for (Component c : container.getComponents()) {
            if (c.getClass().getName().endsWith(classNameSuffix) && c.isShowing()) {
                return c;
            }
            if (c instanceof Container) {
                Component found = find((Container) c, classNameSuffix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Installs the content, sizes the frame to it and shows it at x, y 50.
     */
    private JFrame show(JComponent content, int x) {
        frame = new JFrame();
        frame.setContentPane(content);
        frame.pack();
        frame.setLocation(x, 50);
        frame.setVisible(true);
        return frame;
    }

    @Test
    public void everyComponentGetsItsACMDelegateAndPaints() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                try {
                    // Insertion order decides the order in which components are added and checked.
                    // A null value means the component is only painted and its delegate is not
                    // asserted.
                    Map<JComponent, Class<?>> expected = new LinkedHashMap<JComponent, Class<?>>();
                    expected.put(new JButton("Button"), ACMButtonUI.class);
                    JToggleButton toggle = new JToggleButton("Toggle", true);
                    expected.put(toggle, ACMToggleButtonUI.class);
                    expected.put(new JCheckBox("Check"), ACMCheckBoxUI.class);
                    expected.put(new JRadioButton("Radio"), ACMRadioButtonUI.class);
                    expected.put(new JComboBox<String>(new String[] {"one", "two"}), ACMComboBoxUI.class);
                    JComboBox<String> editableCombo = new JComboBox<String>(new String[] {"three"});
                    editableCombo.setEditable(true);
                    expected.put(editableCombo, ACMComboBoxUI.class);
                    expected.put(new JSpinner(), ACMSpinnerUI.class);
                    expected.put(new JSlider(), ACMSliderUI.class);
                    expected.put(new JTextField("field"), ACMTextFieldUI.class);
                    expected.put(new JTextArea("area"), ACMTextAreaUI.class);
                    expected.put(new JPasswordField("secret"), ACMPasswordFieldUI.class);
                    expected.put(new JFormattedTextField(42), ACMFormattedTextFieldUI.class);
                    expected.put(new JEditorPane("text/plain", "editor"), ACMEditorPaneUI.class);
                    expected.put(new JTextPane(), ACMTextPaneUI.class);
                    JTable table = new JTable(new Object[][] {{"a", "b"}, {"c", "d"}}, new Object[] {"A", "B"});
                    // The table is added through its scroll pane, and the table itself and its
                    // header are also checked once they sit inside it.
                    expected.put(new JScrollPane(table), ACMScrollPaneUI.class);
                    expected.put(table, ACMTableUI.class);
                    expected.put(table.getTableHeader(), ACMTableHeaderUI.class);
                    expected.put(new JTree(), ACMTreeUI.class);
                    expected.put(new JList<String>(new String[] {"list"}), null);
                    expected.put(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JLabel("left"), new JLabel("right")), ACMSplitPaneUI.class);
                    JTabbedPane tabs = new JTabbedPane();
                    tabs.addTab("Tab", new JLabel("tab"));
                    expected.put(tabs, ACMTabbedPaneUI.class);
                    JToolBar toolBar = new JToolBar();
                    toolBar.add(new JButton("Tool"));
                    toolBar.addSeparator();
                    expected.put(toolBar, ACMToolBarUI.class);
                    // Index 1 is the separator added after the tool button at index 0.
                    expected.put((JComponent) toolBar.getComponent(1), ACMToolBarSeparatorUI.class);
                    JMenuBar menuBar = new JMenuBar();
                    JMenu menu = new JMenu("Menu");
                    menuBar.add(menu);
                    // Selecting the menu makes it paint in its selected state.
                    menu.setSelected(true);
                    expected.put(menuBar, ACMMenuBarUI.class);
                    expected.put(menu, ACMMenuUI.class);
                    expected.put(new JMenuItem("Item"), ACMMenuItemUI.class);
                    expected.put(new JCheckBoxMenuItem("Check item"), ACMCheckBoxMenuItemUI.class);
                    expected.put(new JRadioButtonMenuItem("Radio item"), ACMRadioButtonMenuItemUI.class);
                    JPopupMenu popupMenu = new JPopupMenu();
                    popupMenu.add(new JMenuItem("Popup item"));
                    popupMenu.addSeparator();
                    expected.put(popupMenu, null);
                    expected.put((JComponent) popupMenu.getComponent(1), ACMPopupMenuSeparatorUI.class);
                    expected.put(new JProgressBar(0, 10), ACMProgressBarUI.class);
                    expected.put(new JToolTip(), ACMToolTipUI.class);
                    // One option pane for each message type, so each message icon is painted.
                    for (int type : new int[] {JOptionPane.ERROR_MESSAGE, JOptionPane.INFORMATION_MESSAGE,
                            JOptionPane.WARNING_MESSAGE, JOptionPane.QUESTION_MESSAGE, JOptionPane.PLAIN_MESSAGE}) {
                        expected.put(new JOptionPane("message", type), ACMOptionPaneUI.class);
                    }
                    expected.put(new JFileChooser(), ACMFileChooserUI.class);
                    JFileChooser directoryChooser = new JFileChooser();
                    directoryChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                    expected.put(directoryChooser, ACMFileChooserUI.class);
                    JideTabbedPane jideTabs = new JideTabbedPane();
                    jideTabs.addTab("Jide tab", new JLabel("jide"));
                    expected.put(jideTabs, ACMJideTabbedPaneUI.class);
                    expected.put(new JideButton("Jide button"), ACMJideButtonUI.class);
                    expected.put(new JideSplitButton("Split"), ACMJideSplitButtonUI.class);
                    JidePopup jidePopup = new JidePopup();
                    jidePopup.add(new JLabel("popup"));
                    expected.put(jidePopup, ACMJidePopupUI.class);
                    SidePane sidePane = new SidePane(SwingConstants.WEST);
                    SidePaneGroup group = new SidePaneGroup();
                    group.add(new SidePaneItem("Side item", UIManager.getIcon("Common.empty.icon")));
                    sidePane.addGroup(group);
                    expected.put(sidePane, ACMJideSidePaneUI.class);
                    ButtonPanel buttonPanel = new ButtonPanel();
                    buttonPanel.addButton(new JButton("OK"));
                    expected.put(buttonPanel, ACMPanelUI.class);

                    JPanel content = new JPanel(new FlowLayout());
                    for (JComponent c : expected.keySet()) {
                        // Components that already have a parent (table, header, menu, separators)
                        // stay where they are. The tooltip is kept out of the window and is only
                        // painted off-screen.
                        if (c.getParent() == null && !(c instanceof JToolTip)) {
                            content.add(c);
                        }
                    }
                    // A large window leaves the flow layout room to place every component.
                    show(content, 0).setSize(1400, 1200);
                    frame.validate();

                    for (Map.Entry<JComponent, Class<?>> entry : expected.entrySet()) {
                        JComponent c = entry.getKey();
                        if (entry.getValue() != null) {
                            // The component's class name is the failure message, so a mismatch
                            // names the component.
                            assertSame(c.getClass().getName(), entry.getValue(), c.getUI().getClass());
                        }
                        Dimension size = c.getPreferredSize();
                        // Each component is sized to its preferred size but at least 1 by 1, since
                        // a BufferedImage cannot have a zero width or height.
                        c.setSize(Math.max(size.width, 1), Math.max(size.height, 1));
                        c.doLayout();
                        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
                        Graphics g = image.getGraphics();
                        // Painting into an ARGB image runs the delegate's paint code without
                        // depending on the screen.
                        c.paint(g);
                        g.dispose();
                    }
                    // The directory chooser must show a label whose text comes from the
                    // "acm.select.directory" key.
                    String selectDirectory = TextManager.getInstance().getText("acm.select.directory");
                    assertNotNull(findLabel(directoryChooser, selectDirectory));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Depth first, returning the first label whose text equals the given text.
     */
    private static JLabel findLabel(Container container, String text) {
        for (Component c : container.getComponents()) {
            if (c instanceof JLabel && text.equals(((JLabel) c).getText())) {
                return (JLabel) c;
            }
            if (c instanceof Container) {
                JLabel found = findLabel((Container) c, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void selectedToggleButtonShowsItsSelectedIcon() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                // A red icon for the normal state and a blue one for the selected state tell the
                // two apart in a single pixel.
                JToggleButton toggle = new JToggleButton(new ImageIcon(solid(Color.RED)));
                toggle.setSelectedIcon(new ImageIcon(solid(Color.BLUE)));
                toggle.setSelected(true);
                new JPanel().add(toggle);
                toggle.setSize(60, 40);
                BufferedImage image = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
                toggle.paint(image.getGraphics());
                // A 16 by 16 icon centred in a 60 by 40 button covers the centre pixel (30,20),
                // which must come from the blue selected icon.
                assertEquals(Color.BLUE.getRGB(), image.getRGB(30, 20));
            }
        });
    }

    /**
     * A 16 by 16 opaque image filled with one color, used as an icon.
     */
    private static BufferedImage solid(Color color) {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 16, 16);
        return image;
    }

    /**
     * The truncated-cell popup opens over the hovered cell, also when column identifiers differ
     * from the column names; the filterable header takes the same view-index lookup.
     */
    @Test
    public void truncatedCellPopupOpensOverTheHoveredCell() throws Exception {
        final JTable[] table = new JTable[1];
        onEdt(new Runnable() {
            public void run() {
                table[0] = new JTable(new DefaultTableModel(new Object[][] {
                        {"a", "short"}, {"b", "short"}, {"c", "a rather long text that does not fit"}}, new Object[] {"A", "B"}));
                // The identifier no longer matches the column name "B", which is the case the
                // popup lookup must handle.
                table[0].getColumnModel().getColumn(1).setIdentifier("other identifier");
                // At 60 pixels wide, column 1 cannot show the long text in row 2, so that cell is
                // truncated.
                table[0].getColumnModel().getColumn(1).setPreferredWidth(60);
                table[0].addMouseMotionListener(new PopUpMouseListener(table[0]));
                JPanel content = new JPanel();
                content.add(table[0]);
                show(content, 200);
            }
        });
        // the popup stays only while the real pointer is over the cell, so the pointer is put
        // there once the window has settled, and the move is given to the table
        final Robot robot = new Robot();
        // Tries up to 50 times, about 100 ms apart, until the cell popup is showing.
        for (int i = 0; i < 50 && findShowing("$CellPopupPanel") == null; i++) {
            robot.waitForIdle();
            onEdt(new Runnable() {
                public void run() {
                    // Cell (2,1) holds the long text that does not fit.
                    Rectangle cell = table[0].getCellRect(2, 1, true);
                    Point p = table[0].getLocationOnScreen();
                    robot.mouseMove(p.x + cell.x + cell.width / 2, p.y + cell.y + cell.height / 2);
                    table[0].dispatchEvent(new MouseEvent(table[0], MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0,
                            cell.x + cell.width / 2, cell.y + cell.height / 2, 0, false));
                }
            });
            Thread.sleep(100);
        }
        onEdt(new Runnable() {
            public void run() {
                Component popup = findShowing("$CellPopupPanel");
                assertNotNull(popup);
                Rectangle cell = table[0].getCellRect(2, 1, true);
                Point p = table[0].getLocationOnScreen();
                int popupY = popup.getLocationOnScreen().y;
                // The popup's top edge must be within 3 pixels of the cell's top edge on screen.
                assertTrue(popupY + " vs " + (p.y + cell.y), Math.abs(popupY - (p.y + cell.y)) <= 3);

                // The header half of the test only requires that the header's motion listeners
                // handle a move at (5,5) without throwing, with an identifier that again differs
                // from the name.
                JTable headerTable = new JTable(new DefaultTableModel(new Object[][] {{"x"}}, new Object[] {"Header"}));
                headerTable.getColumnModel().getColumn(0).setIdentifier("other identifier");
                JPanel content = (JPanel) frame.getContentPane();
                content.add(headerTable.getTableHeader());
                frame.validate();
                ACMFilterableTableHeaderUI.createUI(headerTable.getTableHeader());
                MouseEvent move = new MouseEvent(headerTable.getTableHeader(), MouseEvent.MOUSE_MOVED, 0, 0, 5, 5, 0, false);
                for (MouseMotionListener l : headerTable.getTableHeader().getMouseMotionListeners()) {
                    l.mouseMoved(move);
                }
            }
        });
    }

    /**
     * An empty tabbed pane with its tabs at the bottom must lay out without error.
     */
    @Test
    public void bottomTabbedPaneWithoutTabsLaysOut() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                JTabbedPane bottom = new JTabbedPane(JTabbedPane.BOTTOM);
                bottom.setSize(200, 100);
                bottom.doLayout();
            }
        });
    }

    @Test
    public void splitButtonFollowsMnemonicAndTextChanges() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                ACMSplitButton button = new ACMSplitButton("Split");
                button.setMnemonic('S');
                // Setting a mnemonic must install an input map for the whole focused window.
                assertNotNull(SwingUtilities.getUIInputMap(button, JComponent.WHEN_IN_FOCUSED_WINDOW));
                button.setText("<html><b>Split</b></html>");
                // HTML text must be turned into an HTML view stored in the client property.
                assertNotNull(button.getClientProperty(BasicHTML.propertyKey));
            }
        });
    }

    /** A header label without gradient colors fills its translucent background once. */
    @Test
    public void headerLabelPaintsItsBackgroundOnce() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                ACMHeaderLabel label = new ACMHeaderLabel("Header", ACMHeaderLabel.HeaderType.H5);
                label.setOpaque(true);
                // Black at alpha 128 over white: one fill gives about 255 × (1 − 128/255) ≈ 127 in
                // each channel, while a second fill would bring red down to about 63.
                label.setBackground(new Color(0, 0, 0, 128));
                label.setSize(100, 30);
                BufferedImage image = new BufferedImage(100, 30, BufferedImage.TYPE_INT_RGB);
                Graphics g = image.getGraphics();
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, 100, 30);
                label.paint(g);
                // The red channel must be 127 within 1, which is the value a single fill gives.
                assertEquals(127, new Color(image.getRGB(90, 5)).getRed(), 1);
            }
        });
    }

    /** A dragged column is painted below its group, in the column's own height. */
    @Test
    public void draggedNestedColumnIsPaintedBelowItsGroup() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                JTable table = new JTable(new DefaultTableModel(1, 2));
                NestedTableHeader header = new NestedTableHeader(table.getColumnModel());
                table.setTableHeader(header);
                TableColumn column = table.getColumnModel().getColumn(0);
                column.setHeaderRenderer(new DefaultTableCellRenderer() {
                    public Component getTableCellRendererComponent(JTable t, Object v, boolean s, boolean f, int r, int c) {
                        JLabel cell = new JLabel("column");
                        cell.setOpaque(true);
                        cell.setBackground(Color.RED);
                        // The column's header cell is 40 pixels tall and solid red.
                        cell.setPreferredSize(new Dimension(50, 40));
                        return cell;
                    }
                });
                TableColumnGroup group = new TableColumnGroup("group");
                group.add(column);
                header.addColumnGroup(group);
                header.setSize(header.getPreferredSize());
                // Whatever height the header has above the 40-pixel column is the group row.
                int groupHeight = header.getHeight() - 40;
                header.setDraggedColumn(column);
                BufferedImage image = new BufferedImage(header.getWidth(), header.getHeight(), BufferedImage.TYPE_INT_RGB);
                header.paint(image.getGraphics());
                // Two pixels below the group row, inside column 0, the dragged column must show
                // its red cell.
                assertEquals(Color.RED.getRGB(), image.getRGB(10, groupHeight + 2));
            }
        });
    }

    /**
     * Finds the button whose action's class name ends in $ScrollTabsListAction, searching depth
     * first.
     */
    private static AbstractButton findListButton(Container container) {
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractButton && ((AbstractButton) c).getAction() != null
                    && ((AbstractButton) c).getAction().getClass().getName().endsWith("$ScrollTabsListAction")) {
                return (AbstractButton) c;
            }
            if (c instanceof Container) {
                AbstractButton found = findListButton((Container) c);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void listButtonOpensAndClosesTheTabList() throws Exception {
        final JideTabbedPane tabs = new JideTabbedPane();
        onEdt(new Runnable() {
            public void run() {
                tabs.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
                // Twelve tabs in a 300-pixel pane with scroll layout overflow the tab area, which
                // should bring up the list button.
                for (int i = 0; i < 12; i++) {
                    tabs.addTab("Tab number " + i, new JLabel("tab " + i));
                }
                JPanel content = new JPanel(new BorderLayout());
                content.setPreferredSize(new Dimension(300, 200));
                content.add(tabs);
                show(content, 0);
            }
        });
        // The first click must open the tab list popup and the second must close it. Each check
        // waits for the toolkit to go idle plus 300 ms.
        for (final boolean open : new boolean[] {true, false}) {
            onEdt(new Runnable() {
                public void run() {
                    findListButton(tabs).doClick();
                }
            });
            new Robot().waitForIdle();
            Thread.sleep(300);
            onEdt(new Runnable() {
                public void run() {
                    assertEquals(open, findShowing(".JidePopup") != null);
                }
            });
        }
    }

    /** Shows the tree in a parent far narrower than its one row. */
    private void showTruncated(JTree tree) {
        // A null layout keeps the tree at 300 by 20 inside a 60 by 40 parent, so the parent clips
        // its only row.
        JPanel parent = new JPanel(null);
        parent.setPreferredSize(new Dimension(60, 40));
        tree.setBounds(0, 0, 300, 20);
        parent.add(tree);
        JPanel content = new JPanel();
        content.add(parent);
        // show places the window at x 300, y 50.
        show(content, 300);
    }

    @Test
    public void leadRowPopupShowsForATruncatedRowAwayFromTheScreenEdge() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                DefaultMutableTreeNode root = new DefaultMutableTreeNode("a root node whose text is far wider than its parent");
                JTree tree = new JTree(root);
                showTruncated(tree);
                ((ACMTreeUI) tree.getUI()).showFocusNodePopup(new TreePath(root));
                assertNotNull(findShowing("$NodePopupPanel"));
            }
        });
    }

    /** The hover popup of a truncated row closes once the tree stops showing. */
    @Test
    public void treeHoverPopupHidesWhenTheTreeStopsShowing() throws Exception {
        final JTree tree = new JTree(new DefaultMutableTreeNode("a root node whose text is far wider than its parent"));
        // made before the pointer moves: MouseEvent's first use races the toolkit thread
        final MouseEvent move = new MouseEvent(tree, MouseEvent.MOUSE_MOVED, 0, 0, 20, 10, 0, false);
        onEdt(new Runnable() {
            public void run() {
                showTruncated(tree);
            }
        });
        Robot robot = new Robot();
        robot.waitForIdle();
        Point p = tree.getLocationOnScreen();
        // Point (20,10) lies on the clipped root row.
        robot.mouseMove(p.x + 20, p.y + 10);
        robot.waitForIdle();
        onEdt(new Runnable() {
            public void run() {
                tree.dispatchEvent(move);
            }
        });
        // Gives the hover popup up to about 3 s to appear.
        for (int i = 0; i < 30 && findShowing("$NodePopupPanel") == null; i++) {
            Thread.sleep(100);
        }
        assertNotNull(findShowing("$NodePopupPanel"));
        onEdt(new Runnable() {
            public void run() {
                tree.setVisible(false);
            }
        });
        // Allows 500 ms after the tree is hidden for the popup to close.
        Thread.sleep(500);
        assertNull(findShowing("$NodePopupPanel"));
    }

    /**
     * The outer right and bottom lines go to the last view column and row, also when the view
     * shows fewer columns or rows than the model holds.
     */
    @Test
    public void outerLinesFollowTheViewsLastColumnAndRow() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                TableModel model = new DefaultTableModel(3, 3);
                JTable table = new JTable(model);
                // The view now shows 2 of the model's 3 columns.
                table.removeColumn(table.getColumnModel().getColumn(2));
                TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(model);
                sorter.setRowFilter(new RowFilter<TableModel, Integer>() {
                    public boolean include(Entry<? extends TableModel, ? extends Integer> entry) {
                        // The identifier is the model row index, so model row 2 is filtered out
                        // and the view shows 2 of 3 rows.
                        return entry.getIdentifier() != 2;
                    }
                });
                table.setRowSorter(sorter);
                JPanel parent = new JPanel(null);
                parent.setSize(100, 100);
                parent.add(table);

                BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
                Graphics g = image.getGraphics();
                // Row and column 1 are the last view row and column (two of each remain), so the
                // outer right and bottom lines must be drawn around the rectangle (10,10,20,10).
                new DefaultTableUIHandler().paintExternalCellsBorder(table, g, new Rectangle(10, 10, 20, 10), 1, 1);
                g.dispose();
                int border = UIManager.getColor("Table.borderColor").getRGB();
                // x 30 is the rectangle's right edge (10 + 20), and y 19 is its last pixel row (10
                // + 10 − 1); both must carry the table border color.
                assertEquals("right line", border, image.getRGB(30, 15));
                assertEquals("bottom line", border, image.getRGB(20, 19));
            }
        });
    }
}
