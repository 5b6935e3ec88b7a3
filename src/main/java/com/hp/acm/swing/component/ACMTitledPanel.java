package com.hp.acm.swing.component;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Panel with title in it.
 */
public class ACMTitledPanel extends JPanel
{
	/**
	 * Holds the title component at NORTH and the optional tool bar at SOUTH.
	 */
	private JPanel titleContainer;
	private JComponent toolBar;

	private TitleRenderer titleRenderer;	
	private Component content;
	
	/**
	 * The struts are created once, so setPadding can add and remove the same instances.
	 */
	private Component rightPadding;
	private Component leftPadding;
	private Component bottomPadding;
	private boolean addPadding;
	
	/**
	 * Constructs ACMTitledPanel with empty title and no content.
	 */
	public ACMTitledPanel()
	{
		// Resolves to the title, icon and content constructor, so padding is on.
		this(null, null, null);
	}
	
	/**
	 * Constructs ACMTitledPanel with specified title and content.
	 *
	 * @param title			title.
	 * @param content		content of the panel.
	 */
	public ACMTitledPanel(String title, Container content)
	{
	    this(title, content, true);
	}
	
	/**
     * Constructs ACMTitledPanel with specified title and content.
     *
     * @param title         title.
     * @param content       content of the panel.
     */
    public ACMTitledPanel(String title, Container content, boolean addPadding)
    {
        this(title, null, content, addPadding);
    }
	
	/**
	 * Constructs ACMTitledPanel with specified title, icon and content.
	 *
	 * @param title			title.
	 * @param icon			icon of the title.
	 * @param content		content of the panel.
	 */
	public ACMTitledPanel(String title, Icon icon, Component content)
	{
	    this(title, icon, content, true);
	}
	
    /**
     * Constructs ACMTitledPanel with specified title, icon and content.
     *
     * @param title         title.
     * @param icon          icon of the title.
     * @param content       content of the panel.
     */
    public ACMTitledPanel(String title, Icon icon, Component content, boolean addPadding)
    {
        super();
        
        super.setLayout(new BorderLayout(0, 0));
        
        titleContainer = new JPanel(new BorderLayout(0, 0));
        
        titleRenderer = createDefaultTitleRenderer();

        setContent(content);

        titleRenderer.setTitle(title);
        titleRenderer.setIcon(icon);

        titleContainer.add(titleRenderer.getTitleComponent(), BorderLayout.NORTH);
        this.addPadding = addPadding;
        if (addPadding)
            titleContainer.setBorder(BorderFactory.createEmptyBorder(0, 0, 8, 0));
        add(titleContainer, BorderLayout.NORTH);
        
        if (content != null)
        	add(content, BorderLayout.CENTER);

        // Each strut is 8 pixels wide and 0 high.
        rightPadding = Box.createRigidArea(new Dimension(8, 0));
        leftPadding = Box.createRigidArea(new Dimension(8, 0));
        bottomPadding = Box.createRigidArea(new Dimension(8, 0));
        
        if (addPadding)
        {
            add(rightPadding, BorderLayout.EAST);
            add(leftPadding, BorderLayout.WEST);
            add(bottomPadding, BorderLayout.SOUTH);
        }
        else
        {
            // Without padding, the content's own border is cleared.
            if (content instanceof JComponent)
                ((JComponent) content).setBorder(BorderFactory.createEmptyBorder());
        }
        
        // The title container already exists here, so the overridden setBackground colours it too.
        setBorder(UIManager.getBorder("TitledPanel.border"));
        setBackground(UIManager.getColor("TitledPanel.background"));
    }
    
    /**
     * Re-adding a strut that is already present does not duplicate it. Turning padding off clears
     * the content border, and turning it on does not restore it. The addPadding field is not
     * changed, so setToolBar keeps the constructor's choice.
     */
    public void setPadding(boolean pad)
    {
        if (pad)
        {
            add(rightPadding, BorderLayout.EAST);
            add(leftPadding, BorderLayout.WEST);
            add(bottomPadding, BorderLayout.SOUTH);
        }
        else
        {
            remove(rightPadding);
            remove(leftPadding);
            remove(bottomPadding);

            if (content instanceof JComponent)
                ((JComponent) content).setBorder(BorderFactory.createEmptyBorder());
            
        }
    }
    
