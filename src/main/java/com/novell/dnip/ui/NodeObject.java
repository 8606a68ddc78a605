/*
 * Tree node for the Swing trees that holds an integer node type, a directory DN, a display name
 * and several bookkeeping flags. The type selects the node's icon from a static table filled once
 * when the class loads, and toString returns the name, so a JTree shows nodes by name. getUserData
 * returns the node itself, so callers such as LinuxSrvrStatusThread test the node's own class with
 * instanceof.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.InternetAddress;
import com.novell.dnip.util.DNIPUtility;

import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Tree node carrying a node type, a DN and a display name.
 */
public class NodeObject extends DefaultMutableTreeNode
{
    /**
     * Key into imageTbl; setType changes the icon that getNodeImage returns.
     */
    int type = 0;

    private String dn = "";
    /**
     * Set from the infoRetrieved constructor argument and later by setHasBeenRead.
     */
    private boolean hasBeenRead = false;
    private boolean addedToTree;
    private boolean status = false;

    /**
     * A count stored by callers through setNDSChildCount; it is not derived from the node's actual
     * children.
     */
    private int ndsChildCount = 0;

    /**
     * Shared by all instances; several types map to the same image, e.g. types 1 and 10 share one
     * icon object.
     */
    private static Hashtable imageTbl = new Hashtable( 8 );


    /**
     * Not a key in imageTbl, so getNodeImage returns null for nodes of this type.
     */
    public static final int NODESERVERTYPE = 40;

    static
    {
        // If any image fails to load, the remaining entries are skipped while types put before the
        // failure keep their icons.
        try
        {
             //Node icons keyed by node type
             ImageIcon icon = new ImageIcon( DNIPUtility.getImage( DNIPDoc.imagePath + "EntireNet16.gif" ) );
             imageTbl.put( new Integer( 1 ), icon );
             imageTbl.put( new Integer( 10 ), icon );

             icon = new ImageIcon( DNIPUtility.getImage( DNIPDoc.imagePath + "Zone16.gif" ) );
             imageTbl.put( new Integer( 2 ), icon );
						 
             icon = new ImageIcon( DNIPUtility.getImage( DNIPDoc.imagePath + "RRset16.gif" ) );
             imageTbl.put( new Integer( 3 ), icon );
						 
             icon = new ImageIcon( DNIPUtility.getImage( DNIPDoc.imagePath + "Subnet16.gif" ) );
             imageTbl.put( new Integer( 12 ), icon );
								
             icon = new ImageIcon( DNIPUtility.getImage( DNIPDoc.imagePath + "SubnetPool16.gif" ) );
             imageTbl.put( new Integer( 13 ), icon );

             icon = new ImageIcon( DNIPUtility.getImage( DNIPDoc.imagePath + "SubnetAddress16.gif" ) );
             imageTbl.put( new Integer( 14 ), icon );

             icon = new ImageIcon( DNIPUtility.getImage( DNIPDoc.imagePath + "IPAddress16.gif" ) );
             imageTbl.put( new Integer( 15 ), icon );

             icon = new ImageIcon( DNIPUtility.getImage( DNIPDoc.imagePath + "SubnetPool16.gif" ) );
             imageTbl.put( new Integer( 25 ), icon );
             
             icon = new ImageIcon( DNIPUtility.getImage( DNIPDoc.imagePath + "service.gif" ) );
             imageTbl.put( new Integer( 24 ), icon );
             
             icon = new ImageIcon( DNIPUtility.getImage( DNIPDoc.imagePath + "Subnet16.gif" ) );
             imageTbl.put( new Integer( 26 ), icon );
             
             icon = new ImageIcon( DNIPUtility.getImage( DNIPDoc.imagePath + "RRset16.gif" ) );
             imageTbl.put( new Integer( 36 ), icon );
             
             icon = new ImageIcon( DNIPUtility.getImage( DNIPDoc.imagePath + "DHCP_class.gif" ) );
             imageTbl.put( new Integer( 31 ), icon );
							  
             icon = new ImageIcon( DNIPUtility.getImage( DNIPDoc.imagePath + "DHCP_tsigkey.gif" ) );
             imageTbl.put( new Integer( 30 ), icon );
							  
             icon = new ImageIcon( DNIPUtility.getImage( DNIPDoc.imagePath + "DHCP_tsigkey.gif" ) );
             imageTbl.put( new Integer( 34 ), icon );
							  
             icon = new ImageIcon( DNIPUtility.getImage( DNIPDoc.imagePath + "DDNS_zone.gif" ) );
             imageTbl.put( new Integer( 29 ), icon );
             
             icon = new ImageIcon( DNIPUtility.getImage( DNIPDoc.imagePath + "DHCP_pool.gif" ) );
             imageTbl.put( new Integer( 27 ), icon );
             
             icon = new ImageIcon( DNIPUtility.getImage( DNIPDoc.imagePath + "IPAddress16.gif" ) );
             imageTbl.put( new Integer( 28 ), icon );
             
             icon = new ImageIcon( DNIPUtility.getImage( DNIPDoc.imagePath + "IPAddress16.gif" ) );
             imageTbl.put( new Integer( 37 ), icon );
        }
        catch(Exception e) { System.out.println( " Couldn't load images: " +e); }
    }

    public NodeObject()
    {
    }

    public NodeObject( String dn, boolean infoRetrieved )
    {
        // Uses type 0 and the DN as the display name; type 0 has no entry in the icon table.
        this( 0, infoRetrieved, dn, dn );
    }

    public NodeObject( int type, boolean infoRetrieved, String dn, String name )
    {
        this.type = type;
        hasBeenRead = infoRetrieved;
        this.dn = dn;
        this.name = name;
    }

    public String getDN()
    {
        return dn;
    }

    public int getType()
    {
        return type;
    }

    public void setType( int type )
    {
        this.type = type;
    }

    public boolean getStatus()
    {
        return status;
    }

    public void setStatus( boolean flag )
    {
        status = flag;
    }

    public boolean hasBeenRead()
    {
        return hasBeenRead;
    }

    public void setHasBeenRead( boolean read )
    {
        hasBeenRead = read;
    }

    /**
     * Returns a new zero IPv4 address on each call.
     */
    public InternetAddress getAddr()
    {
        return new IPv4Address( new Integer( 0 ) );
    }

    /**
     * Always false here, and setObj2HasBeenRead does nothing.
     */
    public boolean obj2HasBeenRead()
    {
        return false;
    }

    public void setObj2HasBeenRead( boolean read )
    {
    }

    public boolean addedToTree()
    {
        return addedToTree;
    }

    public void setAddedToTree( boolean flag )
    {
        addedToTree = flag;
    }


    public ImageIcon getNodeImage()
    {
        // Returns null for any type without a table entry.
        return (ImageIcon)imageTbl.get( ( new Integer( type ) ) );
    }

    /**
     * Display name returned by toString, string and getCaption; setString replaces it.
     */
    String name = "";

    public void setString( String newString )
    {
        name = newString;
    }

    public String string()
    {
        return name;
    }

    public String toString()
    {
        return name;
    }

    /**
     * Returns this node, so code that is handed a tree node can treat it as a NodeObject directly.
     */
    public NodeObject getUserData()
    {
        return this;
    }

    /**
     * Returns the display name of this node.
     */
    public String getCaption()
    {
        return name;
    }

    public int getNDSChildCount()
    {
        return ndsChildCount;
    }

    public void setNDSChildCount( int count )
    {
        ndsChildCount = count;
    }

    /**
     * Path from the tree root down to this node, built from getPath.
     */
    public TreePath getTreePath()
    {
        return new TreePath( getPath() );
    }
}
