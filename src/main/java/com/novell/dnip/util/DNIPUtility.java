/*
 * Static AWT helpers used by panels and dialogs. Three constrain overloads place a component in a
 * GridBagLayout cell. The shorter overloads fill in no resizing, a north-west anchor, zero weights
 * and no insets. getImage loads an image from the class path. centerScreen places a window over
 * its parent, or over the screen, and keeps it on the screen.
 */
package com.novell.dnip.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.net.URL;

/**
 * Layout, image and placement helpers shared by the console's panels and dialogs.
 */
public class DNIPUtility
{
    /**
     * Adds component to container in a GridBagLayout cell with the given constraints.
     */
    public static void constrain(Container container, Component component,
                                 int gridx, int gridy, int gridwidth, int gridheight,
                                 int fill, int anchor, double weightx, double weighty,
                                 int top, int left, int bottom, int right)
    {
        // A container with any other layout is switched to GridBagLayout, so the cast below cannot
        // fail.
        if (!(container.getLayout() instanceof GridBagLayout))
            container.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = gridx;
        c.gridy = gridy;
        c.gridwidth = gridwidth;
        c.gridheight = gridheight;
        c.fill = fill;
        c.anchor = anchor;
        c.weightx = weightx;
        c.weighty = weighty;
        // When the four insets add up to zero, the default insets of GridBagConstraints are kept.
        // Values that cancel out, such as top -2 and bottom 2, are skipped as well.
        if (top + left + bottom + right > 0)
            c.insets = new Insets(top, left, bottom, right);
        ((GridBagLayout) container.getLayout()).setConstraints(component, c);
        // add is called without constraints, so the component keeps the constraints registered
        // just above.
        container.add(component);
    }

    public static void constrain(Container container, Component component,
                                 int gridx, int gridy, int gridwidth, int gridheight,
                                 int top, int left, int bottom, int right)
    {
        // The ten-argument form keeps the given insets and does not stretch the component.
        constrain(container, component, gridx, gridy, gridwidth, gridheight,
                  GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0,
                  top, left, bottom, right);
    }

    public static void constrain(Container container, Component component,
                                 int gridx, int gridy, int gridwidth, int gridheight)
    {
        constrain(container, component, gridx, gridy, gridwidth, gridheight, 0, 0, 0, 0);
    }

    /**
     * Loads an image from the class path, e.g. "/com/novell/dnip/images/question.gif".
     * Returns null when there is no such resource.
     */
    public static Image getImage(String path)
    {
        // A path that starts with a slash is resolved from the class-path root; a path without one
        // would be resolved against this class's package.
        URL url = DNIPUtility.class.getResource(path);
        if (url == null)
            return null;
        // Toolkit.getImage loads the image in the background, so the returned Image may not have
        // finished loading.
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    /**
     * Centers child over parent, or over the screen when parent is null or not showing,
     * keeping it on the screen.
     */
    public static void centerScreen(Component parent, Component child)
    {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = child.getSize();
        int x, y;
        // getLocationOnScreen throws unless the parent is showing, which is why isShowing is
        // checked. A parent with zero width is treated as one that has not been laid out.
        if (parent != null && parent.isShowing() && parent.getWidth() > 0)
        {
            Point p = parent.getLocationOnScreen();
            // For a parent at (100, 100) that is 800 by 600 and a child that is 400 by 200, this
            // gives x = 100 + 200 = 300 and y = 100 + 200 = 300.
            x = p.x + (parent.getWidth() - size.width) / 2;
            y = p.y + (parent.getHeight() - size.height) / 2;
        }
        else
        {
            x = (screen.width - size.width) / 2;
            y = (screen.height - size.height) / 2;
        }
        // Keeps the right and bottom edges on the screen and the top-left corner from going
        // negative. On a screen 1024 wide, a 400-wide child at x 900 moves to 624. A child wider
        // than the screen goes to 0.
        x = Math.max(0, Math.min(x, screen.width - size.width));
        y = Math.max(0, Math.min(y, screen.height - size.height));
        child.setLocation(x, y);
    }
}
