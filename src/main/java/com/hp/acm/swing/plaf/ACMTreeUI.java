/*
 * Extends the basic tree look so that a row whose text runs past the right edge of the tree's
 * parent is shown in full in a floating popup. Hovering a row arms a 250 ms one-shot timer that
 * opens the popup only if the pointer is still on that row, then polls every 100 ms to hide it. A
 * change of lead selection opens a second popup after 50 ms, and focus loss, ancestor moves or
 * resizes, and expand or collapse hide that popup. Each popup panel paints the row with the tree's
 * current renderer and forwards its mouse events to the tree's listeners in tree coordinates.
 */
package com.hp.acm.swing.plaf;

import com.hp.acm.swing.plaf.util.LookAndFeelUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Hover popups are held inside popupMouseListener, and the selection popup in focusNodePopup; both
 * show a NodePopupPanel.
 */
public class ACMTreeUI extends BasicTreeUI {

	 private PopUpMouseListener popupMouseListener;
	 private PropertyChangeListener focusedNodeChangeListener;
	 /**
	  * Replaced on each successful showFocusNodePopup; hideFocusNodePopup hides it but leaves the
	  * field set, so it stays non-null after the first show.
	  */
	 private Popup focusNodePopup;
	 private TreeExpansionListener expansionPopupHider;
	 private HierarchyBoundsListener boundsHider;
	 private FocusAdapter hideFocusNodePopupListener;
	
    /**
     * Each call returns a new instance, because the listener and popup fields below hold state for
     * a single tree.
     */
    public static ComponentUI createUI(final JComponent c) {

        return new ACMTreeUI();
    }

    @Override
    protected TreeCellRenderer createDefaultCellRenderer() {
        // Only used when the tree has no renderer of its own; the popups later paint through
        // currentCellRenderer, which may be this one or the tree's.
        return new ACMTreeCellRenderer();
    }

    @Override
    public void update(final Graphics g, final JComponent c) {
        // Lets the shared look-and-feel helper set up g before the basic update paints the tree.
        LookAndFeelUtils.initGraphics(g, c);
        super.update(g, c);
    }



    /**
     * Keeps the leaf, open or closed icon choice in step with the tree's enabled state, so a
     * disabled tree's label still shows the icon that matches the node.
     */
    public class ACMTreeCellRenderer extends DefaultTreeCellRenderer {

        /**
         * {@inheritDoc}
         */
        @Override
        public Component getTreeCellRendererComponent(final JTree tree,
                                                      final Object value,
                                                      final boolean sel,
                                                      final boolean expanded,
                                                      final boolean leaf,
                                                      final int row,
                                                      final boolean hasFocus) {
            // The default renderer sets text, colors and selection first; the steps below then
            // replace only the enabled flag and the icon.
            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

            if (!tree.isEnabled()) {
                setEnabled(false);

                if (leaf) {
                    setDisabledIcon(getLeafIcon());
                } else if (expanded) {
                    setDisabledIcon(getOpenIcon());
                } else {
                    setDisabledIcon(getClosedIcon());
                }
            } else {
                setEnabled(true);

                if (leaf) {
                    setIcon(getLeafIcon());
                } else if (expanded) {
                    setIcon(getOpenIcon());
                } else {
                    setIcon(getClosedIcon());
                }
            }
            // Returns the one shared label, so a caller must use or measure it before the next
            // call reconfigures it.
            return this;
        }
    }
    
    @Override
    protected void installListeners() {
         super.installListeners();
        popupMouseListener = new PopUpMouseListener();
     
        // Added only as a motion listener; it handles no presses or clicks.
        tree.addMouseMotionListener(popupMouseListener);
        // Receives every property change of the tree; any change hides the selection popup, but
        // only leadSelectionPath schedules a new one.
        focusedNodeChangeListener = new FocusPopupListener();
        hideFocusNodePopupListener = new FocusAdapter(){
        	
        	public void focusLost(FocusEvent e){
        		hideFocusNodePopup();
        	}
        };
        tree.addFocusListener(hideFocusNodePopupListener);
        tree.addPropertyChangeListener(focusedNodeChangeListener);
        // A moved or resized ancestor leaves the popup at stale screen coordinates, so it is
        // hidden.
        boundsHider = new HierarchyBoundsListener(){
        	public void ancestorMoved(HierarchyEvent e){
        		hideFocusNodePopup();
        	}
        	
        	public void ancestorResized(HierarchyEvent e){
        		hideFocusNodePopup();
        	}
        };
        tree.addHierarchyBoundsListener(boundsHider);
        // Expanding or collapsing can shift rows, so the popup may no longer line up with its row.
        expansionPopupHider = new TreeExpansionListener(){

			@Override
			public void treeExpanded(TreeExpansionEvent event) {
				hideFocusNodePopup();
				
			}

			@Override
			public void treeCollapsed(TreeExpansionEvent event) {
				hideFocusNodePopup();
				
			}
        	
        };
        tree.addTreeExpansionListener(expansionPopupHider);
    }
    
