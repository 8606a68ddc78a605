package com.novell.dnip.auditReports;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Header exchanged with the agent. read() takes 16 bytes, four ints. write() sends five ints (20
 * bytes): MAX_RESPONSE_SIZE (1024), then version 0, code, echo 0 and dataLen.
 */
public class TxnHdr
{
    int version = 0;
    int code;
    int echoValue;
    int dataLen;
    Object stream;
    Session session;
    /* HINT: layout of the 16 byte header read from the agent
     * data[0], data[1], data[2], data[3]   : version
     * data[4], data[5], data[6], data[7]   : code
     * data[8], data[9], data[10], data[11] : echo identifier, a reference
     *					: no for pairing request and response
     * data[12], data[13], data[14], data[15] : data field length
     */

    public TxnHdr(int code, int echoValue, int dataLen)
    {
        // This constructor leaves session null; read() and write() need the Session constructor.
        this.code = code;
        this.echoValue = echoValue;
        this.dataLen = dataLen;
    }


    public TxnHdr(Session s)
    {
        this.session = s;
    }

    public void write(int code, int dataLen)
    {
        ByteArrayOutputStream memStream = new ByteArrayOutputStream();
        CSATDataOutputStream stream = new CSATDataOutputStream(memStream);
        int MAX_RESPONSE_SIZE = 1024;

        // Write data to Byte Array Output Stream
        try
        {
            stream.writeCSATInt(MAX_RESPONSE_SIZE);
            stream.writeCSATInt(0);
            stream.writeCSATInt(code);
            stream.writeCSATInt(0); // echo value
            stream.writeCSATInt(dataLen);
            byte[] outputArray = memStream.toByteArray();
            session.writeData(outputArray);
        }
        catch (IOException e)
        {
            System.err.println(e);
            throw new RuntimeException(e);
        }
    }


    public void read()
    {
        byte[] hdr = new byte[16];

        try
        {
            session.readData(hdr, 16);
            CSATDataInputStream dataStream = new CSATDataInputStream(hdr);
            version = dataStream.readCSATInt();
            code = dataStream.readCSATInt();
            echoValue = dataStream.readCSATInt();
            dataLen = dataStream.readCSATInt();
        }
        catch (IOException e)
        {
            // Errors are printed and passed on to the caller, so the earlier field values are not used.
            System.err.println(e.getMessage());
            throw new RuntimeException(e);
        }
    }

    public int getCode()
    {
        return code;
    }

    /**
     * Returns the same field as getCode(); the caller decides whether it holds a command or an
     * error code.
     */
    public int getError()
    {
        return code;
    }

    public int getLength()
    {
        return dataLen;
    }
}
