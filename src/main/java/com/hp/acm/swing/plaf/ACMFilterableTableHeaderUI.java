/*
 * Shows a floating copy of a header cell whose content is wider than its column, and lays out
 * per-column filter editors under the header labels. A mouse-motion listener added in createUI
 * measures the cell renderer, computes a screen position and restarts a shared one-shot 250 ms
 * timer. When the timer fires, openPopup shows the panel through PopupFactory only if the pointer
 * is still over the same column. Chained one-shot timers then poll the pointer and hide the popup
 * once it leaves that column or the header. All of this state is static, so every header shares
 * one timer, one popup and the header and table last moved over.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.component.table.ACMFilterableTableHeader;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;

import javax.swing.AbstractButton;
import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.plaf.ComponentUI;
import javax.swing.table.JTableHeader;

public class ACMFilterableTableHeaderUI extends ACMTableHeaderUI {
	
	/**
	 * Column whose popup is pending or shown; the show and hide checks compare the pointer's
	 * column against it.
	 */
	private static int cellCol;
	/**
	 * True from win.show() until a hide; guards the hide checks and the repeat test in the motion
	 * listener.
	 */
	private static boolean isShowing = false;
	/**
	 * Created on the first move over a header; carries the target component, panel and screen
	 * position for the next openPopup.
	 */
	private static TableCellPopupTimer showPopup;
	private static JTable table;
	private static Popup win;
	private static JTableHeader currentHeader;

	/**
	 * Each call adds a new motion listener to the given component before returning a fresh UI
	 * instance.
	 */
	public static ComponentUI createUI(JComponent component) {
		component.addMouseMotionListener(new MouseMotionAdapter() {

			@Override
			public void mouseMoved(MouseEvent e) {
				Component comp = e.getComponent();
				
				
				if (comp instanceof JTableHeader) {
					if (showPopup==null){
						showPopup = new TableCellPopupTimer(250, new ActionListener() {
	
							@Override
							public void actionPerformed(final ActionEvent e) {
								showPopup.openPopup();
							}
						});
						showPopup.setRepeats(false);
					}
	
					JTableHeader header = (JTableHeader) comp;
					currentHeader = header;
					// Overwritten on every move, so popup painting and the show and hide checks
					// use the header and table last moved over.
					table = header.getTable();
					if (!header.isShowing()){
						return;
					}
					
					final int col = header.columnAtPoint(e.getPoint());
					if (col<0){
						return;
					}
					// Row -1 renders the header value so its natural width can be measured.
					Component rendererComponent = header.getDefaultRenderer().getTableCellRendererComponent(header.getTable(), header.getColumnModel().getColumn(col).getHeaderValue(), false, false, -1, col);
					Dimension size = rendererComponent.getPreferredSize();
					final Rectangle rec = header.getHeaderRect(col);
					// Popup positions are screen coordinates, so the header rectangle is shifted
					// by the header's screen origin.
					Point p = header.getLocationOnScreen();
					rec.x += p.x;
					rec.y += p.y;
					
					// Example: column width 100 and text width 95 gives 100 - 9 = 91 < 95, so a
					// popup is scheduled; labels with null or one-character text use padding 0 and
					// need real overflow.
					int padding = 9;
					if (rendererComponent instanceof JLabel && (( (JLabel) rendererComponent).getText() == null || ( (JLabel) rendererComponent).getText().length()<2)){
						padding = 0;
					}
					
					if (header.getTable().getColumnModel().getColumn(col).getWidth() - padding < size.getWidth()){
						// Same column at the same screen spot is already pending or shown, so the
						// timer is not restarted on every move. The stored spot is shifted 3 left and
						// 2 up, as below.
						if (showPopup!=null && (isShowing || showPopup.isRunning()) && col == cellCol && rec.x - 3 == showPopup.getX() && rec.y - 2 == showPopup.getY()){
							return;
						}
						cellCol = col;
						CellPopupPanel popup = new CellPopupPanel();
									
						// Sets the column on the panel's own field, which shadows the static
						// cellCol above.
						popup.setCell(-1, col);
						
						
						// Centered buttons are shifted left to line the popup up with the column:
						// cellWidth 60 and compWidth 91 give round((9 - 60 + 91) / 2.0) = 20
						// pixels left.
						if (rendererComponent instanceof AbstractButton && ((AbstractButton)rendererComponent).getHorizontalAlignment() == SwingConstants.CENTER){
							int cellWidth = (int) header.getTable().getCellRect(-1, col, true).getWidth();
							int compWidth = (int)size.getWidth();
							rec.x -= (int)Math.round((9 - cellWidth + compWidth)/2.0);
							
						}
						
						
						// Grows the panel 15 wider and 5 taller than the renderer's preferred
						// size.
						size.setSize(size.width + 15, size.height + 5);
						rec.x = rec.x - 3;
						rec.y = rec.y - 2;
						popup.setPreferredSize(size);
						
						// Restarting resets the 250 ms delay, so the popup opens only after the
						// pointer rests over the cell.
						showCellPopup(comp, popup, rec.x , rec.y);
					}
					
				}
			}
		});

		return new ACMFilterableTableHeaderUI();
	}
	
	
	
	private static void showCellPopup(Component comp, CellPopupPanel panel, int x, int y) {
		showPopup.setComp(comp);
		showPopup.setPanel(panel);
		showPopup.setX(x);
		showPopup.setY(y);
		showPopup.restart();
	}

	private static class TableCellPopupTimer extends Timer{
		private Component comp;
		private CellPopupPanel panel;
		private int x;
		private int y;
		
		public TableCellPopupTimer(int delay, ActionListener listener) {
			super(delay, listener);
		}
		
		public Component getComp() {
			return comp;
		}

		public void setComp(Component comp) {
			this.comp = comp;
		}

		public CellPopupPanel getPanel() {
			return panel;
		}

		public void setPanel(CellPopupPanel panel) {
			this.panel = panel;
		}

		public int getX() {
			return x;
		}

		public void setX(int x) {
			this.x = x;
		}

		public int getY() {
			return y;
		}

		public void setY(int y) {
			this.y = y;
		}
		
		/**
		 * Hides any current popup first so at most one is shown through win, then shows the new
		 * one only if the pointer is still over cellCol, and starts the first hide check after 150
		 * ms.
		 */
		public void openPopup(){
			if (win!=null && isShowing){
				win.hide();
				isShowing = false;
			}
			
			if (checkIfShouldShow()){
				PopupFactory popupFactory = PopupFactory.getSharedInstance();
				win = popupFactory.getPopup(comp, panel, x, y);
				win.show();
				isShowing = true;
				
				Timer hideCheckTimer = new Timer(150, new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent e) {
						checkIfShouldHideWin();
					}
				});
				hideCheckTimer.setRepeats(false);
				hideCheckTimer.start();
			}
			
		}
	}
	
	/**
	 * Converts the pointer to header coordinates; while it stays over the header in cellCol this
	 * reschedules itself every 100 ms, otherwise it hides the popup, which ends the chain through
	 * the guard below.
	 */
	private static void checkIfShouldHideWin(){
		if (win!=null && isShowing){
			Point mLoc = MouseInfo.getPointerInfo().getLocation();
			
			
			// A header that stops showing has no screen location; the test below then hides.
			Point p = currentHeader.isShowing() ? currentHeader.getLocationOnScreen() : new Point();
			mLoc.setLocation(mLoc.getX()-p.getX(), mLoc.getY()-p.getY());
			
			// getComponentAt returns null for points outside the header, so leaving the header
			// hides the popup.
			if (currentHeader.getComponentAt(mLoc) != null && currentHeader.isShowing()){
				if (currentHeader.columnAtPoint(mLoc) != cellCol){
					win.hide();
					isShowing = false;
				} else {
					Timer t = new Timer(100, new ActionListener() {
						
						@Override
						public void actionPerformed(ActionEvent e) {
							checkIfShouldHideWin();
						}
					});
					t.setRepeats(false);
					t.start();
				}
			} else {
				win.hide();
				isShowing = false;
			}
			
		}
	}
	
	/**
	 * JTable.columnAtPoint uses only x, and table columns share the header's x positions, so a
	 * pointer over the header still maps to the right column; returns false when the table is not
	 * on screen.
	 */
	private static boolean checkIfShouldShow(){
		if (!table.isShowing()){
			return false;
		}
		Point mLoc = MouseInfo.getPointerInfo().getLocation();
		
		
		Point p = table.getLocationOnScreen();
		mLoc.setLocation(mLoc.getX()-p.getX(), mLoc.getY()-p.getY());
			
		
		return table.columnAtPoint(mLoc) == cellCol;
	}
	

	@Override
	protected void paintCell(Graphics g, Rectangle cellRect, int columnIndex) {
		Component component = this.getHeaderRenderer(columnIndex);
				
		int x = cellRect.x;
		int width = cellRect.width;

		if (component instanceof JLabel) {
			JLabel label = (JLabel) component;
			if (label.getHorizontalAlignment() == SwingConstants.LEFT
					|| label.getHorizontalAlignment() == SwingConstants.LEADING) {
				x += 2;
				width -= 2;
			}
		}
		
		
		if (header instanceof ACMFilterableTableHeader){
			ACMFilterableTableHeader acmHeader = (ACMFilterableTableHeader) header;
			if (acmHeader.getEditorComponent(columnIndex) != null){
				Component editor = acmHeader.getEditorComponent(columnIndex).getComponent();
				if (editor !=null){
					// Bounds are set only when they differ, so repeated painting does not keep
					// moving the editor.
					if (!editor.getBounds().equals(new Rectangle(x+3, cellRect.y + cellRect.height-23, width-8, 18))){
						editor.setBounds(x+3, cellRect.y + cellRect.height-23, width-8, 18);
					}
					editor.setVisible(acmHeader.isFiltersEnabled());
				} 
			}
		}
		
		rendererPane.paintComponent(g, component, header, x, cellRect.y , width, cellRect.height, false);
	}
	
	@Override
    public Dimension getPreferredSize(JComponent component) {
		Dimension dim = super.getPreferredSize(component);
		
		int offset = 0;
		if (component instanceof ACMFilterableTableHeader) {
			if (((ACMFilterableTableHeader)component).isFiltersEnabled()){
				offset = 22;
			} else {
				offset = 0;
			}
		}
		
		return new Dimension(dim.width, dim.height + offset);
	}
	
	
	
	/**
	 * Popup content: paints the header renderer for its own column on a light blue-gray background
	 * and draws a two-line frame around it.
	 */
	private static class CellPopupPanel extends JPanel{

		private boolean isExplandablePanel;
		private int offset;
		private boolean isNumber;
		private int cellRow;
		/**
		 * Shadows the outer static cellCol; setCell and paintComponent use only this one.
		 */
		private int cellCol;

		/**
		 * Returns the first CellRendererPane child of the current header, or null when it has
		 * none.
		 */
		private CellRendererPane getRendererPane(){
			for (Component component : currentHeader.getComponents()) {
			    if (component instanceof CellRendererPane) {
			    	return (CellRendererPane) component;
			    }
			}
			return null;
		}

		public CellPopupPanel(){
			DelegateMouseListener dml = new DelegateMouseListener();
			addMouseListener(dml);
		}
		
		public void setCell(int row, int col){
			cellCol = col;
			cellRow = row;
		}

		@Override
		protected void paintComponent(Graphics g){
			super.paintComponent(g);
			Component myComp = currentHeader.getDefaultRenderer().getTableCellRendererComponent(table, 
					currentHeader.getColumnModel().getColumn(cellCol).getHeaderValue(), false, false, cellRow, cellCol);
			myComp.setBackground(new Color(205,215,225));
			// Paints from y 2 at the panel's full preferred size, so the renderer fills the
			// enlarged panel below the top frame lines.
			getRendererPane().paintComponent(g, myComp, currentHeader, 0, 2, (int)getPreferredSize().getWidth(), (int)getPreferredSize().getHeight(), true);

		}

		@Override
		public void paint(Graphics g){
			// Draws after the children so the frame sits on top: a white outer rectangle and a
			// blue-gray one inset by one pixel.
			super.paint(g);

			g.setColor(Color.WHITE);
			g.drawLine(getX(),		 getY(),				 getX()+getWidth(), getY());
			g.drawLine(getX(),		 getY()+getHeight()-1, getX()+getWidth(), getY()+getHeight()-1);
			g.drawLine(getX(),		 getY(),				 getX(),			getY()+getHeight()-1);
			g.drawLine(getX()+getWidth()-1, getY(),				 		getX()+getWidth()-1,getY()+getHeight()-1);

			g.setColor(new Color(117,145,172));
			g.drawLine(getX()+1,getY()+1,getX()+getWidth()-2,getY()+1);
			g.drawLine(getX()+1,getY()+getHeight()-2,getX()+getWidth()-2,getY()+getHeight()-2);
			g.drawLine(getX()+1,getY()+1,getX()+1,getY()+getHeight()-2);
			g.drawLine(getX()+getWidth()-2,getY()+1,getX()+getWidth()-2,getY()+getHeight()-2);

		}

		/**
		 * Each handler adds the panel's screen origin minus the table's to the event point, makes
		 * the table the source, and calls every table mouse listener directly, so clicks on the
		 * popup reach the table's handlers.
		 */
		private class DelegateMouseListener implements MouseListener{

			@Override
			public void mouseClicked(MouseEvent e) {
				Point loc = new Point(0,0);
				if (((JComponent)e.getSource()).isShowing()){
					loc = ((JComponent)e.getSource()).getLocationOnScreen();
				}
				if (table.isShowing()){
					loc.setLocation(loc.getX()-table.getLocationOnScreen().getX(), loc.getY()-table.getLocationOnScreen().getY());
				}
				// Example: panel on screen at (200, 100), table at (50, 80) gives offset (150,
				// 20); a press at (10, 5) reaches the table's listeners as (160, 25).
				e.translatePoint((int)loc.getX(), (int)loc.getY());
				e.setSource(table);
				for (MouseListener l : table.getMouseListeners()){
					l.mouseClicked(e);
				}
				repaint();
			}

			@Override
			public void mousePressed(MouseEvent e) {
				Point loc = new Point(0,0);
				if (((JComponent)e.getSource()).isShowing()){
					loc = ((JComponent)e.getSource()).getLocationOnScreen();
				}
				if (table.isShowing()){
					loc.setLocation(loc.getX()-table.getLocationOnScreen().getX(), loc.getY()-table.getLocationOnScreen().getY());
				}
				e.translatePoint((int)loc.getX(), (int)loc.getY());
				e.setSource(table);
				for (MouseListener l : table.getMouseListeners()){
					l.mousePressed(e);
				}
				repaint();

			}

			@Override
			public void mouseReleased(MouseEvent e) {
				Point loc = new Point(0,0);
				if (((JComponent)e.getSource()).isShowing()){
					loc = ((JComponent)e.getSource()).getLocationOnScreen();
				}
				if (table.isShowing()){
					loc.setLocation(loc.getX()-table.getLocationOnScreen().getX(), loc.getY()-table.getLocationOnScreen().getY());
				}
				e.translatePoint((int)loc.getX(), (int)loc.getY());
				e.setSource(table);
				for (MouseListener l : table.getMouseListeners()){
					l.mouseReleased(e);
				}
				repaint();

			}

			@Override
			public void mouseEntered(MouseEvent e) {
				Point loc = new Point(0,0);
				if (((JComponent)e.getSource()).isShowing()){
					loc = ((JComponent)e.getSource()).getLocationOnScreen();
				}
				if (table.isShowing()){
					loc.setLocation(loc.getX()-table.getLocationOnScreen().getX(), loc.getY()-table.getLocationOnScreen().getY());
				}
				e.translatePoint((int)loc.getX(), (int)loc.getY());
				e.setSource(table);
				for (MouseListener l : table.getMouseListeners()){
					l.mouseEntered(e);
				}
				repaint();

			}

			@Override
			public void mouseExited(MouseEvent e) {
				Point loc = new Point(0,0);
				if (((JComponent)e.getSource()).isShowing()){
					loc = ((JComponent)e.getSource()).getLocationOnScreen();
				}
				if (table.isShowing()){
					loc.setLocation(loc.getX()-table.getLocationOnScreen().getX(), loc.getY()-table.getLocationOnScreen().getY());
				}
				e.translatePoint((int)loc.getX(), (int)loc.getY());
				e.setSource(table);
				for (MouseListener l : table.getMouseListeners()){
					l.mouseExited(e);
				}
				repaint();

			}
		}

	}
}
