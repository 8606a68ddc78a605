/*
 * Installs DNS/DHCP directory support as an install product, keeping its settings in string fields
 * that move from panel registration through the response file to applySettings.
 * registerSettingsPanels reads the tree and server context from the destination location and lets
 * response-file values override them. It then asks DNIPSchema whether the schema is already
 * extended and registers a context panel that is shown only for a fresh schema extension.
 * nodeAddCustom copies two data files into a temporary directory, and applySettings later finds
 * them again through getFileFullPath. applySettings extends the schema, creates the group, locator
 * and root-server objects, tags the NCP server object, and then edits autoexec.ncf load lines,
 * which nodeRemoveCustom takes out again.
 */
package com.novell.application.install.dnip;

import com.novell.application.install.Driver;
import com.novell.application.install.InstallLocation;
import com.novell.application.install.InstallLocationProxy;
import com.novell.application.install.InstallNode;
import com.novell.application.install.InstallNodeProxy;
import com.novell.application.install.InstallProduct;
import com.novell.application.install.PanelManager;
import com.novell.application.install.Profile;
import com.novell.application.install.ProfileException;
import com.novell.application.install.PropertyPanel;
import com.novell.application.install.netware.NInPDB;
import com.novell.application.install.util.ConfigFile;
import com.novell.application.install.util.CopyEngine;
import com.novell.application.install.util.CpData;
import com.novell.application.install.util.FileLocation;
import com.novell.application.install.util.InstallException;
import com.novell.application.install.util.InstallLocale;
import com.novell.application.install.util.InstallLog;
import com.novell.application.install.util.MessageBox;
import com.novell.application.install.util.NDSLocation;
import com.novell.application.install.util.NSIAuthenticator;
import com.novell.application.install.util.PleaseWaitBox;
import com.novell.application.install.util.PropertiesMsgFile;
import com.novell.application.install.util.ResponseFile;
import com.novell.application.install.util.ToolKit;
import com.novell.application.install.util.Util;
import com.novell.application.install.windows.NINativeWin;
import com.novell.dnip.dbaccess.DHCPOptions;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNIPDBError;
import com.novell.dnip.dbaccess.Group;
import com.novell.dnip.dbaccess.Locator;
import com.novell.dnip.dbaccess.NCPServer;
import com.novell.dnip.utility.DNIPSchema;
import com.novell.dnip.utility.DNSMasterFileConvertor;
import com.novell.dnip.utility.InvalidFileFormatException;
import com.novell.dnip.utility.PreferenceFileParser;
import com.novell.dnip.utility.SchemaExtensionException;

import java.io.FileNotFoundException;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.swing.JFrame;

/**
 * Install product whose settings are held as strings so they can be written to and read from the
 * response file without conversion.
 */
public class DNIPInstaller extends InstallProduct {

	static final long serialVersionUID = 4549592999830662593L;
	
	public static final String DS_ROOT_NAME = "[Root]";
	public static final String EMPTY_STRING = "";
	public static final String TRUE_STRING  = "true";
	public static final String FALSE_STRING = "false";
	/**
	 * Section in which writeResponseFile registers this product's ID with an empty value.
	 */
	public static final String SETTINGS_SECTION_NAME = "Settings";
	/**
	 * Keys for the values stored in the response-file section named by getIDName();
	 * readResponseFile and writeResponseFile use the same set.
	 */
	public static final String EXTEND_DNIP_SCHEMA = "ExtendDNIPSchema";
	public static final String LOCATOR_NDS_CONTEXT = "LocatorNDSContext";
	public static final String GROUP_NDS_CONTEXT = "GroupNDSContext";
	public static final String ROOTSRVR_NDS_CONTEXT = "RootSrvrNDSContext";
	public static final String TREE_NAME = "TreeName";
	public static final String USER_NAME = "UserName";
	/**
	 * A Prompt value that Boolean.valueOf reads as false stops registerSettingsPanels before the
	 * context panel is added.
	 */
	public static final String PROMPT_TAG  ="Prompt";
	public static final String ISUPGRADE = "Upgrade";
    /**
     * Base name passed to PropertiesMsgFile to load the localized message texts behind the message
     * ids used here.
     */
    public static final String msgFilePrefix = "DNIPMsg";
    public static final String helpFileName = "DNIPInstallHelp.html";
    /**
     * Data files copied by nodeAddCustom and parsed by applySettings; the first holds root-server
     * data, the second holds locator preferences.
     */
    public static final String masterFileName = "rootsrvr.dat";
    public static final String prefFileName = "nddprefs.dat";
    
        //Instance Members
    String  treeName;
    String  userName;
    /**
     * Holds "true" or "false"; registerSettingsPanels sets it from its schema check, and
     * applySettings parses it with Boolean.valueOf.
     */
    String  extendSchema;
    /**
     * An empty value means no context has been chosen yet, and registerSettingsPanels replaces it
     * with the server context.
     */
    String  locatorCtx;
    String  groupCtx;
    String  rootsrvrCtx;
    String  prefFileFullPath;
    String  masterFileFullPath;
    /**
     * Copied from DNIPSchema.isUpgrade as a string; applySettings trims it and parses it to decide
     * whether group, locator and root servers are created.
     */
    public String isUpgrade;
    /**
     * Transient fields get their default values after deserialization, so initialized becomes
     * false again and the next initialize call rebuilds the message file and toolkit.
     */
    transient boolean 	 initialized;
    transient PropertiesMsgFile mf;
    transient ToolKit tk;
    transient JFrame  uiFrame;
	
    private static final String NAAS	  = "NAAS";
	private static final String DNSDHCP   = "DNSDHCP";
		
    /**
     * Gives the clone the same settings strings and message file. Strings are immutable, so a
     * later change to one object's field does not change the other's.
     */
    public Object clone() throws CloneNotSupportedException
    {		
		DNIPInstaller mdnspCloned = (DNIPInstaller) super.clone();
		mdnspCloned.treeName      = treeName;
		mdnspCloned.extendSchema  = extendSchema;
		mdnspCloned.locatorCtx    = locatorCtx;
		mdnspCloned.groupCtx      = groupCtx;
		mdnspCloned.rootsrvrCtx   = rootsrvrCtx;
		mdnspCloned.isUpgrade     = isUpgrade;
		mdnspCloned.mf            = mf;
		return mdnspCloned;
    }	
    
