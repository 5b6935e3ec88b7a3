package com.hp.acm.swing.component.overlay;

import com.hp.acm.swing.utils.ACMOverlayLayout;
import com.hp.g11n.swing.ui.manager.G11NLayoutManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseListener;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Layered pane that stacks the content, a "no data" message overlay and a transparent top panel.
 * The overlay is visible while the handler reports the content empty.
 */
public class ACMOverlayContainer extends JLayeredPane {
    private JPanel overlay;
    private JComponent content;
    private JLabel msg;
    private boolean overlayed = false;
    private ACMOverlayHandler handler;
    private JPanel eventCatcherPanel;

    /**
     * Higher layers paint above lower ones, so the top panel sits over both the message and the
     * content.
     */
    private static final Integer CONTENT_LAYER = 1;
    private static final Integer OVERLAY_LAYER = 2;
    private static final Integer DUMMY_LAYER = 3;

    public ACMOverlayContainer(JComponent addedContent) {
        super();
        content = addedContent;
        this.setLayout(new ACMOverlayLayout(content));
        // The setBounds and setSize overrides use the overlay and top panel, so both must exist
        // before any resizing.
        createOverlay();
        content.setBounds(0, 0, getWidth(), getHeight());
        this.add(content, CONTENT_LAYER);
        
        // A default emptiness check is chosen only for a scroll pane whose view is a table, tree
        // or list. Any other content needs setIsEmptyHandler.
        if (addedContent instanceof JScrollPane) {
            Component comp = ((JScrollPane)addedContent).getViewport().getView();
            if (comp instanceof JTable) {
                this.setIsEmptyHandler(new ACMDefaultTableOverlayHandler((JTable)comp));
            }
            
            if (comp instanceof JTree) {
                this.setIsEmptyHandler(new ACMDefaultTreeOverlayHandler((JTree)comp));                
            }
            
            if (comp instanceof JList) {
                this.setIsEmptyHandler(new ACMDefaultListOverlayHandler((JList)comp));
            }
        }
        
        if (handler != null && handler.isEmpty() && !overlayed) {
            setOverlay(true);            
        }
    }

    /**
     * Hides the overlay on disable. setOverlay cannot show it again until the container is
     * enabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
    	super.setEnabled(enabled);
    	
    	if (!enabled) {
    		setOverlay(false);
    	}
    }

    /**
     * Emptiness is re-checked on every paint. When the overlay state flips, this pass skips
     * painting and relies on the repaint that setOverlay requests.
     */
    public void paintComponent(Graphics g) {
        if (handler != null && handler.isEmpty() && !overlayed) {
            setOverlay(true);            
        }
        else if (handler != null && !handler.isEmpty() && overlayed) {
            setOverlay(false);
        }
        else {
            super.paintComponent(g);
        }
    }

    public void paint(Graphics g) {
        super.paint(g);
    }

    public void setMessage(String message) {
        msg.setText(message);
    }

    /**
     * Listeners go on the message label, so only clicks on the message itself are reported.
     */
    public void addMessageListener(MouseListener l) {
        msg.addMouseListener(l);
    }

    public JComponent getComponent() {
        return content;
    }

    public void setIsEmptyHandler(ACMOverlayHandler p_handler) {
        handler = p_handler;

        if (handler != null && handler.isEmpty() && !overlayed) {
            setOverlay(true);            
        }
        else if (handler != null && !handler.isEmpty() && overlayed) {
            setOverlay(false);
        }

    }

