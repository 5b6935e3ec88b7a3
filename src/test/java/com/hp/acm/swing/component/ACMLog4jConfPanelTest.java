/*
 * Checks ACMLog4jConfPanel against a small log4j setup built once per class: a rolling file
 * appender, a plain file appender and a console appender, spread over three loggers. The panel's
 * tree lists each appender with its loggers beneath it. Selecting a node shows the matching card:
 * appender, logger, or the all-loggers card for the root. Each card's Apply button sets the level
 * chosen in its combo. The appenders stay on the shared log4j loggers until tearDownClass removes
 * them and restores the root level.
 */
package com.hp.acm.swing.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ACMLog4jConfPanelTest {

	/**
	 * Static because they are created in setUpClass and shared by both tests.
	 */
	private static RollingFileAppender rolling;
	private static FileAppender plain;
	private static ConsoleAppender console;
	/**
	 * log4j returns the same logger for a name, so these are global and outlive the tests unless
	 * cleaned up.
	 */
	private static Logger a = Logger.getLogger("components.test.a");
	private static Logger b = Logger.getLogger("components.test.b");
	private static Logger c = Logger.getLogger("components.test.c");
	private static Level rootLevel;

	@BeforeClass
	public static void setUpClass() throws Exception {
		ComponentsFixture.installLookAndFeel();
		// Both file appenders write under one directory in the system temp folder.
		File dir = new File(System.getProperty("java.io.tmpdir"), "components-log4j-test");
		rolling = new RollingFileAppender(new PatternLayout(), new File(dir, "rolling.log").getPath());
		rolling.setName("rolling");
		// 2048000 bytes, which the appender card reports as 2048 (and labels "2048 KB").
		rolling.setMaximumFileSize(2048000);
		rolling.setMaxBackupIndex(3);
		plain = new FileAppender(new PatternLayout(), new File(dir, "plain.log").getPath());
		plain.setName("plain");
		console = new ConsoleAppender(new PatternLayout());
		console.setName("console");
		// Wiring: rolling on a and b, plain on b only, console on c only; the tree assertions
		// mirror this.
		a.addAppender(rolling);
		b.addAppender(rolling);
		b.addAppender(plain);
		c.addAppender(console);
		rootLevel = Logger.getRootLogger().getLevel();
	}

	@AfterClass
	public static void tearDownClass() {
		// Appenders are removed so the global loggers do not keep writing to them after this
		// class.
		for (Logger logger : Arrays.asList(a, b, c)) {
			logger.removeAllAppenders();
		}
		Logger.getRootLogger().setLevel(rootLevel);
	}

	/**
	 * Finds a node by identity of its user object in preorder; returns null when none matches.
	 */
	private static DefaultMutableTreeNode node(JTree tree, Object userObject) {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		for (Object n : Collections.list(root.preorderEnumeration())) {
			if (((DefaultMutableTreeNode) n).getUserObject() == userObject) {
				return (DefaultMutableTreeNode) n;
			}
		}
		return null;
	}

	/**
	 * A set of the children's user objects, so the checks do not depend on child order.
	 */
	private static Set<Object> userObjects(DefaultMutableTreeNode parent) {
		Set<Object> objects = new HashSet<Object>();
		for (int i = 0; i < parent.getChildCount(); i++) {
			objects.add(((DefaultMutableTreeNode) parent.getChildAt(i)).getUserObject());
		}
		return objects;
	}

	private static <T extends ACMLog4jAbstractContentPane> T select(ACMLog4jConfPanel panel, Object userObject, Class<T> card) {
		JTree tree = ComponentsFixture.find(panel, JTree.class).get(0);
		// A null userObject selects the root, which shows the all-loggers card.
		DefaultMutableTreeNode n = userObject == null ? (DefaultMutableTreeNode) tree.getModel().getRoot() : node(tree, userObject);
		tree.setSelectionPath(new TreePath(n.getPath()));
		T pane = ComponentsFixture.find(panel, card).get(0);
		assertTrue(pane.isVisible());
		return pane;
	}

	private static void apply(ACMLog4jAbstractContentPane pane, String level) {
		// Sets the level in the card's first combo, then clicks only buttons whose direct parent
		// is the card.
		ComponentsFixture.find(pane, JComboBox.class).get(0).setSelectedItem(level);
		for (JButton button : ComponentsFixture.find(pane, JButton.class)) {
			// Apply, not the combo's arrow.
			if (button.getParent() == pane) {
				button.doClick(0);
			}
		}
	}

	@Test
	public void treeShowsAppendersWithTheirLoggersAndApplySetsLevels() {
		ACMLog4jConfPanel panel = new ACMLog4jConfPanel();
		JTree tree = ComponentsFixture.find(panel, JTree.class).get(0);
		assertEquals(new HashSet<Object>(Arrays.asList(a, b)), userObjects(node(tree, rolling)));
		assertEquals(Collections.singleton(b), userObjects(node(tree, plain)));
		assertEquals(Collections.singleton(c), userObjects(node(tree, console)));

		ACMLog4jAppenderContentPane appenderPane = select(panel, rolling, ACMLog4jAppenderContentPane.class);
		assertEquals("rolling", appenderPane.getAppenderName());
		assertEquals(2048, appenderPane.getAppenderMaxFileSize());
		assertEquals(3, appenderPane.getAppenderMaxBackupIndex());
		JTable table = ComponentsFixture.find(appenderPane, JTable.class).get(0);
		// Selects the first two rows, so Apply reaches both a and b.
		table.setRowSelectionInterval(0, 1);
		apply(appenderPane, "ERROR");
		assertEquals(Level.ERROR, a.getLevel());
		assertEquals(Level.ERROR, b.getLevel());

		ACMLog4jLoggerContentPane loggerPane = select(panel, a, ACMLog4jLoggerContentPane.class);
		assertEquals(rolling.getFile(), loggerPane.getLoggerAppenderFile());
		apply(loggerPane, "WARN");
		assertEquals(Level.WARN, a.getLevel());

		// c is set to INFO first; after the all-loggers Apply, a and b take DEBUG while c keeps
		// INFO.
		c.setLevel(Level.INFO);
		apply(select(panel, null, ACMLog4jAllContentPane.class), "DEBUG");
		assertEquals(Level.DEBUG, a.getLevel());
		assertEquals(Level.DEBUG, b.getLevel());
		assertEquals(Level.INFO, c.getLevel());
	}

	@Test
	public void cardsShowOnlyTheSelectedAppendersValues() {
		ACMLog4jAppenderContentPane appenderPane = new ACMLog4jAppenderContentPane();
		JComboBox levels = ComponentsFixture.find(appenderPane, JComboBox.class).get(0);
		ComponentsFixture.find(appenderPane, JTable.class).get(0).clearSelection();
		// With no table row selected, the level combo is disabled.
		assertFalse(levels.isEnabled());

		appenderPane.updateContent(rolling, Arrays.asList(a, b));
		// The second update must replace the first appender's values, so no label may still read
		// "2048 KB" or "3".
		appenderPane.updateContent(plain, Arrays.asList(b));
		for (JLabel label : ComponentsFixture.find(appenderPane, JLabel.class)) {
			assertFalse(label.getText(), label.getText().equals("2048 KB") || label.getText().equals("3"));
		}

		ACMLog4jLoggerContentPane loggerPane = new ACMLog4jLoggerContentPane();
		loggerPane.updateContent(a, rolling);
		loggerPane.updateContent(c, console);
		// After switching to the console appender, the file shown is a single space rather than
		// the rolling file's path.
		assertEquals(" ", loggerPane.getLoggerAppenderFile());
	}
}
