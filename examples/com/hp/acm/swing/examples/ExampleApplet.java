package com.hp.acm.swing.examples;

import com.hp.acm.swing.component.model.RowExtractor;
import com.hp.acm.swing.component.table.ACMTable;
import com.hp.acm.swing.component.table.ACMTableContainer;
import com.hp.acm.swing.component.table.DefaultPagableTableModelProvider;
import com.hp.acm.swing.component.table.PagableTableModel;
import com.hp.acm.swing.container.ACMBasicApplet;

import java.util.Arrays;
import java.util.List;

/**
 * A small applet on the library: a table of servers whose column widths, order, visibility and
 * sorting are kept in the personalization item "servers" of the context "example". The table
 * container loads the first page when it is first painted.
 */
public class ExampleApplet extends ACMBasicApplet {

	private static final String[] COLUMNS = { "Name", "Address", "State" };

	private static final List<String[]> SERVERS = Arrays.asList(
			new String[] { "alpha", "alpha.example.com", "Up" },
			new String[] { "beta", "beta.example.com", "Down" },
			new String[] { "gamma", "gamma.example.com", "Up" });

	private ACMTable table;

	@Override
	protected String getDefaultTextResourcesPath() {
		return "com/hp/acm/swing/examples/ExampleTexts";
	}

	@Override
	public void init() {
		super.init();

		RowExtractor<String[]> extractor = new RowExtractor<String[]>() {
			public Object getValueAt(String[] row, int columnIndex) {
				return row[columnIndex];
			}

			public int getColumnCount() {
				return COLUMNS.length;
			}

			public String getColumnName(int column) {
				return COLUMNS[column];
			}

			public Class<?> getColumnClass(int columnIndex) {
				return String.class;
			}
		};
		table = new ACMTable(new PagableTableModel<String[]>(
				new DefaultPagableTableModelProvider<String[]>(SERVERS, extractor), extractor));
		table.setPersonalizationContext("example");
		table.setPersonalizationItem("servers");
		getContentPane().add(new ACMTableContainer(table));
	}

	public ACMTable getTable() {
		return table;
	}
}