    /**
     * The content, overlay and top panel always fill the whole container from its origin.
     */
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        content.setBounds(0,0, width, height);
        overlay.setBounds(0, 0, width, height);
        eventCatcherPanel.setBounds(0, 0, width, height);
    }

    public void setSize(int width, int height) {
        super.setSize(width, height);
        content.setSize(width, height);
        overlay.setSize(width, height);
        eventCatcherPanel.setSize(width, height);
    }

    /**
     * While disabled, the overlay can only be hidden, never shown.
     */
    private void setOverlay(boolean showOverly) {
    	if (this.isEnabled()) {
	        if (showOverly) {
	            overlayed = true;
	            overlay.setVisible(true);
	        }
	        else {
	            overlayed = false;
	            overlay.setVisible(false);
	        }
	        this.repaint();
    	}
    	else if (overlayed) {
    		overlayed = false;
    		overlay.setVisible(false);
    		this.repaint();
    	}
    }

    private void createOverlay() {
        overlay = new JPanel(new BorderLayout());
        overlay.setOpaque(false);
        msg = new GradientLabel();
        // Default text; setMessage replaces it.
        msg.setText("There is no data.");
        msg.setHorizontalAlignment(SwingConstants.CENTER);
        G11NLayoutManager manager = G11NLayoutManager.getInstance();
        // The locale is applied first, so the bold style and size 14 are adjusted for the current
        // locale.
        manager.adoptCulturalState(Locale.getDefault());
        Font f = msg.getFont();
        f = f.deriveFont(manager.getFontStyle(Font.BOLD), manager.getFontSize(14));
        msg.setFont(f);
        msg.setOpaque(false);
        overlay.add(msg, BorderLayout.CENTER);
        overlay.setBounds(0, 0, getWidth(), getHeight());
        overlay.setVisible(false);
        this.add(overlay, OVERLAY_LAYER);
        // Transparent top panel. Its paintComponent calls the container's paintComponent, so
        // emptiness is re-checked whenever it repaints.
        eventCatcherPanel = new EventCatcherPanel();
        eventCatcherPanel.setOpaque(false);
        eventCatcherPanel.setBounds(0, 0, getWidth(), getHeight());
        this.add(eventCatcherPanel, DUMMY_LAYER);        
    }

    private class GradientLabel extends JLabel {
        /**
         * Ignores the given position and centres a box 20 wider than the preferred width, capped
         * at the given width minus 20. For example, a parent 300 wide with a preferred width of
         * 100 gives w 60, a box 120 wide, and x = 150 - 60 = 90. A parent 100 wide with a
         * preferred width of 200 gives a box 80 wide at x 10.
         */
        public void setBounds(int x, int y, int width, int height) {
            x+=10;
            width-=20;
                        
            int w = (int)getPreferredSize().getWidth() / 2 + 10;
            int h = (int)getPreferredSize().getHeight();
            
            if (w > width / 2) {
                w = width / 2;    
            }

            // centre the label within its parent
            int newY = (int)(getParent().getSize().getHeight() / 2.0 - h / 2);
            int newX = (int)(getParent().getSize().getWidth() / 2.0 - w);
                            
            // The box is 6 taller than the text and shifted up 2 so the text sits inside it.
            super.setBounds(newX, newY - 2, 2 * w, h + 6);

        }
            
        /**
         * Horizontal gradient running from gradient1 at both edges to gradient2 at the centre,
         * with the text painted over it. Both UIManager keys must be defined, since GradientPaint
         * throws on a null colour.
         */
        protected void paintComponent(Graphics g) {
            Graphics2D g2 = (Graphics2D)g;
            GradientPaint gradiantColor =
                new GradientPaint(0, 0, UIManager.getColor("OverlayContainer.background.gradient1"),
                                          this.getWidth() / 2, 0, UIManager.getColor("OverlayContainer.background.gradient2"));
            g2.setPaint(gradiantColor);
            g2.fillRect(0, 0, this.getWidth() / 2, this.getHeight());
                    
            gradiantColor =
                new GradientPaint(this.getWidth() / 2, 0, UIManager.getColor("OverlayContainer.background.gradient2"),
                                          this.getWidth(), 0, UIManager.getColor("OverlayContainer.background.gradient1"));
            g2.setPaint(gradiantColor);
            g2.fillRect(this.getWidth() / 2, 0, this.getWidth(), this.getHeight());
            super.paintComponent(g);
        }
            
    }

    private class EventCatcherPanel extends JPanel {        
        public void paint(Graphics g) {
            super.paint(g);
        }
        
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            ACMOverlayContainer.this.paintComponent(g);
        }
    }

    private JTable getTable(JComponent comp) {
        if (comp instanceof JTable) {
            return (JTable)comp;
        }
                
        for (Component component : comp.getComponents()) {
            if (component instanceof JTable) {
                return (JTable)component;
            }
            else if (component instanceof JComponent){
                JTable table = getTable((JComponent)component);    
                
                if (table != null) {
                    return table;        
                }   
            }
        }
        
        return null;
    }    
}