    public void setToolBar(JComponent toolBar)
    {
        // The old tool bar is removed first, so only one sits at SOUTH. Passing null removes it
        // but leaves the title container border as it was.
        if (this.toolBar != null)
        {
            titleContainer.remove(this.toolBar);
        }
        
        this.toolBar = toolBar;
         
        if (toolBar != null)
        {
            titleContainer.add(this.toolBar, BorderLayout.SOUTH);
            // The tool bar border is used, with the 8-pixel gap outside it when the panel was
            // built padded.
            if (addPadding)
                titleContainer.setBorder(BorderFactory.createCompoundBorder(
                        BorderFactory.createEmptyBorder(0, 0, 8, 0),
                        UIManager.getBorder("TitledPanel.toolBarBorder")));
            else
                titleContainer.setBorder(UIManager.getBorder("TitledPanel.toolBarBorder"));
        }
    }

    @Override
    public void setBackground(Color bg)
    {
        super.setBackground(bg);
        // The JPanel constructor calls this while installing UI defaults, before titleContainer is
        // assigned.
        if (titleContainer != null)
        {
            titleContainer.setBackground(bg);
        }
    }
    
    /**
     * @return Component with tool bar which is shown in the panel title.
     */
    public JComponent getToolBar()
    {
        return toolBar;
    }
    
    /**
     * Creates and installs default TitleRenderer.
     */
    protected TitleRenderer createDefaultTitleRenderer()
    {
        return new DefaultTitleRenderer();
    }

    /**
     * @return Current TitleRenderer.
     */
    public TitleRenderer getTitleRenderer()
    {
        return titleRenderer;
    }

    /**
     * Sets new TitleRenderer
     *
     * @param titleRenderer TitleRenderer to be set.
     */
    public void setTitleRenderer(TitleRenderer titleRenderer)
    {
        if (this.titleRenderer != null)
        {
            titleContainer.remove(this.titleRenderer.getTitleComponent());
            // The title and icon carry over from the old renderer to the new one.
            if (titleRenderer != null)
            {
                titleRenderer.setTitle(this.titleRenderer.getTitle());
                titleRenderer.setIcon(this.titleRenderer.getIcon());
            }
        }
        this.titleRenderer = titleRenderer;
        if (titleRenderer != null)
        {
            titleContainer.add(titleRenderer.getTitleComponent(), BorderLayout.NORTH);
        }
    }

    /**
     * Sets the title.
     *
     * @param title title to be set.
     */
    public void setTitle(String title)
    {
        titleRenderer.setTitle(title);
    }

    /**
     * @return Title.
     */
    public String getTitle()
    {
        return titleRenderer.getTitle();
    }

    /**
     * Sets the title icon.
     *
     * @param icon title icon to be set.
     */
    public void setIcon(Icon icon)
    {
        titleRenderer.setIcon(icon);
    }

    /**
     * @return Title icon.
     */
    public Icon getIcon()
    {
        return titleRenderer.getIcon();
    }

    /**
     * Sets title tool tip.
     *
     * @param text tool tip text to be set.
     */
    public void setToolTipText(String text)
    {
        Component c = titleRenderer.getTitleComponent();
        if (c instanceof JComponent)
            ((JComponent) c).setToolTipText(text);
    }

    /**
     * @return Title tool tip text.
     */
    public String getToolTipText()
    {
        Component c = titleRenderer.getTitleComponent();
        return c instanceof JComponent ? ((JComponent) c).getToolTipText() : "";
    }
    
    /**
     * @return ACMTitledPanel content component.
     */
    public Component getContent()
    {
        return content;
    }
    
    /**
     * Sets new content component of the ACMTitledPanel.
     *
     * @param content content component to be set.
     */
    public void setContent(Component content)
    {
        // Fires "content" only when a different instance is set. The old content is removed from
        // CENTER first.
        if (content != this.content)
        {
            Component oldValue = this.content;
            if (this.content != null)
            	remove(this.content);
            this.content = content;
            if (content != null)
                add(content, BorderLayout.CENTER);
            firePropertyChange("content", oldValue, content);
        }
    }
}