	/**
	 * Does the same work as initialize; whichever runs first sets the defaults, and the
	 * initialized flag turns the other into a no-op.
	 */
	public void firstInitialize()
    {
        if(initialized == false){
    		new InstallLocale();
            mf = new 
                PropertiesMsgFile(Driver.getInstance().getLocale(),
                                      msgFilePrefix,
                                      null);

            tk = ToolKit.getDefaultToolKit();
            // Defaults: no schema extension, and empty contexts that registerSettingsPanels later
            // fills from the server context.
            extendSchema   = FALSE_STRING;
            treeName       = EMPTY_STRING;
            locatorCtx     = EMPTY_STRING;
            groupCtx       = EMPTY_STRING;
            rootsrvrCtx    = EMPTY_STRING;
            isUpgrade		   = FALSE_STRING;			
            initialized    = true;
        }
    }
	
	public void initialize()
    {
        if(initialized == false){
    		new InstallLocale();
            mf = new 
                PropertiesMsgFile(Driver.getInstance().getLocale(),
                                      msgFilePrefix,
                                      null);

            tk = ToolKit.getDefaultToolKit();
            extendSchema   = FALSE_STRING;
            treeName       = EMPTY_STRING;
            locatorCtx     = EMPTY_STRING;
            groupCtx       = EMPTY_STRING;
            rootsrvrCtx    = EMPTY_STRING;
            isUpgrade		   = FALSE_STRING;			
            initialized    = true;
        }
    }    	

	//Retrive a message from DNIPMsg.properties file
	protected String getMessage(String id)
    {
        return(mf.getMessage(id));
    }

	protected String getMessage(String id, String[] data)
    {
        return(mf.getMessage(id, data));
    }
	
	 /**
     * Registers the property panels that are used to configure
     * this installation object.
     * <p>
     *
     * @param  mgr
     *            the panel manager
     */
    public void registerSettingsPanels(PanelManager mgr)
    {
		int loadOnly = 1;
		DirContext dirCtx;
		InstallLog log = tk.getLogFile();
        super.registerSettingsPanels(mgr);
		
        if(null == mf)
        {
            log.writeLogFile(this, 1, 
                             0,
                             "Could not read the message file");
        }        
        uiFrame = tk.getPanelManager().getCurrentFrame();
        
        if(uiFrame == null) {
            uiFrame = new JFrame();
        }
        
        log.writeLogFile(this, 3, 
                0,
                "Before getting tree and context.");
        treeName = getDestLocation().getTreeName();
		String dContext = getDestLocation().getServerContext();
		
		// Runs after getTreeName so that a TreeName in the response file takes precedence over the
		// destination location's tree.
		readResponseFile();
        
        if(null == treeName || 0 == treeName.length())
        {
            displayErrorMessage(uiFrame,getMessage("L5"), getMessage("E3"));
            log.writeLogFile(this, 1,
                             3, getMessage("E3"));
            log.writeLogFile(this, 3, 
                             0,
                             "Could not get the tree name.");
            return;
        }             
        
		// A missing server context is only logged and shows no dialog, unlike a missing tree name.
		if (null == dContext || 0 == dContext.length()) {
            log.writeLogFile(this, 1,
				 0, getMessage("I5"));
			return;
		}
		
		// Get a directory context
		try {
			NSIAuthenticator.isAuthenticated(treeName);
			dirCtx  = createDSContext(treeName, EMPTY_STRING);
        } catch(DNIPDBAccessException nde) {
            displayErrorMessage(uiFrame, getMessage("L5") , getMessage("E6"));
			log.writeLogFile(this, 1,
                        3,
                        getMessage("E6") + "\r\n" + nde.toString());
			return ;
		}
        
		// Have the DNS/DHCP schema been already extended ?
		boolean dnipSchemaStatus = false;		// By default assume schema not yet extended.
		try {
			DNIPSchema dnipSchemaObj = new DNIPSchema(dirCtx);
            dnipSchemaStatus =  dnipSchemaObj.isSchemaExtended();
            isUpgrade		 = dnipSchemaObj.isUpgrade;
            System.out.println("DNIP: Schema extension status = "+
                    dnipSchemaStatus+" Is it an Upgrade = "+ isUpgrade);
            if(dnipSchemaStatus && !dnipSchemaObj.IsBaseObjectExist(dirCtx)){
                log.writeLogFile(this, 3, 
                        0,"Base objects does not exist.");            
            }
		} catch (DNIPDBAccessException  e) {
			if(e.getMessage().equals("MANDATORY NOT MATCH")){
				log.writeLogFile(this, 3, 
						0,"Same class exists " +
								"with different mandatory attributes.");	
			}
			displayErrorMessage(uiFrame, getMessage("L6"), getMessage("E3"));
			log.writeLogFile(this, 1,
                                  3,
                                  getMessage("E3")+ "\r\n" + e.toString());
			// After a failed check the schema is treated as extended, so no admin rights are asked
			// for and extendSchema stays false.
			dnipSchemaStatus = true;
		}			
		// Replaces any ExtendDNIPSchema value read from the response file with the outcome of this
		// check.
		extendSchema = FALSE_STRING;
		// When the schema is not yet extended, a user with admin rights is obtained and rights are
		// validated on the location; tree and context are then taken back from that location,
		// since they may differ from the ones passed in.
		if (!dnipSchemaStatus){
			NDSLocation loc = new NDSLocation();
			NSIAuthenticator authData = new NSIAuthenticator();
			authData.getUserWithAdminRights(null, null);
			loc.setPath(treeName, dContext);
			loc.setUser(CpData.getData("adminID"));
			loc.validateRights(3);
			treeName = loc.getTreeName();
			dContext = loc.getContext();		
			extendSchema = TRUE_STRING;
		}
		
		// Only empty contexts take the server context, so values loaded from the response file are
		// kept. For example, with server context "o=Corp" and no response file, all three contexts
		// become "o=Corp".
		if(0 == locatorCtx.length())
			locatorCtx = dContext;

		if(0 == groupCtx.length())
			groupCtx = dContext;

		if(0 == rootsrvrCtx.length()){
			rootsrvrCtx = dContext;	
		}
			
		log.writeLogFile(this, 3, 
                0,
                " Tree Name = "+ treeName+ ", Server Context = "+
                dContext);

        //Checking prompt in ResponseFile
        ResponseFile rf = tk.getResponseFile();
        if(null != rf) {
            // Boolean.valueOf is true only for "true" in any letter case, so "no" or "0" also
            // suppresses the panel. writeResponseFile stores "false" when no Prompt is present, so
            // a replayed response file skips the panel by default.
            String promptNeeded = 
                rf.getString(getIDName(), PROMPT_TAG);
            if(null != promptNeeded){
                //need not to prompt in customize panels if Prompt_tag set to false.
                boolean noPrompt = (Boolean.valueOf(promptNeeded)).booleanValue();
                if(noPrompt == false){
                    //not to prompt in customize and wizard pages
                    return ; 
                }
            }
        }        

		/* Add context panel to select other dns/mdns /dhcp settings */
		PropertyPanel dsPanel = new SchemaExtenderUI(this, dirCtx, treeName);

		// The panel is shown only when this run will extend the schema and it is not an upgrade;
		// in all other cases it is registered hidden.
		if (extendSchema.equals(TRUE_STRING) && isUpgrade.equals(FALSE_STRING)) {
			System.out.println("DNIP: Context screen will be displayed.");
			//For displaying Context Panel in wizard as well as customize modes
	        dsPanel.setDisplayableInCustomize(true);
			dsPanel.setDisplayableInWizard(true);
		}else {
			System.out.println("DNIP: Context screen will not be displayed.");
			dsPanel.setDisplayableInCustomize(false);
			dsPanel.setDisplayableInWizard(false);	
		}
		
		// Added even when hidden, so the panel manager always holds an entry for this product once
		// this line is reached.
		mgr.addPanel(getIDName(), dsPanel);		// Store context panel in panel manager
    }
    
