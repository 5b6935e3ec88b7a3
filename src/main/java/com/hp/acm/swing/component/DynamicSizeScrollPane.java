/*
 * A scroll pane whose preferred size, unless one is set, follows its view's preferred size plus
 * fixed margins, capped by any set maximum size.
 */
package com.hp.acm.swing.component;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

/**
 * This class is a scroll pane that respects the preferred size of the viewport component as an indication of
 * the ScrollPane own size.
 * 
 */
public class DynamicSizeScrollPane extends JScrollPane
{

    public DynamicSizeScrollPane(Component view, int vsbPolicy, int hsbPolicy)
    {
        super(view, vsbPolicy, hsbPolicy);
    }

    public DynamicSizeScrollPane(Component view)
    {
        super(view);
    }

    public DynamicSizeScrollPane(int vsbPolicy, int hsbPolicy)
    {
        super(vsbPolicy, hsbPolicy);
    }

    public DynamicSizeScrollPane()
    {
        super();
    }

    @Override
    public Dimension getPreferredSize()
    {
        // Uses the normal JScrollPane size when a preferred size was set or no view is present.
        if (!isPreferredSizeSet() && getViewport() != null && getViewport().getView() != null)
        {
            Dimension dim = getViewport().getView().getPreferredSize();

            if (isMaximumSizeSet()) 
            {
                Dimension max = getMaximumSize();
                // Width is capped at the maximum width. Height adds 22 and is capped at max.height
                // + 22, so a 300x500 view with a 200x400 maximum gives 200x422.
                dim = new Dimension(Math.min(dim.width, max.width), Math.min(dim.height + 22, max.height + 22));
                
            }
            else 
            {
                // With no maximum, a 300x100 view gives 290x122.
                dim = new Dimension(dim.width - 10, dim.height + 22);
            }
            return dim;
        }
        return super.getPreferredSize();

    }
}
