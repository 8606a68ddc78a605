package com.novell.dnip.ui;

import com.novell.dnip.util.DnipButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Button representing a server in the list container.
 */
public class ServerNode extends DnipButton
{
	private ServerNodeObject nodeObject;

    /**
	 * ServerNode constructor.
	 * 
	 * @param s java.lang.String
	 * @param image javax.swing.ImageIcon
	 * @param node com.novell.dnip.ui.NodeObject
	 */
    public ServerNode(String s, ImageIcon image, NodeObject node) {
        super(s, image);
        // Only set the selected icon while the tree is being refreshed or when the node
        // object flagged this node as selected; the flag is reset afterwards.
		if (DNIPDoc.currentTab.listContainer.treeRefresh || ServerNodeObject.setSelected) {
			setSelectedIcon(image); // This is the selected icon - the SAME image.
			setRolloverSelectedIcon(image); // always the same
			ServerNodeObject.setSelected = false;
		}
        // The tooltip shows the full DN, while the button text shows the name.
        setToolTipText(node.getDN());
        setHorizontalTextPosition (SwingConstants.CENTER);
        setVerticalTextPosition   (SwingConstants.BOTTOM);
        setBorderPainted(false);
        // node must be a ServerNodeObject, or this cast throws. The ServerNodeObject constructor
        // calls this before it has returned.
        nodeObject = (ServerNodeObject) node;
    }

	/**
	 * Return the node object for this button.
	 * 
	 * @return com.novell.dnip.ui.ServerNodeObject
	 */
    public ServerNodeObject getServerNodeObject() {
        return nodeObject;
    }

	/**
	 * Draw ourselves.
	 * 
	 * @param g java.awt.Graphics
	 */
    protected void paintComponent( Graphics g )
    {
        Color bColor;
        if ( isSelected() ) {
            // The selected background marks the selection, since the border is not painted.
            bColor = DNIPListContainerPanel.SelectedBackgroundColor;
        }
        else {
            if (getParent() != null) {
                // An unselected button takes its parent's background so it blends into the list
                // container.
                bColor = getParent().getBackground();
            }
            else {
                bColor = getBackground();
            }
        }
        
        g.setColor( bColor );
        g.fillRect( 0, 0, getWidth() - 1, getHeight() - 1 );
                
        super.paintComponent( g );
    }

	/**
	 * Lay ourselves out. Here we are just ensuring that our parent knows how big we are so that they can do their layout.
	 */
    public void doLayout()
    {
        // We have been placed someplace, see if our parent needs resizing
        JPanel parent = (JPanel)getParent();
        // The parent must be a JPanel. When this button sits at or below the parent's preferred
        // bottom, that height grows to fit it. Example: a height of 100 with the button at y=100,
        // 40 high, insets 2 and 2, becomes 144.
        if ( getY() >= parent.getPreferredSize().height ) {
            Insets ins = getInsets();
            Dimension d = parent.getPreferredSize();
            parent.setPreferredSize( new Dimension( d.width, d.height +
                                                             getHeight() + 
                                                             ins.top + 
                                                             ins.bottom ));
        }
        
        super.doLayout();
    }
}
