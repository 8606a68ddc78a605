package com.novell.dnip.util;

import com.novell.dnip.ui.DNIPDoc;
import com.novell.dnip.ui.DNIPHelp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.help.DefaultHelpBroker;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.Map;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;

/**
 * This class places the dialog relative to its parent frame.
 * Make use of the parent frame's
 * defaultButton and then set the dialog's defaultButton
 * to all the other buttons in that dialog, so that they can
 * respond to the Enter key. It also creates the help set and
 * help broker used to show context help.
 */
public class DNIPDialog extends JDialog 
{
  	/**
  	 * Cached by the constructor. doLayout scans this container for buttons.
  	 */
  	protected Container contentPane;
   protected JButton defaultButton = null;
   /**
    * Maps each button to the FocusListener installed on it, so that dispose can detach every
    * listener.
    */
   protected Hashtable focusListenerTable = new Hashtable();
   /**
    * Used both as the margin added to the title width and as the margin kept from the screen edge.
    */
   public static final int PADDING_SPACE = 25;
   /**
    * This size is used only to measure the title, never to render it.
    */
   public static final int DIALOGBOX_FONT_SIZE = 20;
	protected HelpBroker hb;
   protected HelpSet hs;
   

	/**
	 * Create an modal dialog with empty title and use it
	 * to show the components in its contentPane.
	 * @param parent JFrame parent component.
	 */
	public DNIPDialog(Frame parent) 
	{
		this(parent, "", true);
	}

	/**
	 * Create an modal dialog with the title given and use it
	 * to show the components in its contentPane.
	 * @param parent JFrame parent component.
	 * @param title String for the dialog's title.
	 */
	public DNIPDialog(Frame parent, String title) 
	{
		this(parent, title, true);
	}

	/** 
	 * Create a dialog with empty title and use it to show
	 * the components in its contentPane.
	 * @param parent JFrame parent component.
	 * @param flag boolean modal state.
	 */
	public DNIPDialog(Frame parent, boolean flag) 
	{
		this(parent, "", flag);
	}

	
	/** 
	 * Get the preffered dimensions of the dialogbox
	 * The width is set here depending upon the dialogbox's title.
	 * If the width of the dialogBbox title is higher then current 
	 * dialogbox's width, then it is set to the title width plus padding.
	 * If the width of the dialogbox is higher then the current screen's
	 * width less the padding, then it is limited to that value.
	 */
	 public Dimension getPreferredDimension() 
	 {
		 int width = getWidth();
		 String title = getTitle();
		 
		 Font font = new Font("SansSerif", Font.PLAIN, DIALOGBOX_FONT_SIZE);
		 FontMetrics metrics = getFontMetrics(font);
 
		 int maxWidth = metrics.stringWidth(title);
		 
		 // If the maxWidth is more than current width 
		 // add padding space.
		 Dimension td = Toolkit.getDefaultToolkit().getScreenSize();
		 int screenWidth = td.width;
		
		 // A 300 px title on a 200 px wide dialog gives 325. On a 1024 px screen the cap is 999.
		 // The height is left as it is.
		 width = (maxWidth > width ? (maxWidth + DNIPDialog.PADDING_SPACE): width);
		 width = (width > (screenWidth - DNIPDialog.PADDING_SPACE) ? ((screenWidth) - DNIPDialog.PADDING_SPACE): width);
		 
		 return new Dimension(width, getHeight());
	 }

	 /** 
	 * Get the help set path for the current locale's language and country.
	 * These are retrieved from the locale of the current frame.
	 */
	 public static String gethsURLPath(Frame parent)
	 {	
	   // Lookup order is lib/help/<lang>_<country>, then lib/help/<lang>, both under
	   // DNIPDoc.curDir, and finally "help". The last one is not checked for existence. For en_US
	   // the first choice is "lib/help/en_US/dnsdhcp.hs".
	   Locale locale = parent.getLocale();
	   String path = "lib/help/"+locale.getLanguage()+"_"+locale.getCountry();
       
	   // now first check if this path exists.
	   File fp = new File(DNIPDoc.curDir + File.separator + path);
	   // if not check for one without the country.
	   if(!fp.exists()) {
	     System.out.println("Unable to find language path " + path);
	     path = "lib/help/" + locale.getLanguage();
	     fp = new File(DNIPDoc.curDir + "/" + path);
       }
	   // if not set to default.
	   if( !fp.exists()) {
	     System.out.println("Unable to find language path " + path);
	     path = "help";
	     System.out.println("Taking default path  " + path);
	   }
       
	   // The existence check uses the file system, but the returned relative path is resolved
	   // through the class loader.
	   path = path + "/" + "dnsdhcp.hs";
	   return path;
	 } 

