/*
 * Edits a WKS record made of an IPv4 address, a protocol chosen from the known protocols, and a
 * set of services. Service names move between two lists. serviceL on the main panel holds the
 * services in the record, and masterL in the AvailableServiceLD dialog holds the other known
 * services. The add button opens that dialog, whose OK button and double-click move names into
 * serviceL. The delete button moves names back into masterL in sorted order. mapDataToUI decodes
 * the record's protocol and service bitmap, and getRRData builds a new bitmap from the names left
 * in serviceL. Changes made inside the dialog call listener.notifyDataChanged() directly.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.RRData;
import com.novell.dnip.dbaccess.RRDataWKS;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.util.DNIPDialog;
import com.novell.dnip.util.DNIPMessageBox;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DNIPUtility;
import com.novell.dnip.util.DnipButton;
import com.novell.dnip.util.DnipChoice;
import com.novell.dnip.util.DnipGroupBox;
import com.novell.dnip.util.DnipLabel;
import com.novell.dnip.util.DnipList;
import com.novell.dnip.util.DnipPanel;
import com.novell.dnip.util.IPv4TextField;
import com.novell.dnip.util.WKProtocols;
import com.novell.dnip.util.WKServices;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * UI for displaying WKS resource record data.
 * This class supports the user interface for "WKS", "WELL KNOWN SERVICE".
 *
 */
class UIRRDataWKS extends UIRRData {

    /**
     * Set only by the five-argument constructor; mapDataToUI() reads it.
     */
    ResourceRecord rr;
    GridBagLayout gridbag = new GridBagLayout();
    IPv4TextField ipV4TF = new IPv4TextField();
    DnipChoice protocolC = new DnipChoice();
    DnipList serviceL = new DnipList(0, true);
    DnipButton addB = new DnipButton(DNIPResources.getDnipString("L16"));
    DnipButton delB = new DnipButton(DNIPResources.getDnipString("L17"));
    JFrame parent;
    String dn;
    /**
     * Created by whichever of addAction or deleteAction runs first and reused after that, so its
     * modal flag is fixed by that first call: true from add, false from delete.
     */
    AvailableServiceLD masterServiceLD;
    /**
     * Starts empty; mapDataToUI replaces it with one decoded from the record's bitmap. The dialog
     * reads it when it is built to decide which services to offer.
     */
    WKServices wks = new WKServices();
    /**
     * Shared by mapDataToUI and getRRData, each of which sets its protocol before reading it back.
     */
    WKProtocols wkp = new WKProtocols();
    /**
     * Stays null when the four-argument constructor is used alone; every use checks for null
     * first.
     */
    ViewRRListener listener = null;

    /**
     * Holds the known services not in serviceL. Each move takes a name out of one list and adds it
     * to the other, so a name sits in one list at a time.
     */
    public class AvailableServiceLD extends DNIPDialog {
        DNIPDialog parent;
        DnipList masterL = new DnipList(5, true);
        DnipButton closeB = new DnipButton(DNIPResources.getDnipString("L12"));
        DnipButton okB = new DnipButton(DNIPResources.getDnipString("L13"));

