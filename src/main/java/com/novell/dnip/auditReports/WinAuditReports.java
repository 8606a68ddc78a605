package com.novell.dnip.auditReports;

import com.novell.dnip.dbaccess.InternetAddress;
import com.novell.dnip.ui.DNIPDoc;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DebugMsg;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.DnipTable;
import com.novell.dnip.util.DnipTextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

/**
 * The purpose of this class is to provide the generic behaviors to each
 * grid window.  Each derived class should implement
 * specific details in displaying data in the content pane, and
 * actually sends particular request to DNIP agent
 */
abstract class WinAuditReports extends JFrame implements TxnCodes, ConsumeRowData, Runnable, ActionListener {

    /* Buttons */
    DnipButton optionsB = new DnipButton(getLocalizedString("L6006"));
    DnipButton closeB = new DnipButton(getLocalizedString("L6005"));
    DnipButton saveB = new DnipButton(getLocalizedString("L6003"));
    DnipButton helpB = new DnipButton(getLocalizedString("L6004"));

    /* status bar */
    DnipTextField statusTF = new DnipTextField(40);

    /* data grid */
    DnipTable dataTable = new DnipTable();
    /**
     * Must be set before the first handleRowData call, because addARowtoListbox adds to it. run()
     * fetches it from dataTable again afterwards.
     */
    DefaultTableModel dataTableModel;
    JScrollPane scrollpane;

    /* session object for every AUDIT window */
    protected Session session = null;

    /* Cached raw data for any post-process like Filter */
    Vector dataCache = new Vector();
    /**
     * Last accepted filter. It is null until the options dialog is first confirmed, and it is
     * passed back to getFilterDialog.
     */
    Filter filter = null;
    JFrame parent;
    String winTitle;
    protected Date[] dateRange;
    /**
     * Window width and height for setupWindow, not a position.
     */
    int x, y;

    /* running number */
    int recno = 0;
    String processingMsg = getLocalizedString(LS_PROCESSING);
    DataLocalization dataLocalization = new DataLocalization();
    WinAuditReports dlgOwner;