    /**
     * Debounces lead-selection changes: rapid changes keep restarting one 50 ms timer, so only the
     * last path gets a popup.
     */
    private class FocusPopupListener implements PropertyChangeListener{

    	/**
    	 * Latest lead path; a new value that is null or not a TreePath leaves it unchanged and
    	 * starts no timer.
    	 */
    	TreePath selected;
    	Timer delayTimer;
    	public FocusPopupListener(){
    		delayTimer = new Timer(50, new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e) {
					if(selected != null){
						showFocusNodePopup(selected);
					}
				}
    			
    		});
    		delayTimer.setRepeats(false);
    	}
    	
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			hideFocusNodePopup();
			// The name is checked after the hide above, so unrelated property changes still close
			// the popup.
			if(evt.getPropertyName().equals("leadSelectionPath")){
				if(evt.getNewValue() instanceof TreePath){
					selected = (TreePath)evt.getNewValue();
					
					// Stop then start begins the 50 ms count again from this change; e.g. changes
					// at 0 ms and 30 ms show one popup near 80 ms.
					if(delayTimer.isRunning()){
						delayTimer.stop();
						delayTimer.start();
					}else{
						delayTimer.start();
					}
				}
			}
		}
    	
    }
    
    /**
     * Affects only the selection popup; hover popups are hidden by PopUpMouseListener itself.
     */
    private void hideFocusNodePopup(){
    	if(this.focusNodePopup != null){
    		focusNodePopup.hide();
    	}
    }

    @Override
    protected void uninstallListeners() {
        	// Removes each listener installListeners added, using the stored references.
        	super.uninstallListeners();
        	tree.removeMouseMotionListener(popupMouseListener);
        	tree.removePropertyChangeListener(focusedNodeChangeListener);
        	tree.removeTreeExpansionListener(expansionPopupHider);
        	tree.removeHierarchyBoundsListener(boundsHider);
        	tree.removeFocusListener(hideFocusNodePopupListener);
        }
    
    /**
     * Public entry that always hides the previous selection popup first, then shows nothing if the
     * tree is hidden, the path has no row, or the row's text fits.
     */
    public void showFocusNodePopup(TreePath path){
        hideFocusNodePopup();
        
        if(tree == null || !tree.isShowing()){
        	return;
        }
        int nodeNum = tree.getRowForPath(path);
        // A removed or collapsed path has no row to show.
        if(nodeNum < 0){
        	return;
        }
        // Row bounds are in tree coordinates and are moved to screen coordinates when the popup is
        // placed.
        Rectangle rect = tree.getRowBounds(nodeNum);
    	PopupFactory popupFactory = PopupFactory.getSharedInstance();
		final NodePopupPanel p = new NodePopupPanel();
		p.setNode(path.getLastPathComponent(), nodeNum);
	    // Screen x where the panel's border lines start: the parent's right edge plus 9.
	    p.setX(9+tree.getParent().getWidth()+(int)tree.getParent().getLocationOnScreen().getX());
    	// Measures the row as the renderer would draw it with hasFocus false; the panel is sized
    	// exactly to this.
    	Dimension size = currentCellRenderer.getTreeCellRendererComponent(tree, path.getLastPathComponent(), tree.isRowSelected(nodeNum), tree.hasBeenExpanded(tree.getPathForRow(nodeNum)), tree.getModel().isLeaf(path.getLastPathComponent()), nodeNum, false).getPreferredSize();
   		p.setPreferredSize(size);
    
	    int x = (int)rect.getX();
	    // Shows only when the row's right end plus 5 passes the parent's right edge plus 9; e.g.
	    // parent at screen x 100 and width 200 gives 309, and a tree at x 100 with row x 40 and
	    // text width 170 ends at 315, so it shows, while width 160 ends at 305 and does not.
	    if(9+tree.getParent().getWidth()+(int)tree.getParent().getLocationOnScreen().getX() < tree.getLocationOnScreen().getX()+x+size.getWidth()+5){	    
	    	// Placed at the row's own screen position so the popup lies over the cut-off row.
	    	focusNodePopup = popupFactory.getPopup(tree, p, (int)(rect.getX()+tree.getLocationOnScreen().getX()), (int)(rect.getY()+tree.getLocationOnScreen().getY()));		      	     
	    	focusNodePopup.show();
	    }
    }
    
    /**
     * Paints a single tree row through the tree's renderer, draws border lines that start at the
     * parent's right edge, and hands its mouse events back to the tree.
     */
    private class NodePopupPanel extends JPanel{
    	private Object node;
    	private int nodeNum;
    	/**
    	 * Screen x of the border start, turned into panel coordinates in paint.
    	 */
    	private int borderX;
    	
    	public NodePopupPanel(){
    		DelegateMouseListener dml = new DelegateMouseListener();
    		this.addMouseListener(dml);
    		this.addMouseMotionListener(dml);
    	}
    	
    	public void setNode(Object treeNode, int num){
    		this.node = treeNode;
    		this.nodeNum = num;
    	}
 
    	public void setX(int x){
    		this.borderX = x;
    	}
    	
        protected void paintComponent(Graphics g) {
    		super.paintComponent(g);
    		
		   // Re-queried on each paint with the row's current selection and expansion, so a click
		   // forwarded to the tree shows on the next repaint; selection is passed as hasFocus too.
		   Component myComp = currentCellRenderer.getTreeCellRendererComponent(tree, node, tree.isRowSelected(nodeNum), tree.isExpanded(tree.getPathForRow(nodeNum)), tree.getModel().isLeaf(node), nodeNum, tree.isRowSelected(nodeNum));
		   // Draws the label into this panel at its preferred size; the last argument validates
		   // the label before painting.
		   rendererPane.paintComponent(g, myComp, tree, 0, 0, (int)getPreferredSize().getWidth(), (int)getPreferredSize().getHeight(), true);
    	}
        
        

        @Override
    	public void paint(Graphics g){
        	super.paint(g);
		    // Converts borderX to panel coordinates; e.g. borderX 309 with the panel at screen x
		    // 250 gives startX 59.
		    int startX = (int)(borderX - this.getLocationOnScreen().getX());
       	   	g.setColor(UIManager.getColor("Common.lightColor"));
       	   	// Compares by identity with the selection path's last node; the selected node gets one
       	   	// light line, others get two light lines and a white line one pixel to the right.
       	   	if(tree != null && tree.getSelectionModel() != null && tree.getSelectionModel().getSelectionPath() != null && tree.getSelectionModel().getSelectionPath().getLastPathComponent() == node){
       	   		paintHalfBorder(g, startX, 1);
       	   	}else{
       	   		paintHalfBorder(g, startX, 2);
       	   		paintHalfBorder(g, startX, 1);
       	   		g.setColor(Color.white);
       	   		paintHalfBorder(g, startX+1, 1);
       	   	}
    	}
    	
    	/**
    	 * Draws horizontal lines offset pixels inside the top and bottom edges from startX
    	 * rightward (the top one reaching 20 pixels further), and a vertical line offset pixels
    	 * inside the right edge only when that edge lies right of startX.
    	 */
    	private void paintHalfBorder(Graphics g, int startX, int offset){
    	   	g.drawLine(startX, this.getY()-1+offset, this.getX()+this.getWidth()+20, this.getY()-1+offset);
    	   	g.drawLine(startX, this.getY()+this.getHeight()-offset, this.getX()+this.getWidth(), this.getY()+this.getHeight()-offset);
    	   	if(this.getX()+this.getWidth()> startX){
    	   		g.drawLine(this.getX()+this.getWidth()-offset, this.getY(), this.getX()+this.getWidth()-offset, this.getY()+this.getHeight());
    	   	 }
    	}
    	
    	/**
    	 * Each handler rebases the event from the panel to the tree and calls the tree's listeners
    	 * directly, so pointer actions on the popup act on the row beneath it, then repaints to
    	 * show any change.
    	 */
    	private class DelegateMouseListener implements MouseListener, MouseMotionListener{

			@Override
			public void mouseClicked(MouseEvent e) {
				  // Offset is the panel's screen origin minus the tree's; e.g. panel at (250,400)
				  // and tree at (100,300) gives (150,100), so a click at (10,5) becomes (160,105)
				  // in the tree.
				  Point loc = ((JComponent)e.getSource()).getLocationOnScreen();
      	 		  // getLocationOnScreen throws when the tree is not showing, so the offset then
      	 		  // stays the panel's screen origin.
      	 		  if(tree.isShowing()){
      	 			loc.setLocation(loc.getX()-tree.getLocationOnScreen().getX(), loc.getY()-tree.getLocationOnScreen().getY());
      	 		  }
            	  e.translatePoint((int)loc.getX(), (int)loc.getY());
            	  // Listeners reading getSource or getComponent now see the tree.
            	  e.setSource(tree);
		    	  // The listeners are called in turn on the same mutated event, not through the
		    	  // event queue.
		    	  for(MouseListener l : tree.getMouseListeners()){
		    		  l.mouseClicked(e);
		    	  }
		    	  repaint();

				
			}

			@Override
			public void mousePressed(MouseEvent e) {
				  Point loc = ((JComponent)e.getSource()).getLocationOnScreen();
     	 		  if(tree.isShowing()){
     	 			loc.setLocation(loc.getX()-tree.getLocationOnScreen().getX(), loc.getY()-tree.getLocationOnScreen().getY());
     	 		  }
           	  e.translatePoint((int)loc.getX(), (int)loc.getY());
           	  e.setSource(tree);
		    	  for(MouseListener l : tree.getMouseListeners()){
		    		  l.mousePressed(e);
		    	  }
		    	  repaint();

				
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				  Point loc = ((JComponent)e.getSource()).getLocationOnScreen();
    	 		  if(tree.isShowing()){
    	 			loc.setLocation(loc.getX()-tree.getLocationOnScreen().getX(), loc.getY()-tree.getLocationOnScreen().getY());
    	 		  }
          	  e.translatePoint((int)loc.getX(), (int)loc.getY());
          	  e.setSource(tree);
		    	  for(MouseListener l : tree.getMouseListeners()){
		    		  l.mouseReleased(e);
		    	  }
		    	  repaint();
				
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				  Point loc = ((JComponent)e.getSource()).getLocationOnScreen();
 	 		  if(tree.isShowing()){
 	 			loc.setLocation(loc.getX()-tree.getLocationOnScreen().getX(), loc.getY()-tree.getLocationOnScreen().getY());
 	 		  }
       	  e.translatePoint((int)loc.getX(), (int)loc.getY());
       	  e.setSource(tree);
		    	  for(MouseListener l : tree.getMouseListeners()){
		    		  l.mouseEntered(e);
		    	  }
		    	  repaint();
				
			}

			@Override
			public void mouseExited(MouseEvent e) {
				  Point loc = ((JComponent)e.getSource()).getLocationOnScreen();
	 	 		  if(tree.isShowing()){
	 	 			loc.setLocation(loc.getX()-tree.getLocationOnScreen().getX(), loc.getY()-tree.getLocationOnScreen().getY());
	 	 		  }
	       	  e.translatePoint((int)loc.getX(), (int)loc.getY());
	       	  e.setSource(tree);
			    	  for(MouseListener l : tree.getMouseListeners()){
			    		  l.mouseExited(e);
			    	  }
			    	  repaint();
				
			}

			/**
			 * Drags go to the tree's motion listeners rather than its mouse listeners.
			 */
			@Override
			public void mouseDragged(MouseEvent e) {
				  Point loc = ((JComponent)e.getSource()).getLocationOnScreen();
	 	 		  if(tree.isShowing()){
	 	 			loc.setLocation(loc.getX()-tree.getLocationOnScreen().getX(), loc.getY()-tree.getLocationOnScreen().getY());
	 	 		  }
	       	  e.translatePoint((int)loc.getX(), (int)loc.getY());
	       	  e.setSource(tree);
			    	  for(MouseMotionListener l : tree.getMouseMotionListeners()){
			    		  l.mouseDragged(e);
			    	  }
			    	  repaint();
				
			}

			@Override
			public void mouseMoved(MouseEvent e) {
				  Point loc = ((JComponent)e.getSource()).getLocationOnScreen();
	 	 		  if(tree.isShowing()){
	 	 			loc.setLocation(loc.getX()-tree.getLocationOnScreen().getX(), loc.getY()-tree.getLocationOnScreen().getY());
	 	 		  }
	       	  e.translatePoint((int)loc.getX(), (int)loc.getY());
	       	  e.setSource(tree);
			    	  for(MouseMotionListener l : tree.getMouseMotionListeners()){
			    		  l.mouseMoved(e);
			    	  }
			    	  repaint();
				
			}
    		
    	}
    }
     /**
      * Hover popup logic: mouseMoved queues a popup on the shared timer, openPopup opens it, and
      * checkIfShouldHideWin closes it.
      */
     private class PopUpMouseListener implements MouseMotionListener{
		
		 /**
		  * True only between openPopup showing win and the next hide.
		  */
		 private boolean isShowing = false;
		 /**
		  * Row of the last queued popup, or -1 before any.
		  */
		 private int nodeShowingNum=-1;
		 private Popup win;
		 /**
		  * One timer reused for all rows; restarting it drops any pending open for an earlier row.
		  */
		 private TreeNodePopupTimer showPopup;
		
    	 public PopUpMouseListener(){
    		 showPopup = new TreeNodePopupTimer(250, new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent e) {
					showPopup.openPopup();
					
				}
 				 			 
    		 });
    		 showPopup.setRepeats(false);
    	 }            	
    	 

    	public void mouseDragged(MouseEvent e){
        	
        }

        public void mouseMoved(MouseEvent e){
        	Component comp = e.getComponent();
        	// Only the tree this UI is installed on is handled; forwarded popup events pass
        	// because their source was set to it.
        	if(comp instanceof JTree){
        	   JTree tree = (JTree)comp;
        	   if(tree != ACMTreeUI.this.tree){
        		   return;
        	   }
        	   int nodeNum = tree.getRowForLocation(e.getX(), e.getY());
        	   if(nodeNum <0){
        		   return;
        	   }
        	   // Skips moves within the row already popped up, so the popup is not rebuilt on
        	   // every pixel.
        	   if(isShowing && nodeNum == nodeShowingNum){
        		   return;
        	   }
        	 
        	   Object node = tree.getPathForRow(nodeNum).getLastPathComponent();
        	   Rectangle rect = tree.getRowBounds(nodeNum);
        	   int x = (int)rect.getX();
        	   int y = (int)rect.getY();
        	   Point compLocation = tree.getLocationOnScreen();
        	   // Width of the row's label as drawn with hasFocus false, used to test for cut-off
        	   // text.
        	   Dimension size = currentCellRenderer.getTreeCellRendererComponent(tree, node, tree.isRowSelected(nodeNum), tree.hasBeenExpanded(tree.getPathForRow(nodeNum)), tree.getModel().isLeaf(node), nodeNum, false).getPreferredSize();
        	  //only show the popup if the text is cut off
        	   if(9+tree.getParent().getWidth()+(int)tree.getParent().getLocationOnScreen().getX() < compLocation.getX()+x+size.getWidth()+5){        	        	    	
        		   	//See if we already have a window for this
        		   	if(nodeShowingNum != nodeNum || !isShowing){ //then open a popup
        	    		// While no popup is open, each move within the row builds a new panel and
        	    		// restarts the 250 ms delay, so the popup opens only after the pointer
        	    		// rests.
        	    		nodeShowingNum = nodeNum;
        	    		NodePopupPanel p = new NodePopupPanel();
        	    		p.setNode(node, nodeNum);
        	    	    p.setX(9+tree.getParent().getWidth()+(int)tree.getParent().getLocationOnScreen().getX());
        	    	    // With a visible vertical scrollbar in the enclosing JScrollPane, the
        	    	    // 9-pixel margin is dropped and the border starts at the parent's right
        	    	    // edge.
        	    	    if(tree.getParent() != null && tree.getParent().getParent() != null && tree.getParent().getParent() instanceof JScrollPane && ((JScrollPane)tree.getParent().getParent()).getVerticalScrollBar().isShowing()){
        	    	    	p.setX(tree.getParent().getWidth()+(int)tree.getParent().getLocationOnScreen().getX());
        	    	    }
        	    		// Unselected rows get one extra pixel each way, e.g. 120x18 becomes
        	    		// 121x19; selected rows keep their size.
        	    		if(tree.isRowSelected(nodeNum)){
        	    			size.setSize(size.getWidth(), size.getHeight());
        	    		}else{
        	    			size.setSize(size.getWidth()+1, size.getHeight()+1);
        	    		}
        	    		p.setPreferredSize(size);
        	    		    	    		
        	    		// Non-opaque, so the panel does not fill its own background under the
        	    		// renderer's drawing.
        	    		p.setOpaque(false);
        	    		// PopupFactory takes screen coordinates, so the row's tree coordinates are
        	    		// shifted by the tree's screen origin.
        	    		x = (int) (x+compLocation.getX());
						y = (int) (y+compLocation.getY());
        	    		showNodePopup(comp, p, x, y, nodeShowingNum);
        	    		
        			}
        	    }	
		    }
        }
    
        /**
         * Stores the popup's parameters on the shared timer and restarts it; only the last queued
         * popup opens when the delay ends.
         */
        private void showNodePopup(Component comp, NodePopupPanel panel, int x, int y, int nodeShowingNum){
        	showPopup.setComp(comp);
        	showPopup.setPanel(panel);
        	showPopup.setX(x);
        	showPopup.setY(y);
        	showPopup.setNodeNum(nodeShowingNum);
        	showPopup.restart();
        }
        
        /**
         * Polls the pointer every 100 ms while the popup is open. It hides the popup once the
         * tree stops showing or the pointer leaves the tree bounds or the shown row, which also
         * ends the polling.
         */
        private void checkIfShouldHideWin(){
        	if(win != null && isShowing){
        		if(!tree.isShowing()){
        			win.hide();
        			isShowing = false;
        			return;
        		}
        		Point mLoc = MouseInfo.getPointerInfo().getLocation();
        		Point p = tree.getLocationOnScreen();
        		mLoc.setLocation(mLoc.getX()-p.getX(), mLoc.getY()-p.getY());
      			if(tree.getComponentAt(mLoc) == null){
    				win.hide();
    				isShowing = false;
    				return;
    			}
       			// Also hides when the pointer is inside the tree but off every row, where
       			// getRowForLocation gives -1.
       			if(tree.getRowForLocation((int)mLoc.getX(), (int)mLoc.getY()) != nodeShowingNum){
    				win.hide();
    				isShowing = false;
       			}else{
       				Timer t = new Timer(100, new ActionListener(){

						@Override
						public void actionPerformed(ActionEvent e) {
							checkIfShouldHideWin();
							
						}
       					
       				});
       				t.setRepeats(false);
       				t.start();
       			}
       		}
        }
    	 
    	 	
        /**
         * Carries the pending popup's parent, panel, screen position and row, so the one timer
         * action opens whatever was queued last.
         */
        private class TreeNodePopupTimer extends Timer{

        	private Component comp;
        	private NodePopupPanel panel;
			private int x;
			private int y;
			private int nodeNum;
			
			public TreeNodePopupTimer(int delay, ActionListener listener) {
				super(delay, listener);
			}

			public Component getComp() {
				return comp;
			}

			public void setComp(Component comp) {
				this.comp = comp;
			}

			public NodePopupPanel getPanel() {
				return panel;
			}

			public void setPanel(NodePopupPanel panel) {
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

			public void openPopup() {
				// Any open hover popup is closed first, even if the new one then fails shouldShow.
				if(win != null && isShowing){
	    			win.hide();
	    			isShowing = false;
	    		}
	    	    if(shouldShow()){
	    	    	PopupFactory popupFactory = PopupFactory.getSharedInstance();
	    	    	// comp is the tree; x and y are the row's top-left in screen coordinates.
	    	    	win = popupFactory.getPopup(comp, panel, x, y);
	    	    	win.show();
	    	    	isShowing = true;
	    	    	// The first hide check runs after 150 ms; later checks run every 100 ms from
	    	    	// checkIfShouldHideWin.
	    	    	Timer hideCheckTimer = new Timer(150, new ActionListener(){

						@Override
						public void actionPerformed(ActionEvent e) {
							checkIfShouldHideWin();
							
						}
	    	    		
	    	    	});
	    	    	hideCheckTimer.setRepeats(false);
	    	    	hideCheckTimer.start();
	    	    }
				
			}

			/**
			 * True only if the tree is showing and the pointer is still over the target row when
			 * the delay ends.
			 */
			private boolean shouldShow() {
				Point p = MouseInfo.getPointerInfo().getLocation();
			
				// A pointer off every row gives -1, which never equals a queued row because
				// mouseMoved only queues rows of zero or more.
				return tree.isShowing() && tree.getRowForLocation((int)(p.getX()-tree.getLocationOnScreen().getX()), (int)(p.getY()-tree.getLocationOnScreen().getY())) == nodeNum;
			}

			public void setNodeNum(int nodeNum) {
				this.nodeNum = nodeNum;
			}

        	
         	
        }

    }
    
 
}