    /**
     * Only constructs the MessageBox with the frame, title and text; nothing else is done with the
     * instance.
     */
    private void displayErrorMessage(JFrame uiFrame, String title, String text){
        final MessageBox messageBox = new MessageBox(uiFrame, title, text);
    }
    /**
     * Opens the tree through the NDS JNDI provider, with the tree name as provider URL. An empty
     * serverCtx gives the initial context itself, the tree's root, so closing it releases the
     * connection. A NamingException is rethrown with the tree and context in the text, "TREE [ctx]".
     */
    private DirContext createDSContext(String treeName, String serverCtx) throws DNIPDBAccessException{
		DirContext dirCtx = null;
		try{
			Hashtable env = new Hashtable();
			env.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.nds.naming.NdsInitialContextFactory");
			env.put(Context.PROVIDER_URL, treeName);
			InitialDirContext initialDirContext = new InitialDirContext(env);
			dirCtx = serverCtx.length() == 0 ? initialDirContext : (DirContext)initialDirContext.lookup(serverCtx);
		} catch(NamingException e){
            throw new DNIPDBAccessException(e, new StringBuffer(treeName).
                                    append(" [").append(serverCtx).append("]").toString());
		}
		return dirCtx;
	}

	 /**
     * Writes the product settings into the response file, if one is in use.
     */
    public void saveSettingsToResponseFile()
    {
    	writeResponseFile();
    }

	/**
	 * Prompt is read before anything is written so that an existing value is kept and "false" is
	 * added only when none exists. All six settings are then written under this product's section.
	 */
	private void writeResponseFile(){
        String promptNeeded = null;
        ResponseFile rf = tk.getResponseFile();
        if(rf == null){
            return;
        }
        promptNeeded = 
            rf.getString(getIDName(), PROMPT_TAG);
        rf.putString(SETTINGS_SECTION_NAME, getIDName(), EMPTY_STRING);
        if(null == promptNeeded){
            rf.putString(getIDName(), PROMPT_TAG, "false");
            System.out.println("DNIP: Response file--> Writing " +
                                 "Prompt_tag Prompt = false");
        }            
		rf.putString(getIDName(), TREE_NAME, treeName);
		rf.putString(getIDName(), EXTEND_DNIP_SCHEMA, extendSchema);
		rf.putString(getIDName(), LOCATOR_NDS_CONTEXT, locatorCtx);
		rf.putString(getIDName(), GROUP_NDS_CONTEXT, groupCtx);
		rf.putString(getIDName(), ROOTSRVR_NDS_CONTEXT, rootsrvrCtx);
		rf.putString(getIDName(), ISUPGRADE, isUpgrade);
		System.out.println("DNIP: Response File--> Writing " +
				"TreeName = "+ treeName);
		System.out.println("DNIP: Response File--> Writing " +
				"extendSchema="+ extendSchema);
		System.out.println("DNIP: Response File--> Writing " +
				"locatorCtx = "+ locatorCtx);
		System.out.println("DNIP: Response File--> Writing " +
				"groupCtx= "+ groupCtx);
		System.out.println("DNIP: Response File--> Writing " +
				"rootsrvrCtx = "+ rootsrvrCtx);
		System.out.println("DNIP: Response File--> Writing " +
				"isUpgrade = "+ isUpgrade);
	}

    /**
     * Any string found, including an empty one, wins over defVal; only a missing key returns the
     * default.
     */
    String getRFValue(ResponseFile file, String key, String defVal)
    {
        String result = file.getString(getIDName(), key);
        if(null != result)
            return result;
        return defVal;
    }
    /**
     * With no response file the fields keep their current values. Each getRFValue call passes the
     * field itself as the default, so keys that are absent leave the field unchanged.
     */
    private void readResponseFile(){
        ResponseFile rf = tk.getResponseFile();
        if(rf == null){
            return;
        }
        treeName        =  getRFValue(rf, TREE_NAME, treeName);
		extendSchema    =  getRFValue(rf, EXTEND_DNIP_SCHEMA, extendSchema);
		locatorCtx      =  getRFValue(rf, LOCATOR_NDS_CONTEXT, locatorCtx);
		groupCtx        =  getRFValue(rf, GROUP_NDS_CONTEXT, groupCtx);
		rootsrvrCtx     =  getRFValue(rf, ROOTSRVR_NDS_CONTEXT, rootsrvrCtx);
		isUpgrade       =  getRFValue(rf, ISUPGRADE, isUpgrade);
		System.out.println("DNIP: Response File--> Reading " +
				"TreeName = "+ treeName);
		System.out.println("DNIP: Response File--> Reading " +
				"extendSchema="+ extendSchema);
		System.out.println("DNIP: Response File--> Reading " +
				"locatorCtx = "+ locatorCtx);
		System.out.println("DNIP: Response File--> Reading " +
				"groupCtx= "+ groupCtx);
		System.out.println("DNIP: Response File--> Reading " +
				"rootsrvrCtx = "+ rootsrvrCtx);
		System.out.println("DNIP: Response File--> Reading " +
				"isUpgrade = "+ isUpgrade);
	}

    protected String getLocatorCtxStr()
    {
		return locatorCtx;
   }
	