	/**
	 * Create a dialog with the title given and either
	 * modal or non-modal state.
	 * Use the dialog to show the components in its contentPane.
	 * Also, it loads the help set for the parent's locale and
	 * creates the help broker used by showHelp.
	 * @see com.novell.dnip.util.DNIPDialog#showHelp
	 * @param parent JFrame parent component.
	 * @param title String for the dialog's title.
	 * @param flag boolean for the dialog's modal state.
	 */
	public DNIPDialog(Frame parent, String title, boolean flag) 
	{
		// If the help set cannot be found, the constructor returns early. hb and hs stay null.
		super(parent, title, flag);		
		
		setLocationRelativeTo(parent);
	
		contentPane = getContentPane();
    // Runs after super() has set the title, which getPreferredDimension measures.
    setMinimumSize(getPreferredDimension());

		// Create the HelpSet and HelpBroker objects
      ClassLoader classloader = DNIPHelp.class.getClassLoader();
	   String hsURLPath = gethsURLPath(parent);
	   
	  try {
	    
         // Any exception while locating or loading the help set abandons help setup.
         URL hsURL = HelpSet.findHelpSet(classloader,hsURLPath);

         hs = new HelpSet(classloader, hsURL);
      }
      catch (Exception ee)
      {
         System.out.println( "HelpSet  not found" );
         return;
      }
		// Create a HelpBroker and a HelpWindow
      hs.setTitle(DNIPResources.getDnipString("C14"));
      hb = hs.createHelpBroker();
      
		hb.initPresentation();
		// The help window size is fixed at 320x400, whatever the dialog size.
		hb.setSize(new Dimension(320, 400));
	}

  public void killHelpWindow() 
  {
     // Does nothing when no help broker was created.
     if (hb != null)
   	     hb.setDisplayed(false);
  }
  
  public void exitDialog() 
  {

    // The help window is hidden before the dialog is disposed.
    killHelpWindow();
    setVisible(false);
    dispose();
  }
  
	/**
	 * This method traverses the component hierarchy of a
	 * Container and recursively loads an array of all Components.
	 * @param parent Container to traverse.
	 */
	public static Component[] getComponents(Container parent) 
	{
		Vector vComponents = getComponentsVector(parent);
		Component[] aComponents = new Component[vComponents.size()];
		vComponents.copyInto(aComponents);
		return aComponents;
	}

	/**
	 * This method traverses the component hierarchy of a
	 * Container and recursively loads a Vector of all Components.
	 * @param parent Container to traverse.
	 */
	public static Vector getComponentsVector(Container parent) 
	{
		// Holds the AWT tree lock so the hierarchy cannot change during the scan.
		synchronized (parent.getTreeLock()) {
			Vector vComp = new Vector();
			// Scan in reverse since components are added in reverse order
			for (int i = parent.getComponentCount() - 1; i > -1; i--) {
				Component c = parent.getComponent(i);
				if ((c instanceof JPanel) || (c instanceof DnipPanel)) {
					Vector v = getComponentsVector((Container) c);
					for (int j = 0; j < v.size(); j++) {
						vComp.addElement(v.elementAt(j));
					}
				} else {
					vComp.addElement(c);
				}
			}
			return vComp;
		}
	}

  /**
   * Remove all FocusListeners of JButtons,
   * then calls super's dispose().
   */
  public void dispose() 
  {
    // Each listener is taken out of the table and off its button before the window is disposed.
    Enumeration e = focusListenerTable.keys();
    while (e.hasMoreElements()) 
    {
      JButton b = (JButton) e.nextElement();
      FocusListener fl = (FocusListener) focusListenerTable.remove(b);
      b.removeFocusListener(fl);
    }

    super.dispose();
  }

