/*
 * Edits the custom DHCP option definitions of one DHCP service stored in the directory. When a
 * definition is deleted, it also removes that option's values from the objects beneath the
 * service. The constructor finds the service above the selected tree node and reads it. It then
 * fills two 256-slot arrays indexed by option code, and a table, from the service's custom
 * options. The add and delete handlers keep those arrays, the customvector of definition strings
 * and the deletevector of removed names in step. Nothing reaches the directory until OK, when
 * updateObject writes a clone of the service and cleans the child objects.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.AddressPool;
import com.novell.dnip.dbaccess.CustomOptions;
import com.novell.dnip.dbaccess.DHCPOptionPreference;
import com.novell.dnip.dbaccess.DHCPOptions;
import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DNIPObject;
import com.novell.dnip.dbaccess.Host;
import com.novell.dnip.dbaccess.LinuxDHCPOptions;
import com.novell.dnip.dbaccess.LinuxService;
import com.novell.dnip.dbaccess.LinuxSharedNetwork;
import com.novell.dnip.dbaccess.LinuxSubnet;
import com.novell.dnip.dbaccess.LinuxUserClass;
import com.novell.dnip.util.DNIPDBAccessError;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPOptionCodeSortTool;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTabPanel;
import com.novell.dnip.util.DnipTable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Dialog for defining and deleting the custom DHCP options of a service.
 */
public class DlgCustomOptions extends DNIPDialog implements ActionListener, TextListener {
    protected JFrame pFrame;
    /**
     * Set by any add, delete or text change. processOkButton saves only while this is true.
     */
    protected boolean isModified = false;
    protected DnipButton okButton;
    protected DnipButton cancelButton;
    protected DnipButton helpButton;
    protected DlgDefineNewCustomOption dlgAddType;
    protected DHCPOptions configOptions;
    protected Thread dbThread = null;
    // Option Types
    protected DnipTable optTypeList;
    /** Table Model Of Option Type List Table */
    DefaultTableModel optTypeTableModel;
    // Set Options
    protected DnipButton addCode;
    protected DnipButton deleteCode;
    // Set Option
    protected DnipTable optList;
    /**
     * The service as last read or saved. updateObject clones it to build the changes and replaces
     * it only after a successful write, so a second save is compared against what was stored.
     */
    LinuxService service = new LinuxService();
    /**
     * Indexed directly by option code (0 to 255). A slot holds a preference only while
     * globalOptTypeList marks that code as set; otherwise it is null.
     */
    protected DHCPOptionPreference[] globalOptList = new DHCPOptionPreference[256];
    /**
     * Per-code state matching globalOptList: 1 means defined and shown in the table, 0 means not
     * defined. Codes the fill loop never visits keep the array default 0.
     */
    protected int[] globalOptTypeList = new int[256];

    /**
     * Option lookup built from customvector in the constructor. Deletions clear their code here as
     * well, so it tracks the table.
     */
    public CustomOptions customoptions = new CustomOptions();

    /**
     * One definition string per custom option, in the form "name code N =syntax", as built in
     * processDefineNewDHCPOptionType. deletefromvector reads the code as the third whitespace
     * token. This vector is what updateObject writes to the service.
     */
    public Vector customvector = new Vector();

    /**
     * Names of options deleted in this session. On save they are removed from the service's own
     * assignments and searched for in the child objects.
     */
    public Vector deletevector = new Vector();


    /**
     * The wait cursor is set before anything else and reset only at the end of the normal path.
     * drawDialog must run first because the later steps use the table model and buttons it
     * creates.
     */
    public DlgCustomOptions(JFrame f) {
        super(f, DNIPResources.getDnipString("C221"), true);
        pFrame = f;

        // Display a wait cursor while loading
        DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);

        drawDialog();

        /*
         * Grab the currently selected tree node, then travel upwards
         * until we hit the node of the service that we're interested in.
         */
        NodeObject Servicenode = DNIPDoc.currentTab.curNode.getUserData();
        // The selected node may be below the service in the tree, so its type decides whether to
        // climb.
        int curNodeType = Servicenode.getType();