	protected String getGroupCtxStr()
    {
        return groupCtx;
    }
  
    protected String getRootSrvrCtxStr()
    {
        return rootsrvrCtx;
    }
	
	/**
	 * A null value is stored as the empty string, which keeps the later length() checks and
	 * response-file writes working on a non-null value.
	 */
	protected void setLocatorCtxStr(String value)
	{
		locatorCtx = value != null ? value : EMPTY_STRING;
		System.out.println("Set locator context called with "+value);
	}
	
	protected void setGroupCtxStr(String value)
	{
		groupCtx = value != null ? value : EMPTY_STRING;
		System.out.println("Set Group context called with "+value);
	}
    
	protected void setRootSrvrCtxStr(String value)
	{
		rootsrvrCtx = value != null ? value : EMPTY_STRING;
		System.out.println("Set root context called with "+value);
	}	
    
    /**
     * Returns the first destination location, or null after printing the stack trace if looking it
     * up throws InstallException.
     */
    InstallLocation getDestLocation() {
        InstallLocation dest = null;
        try {
        	dest = (InstallLocation) getDestinationLocation(0);
		} catch (InstallException e) {
			e.printStackTrace();			
		}
        return(dest);
    }
	    
    /**
     * Node installation. This method copies the files <code>masterFileName</code>
     * and <code>prefFileName</code>. Later on these two files will be used
	 * to populate the root server data and DNS/DHCP attributes.
     * @exception InstallException On any installation failure.
     */
	
    public int nodeAddCustom(InstallLocationProxy loc) 
        throws InstallException
    {
		InstallLog log = tk.getLogFile();
    	int rc = 0;
    	try {
			// copyFromSrcToTemp handles InstallException itself, so only other exceptions reach
			// this catch.
			prefFileFullPath = copyFromSrcToTemp(prefFileName);
    	} catch (Exception e) {
    		log.writeLogFile(this, 1,
					3,
					e.getMessage());
    		rc = 3;
    		return rc;
    	}

    	try {
			masterFileFullPath = copyFromSrcToTemp(masterFileName);
		} catch (Exception e) {
    		log.writeLogFile(this, 1,
					3,
					e.getMessage());
    		rc = 3;		
    		return rc;
		} 
		
		return rc;
    }
	
    /**
     * Only install modes other than 0 and 1 touch autoexec.ncf; the method returns 0 in every
     * case.
     */
    public int nodeRemoveCustom(InstallLocationProxy loc)
            throws InstallException
    {
    	System.out.println("DNSDHCP inside node remove custom");
        ToolKit tk = ToolKit.getDefaultToolKit();
        int mode = tk.getInstallMode();

        if (mode != 1 && mode != 0)   {

            String serverName = getDestLocation().getServerName();

            FileLocation configFile = new FileLocation("sys:\\System");
            configFile.validate(true, true);

            // If the autoexec.ncf file exists, then remove the NAMED and DHCPSRVR load statements from it.
            if (configFile.fileExists("autoexec.ncf")) {
                ConfigFile autoexec = ConfigFile.open(serverName, "sys:\\System", "autoexec.ncf", false);
                if (autoexec != null) {
                        // The note texts match the ones addLoadStatements inserts, including the
                        // double space in the DNS note, so the search finds exactly those lines.
                        autoexec.deleteLine(autoexec.search("# Uncomment the following  line after creating DNS Server Object"));
						deleteAllLoadStatements(autoexec, "NAMED");

                        autoexec.deleteLine(autoexec.search("# Uncomment the following line after creating DHCP Server Object"));
						deleteAllLoadStatements(autoexec, "DHCPSRVR");

                    // Changes are flushed before close so the edits are written back to the server
                    // file.
                    autoexec.flush();
                    autoexec.close();
                }
            }
        }

        return(0);
    }

	/**
	 * Walks every line containing the NLM name. A commented line is cut after its first '#', so "#
	 * LOAD NAMED.NLM" also counts as a load statement and is removed. After a deletion the search
	 * resumes at the same index; otherwise it moves to the next line. It stops at the end of the
	 * file.
	 */
	void deleteAllLoadStatements(ConfigFile autoexec, String nlm) {
		int idx;
		int startIdx = 0;
		String line = null;

		while((idx = autoexec.search(nlm, startIdx)) != -1) {
			line = autoexec.readLine(idx);
			if (autoexec.isCommentLine(idx)) {
				line = line.substring(line.indexOf("#") + 1);
			}
			if (isLoadStatement(line, nlm)) {
				autoexec.deleteLine(idx);
				startIdx = idx;
			} else {
				startIdx = idx + 1;
			}
			if ((startIdx >= autoexec.getLineCount())) {
				break;
			} 
		}
	}

	/**
	 * True when the first token is the NLM name, with or without ".NLM", or when the first token
	 * is LOAD and any later token is. All comparisons ignore case. For example, "load named.nlm
	 * -v" matches "NAMED", and "LOAD DHCPSRVR" does not.
	 */
	boolean isLoadStatement(String line, String nlm) {
        String tok = null;
        StringTokenizer token = null;
		String tmpStr = nlm + ".NLM";

        token = new StringTokenizer(line.trim());

        tok = token.nextToken();
		if (tok.equalsIgnoreCase(nlm) || tok.equalsIgnoreCase(tmpStr)) {
			return true;
		} else if (tok.equalsIgnoreCase("LOAD")) {
			while (token.hasMoreTokens()) {
				tok = token.nextToken();
				if (tok.equalsIgnoreCase(nlm) || tok.equalsIgnoreCase(tmpStr)) {
					return true;
				}
			}
		}
		
		return false;
	}