  /**
   * Set the defaultButton of a Dialog. Try to set the Dialog'
   * defaultButton into all other buttons in the Dialog; this is
   * only for better looking UI reason.
   * save the previous button to defaultButton.
   * save the new defaultButton
   * Put a FocusListener to the Dialog, which sets the defaultButton
   * to current Dialog when focus changes.
   * @see com.novell.dnip.util.DNIPDialog#getDefaultButton
   * @param newDefaultButton DnipButton to be set to be defaultButton
   */
  public void setDefaultButton(DnipButton newDefaultButton) 
  {
    // A null argument throws NullPointerException here.
    if (newDefaultButton.equals(defaultButton))
      return;

    // The old default gets a listener that restores the default on focus loss, and the new one
    // loses its listener. When no default was set yet, only the root pane is updated, not the
    // field.
    if (defaultButton != null) 
    {
      FocusListener fl = new FocusListenerClass(defaultButton);
      defaultButton.addFocusListener(fl);
      fl = (FocusListener) focusListenerTable.get(newDefaultButton);
      if (fl != null)
        newDefaultButton.removeFocusListener(fl);

      defaultButton = newDefaultButton;
    }
    getRootPane().setDefaultButton(newDefaultButton);
  }

  /**
   * This method show the Help dialog frame.
   * @param s String, the help ID of the topic shown in the help dialog.
	*/
   public void showHelp(String s) 
   {
      // No help window without a help set.
      if (hb == null)
         return;
      setCurrentHelpID(s);
	  ( (DefaultHelpBroker) hb).setActivationWindow(this);
      hb.setDisplayed(true);
   }
  

  /**
   * This method associates a HelpDesk help element with a DNIPDialog
   * to tie in context-based help.
	 * Parameter s is element ID. If different HelpSet needed to be shown,
	 * change the hs variable in here.
	*/
  
  public void setCurrentHelpID(String s) 
  {
    // An ID missing from the help map makes setCurrentID throw. That is ignored and the previous
    // topic stays current.
    Map.ID id = Map.ID.create(s, hs);
    try
    {
      hb.setCurrentID(id);
    }
    catch(Exception e)
    {
      return;
    }
  }
  
  public JButton getDefaultButton() 
  {
    return defaultButton;
  }

    /**
   * AWT implicitly calls doLayout(). This implementation
   * sets up the buttons only the first time this is
   * called (defaultButton is null).
   * If defaultButton is null, call getRootPane().getDefaultButton()
   * to get the default button. Then traverse all components
   * in the dialog; the first enabled JButton or DnipButton becomes
   * the default button if there is none, and every other button
   * gets a FocusListener. The FocusListenerClass restores the
   * dialog's default button when such a button loses focus.
   */
  public void doLayout() 
  {
    // Runs on each layout until a default button is known, and is skipped after that.
    if (defaultButton == null) 
    {
      JRootPane rootPane = getRootPane();
      defaultButton = rootPane.getDefaultButton();

      Component comp[] = getComponents(contentPane);
      // getComponents returns the controls in reverse index order, so scanning backwards visits
      // them in index order. The first enabled button becomes the default.
      for (int i = comp.length - 1; i > -1; i--) 
      {
        if ((comp[i] instanceof JButton) || (comp[i] instanceof DnipButton)) 
        {
          // The cast requires every DnipButton to be a JButton.
          JButton b = (JButton) comp[i];
          if ((defaultButton == null) && b.isEnabled()) 
          {
          	defaultButton = b;
            rootPane.setDefaultButton(defaultButton);
          }
          else if (!b.equals(defaultButton) && !focusListenerTable.containsKey(b)) 
          {
            // Disabled buttons also land here and get a listener.
            FocusListener fl = new FocusListenerClass(b);
            b.addFocusListener(fl);
          }
        }
      }
    }
    super.doLayout();
  }

  class FocusListenerClass implements FocusListener 
  {
    public FocusListenerClass(JButton button) 
    {
      // Creating the listener registers it in the table, so dispose can later remove it.
      focusListenerTable.put(button, this);
    }

    /**
     * Restore the dialog's default button when the button loses focus.
     * @param fe FocusEvent object which contains the button that loses focus.
     */
    public void focusLost(FocusEvent fe) 
    {
      // Reads the field at the moment of focus loss, so it uses whatever default is current then.
      getRootPane().setDefaultButton(defaultButton);
    }

    public void focusGained(FocusEvent fe) 
    {
    }
  }
}
