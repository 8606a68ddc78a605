package com.novell.dnip.ui;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws a tree node with the icon of its node type and the node's DN as tooltip.
 */
public class DNIPTreeCellRenderer extends DefaultTreeCellRenderer
{
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
            boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        if (value instanceof NodeObject) {
            NodeObject node = (NodeObject)value;
            ImageIcon icon = node.getNodeImage();
            if (icon != null)
                setIcon(icon);
            setToolTipText(node.getDN());
        }
        return this;
    }
}
