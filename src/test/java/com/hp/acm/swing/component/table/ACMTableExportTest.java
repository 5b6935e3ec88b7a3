/*
 * Tests the Excel and PDF exports from button click to file contents. open shows the table and
 * waits for its first rows. export clicks a button, answers the save dialog and, for an existing
 * file, the overwrite question, then waits for the file to fill. readSheet and readText parse the
 * result with POI or iText. The models page 10 rows at a time, so an export holding every row
 * shows it reads past the visible page.
 */
package com.hp.acm.swing.component.table;

import static com.hp.acm.swing.component.table.TableFixture.EXTRACTOR;
import static com.hp.acm.swing.component.table.TableFixture.findIn;
import static com.hp.acm.swing.component.table.TableFixture.items;
import static com.hp.acm.swing.component.table.TableFixture.onEdt;
import static com.hp.acm.swing.component.table.TableFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.acm.swing.component.model.RowExtractor;
import com.hp.acm.swing.component.table.TableFixture.Item;
import com.hp.acm.swing.container.ApplicationStateManager;
import com.hp.acm.swing.examples.ExampleApplet;
import com.hp.acm.swing.examples.ExampleBrowser;
import com.hp.acm.swing.executor.JobExecutor;
import com.hp.acm.swing.utils.ACMSwingUtils;
import com.hp.acm.swing.utils.TextManager;
import com.jidesoft.grid.DefaultGroupTableModel;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The exports run as the application's jobs, so the table sits in a registered applet. The save
 * dialog and the overwrite question are answered as a user would.
 */
public class ACMTableExportTest {

    private ExampleApplet applet;
    private ACMTable table;
    private JFrame frame;

    @BeforeClass
    public static void lookAndFeel() {
        ACMSwingUtils.initLookAndFeel();
    }

