package com.novell.dnip.dbaccess;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * This class implements the option 79 representation specific to service scope.
 */

public class Option79 implements DataObject {

  public static int US_ASCII = 3;

  public Option79() {
    initialize();
  }


  /**
   * A constructor for this class.
   *
   * @param data  this is the byte array representing a valid option 79 data
   *              which will contain the service scope
   */
  public Option79(byte[] data) {
    initialize(data);
  }

  public Option79(String data) {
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
      scope = (String) null;
      charCode = US_ASCII;

      initDone = false;
    }


   /**
    * Initializes all member data to enable byte array data and values to be
    * set later on demand.
    *
    * @param byte array representing a valid option 79 data.
    * @return none
    */
   public void initialize(byte[] optionData) {
      this.initialize();

      data = optionData;

      return;
   }


   /**
    * Marks init as done, so no bytes are parsed later. data is cleared so getByteArray encodes
    * this scope.
    */
   public void initialize(String dataStr) {
      this.data = null;
      charCode = US_ASCII;
      initDone = true;

      scope = dataStr;
   }


   private void init() {
      // Set first, so parsing happens at most once.
      initDone = true;

      if (null == data) {
         return;
      }

      ByteArrayInputStream ba = new ByteArrayInputStream(data);
      DataInputStream di = new DataInputStream(ba);

      try {
         byte[] scopeData;
         scopeData = new byte[data.length];
         di.read(scopeData);
         // The whole of data becomes the scope, decoded with the platform default charset.
         scope = new String(scopeData);
      }
      catch (IOException e) {}

      return;
   }


  /**
   * Returns the String representation of member data.
   *
   * @param none
   * @return String representation of option 79 data
   */
   public String toString() {

     if (!initDone) {
        this.init();
     }

     return scope;
   }


  /**
   * Returns the data represented in byte array format.
   *
   * @param none
   * @return ByteArray representation of option 79 data
   */
  public byte[] getByteArray() {
     // Cached until setServiceScopeString clears data. It is encoded with the platform default
     // charset.
     if (null == data) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bo);


        try {
          dos.write(scope.getBytes());
        }
        catch (IOException e) {
        }

        data = bo.toByteArray();
     }

     return (data);
  }


  public String getServiceScopeString() {
     if (!initDone)
        this.init();

     return scope;
  }

  public void setServiceScopeString(String scopeStr) {

     // With data cleared, a later init() returns early, so the scope set here is kept.
     scope = scopeStr;
     data = null;
  }

  private byte[] data;
  private String scope;
  private int charCode;

  private boolean initDone;
}
