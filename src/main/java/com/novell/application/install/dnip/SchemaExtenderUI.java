package com.novell.application.install.dnip;

import com.novell.application.install.PropertyPanel;
import com.novell.application.install.images.ZipImage;
import com.novell.application.install.ui.DescriptionPanel;
import com.novell.application.install.util.Browsable;
import com.novell.application.install.util.Browser;
import com.novell.application.install.util.InstallException;
import com.novell.application.install.util.InstallLog;
import com.novell.application.install.util.MessageBox;
import com.novell.application.install.util.NDSLocation;
import com.novell.application.install.util.PropertiesMsgFile;
import com.novell.application.install.util.Qualifier;
import com.novell.application.install.util.ToolKit;
import com.novell.application.install.util.XmFormLayout;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.service.nds.NdsObject;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
	<code>SchemaExtenderUI</code> contains JPanel associated with DNS/DHCP
	properties page for the DNS/DHCP product
	Schema Extender page of the Installation Utility
*/
public class SchemaExtenderUI extends PropertyPanel implements
                                                               ActionListener,
                                                               FocusListener,
                                                               Qualifier
{
   /**
      Private constants
   */

   private static final String BROWSE_TREE_GIF_FILE = "open24.gif";
   private static final int MAX_TEXT_FIELD_DISP_LEN = 40;

	private JTextField locatorCtxField;
	private JTextField groupObjCtxField;
	private JTextField rootsrvrZoneCtxField;

   private JLabel locatorCtxLabel;
   private JLabel groupObjCtxLabel;
   private JLabel rootsrvrZoneCtxLabel;

	private JButton locatorTreeBrowserButton;
	private JButton groupTreeBrowserButton;
	private JButton rootsrvrTreeBrowserButton;

	private DescriptionPanel dnisPageBox;
	private String dnipBoxString = "DNS/DHCP";

	/**
      Variables to represent node information in installation tree
   */
   private DNIPInstaller productNode = null;

	// Font used for labels and fields
   private Font font;

   // Image on button to start browse searche...
   private ImageIcon browseTreeImage = null;

   // Zip file image instance
   private ZipImage zipImg = null;

   // parent frame
   private JFrame uiFrame;

   // message file
   private PropertiesMsgFile mf;

   // Directory Service Context
   private DirContext dsContext;

   // Directory Service Tree Name
   private String treeName;

   // Does the schemaExtend Panel need to be initialized?
   private boolean  initialized = false;

   /**
      Constructor to fill instance variables...

      @param productNode  node in the installation tree
      @param ds           directory service context
      @param tree         directory service tree name
   */
   public SchemaExtenderUI(DNIPInstaller productNode, DirContext ds, String tree)
   {
      super("SchemaExtenderUI",
            "DNIPInstallHelp.html",
            "SchemaExtenderUI");

      this.productNode = productNode;

		// Falls back to a new frame so that error boxes always have a parent, even when no frame
		// is current.
		uiFrame = ToolKit.getDefaultToolKit().
							getPanelManager().getCurrentFrame();
		if(uiFrame == null)
			uiFrame = new JFrame();

      zipImg = new ZipImage();
      browseTreeImage = new ImageIcon(zipImg.getImage(BROWSE_TREE_GIF_FILE));

		// mf must exist before the setTitle call below, because getMessage reads from it.
		mf = new PropertiesMsgFile("DNIPMsg");
      font = ToolKit.getDefaultToolKit().getFont();

		dsContext = ds;
		treeName = tree;
      
		// get panel title
		setTitle(getMessage("L5"));
   }

   /**
      When the Next button is pressed, the contexts stored in the
      productNode are verified against the tree
      @return
         true if there are no errors, false otherwise
   */
   public boolean onNext()
   {
		// The result of super.onNext() is not used; only the three context checks below decide
		// whether the page can be left.
		int OK_FOR_VERIFY = 1;
		boolean status = true;

		// These container classes must stay in step with qualify(), so a context picked in the
		// browser also passes this check.
		String CountryOrgOrUnit[] = {
		   "Country", "Locality", "Organization", "Organizational Unit"
		};

		// The group context is narrower: only the two classes that GroupObjectQualifier offers in
		// the browser.
		String OrgOrOrgUnit[] = {
		   "Organization", "Organizational Unit"
		};

		super.onNext();

		InstallLog logFile = ToolKit.getDefaultToolKit().getLogFile();

		// all of our contexts must be ok to leave this page

		status = verifyNDSContext(dsContext,
		                          productNode.getLocatorCtxStr(),
		                          CountryOrgOrUnit,
		                          uiFrame,"L4","E1","Locator",logFile);

		// Each check runs only if the previous one passed, so at most one error box appears per
		// Next press, in the order Locator, Group, RootSrvr Zone.
		if (status)
		   status = verifyNDSContext(dsContext,
		                             productNode.getGroupCtxStr(),
		                             OrgOrOrgUnit, uiFrame,"L4","E2",
		                             "Group",logFile);

		// This reuses the Locator message key; the name argument is what tells the user which
		// field failed.
		if (status)
		   status = verifyNDSContext(dsContext,
		                             productNode.getRootSrvrCtxStr(),
		                             CountryOrgOrUnit, uiFrame,"L4","E1",
		                             "RootSrvr Zone",logFile);

		return status;
   }

	/**
      get a message from the properties file
   */
	private String getMessage(String msgKey)
	{
		return mf.getMessage(msgKey);
	}

	/**
      get a message from the properties file
   */
	private String getMessage(String msgKey, String args[])
	{
		return mf.getMessage(msgKey, args);
	}

	/**
	 Check to see if the context passed in is a valid container object
	 on the tree.
	*/
	private boolean verifyNDSContext(DirContext ctx,
											String context,
											String objectClass[],
											JFrame parent,
											String msgKey,
											String extMsgKey,
											String name,
											InstallLog logFile)
	{
		// Returns false for a null or empty context, for a lookup failure, and for a base class
		// outside objectClass. Each of these shows a message box.
		int OK_FOR_VERIFY = 1;
		boolean status;
		NamingException nme = null;
		DNIPDBAccessException ndae = null;
		NdsObject ndsObject = null;

		if ((null != context) && (0 != context.length()))
		{
			String baseClass = null;
			try
			{
				// The lookup result is cast to NdsObject, so this relies on the context resolving
				// to an NDS object.
				baseClass = ((NdsObject)ctx.lookup(context)).getBaseClass();
				status = false;
				for (int i=0 ; i<objectClass.length; i++)
				{
					// The match is exact and case-sensitive, unlike the equalsIgnoreCase checks in
					// the qualifiers.
					if (baseClass.equals(objectClass[i]))
					{
						status = true;
						break;
					}
				}
			}
			catch (NamingException e)
			{
				nme = e;
				// The exception is kept only so it can be logged below. A class mismatch shows the
				// box but writes nothing to the log.
				ndae = new DNIPDBAccessException(nme, context);
				status = false;
			}
		}
		else
		{
			status = false;
		}

		if (!status)
		{
			String msgParms[] = new String[1];
			msgParms[0] = name;
			displayErrorMessage(parent, msgKey, extMsgKey, msgParms);

			if (null != ndae)
			{
				// The log entry reads as "<L4 text> [lookup dsContext:<detail>]" and then, on the
				// next line, the exception text.
				String report = new StringBuffer(getMessage(msgKey)).
					append(" [").append("lookup dsContext:")
						.append(ndae.getDetailMsg()).append("]\r\n")
							.append(ndae.toString()).toString();

				logFile.writeLogFile(this, 1, 0,
											report);
			}
		}

		return status;
	}

	/**
      Print the error message in a MessageBox
      @param parent
      @param titleKey key to the title string in the properties file
      @param messageKey key to the message string in the properties file
      @param args message parameters
   */
   protected void displayErrorMessage(JFrame parent, String titleKey, String messageKey, String args[])
   {
      MessageBox mb = new MessageBox(parent, getMessage(titleKey),
                                 getMessage(messageKey, args));
   }

	/**
      Define the DNS/DHCP Installation page
      Add components to the panel
   */
   public void onTop(boolean top)
   {
      super.onTop(top);

      // The panel is only built the first time it comes to the top.
      if(initialized)
         return;

      initialized = true;

		// add action listeners
		locatorTreeBrowserButton = new JButton(browseTreeImage);
      locatorTreeBrowserButton.addActionListener(this);
      // Condition 0 is WHEN_FOCUSED, so Enter on a focused button reaches actionPerformed with
      // that button as the source, just like a click.
      locatorTreeBrowserButton.registerKeyboardAction
         (this, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0,false),0);

		groupTreeBrowserButton = new JButton(browseTreeImage);
      groupTreeBrowserButton.addActionListener(this);
      groupTreeBrowserButton.registerKeyboardAction
         (this, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0,false),0);

		rootsrvrTreeBrowserButton = new JButton(browseTreeImage);
      rootsrvrTreeBrowserButton.addActionListener(this);
      rootsrvrTreeBrowserButton.registerKeyboardAction
         (this, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0,false),0);

		// add tool tips
		locatorTreeBrowserButton.setToolTipText(getMessage("A1"));
		groupTreeBrowserButton.setToolTipText(getMessage("A1"));
		rootsrvrTreeBrowserButton.setToolTipText(getMessage("A1"));

		dnisPageBox =
			new DescriptionPanel(dnipBoxString);

      this.setLayout(new XmFormLayout(getMessage("dnis.pageConstraints")));
      dnisPageBox.setLayout(new XmFormLayout(getMessage("dnis.pageBoxConstraints")));

      // create input form
      locatorCtxLabel = new JLabel(getMessage("L1"));
		locatorCtxLabel.setFont(font);
		// This sets the column count, which is the preferred width. It does not limit how much
		// text can be typed.
		locatorCtxField = new JTextField(this.MAX_TEXT_FIELD_DISP_LEN);
		locatorCtxField.addFocusListener(this);
		locatorCtxField.setFont(font);
		// Each field starts from the value held in productNode, so returning to this page shows
		// what was entered or browsed before.
		locatorCtxField.setText(productNode.getLocatorCtxStr());

      groupObjCtxLabel = new JLabel(getMessage("L2"));
		groupObjCtxLabel.setFont(font);
		groupObjCtxField = new JTextField(this.MAX_TEXT_FIELD_DISP_LEN);
		groupObjCtxField.addFocusListener(this);
		groupObjCtxField.setFont(font);
		groupObjCtxField.setText(productNode.getGroupCtxStr());

      rootsrvrZoneCtxLabel = new JLabel(getMessage("L3"));
		rootsrvrZoneCtxLabel.setFont(font);
		rootsrvrZoneCtxField= new JTextField(this.MAX_TEXT_FIELD_DISP_LEN);
		rootsrvrZoneCtxField.addFocusListener(this);
		rootsrvrZoneCtxField.setFont(font);
		rootsrvrZoneCtxField.setText(productNode.getRootSrvrCtxStr());

		// setLabelFor ties each label to its field for accessibility and label mnemonics.
		locatorCtxLabel.setLabelFor(locatorCtxField);
		groupObjCtxLabel.setLabelFor(groupObjCtxField);
		rootsrvrZoneCtxLabel.setLabelFor(rootsrvrZoneCtxField);

      // add widgets to the panel
      this.add("dnisPageBox", dnisPageBox);

		// Add fields to the DNS/DHCP Group panel
      dnisPageBox.add("locatorCtxLabel", locatorCtxLabel);
      dnisPageBox.add("locatorCtxField", locatorCtxField);
      dnisPageBox.add("locatorTreeBrowserButton", locatorTreeBrowserButton);

      dnisPageBox.add("groupObjCtxLabel", groupObjCtxLabel);
      dnisPageBox.add("groupObjCtxField", groupObjCtxField);
      dnisPageBox.add("groupTreeBrowserButton", groupTreeBrowserButton);

      dnisPageBox.add("rootsrvrZoneCtxLabel", rootsrvrZoneCtxLabel);
      dnisPageBox.add("rootsrvrZoneCtxField", rootsrvrZoneCtxField);
      dnisPageBox.add("rootsrvrTreeBrowserButton", rootsrvrTreeBrowserButton);
   }

	// from interface FocusListener
   public void focusGained(FocusEvent e)
   {
   }

	// from interface FocusListener
   public void focusLost(FocusEvent e)
   {
		// Which component lost focus?  Store its text in the productNode.
      Object source = e.getSource();

		// Only the three context fields register this listener, and any other source is ignored.
		if(source == locatorCtxField)
		{
			productNode.setLocatorCtxStr(locatorCtxField.getText());
		}
		else
		{
			if(source == groupObjCtxField)
			{
				productNode.setGroupCtxStr(groupObjCtxField.getText());
			}
			else
			{
				if(source == rootsrvrZoneCtxField)
				{
					productNode.setRootSrvrCtxStr(rootsrvrZoneCtxField.getText());
				}
			}
		}
   }

	// from interface ActionListener
   public void actionPerformed(ActionEvent e)
   {
      Object source = e.getSource();
      Object pos = null;

      if (source == locatorTreeBrowserButton)
      {
			// Locator and RootSrvr use this panel's own qualify(); Group uses the narrower
			// GroupObjectQualifier.
			String retPath = getNDSTreeContext(productNode.getLocatorCtxStr(),
														  this);
			// A null path leaves the stored context and the field unchanged.
			if(null != retPath)
			{
				productNode.setLocatorCtxStr(retPath);
				// The field is refreshed from productNode so the two always hold the same text.
				locatorCtxField.setText(productNode.getLocatorCtxStr());
			}
		}
		else
		{
      	if (source == groupTreeBrowserButton)
      	{
				System.out.println("DNS/DHCP:actionPerformed groupTreeBrowserButton");
				String retPath = getNDSTreeContext(productNode.getGroupCtxStr(),
														  new GroupObjectQualifier());
				if(null != retPath)
				{
					productNode.setGroupCtxStr(retPath);
					groupObjCtxField.setText(productNode.getGroupCtxStr());
				}
			}
			else
			{
      		if (source == rootsrvrTreeBrowserButton)
      		{
					System.out.println("DNS/DHCP:actionPerformed rootsrvrTreeBrowserButton");
					String retPath = getNDSTreeContext(productNode.getRootSrvrCtxStr(),
														  		  this);
					if(null != retPath)
					{
						productNode.setRootSrvrCtxStr(retPath);
						rootsrvrZoneCtxField.setText(productNode.getRootSrvrCtxStr());
					}
				}
			}
		}
   }

   /**
      Open the browser and allow the user to select a context in the tree
   */
   private String getNDSTreeContext(String location, Qualifier qual)
   {
		// Unlike uiFrame, this frame has no fallback, so the browser receives whatever the panel
		// manager reports.
		JFrame frame = ToolKit.getDefaultToolKit().getPanelManager().getCurrentFrame();
		System.out.println("DNS/DHCP: getNDSTreeContext: calling NDSLocation");

      // Create the NDS location to browse
      NDSLocation filePath = new NDSLocation();
		System.out.println("DNS/DHCP: getNDSTreeContext: NDSLocation setPath called with treeName = [" +
								treeName + "]contextName = [" + location + "]");
		// Browsing starts at the currently stored context within the tree given to the
		// constructor.
		filePath.setPath(treeName, location);
		filePath.setQualifier(qual);
		System.out.println("DNS/DHCP: getNDSTreeContext: calling Browser");

      // Browse for the location
      Browser browser = new Browser(filePath, frame);
		System.out.println("DNS/DHCP: getNDSTreeContext: starting the browse");
      browser.browse();
		System.out.println("DNS/DHCP: getNDSTreeContext: returning new context = " +
							filePath.getContext());

		// Whatever context the location holds after the browse is returned; callers treat null as
		// "keep the old value".
		return (filePath.getContext());
   }

   /**
      Qualify an item for the Browser.  Called for each item.

      @param browsable
            The browsable object

      @param itemPath
            Name of the item

      @throws InstallException
            Browser got an error which should stop the browse.
   */
	public boolean qualify(Browsable browsable, String itemPath) throws InstallException
	{
		boolean qualifies = false;
		String type = browsable.getType(itemPath);
      // A tree entry qualifies only if its name matches treeName, ignoring case, so only the
      // configured tree is offered.
      if (type.equalsIgnoreCase("Tree") && itemPath.equalsIgnoreCase(treeName))
		{
			qualifies = true;
		}
		else
		{
			// These four classes must match CountryOrgOrUnit in onNext, or a browsed context could
			// fail verification.
			if(type.equalsIgnoreCase("Country") ||
	 			type.equalsIgnoreCase("Locality") ||
		 		type.equalsIgnoreCase("Organization") ||
		 		type.equalsIgnoreCase("Organizational Unit"))
			{
				qualifies = true;
			}
		}

		return qualifies;
	}

   /**
      Description of the qualifier; always empty.
   */
	public String getQualifierDescription(String itemPath)
	{
		return "";
	}

	/**
	 * As an inner class it reads the enclosing panel's treeName.
	 */
	class GroupObjectQualifier implements Qualifier
	{
     	 /**
      		Qualify an item for the Browser.  Called for each item.

      		@param browsable The browsable object
      		@param itemPath Name of the item
      		@throws InstallException Browser got an error which should stop the browse.
   	*/
		public boolean qualify(Browsable browsable, String itemPath) throws InstallException
		{
			boolean qualifies = false;
			String type = browsable.getType(itemPath);
      	if (type.equalsIgnoreCase("Tree") && itemPath.equalsIgnoreCase(treeName))
			{
				qualifies = true;
			}
			else
			{
			// These two classes must match OrgOrOrgUnit in onNext.
			if(type.equalsIgnoreCase("Organization") ||
	 			type.equalsIgnoreCase("Organizational Unit"))
				{
					qualifies = true;
				}
			}

			return qualifies;
		}

   	/**
      	Description of the qualifier; always empty.
   	*/
		public String getQualifierDescription(String itemPath)
		{
			return "";
		}
	}
}
