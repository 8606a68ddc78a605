package com.novell.dnip.dbaccess;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * This class implements the option 43 data representation.
 */

public class Option43 implements DataObject {

   /**
    * Leaves every field null, so both getByteArray and toString return null.
    */
   protected Option43() {
      initialize();
   }


   /**
    * A constructor for this class.
    *
    * @param data  this is the byte array representing a valid option 43 data.
    */
   public Option43(byte[] data) {
      initialize(data);
   }

   /**
    * A constructor for this class.
    *
    * @param str  this is the String representing a valid option 43 data.
    */
   public Option43(String str) {
      initialize(str);
   }


   /**
    * data and dataStr start null, so both are built from optData when first asked for.
    */
   public Option43(ByteArray key, ByteArray optData) {
     data = null;
     dataStr = null;

     this.key = key;
     this.optData = optData;
   }


   /**
    * Initializes all member data.
    *
    * @param none
    * @return none
    */
   public void initialize() {
      data = (byte[]) null;
      dataStr = null;
      key = (ByteArray) null;
      optData = (ByteArray) null;
   }


   /**
    * Initializes all member data to enable byte array data to be setup before
    * more operations are called on the member data.
    *
    * @param byte array representing a valid option 43 data.
    * @return none
    */
   public void initialize(byte[] optionData) {
      // The bytes are copied into optData, and data is cleared so getByteArray rebuilds it from
      // optData. If the read reports end of stream, data keeps the given array and optData stays
      // null.
      ByteArrayInputStream ba = null;

      this.data = optionData;
      dataStr = null;
      key = (ByteArray) null;
      optData = (ByteArray) null;

      ba = new ByteArrayInputStream(data);
      byte[] dataData;
      int dataLen = data.length;

      dataData = new byte[dataLen];
      if (-1 == ba.read(dataData, 0, dataData.length)) {
         return;
      }

      optData = new ByteArray(dataData);
      data = null;
   }


   /**
    * Initializes all member data to enable String data to be setup before
    * more operations are called on the member data.
    *
    * @param String representing a valid option 43 data.
    * @return none
    */
   public void initialize(String optionData) throws NumberFormatException {
      this.data = null;
      this.dataStr = null;
      this.key = (ByteArray) null;
      this.optData = (ByteArray) null;

      // Only optData is set from the string; key stays null.
      this.optData = new ByteArray(optionData, null);
   }


   /**
    * Returns the String representation of member data.
    *
    * @param none
    * @return String representation of option 43 data
    */
   public String toString() {
      // Formats with no delimiter and caches the result in dataStr.
      if (null != optData && null == dataStr) {
         optData.setDelimiter(null);
         dataStr = optData.toString();
      }
      return dataStr;
   }


   /**
    * Returns the data represented in byte array format.
    *
    * @param none
    * @return ByteArray representation of option 43 data
    */
   public byte[] getByteArray() {
      byte[] byteArray = null;

      // The array is built from optData once and cached in data. If optData is null, whatever data
      // holds is returned.
      if (null != optData && null == data) {
         ByteArrayOutputStream dataArray = new ByteArrayOutputStream();

         byteArray = optData.getByteArray();
         dataArray.write(byteArray, 0, byteArray.length);

         data = dataArray.toByteArray();
      }
      return (data);
   }


  /**
   * Returns the key.
   *
   * @param none
   * @return ByteArray representation of key data
   */
  public ByteArray getKey() {
     return key;
  }


  /**
   * Returns the data.
   *
   * @param none
   * @return ByteArray representation of option 43 data
   */
  public ByteArray getData() {
     return optData;
  }


   private byte[] data;
   private String dataStr;
   private ByteArray key;
   private ByteArray optData;
}
