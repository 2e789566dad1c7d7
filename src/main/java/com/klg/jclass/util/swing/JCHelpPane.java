package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCVersion;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.URL;
import java.util.Stack;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/**
 * Split pane that shows a contents page at left and a viewer at right, with an optional title page
 * above both, and keeps a back/forward history of the pages shown in the viewer.
 */
public class JCHelpPane
    extends JSplitPane
{
    protected JCHTMLPane contentsPane;
    protected JCHTMLPane viewPane;
    protected JCHTMLPane titlePane;

    /**
     * Null unless a title pane exists; in that case it is this object and horizontalPane is a
     * nested split pane.
     */
    protected JSplitPane verticalPane = null;
    protected JSplitPane horizontalPane;

// TOOLBAR
    protected boolean useToolBar = true;
    /**
     * Set only when connectToToolBar had to make a new toolbar because the content pane held none.
     */
    protected JToolBar toolBarCreated;
    protected JToolBar toolBarButtonsAddedTo;
    protected JToolBar toolBarListenersAddedTo;
    protected JButton forwardButton;
    protected JButton backButton;

    protected JCAction forwardAction = new ActionForward(this);
    protected JCAction backAction = new ActionBack(this);
// TOOLBAR

    protected PageListener pageListener;
    /**
     * History of viewer URLs; entries above currentStackPosition are the forward pages and are
     * discarded when a new page is followed.
     */
    protected java.util.Stack urlStack = new java.util.Stack();
    /**
     * Index of the page now shown in urlStack; -1 means the history is empty.
     */
    protected int currentStackPosition = -1;
    /**
     * Count of page changes caused by back or forward that the page listener has not yet seen;
     * while it is nonzero, an event for the page at currentStackPosition does not add to the
     * history.
     */
    protected int movingThroughStack = 0;


/**
* Creates a default JCHelpPane with a JCHTMLPane table
* of contents at left and a JCHTMLPane viewer at right.
*/
    public JCHelpPane()
    {
        super();
        contentsPane = new ContentsPane(this);
        viewPane = new JCHTMLPane();
        setupPanes();
    }

/**
* Creates a default JCHelpPane with a JCHTMLPane table
* of contents at left and a JCHTMLPane viewer at right.
* Then loads the supplied URL into each JCHTMLPane.
* @param contentsPageUrl The URL for the contents pane.
* @param viewPageUrl The URL for the view pane.
*/
    public JCHelpPane(URL contentsPageUrl, URL viewPageUrl)
    {
        super();
        contentsPane = new ContentsPane(this, contentsPageUrl);
        viewPane = new JCHTMLPane(viewPageUrl);
        setupPanes();
    }

/**
* Creates a default JCHelpPane with an optional JCHTMLPane title area
* at the top, a JCHTMLPane table of contents at left
* and a JCHTMLPane viewer at right.
* Then loads the supplied URL into each JCHTMLPane.
* @param contentsPageUrl The URL for the contents pane.
* @param viewPageUrl The URL for the view pane.
* @param titlePageUrl The URL for the title pane.
*/
    public JCHelpPane(URL contentsPageUrl, URL viewPageUrl, URL titlePageUrl)
    {
        super();
        contentsPane = new ContentsPane(this, contentsPageUrl);
        viewPane = new JCHTMLPane(viewPageUrl);
        if (titlePageUrl != null)
        {
            titlePane = new JCHTMLPane(titlePageUrl);
        }
        setupPanes();
    }

/**
* Creates a default JCHelpPane with a JCHTMLPane table
* of contents at left and a JCHTMLPane viewer at right.
* Then loads the supplied path into each JCHTMLPane.
* @param contentsPagePath The path for the contents pane.
* @param viewPagePath The path for the view pane.
*/
    public JCHelpPane(String contentsPagePath, String viewPagePath)
    {
        super();
        contentsPane = new ContentsPane(this, contentsPagePath);
        viewPane = new JCHTMLPane(viewPagePath);
        setupPanes();
    }

/**
* Creates a default JCHelpPane with an optional JCHTMLPane title area
* at the top,
* a JCHTMLPane table of contents at left and a JCHTMLPane viewer at right.
* Then loads the supplied path into each JCHTMLPane.
* @param contentsPagePath The path for the contents pane.
* @param viewPagePath The path for the view pane.
* @param titlePagePath The path for the title pane.
*/
    public JCHelpPane(String contentsPagePath, String viewPagePath, String titlePagePath)
    {
        super();
        contentsPane = new ContentsPane(this, contentsPagePath);
        viewPane = new JCHTMLPane(viewPagePath);
        if (titlePagePath != null)
        {
            titlePane = new JCHTMLPane(titlePagePath);
        }
        setupPanes();
    }

/**
* Returns the horizontal JSplitPane that contains the
* contentsPane and viewPane.
*/
    public JSplitPane getHorizontalPane()
    {
        return horizontalPane;
    }

/**
* Returns the vertical JSplitPane that contains the
* titlePane and the horizontal JSplitPane.
*/
    public JSplitPane getVerticalPane()
    {
        return verticalPane;
    }

/**
* Sets the URL Stack to empty, the position variable to -1,
* moving to 0, and disables Back and Forward.
*/
    public void resetHelpStack()
    {
        // Replaces the stack rather than clearing it.
        urlStack = new java.util.Stack();
        currentStackPosition = -1;
        movingThroughStack = 0;
        backAction.setEnabled(false);
        forwardAction.setEnabled(false);
    }

/**
* Has no effect; the about text is fixed.
*/
    public void setAbout(String about)
    {
    }

/**
* Returns the version of JClass.
*/
    public String getAbout()
    {
        return JCVersion.getVersionString();
    }

/**
* Returns the contents pane.
*/
    public JCHTMLPane getContentsPane()
    {
        return contentsPane;
    }

/**
* Returns the viewer pane.
*/
    public JCHTMLPane getViewPane()
    {
        return viewPane;
    }

/**
* Sets the URL for the contents pane
* @param url the URL for the contents pane.
*/
    public void setContentsPage(URL url)
    {
        try
        {
            contentsPane.setPage(url);
        }
        catch (IOException e)
        {
            System.out.println("IOException: " + e);
        }
    }

/**
* Returns the URL for the contents pane.
*/
    public URL getContentsPage()
    {
        return contentsPane.getPage();
    }

/**
* Sets the URL for the viewer pane
* @param url the URL for the viewer pane.
*/
    public void setViewPage(URL url)
    {
        try
        {
            viewPane.setPage(url);
        }
        catch (IOException e)
        {
            System.out.println("IOException: " + e);
        }
    }

/**
* Returns the URL for the viewer pane.
*/
    public URL getViewPage()
    {
        return viewPane.getPage();
    }

/**
* Sets the URL for the title pane
* @param url the URL for the title pane.
* If title pane already exists, null removes it.
*/
    public void setTitlePage(URL url)
    {
        if (url != null && titlePane != null)
        {
            try
            {
                titlePane.setPage(url);
            }
            catch (IOException e)
            {
                System.out.println("IOException: " + e);
            }
            return;
        }
        if (url == null)
        {
            titlePane = null;
        }
        else if (titlePane == null)
        {
            titlePane = new JCHTMLPane(url);
        }
        setupPanes();
    }

/**
* Returns the URL for the title pane.
*/
    public URL getTitlePage()
    {
        if (titlePane != null)
        {
            return titlePane.getPage();
        }
        return null;
    }

/**
* Set whether to use toolbar buttons or not.
* If false, removes the back and forward buttons.
* If true, then uses toolbar buttons; creates one if
* none exists in the current root pane container.
*/
    public void setUseToolBar(boolean flag)
    {
        if (flag == useToolBar)
        {
            return;
        }

        if (!flag) // Turn off toolbar
        {
            if (toolBarButtonsAddedTo != null) // Toolbar already exists
            {
                toolBarButtonsAddedTo.remove(backButton);
                toolBarButtonsAddedTo.remove(forwardButton);
                backButton = null;
                forwardButton = null;
                toolBarButtonsAddedTo = null;
            }
            else if (toolBarListenersAddedTo != null)
            {
                backButton.removeActionListener(backAction);
                forwardButton.removeActionListener(forwardAction);
                forwardButton = null;
                backButton = null;
                toolBarListenersAddedTo = null;
            }
            else if (toolBarCreated != null)
            {
                // The toolbar was made here, so it is removed from its container whole, buttons
                // and all.
                toolBarCreated.getParent().remove(toolBarCreated);
                forwardButton = null;
                backButton = null;
                toolBarCreated = null;
            }
        }
        else  // Turn on toolbar
        {
            // Without a native peer there is no root pane yet; addNotify connects the toolbar
            // later because useToolBar is true by then.
            if (isDisplayable())
            {
                connectToToolBar();
            }
        }
        useToolBar = flag;
    }

/**
* Returns whether to use toolbar buttons or not.
*/
    public boolean isUseToolBar()
    {
        return useToolBar;
    }

// TOOLBAR
    public void addNotify()
    {
        // The peer must exist first so that the ancestor lookup below can find the enclosing root
        // pane container.
        super.addNotify();
        if (useToolBar)
        {
            connectToToolBar();
        }
    }

    protected void connectToToolBar()
    {
        RootPaneContainer ancestor;

         // Finds the nearest enclosing window or frame that has a content pane; with none, nothing
         // is added and addNotify will try again.
         ancestor = (RootPaneContainer) SwingUtilities.getAncestorOfClass(RootPaneContainer.class, this);
        if (ancestor == null)
        {
            return;
        }

        JComponent content = (JComponent)ancestor.getContentPane();
        JToolBar bar = null;

        // Reuses the first toolbar already in the content pane, so the back and forward buttons
        // join an existing toolbar instead of adding a second one.
        Component [] cs = content.getComponents();
        for (int i=0; i<cs.length; i++)
        {
            if (cs[i] instanceof JToolBar)
            {
                bar = (JToolBar)cs[i];
                break;
            }
        }

        if (bar == null)
        {
            toolBarCreated = new JToolBar();
            bar = toolBarCreated;
            // NORTH assumes the content pane uses a BorderLayout; validating at once lays out the
            // new bar.
            content.add(bar, BorderLayout.NORTH);
            content.invalidate();
            content.validate();
        }
        else if (bar != toolBarCreated)
        {
            // Remembered so that turning the toolbar off takes the buttons off this bar again.
            toolBarButtonsAddedTo = bar;
        }

        // Add buttons to toolbar
        if (backButton == null)
        {
            backButton = bar.add(backAction);
        }
        if (forwardButton == null)
        {
            forwardButton = bar.add(forwardAction);
        }
    }

// TOOLBAR

    protected void setupPanes()
    {
        // Remove old setup if any
        if (getComponentCount() != 0)
        {
            setTopComponent(null);
            setBottomComponent(null);
        }

        // Set up the page change listener on my viewer, if not already
        if (pageListener == null)
        {
            pageListener = new PageListener();
            viewPane.addPropertyChangeListener(pageListener);
        }

        if (titlePane != null)
        {
            // Has title pane, so need vertical split pane
            verticalPane = this;
            verticalPane.setOrientation(JSplitPane.VERTICAL_SPLIT);

            // Title pane is top; put in scroll pane to make it as big as needed
            JScrollPane sp = new JScrollPane();
            sp.setViewportView(titlePane);
            // No vertical scroll bar, so the title area is cut off at the divider instead of
            // scrolling.
            sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
            verticalPane.setTopComponent(sp);

            // Horizontal pane is bottom
            if (horizontalPane == this || horizontalPane == null)
            {
                horizontalPane = new JSplitPane();
            }
            else if (horizontalPane.getComponentCount() != 0)
            {
                horizontalPane.setLeftComponent(null);
                horizontalPane.setRightComponent(null);
            }
            verticalPane.setBottomComponent(horizontalPane);
            // Height and width in pixels: 60 for the title area, 200 for the contents column.
            verticalPane.setDividerLocation(60);
        }
        else
        {
            // no title pane, so horizontal split pane is this object
            verticalPane = null;
            horizontalPane = this;
            horizontalPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        }

        // Add the contents pane to the left of the horizontal pane
        JScrollPane sp = new JScrollPane();
        sp.setViewportView(contentsPane);
        horizontalPane.setLeftComponent(sp);

        // Add the view pane to the right of the horizontal pane
        JScrollPane sp2 = new JScrollPane();
        sp2.setViewportView(viewPane);
        horizontalPane.setRightComponent(sp2);
        horizontalPane.setDividerLocation(200);
    }

    protected void back()
    {
        // Disabled means position is 0, so stepping back would index -1.
        if (!backAction.isEnabled())
        {
            return;
        }

        // Marks the coming page event as navigation so the listener keeps the history instead of
        // cutting it.
        movingThroughStack++;
        currentStackPosition--;
        enableButtons();
        showStackPage(-1);
    }

    protected void forward()
    {
        if (!forwardAction.isEnabled())
        {
            return;
        }

        movingThroughStack++;
        currentStackPosition++;
        enableButtons();
        showStackPage(1);
    }

    /**
     * Opens the history page at the current position, which back or forward has just moved by
     * step; a page that cannot be opened stays, and so do the position and the buttons.
     */
    private void showStackPage(int step)
    {
        try
        {
            viewPane.setPage((URL)urlStack.elementAt(currentStackPosition));
        }
        catch (IOException e)
        {
            System.out.println("IOException: " + e);
            movingThroughStack--;
            currentStackPosition -= step;
            enableButtons();
        }
    }

    protected void enableButtons()
    {
        // Back needs at least one page below the current one. For example, a stack of 3 at
        // position 0 enables forward only; at position 2 it enables back only.
        if (currentStackPosition < 1)
        {
            backAction.setEnabled(false);
        }
        else
        {
            backAction.setEnabled(true);
        }

        if (currentStackPosition == urlStack.size() - 1)
        {
            forwardAction.setEnabled(false);
        }
        else
        {
            forwardAction.setEnabled(true);
        }
    }

    /**
     * Records each new viewer page: outside back/forward it drops the forward entries and pushes
     * the new URL; during navigation it only consumes one pending count.
     */
    class PageListener implements PropertyChangeListener
    {
        public void propertyChange(PropertyChangeEvent e)
        {
            if (e.getPropertyName().equals("page"))
            {
                // A back or forward whose page failed to load in the background sends no event,
                // so a page other than the one moved to is recorded as new and the pending count
                // dropped.
                if (movingThroughStack == 0
                    || !e.getNewValue().equals(urlStack.elementAt(currentStackPosition)))
                {
                    movingThroughStack = 0;
                    // Discards the forward history above the current position before pushing the
                    // new page.
                    for (int i = urlStack.size() - 1; i > currentStackPosition; i--)
                    {
                        urlStack.pop();
                    }
                    urlStack.push(e.getNewValue());
                    currentStackPosition = urlStack.size() - 1;
                }
                enableButtons();

                if (movingThroughStack != 0)
                {
                    movingThroughStack--;
                }
            }
        }
    }


/**
* The JCAction that handles %&jclass% forward %&/jclass%.
*/
    static class ActionForward
        extends JCAction
    {
        private final JCHelpPane helpPane;

/**
* A JCAction that handles moving forward through a stack of viewed pages.
*/
        ActionForward(JCHelpPane helpPane)
        {
            super("forward");
            this.helpPane = helpPane;
            this.setEnabled(false);
        }

        public void actionPerformed(ActionEvent e)
        {
            helpPane.forward();
        }
    };

/**
* The JCAction that handles %&jclass% back %&/jclass%.
*/
    static class ActionBack
        extends JCAction
    {
        private final JCHelpPane helpPane;

/**
* A JCAction that handles moving backward through a stack of viewed pages.
*/
        ActionBack(JCHelpPane helpPane)
        {
            super("back");
            this.helpPane = helpPane;
            this.setEnabled(false);
        }

        public void actionPerformed(ActionEvent e)
        {
            helpPane.back();
        }
    };

    static class ContentsPane
        extends JCHTMLPane
    {
        private final JCHelpPane helpPane;

        public ContentsPane(JCHelpPane helpPane)
        {
            super();
            this.helpPane = helpPane;
        }

        public ContentsPane(JCHelpPane helpPane, URL url)
        {
            super(url);
            this.helpPane = helpPane;
        }

        public ContentsPane(JCHelpPane helpPane, String path)
        {
            super(path);
            this.helpPane = helpPane;
        }

        protected void followLink(URL url)
        {
            // Follow link by opening it in viewer, not here!
            new JCHTMLPane.PageLoader(this, helpPane.viewPane, url);
        }
    };
}
