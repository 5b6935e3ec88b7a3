package com.hp.acm.swing.component;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

/**
 * This class is a scroll pane that respects the preferred size of the viewport component as an indication of
 * the ScrollPane own size.
 * @deprecated Use instead {@link DynamicSizeScrollPane} (with capital Z - spells: "size" and not "sise")
 * 
 */
@Deprecated
public class DynamicSiseScrollPane extends JScrollPane
{

    public DynamicSiseScrollPane(Component view, int vsbPolicy, int hsbPolicy)
    {
        super(view, vsbPolicy, hsbPolicy);
    }

    public DynamicSiseScrollPane(Component view)
    {
        super(view);
    }

    public DynamicSiseScrollPane(int vsbPolicy, int hsbPolicy)
    {
        super(vsbPolicy, hsbPolicy);
    }

    public DynamicSiseScrollPane()
    {
        super();
    }

    @Override
    public Dimension getPreferredSize()
    {
        // Sizes from the view only when no preferred size was set and a view exists.
        if (!isPreferredSizeSet() && getViewport() != null && getViewport().getView() != null)
        {
            Dimension dim = getViewport().getView().getPreferredSize();

            if (isMaximumSizeSet()) 
            {
                Dimension max = getMaximumSize();
                // Width is capped at the maximum width, and height is the view height plus 20,
                // capped at the maximum height. For example, a 300x100 view with a 250x110 maximum
                // gives 250x110.
                dim = new Dimension(Math.min(dim.width, max.width), Math.min(dim.height + 20, max.height));
                
            }
            else 
            {
                // Width is 10 less and height 20 more than the view, so 300x100 gives 290x120.
                dim = new Dimension(dim.width - 10, dim.height + 20);
            }

            
           
            return dim;
        }
        return super.getPreferredSize();

    }
}