    /**
     * Uses the same mode gate as nodeRemoveCustom. If an uncommented NAMED load line exists, it is
     * commented out and "LOAD NAMED.NLM" is placed right after it; otherwise a commented note and
     * load line are appended at END. Every exception is swallowed, and 0 is always returned.
     */
    private int addLoadStatements() {
        ConfigFile autoexec;
        try {
            ToolKit tk = ToolKit.getDefaultToolKit();
            int mode = tk.getInstallMode();
            if (mode != 1 && 
                       mode != 0) {
                String serverName = getDestLocation().getServerName();
                FileLocation al = new FileLocation("sys:\\System");
                al.validate(true, true);
	
                // If the autoexec.ncf file exists, then add the NAMED and DHCPSRVR load statements to it.
                if (al.fileExists("autoexec.ncf")) {
                    autoexec = ConfigFile.open(serverName, "sys:\\System", "autoexec.ncf",
                                 false);
                    if (autoexec != null) {
						int dnsIdx = -1;
						int idx1 = searchForString(autoexec, "NAMED.NLM");
						int idx2 = searchForString(autoexec, "NAMED");
						// Chooses the earlier line when both searches succeed. For example, idx1 =
						// 7 and idx2 = 3 give dnsIdx = 3.
						if ((idx1 != -1) && (idx2 != -1)) {
							if (idx1 <= idx2) {
								dnsIdx = idx1; 
							} else {
								dnsIdx = idx2; 
							}
						} else if (idx1 != -1) {
							dnsIdx = idx1; 
						} else if (idx2 != -1) {
							dnsIdx = idx2; 
						}

						if (dnsIdx != -1) {
							// Comment out the existing line and add LOAD NAMED.NLM after it
							String line = autoexec.readLineOriginal(dnsIdx);
							System.out.println("RENFIELD: line = " + line + "  " + dnsIdx);
							String commentStr = "# " + line;
							String loadStr = "LOAD NAMED.NLM";
							// The old line is overwritten with its commented form, and the new
							// load line goes directly below it. For example, "LOAD NAMED -q" at
							// index 5 becomes "# LOAD NAMED -q", and "LOAD NAMED.NLM" is placed at
							// index 6.
							autoexec.writeLine(commentStr, dnsIdx);
							autoexec.insertLine(loadStr, dnsIdx+1);
						} else {
                        	autoexec.insertLine("# Uncomment the following"+
								"  line after creating DNS Server Object", "END");
							autoexec.insertLine("# LOAD NAMED.NLM", "END");
						}
                    	
						// Unlike NAMED, any occurrence of DHCPSRVR, commented or not, prevents the
						// commented DHCP lines from being appended.
						if ((autoexec.searchOriginal("DHCPSRVR.NLM") == -1) 
								&& (autoexec.searchOriginal("DHCPSRVR") == -1)) {
                        	autoexec.insertLine("# Uncomment the following"+
								" line after creating DHCP Server Object", "END");
							autoexec.insertLine("# LOAD DHCPSRVR.NLM", "END");
						}

                        autoexec.flush();
                        autoexec.close();
                    }
                }
            }
        } catch (Exception e) {
        }

		return 0;
	}

	/**
	 * Returns the first uncommented matching line that is a NAMED load statement. The check always
	 * uses "NAMED" whatever str is, and endLine is taken once before the loop.
	 */
	private int searchForString(ConfigFile autoexec, String str) {
		int idx;
		int startLine = 0;
		int endLine   = autoexec.getLineCount();

		while((idx = autoexec.searchOriginal(str, startLine)) != -1) {
			if (!autoexec.isCommentLineOriginal(idx)) {
				String line = autoexec.readLine(idx);
				if (isLoadStatement(line, "NAMED") == true) {
					return idx;
				}
			}
			System.out.println("RENFIELD: commented line = " + idx);

			startLine = idx + 1;
			if (startLine >= endLine) {
				return -1;
			}
		}

		return -1;
	}

