/*
 * Lays out two moveable components side by side with a move toolbar between them, and moves
 * MovableItems between them through toolbar buttons, double clicks and drag and drop. The
 * constructor detects which sides are trees, builds the toolbar, lays out the panels and wires the
 * listeners. Every move goes through ComponentMoveHandler, which adds items to one side, removes
 * them from the other and then recomputes the toolbar buttons from each side's contents and
 * selection. One transfer handler is shared by both sides' click components: it records where a
 * drag began and, on a drop, moves the current selection rather than anything carried by the drag.
 */
package com.hp.acm.swing.component;

import com.hp.acm.swing.component.model.MovableItem;
import com.hp.acm.swing.component.table.ACMTableContainer;
import com.hp.acm.swing.utils.IconFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TreeSelectionEvent;

/**
 * A GUI to move items from one collection to another
 * 
 */

public class ACMComponentToComponent<E> extends JPanel
{

	/**
	 * Carries no payload and only lets Swing start a drag; importData reads each side's selection
	 * itself.
	 */
	private class ComponentTransferable implements Transferable
	{
	
		public DataFlavor[] getTransferDataFlavors()
		{
			DataFlavor tmp;

			try
			{
				// Parsing the MIME type can throw if its representation class cannot be loaded;
				// the fallback flavor keeps the returned flavor array non-empty.
				tmp = new DataFlavor("application/x-java-jvm-local-objectref");
			}
			catch (Throwable e)
			{
				tmp = DataFlavor.javaFileListFlavor;
			}
			return new DataFlavor[] { tmp };
		}
		
		public boolean isDataFlavorSupported(DataFlavor flavor)
		{
			return true;
		}
		
		/**
		 * Returns no data; importData in this class never asks for it.
		 */
		public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException
		{
			return null;
		}
	
	
	}

	/**
	 * Within this handler the field source hides the outer class's source side, so source here is
	 * the component a drag started from, not the moveable side.
	 */
	private class SourceComponentTransferHandler extends TransferHandler
	{

		/**
		 * Set in getSourceActions and cleared once a drop is accepted or a drag ends with NONE.
		 */
		private JComponent source;

		@Override
		public Icon getVisualRepresentation(Transferable t)
		{
			return IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ictb16_moveright.gif");
		}

		@Override
		protected void exportDone(JComponent source, Transferable data, int action)
		{
			super.exportDone(source, data, action);
			// A drag that moved nothing leaves no origin behind for a later drop or paste.
			if (action == NONE)
			{
				this.source = null;
			}
		}

		@Override
		protected Transferable createTransferable(JComponent c)
		{
			return new ComponentTransferable();
		}

		public boolean importData(JComponent comp, Transferable t)
		{

			// A drop is only allowed onto the opposite side, once per drag. A drop back onto the same
			// component, or from any other component, is refused.
			if (source == sourceClickComponent && comp == targetClickComponent)
			{
				source = null;
				// The moved items are the source side's current selection, since the Transferable
				// holds nothing.
				componentMoveHandler.moveToTarget();
				return true;
			}
			if (source == targetClickComponent && comp == sourceClickComponent)
			{
				source = null;
				componentMoveHandler.moveToSource();
				return true;
			}
			return false;
		}

		@Override
		public boolean canImport(JComponent comp, DataFlavor[] transferFlavors)
		{
			// For example, a drag started on the source click component can only be dropped over
			// the target click component; with no recorded origin every drop is refused.
			if (source == sourceClickComponent)
			{
				return comp == targetClickComponent;
			}
			if (source == targetClickComponent)
			{
				return comp == sourceClickComponent;
			}
			return false;
		}

		@Override
		public int getSourceActions(JComponent c)
		{
			// Swing asks for the source actions when a drag gesture starts, so recording the
			// component here marks the origin that canImport and importData compare against.
			this.source = c;
			return TransferHandler.COPY_OR_MOVE;
		}

	}

	/**
	 * Supplies the two side titles to the toolbar for its tooltips.
	 */
	public class ACMToolTipHandler implements ACMMoveToolTipListener
	{
		public String getSourceName()
		{
			return source.getTitle();
		}

		public String getTargetName()
		{
			return target.getTitle();
		}

	}

	/**
	 * Any selection change on either side re-evaluates the two single-move buttons.
	 */
	public class ACMMoveSelectionHandler implements ACMMoveSelectionListener
	{

		public void valueChanged(TreeSelectionEvent e)
		{
			handleSelectionComponent();
		}