        // If we are at the top of the tree so don't bother trying to get stuff
        if (curNodeType == DNIPDoc.NETWORK)
            return;

        while (curNodeType != DNIPDoc.DHCPSERVICE) {
            Servicenode = (NodeObject)Servicenode.getParent();
            curNodeType = Servicenode.getType();
        }

        // The service DN is both the read target here and the search base later used in
        // removeOptionFromService.
        String serviceDN = Servicenode.getDN();


        try {
            // If the read fails, the error is reported and adding is disabled, but construction
            // continues with whatever the unread service holds, so the dialog still opens.
            service.read(DNIPDoc.context, serviceDN);
        } catch (DNIPDBAccessException e) {
            Toolkit.getDefaultToolkit().beep();
            new DNIPDBAccessError(pFrame, e);
            addCode.setEnabled(false);
        }

        // The returned definition strings are kept as-is for later edits. A null result is
        // tolerated by processDefineNewDHCPOptionType, which creates a fresh vector.
        customvector = service.getcustomoptions();
        customoptions = new CustomOptions(customvector);
        // Must come after customoptions is set, since the fill reads every code from it.
        initDHCPOptionsTable();

        // Called after the table is filled so that pack inside setupListeners sizes the dialog to
        // the loaded rows.
        setupListeners();
        DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);

        SymContainer aSymContainer = new SymContainer();
        addContainerListener(aSymContainer);
    }

    /**
     * Loads the arrays and the table once, at construction, for codes 98 to 254. The same
     * exclusions are repeated in displayDHCPOptionsTable, and both loops must skip the same codes
     * or the table and arrays would disagree.
     */
    public void initDHCPOptionsTable() {
        // Display OptionS
        int nSyntax = 19;
        // The upper bound is exclusive, so 255 is never shown. Codes below 98 are not treated as
        // custom here.
        for (int tag = 98; tag < 255; tag++) {

            if (LinuxDHCPOptionUtil.isOptionNotSupported(tag))
                continue;

            // Codes 112 to 114 and 119 are skipped like unsupported ones. They keep state 0 and
            // never appear in the table.
            if ((tag >= 112) && (tag <= 114))
                continue;
            if (tag == 119)
                continue;
            String strDesc = null;

            // 0 - not set
            // 1 - set & ordered
            globalOptTypeList[tag] = -1;
            // For each remaining code, a stored option is copied into a fresh DHCPOptionPreference
            // carrying only code, syntax and description, and marked 1. Anything else becomes null
            // and 0. nSyntax is overwritten before use in every case that reaches the table, so
            // its starting 19 is never displayed.
            if (customoptions != null) {
                globalOptList[tag] = customoptions.getDHCPOption(tag);
                if (globalOptList[tag] != null) {
                    nSyntax = globalOptList[tag].getOptionSyntax();
                    strDesc = globalOptList[tag].getOptionDescription();

                    globalOptList[tag] = new DHCPOptionPreference(tag, nSyntax, strDesc);
                    globalOptTypeList[tag] = 1;
                } else {
                    globalOptList[tag] = null;
                    globalOptTypeList[tag] = 0;
                }
            } else {
                globalOptList[tag] = null;
                globalOptTypeList[tag] = 0;
            }

            // Example: stored option 150 with a text syntax gives a row ["150", syntax name,
            // description]. The code is stored as a string, which is why the delete handler parses
            // it back with Integer.parseInt.
            if (globalOptTypeList[tag] == 1) {
                String strSyntax = DHCPOptionUtil.toSyntaxString(nSyntax);

                Vector rowData = new Vector();
                rowData.addElement("" + tag);
                rowData.addElement(strSyntax);
                rowData.addElement(strDesc);
                optTypeTableModel.addRow(rowData);
            }
        }
    }

    /**
     * Rebuilds the table entirely from globalOptList and globalOptTypeList, so the rows show only
     * what those arrays hold. It runs after the add dialog, which receives both arrays. The local
     * model variable refers to the same model as the field.
     */
    public void displayDHCPOptionsTable() {
        DefaultTableModel optTypeTableModel = (DefaultTableModel)optTypeList.getModel();

        // Remove all the rows
        for (int i = optTypeTableModel.getRowCount() - 1; i > -1; i--) {
            optTypeTableModel.removeRow(i);
        }

        // Display options
        for (int tag = 98; tag < 255; tag++) {
            if (LinuxDHCPOptionUtil.isOptionNotSupported(tag))
                continue;

            if ((tag >= 112) && (tag <= 114))
                continue;
            if (tag == 119)
                continue;

            // Only codes marked 1 are shown. A slot marked 1 must hold a non-null preference, or
            // the getter calls below fail.
            if (globalOptTypeList[tag] == 1) {
                int nSyntax = globalOptList[tag].getOptionSyntax();
                String strSyntax = DHCPOptionUtil.toSyntaxString(nSyntax);
                String strDesc = globalOptList[tag].getOptionDescription();

                Vector rowData = new Vector();
                rowData.addElement("" + tag);
                rowData.addElement(strSyntax);
                rowData.addElement(strDesc);
                optTypeTableModel.addRow(rowData);
            }
        }

        // Redraw tables
        optTypeList.sortByColumn();
        optTypeList.invalidate();
        optTypeList.validate();
        optTypeList.repaint();

    }

    /**
     * Builds one tab holding the option table with Add and Delete beneath it, then an OK, Cancel
     * and Help row under the tab panel. One GridBagLayout instance is shared by the tab, the
     * button panel and the content pane. Delete and OK start disabled.
     */
    protected void drawDialog() {
        // Create a Gridbag
        GridBagLayout gridbag = new GridBagLayout();
        DnipTabPanel tabPanel = new DnipTabPanel();

        // View Tab
        String strings[] = new String[4];
        strings[0] = DNIPResources.getDnipString("C222");
        ViewTab tab = new ViewTab();
        tabPanel.addTab(strings[0], tab);
        tab.setLayout(gridbag);

        // Option type table
        String strHeader2[] = new String[3];
        strHeader2[0] = DNIPResources.getDnipString("L71");
        strHeader2[1] = DNIPResources.getDnipString("L324");
        strHeader2[2] = DNIPResources.getDnipString("L73");

        // Three columns: code, syntax and description. Column 2 is also read by the delete handler
        // as the option name.
        optTypeList = new DnipTable((Object[][])null, strHeader2);
        // Set sorting tool for the Option Code column
        optTypeList.setSortingTools(0, new DNIPOptionCodeSortTool());

        optTypeTableModel = (DefaultTableModel)optTypeList.getModel();

        optTypeList.setPreferredScrollableViewportSize(new Dimension(540, 200));
        JScrollPane scrollpane1 = JTable.createScrollPaneForTable(optTypeList);
        scrollpane1.setBorder(new BevelBorder(BevelBorder.LOWERED));
        scrollpane1.setPreferredSize(new Dimension(540, 200));

        addCode = new DnipButton(DNIPResources.getDnipString("L16"));
        deleteCode = new DnipButton(DNIPResources.getDnipString("L17"));
        deleteCode.setEnabled(false);

        // The scroll pane spans two columns and twelve rows. Add and Delete sit side by side in
        // row 12 below it.
        DNIPUtility.constrain(tab, scrollpane1, 0, 0, 2, 12, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1, 1, 5, 5, 5, 5);
        DNIPUtility.constrain(tab, addCode, 0, 12, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1, 1, 0, 150, 0, 50);
        DNIPUtility.constrain(tab, deleteCode, 1, 12, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1, 1, 0, 50, 0, 150);

        DNIPUtility.constrain(tab, new DnipPanel(), 0, 3, 1, 2, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1, 1, 25, 0, 0, 0);

        DnipPanel buttonPanel = new DnipPanel();
        buttonPanel.setLayout(gridbag);
        okButton = new DnipButton(DNIPResources.getDnipString("L13"));
        cancelButton = new DnipButton(DNIPResources.getDnipString("L12"));
        helpButton = new DnipButton(DNIPResources.getDnipString("L14"));
        okButton.setEnabled(false);

        DNIPUtility.constrain(buttonPanel, okButton, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1, 1, 0, 50, 0, 0);
        DNIPUtility.constrain(buttonPanel, cancelButton, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1, 1, 0, 50, 0, 0);
        DNIPUtility.constrain(buttonPanel, helpButton, 2, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1, 1, 0, 50, 0, 50);

        getContentPane().setLayout(gridbag);
        DNIPUtility.constrain(getContentPane(), tabPanel, 0, 0, 5, 12, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1, 1, 5, 10, 0, 10);
        DNIPUtility.constrain(getContentPane(), buttonPanel, 0, 12, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1, 1, 10, 60, 5, 60);
    }

    /**
     * Wires every button to actionPerformed and routes the window close box through exitDialog,
     * the same path as Cancel. pack and setResizable run last, so this must follow drawDialog and
     * the table fill.
     */
    void setupListeners() {
        addCode.addActionListener(this);
        deleteCode.addActionListener(this);
        cancelButton.addActionListener(this);
        helpButton.addActionListener(this);
        okButton.addActionListener(this);

        // Enable the delete button only while a row is selected
        optTypeList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Driven by the table's selection model, so Delete follows the current selection,
                // including multi-row selections.
                if (optTypeList.getSelectedRowCount() == 0) {
                    deleteCode.setEnabled(false);
                } else {
                    deleteCode.setEnabled(true);
                }
            }
        });

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exitDialog();
            }
        });

        pack();
        setResizable(false);
    }

    /**
     * Opens the define dialog over the same two arrays, then, if it was confirmed, appends a
     * definition string and redraws. The show call blocks until that dialog closes, because the
     * checks below read its result.
     */
    public void processDefineNewDHCPOptionType() {
        dlgAddType = new DlgDefineNewCustomOption(pFrame, globalOptList, globalOptTypeList);

        DNIPUtility.centerScreen(this, dlgAddType);
        dlgAddType.show();
        this.setVisible(true);

        if (dlgAddType.isOkClicked()) {
            // Hide dialog
            dlgAddType.setVisible(false);

            // Add data to lists, display new data in main panel
            // Mark model as modified, and enable ok button
            isModified = true;
            okButton.setEnabled(true);
            // Example: name "myopt", code "0200" and a chosen syntax give "myopt code 200 =" plus
            // the syntax's custom string. parseInt drops the leading zero, and a non-numeric code
            // would throw here.
            String strSyntax = dlgAddType.getOptionType();
            String option = "";
            String SyntaxString = LinuxDHCPOptionUtil.getCustomString(DHCPOptionUtil.getSyntax(strSyntax));
            option = dlgAddType.getOptionName() + " code " + Integer.parseInt(dlgAddType.getOptionCode()) + " =" + SyntaxString;

            if (customvector == null) {
                customvector = new Vector();
            }
            customvector.add(option);
            // The table is refreshed from the arrays only. customvector gets the string, but the
            // arrays are whatever the define dialog left in them.
            displayDHCPOptionsTable();
        }

        okButton.requestFocus();
        // Runs for both OK and Cancel of the child dialog, so it is always released.
        dlgAddType.dispose();
    }

    /**
     * Removes every selected row from the table and from all of the dialog's state: the arrays,
     * customvector, customoptions, and adds the row's name to deletevector for the save. The
     * dialog is marked modified and OK enabled before the selection is checked, so even an empty
     * selection enables OK.
     */
    protected void processDeleteDHCPOptionType() {

        isModified = true;
        okButton.setEnabled(true);

        if (optTypeList == null)
            return;

        int[] selected = optTypeList.getSelectedRows();

        if (selected.length == 0)
            return;

        // Walks the selected indices from last to first. Example: selecting rows 1 and 3 removes
        // row 3 first, then row 1; going forward would shift row 3 to 2 after the first removal.
        for (int i = selected.length - 1; i >= 0; i--) {
            // Both values are read before removeRow, since the row is gone afterwards.
            int tag =
                    Integer.parseInt((String)optTypeList.getModel().
                            getValueAt(selected[i], 0));

            String optionName = (String)optTypeList.getModel().
                    getValueAt(selected[i], 2);

            optTypeTableModel.removeRow(selected[i]);
            globalOptTypeList[tag] = 0;
            globalOptList[tag] = null;
            deletefromvector(tag);
            deletevector.add(optionName);
            customoptions.setDHCPOption(tag, null);
        }

        // Redraw tables
        optTypeList.invalidate();
        optTypeList.validate();
        optTypeList.repaint();
    }

    /**
     * Replaces customvector with a copy that keeps every string whose third token is not the given
     * code. Example: "myopt code 200 =x" yields tokens "myopt", "code", "200", so code 200 drops
     * it. Each string must have at least three tokens with a numeric third, or the tokenizer or
     * parseInt throws.
     */
    private void deletefromvector(int Tag) {
        Vector newCustomvector = new Vector();
        for (int i = 0; i < customvector.size(); i++) {
            String tmp = (String)customvector.elementAt(i);
            StringTokenizer str = new StringTokenizer(tmp);
            str.nextToken();
            str.nextToken();
            String strcode = str.nextToken();
            int tag = Integer.parseInt(strcode);
            if (tag != Tag)
                newCustomvector.add(tmp);
        }
        customvector = newCustomvector;

    }

    /**
     * The dialog closes only when the save returns 0. After a failed save it stays open with the
     * edits intact, so the user can retry or cancel.
     */
    protected void processOkButton() {
        // Save data if necessary
        if (isModified == true) {
            if (updateObject() == 0)
                exitDialog();
        }
    }

    protected void processCancelButton() {
        exitDialog();
    }

    protected void processHelpButton() {
        showHelp("Linux_DHCPCustomOption.html");
    }

    /**
     * Returns 0 on success and -1 if the service write fails. The child objects are rewritten by
     * removeOptionFromService before the service update is tried, so those directory changes stand
     * even when this returns -1.
     */
    public int updateObject() {
        int rtnCode = 0;

        DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.waitCursor);

        // The clone is the target state passed to update. The original stays unchanged until the
        // write succeeds.
        LinuxService newService = (LinuxService)service.clone();

        // The statement is copied explicitly onto the clone whenever the original has one.
        if (service.getDHCPStatement() != null)
            newService.setDHCPStatement(service.getDHCPStatement());

        newService.setcustomoption(customvector);

        // Deleted names are removed both from the service's own option assignments and from the
        // objects below it. With no deletions, neither runs.
        if (!deletevector.isEmpty()) {
            newService.removeCustomOptionAssignments(deletevector);
            removeOptionFromService(deletevector);
        }


        try {
            service.update(DNIPDoc.context, newService);
            service = newService;
        } catch (DNIPDBAccessException e) {
            Toolkit.getDefaultToolkit().beep();
            new DNIPDBAccessError(pFrame, e);
            rtnCode = -1;
        }

        DNIPDoc.mainFrame.setDNIPCursor(DNIPDoc.defaultCursor);

        return rtnCode;
    }

    // Escapes the special characters of an LDAP search filter value
    private static String escapeFilterValue(String value) {
        StringBuilder sb = new StringBuilder();
        for (int n = 0; n < value.length(); n++) {
            char c = value.charAt(n);
            switch (c) {
                case '\\': sb.append("\\5c"); break;
                case '*': sb.append("\\2a"); break;
                case '(': sb.append("\\28"); break;
                case ')': sb.append("\\29"); break;
                case '\0': sb.append("\\00"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }


    // Removing Options from the pools, shared networks, subnets, hosts and user classes of the service

    protected void removeOptionFromService(Vector customvector) {
        String filter = null;
        String[] options = null;
        Vector v = null;
        LinuxDHCPOptions newOptions = null;

        for (int i = 0; i < customvector.size(); i++) {
            for (int j = 0; j < 5; j++) {
                switch (j) {
                    // Address Pools
                    case 0:
                        // The name is escaped, but the trailing " *" is left raw, so it acts as a
                        // wildcard. Example: name "foo" matches the value "foo 10" but not "foobar
                        // 1", because the space must follow the name.
                        filter =
                                new String("(&(ObjectClass=dhcpPool)" +
                                        "(dhcpOption=" +
                                        escapeFilterValue(customvector.get(i).toString()) + " *))");

                        break;

                    // Shared Networks
                    case 1:

                        filter =
                                new String("(&(ObjectClass=dhcpSharedNetwork)" +
                                        "(dhcpOption=" +
                                        escapeFilterValue(customvector.get(i).toString()) + " *))");

                        break;

                    // Subnet
                    case 2:
                        filter =
                                new String("(&(ObjectClass=dhcpSubnet)" +
                                        "(dhcpOption=" +
                                        escapeFilterValue(customvector.get(i).toString()) + " *))");

                        break;

                    // Hosts
                    case 3:
                        filter =
                                new String("(&(ObjectClass=dhcpHost)" +
                                        "(dhcpOption=" +
                                        escapeFilterValue(customvector.get(i).toString()) + " *))");

                        break;

                    // User Classes
                    case 4:
                        filter =
                                new String("(&(ObjectClass=dhcpClass)" +
                                        "(dhcpOption=" +
                                        escapeFilterValue(customvector.get(i).toString()) + " *))");

                        break;

                }

                // Subtree scope reaches matching objects at any depth below the service, not only
                // its direct children.
                SearchControls cons = new SearchControls();

                cons.setSearchScope(SearchControls.SUBTREE_SCOPE);

                try {
                    // Any NamingException from this search or its iteration is caught at the
                    // bottom. It is printed, and the loop moves on to the next object class.
                    NamingEnumeration result =
                            DNIPDoc.context.search(service.getDN(), filter, cons);

                    try {
                        while (result != null && result.hasMore()) {
                            SearchResult si = (SearchResult)result.next();

                            try {
                            switch (j) {
                                // AddressPool Objects
                                case 0:
                                    DNIPObject newObject = new AddressPool();

                                    // The search result name is relative to the search base, so
                                    // the service DN is appended to get the full DN to read.
                                    newObject.read(DNIPDoc.context,
                                            si.getName() + "," + service.getDN());

                                    // The clone is edited and passed to update as the new state,
                                    // while newObject holds the state as read.
                                    DNIPObject cloneObject =
                                            (AddressPool)((AddressPool)newObject).clone();

                                    // Updating the option attribute
                                    options = (((AddressPool)newObject).getDHCPOptions()).getStringArray();

                                    v = new Vector();

                                    if (options != null) {
                                        for (int k = 0; k < options.length;
                                             k++) {
                                            // Keeps every value not starting with the name plus a
                                            // space, the same prefix rule as the search filter.
                                            // Example: removing "foo" from ["foo 10", "bar 2"]
                                            // leaves ["bar 2"].
                                            if (!options[k].startsWith(
                                                    customvector.get(i).toString() + " "))
                                                v.add(options[k]);
                                        }
                                    }

                                    // If no values remain, the clone's options are set to null
                                    // rather than to an empty list.
                                    if (v.size() > 0) {
                                        options = new String[v.size()];

                                        for (int k = 0; k < v.size(); k++)
                                            options[k] = v.get(k).toString();

                                        newOptions = new LinuxDHCPOptions(options);
                                    } else
                                        newOptions = null;

                                    if (((AddressPool)newObject).getDHCPStatement() != null)
                                        ((AddressPool)cloneObject).setDHCPStatement(((AddressPool)newObject).getDHCPStatement());

                                    // Set the new options
                                    ((AddressPool)cloneObject).setDHCPOptions(newOptions);

                                    // Write to the server
                                    try {
                                        ((AddressPool)newObject).update(DNIPDoc.context,
                                                cloneObject);
                                    } catch (DNIPDBAccessException e) {
                                        new DNIPDBAccessError(pFrame, e);
                                    }

                                    break;

                                // Shared Networks
                                case 1:
                                    // Cases 1 to 4 repeat the pool steps for their own class.
                                    // Shared networks and user classes copy statements through
                                    // getStatements/setStatement instead of the DHCP statement
                                    // accessors.
                                    newObject = new LinuxSharedNetwork();

                                    newObject.read(DNIPDoc.context,
                                            si.getName() + "," + service.getDN());

                                    cloneObject = (LinuxSharedNetwork)((LinuxSharedNetwork)newObject).clone();

                                    // Updating the option attribute
                                    options = (((LinuxSharedNetwork)newObject).getDHCPOptions()).getStringArray();

                                    v = new Vector();

                                    if (options != null) {
                                        for (int k = 0; k < options.length;
                                             k++) {
                                            if (!options[k].startsWith(
                                                    customvector.get(i).toString() + " "))
                                                v.add(options[k]);
                                        }
                                    }

                                    if (v.size() > 0) {
                                        options = new String[v.size()];

                                        for (int k = 0; k < v.size(); k++)
                                            options[k] = v.get(k).toString();

                                        newOptions = new LinuxDHCPOptions(options);
                                    } else
                                        newOptions = null;

                                    if (((LinuxSharedNetwork)newObject).getStatements() != null)
                                        ((LinuxSharedNetwork)cloneObject).setStatement(((LinuxSharedNetwork)newObject).getStatements());

                                    // Set the new options
                                    ((LinuxSharedNetwork)cloneObject).setDHCPOptions(newOptions);

                                    // Write to the server
                                    try {
                                        ((LinuxSharedNetwork)newObject).update(DNIPDoc.context,
                                                cloneObject);
                                    } catch (DNIPDBAccessException e) {
                                        new DNIPDBAccessError(pFrame, e);
                                    }

                                    break;

                                // Subnet Objects
                                case 2:
                                    newObject = new LinuxSubnet();

                                    newObject.read(DNIPDoc.context,
                                            si.getName() + "," + service.getDN());

                                    cloneObject = (LinuxSubnet)((LinuxSubnet)newObject).clone();

                                    // Updating the option attribute
                                    options = (((LinuxSubnet)newObject).getDHCPOptions()).getStringArray();

                                    v = new Vector();

                                    if (options != null) {
                                        for (int k = 0; k < options.length;
                                             k++) {
                                            if (!options[k].startsWith(
                                                    customvector.get(i).toString() + " "))
                                                v.add(options[k]);
                                        }
                                    }

                                    if (v.size() > 0) {
                                        options = new String[v.size()];

                                        for (int k = 0; k < v.size(); k++)
                                            options[k] = v.get(k).toString();

                                        newOptions = new LinuxDHCPOptions(options);
                                    } else
                                        newOptions = null;

                                    if (((LinuxSubnet)newObject).getDHCPStatement() != null)
                                        ((LinuxSubnet)cloneObject).setDHCPStatement(((LinuxSubnet)newObject).getDHCPStatement());

                                    // Set the new options
                                    ((LinuxSubnet)cloneObject).setDHCPOptions(newOptions);

                                    // Write to the server
                                    try {
                                        ((LinuxSubnet)newObject).update(DNIPDoc.context,
                                                cloneObject);
                                    } catch (DNIPDBAccessException e) {
                                        new DNIPDBAccessError(pFrame, e);
                                    }

                                    break;

                                // Host Objects
                                case 3:
                                    newObject = new Host();

                                    newObject.read(DNIPDoc.context,
                                            si.getName() + "," + service.getDN());

                                    cloneObject = (Host)((Host)newObject).clone();

                                    // Updating the option attribute
                                    options = (((Host)newObject).getDHCPOptions()).getStringArray();

                                    v = new Vector();

                                    if (options != null) {
                                        for (int k = 0; k < options.length;
                                             k++) {
                                            if (!options[k].startsWith(
                                                    customvector.get(i).toString() + " "))
                                                v.add(options[k]);
                                        }
                                    }

                                    if (v.size() > 0) {
                                        options = new String[v.size()];

                                        for (int k = 0; k < v.size(); k++)
                                            options[k] = v.get(k).toString();

                                        newOptions = new LinuxDHCPOptions(options);
                                    } else
                                        newOptions = null;

                                    if (((Host)newObject).getDHCPStatement() != null)
                                        ((Host)cloneObject).setDHCPStatement(((Host)newObject).getDHCPStatement());

                                    // Set the new options
                                    ((Host)cloneObject).setDHCPOptions(newOptions);

                                    // Write to the server
                                    try {
                                        ((Host)newObject).update(DNIPDoc.context,
                                                cloneObject);
                                    } catch (DNIPDBAccessException e) {
                                        new DNIPDBAccessError(pFrame, e);
                                    }

                                    break;

                                // Class Objects
                                case 4:
                                    newObject = new LinuxUserClass();

                                    newObject.read(DNIPDoc.context,
                                            si.getName() + "," + service.getDN());

                                    cloneObject = (LinuxUserClass)((LinuxUserClass)newObject).clone();

                                    // Updating the option attribute
                                    options = (((LinuxUserClass)newObject).getDHCPOptions()).getStringArray();

                                    v = new Vector();

                                    if (options != null) {
                                        for (int k = 0; k < options.length;
                                             k++) {
                                            if (!options[k].startsWith(
                                                    customvector.get(i).toString() + " "))
                                                v.add(options[k]);
                                        }
                                    }

                                    if (v.size() > 0) {
                                        options = new String[v.size()];

                                        for (int k = 0; k < v.size(); k++)
                                            options[k] = v.get(k).toString();

                                        newOptions = new LinuxDHCPOptions(options);
                                    } else
                                        newOptions = null;

                                    if (((LinuxUserClass)newObject).getStatements() != null)
                                        ((LinuxUserClass)cloneObject).setStatement(((LinuxUserClass)newObject).getStatements());

                                    // Set the new options
                                    ((LinuxUserClass)cloneObject).setDHCPOptions(newOptions);

                                    // Write to the server
                                    try {
                                        ((LinuxUserClass)newObject).update(DNIPDoc.context,
                                                cloneObject);
                                    } catch (DNIPDBAccessException e) {
                                        new DNIPDBAccessError(pFrame, e);
                                    }

                                    break;

                            }
                            } catch (DNIPDBAccessException e) {
                                System.out.println("Could not read the referring failover");
                            }
                        }
                    } finally {
                        // Closing in finally releases the enumeration even when iteration throws
                        // partway through.
                        if (result != null)
                            result.close();
                    }
                } catch (NamingException e) {
                    System.out.println("Search failed while deleting" +
                            " Failover references");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the number in the first space-separated token, or 255 when the input is empty or the
     * token is "FF". Examples: "7 x" gives 7, "FF" gives 255, "" gives 255. The second token is
     * read but not used, and a missing one is ignored by the catch. A non-numeric first token
     * other than "FF" throws NumberFormatException to the caller.
     */
    protected int decodeAddrList(String strCode) {
        StringTokenizer parser = new StringTokenizer(strCode, " ");
        int type = 255;

        try {
            if (parser.hasMoreTokens()) {
                String str = parser.nextToken();

                if (!str.equals("FF"))
                    type = Integer.parseInt(str);
                strCode = parser.nextToken();
            }
        } catch (NoSuchElementException e) {
        }

        return type;
    }

    /**
     * Dispatches by comparing the event source with each button reference, so only the five
     * buttons wired in setupListeners lead to any action.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == addCode)
            processDefineNewDHCPOptionType();
        else if (source == deleteCode)
            processDeleteDHCPOptionType();
        else if (source == okButton)
            processOkButton();
        else if (source == cancelButton)
            processCancelButton();
        else if (source == helpButton)
            processHelpButton();
    }

    /**
     * Any text change marks the dialog modified and enables OK, as the add and delete handlers do.
     */
    public void textValueChanged(TextEvent e) {
        e.getSource();
        okButton.setEnabled(true);
        isModified = true;
    }

    /**
     * Registered in the constructor. It passes on only removals whose source is this dialog
     * itself, calling DlgPreference_ComponentRemoved.
     */
    class SymContainer extends ContainerAdapter {
        public void componentRemoved(ContainerEvent event) {
            Object object = event.getSource();
            if (object == DlgCustomOptions.this)
                DlgPreference_ComponentRemoved(event);
        }
    }

    void DlgPreference_ComponentRemoved(ContainerEvent event) {
    }
}