    /**
     * Called with this object, so the fields are copied from itself. mf and uiFrame are rebuilt
     * because they are transient. Without a schema extension, only the server version is added.
     * With one, the contexts and tree are required, the schema is extended, and on a fresh install
     * the group, locator and root zone are created.
     */
    private void applySettings(InstallNode node, InstallLog log) {

		DNIPInstaller mdnspInstaller = (DNIPInstaller)node;
		DirContext dirCtx = null;
		Locator 	 objLocator;
		Group group;
		PreferenceFileParser pfp;
		DNSMasterFileConvertor dnsZoneImport;
		String[] messageArguments = new String[3];

        uiFrame = new JFrame();
        mf = new 
            PropertiesMsgFile(Driver.getInstance().getLocale(),
                                  msgFilePrefix,
                                  null);
        treeName      = mdnspInstaller.treeName;
		extendSchema  = mdnspInstaller.extendSchema;
		locatorCtx    = mdnspInstaller.locatorCtx;
		groupCtx      = mdnspInstaller.groupCtx;
		rootsrvrCtx   = mdnspInstaller.rootsrvrCtx;
		isUpgrade	  = mdnspInstaller.isUpgrade;

        // A missing ExtendDNIPSchema value logs E14 with the key name and stops before anything is
        // changed in the directory.
        if(null == extendSchema || (extendSchema.equals(EMPTY_STRING)) )
        {
            messageArguments[0] = EXTEND_DNIP_SCHEMA;
            log.writeLogFile(this, 1,
                             3,
                             mf.getMessage("E14", messageArguments));
            return ;
        }
		// Boolean.valueOf does not trim, so " true" would parse as false without the trim calls
		// here.
		extendSchema = extendSchema.trim();
		isUpgrade = isUpgrade.trim();
        if(true == (Boolean.valueOf(extendSchema)).booleanValue())
        {
            if( null == locatorCtx || (locatorCtx.equals(EMPTY_STRING)) )
            {
                messageArguments[0] = LOCATOR_NDS_CONTEXT;
                log.writeLogFile(this, 1,
                             	 3,
                             	 mf.getMessage("E14", messageArguments));
                return ;
            }
	
    		if( null == groupCtx || (groupCtx.equals(EMPTY_STRING)) )
            {
                messageArguments[0] = GROUP_NDS_CONTEXT;
                log.writeLogFile(this, 1,
                             	 3,
                             	 mf.getMessage("E14", messageArguments));
                return ;
            }
	
    		if( null == rootsrvrCtx || (rootsrvrCtx.equals(EMPTY_STRING)) )
            {
                messageArguments[0] = ROOTSRVR_NDS_CONTEXT;
                log.writeLogFile(this, 1,
                             	 3,
                             	 mf.getMessage("E14", messageArguments));
                return ;
            }
            
            // Only null is rejected here; an empty tree name goes on to the connection attempt.
            if( null == treeName )
            {
                messageArguments[0] = TREE_NAME;
                log.writeLogFile(this, 1,
                                 3,
                                 mf.getMessage("E14", messageArguments));
                return ;
            }
            
    		// Get a directory context
    		try {
    			NSIAuthenticator.isAuthenticated(treeName);
    			dirCtx  = createDSContext(treeName, EMPTY_STRING);
            }
            catch(DNIPDBAccessException nde) {
    			log.writeLogFile(this, 1,
                                       3,
                                       getMessage("E6") + "\r\n" + nde.toString());
                 return ;
    		}
    
    		// Extend the schema here.
    		DNIPSchema dnipSchemaObj;
    		try {
    			dnipSchemaObj = new DNIPSchema(dirCtx);
    			log.writeLogFile(this, 4, 0,
					 "Starting the DNS/DHCP NDS Schema Extension");
                // The upgrade flag goes to the schema extension as a Boolean object; on an
                // upgrade, the object creation below is skipped.
                dnipSchemaObj.extendSchema(Boolean.valueOf(isUpgrade));
                log.writeLogFile(this, 1, 0,
                                 mf.getMessage("I1"));
    		}
    		catch (SchemaExtensionException e) {
    			messageArguments[0] = e.getObjectName();
    			log.writeLogFile(this, 1, 3,
                                 mf.getMessage("E4",messageArguments) + "\r\n" + e.toString());
                return ;
    		}catch (DNIPDBAccessException e) {
    			log.writeLogFile(this, 1,
                                       3,
                                       getMessage("E5") + "\r\n" + e.toString());
                return ;
        	}
        	
    		int groupFound=0;
    		// Create a DNS Group
 			if(!Boolean.valueOf(isUpgrade).booleanValue()) {
				int groupCreatedInNewInstall=0;
				group = new Group();
                try {
        			group.setCN("DNSDHCP-GROUP");
        			group.create(dirCtx, groupCtx);
        			messageArguments[0] = "Group";
        			messageArguments[1] = group.getDN();
					log.writeLogFile(this, 2, 0,
					   mf.getMessage("I2", messageArguments));
					groupCreatedInNewInstall=1;
        		}catch(DNIPDBAccessException e) {
        			messageArguments[0] = "DNSDHCP-GROUP"; 
        			messageArguments[1] = groupCtx;
                    // Code -606 (or -1012, an existing name) only logs a warning, and the install goes on with the group left
                    // as configured. Any other code stops the whole method.
                    if(DNIPDBError.ERR_ENTRY_ALREADY_EXISTS != e.getCCode() && DNIPDBError.DBERR_NAME_BOUND != e.getCCode())
                    {
            			messageArguments[2] = new String(""+e.getCCode());
					
                        log.writeLogFile(this, 1, 3,
            				   mf.getMessage("E7", messageArguments));
            			log.writeLogFile(this, 1, 
                                             0,
                                             "\r\n" + "[" + e.getDetailMsg() + "]" +"\r\n" +
                                             e.toString());
						return;
        			}else{
						groupFound=1;
						log.writeLogFile(this, 1, 1,
						   mf.getMessage("W1", messageArguments));
					}
                }

				//Create a DNS locator
  				objLocator = new Locator();
    	    	try {
    	    		objLocator.setCN("DNS-DHCP");
    	    		// A new DHCPOptions is set so the locator is created with an empty options
    	    		// set.
    	    		objLocator.setDHCPOptions(new DHCPOptions());	// create writes the options, so a new locator starts with none
    	    		if(groupCreatedInNewInstall==1 || groupFound==1)
    	    			objLocator.setGroupRef(group.getDN());
    	    		else
    	    			objLocator.setGroupRef(null);
    	    		try {
    	    		    // Read the preferences file from the temp directory.
    	    			System.out.println("DNIP: Trying to open NDDPrefs.dat");
					// The path is rebuilt with the same directory rule copyFromSrcToTemp used,
					// instead of relying on the field set in nodeAddCustom.
					prefFileFullPath = getFileFullPath(prefFileName);
                    	pfp = new PreferenceFileParser(prefFileFullPath);
                    	pfp.parse();
   	            		log.writeLogFile(this, 4, 
   							0,
   								"Parsed the preferences data file successfully");
						objLocator.setCfgPrefs(pfp.getPreferenceData());
						System.out.println("DNIP: Parsed the preferences data from " +
    					"NDDPrefs.dat successfully.");
    	        	} catch (FileNotFoundException e) {
    	        		messageArguments[0] = prefFileName;
    	        		log.writeLogFile(this, 1,
					    	3,
    	        			mf.getMessage("E12",messageArguments));
   	            		System.out.println("DNIP: File NDDPrefs.dat" +
    				" could not be found. Using default values.");
    					pfp = new PreferenceFileParser();
    					pfp.defaultParse();
    					objLocator.setCfgPrefs(pfp.getPreferenceData());
    					System.out.println("DNIP: Parsed and " +
    					"populated the default values successfully.");
    	 			} catch (InvalidFileFormatException e){
    	        		messageArguments[0] = prefFileName;
    	        		log.writeLogFile(this, 1,
    	        			3,
    	        			mf.getMessage("E13", messageArguments) + "\r\n" + e);
  						System.out.println("DNIP: File NDDPrefs.dat" +
					    " is of invalid format. Using default values.");
  	 				    pfp = new PreferenceFileParser();
  	 				    pfp.defaultParse();
  	 				    objLocator.setCfgPrefs(pfp.getPreferenceData());
  	 				    System.out.println("DNIP: Parsed and " +
  					    "populated the default values successfully.");
    	 			}

   	            	objLocator.create(dirCtx, locatorCtx);
    	       	 	messageArguments[0] = "DNIP:Locator";
            		messageArguments[1] = objLocator.getDN();
            		log.writeLogFile(this, 2,
			    	    0,mf.getMessage("I2", messageArguments));
                }catch(DNIPDBAccessException e) {
        	 	    	messageArguments[0] = "DNS-DHCP";
        		    	messageArguments[1] = locatorCtx;
                	    if(DNIPDBError.ERR_ENTRY_ALREADY_EXISTS != e.getCCode() && DNIPDBError.DBERR_NAME_BOUND != e.getCCode())
                	    {
                		    messageArguments[2] = new String(""+e.getCCode());
                		    log.writeLogFile(this, 1,
                    	                 3,
                    	                 mf.getMessage("E8", messageArguments));
                		    log.writeLogFile(this, 1, 0,
					            "\r\n" + "[" + e.getDetailMsg() + "]" +"\r\n" + e.toString());
                		    return;
                	    }
						log.writeLogFile(this, 1, 1, mf.getMessage("W4", messageArguments));					
                }

				// Create rootservers
	    		try {
            		// Get Master File from system temp directory.
         		    	masterFileFullPath = getFileFullPath(masterFileName);
                    	dnsZoneImport = new DNSMasterFileConvertor(masterFileFullPath);
                    	dnsZoneImport.parse();
                    	log.writeLogFile(this, 4, 0,
						"Parsed the DNS rootsrvr data file successfully");
				} catch (FileNotFoundException e){
					    System.out.println("DNIP: File RootSrvr.dat" +
						" could not be found. Using default values.");
    	    	    	    messageArguments[0] = masterFileName;
            	      	    log.writeLogFile(this, 1, 3,
              		    	mf.getMessage("E10", messageArguments));
    	    	    	dnsZoneImport = new DNSMasterFileConvertor();
    	    	    	dnsZoneImport.defaultParse();
	 					    System.out.println("DNIP: Root servers " +
	  					    "Parsed and populated the default values successfully.");
				}catch(InvalidFileFormatException ex) {
						System.out.println("Rootsrvr.dat file is corrupted.....using the default values...");
            	      	    messageArguments[0] = masterFileName;
              		    	log.writeLogFile(this, 1, 3,
				    		    mf.getMessage("E11", messageArguments) + "\r\n" + ex);
	    			    	dnsZoneImport = new DNSMasterFileConvertor();
		    			    dnsZoneImport.defaultParse();
						    System.out.println("Parsed the default values for root servers successfully...");
				}
				try {
					// Any existing root zone is removed before the new one is created; a failure
					// here is ignored and creation is still attempted.
					dnipSchemaObj.DeleteRootZone(dirCtx);
				} catch (DNIPDBAccessException e1) {
					// Errors here are ignored.
				}
				try {
            		   			dnsZoneImport.createDSObjects(dirCtx, rootsrvrCtx, objLocator.getDN());
            	    		   	messageArguments[0] = "DNIP:DNS Zone";
        	    	    	   	messageArguments[1] = dnsZoneImport.getZoneDN();
                		   	log.writeLogFile(this, 2, 0,
							   mf.getMessage("I2", messageArguments));
            	}catch(DNIPDBAccessException e) {
    	    		messageArguments[0] = "RootSrvrInfo"; 
    		   		messageArguments[1] = rootsrvrCtx;
    		   		
            		   	if(DNIPDBError.ERR_ENTRY_ALREADY_EXISTS != e.getCCode() && DNIPDBError.DBERR_NAME_BOUND != e.getCCode()){
              		   		log.writeLogFile(this, 1, 1,
							   mf.getMessage("W2", messageArguments));
					    	log.writeLogFile(this, 1, 
						       0,
						       "\r\n" + "[" + e.getDetailMsg() + "]" +"\r\n" + e.toString());
				   		}else{
						 	log.writeLogFile(this, 1, 1, mf.getMessage("W5", messageArguments));
				   		} 
				}            
 			}
			// The context is closed before addVersionToNCPObject, which opens and closes its own
			// context.
			closeContext(dirCtx);
			try {
			    // update version dhcp/dns
			    addVersionToNCPObject();
			}catch(DNIPDBAccessException e) {
		        log.writeLogFile(this, 1, 1, getMessage("E15"));
		        return;
			}
        }else {
        	    try {
    			    addVersionToNCPObject();
    			}catch(DNIPDBAccessException e) {
    		        log.writeLogFile(this, 1, 1, getMessage("E15"));
    		        return;
    			}
        }
    }
	
