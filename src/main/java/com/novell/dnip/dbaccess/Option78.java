package com.novell.dnip.dbaccess;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * This class implements the option 78 (directory agent) data representation.
 */

public class Option78 implements DataObject {

  public static int DA_ABSENT = 0;
  public static int DA_STRING = 1;
  public static int DA_IP = 2;
  public static int US_ASCII = 3;

  /**
   * Bits of flags: D marks that a directory agent is present, F that it is held as a string, M
   * multicast, and S that a scope is set.
   */
  private static int D_BIT = 0x80;
  private static int F_BIT = 0x40;
  private static int M_BIT = 0x20;
  private static int S_BIT = 0x10;

  public Option78() {
    initialize();
  }


  /**
   * A constructor for this class.
   *
   * @param data  this is the byte array representing a valid option 78 data
   *              which will contain the directory agent address
   */
  public Option78(byte[] data) {
    initialize(data);
  }


   /**
    * Initializes all member data.
    *
    * @param none
    * @return none
    */
   public void initialize() {
      data = (byte[]) null;
      flags = 0x00;
      daStr = (String) null;
      daIP = (IPv4Address) null;
      scope = (String) null;
      charCode = US_ASCII;
      multicast = false;

      initDone = false;
    }


   /**
    * Initializes all member data to enable byte array data and values to be
    * set later on demand.
    *
    * @param byte array representing a valid option 78 data.
    * @return none
    */
   public void initialize(byte[] optionData) {
      // Everything is reset first. The bytes are parsed lazily by init().
      this.initialize();

      data = optionData;

      return;
   }


   // String data is ignored
   public void initialize(String dataStr) throws NumberFormatException {
      // String input is ignored and the state is left unchanged.
      return;
   }


   private void init() {
      // Set first, so the bytes are parsed at most once.
      initDone = true;

      if (null == data) {
         return;
      }

      int scopeLen = 0;

      // The whole of data is read as one IPv4Address. Parsing sets daIP and the D bit only.
      scopeLen = data.length;

      ByteArrayInputStream ba = new ByteArrayInputStream(data);
      DataInputStream di = new DataInputStream(ba);

      try {
        byte[] daData;
        daData = new byte[scopeLen];
        di.read(daData);
        daIP =  new IPv4Address(daData);
        flags |= D_BIT;
      }
      catch (IOException e) {}

      return;
   }


  /**
   * Returns the String representation of member data.
   *
   * @param none
   * @return String representation of option 78 data
   */
   public String toString() {

     // Parts appear in the order agent, multicast, scope, separated by ", ". An IP agent with
     // multicast gives "IP=..., M".
     if (!initDone) {
        this.init();
     }

     StringBuffer strBuf = new StringBuffer();

     boolean dataAdded = false;

     // Directory Agent

     if (D_BIT == (flags & D_BIT)) {
        if (F_BIT == (flags & F_BIT)) {
           strBuf.append("F=").append(daStr);
        }
        else {
           strBuf.append("IP=").append(daIP.toString());
        }

        dataAdded = true;
     }

     // Multicast

     if (M_BIT == (flags & M_BIT)) {

        if (dataAdded) {
           strBuf.append(", ");
        }
        else {
           dataAdded = true;
        }

        strBuf.append("M");
     }

     // Scope

     if (S_BIT == (flags & S_BIT)) {

        if (dataAdded) {
           strBuf.append(", ");
        }

        strBuf.append("S=").append(scope);
     }

     return strBuf.toString();
   }

  /**
   * Returns the data represented in byte array format.
   *
   * @param none
   * @return ByteArray representation of option 78 data
   */
  public byte[] getByteArray() {
     // Cached until a setter clears data. It is rebuilt from daIP alone, so flags, scope and the
     // string agent are not encoded.
     if (null == data) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bo);


        try {
          if (null != daIP) {
             dos.write(daIP.getByteArray());
          }
        }
        catch (IOException e) {
        }

        data = bo.toByteArray();
        initDone = true;
     }

     return (data);
  }

  /**
   * Returns the directory agent address.
   */
  public IPv4Address getDirAgentAddress() {
     if (!initDone)
        this.init();

     return daIP;
  }

  public void setDirAgentAddress(IPv4Address dirAgent) {
     if (!initDone)
        this.init();

     if (null == dirAgent) {
        // Either way F is cleared and any string agent is dropped, so the address form wins.
        flags &= ~D_BIT;
     }
     else {
        flags |= D_BIT;
     }
     flags &= ~F_BIT;
     daIP = dirAgent;
     daStr = null;
     data = null;
  }

  public String getDirAgentString() {
     if (!initDone)
        this.init();

     return daStr;
  }

  public void setDirAgentString(String dirAgentStr) {
     if (!initDone)
        this.init();

     if (null == dirAgentStr) {
        flags &= ~D_BIT;
        flags &= ~F_BIT;
     }
     else {
        flags |= D_BIT;
        flags |= F_BIT;
     }

     // A string agent replaces any address.
     daIP = null;
     daStr = dirAgentStr;
     data = null;
  }

  public int getDirAgentType() {
     if (!initDone)
        this.init();

     int retType = DA_ABSENT;

     if (D_BIT == (flags & D_BIT)) {

        // The string form is reported whenever daStr is set.
        if (null != daStr) {
           retType = DA_STRING;
        }
        else {
           retType = DA_IP;
        }
     }

     return retType;
  }

  public String getServiceScopeString() {
     if (!initDone)
        this.init();

     return scope;
  }

  public void setServiceScopeString(String scopeStr) {
     if (!initDone)
        this.init();

     if (null == scopeStr) {
        flags &= ~S_BIT;
     }
     else {
        flags |= S_BIT;
     }

     scope = scopeStr;
     data = null;
  }

  public boolean getMulticastFlag() {
     if (!initDone)
        this.init();

     return multicast;
  }

  public void setMulticastFlag(boolean enableMulticast) {
     if (!initDone)
        this.init();

     if (true == enableMulticast) {
        flags |= M_BIT;
     }
     else {
        flags &= ~M_BIT;
     }

     // multicast mirrors the M bit in flags.
     multicast = enableMulticast;
     data = null;
  }

  private byte[] data;
  
  private byte flags;
  private IPv4Address daIP;
  private String daStr; 
  private String scope;
  private boolean multicast;
  private int charCode;

  private boolean initDone;
}