    public WinAuditReports(JFrame parent, InternetAddress[] addr, int port,
                int x, int y, String winTitle) {
        super("");
        this.parent = parent;
        this.winTitle = winTitle;
        this.x = x;
        this.y = y;

        /* try each address in turn until a session is established */
        int count = addr.length;
        // Addresses are tried in order and the first that connects wins. With an empty array
        // nothing is tried, no message appears and session stays null, so show() returns at once.
        int c = 0;
        while (c < count) {
            try {
                DebugMsg.println("Connecting to ... " + addr[c].toString() + "/" + port);
                session = new Session(addr[c].toString(), port);
                break;
            } catch (Exception e) {
                // Only the failure on the last address is reported; the window is then disposed
                // with session still null.
                if (c + 1 == count) {
                    String errMsg = e.toString() + ".   " + getLocalizedString("EAUD1001");
                    DNIPMessageBox m = new DNIPMessageBox(parent,
                            getLocalizedString("C1030") + " - EAUD1001",
                            DNIPMessageBox.MB_ICON_ERROR, errMsg);
                    m.show();
                    dispose();
                    return;
                }
                c++;
            }
        }

        // Closing from the title bar also ends the agent session, as the Close button does.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                setVisible(false);
                closeSession();
                dispose();
            }
        });

        String dnName = DNIPDoc.currentTab.curNode.getUserData().string();
        // Keeps the name up to the first dot, e.g. "host.a.b" becomes "host". A name with no dot,
        // or with a dot at index 0, is kept whole.
        int where = dnName.indexOf(".");
        if (where > 0) {
            dnName = dnName.substring(0, where);
        }
        winTitle = getLocalizedString(winTitle) + " - " + dnName;

        dlgOwner = this;
        setTitle(winTitle);
    }

    /**
     * The purpose of this method is to create an audit window connected
     * to a single server.
     **/
    public WinAuditReports(JFrame parent, String serverName, int port,
                int x, int y, String winTitle) {
        super(serverName + ":" + port);
        this.parent = parent;
        this.winTitle = winTitle;
        this.x = x;
        this.y = y;
        try {
            session = new Session(serverName, port);
        } catch (Exception e) {
            String errMsg = e.toString() + ".   " + getLocalizedString("EAUD1001");
            DNIPMessageBox m = new DNIPMessageBox(parent,
                    getLocalizedString("C1030") + " - EAUD1001",
                    DNIPMessageBox.MB_ICON_ERROR, errMsg);
            m.show();
            dispose();
            return;
        }
        // Closing from the title bar also ends the agent session, as the Close button does.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                setVisible(false);
                closeSession();
                dispose();
            }
        });
        dlgOwner = this;
        setTitle(getLocalizedString(winTitle));

    }

    /**
     * Runs on the thread started by show(). Options and Save stay disabled while records arrive
     * and are enabled only if at least one row was received.
     */
    public void run() {
        optionsB.setEnabled(false);
        saveB.setEnabled(false);
        processRequest(parent, session, dateRange);
        updateStatusBar(getLocalizedString(LS_DONE));
        dataTableModel = (DefaultTableModel) dataTable.getModel();
        dataTable.updateUI();
        toFront();

        if (dataTableModel.getRowCount() > 0) {
            optionsB.setEnabled(true);
            saveB.setEnabled(true);
        }
    }


    /**
     * This show() method is called by user to bring up the window in the
     * correct initial state.
     */
    public void show() {
        // Session is null when connecting failed; the window is then never shown.
        if (session == null) {
            return;
        }

        // A null range means cancel or failure; nothing is shown and no thread is started.
        if ((dateRange = getDateRange(parent, session)) == null) {
            return;
        }

        // The table must exist before the thread starts, because rows are added as they arrive.
        setupWindow(x, y);
        Thread thread = new Thread(this);
        thread.start();
    }

    /**
     * Return the date range in an array. If it fails, null will be return
     */
    Date[] getDateRange(JFrame parent, Session s) {
        try {
            s.process(CSAT_PA_CMD_INITIATE);
            RequestDateRange rdr = new RequestDateRange(s);
            DlgGetDateRange dlgDateRange = new DlgGetDateRange(parent,
                    winTitle, rdr.getStartDate(), rdr.getEndDate());

            Date[] dateRange;

            // On cancel or an exception the session is closed and the window disposed; an
            // exception also shows a message. Both paths return null.
            if ((dateRange = dlgDateRange.getDateRange()) != null) {
                return dateRange;
            } else {
                // user clicks cancel
                closeSession();
                dispose();
                return null;
            }
        } catch (Exception e) {
            new DNIPMessageBox(parent, "Error", DNIPMessageBox.MB_ICON_ERROR, e.toString()).show();
            closeSession();
            dispose();
            return null;
        }
    }


    /**
     *  Create window with command buttons at right side
     */
    public void setupWindow(int x, int y) {
        Container contentPane = this.getContentPane();
        contentPane.setLayout(new GridBagLayout());

        DnipPanel buttonP = makeButtonPanel();

        /* create the data grid */
        makeListPanel();
        statusTF.setEditable(false);
        statusTF.setForeground(Color.red);
        this.setBackground(Color.lightGray);

        // Table at (0,0) takes all extra space. Buttons at (1,0) keep their size at the top right.
        // The status field spans both columns of row 1.
        DNIPUtility.constrain(contentPane, scrollpane,
                0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER,
                1.0, 1.0, 5, 5, 5, 5);
        DNIPUtility.constrain(contentPane, buttonP,
                1, 0, 1, 1, 0, GridBagConstraints.NORTHEAST,
                0.0, 0.0,
                5, 5, 5, 5);
        DNIPUtility.constrain(contentPane, statusTF,
                0, 1, 2, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.SOUTH, 1.0, 0.0,
                5, 5, 5, 5);

        resize(x, y);
        java.awt.Dimension sDim = this.getToolkit().getScreenSize();
        // Centers the window, e.g. a 600x400 window on a 1024x768 screen goes to (212, 184).
        move((sDim.width - x) / 2, (sDim.height - y) / 2);
        super.show();
    }

    /**
     * The purpose of this method is to return a button panel
     */
    DnipPanel makeButtonPanel() {
        DnipPanel panel = new DnipPanel();
        // Five rows for four buttons; the empty Label is a spacer between Close and Help.
        panel.setLayout(new GridLayout(5, 1, 5, 5));

        panel.add(optionsB);
        panel.add(saveB);
        panel.add(closeB);
        panel.add(new Label(""));
        panel.add(helpB);

        /* Register listeners */
        closeB.addActionListener(this);
        helpB.addActionListener(this);
        saveB.addActionListener(this);
        optionsB.addActionListener(this);
        closeB.addKeyListener(new KeyEventHandler());
        saveB.addKeyListener(new KeyEventHandler());
        optionsB.addKeyListener(new KeyEventHandler());
        helpB.addKeyListener(new KeyEventHandler());

        return panel;
    }

    /**
     * The purpose of this method is to listen to all button clicks
     */
    public void actionPerformed(ActionEvent evt) {
        Object o = evt.getSource();
        if (o == closeB) {
            clicked_closeB();
        } else if (o == helpB) {
            clicked_helpB();
        } else if (o == saveB) {
            clicked_saveB();
        } else if (o == optionsB) {
            clicked_optionsB();
        }
    }

    /**
     * Asks for filter criteria and redisplays the cached records that qualify.
     */
    void clicked_optionsB() {
        Record record;
        int filtered = 0;

        FilterDialog fd = getFilterDialog(filter);
        fd.show();

        // Cancel keeps the previous filter and the rows now shown.
        if (fd.clickedCancel()) {
            return;
        }

        filter = fd.getFilter();

        /* cleanup the table model */
        for (int i = dataTableModel.getRowCount() - 1; i > -1; i--) {
            // Rows are removed from last to first, so each index stays valid as later rows go.
            dataTableModel.removeRow(i);
        }

        dataTable.updateUI();

        Stats stats = new Stats("Filter display");

        /* Loop all the raw data with filter criteria */
        for (Enumeration e = dataCache.elements(); e.hasMoreElements();) {
            // The filter runs over every cached record, not just the rows now shown, so a new
            // filter replaces the old one rather than narrowing it.
            record = (Record) e.nextElement();
            if (record.qualify(filter)) {
                addARowtoListbox(record);
                filtered++;
            }
        }

        // Shows the qualifying count against recno, the total received, e.g. 12 of 40.
        updateStatusBar(DataLocalization.format(LS_FILTERED, filtered + "", recno + ""));
        stats.print();
        dataTable.updateUI();
    }


    abstract void makeListPanel();

    /**
     * This method shall get the session in calling
     */
    abstract void processRequest(JFrame parent, Session s, Date[] dateRange);

    abstract FilterDialog getFilterDialog(Filter filter);

    /**
     * The purpose of this method is to listen to Keyboard.  User can use TAB key
     * to navigate around the buttons.  Focus will shift around according to
     * key tabbed.  When the focus is on a button, user can <space> or <enter>
     * to activate the button.
     */
    class KeyEventHandler extends KeyAdapter {

        /**
         * Only a released Enter activates the focused button; space is handled by the button
         * itself.
         */
        public void keyReleased(KeyEvent evt) {
            if (evt.getKeyCode() != KeyEvent.VK_ENTER) {
                return;
            }

            char c = evt.getKeyChar();
            Component obj = dlgOwner.getFocusOwner();

            // the key board focus in on close button

            if (obj == closeB) {
                clicked_closeB();
                return;
            }

            // the key board focus in on help button

            if (obj == helpB) {
                clicked_helpB();
                return;
            }

            // the key board focus in on save button

            if (obj == saveB) {
                clicked_saveB();
                return;
            }

            // the key board focus in on options button

            if (obj == optionsB) {
                clicked_optionsB();
                return;
            }

            // if key board focus in on listbox and key is enter
            // act on close button

            if (c == 0x0A) {
                // Enter (0x0A) with the focus anywhere else closes the window.
                clicked_closeB();
            }
        }
    }

    public void closeSession() {
        if (session != null) {
            try {
                // A failure in close_Process is ignored so that close() always runs. Clearing
                // session makes later calls from the window listener, Close or finalize do
                // nothing.
                session.close_Process();
            } catch (Exception e) {
            }

            session.close();
            session = null;
        }
    }

    void clicked_closeB() {
        closeSession();
        dispose();
    }

    /**
     * 1. Loop through cached data to write each line per each record.
     * 2. Write or not write line depends on filter criteria.
     */
    protected void clicked_saveB() {
        FileDialog fd = new FileDialog(this);

        fd.setMode(FileDialog.SAVE);
        fd.show();
        // A null file means the dialog was cancelled.
        if (fd.getFile() == null) {
            return;
        }

        String fileName = fd.getDirectory() + fd.getFile();
        PrintWriter file;

        try {
            file = new PrintWriter(new BufferedWriter(new FileWriter(fileName)));
        } catch (IOException x) {
            String mbTitle = DNIPResources.getDnipString("C30");
            if (fileName != null) {
                File f = new File(fileName);
                // E0002 is shown only when the file exists and cannot be written; any other open
                // failure gives E0001.
                if (f.exists() && !f.canWrite()) {
                    DNIPMessageBox mb = new DNIPMessageBox(this, mbTitle + ": E0002", "E0002");
                    mb.show();
                    return;
                }
            }
            DNIPMessageBox mb = new DNIPMessageBox(this, mbTitle + ": E0001", "E0001");
            mb.show();
            return;
        }

        Stats stats = new Stats("Filter Save");
        // Output is the title, a blank line, tab-separated column names, then one tab-separated
        // line per record.
        file.print(getTitle());
        file.println();
        file.println();

        int colCount = dataTable.getColumnCount();
        for (int c = 0; c < colCount; c++) {
            String colHdr = dataTable.getColumnName(c);

            if (c == 0)
                file.print(colHdr);
            else
                file.print("\t" + colHdr);
        }
        file.println();

        Record record;

        /* Loop all the raw data with filter criteria */
        for (Enumeration e = dataCache.elements(); e.hasMoreElements();) {
            record = (Record) e.nextElement();
            // The argument-free qualify() decides which cached records are written; the table
            // contents are not used.
            if (!record.qualify())
                continue;

            String[] cells = record.getDisplayData();
            int count = cells.length;

            for (int c = 0; c < count; c++) {
                if (c == 0)
                    file.print(cells[c]);
                else
                    file.print("\t" + cells[c]);
            }

            file.println();
        }

        file.close();
        stats.print();
    }


    protected void clicked_helpB() {
        DNIPDoc.help.show("WinAuditReports.html");
    }

    /**
     * Called once per record. It adds the record both to the table and to the cache used by filter
     * and save.
     */
    public void handleRowData(Record record) {
        addARowtoListbox(record);
        dataCache.addElement(record);
        // recno counts every record received, whether or not a later filter shows it.
        recno++;
        updateStatusBar(processingMsg + " #" + recno);
    }

    public void updateStatusBar(String msg) {
        Date curDate = new Date();
        // Prefixes each message with the current date and time in LONG style.
        statusTF.setText(java.text.DateFormat.getDateTimeInstance(
                java.text.DateFormat.LONG,
                java.text.DateFormat.LONG).format(curDate) + " : " + msg);
    }

    public void addARowtoListbox(Record record) {
        Vector rowData = new Vector();
        String[] cols = record.getDisplayData();
        int numOfCols = cols.length;

        for (int n = 0; n < numOfCols; n++) {
            rowData.addElement(cols[n]);
        }

        dataTableModel.addRow(rowData);
        dataTable.updateUI();
    }

    String getLocalizedString(String code) {
        return DataLocalization.getLocalizedString(code);
    }

    protected void finalize() throws Throwable {
        super.finalize();
        // Closes a session still open when the window is collected. closeSession makes a repeated
        // call harmless.
        closeSession();
    }
}