	/**
	 * Opens a fresh tree context, reads the NCP server object by the DN from getServerName, and
	 * updates it from a clone carrying the extra object class. The context is closed on a read
	 * failure and, through finally, after the update.
	 */
	private void addVersionToNCPObject() throws DNIPDBAccessException {
		DirContext dirCtx = null;
		String serverName;
		InstallLog log = tk.getLogFile();
		
		try {
			dirCtx=createDSContext(treeName, EMPTY_STRING);
			serverName = getServerName();
		}catch(DNIPDBAccessException e) {
			    throw e;
		}

		NCPServer ncpServer = new NCPServer();
		try {
			ncpServer.read(dirCtx, serverName);
		} catch(DNIPDBAccessException e) {
			// Every error code, 0 included, closes the context and rethrows.
			switch(e.getCCode()) {
			case 0:
			default:
				closeContext(dirCtx);
				throw e;		   								
			}
		}
		NCPServer mods = (NCPServer)ncpServer.clone();
		mods.setObjectClasses("dnipDNSDHCPServerVersion");
		try {
			ncpServer.update(dirCtx, mods);
		} catch(DNIPDBAccessException e) {
				throw e;
		} finally {
			closeContext(dirCtx);
		}
	}

	/**
	 * Accepts null, so it can be called on a context that was never opened; an error while closing
	 * is swallowed.
	 */
	private void closeContext(DirContext ctx) {
		if (ctx == null) {
			return;
		}
		try {
			ctx.close();
		} catch (NamingException e) {
			// Nothing more can be done with a context that fails to close.
		}
	}

	/**
	 * Follows the same read, clone, modify and update pattern as addVersionToNCPObject, but sets
	 * the locator reference instead of an object class.
	 */
	private void addLocatorRefToNCPObject(String locRef) throws DNIPDBAccessException {
		DirContext dirCtx = null;
		String serverName;
		InstallLog log = tk.getLogFile();
		
		try {
			dirCtx=createDSContext(treeName, EMPTY_STRING);
			serverName = getServerName();
		}catch(DNIPDBAccessException e) {
			    throw e;
		}
		NCPServer ncpServer = new NCPServer();
		try {
			ncpServer.read(dirCtx, serverName);
		} catch(DNIPDBAccessException e) {
			switch(e.getCCode()) {
			case 0:
			default:
				throw e;		   								
			}
		}
		NCPServer mods = (NCPServer)ncpServer.clone();
		mods.setLocatorRef(locRef);
		try {
			ncpServer.update(dirCtx, mods);
		} catch(DNIPDBAccessException e) {
			throw e;
		}
	}
	
	/**
	 * Shows a please-wait box while the source location is validated and the file is copied. The
	 * destination is "sys:etc" when the OS type is 1; otherwise it is TEMP, then TMP, then "c:".
	 * An InstallException is printed, and a path is still returned.
	 */
	String copyFromSrcToTemp(String filename) {
        String destPath = null;
		PleaseWaitBox p = new PleaseWaitBox(mf.getMessage("I4"));
        CopyEngine ce;
        
        try {
			((InstallNode)this).getSourceLocation(true).validate();
			String srcPath = ((InstallNode)this) .getSourceLocation(true).getPath();
			if(Util. getOSType() == 1) {
				destPath = "sys:etc";
			}else {
				// On Windows, get the TEMP directory
				NINativeWin win = new NINativeWin();
				destPath = win.getEnvironmentVariable("TEMP");
				if(destPath != null) {
				} else {
					destPath = win.getEnvironmentVariable("TMP");
				}
				if(destPath != null) {
				} else {
					destPath = "c:";
				}
			}
			ce = new CopyEngine();
			ce. copy(filename, srcPath, destPath);
			// A trailing separator is dropped so the returned path has exactly one separator. For
			// example, a TEMP of "C:\Temp\" gives "C:\Temp/nddprefs.dat".
			if((destPath.endsWith("\\")) || (destPath .endsWith("/"))) {
				destPath = destPath. substring(0, (destPath .length() - 1));
			}
		}catch (InstallException e) {
			e.printStackTrace();
		}
        p.dispose();
        
		return (destPath + "/" + filename);
	}
	