    @After
    public void close() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                // Undoes the registration made in open before the frame is disposed.
                ApplicationStateManager.unregister(applet);
                frame.dispose();
            }
        });
    }

    private void open(final TableModel model) throws Exception {
        applet = new ExampleApplet();
        // The applet is loaded through ExampleBrowser off the event thread, before it is
        // registered and shown.
        new ExampleBrowser(new URL("http://localhost:8080/export/"), new HashMap<String, String>()).load(applet);
        onEdt(new Runnable() {
            public void run() {
                table = new ACMTable(model, new JobExecutor(null));
                frame = new JFrame();
                frame.add(applet);
                ApplicationStateManager.register(applet);
                applet.getContentPane().add(new ACMTableContainer(table));
                frame.setSize(600, 400);
                frame.setVisible(true);
            }
        });
        // Exports only start once the first page has rows.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return table.getRowCount() > 0;
            }
        });
    }

    private PagableTableModel<Item> model(RowExtractor<Item> extractor, int count) {
        PagableTableModel<Item> model = new PagableTableModel<Item>(
                new DefaultPagableTableModelProvider<Item>(items(count), extractor), extractor);
        // With a page of 10, the table shows only items 00 to 09 of 25 at first.
        model.setPageSize(10);
        return model;
    }

    /**
     * Clicks the button and saves to the file in the save dialog; when the file exists, answers the
     * question with yes.
     */
    private File export(final AbstractButton button, final File file) throws Exception {
        // Read before the click, because the export itself creates the file. It decides whether
        // the overwrite question must be answered.
        final boolean exists = file.exists();
        onEdt(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
        final JFileChooser chooser = showing(JFileChooser.class);
        onEdt(new Runnable() {
            public void run() {
                chooser.setSelectedFile(file);
                chooser.approveSelection();
            }
        });
        if (exists) {
            final JOptionPane question = showing(JOptionPane.class);
            onEdt(new Runnable() {
                public void run() {
                    assertEquals(TextManager.getInstance().getText("acm.table.export.dialog.file.exists.message"), question.getMessage());
                    // The message is checked first so the question is known to be the overwrite
                    // one. Yes then lets the export replace the file.
                    question.setValue(JOptionPane.YES_OPTION);
                }
            });
        }
        // Waits until the export has written something. File.length gives 0 for a missing file, so
        // the wait also covers the time before the file exists.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return file.length() > 0;
            }
        });
        return file;
    }

    private static <T> T showing(final Class<T> type) throws Exception {
        final Object[] found = new Object[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Window window : Window.getWindows()) {
                    // Every showing window is searched on each poll and the last match wins. The
                    // wait ends only when the component found is itself showing.
                    if (window.isShowing() && findIn(type, window, null) != null) {
                        found[0] = findIn(type, window, null);
                    }
                }
                return found[0] != null && ((Component) found[0]).isShowing();
            }
        });
        return type.cast(found[0]);
    }

    private static File newFile(String suffix) throws Exception {
        // createTempFile makes the file, so it is deleted at once. The export then finds no file
        // and asks no overwrite question, and deleteOnExit removes what it writes.
        File file = File.createTempFile("export", suffix);
        file.delete();
        file.deleteOnExit();
        return file;
    }

    private static HSSFSheet readSheet(File file) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            // HSSF reads the .xls format. The constructor reads the whole workbook, so the sheet
            // stays usable after the stream closes.
            return new HSSFWorkbook(in).getSheetAt(0);
        }
    }

    private static String readText(File file) throws Exception {
        PdfReader reader = new PdfReader(file.getPath());
        PdfTextExtractor extractor = new PdfTextExtractor(reader);
        StringBuilder text = new StringBuilder();
        // PdfReader numbers pages from 1. A newline after each page keeps text from two pages
        // apart.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(extractor.getTextFromPage(page)).append('\n');
        }
        return text.toString();
    }

    private AbstractButton toolbarButton(String key) {
        return findIn(AbstractButton.class, applet.getContentPane(), TextManager.getInstance().getText(key));
    }

    @Test
    public void excelExportHoldsEveryRowTypedInViewOrderUnderAFrozenHeader() throws Exception {
        open(model(EXTRACTOR, 25));
        onEdt(new Runnable() {
            public void run() {
                // Moving view column 2 (Date) to the front gives Date, Name, Size, Flag. The
                // header checked below shows the export follows view order.
                table.moveColumn(2, 0);
            }
        });
        HSSFSheet sheet = readSheet(export(toolbarButton("acm.export.excel"), newFile(".xls")));

        HSSFRow header = sheet.getRow(0);
        assertEquals("Date Name Size Flag", header.getCell(0) + " " + header.getCell(1) + " " + header.getCell(2) + " " + header.getCell(3));
        // A horizontal split at 1 freezes the header row.
        assertEquals(1, sheet.getPaneInformation().getHorizontalSplitPosition());
        assertEquals(26, sheet.getLastRowNum());
        // Row 0 is the header, so row 25 holds item 24, dated 25 January 2020, which is 1 January
        // plus 24 days. Its size cell is a number, 18, not text.
        HSSFRow last = sheet.getRow(25);
        assertTrue(HSSFDateUtil.isCellDateFormatted(last.getCell(0)));
        assertEquals(new GregorianCalendar(2020, Calendar.JANUARY, 25).getTime(), last.getCell(0).getDateCellValue());
        assertEquals("item 24", last.getCell(1).getStringCellValue());
        assertEquals(HSSFCell.CELL_TYPE_NUMERIC, last.getCell(2).getCellType());
        assertEquals(18.0, last.getCell(2).getNumericCellValue(), 0);
    }

    @Test
    public void pdfExportHoldsTheHeaderAndEveryRowAndOverwritesAfterAsking() throws Exception {
        open(model(EXTRACTOR, 25));
        // Unlike newFile, this temp file is left in place, so export finds it and answers the
        // overwrite question with yes.
        File file = File.createTempFile("export", ".pdf");
        file.deleteOnExit();
        String text = readText(export(toolbarButton("acm.export.pdf"), file));

        // With no column moved, the header follows model order. All 25 names must appear although
        // the table shows only 10.
        assertTrue(text, text.contains("Name Size Date Flag"));
        for (int i = 0; i < 25; i++) {
            assertTrue(text, text.contains(String.format("item %02d", i)));
        }
    }

    /**
     * Grouped by name, item 03 has no name: the other columns are typed by their own class.
     */
    @Test
    public void groupedExportsTypeEachColumnByItsOwnClassAndKeepANullGroupValue() throws Exception {
        RowExtractor<Item> extractor = new RowExtractor<Item>() {
            public Object getValueAt(Item row, int columnIndex) {
                // Item 03 is the one of size 21, so only its name comes back null. Every other
                // value follows EXTRACTOR.
                return columnIndex == 0 && row.size == 21 ? null : EXTRACTOR.getValueAt(row, columnIndex);
            }

            public int getColumnCount() {
                return EXTRACTOR.getColumnCount();
            }

            public String getColumnName(int column) {
                return EXTRACTOR.getColumnName(column);
            }

            public Class<?> getColumnClass(int columnIndex) {
                return EXTRACTOR.getColumnClass(columnIndex);
            }
        };
        DefaultGroupTableModel groups = new DefaultGroupTableModel(model(extractor, 25));
        // Grouping on column 0 groups by name, the null one included.
        groups.addGroupColumn(0);
        open(groups);

        HSSFSheet sheet = readSheet(export(table.getExportToExcelButton(), newFile(".xls")));
        assertEquals(26, sheet.getLastRowNum());
        // Rows 1 to 25 must all keep column 1 numeric and column 2 date-formatted, whatever the
        // grouping does to the layout.
        for (int row = 1; row <= 25; row++) {
            assertEquals(HSSFCell.CELL_TYPE_NUMERIC, sheet.getRow(row).getCell(1).getCellType());
            assertTrue(HSSFDateUtil.isCellDateFormatted(sheet.getRow(row).getCell(2)));
        }
        // The PDF of the same grouped table must still reach the last item.
        String text = readText(export(table.getExportToPDFButton(), newFile(".pdf")));
        assertTrue(text, text.contains("item 24"));
    }

    /**
     * A name typed without the extension is saved with it, so an existing file of that name is
     * asked about; answering no and cancelling leaves it as it was.
     */
    @Test
    public void exportsAskBeforeOverwritingAFileNamedWithoutItsExtension() throws Exception {
        open(model(EXTRACTOR, 3));
        for (String suffix : new String[] {".xls", ".pdf"}) {
            File file = File.createTempFile("export", suffix);
            file.deleteOnExit();
            // typed is the temp file's path without its suffix. The temp file exists, so once the
            // export adds the suffix the overwrite question must appear.
            final File typed = new File(file.getPath().substring(0, file.getPath().length() - suffix.length()));
            final AbstractButton button = suffix.equals(".xls") ? table.getExportToExcelButton() : table.getExportToPDFButton();
            onEdt(() -> button.doClick());
            final JFileChooser chooser = showing(JFileChooser.class);
            onEdt(() -> {
                chooser.setSelectedFile(typed);
                chooser.approveSelection();
            });
            final JOptionPane question = showing(JOptionPane.class);
            // No brings the save dialog back instead of writing, and cancelling it ends the
            // export.
            onEdt(() -> question.setValue(JOptionPane.NO_OPTION));
            final JFileChooser again = showing(JFileChooser.class);
            onEdt(() -> again.cancelSelection());
            // The temp file was created empty, so length 0 shows it was not written.
            onEdt(() -> assertEquals(0, file.length()));
        }
    }

    @Test
    public void providerExportsUseTheProvidersColumnsAndAllItsRows() throws Exception {
        open(model(EXTRACTOR, 25));
        // A one-column extractor titled Label that gives each item's name. Exports given a
        // provider use its rows and columns instead of the table's 25.
        RowExtractor<Item> names = new RowExtractor<Item>() {
            public Object getValueAt(Item row, int columnIndex) {
                return row.name;
            }

            public int getColumnCount() {
                return 1;
            }

            public String getColumnName(int column) {
                return "Label";
            }

            public Class<?> getColumnClass(int columnIndex) {
                return String.class;
            }
        };
        // more rows than a short row number holds
        HSSFSheet sheet = readSheet(export(table.getExportToExcelButton(
                new DefaultPagableTableModelProvider<Item>(items(32800), names)), newFile(".xls")));
        assertEquals("Label", sheet.getRow(0).getCell(0).getStringCellValue());
        assertEquals(HSSFCellStyle.BORDER_MEDIUM, sheet.getRow(0).getCell(0).getCellStyle().getBorderRight());
        // Row 0 is the header, so the 32800th item, item 32799, lands in row 32800, past the 32767
        // a short can hold.
        assertEquals("item 32799", sheet.getRow(32800).getCell(0).getStringCellValue());

        String text = readText(export(table.getExportToPDFButton(
                new DefaultPagableTableModelProvider<Item>(items(3), names)), newFile(".pdf")));
        // With one column, each row is its own line in the extracted text, right after the header.
        assertTrue(text, text.contains("Label\nitem 00\nitem 01\nitem 02"));
    }
}