        public AvailableServiceLD(JFrame p, boolean modal) {
            super(p, DNIPResources.getDnipString("C41"), modal);
            // Inside this dialog, parent names the dialog itself and hides the outer JFrame field
            // of the same name, so the listeners below hide this dialog.
            parent = this;
			// Closing only hides the dialog. The cached instance keeps its list for the next
			// addAction.
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent event) {
					parent.setVisible(false);
				}
			});
            masterL.addMouseListener(new MouseAdapter() {
                public void mouseClicked (MouseEvent e) {
					// A double-click moves the selected name to serviceL at once, without OK; with
					// no selection it does nothing.
					if (e.getClickCount() == 2) { // a double-click has occured.
						String name = (String) masterL.getSelectedValue();
						if (name == null) return;
						((DefaultListModel) serviceL.getModel()).addElement(name);
						if (listener != null) listener.notifyDataChanged();
						int i = masterL.getSelectedIndex();
						if (i >=0) {
							((DefaultListModel) masterL.getModel()).removeElementAt(i);
							// The same index now holds the entry that followed the removed one.
							// For example, removing index 2 of five selects the former index 3. At
							// index 0 the selection is not reset.
							if (i > 0)
								masterL.setSelectedIndex(i);
						}
					}
                }
            });

            closeB.addActionListener(new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    parent.setVisible(false);
                    masterL.clearSelection();
                }
            });
            okB.addActionListener(new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    // Moves every selected name, notifies the listener once for the whole batch,
                    // then clears the selection and hides the dialog. With nothing selected it
                    // only clears and hides.
                    Object [] selectedServices =
                            masterL.getSelectedValues();
                    if (selectedServices == null
                            || selectedServices.length == 0)
                        ;
                    else {
                        for (int i = 0; i < selectedServices.length; i++) {
                            ((DefaultListModel) serviceL.getModel()).
                                    addElement(selectedServices[i]);

                            ((DefaultListModel) masterL.getModel())
                                    .removeElement(selectedServices[i]);
                        }
                        if (listener != null) listener.notifyDataChanged();
                    }
                    masterL.clearSelection();
                    parent.setVisible(false);

                }
            });

            // Only services not set in wks are offered. A name for which isServiceSelected throws
            // is skipped silently.
            String[] knownServices = wks.getKnownServices();
			for (int c = 0; c < knownServices.length; c++) {
				try {
					if (wks.isServiceSelected(knownServices[c]) == false) {
						((DefaultListModel) masterL.getModel()).addElement(knownServices[c]);
					}
				} catch (Exception e){};
			}

            contentPane.setLayout(new BorderLayout());
            DnipPanel pC = new DnipPanel();
            pC.setLayout(new GridBagLayout());

            DNIPUtility.constrain(pC, okB,    0, 0, 1, 1,
                    GridBagConstraints.NONE, GridBagConstraints.CENTER, 0, 0, 10, 0, 10, 0);
			DNIPUtility.constrain(pC, closeB, 1, 0, 1, 1,
					GridBagConstraints.NONE, GridBagConstraints.CENTER, 0, 0, 10, 0, 10, 0);


			JScrollPane masterLSP = new JScrollPane(masterL);
			contentPane.add(BorderLayout.CENTER, masterLSP);
			contentPane.add(BorderLayout.SOUTH, pC);
			this.setSize(300, 200);
        }

        /**
         * Appends the name, then sorts all entries by their natural string order and rebuilds the
         * model. For example, adding "FTP" to ["ECHO","SMTP"] gives ["ECHO","FTP","SMTP"].
         */
        public void add(String name) {
            ((DefaultListModel)
                    masterL.getModel()).addElement(name);
            Object[] services =
                    ((DefaultListModel)
                            masterL.getModel()).toArray();
            Arrays.sort(services);
            ((DefaultListModel) masterL.getModel()).clear();
            for (int i = 0; i < services.length; i++)
                ((DefaultListModel) masterL.getModel()).addElement(services[i]);
        }
    }

    void addAction() {
        // The first call creates a modal dialog, so show() blocks until the dialog is hidden. A
        // dialog first made by deleteAction is modeless and does not block.
        if (masterServiceLD == null)
            masterServiceLD = new AvailableServiceLD(parent, true);
        masterServiceLD.show();
    }

    void deleteAction() {
        // Names go back to the dialog before they leave serviceL, so they are never in neither
        // list.
        Object [] names = serviceL.getSelectedValues();
        if (names == null) return;
        if (masterServiceLD == null)
            masterServiceLD = new AvailableServiceLD(parent, false);
        for (int i = 0; i < names.length; i++)
            masterServiceLD.add( (String) names[i]);
        // With one name selected, it is removed by index and the selection stays at that position.
        // With several, each is removed by value and the first remaining entry is selected.
        if (names.length == 1) {
        	int i = serviceL.getSelectedIndex();
        	if (i >= 0) {
				((DefaultListModel) serviceL.getModel()).removeElementAt(i);
                if (i > 0)
                    serviceL.setSelectedIndex(i);
        	}
        } else {
            for (int i = 0; i < names.length; i++)
                ((DefaultListModel) serviceL.getModel()).removeElement(names[i]);
            if (((DefaultListModel) serviceL.getModel()).size() != 0)
                serviceL.setSelectedIndex(0);
        }
    }

    public UIRRDataWKS(JFrame parent, ViewPanel parentPanel, String currentContext,
                                ViewRRListener listener, ResourceRecord rr) {
        this(parent, parentPanel, currentContext, null);
        this.rr = rr;
        this.listener = listener;
        // Fills the fields before the listeners are attached, so loading is not reported as an
        // edit.
        mapDataToUI();
        protocolC.addItemListener(listener);
        serviceL.addListSelectionListener(listener);
        hasFocus = ipV4TF;
    }

    public UIRRDataWKS(JFrame parent, ViewPanel parentPanel, String currentContext, Container c) {
        this.parent = parent;
        this.dn    = currentContext;

        parentPanel.setLayout(gridbag);
		addB.addActionListener(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
                addAction();
			}
		});

		delB.addActionListener(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
                deleteAction();
			}
		});

        DnipPanel formPanel = new DnipPanel();
        formPanel.setLayout(gridbag);
        DNIPUtility.constrain(formPanel, new
                DnipLabel(
						DNIPResources.getDnipString("L220")), 0, 0, 1, 1, 0, 0, 0, 10);
        DNIPUtility.constrain(formPanel, ipV4TF, 1, 0, 1, 1, 0, 0, 0, 0);

        // Each known protocol is added as a choice before the control is placed.
        initializeProtocolL(protocolC);

        DNIPUtility.constrain(formPanel, new DnipLabel(DNIPResources.getDnipString("L234")),
                0, 1, 1, 1, 5, 0, 0, 0);
        DNIPUtility.constrain(formPanel, protocolC, 1, 1, 1, 1, 5, 0, 0, 0);

        JPanel servicePanel = new DnipGroupBox(DNIPResources.getDnipString("C41"));
        servicePanel.setLayout(gridbag);

		JScrollPane scrollPane = new JScrollPane(serviceL);

        DNIPUtility.constrain(servicePanel, scrollPane, 0, 0, 1, 2, GridBagConstraints.BOTH,
                GridBagConstraints.CENTER, 1, 0, 0, 10, 5, 0);
        DNIPUtility.constrain(servicePanel, addB, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.NORTHWEST, 1, 0, 10, 30, 5, 30);
        DNIPUtility.constrain(servicePanel, delB, 1, 1, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1, 0, 0, 30, 10, 30);

        DNIPUtility.constrain(parentPanel, formPanel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.NORTHWEST, 1, 0, 5, 0, 0, 0);
        DNIPUtility.constrain(parentPanel, servicePanel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.NORTHWEST,1, 0, 5, 0, 0, 0);
        hasFocus = ipV4TF;
    }

    /**
     * Appends each known protocol name in order without clearing first, so a second call would
     * duplicate the entries.
     */
    public void initializeProtocolL(DnipChoice choice) {
        String[] array = wkp.getKnownProtocols();
            for (int	c = 0; c < array.length; c++)
        	    choice.addItem (array[c]);
    }

    public void mapDataToUI() {
        mapDataToUI(this.rr);
    }

    /**
     * Appends decoded services to serviceL without clearing it, so calling this twice lists each
     * service twice.
     */
    public void mapDataToUI(ResourceRecord rr) {
        RRDataWKS rrwks = (RRDataWKS) rr.getRRData();
        ipV4TF.setText(rrwks.getDisplayString());

        final int icon = 3;
        try {
            // The protocol number is turned into its name through wkp. If that fails, a message
            // box is shown, the choice keeps its prior selection, and the service step still runs.
            wkp.setProtocol(rrwks.getProtocol());
            protocolC.setSelectedItem(wkp.getString());
        } catch(Exception e)  {
            String title = DNIPResources.getDnipString("L3011");
            DNIPMessageBox dlg = new DNIPMessageBox(parent, title, icon, e.getMessage());
            dlg.show();
        }

        byte[] bitmap = rrwks.getServiceBitmap();
        try {
            // Replaces the field, so a dialog built later offers exactly the services missing from
            // this bitmap.
            wks =new WKServices(bitmap);
            String[] array = wks.getSelectedServices();
            for (int c = 0; c < array.length; c++)
                ((DefaultListModel) serviceL.getModel()).addElement(array[c]);
        } catch(Exception e) {
            String title = DNIPResources.getDnipString("L3011");
            DNIPMessageBox dlg = new DNIPMessageBox(parent, title, icon, e.getMessage());
            dlg.show();
        }
    }

    public RRData getRRData() {
        // This local hides the field and starts with no services set, so the bitmap reflects only
        // what is in serviceL now.
        WKServices wks = new WKServices();
        String[] aService =
                new String[((DefaultListModel) serviceL.getModel()).size()];
        ((DefaultListModel) serviceL.getModel()).copyInto(aService);
        for (int i = aService.length - 1; i >= 0; i--) {
            // Names that WKServices does not know are skipped silently and set no bit.
            try {
                wks.setServiceState(aService[i], true);
            } catch (UnknownServiceException ese) {}
        }
        // If setProtocol throws, the exception is ignored and wkp.getInt() below is read anyway.
        try {
            wkp.setProtocol((String) protocolC.getSelectedItem());
        } catch (ProtocolException e) {}

        // The cast keeps the low 8 bits of the protocol number, so values above 127 are stored as
        // negative bytes.
        RRDataWKS rrData = new
            RRDataWKS( ipV4TF.getText(), (byte) wkp.getInt(), wks.getBitMap() );
        return rrData;
    }
	/*
	 *internet address should be in dotted decimal format aaa.bbb.ccc.ddd
     * where aaa, bbb, ccc and ddd are from 0 - 255
     */
    public String validate (String domain) {
        // Only the address is checked. Any protocol and an empty service list pass.
        String addr = ipV4TF.getText().trim();
        if (addr.equals("")) {
            hasFocus = ipV4TF;
            return DNIPResources.getDnipString("E0135");
        }
		int err = ipV4TF.checkError(addr);
		if (err != 0) {
			hasFocus = ipV4TF;
			return ipV4TF.getErrorMessage(err);
		}
        return null;
    }
}
