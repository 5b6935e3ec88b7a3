/*
 * A panel that asks the look-and-feel for its UI delegate under its own class ID and carries an
 * under-tabs flag. The nested ButtonContainer holds a single button with an 8-pixel left inset. It
 * reports the button's own sizes, or zero when the button is hidden and the container is not
 * keeping its place.
 */
package com.hp.acm.swing.component;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class ACMButtonsPane extends JPanel{
    /**
     * UIManager looks up the delegate under this key, so the installed look-and-feel defaults must
     * map it for the panel to get its UI.
     */
    private static final String uiClassID ="ButtonsPaneUI";

    /**
     * Every constructor leaves this true; the two-argument one sets it again explicitly, and only
     * setUnderTabs changes it.
     */
    private boolean isUnderTabs = true;
    public ACMButtonsPane(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
        isUnderTabs = true;
    }
    public ACMButtonsPane(LayoutManager layout) {
        super(layout);
    }
    public ACMButtonsPane(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
    }
    public ACMButtonsPane() {
    }

    ////////////////
    // UI Related //
    ////////////////

    /**
     * Returns the name of the L&F class that renders this component.
     *
     * @return the string "ButtonsPaneUI"
     * @see javax.swing.JComponent#getUIClassID
     * @see javax.swing.UIDefaults#getUI
     */
    public String getUIClassID() {
        return uiClassID;
    }


    public boolean isUnderTabs() {
        return isUnderTabs;
    }

    public void setUnderTabs(boolean underTabs) {
        isUnderTabs = underTabs;
    }

    public static class ButtonContainer extends JPanel{
        /**
         * When true, a hidden button still takes up its full size; when false, a hidden button
         * shrinks the container to 0x0.
         */
        boolean savePlace=true;

        private AbstractButton button;

        public ButtonContainer(AbstractButton button) {
            this(button,true);
        }

        public ButtonContainer(AbstractButton button,boolean savePlace) {
            super(new BorderLayout());
            this.button = button;
            this.savePlace = savePlace;
            // Transparent, so the default panel painting does not fill the background colour set
            // next.
            this.setOpaque(false);
            this.setBackground(new Color(237,237,237));
            this.add(button,BorderLayout.CENTER);
            // The size methods below return the button's sizes and do not add this inset, apart
            // from the 8 pixels added for toggle buttons.
            this.setBorder(BorderFactory.createEmptyBorder(0,8,0,0));
        }


        @Override
        public Dimension getPreferredSize() {
            Dimension dim;
            if (savePlace || button.isVisible()){
                dim = button.getPreferredSize();
                if (button instanceof JToggleButton){
                    // For example, a toggle button preferring 60x20 gives a container preference
                    // of 68x20.
                    dim.width+=8;
                }
            }
            else dim = getEmptySize();
            return dim;
        }

        @Override
        public Dimension getMinimumSize() {
            Dimension dim;
            if (savePlace || button.isVisible()){
                dim = button.getMinimumSize();
            }
            else dim = getEmptySize();
            return dim;
        }

        @Override
        public Dimension getMaximumSize() {
            Dimension dim;
            if (savePlace || button.isVisible()){
                dim = button.getMaximumSize();
            }
            else dim = getEmptySize();
            return dim;
        }

        /**
         * A new instance is returned on each call, so a caller that changes it affects no other
         * result.
         */
        private Dimension getEmptySize(){
            return new Dimension(0,0);
        }
    }
}
