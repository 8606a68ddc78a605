package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DNIPDBAccessException;
import com.novell.dnip.dbaccess.LinuxDHCPServer;
import com.novell.dnip.dbaccess.LinuxStatement;
import com.novell.dnip.dbaccess.SummaryLinuxTSIG;
import com.novell.dnip.util.DNIPDBAccessError;

import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * Observer that removes a deleted key statement from a Linux DHCP server.
 */
public class ServerObserver implements Observer 
{

	public ServerObserver()
	{
	}
	
	public void update(Observable obj, Object arg) 
	{
	ServiceObservable sObj;

	sObj = (ServiceObservable)obj;
	// Only observables of type KEY are handled. Others are ignored.
	if(sObj.getType()==ServiceObservable.KEY)
	{
		String dN=sObj.getDN();
		LinuxDHCPServer ldServer=new LinuxDHCPServer();
	try{
		/* Step 1: Read the Server object.*/
		ldServer.read(DNIPDoc.context,dN);
		
			// Step 2: Clone the properties of the read object.
		LinuxDHCPServer nldServer = (LinuxDHCPServer)ldServer.clone();

			// Step 3: Create an LinuxStatement Class to hold statements
		LinuxStatement cStatement= nldServer.getStatements();
		String[] arrStatement=cStatement.getStatement();
		// A new LinuxStatement of kind 21 is built from the read statement strings, so the
		// original object is not edited.
		LinuxStatement stmt=new LinuxStatement(DNIPDoc.LINUXDHCPSERVER,arrStatement);
		
		// Delete the inserted key.
		SummaryLinuxTSIG ts;
		Vector keyList = sObj.getKeyList(); // Gives Key List:
		for (int i=0; i < keyList.size();i++){
			ts = (SummaryLinuxTSIG) keyList.get(i);
			// Statement 37 is removed only if its value matches the display name of a listed key.
			// At most one deletion is made.
			if(ts.getDisplayName().equals(stmt.getStatement(37).getStatementValue())){
				stmt.delStatement(37);
				break;
			}
		}
		
		 /* Step 4: Assign the statements back to the server */
		nldServer.setStatement(stmt);
		
		// Step 5: Call update and update the database
		ldServer.update(DNIPDoc.context,nldServer);
		// After the update, the original array is reset to the statements just written.
		ldServer.setoriginalarray(nldServer.getStatements().getStatement());	
		
		// Step 6: Now read the updated object
		ldServer.read(DNIPDoc.context,ldServer.getDN());
		
	} catch (DNIPDBAccessException dbe)
	{
		// Any directory failure abandons the change and is shown to the user.
		new DNIPDBAccessError(DNIPDoc.mainFrame, dbe);
		return;
	}
	}
}

}
