package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.DirNameTokenizer;
import com.novell.dnip.dbaccess.RRData;
import com.novell.dnip.dbaccess.RRDataSRV;
import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.util.DNIPResources;
import com.novell.dnip.util.DebugMsg;
import com.novell.dnip.util.DnipTextField;
import com.novell.dnip.util.DomainNameTextField;
import com.novell.dnip.util.IntTextField;
import com.novell.dnip.util.RowColumn;
import com.novell.dnip.util.WKProtocols;

import java.awt.Container;
import java.awt.GridBagLayout;
import java.util.StringTokenizer;

import javax.swing.JComboBox;
import javax.swing.JFrame;

/**
 * UI for displaying SRV resource record data. This class supports the user
 * interface for "SRV", "Service Location" DNS Resource Records.
 */
class UIRRDataSRV extends UIRRData {

	ResourceRecord rr;
	GridBagLayout gridbag = new GridBagLayout();
	JComboBox serviceC = new JComboBox();
	JComboBox protocolC = new JComboBox();
	IntTextField priorityTF = new IntTextField(0, 6);
	IntTextField weightTF = new IntTextField(0, 6);
	IntTextField portTF = new IntTextField(0, 6);
	DomainNameTextField targetTF = new DomainNameTextField();
	DnipTextField[] tfArray = { priorityTF, weightTF, portTF, targetTF };
	JFrame parentFrame;
	String dn;
	String[] array = { "BOOTPC", "BOOTPS", "DISCARD", "DOMAIN", "ECHO",
			"FINGER", "FTP", "LDAP", "NNTP", "POP-2", "RLP", "SMTP", "TELNET",
			"TIME", "TFTP" };

	public UIRRDataSRV(JFrame parentFrame, ViewPanel ParentPanel,
			String currentContext, ViewRRListener listener, ResourceRecord rr) {
		this(parentFrame, ParentPanel, currentContext, null);
		this.rr = rr;
		// The record is loaded before the listeners are attached, so filling the fields does not
		// report a change.
		mapDataToUI(rr);
		serviceC.setEditable(true);
		for (int c = 0; c < tfArray.length; c++)
			tfArray[c].getDocument().addDocumentListener(listener);
		serviceC.addItemListener(listener);
		protocolC.addItemListener(listener);
	}

	public UIRRDataSRV(JFrame parentFrame, ViewPanel ParentPanel,
			String currentContext, Container c) {
		this.parentFrame = parentFrame;
		this.dn = currentContext;
		ParentPanel.setLayout(gridbag);
		String[] labelArray = { "L252", "L253", "L254", "L255" }; // priority,
																  // weight,
																  // port,
																  // target
		RowColumn rc = new RowColumn(ParentPanel);
		rc.add(DNIPResources.getDnipString("L249"), serviceC);
		rc.add(DNIPResources.getDnipString("L250"), protocolC);

		for (int i = 0; i < labelArray.length; i++)
			// priority, weight, port, target
			rc.add(DNIPResources.getDnipString(labelArray[i]), tfArray[i]);

		// 0..0xffff is 0..65535, the 16-bit range of these SRV fields.
		priorityTF.setRange(0, 0xffff);
		weightTF.setRange(0, 0xffff);
		portTF.setRange(0, 0xffff);
		serviceC.setEditable(true);
		// Each name is offered both plain and with a leading underscore, for example "FTP" and
		// "_FTP".
		for (int i = 0; i < array.length; i++)
			serviceC.addItem(array[i]);
		for (int i = 0; i < array.length; i++)
			serviceC.addItem("_" + array[i]);
		serviceC.setSelectedItem("FTP");

		WKProtocols wkp = new WKProtocols();
		// The known protocols are kept apart from array, so later readers of array, including
		// mapDataToUI, still see the service names.
		String[] protocols = wkp.getKnownProtocols();
		protocolC.setEditable(true);
		for (int i = 0; i < protocols.length; i++)
			protocolC.addItem(protocols[i]);
		for (int i = 0; i < protocols.length; i++)
			protocolC.addItem("_" + protocols[i]);
		protocolC.setSelectedItem("TCP");
	}

