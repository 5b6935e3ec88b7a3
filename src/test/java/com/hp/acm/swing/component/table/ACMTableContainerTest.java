/*
 * Drives ACMTableContainer inside a shown frame. Most tests build an ACMTable over a pagable model
 * of the 25 fixture items and act on the toolbar, header, filters, column chooser and selection.
 * Loading, paging, sorting and filtering complete after the triggering call returns. Each action
 * is therefore followed by waitFor on a condition about the table's rows, and direct component
 * work goes through onEdt. The frame made in open is kept so close can dispose it after every
 * test.
 */
package com.hp.acm.swing.component.table;

import static com.hp.acm.swing.component.table.TableFixture.EXTRACTOR;
import static com.hp.acm.swing.component.table.TableFixture.find;
import static com.hp.acm.swing.component.table.TableFixture.findIn;
import static com.hp.acm.swing.component.table.TableFixture.items;
import static com.hp.acm.swing.component.table.TableFixture.onEdt;
import static com.hp.acm.swing.component.table.TableFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hp.acm.swing.component.ACMSplitButton;
import com.hp.acm.swing.component.table.TableFixture.Item;
import com.hp.acm.swing.executor.JobExecutor;
import com.hp.acm.swing.utils.ACMSwingUtils;
import com.hp.acm.swing.utils.TextManager;
import com.jidesoft.combobox.DateComboBox;
import com.jidesoft.grid.DefaultGroupTableModel;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class ACMTableContainerTest {

    /**
     * Set by open on the event thread and read by the test methods and by close.
     */
    private ACMTable table;
    private ACMTableContainer container;
    private JFrame frame;

    @BeforeClass
    public static void lookAndFeel() {
        ACMSwingUtils.initLookAndFeel();
    }

    @After
    public void close() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                // frame is still null if a test fails before open has built it; the guard keeps
                // close from adding a NullPointerException to that failure.
                if (frame != null) {
                    frame.dispose();
                }
            }
        });
    }

    /**
     * Builds the container as a caller does and shows it, which loads the first page.
     */
    private void open(final TableModel model) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                // Everything is created on the event thread. The first page arrives later, so
                // every caller waits on the rows before asserting.
                table = new ACMTable(model, new JobExecutor(null));
                container = new ACMTableContainer(table);
                frame = new JFrame();
                frame.add(container);
                frame.setSize(600, 400);
                frame.setVisible(true);
            }
        });
    }

    private PagableTableModel<Item> model(int pageSize) {
        // Provider and model share the fixture extractor, so columns are name, size, date and
        // flag. With 25 items a page size of 10 gives pages of 10, 10 and 5 rows.
        PagableTableModel<Item> model = new PagableTableModel<Item>(
                new DefaultPagableTableModelProvider<Item>(items(25), EXTRACTOR), EXTRACTOR);
        model.setPageSize(pageSize);
        return model;
    }

    private Callable<Boolean> shows(final int rows, final String first) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Compares the row count and the view cell at row 0, column 0, which holds the
                // name while no column has been moved. The count tells a full page from the short
                // last page or from all 25 rows. The first name tells pages 1 and 2 apart.
                return table.getRowCount() == rows && first.equals(table.getValueAt(0, 0));
            }
        };
    }

    private AbstractButton toolbarButton(String key) {
        // Looked up by the text TextManager gives for the key, so the search follows whatever
        // language the texts load in.
        return findIn(AbstractButton.class, container.getToolBar(), TextManager.getInstance().getText(key));
    }

    @Test
    public void pagesThroughTheRows() throws Exception {
        open(model(10));
        waitFor(shows(10, "item 00"));
        // 25 rows at 10 a page make 3 pages, which the toolbar shows as the label " / 3".
        assertEquals(" / 3", findIn(JLabel.class, container.getToolBar(), " / 3").getText());

        // Next moves to page 2 (items 10 to 19). Last jumps to page 3 with its 5 rows from item
        // 20, and first goes back to item 00.
        toolbarButton("acm.table.page.btn.next").doClick();
        waitFor(shows(10, "item 10"));
        toolbarButton("acm.table.page.btn.last").doClick();
        waitFor(shows(5, "item 20"));
        toolbarButton("acm.table.page.btn.first").doClick();
        waitFor(shows(10, "item 00"));

        // Typing 2 into the page field and posting its action shows item 10 first, so the field
        // counts pages from 1.
        final JFormattedTextField page = findIn(JFormattedTextField.class, container.getToolBar(), null);
        onEdt(new Runnable() {
            public void run() {
                page.setText("2");
                page.postActionEvent();
            }
        });
        waitFor(shows(10, "item 10"));
    }

    @Test
    public void pageSizeMinusOneShowsAllRowsInAFullSizeView() throws Exception {
        open(model(-1));
        waitFor(shows(25, "item 00"));
        // The table sits in a viewport inside the scroll pane, hence the two getParent calls. With
        // all 25 rows on one page the scroll pane asks for more than 100 pixels of height.
        JScrollPane scrollPane = (JScrollPane) table.getParent().getParent();
        assertTrue(scrollPane.getPreferredSize().height > 100);
    }

    @Test
    public void headerClickSortsAscendingThenDescending() throws Exception {
        open(model(10));
        waitFor(shows(10, "item 00"));
        final JTableHeader header = table.getTableHeader();
        Runnable click = new Runnable() {
            public void run() {
                // The click lands in the middle of the Size header, 2 pixels below its top. It is
                // sent straight to the header as a single BUTTON1 MOUSE_CLICKED event.
                Rectangle r = header.getHeaderRect(1);
                header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0,
                        r.x + r.width / 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
            }
        };
        onEdt(click);
        // size 0 belongs to item 00, size 24 to item 07
        waitFor(shows(10, "item 00"));
        // The unsorted first page also starts with item 00, so the first wait alone does not prove
        // a sort. Size 1 in row 1 only appears once the rows are ordered by size ascending.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Integer.valueOf(1).equals(table.getValueAt(1, 1));
            }
        });
        onEdt(click);
        // The second click reverses the order, so size 24 comes first.
        waitFor(shows(10, "item 07"));
    }

    @Test
    public void headerFiltersByColumnClassAndClearFiltersShowsAllRows() throws Exception {
        open(model(-1));
        waitFor(shows(25, "item 00"));

        // Each column gets a filter of its class: text for names, number for sizes, date, and a
        // combo box for the flag.
        final ACMTextFilter text = (ACMTextFilter) table.getFilterComponent(0);
        onEdt(new Runnable() {
            public void run() {
                // A trailing star matches the names starting with "item 2", which are item 20 to
                // item 24, hence 5 rows.
                text.setText("item 2*");
                text.postActionEvent();
            }
        });
        waitFor(shows(5, "item 20"));
        onEdt(new Runnable() {
            public void run() {
                // Posting an empty text removes the name filter again.
                text.setText("");
                text.postActionEvent();
            }
        });
        waitFor(shows(25, "item 00"));

        // number filter: typed conditions; sizes are a permutation of 0..24
        final JTextField number = findIn(JTextField.class, (Container) table.getFilterComponent(1).getComponent(), null);
        // Each pair is a typed condition and the expected row count. 5 matches the one item of
        // size 5, and >= 20 matches sizes 20 to 24. 3 .. 7 includes both ends, giving sizes 3 to
        // 7. Each condition replaces the one before, or the later counts would drop to 0.
        String[][] conditions = {{"5", "1"}, {">= 20", "5"}, {"3 .. 7", "5"}};
        for (final String[] condition : conditions) {
            onEdt(new Runnable() {
                public void run() {
                    number.setText(condition[0]);
                    number.postActionEvent();
                }
            });
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return table.getRowCount() == Integer.parseInt(condition[1]);
                }
            });
        }
        onEdt(new Runnable() {
            public void run() {
                // Clearing through the table, not through the field, must bring back all 25 rows.
                table.clearFilters();
            }
        });
        waitFor(shows(25, "item 00"));
        // the cleared number filter applies the same text again
        onEdt(() -> {
            number.setText("3 .. 7");
            number.postActionEvent();
        });
        waitFor(() -> table.getRowCount() == 5);
        onEdt(() -> table.clearFilters());
        waitFor(shows(25, "item 00"));

        // date filter: "from" in the popup; item i is dated 1 Jan 2020 + i days
        final Container dateFilter = (Container) table.getFilterComponent(2).getComponent();
        onEdt(new Runnable() {
            public void run() {
                // The button inside the date filter opens a popup with the DateComboBox and an
                // apply button. A start of 21 January, item 20's date, keeps items 20 to 24, so
                // the start day is included.
                findIn(JButton.class, dateFilter, null).doClick();
                DateComboBox from = find(DateComboBox.class);
                from.setDate(new GregorianCalendar(2020, Calendar.JANUARY, 21).getTime());
                findIn(JButton.class, from.getParent(), TextManager.getInstance().getText("acm.table.filter.apply.filter")).doClick();
            }
        });
        waitFor(shows(5, "item 20"));
        onEdt(new Runnable() {
            public void run() {
                table.clearFilters();
            }
        });
        waitFor(shows(25, "item 00"));

        // boolean filter: even items are true
        final JComboBox flag = (JComboBox) table.getFilterComponent(3).getComponent();
        onEdt(new Runnable() {
            public void run() {
                // Selecting False is enough to apply the filter. The odd items 01 to 23 are the 12
                // false ones.
                flag.setSelectedItem("False");
            }
        });
        waitFor(shows(12, "item 01"));
        onEdt(new Runnable() {
            public void run() {
                table.clearFilters();
            }
        });
        waitFor(shows(25, "item 00"));
    }

    @Test
    public void aTableWithoutAPagableModelGetsAContainerWithoutPagingAndHeaderFilters() throws Exception {
        // A plain DefaultTableModel has no pages, so the toolbar has no page field and column 0
        // gets an ACMEmptyFilter.
        open(new DefaultTableModel(new Object[][] {{"a"}}, new Object[] {"Name"}));
        onEdt(new Runnable() {
            public void run() {
                assertNull(findIn(JFormattedTextField.class, container.getToolBar(), null));
                assertTrue(table.getFilterComponent(0) instanceof ACMEmptyFilter);
            }
        });
    }

    @Test
    public void columnChooserHidesAndShowsColumnsButKeepsUnhideableOnes() throws Exception {
        open(model(10));
        waitFor(shows(10, "item 00"));
        onEdt(new Runnable() {
            public void run() {
                // Only Name is marked unhideable, so its check item in the chooser is disabled
                // while the others can be toggled.
                table.setUnhideableColumns(new boolean[] {true, false, false, false});
                table.setColumnControlVisible(true);
                // With setColumnControlVisible on, the chooser button sits in the scroll pane's
                // upper trailing corner. Its menu items are found under the frame's layered pane.
                JScrollPane scrollPane = (JScrollPane) table.getParent().getParent();
                ((AbstractButton) scrollPane.getCorner(JScrollPane.UPPER_TRAILING_CORNER)).doClick();
                assertFalse(findIn(JCheckBoxMenuItem.class, frame.getLayeredPane(), "Name").isEnabled());
                findIn(JCheckBoxMenuItem.class, frame.getLayeredPane(), "Size").doClick();
                // Hiding Size leaves 3 view columns, and model column 1 no longer has a view
                // index.
                assertEquals(3, table.getColumnCount());
                assertEquals(-1, table.convertColumnIndexToView(1));

                ((AbstractButton) scrollPane.getCorner(JScrollPane.UPPER_TRAILING_CORNER)).doClick();
                findIn(JCheckBoxMenuItem.class, frame.getLayeredPane(), "Size").doClick();
                assertEquals(4, table.getColumnCount());
            }
        });
    }

    @Test
    public void hintedButtonsFollowTheSelectionAndTheContextMenuMirrorsThem() throws Exception {
        open(model(10));
        // The buttons are added on the event thread after open has already started the first load.
        // Their hints are set before they are added.
        final JButton edit = new JButton("E");
        final ACMSplitButton more = new ACMSplitButton("M");
        final List<Object> clicks = new ArrayList<Object>();
        onEdt(new Runnable() {
            public void run() {
                edit.setToolTipText("Edit");
                // Every click on edit is recorded so the final count shows how often its action
                // ran.
                edit.addActionListener(e -> clicks.add(e.getSource()));
                ACMTableHintUtil.setSingleSelect(edit);
                // The mirroring menu item is later found by the text Edit, the tooltip, not by the
                // button's text E.
                ACMTableHintUtil.setDisplayInContextMenuHint(edit, true);
                ACMTableHintUtil.setSingleSelect(more);
                container.addButtonsToToolbar(edit);
                container.addButtonsToToolbar(more);
            }
        });
        waitFor(shows(10, "item 00"));
        onEdt(new Runnable() {
            public void run() {
                // Single-select buttons are off with two rows selected, on with one, and off again
                // with none.
                table.setRowSelectionInterval(0, 1);
                assertFalse(edit.isEnabled());
                table.setRowSelectionInterval(1, 1);
                assertTrue(edit.isEnabled());
                assertTrue(more.isEnabled());
                table.clearSelection();
                assertFalse(edit.isEnabled());
                assertFalse(more.isEnabled());
                // One row is selected again so the mirrored menu item can be enabled when it is
                // clicked.
                table.setRowSelectionInterval(1, 1);
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                JMenuItem item = findIn(JMenuItem.class, table.contextMenu, "Edit");
                return item != null && item.isEnabled();
            }
        });
        onEdt(new Runnable() {
            public void run() {
                findIn(JMenuItem.class, table.contextMenu, "Edit").doClick();
            }
        });
        // Exactly one recorded click means the menu item ran edit's action once.
        assertEquals(1, clicks.size());
    }

    @Test
    public void groupedRowsGiveTheirOwnRowObjectsToTheFactoryHandler() throws Exception {
        final PagableTableModel<Item> model = model(-1);
        // Grouping on column 3 splits the items into a false and a true group. Each group adds a
        // header row, so 25 items become 27 rows.
        DefaultGroupTableModel groups = new DefaultGroupTableModel(model);
        groups.addGroupColumn(3);
        open(groups);
        final List<Object> selected = new ArrayList<Object>();
        onEdt(new Runnable() {
            public void run() {
                // The handler keeps only the rows from its latest call.
                container.setFactoryHandler(rows -> {
                    selected.clear();
                    selected.addAll(rows);
                    return false;
                });
            }
        });
        // the provider sorts by the group column first: "Flag: false (12)", item 01, item 03, ...
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // 27 rows with item 03 in row 2 shows the grouping has been applied, not just the
                // load.
                return table.getRowCount() == 27 && "item 03".equals(table.getValueAt(2, 0));
            }
        });
        onEdt(new Runnable() {
            public void run() {
                // A group header row has no row object.
                assertNull(table.getRowObjectAt(0));
                table.setRowSelectionInterval(2, 2);
                // Selecting row 2 calls the handler before setRowSelectionInterval returns, with
                // one object. That object is the very Item the table reports for the row.
                assertEquals(1, selected.size());
                assertSame(selected.get(0), table.getRowObjectAt(2));
                assertEquals("item 03", ((Item) selected.get(0)).name);
            }
        });
    }
}
