package com.hp.acm.swing.component;

import com.hp.acm.swing.utils.IconFactory;
import com.hp.acm.swing.utils.TextManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Represents a tool bar with move buttons. A tool bar supposed to be used with {@link ACMMoveComponent} class.
 * Two of the buttons move one-by-one and another two move all at once:<BR>
 * <UL>
 * <LI>Move right (one-by-one) - moves to the {@link ACMMoveComponent target} the item that is selected (focused) at the {@link ACMMoveComponent source}.
 * <LI>Move left (one-by-one) - performs a reverse move - moves to the {@link ACMMoveComponent source} the item that is selected (focused) at the {@link ACMMoveComponent target}
 * <LI>Move all right (all at once) - moves to the {@link ACMMoveComponent target} the items that are selected at the {@link ACMMoveComponent source}.
 * <LI>Move all left (all at once) - performs a reverse move - moves to the {@link ACMMoveComponent source} the items that are selected at the {@link ACMMoveComponent target}.
 
<LI>Move with children right - move to the {@link ACMMoveComponent target} the items and all their children, recursive, even if they are not on the {@link ACMMoveComponent source}
<LI>Move all left - performs a reverse move - moves to the {@link ACMMoveComponent source} the item that is selected at the {@link ACMMoveComponent target} (remove)
</UL>
<P>If the {@link ACMMoveToolBar#setMoveAllVisible(boolean)} method is used with "false" (for invisible move-all), only two buttons show - move right (one-by-one) and move left (one-by-one).</P>
 */
public class ACMMoveToolBar extends JPanel
{
	/**
	 * These constants are indexes into buttonsHiddenStatus. The list is filled by add(index,
	 * value) in ascending order, which only works while each index equals the current list size,
	 * so new constants must continue the sequence.
	 */
	private final static int MOVE_ALL_TO_TARGET = 0;
	private final static int MOVE_TO_TARGET = 1;
	private final static int MOVE_TO_SOURCE= 2;
	private final static int MOVE_ALL_TO_SOURCE = 3;
	private final static int MOVE_WITH_CHILDREN_TO_TARGET = 4;
	
	private JButton bMoveToTarget;
	private JButton bMoveToSource;
	private JButton bMoveAllToTarget;
	private JButton bMoveAllToSource;
	private JButton bMoveWithChildrenToTarget;
	
	private List<Boolean> buttonsHiddenStatus;
	
	List<ACMMoveListener> listeners;
	private ACMMoveToolTipListener tooltipListener;
	
	
	/**
	 * Use {@link ACMMoveToolBar#ACMMoveToolBar()} to build standard tool bar.
	 * 
	 * @param moveAllToTargetHidden
	 * @param moveToTargetHidden
	 * @param moveToSourceHidden
	 * @param moveAllToSourceHidden
	 * @param moveWithChildrenToTargetHidden
	 */
	public ACMMoveToolBar(boolean moveAllToTargetHidden, boolean moveToTargetHidden, boolean moveToSourceHidden, boolean moveAllToSourceHidden, boolean moveWithChildrenToTargetHidden)
	{
		// This must run before createGui(), which fills in defaults only while buttonsHiddenStatus
		// is still null.
		loadButtonsHiddenStatus(moveAllToTargetHidden, moveToTargetHidden, moveToSourceHidden, moveAllToSourceHidden, moveWithChildrenToTargetHidden);
		listeners = new ArrayList<ACMMoveListener>();
		createGui();
		addListeners();
		addGui();		
	}

	/**
	 * Uses the default hidden flags from createGui(): every button is shown except
	 * move-with-children.
	 */
	public ACMMoveToolBar()
	{
		listeners = new ArrayList<ACMMoveListener>();
		createGui();
		addListeners();
		addGui();		
	}
	
	private void createGui()
	{
		bMoveToTarget = new JButton(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ictb_move_right_16.png"));
		bMoveToSource = new JButton(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ictb_move_left_16.png"));
		bMoveAllToTarget = new JButton(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ictb_move_all_right_16.png"));
		bMoveAllToSource = new JButton(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ictb_move_all_left_16.png"));
		bMoveWithChildrenToTarget = new JButton(IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ictb_move_with_child_16.png"));
		
		// When the status list is null, this builds the standard layout: four move buttons with
		// move-with-children hidden.
		if (buttonsHiddenStatus == null)
		{
			buttonsHiddenStatus = new ArrayList<Boolean>();
			buttonsHiddenStatus.add(MOVE_ALL_TO_TARGET, false);
			buttonsHiddenStatus.add(MOVE_TO_TARGET, false);
			buttonsHiddenStatus.add(MOVE_TO_SOURCE, false);
			buttonsHiddenStatus.add(MOVE_ALL_TO_SOURCE, false);
			buttonsHiddenStatus.add(MOVE_WITH_CHILDREN_TO_TARGET, true);
		}
	}

	
		
	/**
	 * Use to change visibility of the Move All buttons:
	 * "false" provides  visibility of only two buttons - move right (one-by-one) and move left (one-by-one)
	 * 
	 * @param flag
	 */
	public void setMoveAllVisible(boolean flag)
	{
		bMoveAllToTarget.setVisible(flag);
		bMoveAllToSource.setVisible(flag);
		
	}
	
	/**
	 * @return true if move All buttons are visible, false otherwise.<br>
	 * The point of showing/hiding the move-all buttons is:<BR>
	 * false provides visibility of only two buttons - move right (one-by-one) and move left (one-by-one)
	 */
	public boolean isMoveAllVisible()
	{
		// Reports only the move-all-to-target button. It matches the move-all-to-source button
		// only while both are changed through setMoveAllVisible.
		return bMoveAllToTarget.isVisible();
		
	}
	
	private void addListeners()
	{
		// One instance serves as both action and mouse listener for all five buttons and tells
		// them apart by event source.
		ACMMoveActionListener listener = new ACMMoveActionListener();
		bMoveToTarget.addActionListener(listener);
		bMoveToSource.addActionListener(listener);
		bMoveAllToTarget.addActionListener(listener);
		bMoveAllToSource.addActionListener(listener);
		bMoveWithChildrenToTarget.addActionListener(listener);
		
		bMoveToTarget.addMouseListener(listener);
		bMoveToSource.addMouseListener(listener);
		bMoveAllToTarget.addMouseListener(listener);
		bMoveAllToSource.addMouseListener(listener);
		bMoveWithChildrenToTarget.addMouseListener(listener);
	}
	
	private void addGui()
	{
		setLayout(new BorderLayout(5, 5));
		
		JPanel moveAllPanel = new JPanel();
		moveAllPanel.setLayout(new BoxLayout(moveAllPanel, BoxLayout.PAGE_AXIS));
		
		JPanel movePanel = new JPanel();
		movePanel.setLayout(new BoxLayout(movePanel, BoxLayout.PAGE_AXIS));
		// This glue and the glue added after the buttons keep the one-by-one buttons vertically
		// centred in the CENTER area.
		movePanel.add(Box.createVerticalGlue());
		
		
		// add action buttons
		if ( (buttonsHiddenStatus.get(MOVE_ALL_TO_TARGET) == false) && (buttonsHiddenStatus.get(MOVE_TO_TARGET)== false) &&
			 (buttonsHiddenStatus.get(MOVE_TO_SOURCE)== false) &&	(buttonsHiddenStatus.get(MOVE_ALL_TO_SOURCE) == false) && (buttonsHiddenStatus.get(MOVE_WITH_CHILDREN_TO_TARGET) == true)  )
		{
			// Only two flag combinations place buttons. With any other combination, both panels
			// are left with nothing but glue.
			movePanel.add(bMoveToTarget);
			movePanel.add(Box.createRigidArea(new Dimension(5,5)));	
			movePanel.add(bMoveToSource );
			
			moveAllPanel.add(bMoveAllToTarget);
			moveAllPanel.add(Box.createRigidArea(new Dimension(5,5)));	
			moveAllPanel.add(bMoveAllToSource);
		}
		else if ( (buttonsHiddenStatus.get(MOVE_ALL_TO_TARGET) == true) && (buttonsHiddenStatus.get(MOVE_TO_TARGET)== false) &&
				 (buttonsHiddenStatus.get(MOVE_TO_SOURCE)== false) &&	(buttonsHiddenStatus.get(MOVE_ALL_TO_SOURCE) == false) && (buttonsHiddenStatus.get(MOVE_WITH_CHILDREN_TO_TARGET) == false)  )
		{
			movePanel.add(bMoveToTarget);
			movePanel.add(Box.createRigidArea(new Dimension(5,5)));	
			movePanel.add(bMoveToSource );
			
			// In this layout, move-with-children takes the slot that move-all-to-target has in the
			// standard layout.
			moveAllPanel.add(bMoveWithChildrenToTarget);
			moveAllPanel.add(Box.createRigidArea(new Dimension(5,5)));	
			moveAllPanel.add(bMoveAllToSource);
		}
		
		add(movePanel, BorderLayout.CENTER);	
		add(moveAllPanel, BorderLayout.SOUTH);
			
		movePanel.add(Box.createVerticalGlue());
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	}
	
	private void loadButtonsHiddenStatus(boolean moveAllToTargetHidden, boolean moveToTargetHidden, boolean moveToSourceHidden,
										 boolean moveAllToSourceHidden, boolean moveWithChildrenToTargetHidden)
	{
		buttonsHiddenStatus = new ArrayList<Boolean>();
		buttonsHiddenStatus.add(MOVE_ALL_TO_TARGET, moveAllToTargetHidden);
		buttonsHiddenStatus.add(MOVE_TO_TARGET, moveToTargetHidden);
		buttonsHiddenStatus.add(MOVE_TO_SOURCE, moveToSourceHidden);
		buttonsHiddenStatus.add(MOVE_ALL_TO_SOURCE, moveAllToSourceHidden);
		buttonsHiddenStatus.add(MOVE_WITH_CHILDREN_TO_TARGET, moveWithChildrenToTargetHidden);
	}
	
	/**
	 * @param listener
	 */
	public void addACMMoveListener(ACMMoveListener listener)
	{
		// Duplicates are not checked, so a listener added twice is notified twice. Removal drops
		// one occurrence per call.
		listeners.add(listener);
	}
	
	/**
	 * @param listener
	 */
	public void addACMToolTipListener(ACMMoveToolTipListener listener)
	{
		// Only one tool tip listener is kept; a later call replaces the earlier one.
		tooltipListener = listener;
	}
	
	/**
	 * @param listener
	 */
	public void removeACMMoveListener(ACMMoveListener listener)
	{
		listeners.remove(listener);
	}
	
	/**
	 * 
	 * @param listener
	 */
	public void removeACMToolTipListener(ACMMoveToolTipListener listener)
	{
		tooltipListener = null;
	}
	
	public void setMoveToTargetEnabled(boolean b)
	{
		// A button can be enabled only while the tool bar itself is enabled. Enabling the tool bar
		// later does not re-enable buttons that were disabled this way.
		bMoveToTarget.setEnabled(b && isEnabled());
	}

	public void setMoveToSourceEnabled(boolean b)
	{
		bMoveToSource.setEnabled(b && isEnabled());
	}
	
	public void setMoveAllToTargetEnabled(boolean b)
	{
		bMoveAllToTarget.setEnabled(b && isEnabled());
	}

	public void setMoveAllToSourceEnabled(boolean b)
	{
		bMoveAllToSource.setEnabled(b && isEnabled());
	}
	
	public void setMoveWithChildrenToTargetEnabled(boolean b)
	{
		bMoveWithChildrenToTarget.setEnabled(b && isEnabled());
	}

	
	class ACMMoveActionListener extends MouseAdapter implements ActionListener
	{

		public void actionPerformed(ActionEvent e)
		{
			if (e.getSource().equals(bMoveToTarget))
			{
				fireMoveToTarget();
			}
			else if (e.getSource().equals(bMoveToSource))
			{
				fireMoveToSource();
			}
			else if (e.getSource().equals(bMoveAllToTarget))
			{
				fireMoveAllToTarget();
			}
			else if (e.getSource().equals(bMoveAllToSource))
			{
				fireMoveAllToSource();
			}
			else if (e.getSource().equals(bMoveWithChildrenToTarget))
			{
				fireMoveWithChildrenToTarget();
			}
			
		}
		
		public void fireMoveToTarget()
		{
			// Iterates the live ArrayList. A listener that adds or removes move listeners during
			// the callback causes a ConcurrentModificationException.
			for (ACMMoveListener listener:listeners)
			{
				listener.moveToTarget();
			}
		}
		
		public void fireMoveToSource()
		{
			for (ACMMoveListener listener:listeners)
			{
				listener.moveToSource();
			}
		}
		
		public void fireMoveAllToTarget()
		{
			for (ACMMoveListener listener:listeners)
			{
				listener.moveAllToTarget();
			}
		}
		
		public void fireMoveAllToSource()
		{
			for (ACMMoveListener listener:listeners)
			{
				listener.moveAllToSource();
			}
		}
		private void fireMoveWithChildrenToTarget()
		{
			for (ACMMoveListener listener:listeners)
			{
				listener.moveWithChildrenToTarget();
			}
			
		}
		@Override
		public void mouseEntered(MouseEvent e)
		{
			// The tool tip is rebuilt on every mouse entry, so it shows the source and target
			// names current at hover time.
			if (e.getSource().equals(bMoveToTarget))
			{
				fireUpdateToolTip(bMoveToTarget);
			}
			else if (e.getSource().equals(bMoveToSource))
			{
				fireUpdateToolTip(bMoveToSource);
			}
			else if (e.getSource().equals(bMoveAllToTarget))
			{
				fireUpdateToolTip(bMoveAllToTarget);
			}
			else if (e.getSource().equals(bMoveAllToSource))
			{
				fireUpdateToolTip(bMoveAllToSource);
			}
			else if (e.getSource().equals(bMoveWithChildrenToTarget))
			{
				fireUpdateToolTip(bMoveWithChildrenToTarget);
			}
		}
		
		private void fireUpdateToolTip(JButton b)
		{
			if (b.equals(bMoveAllToSource))
			{
				// The same text key serves both directions; only the inserted name differs.
				bMoveAllToSource.setToolTipText(TextManager.getInstance().getFormattedText("acm.componentToComponent.toolbar.moveAllTo.description", getSourceName()));
			}
			else if (b.equals(bMoveAllToTarget))
			{
				bMoveAllToTarget.setToolTipText(TextManager.getInstance().getFormattedText("acm.componentToComponent.toolbar.moveAllTo.description", getTargetName()));
			}
			else if (b.equals(bMoveToSource))
			{
				bMoveToSource.setToolTipText(TextManager.getInstance().getFormattedText("acm.componentToComponent.toolbar.moveTo.description", getSourceName()));
			}
			else if (b.equals(bMoveToTarget))
			{
				bMoveToTarget.setToolTipText(TextManager.getInstance().getFormattedText("acm.componentToComponent.toolbar.moveTo.description", getTargetName()));
			}
			else if (b.equals(bMoveWithChildrenToTarget))
			{
				bMoveWithChildrenToTarget.setToolTipText(TextManager.getInstance().getFormattedText("acm.componentToComponent.toolbar.moveWithChildrenTo.description", getTargetName()));
			}
		}
		
		private String getSourceName()
		{
			// falls back to the default text when no tool tip listener is set
			String source = tooltipListener != null ? tooltipListener.getSourceName() : null;
			// A null or empty name from the listener also falls back to the default text.
			if (source == null || source.equals(""))
			{
				source = TextManager.getInstance().getText("acm.componentToComponent.toolbar.source.description");
			}
			return source;
		}
		
		private String getTargetName()
		{
			String target = tooltipListener != null ? tooltipListener.getTargetName() : null;
			// A null or empty target name, or no listener at all, falls back to the default text.
			if (target == null || target.equals(""))
			{
				target = TextManager.getInstance().getText("acm.componentToComponent.toolbar.target.description");
			}
			return target;
		}
		
	}


	
}
