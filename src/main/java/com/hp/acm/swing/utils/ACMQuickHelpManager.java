package com.hp.acm.swing.utils;

import com.hp.acm.swing.container.AppletStateManager;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideToggleButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Singleton that shows a delayed, growing popup over components while quick help is on. One
 * listener at a time is tracked as current, and showing a new popup hides the previous one.
 */
public class ACMQuickHelpManager {

    private final static int QUICK_HELP_OFFSET = 20;
    /**
     * Created when the class loads, so the constructor's key dispatcher is registered once per
     * class loader.
     */
    private static ACMQuickHelpManager ourInstance = new ACMQuickHelpManager();

    private boolean quickHelpStatus;
    private QuickHelpListener currQuickHelpListener;
    private Action toggleQuickHelp;
    private boolean registered;

    /**
     a model for the quick help tollbar button. It will always be the same, so at applet level you will have
     one quick help button that manages all quick help areas in the applet.
     */
    private JideToggleButton.ToggleButtonModel model = null;

    /**
     * the time of the last handled toggle action event
     */
    private long lastWhen;

    public static ACMQuickHelpManager getInstance()
    {
        return ourInstance;
    }

    private ACMQuickHelpManager() {
        quickHelpStatus = false;

         toggleQuickHelp = new AbstractAction(null,
                 IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ictb_no_help_tooltip_16.png")) {
            public void actionPerformed(ActionEvent e) {
                // ignore repeated events carrying the same timestamp
                if (e.getWhen() != lastWhen) {
                    toggleQuickHelpStatus();
                    lastWhen = e.getWhen();
                }
            }
        };
        toggleQuickHelp.putValue(Action.SHORT_DESCRIPTION, TextManager.getInstance().getText("acm.quick.help.enable"));

        // Ctrl+Backspace toggles quick help regardless of the focused component; only the press
        // counts, as the typed and release events of the same keystroke carry the backspace too
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new KeyEventDispatcher() {
            public boolean dispatchKeyEvent(KeyEvent e) {
                if (e.getID() == KeyEvent.KEY_PRESSED && e.isControlDown() && e.getKeyChar() == '\b') {
                    toggleQuickHelpStatus();
                }
                // Returning false lets the event go on to the focused component, so Ctrl+Backspace
                // still reaches it.
                return false;
            }
        });
    }

    public boolean getQuickHelpStatus() {
        return quickHelpStatus;
    }

    /**
     * Unlike toggleQuickHelpStatus, this leaves the action's icon and tooltip as they are. Turning
     * quick help off hides the current popup at once.
     */
    public void setQuickHelpStatus(boolean newStatus) {
        quickHelpStatus = newStatus;
        if (!quickHelpStatus && currQuickHelpListener != null) {
            currQuickHelpListener.hideQuickHelpImmidiatly();
        }
        currQuickHelpListener = null;
    }

    public void toggleQuickHelpStatus() {
        // Swaps the icon and tooltip on the shared action, so every button built from it updates
        // together.
        quickHelpStatus = !quickHelpStatus;
        if (quickHelpStatus) {
            toggleQuickHelp.putValue(Action.SHORT_DESCRIPTION, TextManager.getInstance().getText("acm.quick.help.disable"));
            toggleQuickHelp.putValue(Action.SMALL_ICON, IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ictb_help_tooltip_16.png"));
        } else {
            toggleQuickHelp.putValue(Action.SHORT_DESCRIPTION, TextManager.getInstance().getText("acm.quick.help.enable"));
            toggleQuickHelp.putValue(Action.SMALL_ICON, IconFactory.getInstance().getIcon("com/hp/acm/swing/images/ictb_no_help_tooltip_16.png"));
        }
        // The current popup is hidden whichever way the status flips, and then the listener is
        // forgotten.
        hideOtherQuickHelp();
        currQuickHelpListener = null;
    }

    /**
     * Every button shares one model and the one action, so all quick help buttons stay in step.
     */
    public JToggleButton getQuickHelpButton() {
        JToggleButton toggle = new JToggleButton(toggleQuickHelp);
        toggle.setRolloverEnabled(false);
        if (model ==  null) {
            model = new JideToggleButton.ToggleButtonModel();
        }
        toggle.setModel(model);
        // The selection is seeded from the current status because the shared model may predate
        // earlier toggles.
        toggle.getModel().setSelected(quickHelpStatus);
        toggle.setAction(toggleQuickHelp);
        return toggle;
    }

    public void addQuickHelp(JComponent comp, String text, String context, String topic) {
        addQuickHelp(comp, text, context, topic, true);
    }
    //the same as addQuickHelp(JComponent comp, JComponent content) with text as a JTextArea
    public void addQuickHelp(JComponent comp, String text, String context, String topic, boolean isRecursive) {
        addQuickHelp(comp, getQuickHelpTextComponent(text), context, topic, isRecursive);
    }

    private JTextArea getQuickHelpTextComponent(String text) {
        // Keeps the space the parent adds around the text constant when the text changes. For
        // example, a parent of 200x60 around text of 180x40 keeps a 20x20 margin, so new text of
        // 250x40 gives a parent of 270x60.
        JTextArea textArea = new JTextArea(text) {
            public void setText(String t) {
                if (getParent() != null) {
                    int marginX = getParent().getPreferredSize().width - getPreferredSize().width;
                    int marginY = getParent().getPreferredSize().height - getPreferredSize().height;

                    super.setText(t);
                    getParent().setPreferredSize(new Dimension(getPreferredSize().width + marginX,
                            getPreferredSize().height + marginY));
                } else {
                    super.setText(t);
                }
            }
        };
        textArea.setEditable(false);
        textArea.setBackground(Color.white);
        textArea.setMargin(new Insets(3, 5, 0, 5));
        textArea.setAlignmentX(Component.LEFT_ALIGNMENT);
        return textArea;
    }

    //note that if both a context and a topic are given then a link to the help will be added below the help text
    private void addQuickHelp(JComponent comp, JComponent content, String context, String topic, boolean recursive) {
        QuickHelpListener listener = new QuickHelpListener(content, comp, context, topic);
        // Registered once per manager. Any change of the focused window hides the current popup.
        if (!registered) {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("focusedWindow",
                    new PropertyChangeListener(){
                        public void propertyChange(PropertyChangeEvent evt) {
                            hideOtherQuickHelp();
                        }
                    });
            registered = true;
        }
        // In recursive mode, comp and its descendants get the listener only if they already have
        // both mouse and mouse motion listeners.
        if (recursive) {
            addMouseListenerToChildren(comp, listener);
        } else {
            comp.addMouseListener(listener);
        }
    }

    //the same as addQuickHelp(JComponent comp, JComponent content) but for text inside a JTextArea.
    public void addQuickHelp(JComponent comp, String helpText) {
        addQuickHelp(comp, helpText, true);
    }

    public void addQuickHelp(JComponent comp, String helpText, boolean isRecursive) {
        addQuickHelp(comp, helpText, null, null, isRecursive);
    }

    public void addQuickHelp(JComponent comp, JComponent content) {
        addQuickHelp(comp, content, true);
    }

    //content is any component to be added to the quick help "tool tip", for example this can be a panel
    //containing icons and JLabels with html/css content. The way it works is that MouseListener is
    //added to comp, recursively if needed (isRecursive).
    //isRecursive indicates if all the children of the component are searched for "MouseListener" components
    //and the listener is added to them as well. Defaults to true.
    public void addQuickHelp(JComponent comp, JComponent content, boolean isRecursive) {
        addQuickHelp(comp, content, null, null, isRecursive);
    }

    //removes the quick help listener from a component and all of its children
    public void removeQuickHelpRecursive(JComponent comp) {
        removeQuickHelp(comp);
        for (Object o : comp.getComponents()) {
            if (o instanceof JComponent) {
                removeQuickHelpRecursive((JComponent) o);
            }
        }
    }

    public void removeQuickHelp(JComponent comp) {
        // Iterates the returned array, so removing inside the loop does not disturb it. Every
        // QuickHelpListener on the component is removed.
        for (MouseListener listener : comp.getMouseListeners()) {
            if (listener instanceof QuickHelpListener) {
                comp.removeMouseListener(listener);
            }
        }
    }

    /**
     * Called when a popup starts to show. The previous listener's popup is hidden first, so only
     * one is visible.
     */
    public void setCurrMouseListener(QuickHelpListener l) {
        hideOtherQuickHelp();
        currQuickHelpListener = l;
    }

    //a recursive function that can be used to add a mouse listener to every child of a parent component
    public static void addMouseListenerToChildren(Component parent, MouseListener l) {
        if (parent instanceof Container) {
            Container container = (Container) parent;
            Component[] components = container.getComponents();
            for (Component component : components) {
                addMouseListenerToChildren(component, l);
            }
        }
        //add the listener only if there are active (mouse) listeners to the
        //component - meaning that when drawing this component something will
        //happen on mouse move (otherwise it's worthless)
        if (parent.getMouseListeners().length > 0 && parent.getMouseMotionListeners().length > 0) {
            parent.addMouseListener(l);
        }
    }


    /**
     * The comparisons are strict, so edge pixels count as outside. A component that is not showing
     * never contains the point.
     */
    private static boolean isInside(Point p, JComponent component) {
        if (component.isShowing()) {
            Point compLoc = component.getLocationOnScreen();
            return (p.getX() < compLoc.getX() + component.getWidth() && p.getX() > compLoc.getX()
                    && p.getY() < compLoc.getY() + component.getHeight() && p.getY() > compLoc.getY());
        } else {
            return false;
        }
    }

    private void hideOtherQuickHelp() {
        if (currQuickHelpListener != null) {
            currQuickHelpListener.hideQuickHelpImmidiatly();
        }
    }

    /**
     * One listener per component. Mouse enter starts a 350 ms delay before showing, and mouse exit
     * starts a 1500 ms delay before hiding. The popup stays open while the pointer is on the
     * component or over the popup.
     */
    private class QuickHelpListener implements MouseListener {

        private Popup win;
        private JPanel quickHelpContent;
        private boolean isMouseIn;
        private Timer enterTimer;
        private Timer exitTimer;
        private Timer animationTimer;

        private String contextID;
        private String topicID;
        private JideButton docLink;

        public QuickHelpListener(JComponent content, final JComponent comp, String context, String topic) {
            contextID = context;
            topicID = topic;

            //stalls the show of the quick help component until #milliseconds has passed on mouse enter
            enterTimer = new Timer(350, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    showQuickHelpIfNeeded(comp);
                }
            });
            enterTimer.setRepeats(false);

            //stalls the hide of the quick help component until #milliseconds has passed after mouse
            //leaves both the quick help, or the original component that originated it.
            exitTimer = new Timer(1500, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    hideQuickHelp();
                }
            });
            exitTimer.setRepeats(false);
            quickHelpContent = new GradientPanel(new BorderLayout(0, 0));
            Border compBorder = BorderFactory.createCompoundBorder(
                    BorderFactory.createLineBorder(Color.black), BorderFactory.createLineBorder(Color.white));
            quickHelpContent.setBorder(compBorder);
            // Made non-opaque so the gradient painted by the panel shows through.
            content.setOpaque(false);
            quickHelpContent.add(content, BorderLayout.CENTER);
            // The documentation link is added only when both context and topic are given.
            // Otherwise a 1x2 spacer fills the bottom.
            if (contextID != null && topicID != null) {
                docLink = new JideButton("Click for documentation");
                docLink.setButtonStyle(JideButton.HYPERLINK_STYLE);
                docLink.setOpaque(false);
                docLink.setHorizontalAlignment(SwingConstants.LEFT);
                docLink.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        try {
                            AppletStateManager.getInstance(comp).openHelpDialog(contextID,
                                    topicID);
                        } catch (Exception e1) {
                            System.out.println("Unable to open help\n");
                            e1.printStackTrace();
                        }
                    }
                });
                quickHelpContent.add(docLink, BorderLayout.SOUTH);
            } else {
                JPanel emptyPanel = new JPanel();
                emptyPanel.setPreferredSize(new Dimension(1, 2));
                emptyPanel.setOpaque(false);
                quickHelpContent.add(emptyPanel, BorderLayout.SOUTH);
            }
            isMouseIn = false;
        }


        private class GradientPanel extends JPanel {
            public GradientPanel(BorderLayout borderLayout) {
                super(borderLayout);
            }

            protected void paintComponent(Graphics g) {
                super.paintComponent(g);

                Graphics2D g2 = (Graphics2D) g;

                // The gradient runs top to bottom from gradient2 to gradient1 and is painted over
                // the default background.
                GradientPaint gradientPaint = new GradientPaint(0, 0,
                        UIManager.getColor("ACMQuickHelp.background.gradient2"), 0, getHeight(),
                        UIManager.getColor("ACMQuickHelp.background.gradient1"));

                g2.setPaint(gradientPaint);
                g2.fill(new Rectangle2D.Double(0, 0, getWidth(), getHeight()));
            }
        }

        private void showQuickHelpIfNeeded(JComponent comp) {
            // Checked again when the delay fires, because the pointer may have left or quick help
            // may have been switched off in the meantime.
            if (quickHelpStatus && isMouseIn) {
                ACMQuickHelpManager.getInstance().setCurrMouseListener(this);

                //timer based animation: the popup grows in steps fired every 5 millis
                QuickHelpAnimation animation = new QuickHelpAnimation(comp);
                // Each tick rebuilds the popup one step larger. 12 steps at 5 ms give about 60 ms
                // of growth.
                Timer timer = new Timer(5, animation);
                animation.setTimer(timer);
                animationTimer = timer;
                timer.start();
            }
        }

        private class QuickHelpAnimation implements ActionListener {
            JComponent comp;
            private int paintStage;
            private int origW;
            private int origH;
            private Timer timer;

            public QuickHelpAnimation(JComponent component) {
                comp = component;
                paintStage = 0;

                //Snapshot of the original width and height of the quick help element - prior to start changing
                //its size. This is the apex for the animation.
                origH = (int) quickHelpContent.getPreferredSize().getHeight();
                origW = (int) quickHelpContent.getPreferredSize().getWidth();
            }

            public void actionPerformed(ActionEvent e) {
                //hide the previous paint stage
                if (win != null) {
                    win.hide();
                }

                paintStage++;

                int numOfStages = 12;

                Point compLocation = comp.getLocationOnScreen();
                int x = (int) compLocation.getX() + QUICK_HELP_OFFSET;
                // The popup grows upward from 3 px above the component. For example, with origH
                // 120 at stage 6 of 12, the height is 60 and the top is 63 px above the component.
                int y = (int) (compLocation.getY() - 3 - (paintStage * origH) / numOfStages);
                int w = (origW * paintStage) / numOfStages;
                int h = (origH * paintStage) / numOfStages;

                int windowWidth = (int) GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().getWidth();

                //makes sure the quick help won't stick out of the screen.
                if (windowWidth < (x + w)) {
                    x = windowWidth - w;
                }

                // Stopping at stage 12 still lets the full-size frame below be shown.
                if (paintStage == numOfStages) {
                    timer.stop();
                }
                PopupFactory popupFactory = PopupFactory.getSharedInstance();

                quickHelpContent.setPreferredSize(new Dimension(w, h));
                win = popupFactory.getPopup(comp, quickHelpContent, x, y);
                win.show();

            }

            public void setTimer(Timer timer) {
                this.timer = timer;
            }

        }

        public void hideQuickHelpImmidiatly() {
            // a popup still growing is stopped too, else its next step would show it again
            if (animationTimer != null) {
                animationTimer.stop();
            }
            if (win != null) {
                win.hide();
                win = null;
            }
        }

        private void hideQuickHelp() {
            //this is used to make sure the hide quick help isn't fired if mouse is directed
            //towards the quick help content
            Point p = MouseInfo.getPointerInfo().getLocation();
            boolean isInQuickHelp = isInside(p, quickHelpContent);

            // If the pointer is back on the component or over the popup, the hide is postponed by
            // another 1500 ms.
            if ((win != null) && (!isMouseIn && !isInQuickHelp)) {
                win.hide();
                win = null;
            } else {
                exitTimer.restart();
            }
        }


        public void mouseEntered(MouseEvent e) {
            isMouseIn = true;
            //this is used to make sure this will be called once, so if it's still
            //visible, no need to call the timer.
            if (quickHelpStatus && (win == null)) {
                enterTimer.start();
            }
        }

        public void mouseExited(MouseEvent e) {
            isMouseIn = false;
            // The exit delay starts only while a popup is showing. A pending enter delay still
            // fires, but showQuickHelpIfNeeded then finds isMouseIn false.
            if (win != null) {
                exitTimer.start();
            }
        }

        public void mousePressed(MouseEvent e) {
            //no action - injected to comply with MouseListener interface
        }

        public void mouseReleased(MouseEvent e) {
            //no action - injected to comply with MouseListener interface
        }

        public void mouseClicked(MouseEvent e) {
            //no action - injected to comply with MouseListener interface
        }
    }


}