	/**
	 * Computes the same path as copyFromSrcToTemp without copying; both directory rules must stay
	 * identical, or applySettings will look in the wrong place.
	 */
	String getFileFullPath(String filename) {
		String destPath = null;
			if(Util. getOSType() == 1) {
				destPath = "sys:etc";
			}else {
				// On Windows, get the TEMP directory
				NINativeWin win = new NINativeWin();
				destPath = win.getEnvironmentVariable("TEMP");
				if(destPath != null) {
				} else {
					destPath = win.getEnvironmentVariable("TMP");
				}
				if(destPath != null) {
				} else {
					destPath = "c:";
				}
			}
			if((destPath.endsWith("\\")) || (destPath .endsWith("/"))) {
				destPath = destPath. substring(0, (destPath .length() - 1));
			}
		
		return (destPath + "/" + filename);
	}
	
    /**
     * Applies settings that have changed to this installation
     * configuration object.
     * <p>
     */
    public void applySettings()
    {
        super.applySettings();
        applySettings (((InstallNode)this), tk.getLogFile());
		addLoadStatements();
    }

	//Returns the server's full DN (server name and server context)
	private String getServerName() throws DNIPDBAccessException {
		InstallLog log = tk.getLogFile();
		String serverName =getDestLocation().getServerName();
		String serverContext =getDestLocation().getServerContext();
		// A missing server name or context is logged and raised as an access exception, which
		// addVersionToNCPObject passes on to its caller.
		if (serverName == null || serverContext == null) {
			log.writeLogFile(this, 1, 3,
				"Dnipinstaller.getServerName:Server name or context is null.");
			throw new DNIPDBAccessException(-699, "NCP server FDN");
		}
		StringBuffer sbServName = new StringBuffer();
		// Server "FS1" in context "ou=Sales,o=Corp" gives "FS1,ou=Sales,o=Corp", the comma form
		// the dbaccess objects read names in.
		sbServName.append(serverName).append(",").append(serverContext);
		return ( new String(sbServName));
	}

	/**
	 * Accepts every selection state, whether or not the product is part of a bundle.
	 */
	public boolean validateSelectionState(boolean isBundle,
                                          boolean isSelected)
    {
        return true;
    }

	/** 
	 * Determines if the product is installed.
	 * @param productName Name of the product as specified in the products.dat file.
	 * @return A Boolean indicating if the product is installed.
	 */
	private boolean isProductPresent(String productName) {
		boolean isPresent = false;

		isPresent = isProductInInstalledProfile(productName);
		System.out.println(productName + " in ip.db file? --> " + isPresent);
		if (isPresent) {
        	return isPresent;
		}

		isPresent = isProductInDatFile(productName);
		System.out.println(productName + " in products.dat file? --> " + isPresent);
		if (isPresent) {
        	return isPresent;
		}

		// Check whether the product is selected for install.
		boolean productSelectedForInstall = isProductSelectedForInstall(productName);
		System.out.println(productName + " selected for install? --> " + productSelectedForInstall);
		return productSelectedForInstall;
	}

	/**
	* Returns whether the product is selected for install in the shipping profile.
	*/
	private boolean isProductSelectedForInstall(String productName) {
		InstallNodeProxy node;
		boolean rc = false;
		try {
			node = Profile.findNode(Driver.getInstance()
                           .getShippingProfile(),
							productName);
                        if (node != null) {
				// return the selection state of the product node
				System.out.println("<DNIP>: node found, returning selection state:" + node.selected());
				return node.selected();
				} else {
						return rc;
					}
		} catch (ProfileException e) {
				e.printStackTrace();
				return rc;
		}

	}

	/** 
	 * Checks the products.dat file to see if the file is contained in it.
	 * @param productName Name of the product as specified in the products.dat file.
	 * @return true if the product is listed in products.dat.
	 */
	private boolean isProductInDatFile(String productName) {
		String serverName;
		int rc = 0;
		boolean isPresent = false;
		InstallLocationProxy loc;

		try {
			loc = getDestinationLocation(0);
			if (loc == null) {
		    	return false;
			}

			serverName = loc.getServerName();
			NInPDB pdb = new NInPDB(serverName);
			rc = pdb.open();
			if (rc == 0) {
		    	rc = pdb.getProductInfo(productName);
		    	if (rc == 0) {
				isPresent = true;
		    	rc = pdb.close();
		    	if (rc != 0) {
				System.out.println("DNIP:InProductsDatFile:error closing products.dat");
		    	}
		    	}
			} else {
				System.out.println("DNIP:InProductsDatFile:Couldn't open PDB");
			}

			pdb.cleanup();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isPresent;
	}
	/**
	* Checks the Installation profile (ip.db) file in sys:/System directory to see 
	* whether the given product is present or not in it.
	*/
	private boolean isProductInInstalledProfile(String productName){
			InstallNodeProxy ripNode;
			try {
					InstallLocationProxy location = getDestinationLocation(0);
					ripNode = Profile.findNode(Driver.getInstance().getInstalledProfile(location), productName);
					if (ripNode != null) {
						return true;
					}
				} catch (InstallException e) {
					e.printStackTrace();
					return false;
				} catch (ProfileException e) {
					e.printStackTrace();
					return false;
				}
			return false;
	}

	/**
	 * Selects the given product for install.
	 * @param productName The name of the product as specified in products.dat
	 */
	private void selectProductForInstall(String productName){
		InstallNodeProxy ripNode;
		try {
				ripNode = Profile.findNode(Driver.getInstance()
                           				.getShippingProfile(), productName);
                if(ripNode != null){
					System.out.println("<DNIP>: node "+productName+ "found, selecting it for install.");
						ripNode.select(true);
					} else {
						System.out.println("DNIP: Failed to select "+productName);
					}
		} catch (ProfileException e) {
				e.printStackTrace();
		}
	}
}