		public void valueChanged(ListSelectionEvent e)
		{

			handleSelectionComponent();
		}

	}

	/**
	 * Central move logic, registered both as the toolbar's move listener and as the double-click
	 * listener on list and table sides.
	 */
	class ComponentMoveHandler extends MouseAdapter implements ACMMoveListener
	{

		@SuppressWarnings("unchecked")
		public void moveToTarget()
		{
			
			// A list side returns null and a table side an empty collection when nothing is
			// selected; the check covers both. The target gets the items before the source removes
			// its selection, which removeSelectedItems reads again.
			Collection<MovableItem<E>> selected = source.getSelectedItems();
			if (selected != null && selected.size() > 0 )
			{
				// The flag tells the receiving side whether it is a tree.
				target.addItems(selected, hierarchialTarget);
				source.removeSelectedItems();
			}
			
			// Runs even when nothing moved, so the buttons always reflect the current state.
			updateToolBarEnablement();
		}
		
		@SuppressWarnings("unchecked")
		public void moveToSource()
		{
			Collection<MovableItem<E>> selected = target.getSelectedItems();
			if (selected != null && selected.size() > 0)
			{
				source.addItems(selected, hierarchialSource);
				target.removeSelectedItems();
			}

			updateToolBarEnablement();

		}

		@SuppressWarnings("unchecked")
		public void moveAllToTarget()
		{

			// For an empty source nothing is added or removed; only the buttons are refreshed.
			Collection<MovableItem<E>> allItems = source.getAllItems();
			if (allItems != null && allItems.size() > 0)
			{
				target.addItems(allItems, hierarchialTarget);
				source.removeAllItems();
			}

			updateToolBarEnablement();

		}

		@SuppressWarnings("unchecked")
		public void moveAllToSource()
		{
			Collection<MovableItem<E>> allItems = target.getAllItems();
			if (allItems != null && allItems.size() > 0)
			{
				source.addItems(allItems, hierarchialSource);
				target.removeAllItems();
			}
			updateToolBarEnablement();
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		public void moveWithChildrenToTarget()
		{
			// Only a tree source supports this move; for any other source the call does nothing,
			// not even a button refresh.
			if (hierarchialSource)
			{

				Collection<MovableItem<E>> selected = source.getSelectedItems();
				if (selected != null && selected.size() > 0)
				{
					target.addItemsWithChildren(selected, hierarchialTarget);
					source.removeSelectedItems();
				}
				updateToolBarEnablement();
			}
		}

		/**
		 * Move-all and with-children buttons follow whether a side holds any items; the
		 * single-move buttons are set the same way and then narrowed by handleSelectionComponent
		 * to need a selection. For example, a target with 3 items and none selected first enables
		 * move-to-source, then disables it.
		 */
		public void updateToolBarEnablement()
		{
			boolean targetHasMoreElements = target.hasMoreElements();
			boolean sourceHasMoreElements = source.hasMoreElements();

			toolBar.setMoveToSourceEnabled(targetHasMoreElements);
			toolBar.setMoveAllToSourceEnabled(targetHasMoreElements);

			toolBar.setMoveToTargetEnabled(sourceHasMoreElements);
			toolBar.setMoveAllToTargetEnabled(sourceHasMoreElements);
			toolBar.setMoveWithChildrenToTargetEnabled(sourceHasMoreElements);

			handleSelectionComponent();

		}

		@Override
		public void mouseClicked(MouseEvent e)
		{
			// Reacts only to a left-button double click while this panel is enabled.
			if (isEnabled() && SwingUtilities.isLeftMouseButton(e))
			{
				if ((e.getClickCount() == 2))
				{
					// Compared against the click component, so a table side reacts to clicks on
					// its table rather than its container.
					if (e.getSource().equals(getClickComponent(source)))
					{
						moveToTarget();
					}
					else if (e.getSource().equals(getClickComponent(target)))
					{
						moveToSource();
					}
				}

			}
		}

	}

	/**
	 * The two moveable sides; items flow between them.
	 */
	private ACMMoveableComponent<E, MovableItem<E>> source;
	private ACMMoveableComponent<E, MovableItem<E>> target;
	/**
	 * Components placed in the layout; the click components below are the ones that receive mouse
	 * and drag events.
	 */
	private Component sourceComponent;
	private Component targetComponent;
	private Component sourceClickComponent;
	private Component targetClickComponent;

