package com.hp.acm.swing.component.table;

import static com.hp.acm.swing.component.table.TableFixture.findIn;
import static com.hp.acm.swing.component.table.TableFixture.onEdt;
import static org.junit.Assert.assertEquals;

import com.hp.acm.swing.component.model.RowExtractor;
import com.hp.acm.swing.container.ApplicationStateManager;
import com.hp.acm.swing.examples.ExampleApplet;
import com.hp.acm.swing.examples.ExampleBrowser;
import com.hp.acm.swing.utils.ACMSwingUtils;
import com.jidesoft.grid.TableColumnChooser;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class ACMTreeTableTest {

    static class Node extends ACMFilterableRow<Node> {
        final String name;
        final Integer size;

        Node(String name, int size, Node... children) {
            this.name = name;
            this.size = size;
            for (Node child : children) {
                addChild(child);
            }
        }
    }

    static final RowExtractor<Node> EXTRACTOR = new RowExtractor<Node>() {
        public Object getValueAt(Node row, int columnIndex) {
            return columnIndex == 0 ? row.name : columnIndex == 1 ? row.size : row.name.toUpperCase();
        }

        public int getColumnCount() {
            return 3;
        }

        public String getColumnName(int column) {
            return new String[] {"Name", "Size", "Code"}[column];
        }

        public Class<?> getColumnClass(int columnIndex) {
            return columnIndex == 1 ? Integer.class : String.class;
        }
    };

    private Node alpha;
    private Node apple;
    private Node beta;
    private Node gamma;
    private ACMFilterableTreeTableModel<Node> model;
    private ACMTreeTable table;
    private JFrame frame;
    private ExampleApplet applet;

    @BeforeClass
    public static void lookAndFeel() {
        ACMSwingUtils.initLookAndFeel();
    }

    @After
    public void close() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                if (applet != null) {
                    ApplicationStateManager.unregister(applet);
                }
                frame.dispose();
            }
        });
    }

    /**
     * Shows a new tree table over alpha (apple, avocado), beta (beta1) and gamma in a scroll pane,
     * inside the applet when there is one.
     */
    private void open() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                apple = new Node("apple", 5);
                alpha = new Node("alpha", 1, apple, new Node("avocado", 6));
                beta = new Node("beta", 2, new Node("beta1", 3));
                gamma = new Node("gamma", 9);
                model = new ACMFilterableTreeTableModel<Node>(new ArrayList<Node>(Arrays.asList(alpha, beta, gamma)), EXTRACTOR);
                frame = new JFrame();
                if (applet != null) {
                    frame.add(applet);
                    ApplicationStateManager.register(applet);
                }
                newTable();
                frame.setSize(500, 300);
                frame.setVisible(true);
            }
        });
    }

    /**
     * Replaces the shown table with a new one over the model, with the personalization item "nodes"
     * of the context "treetable".
     */
    private void newTable() {
        Container parent = applet != null ? applet.getContentPane() : frame.getContentPane();
        parent.removeAll();
        table = new ACMTreeTable(model);
        table.setPersonalizationContext("treetable");
        table.setPersonalizationItem("nodes");
        parent.add(new JScrollPane(table));
        parent.validate();
    }

    private String names() {
        StringBuilder names = new StringBuilder();
        for (int row = 0; row < table.getRowCount(); row++) {
            names.append(names.length() > 0 ? " " : "").append(table.getValueAt(row, 0));
        }
        return names.toString();
    }

    private void filterNames(String text) {
        ACMTextFilter filter = (ACMTextFilter) ((ACMFilterableTableHeader) table.getTableHeader()).getEditorComponent(0);
        filter.setText(text);
        filter.postActionEvent();
    }

    @Test
    public void showsTheTopRowsAndExpandsAndCollapsesARowOnItsHandle() throws Exception {
        open();
        onEdt(new Runnable() {
            public void run() {
                assertEquals("alpha beta gamma", names());
                assertEquals(2, table.getValueAt(1, 1));
                Rectangle handle = table.getCellRect(0, 0, false);
                MouseEvent press = new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK,
                        handle.x + 4, handle.y + 4, 1, false, MouseEvent.BUTTON1);
                table.dispatchEvent(press);
                assertEquals("alpha apple avocado beta gamma", names());
                assertEquals(6, table.getValueAt(2, 1));
                table.dispatchEvent(press);
                assertEquals("alpha beta gamma", names());
            }
        });
    }

    @Test
    public void headerFilterKeepsMatchingRowsWithTheirParentsAndClearFiltersShowsAll() throws Exception {
        open();
        onEdt(new Runnable() {
            public void run() {
                model.expandRow(0, true);
                filterNames("av");
                assertEquals("alpha avocado", names());
                model.setKeepParentNode(false);
                table.applyFilter();
                assertEquals("", names());
                table.clearFilters();
                assertEquals("alpha apple avocado beta gamma", names());
            }
        });
    }

    @Test
    public void anEmptyFilterListShowsAllGrandchildrenAgain() throws Exception {
        open();
        onEdt(new Runnable() {
            public void run() {
                model.addRows(apple, Arrays.asList(new Node("apple pie", 8), new Node("apple tart", 4)));
                model.expandRow(0, true);
                model.expandRow(1, true);
                model.filter(Arrays.asList(new FilteredColumn(0, new ACMColumnTextFilter<Node>("pie", 0))));
                assertEquals("alpha apple apple pie", names());
                model.filter(new ArrayList<FilteredColumn>());
                assertEquals("alpha apple apple pie apple tart avocado beta gamma", names());
            }
        });
    }

    @Test
    public void columnChooserHidesAndShowsColumnsAndPackColumnsFillsTheView() throws Exception {
        open();
        onEdt(new Runnable() {
            public void run() {
                table.setColumnControlVisible(true);
                JScrollPane scrollPane = (JScrollPane) table.getParent().getParent();
                ((AbstractButton) scrollPane.getCorner(JScrollPane.UPPER_TRAILING_CORNER)).doClick();
                findIn(JCheckBoxMenuItem.class, frame.getLayeredPane(), "Size").doClick();
                assertEquals(2, table.getColumnCount());
                ((AbstractButton) scrollPane.getCorner(JScrollPane.UPPER_TRAILING_CORNER)).doClick();
                findIn(JCheckBoxMenuItem.class, frame.getLayeredPane(), "Size").doClick();
                assertEquals(3, table.getColumnCount());

                table.packColumns();
                int total = 0;
                for (int column = 0; column < table.getColumnCount(); column++) {
                    total += table.getColumnModel().getColumn(column).getPreferredWidth();
                }
                assertEquals(scrollPane.getViewport().getExtentSize().width, total);
            }
        });
    }

    /**
     * Also: removing before any filter ran, a child added at an index, and rows and children added
     * or removed under a filter, which the next filter must keep or leave out.
     */
    @Test
    public void rowsAndChildrenAddedOrRemovedUnderAFilterStaySoAfterTheNextFilter() throws Exception {
        open();
        onEdt(new Runnable() {
            public void run() {
                model.removeRow(gamma);
                model.expandRow(0, true);
                filterNames("p");
                assertEquals("alpha apple", names());

                model.addRow(new Node("delta", 4));
                model.addRow(alpha, 0, new Node("apricot", 7));
                model.removeRow(apple);
                assertEquals("alpha apricot delta", names());
                table.clearFilters();
                assertEquals("alpha apricot avocado beta delta", names());
            }
        });
    }

    @Test
    public void columnStateIsSavedAndTheNextTableRestoresIt() throws Exception {
        applet = new ExampleApplet();
        new ExampleBrowser(new URL("http://localhost:8080/treetable/"), new HashMap<String, String>()).load(applet);
        open();
        onEdt(new Runnable() {
            public void run() {
                // two clicks on the Name header sort it descending
                Rectangle name = table.getTableHeader().getHeaderRect(0);
                MouseEvent click = new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_CLICKED, 0, 0,
                        name.x + name.width / 2, name.y + 2, 1, false, MouseEvent.BUTTON1);
                table.getTableHeader().dispatchEvent(click);
                table.getTableHeader().dispatchEvent(click);
                TableColumnChooser.hideColumn(table, 1);
                table.moveColumn(1, 0);
                newTable();
            }
        });
        onEdt(new Runnable() {
            public void run() {
                assertEquals(2, table.getColumnCount());
                assertEquals(2, table.convertColumnIndexToModel(0));
                assertEquals(0, table.convertColumnIndexToModel(1));
                // the Code column now leads
                assertEquals("GAMMA BETA ALPHA", names());
            }
        });
    }
}
