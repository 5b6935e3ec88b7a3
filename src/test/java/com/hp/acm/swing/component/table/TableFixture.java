package com.hp.acm.swing.component.table;

import com.hp.acm.swing.component.model.RowExtractor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

/**
 * Rows, extractor and helpers shared by the table tests.
 */
class TableFixture {

    static class Item {
        final String name;
        final Integer size;
        final Date date;
        final Boolean flag;

        Item(int i) {
            name = String.format("item %02d", i);
            // a permutation of 0..24, so sorting by size reorders the rows
            size = (i * 7) % 25;
            date = new GregorianCalendar(2020, Calendar.JANUARY, 1 + i).getTime();
            flag = i % 2 == 0;
        }
    }

    static final RowExtractor<Item> EXTRACTOR = new RowExtractor<Item>() {
        public Object getValueAt(Item row, int columnIndex) {
            switch (columnIndex) {
            case 0: return row.name;
            case 1: return row.size;
            case 2: return row.date;
            default: return row.flag;
            }
        }

        public int getColumnCount() {
            return 4;
        }

        public String getColumnName(int column) {
            return new String[] {"Name", "Size", "Date", "Flag"}[column];
        }

        public Class<?> getColumnClass(int columnIndex) {
            return new Class<?>[] {String.class, Integer.class, Date.class, Boolean.class}[columnIndex];
        }
    };

    static List<Item> items(int count) {
        List<Item> items = new ArrayList<Item>();
        for (int i = 0; i < count; i++) {
            items.add(new Item(i));
        }
        return items;
    }

    /**
     * Polls the condition on the event thread until it holds (10 s at most).
     */
    static void waitFor(final Callable<Boolean> condition) throws Exception {
        final boolean[] result = new boolean[1];
        for (int i = 0; i < 500; i++) {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    try {
                        result[0] = condition.call();
                    } catch (Exception e) {
                        result[0] = false;
                    }
                }
            });
            if (result[0]) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * @return the first component of the type in the containers or any window, null when none
     */
    static <T> T find(Class<T> type, Container... roots) {
        List<Container> all = new ArrayList<Container>();
        for (Container root : roots) {
            all.add(root);
        }
        for (Window window : Window.getWindows()) {
            all.add(window);
        }
        for (Container root : all) {
            T found = findIn(type, root, null);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * @return the first component of the type below root whose tooltip or text is the given one
     *         (any when text is null)
     */
    @SuppressWarnings("unchecked")
    static <T> T findIn(Class<T> type, Container root, String text) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && (text == null || text.equals(textOf(c)))) {
                return (T) c;
            }
            if (c instanceof Container) {
                T found = findIn(type, (Container) c, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String textOf(Component c) {
        if (c instanceof javax.swing.AbstractButton) {
            javax.swing.AbstractButton b = (javax.swing.AbstractButton) c;
            return b.getToolTipText() != null ? b.getToolTipText() : b.getText();
        }
        if (c instanceof javax.swing.JLabel) {
            return ((javax.swing.JLabel) c).getText();
        }
        return null;
    }
}