	public void mapDataToUI(ResourceRecord rr) {
		RRDataSRV srv = (RRDataSRV) rr.getRRData();
		priorityTF.setText("" + srv.getPriority());
		weightTF.setText("" + srv.getWeight());
		portTF.setText("" + srv.getPort());
		targetTF.setText(srv.getTarget());
		String str;

		try {
			DirNameTokenizer dnt = new DirNameTokenizer(DNIPDoc.context, dn);

			// Underscores become dots first, then the DN escape before '#' is dropped and '#' becomes
			// '_', so '#' stands for a literal underscore. For example, "\#ldap_#tcp" gives
			// "_ldap._tcp", which splits into "_ldap" and "_tcp".
			String domainName = dnt.getUntypedComponent(0).replace('_', '.')
					.replaceAll("\\\\#", "#").replace('#', '_');
			StringTokenizer st = new StringTokenizer(domainName, ".");
			str = st.nextToken();
			int i;
			// The first token is compared against the names of array, plain and with a leading
			// underscore. A name not found there is added to the combo so it can be selected.
			for (i = 0; i < array.length; i++)
				if (array[i].equals(str) || ("_" + array[i]).equals(str))
					break;
			if (i == array.length)
				// checks if str is from the predefined list in the array.
				serviceC.addItem(str);
			serviceC.setSelectedItem(str);
			protocolC.setSelectedItem(st.nextToken());
		} catch (DNIPDBAccessException e) {
		}
		// Service and protocol come from the record's name, so they are locked once a record is
		// shown.
		serviceC.setEnabled(false);
		protocolC.setEnabled(false);
	}

	public RRData getRRData() {
		int priority = 0;
		int weight = 0;
		int port = 0;
		try {
			// Parsing stops at the first failure, so a bad priority also leaves weight and port at
			// 0 even if their text is valid.
			priority = Integer.parseInt(priorityTF.getText());
			weight = Integer.parseInt(weightTF.getText());
			port = Integer.parseInt(portTF.getText());
		} catch (Exception e) {
			DebugMsg.println(e);
		}

		RRDataSRV rrData = new RRDataSRV(priority, weight, port, targetTF
				.getText());
		return rrData;
	}

	public String validate(String domain) {
		String s = priorityTF.getText();
		if (s.equals("")) {
			hasFocus = priorityTF;
			return DNIPResources.getDnipString("E0135");
		}
		int err = priorityTF.checkError(s);
		if (err != 0) {
			hasFocus = priorityTF;
			return priorityTF.getErrorMessage(err);
		}

		s = weightTF.getText();
		if (s.equals("")) {
			hasFocus = weightTF;
			return DNIPResources.getDnipString("E0135");
		}
		err = weightTF.checkError(s);
		if (err != 0) {
			hasFocus = weightTF;
			return weightTF.getErrorMessage(err);
		}
		s = portTF.getText();
		if (s.equals("")) {
			hasFocus = portTF;
			return DNIPResources.getDnipString("E0135");
		}
		err = portTF.checkError(s);
		if (err != 0) {
			hasFocus = portTF;
			return portTF.getErrorMessage(err);
		}

		// Only the target is trimmed, so a target of nothing but spaces counts as empty.
		s = targetTF.getText().trim();

		if (s.equals("")) {
			hasFocus = targetTF;
			return DNIPResources.getDnipString("E0135");
		}
		err = targetTF.checkError(s);
		if (err != 0) {
			hasFocus = targetTF;
			return targetTF.getErrorMessage(err);
		}
		return null;
	}

	/**
	 * Joins the two selections with a dot, so "FTP" and "TCP" give "FTP.TCP". Edited combo text is
	 * used as typed.
	 */
	public String getServiceAndProto() {
		return (String) serviceC.getSelectedItem() + "."
				+ protocolC.getSelectedItem();
	}
}
