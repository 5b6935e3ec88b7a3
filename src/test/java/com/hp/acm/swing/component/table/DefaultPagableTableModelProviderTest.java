package com.hp.acm.swing.component.table;

import static com.hp.acm.swing.component.table.TableFixture.EXTRACTOR;
import static com.hp.acm.swing.component.table.TableFixture.items;
import static org.junit.Assert.assertEquals;

import com.hp.acm.swing.component.table.TableFixture.Item;
import com.hp.acm.swing.utils.ACMFilterCriteria;
import com.hp.acm.swing.utils.ACMSwingUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;

import org.junit.Test;

public class DefaultPagableTableModelProviderTest {

    private static String names(List<Item> page) {
        StringBuilder result = new StringBuilder();
        for (Item item : page) {
            result.append(item.name.substring(5)).append(' ');
        }
        return result.toString().trim();
    }

    @Test
    public void pagesAreZeroBasedSlicesOfTheFilteredSortedRows() {
        DefaultPagableTableModelProvider<Item> provider = new DefaultPagableTableModelProvider<Item>(items(25), EXTRACTOR);
        assertEquals("20 21 22 23 24", names(provider.getPage(2, 10)));
        assertEquals("", names(provider.getPage(3, 10)));
        // flag ascending (false first), then size descending
        assertEquals("07 21 03", names(provider.getPage(0, 3, new SortedColumn(3, true), new SortedColumn(1, false))));
        List<FilteredColumn> sizeAtLeast20 = Collections.singletonList(
                new FilteredColumn(1, new ACMColumnFilter(ACMFilterCriteria.ge, 20, 1)));
        assertEquals(5, provider.getPage(0, PagableTableModelProvider.NO_PAGING, sizeAtLeast20).size());
        assertEquals(25, provider.getPage(0, PagableTableModelProvider.AUTO_PAGING, Collections.<FilteredColumn>emptyList()).size());
    }

    @Test
    public void aRegisteredRowComparatorSortsButFiltersCompareCellValues() {
        DefaultPagableTableModelProvider<Item> provider = new DefaultPagableTableModelProvider<Item>(items(25), EXTRACTOR);
        provider.setComparator(1, new Comparator<Item>() {
            public int compare(Item o1, Item o2) {
                return o1.name.compareTo(o2.name);
            }
        });
        List<FilteredColumn> sizeAtLeast20 = Collections.singletonList(
                new FilteredColumn(1, new ACMColumnFilter(ACMFilterCriteria.ge, 20, 1)));
        assertEquals("03 07 10 14 21", names(provider.getPage(0, 10, sizeAtLeast20, new SortedColumn(1, true))));
    }

    @Test
    public void removingAllRowsReportsTheRowsThatWereThere() {
        PagableTableModel<Item> model = new PagableTableModel<Item>(null, EXTRACTOR);
        model.setRows(items(3));
        JTable table = new JTable(model);
        table.setAutoCreateRowSorter(true);
        model.removeAllRows();
        assertEquals(0, table.getRowCount());
    }

    @Test
    public void aFilterTypeCanBeRegisteredBeforeAnyHeaderBuiltAnEditor() {
        ACMSwingUtils.initLookAndFeel();
        new ACMFilterableTableHeader(new JTable().getColumnModel()).addFilterComponent(Item.class, new ACMTextFilter());
    }
}
