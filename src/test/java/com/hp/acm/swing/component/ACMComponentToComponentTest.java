/*
 * Exercises ACMComponentToComponent, a panel that joins a source side and a target side with a
 * toolbar of move buttons. The sides tried are lists, tables, trees, a prototyped tree and paged
 * ACMTables, and some tests use the side components and the tree model on their own. show builds
 * each panel in a frame on the event thread, and close disposes it after every test. ACMTable
 * sides load their rows after they are shown, so the tests poll row counts with waitForRows before
 * asserting. Toolbar buttons are found by matching their icons.
 */
package com.hp.acm.swing.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.acm.swing.component.model.MovableItem;
import com.hp.acm.swing.component.model.MovableTreeModel;
import com.hp.acm.swing.component.model.RowExtractor;
import com.hp.acm.swing.component.table.ACMTable;
import com.hp.acm.swing.component.table.DefaultPagableTableModelProvider;
import com.hp.acm.swing.component.table.PagableTableModel;
import com.hp.acm.swing.executor.JobExecutor;
import com.hp.acm.swing.utils.ACMSwingUtils;
import com.hp.acm.swing.utils.IconFactory;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.datatransfer.Clipboard;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class ACMComponentToComponentTest {

    /**
     * Shared one-column extractor that shows each String row as itself under the header "Name".
     * Every table model in these tests uses it.
     */
    private static final RowExtractor<String> EXTRACTOR = new RowExtractor<String>() {
        public Object getValueAt(String row, int columnIndex) {
            return row;
        }

        public int getColumnCount() {
            return 1;
        }

        public String getColumnName(int column) {
            return "Name";
        }

        public Class<?> getColumnClass(int columnIndex) {
            return String.class;
        }
    };

    /**
     * The frame most recently opened by show. Tests that open more than one frame dispose the
     * earlier ones themselves, and close disposes the last.
     */
    private JFrame frame;

    @BeforeClass
    public static void lookAndFeel() {
        ACMSwingUtils.initLookAndFeel();
    }

    @After
    public void close() throws Exception {
        // The null check covers tests that never call show.
        onEdt(new Runnable() {
            public void run() {
                if (frame != null) {
                    frame.dispose();
                }
            }
        });
    }

    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Builds a one-level tree: a root item with one child item for each name, in the order given.
     */
    private static MovableTreeModel<String> tree(String root, String... children) {
        MovableItem<String> rootItem = new MovableItem<String>(root);
        for (String child : children) {
            rootItem.add(new MovableItem<String>(child));
        }
        return new MovableTreeModel<String>(rootItem);
    }

    /**
     * The rows are copied into a resizable ArrayList rather than passing the fixed-size
     * Arrays.asList view. The page size decides how many rows the table shows at a time.
     */
    private static ACMTable acmTable(int pageSize, String... rows) {
        PagableTableModel<String> model = new PagableTableModel<String>(new DefaultPagableTableModelProvider<String>(
                new ArrayList<String>(Arrays.asList(rows)), EXTRACTOR), EXTRACTOR);
        model.setPageSize(pageSize);
        return new ACMTable(model, new JobExecutor(null));
    }

    /**
     * Collects each item's user object in iteration order. The order assertions in
     * sortsListAndTableSides depend on this.
     */
    private static List<String> names(Collection<MovableItem<String>> items) {
        List<String> names = new ArrayList<String>();
        for (MovableItem<String> item : items) {
            names.add(item.getUserObject());
        }
        return names;
    }

    private ACMComponentToComponent<String> show(final ACMMoveableComponent<String, MovableItem<String>> source,
            final ACMMoveableComponent<String, MovableItem<String>> target) throws Exception {
        // The Runnable cannot assign a local variable, so the new panel comes back through this
        // list. invokeAndWait guarantees the list is filled before get(0) runs.
        final List<ACMComponentToComponent<String>> result = new ArrayList<ACMComponentToComponent<String>>();
        onEdt(new Runnable() {
            public void run() {
                result.add(new ACMComponentToComponent<String>(source, target));
                frame = new JFrame();
                frame.add(result.get(0));
                frame.setSize(700, 400);
                frame.setVisible(true);
            }
        });
        return result.get(0);
    }

    /**
     * Searches the toolbar depth first for a JButton whose icon is the very object IconFactory
     * returns for the image path, comparing with ==. Returns null when there is no such button,
     * and the tests use that to tell which buttons a side offers.
     */
    private static JButton button(Container toolBar, String image) {
        Object icon = IconFactory.getInstance().getIcon("com/hp/acm/swing/images/" + image);
        for (Component c : toolBar.getComponents()) {
            if (c instanceof JButton && ((JButton) c).getIcon() == icon) {
                return (JButton) c;
            }
            if (c instanceof Container && button((Container) c, image) != null) {
                return button((Container) c, image);
            }
        }
        return null;
    }

    /**
     * The button must be enabled; if it is not, the failed assertion surfaces through
     * invokeAndWait and the test fails before the click.
     */
    private static void click(final JButton button) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                assertTrue(button.isEnabled());
                button.doClick();
            }
        });
    }

    /**
     * Polls off the event thread for up to 500 rounds of 20 ms, about ten seconds, while the table
     * loads. The final assertion then reports the actual count if the wait runs out.
     */
    private static void waitForRows(final JTable table, final int rows) throws Exception {
        for (int i = 0; i < 500 && table.getRowCount() != rows; i++) {
            Thread.sleep(20);
        }
        assertEquals(rows, table.getRowCount());
    }

    /**
     * Selects the first item of whichever side is given. A tree uses row 1 because row 0 is its
     * root; anything that is neither a list nor a tree is treated as a JTable.
     */
    private static void select(final Component side) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                if (side instanceof ACMDefaultMoveableList) {
                    ((ACMDefaultMoveableList<?>) side).setSelectedIndex(0);
                } else if (side instanceof ACMDefaultMoveableTree) {
                    ((ACMDefaultMoveableTree<?>) side).setSelectionRow(1);
                } else {
                    ((JTable) side).setRowSelectionInterval(0, 0);
                }
            }
        });
    }

    /**
     * Moves one selected item and then all items to the target and back, with each kind of source.
     */
    @Test
    public void movesSelectedAndAllItemsByTheToolBarButtons() throws Exception {
        // A page size of 10 keeps all three rows on one page.
        ACMTable table = acmTable(10, "b", "a", "c");
        List<ACMMoveableComponent<String, MovableItem<String>>> sources = new ArrayList<ACMMoveableComponent<String, MovableItem<String>>>();
        sources.add(new ACMDefaultMoveableList<String>("List", Arrays.asList("b", "a", "c")));
        sources.add(new ACMDefaultMoveableTable<String>("Table", Arrays.asList("b", "a", "c"), EXTRACTOR));
        sources.add(new ACMDefaultMoveableTree<String>("Tree", tree("b", "a", "c")));
        sources.add(new ACMDefaultMovableACMTable<String>(table));
        // For the ACMTable side the row is selected on the table itself. The null entries fall
        // back to source.getComponent().
        Component[] selectables = {null, null, null, table};
        for (int i = 0; i < sources.size(); i++) {
            ACMMoveableComponent<String, MovableItem<String>> source = sources.get(i);
            ACMDefaultMoveableList<String> target = new ACMDefaultMoveableList<String>("Target", new ArrayList<String>());
            ACMComponentToComponent<String> c2c = show(source, target);
            // The ACMTable side is picked out by identity, and the test waits until its three rows
            // have loaded before touching the toolbar.
            if (source == sources.get(3)) {
                waitForRows(table, 3);
            }
            JComponent toolBar = c2c.getToolBar();
            // With the target empty and nothing selected there, the move-left button starts
            // disabled.
            assertFalse(button(toolBar, "ictb_move_left_16.png").isEnabled());

            // a paged table side may reload its page, and drop the selection, after showing it
            for (int tries = 0; tries < 250 && !button(toolBar, "ictb_move_right_16.png").isEnabled(); tries++) {
                select(selectables[i] != null ? selectables[i] : source.getComponent());
                Thread.sleep(20);
            }
            click(button(toolBar, "ictb_move_right_16.png"));
            // Exactly one item reaches the target. The ACMTable source then reloads down to 2
            // rows.
            assertEquals(1, target.getAllItems().size());
            if (source == sources.get(3)) {
                waitForRows(table, 2);
            }

            if (button(toolBar, "ictb_move_all_right_16.png") == null) {
                // a tree source has no "move all"
                select(target);
                click(button(toolBar, "ictb_move_left_16.png"));
                assertEquals(3, source.getAllItems().size());
            } else {
                // Move-all empties the source and puts all three items on the target (the one
                // already moved plus the remaining two). Move-all-left then refills the source.
                click(button(toolBar, "ictb_move_all_right_16.png"));
                assertFalse(source.hasMoreElements());
                assertEquals(3, target.getAllItems().size());
                click(button(toolBar, "ictb_move_all_left_16.png"));
                assertTrue(source.hasMoreElements());
            }
            // Both branches end with every item back on the source.
            assertFalse(target.hasMoreElements());
            // Each source gets its own frame, so the frame is disposed before the next pass opens
            // another.
            frame.dispose();
        }
    }

    @Test
    public void toolTipsNameTheSides() throws Exception {
        ACMComponentToComponent<String> c2c = show(new ACMDefaultMoveableList<String>("List", Arrays.asList("a")),
                new ACMDefaultMoveableList<String>("Target", new ArrayList<String>()));
        final JButton right = button(c2c.getToolBar(), "ictb_move_right_16.png");
        onEdt(new Runnable() {
            public void run() {
                // Every mouse listener on the button is called directly with a mouse-entered
                // event, and only then is the tool tip read. The expected text names the target by
                // its title, "Target".
                for (java.awt.event.MouseListener l : right.getMouseListeners()) {
                    l.mouseEntered(new MouseEvent(right, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
                }
            }
        });
        assertEquals("Move selected items to Target", right.getToolTipText());
    }

    @Test
    public void movesWithChildrenFromATreeIntoAPrototypedTreeThatKeepsItsItems() throws Exception {
        // The source tree is root, then "a" with its own child "a1".
        MovableTreeModel<String> sourceModel = tree("root", "a");
        ((MovableItem<String>) sourceModel.getChild(sourceModel.getRoot(), 0)).add(new MovableItem<String>("a1"));
        final ACMDefaultMoveableTree<String> source = new ACMDefaultMoveableTree<String>("Source", sourceModel);
        // The prototyped target starts out with "proto" holding "p".
        ACMDefaultMoveablePrototypedTree<String> target = new ACMDefaultMoveablePrototypedTree<String>("Target", tree("proto", "p"));
        ACMComponentToComponent<String> c2c = show(source, target);

        onEdt(new Runnable() {
            public void run() {
                // Row 1 is "a", because row 0 is the root.
                source.setSelectionRow(1);
            }
        });
        click(button(c2c.getToolBar(), "ictb_move_with_child_16.png"));
        MovableItem<String> proto = (MovableItem<String>) target.getAllItems().iterator().next().getParent();
        // containsAll ignores order and placement. The target keeps its prototype items and gains
        // "a" together with "a1", while the source is left with only its root.
        assertTrue(names(target.getAllItems()).containsAll(Arrays.asList("proto", "p", "a", "a1")));
        assertEquals(Arrays.asList("root"), names(source.getAllItems()));

        // removeAllItems leaves the prototype item "p" in place.
        target.removeAllItems();
        assertTrue(names(target.getAllItems()).contains("p"));
    }

    @Test
    public void doubleClickAndDragAndDropMoveItems() throws Exception {
        // The list starts with "a" and "b", and the ACMTable side starts with one row, "c".
        final ACMDefaultMoveableList<String> list = new ACMDefaultMoveableList<String>("List", Arrays.asList("a", "b"));
        ACMTable table = acmTable(10, "c");
        show(list, new ACMDefaultMovableACMTable<String>(table));
        waitForRows(table, 1);

        select(list);
        // A double-click moves the selected item across. The table grows from 1 row to 2 once it
        // reloads, and the list drops to one item. The double-click on the table below moves it
        // back.
        doubleClick(list);
        waitForRows(table, 2);
        assertEquals(1, list.getModel().getSize());
        select(table);
        doubleClick(table);
        waitForRows(table, 1);
        assertEquals(2, list.getModel().getSize());
        // The first frame is disposed here because the second show reuses the same list and
        // replaces the frame field.
        frame.dispose();

        final ACMDefaultMoveableTable<String> target = new ACMDefaultMoveableTable<String>("Table", new ArrayList<String>(), EXTRACTOR);
        show(list, target);
        select(list);
        onEdt(new Runnable() {
            public void run() {
                list.getTransferHandler().getSourceActions(list);
                // The import is given a null Transferable and still moves the list's selected item
                // onto the target table. This shows the handler moves the current selection rather
                // than reading dragged data.
                assertTrue(list.getTransferHandler().importData(target, null));
            }
        });
        // The target gains one row, and the list keeps one of its two items.
        assertEquals(1, target.getRowCount());
        assertEquals(1, list.getModel().getSize());
    }

    @Test
    public void dragsARowFromOneACMTableToTheOther() throws Exception {
        final ACMTable left = acmTable(10, "a", "b");
        final ACMTable right = acmTable(10, "c");
        show(new ACMDefaultMovableACMTable<String>(left), new ACMDefaultMovableACMTable<String>(right));
        waitForRows(left, 2);
        waitForRows(right, 1);
        select(left);
        onEdt(new Runnable() {
            public void run() {
                // A private clipboard stands in for the drag data. The left table exports its
                // selected row into it, and the right table imports it through a TransferSupport.
                // Although the export asks for COPY, the row leaves the left table, as the final
                // wait shows.
                Clipboard drag = new Clipboard("drag");
                left.getTransferHandler().exportToClipboard(left, drag, TransferHandler.COPY);
                assertTrue(right.getTransferHandler().importData(new TransferHandler.TransferSupport(right, drag.getContents(null))));
            }
        });
        waitForRows(right, 2);
        waitForRows(left, 1);
    }

    @Test
    public void aDisabledMoverDoesNotMoveOnDoubleClick() throws Exception {
        ACMDefaultMoveableList<String> list = new ACMDefaultMoveableList<String>("List", Arrays.asList("a", "b"));
        final ACMComponentToComponent<String> c2c = show(list, new ACMDefaultMoveableList<String>("Target", new ArrayList<String>()));
        select(list);
        onEdt(new Runnable() {
            public void run() {
                // The whole mover is disabled, so the double-click below must leave both items on
                // the list.
                c2c.setEnabled(false);
            }
        });
        doubleClick(list);
        assertEquals(2, list.getModel().getSize());
    }

    @Test
    public void aDisabledMoverDoesNotMoveByDragBetweenTables() throws Exception {
        final ACMTable left = acmTable(10, "a", "b");
        final ACMTable right = acmTable(10, "c");
        final ACMComponentToComponent<String> c2c = show(new ACMDefaultMovableACMTable<String>(left),
                new ACMDefaultMovableACMTable<String>(right));
        waitForRows(left, 2);
        waitForRows(right, 1);
        // The array lets the Runnable hand back the screen positions it reads on the event thread.
        final Point[] ends = new Point[2];
        onEdt(new Runnable() {
            public void run() {
                c2c.setEnabled(false);
                ends[0] = left.getLocationOnScreen();
                ends[1] = right.getLocationOnScreen();
            }
        });
        // a real drag with the pointer, from the first row of the left table onto the right one
        Robot robot = new Robot();
        robot.mouseMove(ends[0].x + 20, ends[0].y + 5);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        for (int i = 1; i <= 10; i++) {
            // The pointer starts 20 px right and 5 px below the left table's corner and moves a
            // tenth of the distance each step, pausing 50 ms between steps. For example, with the
            // left table at x 100 and the right at x 400, step 5 puts the pointer at 100 + 20 +
            // 150 = 270.
            robot.mouseMove(ends[0].x + 20 + (ends[1].x - ends[0].x) * i / 10, ends[0].y + 5 + (ends[1].y - ends[0].y) * i / 10);
            robot.delay(50);
        }
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.waitForIdle();
        // The pause gives any reload time to finish, so unchanged counts mean nothing moved.
        Thread.sleep(500);
        assertEquals(2, left.getRowCount());
        assertEquals(1, right.getRowCount());
    }

    @Test
    public void sortsListAndTableSides() throws Exception {
        ACMDefaultMoveableList<String> list = new ACMDefaultMoveableList<String>("List", Arrays.asList("b", "c", "a"));
        ACMDefaultMoveableTable<String> table = new ACMDefaultMoveableTable<String>("Table", Arrays.asList("b", "c", "a"), EXTRACTOR);
        // The no-argument sort uses natural order, and sort(Collections.reverseOrder()) flips it.
        // List and table sides must agree in both cases.
        list.sort();
        table.sort();
        assertEquals(Arrays.asList("a", "b", "c"), names(list.getAllItems()));
        assertEquals(Arrays.asList("a", "b", "c"), names(table.getAllItems()));
        list.sort(Collections.reverseOrder());
        table.sort(Collections.reverseOrder());
        assertEquals(Arrays.asList("c", "b", "a"), names(list.getAllItems()));
        assertEquals(Arrays.asList("c", "b", "a"), names(table.getAllItems()));
    }

    @Test
    public void removingWithNothingSelectedLeavesTheItems() {
        ACMDefaultMoveableList<String> list = new ACMDefaultMoveableList<String>("List", Arrays.asList("a"));
        // With nothing selected, removal changes nothing: the list keeps "a", and the tree keeps
        // its root and "b".
        list.removeSelectedItems();
        assertEquals(1, list.getModel().getSize());
        ACMDefaultMoveableTree<String> tree = new ACMDefaultMoveableTree<String>("Tree", tree("a", "b"));
        tree.removeSelectedItems();
        assertEquals(2, tree.getAllItems().size());
    }

    @Test
    public void movesAllRowsOfAPagedTableNotOnlyThePageShown() throws Exception {
        // A page size of 2 over five rows means only two rows show at first, yet move-all must
        // carry all five to the target.
        ACMTable table = acmTable(2, "a", "b", "c", "d", "e");
        ACMDefaultMovableACMTable<String> source = new ACMDefaultMovableACMTable<String>(table);
        ACMDefaultMoveableList<String> target = new ACMDefaultMoveableList<String>("Target", new ArrayList<String>());
        ACMComponentToComponent<String> c2c = show(source, target);
        waitForRows(table, 2);
        click(button(c2c.getToolBar(), "ictb_move_all_right_16.png"));
        assertEquals(5, target.getModel().getSize());
        assertFalse(source.hasMoreElements());
    }

    @Test
    public void sizesInPercentGiveThoseShares() throws Exception {
        ACMComponentToComponent<String> c2c = show(new ACMDefaultMoveableList<String>("List", Arrays.asList("a")),
                new ACMDefaultMoveableList<String>("Target", new ArrayList<String>()));
        // The percentages become resize weights divided by 100: 5 gives 0.05 on column 1, and 100
        // gives 1.0 on column 3.
        c2c.setComponentsSizeInPercentile(5, 100);
        assertEquals(0.05, ((FormLayout) c2c.getLayout()).getColumnSpec(1).getResizeWeight(), 1e-9);
        assertEquals(1.0, ((FormLayout) c2c.getLayout()).getColumnSpec(3).getResizeWeight(), 1e-9);
    }

    @Test
    public void treeModelInsertsCopiesUnderEachParentAndIgnoresTheRoot() {
        MovableTreeModel<String> model = tree("root", "x", "y");
        MovableItem<String> root = (MovableItem<String>) model.getRoot();
        MovableItem<String> x = (MovableItem<String>) root.getChildAt(0);
        MovableItem<String> y = (MovableItem<String>) root.getChildAt(1);
        // One node is inserted under both "x" and "y", and afterwards each parent's first child
        // points back to that parent. If the same node had been moved instead of copied, "x" would
        // have no child left and getChildAt(0) would throw.
        List<MovableItem<String>> nodes = Arrays.asList(new MovableItem<String>("n"));
        model.insertNodesInto(x, 0, nodes);
        model.insertNodesInto(y, 0, nodes);
        assertEquals(x, x.getChildAt(0).getParent());
        assertEquals(y, y.getChildAt(0).getParent());

        // Removing the root together with "x" drops only "x". The root stays the model's root and
        // keeps "y".
        model.removeNodesFromParent(new MovableItem[] {root, x});
        assertEquals(1, root.getChildCount());
        assertEquals(model.getRoot(), root);
    }

    @Test
    public void aNodeThatNeverHadChildrenEnumeratesAndRemovesNone() {
        // A leaf that never had children enumerates nothing, and removing nodes that are not its
        // children leaves its count at 0 without error.
        MovableItem<String> leaf = new MovableItem<String>("a");
        assertFalse(leaf.children().hasMoreElements());
        leaf.remove(Arrays.asList(new MovableItem<String>("b")));
        assertEquals(0, leaf.getChildCount());
    }

    private static void doubleClick(final JComponent c) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                // A synthetic MOUSE_CLICKED with button 1 and a click count of 2 is dispatched on
                // the event thread, so the component's own mouse listeners see it as a
                // double-click.
                c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON1_DOWN_MASK, 2, 2, 2, false, MouseEvent.BUTTON1));
            }
        });
    }
}
