/*
 * Holds one socket connection to the audit server and runs request/response exchanges over it.
 * process writes a transaction header carrying the mode and body length, then the body. It then
 * reads the reply header and a body of the length that header gives. The body stays available
 * through getByteData until the next call, and the header's error code is the return value.
 * Exchanges must run one at a time, because each reply replaces the shared data and response
 * fields.
 */
package com.novell.dnip.auditReports;

import com.novell.dnip.ui.CommHdr;
import com.novell.dnip.util.DebugMsg;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Connection from the audit client to the audit server.
 * The Session object is initialized with the audit server's host and port.
 * Session.process sends a request to the server and reads its response.
 */
public class Session 
{
	Socket socket;
	DataInputStream sin;
	DataOutputStream sout;
	byte[] data;
	TxnHdr response;
	CommHdr  commResponse;
	
	public Session(String server, int port) throws UnknownHostException, IOException
	{
		socket = new Socket(server, port);
		sin = new DataInputStream(socket.getInputStream());
		sout = new DataOutputStream(socket.getOutputStream());
	}

	public int process(int mode)
		throws IOException {
		return process(mode, null);
	}
	
	
	public void close_Process()
	throws IOException {
		// Sends only a terminate header with length zero; no reply is read.
		sendHdr(TxnCodes.CSAT_PA_CMD_TERMINATE,0);
	}

	public int process(int mode, byte[] query)
		throws IOException
	{

		int length = 0;
		if ((query != null) && (query.length > 0))
			length = query.length;

		DebugMsg.println("Packet length - "+length);

		sendHdr(mode, length);
		if (length > 0)
			writeData(query);

	 response = recvHdr();

	length = response.getLength();
		// Clearing data first means a reply of length 0 leaves getByteData null, which the report
		// classes check to spot an empty first reply.
		data = null;
		if (length > 0)
		{
			data = readBody(length);
		}
		return response.getError();	
	}

	//Reads a response body of the given length, growing the buffer as data arrives
	private byte[] readBody(int length) throws IOException
	{
		// Reads in chunks of at most 8192 bytes until exactly length bytes have arrived. For
		// example, 20000 bytes take at least three reads: 8192, 8192 and 3616. An end of stream
		// before that throws EOFException.
		int chunkSize = Math.min(length, 8192);
		ByteArrayOutputStream buf = new ByteArrayOutputStream(chunkSize);
		byte[] chunk = new byte[chunkSize];
		int remaining = length;
		while (remaining > 0)
		{
			int n = sin.read(chunk, 0, Math.min(remaining, chunk.length));
			if (n < 0)
				throw new EOFException();
			buf.write(chunk, 0, n);
			remaining -= n;
		}
		return buf.toByteArray();
	}

	public byte[] getByteData()
	{
		return data;
	}
	
	public String getData()
	{
		if (data != null)
			return new String(data,0);

		return "";
	}

	
	//Sends a transaction header 
	private void sendHdr(int mode, int length)
	{
		//Create a new txnHdr
		TxnHdr txnHdr = new TxnHdr(this);
		txnHdr.write(mode, length);
	}

	
	//Receives a transaction header
	private TxnHdr recvHdr() 
	{
		TxnHdr txnHdr = new TxnHdr(this);
		txnHdr.read();
		return txnHdr;
	}

	public int getTxnStatus()
	{
		// Before the first process call, response is null and this throws NullPointerException.
		return response.getError();
	}

	public void writeData(String query) throws IOException
	{
    		byte[] byteQuery = new byte[query.length()];
    		// The deprecated getBytes form keeps only the low 8 bits of each char.
    		query.getBytes(0, byteQuery.length, byteQuery, 0);

		writeData(byteQuery);
	}

	//Closing connection
 	public void close()
	{
		try
		{
   		socket.close();
		}
		catch (Exception ce) {}
	}


	public void writeData(byte[] resp, int len) throws IOException {
		   sout.write(resp,0,len);
		}

	public void writeData(byte[] query) throws IOException {
  		writeData(query, query.length);;
	}
	public int readData(byte[] resp, int len) throws IOException {
		   int roff = 0;
		   // Blocks until exactly len bytes fill resp from offset 0, then returns len; an early
		   // end of stream throws EOFException.
		   do {
		      int n = sin.read(resp, roff, len-roff);
		      if (n < 0)
		         throw new EOFException();
		      roff += n;
		   }while(roff < len);
		   return roff;
		}	
}