	private ACMMoveToolBar toolBar;
	private JToolBar optionalToolBar;
	/**
	 * True only when the matching side is an ACMDefaultMoveableTree.
	 */
	private boolean hierarchialSource;
	private boolean hierarchialTarget;
	private ACMTitledPanel sourcePanel;
	private ACMTitledPanel targetPanel;
	/**
	 * Chooses the side column specs in addGui and setSymmetricLayout.
	 */
	private boolean symmetricLayout = true;
	private FormLayout layout;
	private SourceComponentTransferHandler transferHandler;
	/**
	 * One installer per supported component kind.
	 */
	private Set<TransferHandlerSupport> handlers;
	/**
	 * Initialised at declaration so it exists before any constructor body runs.
	 */
	private ComponentMoveHandler componentMoveHandler = new ComponentMoveHandler();

	/**
	 * Use {@link #ACMComponentToComponent(ACMMoveableComponent, ACMMoveableComponent, JToolBar)}
	 */
	private ACMComponentToComponent()
	{
		// Builds only the drag support; the public constructors call this first through this().
		this.transferHandler = new SourceComponentTransferHandler();
		this.handlers = new HashSet<TransferHandlerSupport>();

		// JList, JTable and JTree are unrelated classes, so at most one of these installers
		// matches a given component.
		this.handlers.add(new TransferHandlerSupport<JList>()
		{

			@Override
			protected Class<JList> getComponentClass()
			{
				return JList.class;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void installTransferHandler(JList c)
			{
				c.setTransferHandler(transferHandler);
				c.setDragEnabled(true);
			}

		});

		this.handlers.add(new TransferHandlerSupport<JTable>()
		{

			@Override
			protected Class<JTable> getComponentClass()
			{
				return JTable.class;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void installTransferHandler(JTable c)
			{
				c.setDragEnabled(true);
				c.setTransferHandler(transferHandler);
			}

		});

		this.handlers.add(new TransferHandlerSupport<JTree>()
		{

			@Override
			protected Class<JTree> getComponentClass()
			{
				return JTree.class;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void installTransferHandler(JTree c)
			{
				c.setTransferHandler(transferHandler);
				c.setDragEnabled(true);
			}

		});

	}

	public ACMComponentToComponent(ACMMoveableComponent<E, MovableItem<E>> source, ACMMoveableComponent<E, MovableItem<E>> target)
	{
		this(source, target, null);
	}

	public ACMComponentToComponent(ACMMoveableComponent<E, MovableItem<E>> source, ACMMoveableComponent<E, MovableItem<E>> target, JToolBar optionalToolBar)
	{
		this();

		this.source = source;
		this.target = target;
		this.optionalToolBar = optionalToolBar;

		// A tree side changes which toolbar is built, whether double clicks are wired and whether
		// move-with-children acts.
		if (source instanceof ACMDefaultMoveableTree)
		{
			hierarchialSource = true;
		}
		else
		{
			hierarchialSource = false;
		}

		if (target instanceof ACMDefaultMoveableTree)
		{
			hierarchialTarget = true;
		}
		else
		{
			hierarchialTarget = false;
		}

		if (hierarchialSource)
		{
			toolBar = new ACMMoveToolBar(true, false, false, false, false);
		}
		else
		{
			toolBar = new ACMMoveToolBar();
		}
		
		toolBar.addACMMoveListener(componentMoveHandler);
		toolBar.addACMToolTipListener(new ACMToolTipHandler());

		// Needs the toolbar just created; addGui then creates the panels that the title and
		// toolbar setters rely on.
		handleSelectionComponent();

		addGui();

		addListeners();

		// Sets every button from the sides' initial contents.
		componentMoveHandler.updateToolBarEnablement();

	}

	public JToolBar getOptionalToolBar()
	{
		return optionalToolBar;
	}

	public void setMoveAllVisible(boolean visible)
	{
		if (toolBar != null)
		{
			toolBar.setMoveAllVisible(visible);
		}
	}

	public boolean isMoveAllVisible()
	{
		if (toolBar != null)
		{
			return toolBar.isMoveAllVisible();
		}
		return false;
	}

	public ACMMoveToolBar getToolBar()
	{
		return toolBar;
	}

	public Component getSourceComponent()
	{
		return source.getComponent();
	}

	public Component getTargetComponent()
	{
		return target.getComponent();
	}

	/**
	 * Gets the tool bar that is in the source panel
	 * 
	 */

	public JComponent getSourceToolBar()
	{
		return sourcePanel.getToolBar();
	}

	/**
	 * Sets the tool bar that is in the source panel
	 * 
	 */

	public void setSourceToolBar(JComponent sourceToolBar)
	{
		sourcePanel.setToolBar(sourceToolBar);
	}

	/**
	 * Gets the tool bar that is in the target panel
	 * 
	 */

	public JComponent getTargetToolBar()
	{
		return targetPanel.getToolBar();
	}

	/**
	 * Sets the tool bar that is in the target panel
	 * 
	 */

	public void setTargetToolBar(JComponent targetToolBar)
	{
		targetPanel.setToolBar(targetToolBar);
	}

	@SuppressWarnings("unchecked")
	private void installTransferHandler(Component c)
	{

		// The first installer whose class is a supertype of the component's runtime class wins; a
		// component of any other kind gets no handler, so it neither starts nor accepts drags.
		for (TransferHandlerSupport handler : handlers)
		{

			if (handler.getComponentClass().isAssignableFrom(c.getClass()))
			{
				handler.installTransferHandler(c);
				break;
			}

		}

	}

	private Container getComponentContainer(Component c)
	{

		// Scrollable components such as lists, tables and trees get a new scroll pane, other
		// containers are used as they are, and a plain component is wrapped in a BorderLayout
		// panel.
		if (c instanceof Scrollable)
		{
			return new JScrollPane(c);
		}
		else if (c instanceof Container)
		{
			return (Container) c;
		}

		JPanel panel = new JPanel(new BorderLayout());

		panel.add(c);

		return panel;

	}

	/**
	 * Layout the GUI of this component.
	 * 
	 */

	private void addGui()
	{

		sourceComponent = source.getComponent();
		targetComponent = target.getComponent();

		sourceClickComponent = getClickComponent(source);
		targetClickComponent = getClickComponent(target);
		installTransferHandler(sourceClickComponent);
		installTransferHandler(targetClickComponent);

		// Padding is left off for tables, scroll panes and table containers.
		boolean addPadding = !(sourceComponent instanceof JTable || sourceComponent instanceof JScrollPane || sourceComponent instanceof ACMTableContainer);

		sourcePanel = new ACMTitledPanel(source.getTitle(), getComponentContainer(sourceComponent), addPadding);

		addPadding = !(targetComponent instanceof JTable || targetComponent instanceof JScrollPane || targetComponent instanceof ACMTableContainer);

		targetPanel = new ACMTitledPanel(target.getTitle(), getComponentContainer(targetComponent), addPadding);

		if (symmetricLayout)
		{
			// Columns hold source, toolbar and target; the second row holds the optional toolbar
			// under the target. In the symmetric spec both side columns start at 50 or their
			// preferred width, whichever is larger, and share extra width equally.
			layout = new FormLayout("MIN(50;pref):grow(0.5), pref, MIN(50;pref):grow(0.5)", "fill:0:grow(1.00),pref");
		}
		else
		{
			layout = new FormLayout("pref, pref, pref", "fill:0:grow(1.00),pref");

		}

		setLayout(layout);

		CellConstraints cc = new CellConstraints();

		add(sourcePanel, cc.xy(1, 1));
		add(toolBar, cc.xy(2, 1));
		add(targetPanel, cc.xy(3, 1));

		// Added only when it has components; making it non-floatable keeps it in its cell.
		if (optionalToolBar != null && optionalToolBar.getComponentCount() > 0)
		{
			optionalToolBar.setFloatable(false);
			add(optionalToolBar, cc.xy(3, 2));
		}

	}

	public void setSourceTitle(String title)
	{
		sourcePanel.setTitle(title);
	}

	public void setTargetTitle(String title)
	{
		targetPanel.setTitle(title);
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		toolBar.setEnabled(enabled);
		sourceComponent.setEnabled(enabled);
		targetComponent.setEnabled(enabled);
		// A table side's drag starts from and drops onto its table, inside the container.
		sourceClickComponent.setEnabled(enabled);
		targetClickComponent.setEnabled(enabled);
		// Runs after the enabled flags change so the buttons are recomputed from the sides'
		// contents.
		componentMoveHandler.updateToolBarEnablement();
	}

	/**
	 * Update the enablement of the tool bar
	 */

	public void updateToolBarEnablement()
	{
		componentMoveHandler.updateToolBarEnablement();
	}

	public void addACMMoveListener(ACMMoveListener listener)
	{
		getToolBar().addACMMoveListener(listener);
	}

	public void removeACMMoveListener(ACMMoveListener listener)
	{
		getToolBar().removeACMMoveListener(listener);
	}

	/**
	 * Sets the relative size of both component in percentile. 50/50 is default, therefore use 50
	 * and 50. If you want to have twice as much size on the left use 66 and 33.
	 * 
	 */

	public void setComponentsSizeInPercentile(int leftComponent, int rightComponent)
	{
		// Each value is used both as the minimum width and as the grow fraction. For example, 66
		// and 5 give "MIN(66;pref):grow(0.66)" and "MIN(5;pref):grow(0.05)".
		layout.setColumnSpec(1, new ColumnSpec("MIN(" + (leftComponent) + ";pref):grow(" + leftComponent / 100.0 + ")"));
		layout.setColumnSpec(3, new ColumnSpec("MIN(" + (rightComponent) + ";pref):grow(" + rightComponent / 100.0 + ")"));
	}

	public void setSymmetricLayout(boolean symmetricLayout)
	{
		// Unchanged values return early, so no property change is fired.
		if (this.symmetricLayout != symmetricLayout)
		{
			boolean oldValue = this.symmetricLayout;
			this.symmetricLayout = symmetricLayout;

			if (symmetricLayout)
			{
				layout.setColumnSpec(1, new ColumnSpec("MIN(50;pref):grow(0.5)"));
				layout.setColumnSpec(3, new ColumnSpec("MIN(50;pref):grow(0.5)"));
			}
			else
			{
				// Side columns start at their preferred width and both grow with the same weight.
				layout.setColumnSpec(1, new ColumnSpec("pref:grow"));
				layout.setColumnSpec(3, new ColumnSpec("pref:grow"));
			}
			// Marks the layout stale so the new column specs take effect on the next validation.
			invalidate();
			firePropertyChange("symmetricLayout", oldValue, symmetricLayout);
		}
	}

	private void addListeners()
	{

		ACMMoveSelectionHandler selectionListener = new ACMMoveSelectionHandler();

		// Tree sides get no double-click listener; both sides get the selection listener.
		if (!(source instanceof ACMDefaultMoveableTree))
		{
			getClickComponent(source).addMouseListener(componentMoveHandler);
		}

		if (!(target instanceof ACMDefaultMoveableTree))
		{
			getClickComponent(target).addMouseListener(componentMoveHandler);
		}

		source.addACMMoveSelectionListener(selectionListener);
		target.addACMMoveSelectionListener(selectionListener);

	}

	/**
	 * The component a side's double click and drag land on: the table of a side shown in an
	 * ACMTableContainer, the side's own component otherwise.
	 */
	private Component getClickComponent(ACMMoveableComponent<E, MovableItem<E>> side)
	{
		Component c = side.getComponent();
		return c instanceof ACMTableContainer ? ((ACMTableContainer) c).getTable() : c;
	}

	private void handleSelectionComponent()
	{
		handleSelectionSourceComponent();
		handleSelectionTargetComponent();
	}

	private void handleSelectionSourceComponent()
	{
		// A null or empty selection disables the button.
		toolBar.setMoveToTargetEnabled(!(source.getSelectedItems() == null || source.getSelectedItems().size() == 0));
	}

	private void handleSelectionTargetComponent()
	{
		toolBar.setMoveToSourceEnabled(!(target.getSelectedItems() == null || target.getSelectedItems().size() == 0));
	}

	@Override
	public Dimension getMinimumSize()
	{
		Dimension dim = super.getMinimumSize();
		// The minimum height is at least the toolbar's preferred height so its buttons fit.
		dim.height = Math.max(dim.height, toolBar.getPreferredSize().height);
		return dim;
	}

	@Override
	public Dimension getPreferredSize()
	{
		Dimension dim = super.getPreferredSize();
		Dimension sourceDim = source.getComponent().getPreferredSize();
		Dimension targetDim = target.getComponent().getPreferredSize();
		Dimension toolBarDim = toolBar.getPreferredSize();

		// Height is the tallest of the two side components and the toolbar, plus the optional
		// toolbar if present; for example 200, 150 and 120 with a 25-high optional toolbar give
		// 225. Width comes from the layout.
		dim.height = Math.max(Math.max(sourceDim.height, targetDim.height), toolBarDim.height);

		if (optionalToolBar != null)
		{
			Dimension optionalToolBarDimension = optionalToolBar.getPreferredSize();
			dim.height += optionalToolBarDimension.height;
		}
		return dim;
	}

	/**
	 * Pairs a component class with the way the shared handler is installed on it.
	 */
	private abstract class TransferHandlerSupport<C extends Component>
	{

		protected abstract Class<C> getComponentClass();

		protected abstract void installTransferHandler(C c);

	}

}
