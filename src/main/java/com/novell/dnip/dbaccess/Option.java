package com.novell.dnip.dbaccess;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class represents a DHCP option.
 *
 * For most options, an instance of this class will contain a Vector of
 * DataObject instances. See the API documentation for the DataObject class for
 * more info.
 */

public class Option {

   public static final String EMPTY_STRING = "";
   public int mandatory;

   /**
    * Starts disabled with no data, so getByteArray writes only the tag and two zero bytes until
    * data is added.
    */
   protected Option(int optionTag, String optionName, int optionSyntax) {
      this.optionTag = optionTag;
      this.optionName = optionName;
      this.optionSyntax = optionSyntax;
      this.optionDisabled = true;
      this.byteArray = null;
      this.optionData = null;
      mandatory = 0;
   }


   /**
    * A constructor for this class.
    *
    * @param optionTag     the DHCP tag of this option. E.g: 53
    * @param optionName    the name of this option. E.g: "Message Type";
    * @param optionSyntax  the syntax of the data objects which represent
    *                      this option.
    * @param optionDataStr the initial data associated with this option,
    *                      specified in string form. Only one data object is
    *                      used to initialize this instance of the option.
    *                      Subsequent data objects can be added separately.
    */
   public Option(int optionTag, String optionName, int optionSyntax,
                 String optionDataStr)
           throws NumberFormatException {

      DataObject data = null;

      this.optionTag = optionTag;
      this.optionName = optionName;
      this.optionSyntax = optionSyntax;
      mandatory = 0;

      // With a null string no data object is made, and optionDisabled keeps its field default of
      // false.
      if (null != optionDataStr) {
         data = makeDataObjectInstance();
         data.initialize(optionDataStr);
         // Passing false sends tags 78 and 79 through the splitting in addOptionData, one data
         // object per item.
         this.addOptionData(data, false);
      }
   }


   /**
    * A constructor for this class.
    *
    * @param data          this object represents the initial data object to
    *                      be associated with this instance of the option.
    * @param optionTag     the DHCP tag of this option. E.g: 53
    * @param optionName    the name of this option. E.g: "Message Type";
    * @param optionSyntax  the syntax of the data objects which represent
    *                      this option.
    */
   public Option(int optionTag, String optionName, int optionSyntax,
                 DataObject data) {

      this.optionTag = optionTag;
      this.optionName = optionName;
      this.optionSyntax = optionSyntax;
      mandatory = 0;

      if (null != data) {
         this.addOptionData(data, false);
      }
   }


   /**
    * A constructor for this class.
    *
    * @param optionTag     the DHCP tag of this option. E.g: 53
    * @param optionName    the name of this option. E.g: "Message Type";
    * @param optionSyntax  the syntax of the data objects which represent
    *                      this option.
    * @param dataVect      this object represents a vector of the data
    *                      objects that can be associated with this
    *                      instance of the option.
    */
   public Option(int optionTag, String optionName, int optionSyntax,
                 Vector dataVect) {

      this.optionTag = optionTag;
      this.optionName = optionName;
      this.optionSyntax = optionSyntax;
      mandatory = 0;

      if (null != dataVect) {
         // The vector is stored as given, not copied, so later changes by the caller show through.
         this.setDataObjects(dataVect);
      }
   }


   public Option(int optionTag, String optionName, int optionSyntax,
                 byte[] optionData) {

      DataObject data = null;

      this.optionTag = optionTag;
      this.optionName = optionName;
      this.optionSyntax = optionSyntax;
      mandatory = 0;

      if (null != optionData) {
         data = makeDataObjectInstance();
         data.initialize(optionData);
         addOptionData(data, false);
      }
   }


   /**
    * Picks the DataObject type from optionSyntax, so optionSyntax must be set before this is
    * called. Any syntax not listed falls back to ByteArray.
    */
   private DataObject makeDataObjectInstance() {
      DataObject data = null;

      /* some options use DataObject instances other than instances of ByteArray
         to represent the data. */
      switch (optionSyntax) {
         case DBConstant.STRING_SYNTAX:
            data = (DataObject) new StringData();
            break;

         case DBConstant.UINT8_SYNTAX:
            data = (DataObject) new ByteData();
            break;

         case DBConstant.UINT16_SYNTAX:
            data = (DataObject) new U16Integer();
            break;

         case DBConstant.UINT32_SYNTAX:
            data = (DataObject) new U32Integer();
            break;

         case DBConstant.INT8_SYNTAX:
            data = (DataObject) new S8Integer();
            break;

         case DBConstant.INT16_SYNTAX:
            data = (DataObject) new S16Integer();
            break;

         case DBConstant.INT32_SYNTAX:
            data = (DataObject) new S32Integer();
            break;

         case DBConstant.IPV4_SYNTAX:
            data = (DataObject) new IPv4Address();
            break;

         case DBConstant.BOOL_SYNTAX:
            data = (DataObject) new BooleanData();
            break;

         case DBConstant.UINT16_LIST_SYNTAX:
            data = (DataObject) new U16IntegerList();
            break;

         case DBConstant.UINT32_LIST_SYNTAX:
            data = (DataObject) new U32IntegerList();
            break;

         case DBConstant.INT8_LIST_SYNTAX:
            data = (DataObject) new S8IntegerList();
            break;

         case DBConstant.INT16_LIST_SYNTAX:
            data = (DataObject) new S16IntegerList();
            break;

         case DBConstant.INT32_LIST_SYNTAX:
            data = (DataObject) new S32IntegerList();
            break;

         case DBConstant.IPV4_LIST_SYNTAX:
            data = (DataObject) new IPv4AddressList();
            break;

         case DBConstant.OPT43_SYNTAX:
            data = (DataObject) new Option43();
            break;

         case DBConstant.OPT63_SYNTAX:
            data = (DataObject) new Option63();
            break;

         case DBConstant.OPT78_SYNTAX:
            data = (DataObject) new Option78();
            break;

         case DBConstant.OPT79_SYNTAX:
            data = (DataObject) new Option79();
            break;

         case DBConstant.TEXT_SYNTAX:
             data = (DataObject) new StringData();
             break;

         default:
            data = (DataObject) new ByteArray();
            break;
      }
      return data;
   }


   /**
    * This method returns the name of this option.
    *
    * @return the name of this option.
    */
   public String getOptionName() {
      return (this.optionName);
   }


   public void setOptionName(String optionName) {
      this.optionName = optionName;
   }


   public int getOptionSyntax() {
      return (this.optionSyntax);
   }


   /**
    * Each held data object is rebuilt from its own bytes under the new syntax, so the bytes stay
    * the same and only their type changes.
    */
   public void setOptionSyntax(int syntax) {

      if (this.optionSyntax != syntax) {
         this.optionSyntax = syntax;

         if (!this.optionDisabled && null != this.optionData) {
            byte[] array = null;
            DataObject data = null;

            // Change representation of data in all data objects
            for (int i=0; i < optionData.size(); i++) {
               array = ((DataObject)optionData.elementAt(i)).getByteArray();
               data = makeDataObjectInstance();
               data.initialize(array);
               optionData.setElementAt(data, i);
            }
         }
      }
   }


   public int getOptionTag() {
      return (this.optionTag);
   }


   /**
    * Only the first data object is shown, with "..." if more follow. Gives an empty string when
    * the option is disabled or has no data.
    */
   public String toString() {

      StringBuffer strBuf = new StringBuffer();

      if (!this.optionDisabled && null != this.optionData) {
         for (int i = 0; i < this.optionData.size(); i++) {

            if (0 != i) {
               strBuf.append("...");
               break;
            }

            strBuf.append(((DataObject)optionData.elementAt(i)).toString());
         }
      }
      return strBuf.toString();
   }


   /**
    * This method returns the data object associated with this option. This is
    * normally used for options with a single data object.
    *
    * @see Option(int optionTag, String optionName, int optionSyntax, String
    *        optionDataStr)
    *
    * @return An Object representing an instance of DataObject class, or null
    *         if the option is disabled or has no data. @see DataObject
    */
   public DataObject getDataObject() {

     DataObject obj = null;

      if (!this.optionDisabled && null != this.optionData && this.optionData.size() > 0) {
         obj = (DataObject) this.optionData.elementAt(0);
      }
      return obj;
   }


   /**
    * This method returns a Vector of data objects associated with this option.
    *
    *
    * @return dataObjVect VECTOR of data objects associated with this option.
    */
   public Vector getDataObjects() {
      // Returns the live vector, not a copy, and may return null.
      return optionData;
   }


   /**
    * A null vector is ignored. Otherwise the option is enabled and the cached encoding is dropped.
    */
   public void setDataObjects(Vector dataObjVect) {
      if (null != dataObjVect) {
         this.optionData = dataObjVect;
         byteArray = null;
         optionDisabled = false;
      }
   }


   /**
    * This method returns the first byte array that represents the data of
    * an option.
    *
    * @param none
    *
    * @return first byte array associated with this option.
    */
   public byte[] getDataByteArray() {

     byte[] array = null;

     if (!optionDisabled && null != optionData && optionData.size() > 0) {
        array = ((DataObject)optionData.elementAt(0)).getByteArray();
     }

     return array;
  }


   /*
    * This method returns an array of bytes that represents this option.
    *
    * @param none
    * @return dataArray BYTE ARRAY that represents this option.
    */
   public byte[] getByteArray() {
      // The encoding is built once and kept in byteArray. Every mutator that sets byteArray to
      // null forces a rebuild here.
      ByteArrayOutputStream ba = new ByteArrayOutputStream();

      byte[] dataByteArray = null;

      if (null == byteArray) {
         // For example, a disabled option with tag 53 encodes as {53, 0, 0}.
         if (optionDisabled) {
            int zeroVal = 0;

            /* if the option has been explicitly disabled, return only
               the tag followed by zero bytes */
            ba.write(optionTag);
            ba.write(zeroVal);
            ba.write(zeroVal);
         }
         else if (78 == this.optionTag) {
            /* special case for option 78, send a single option back
             only and not multiple options */
            ByteArrayOutputStream ba78s = new ByteArrayOutputStream();
            DataObject data = null;
            // All data objects are joined into a single option, and the length counts the extra
            // mandatory byte. Two 4-byte addresses give tag, 9, mandatory, then 8 data bytes. With
            // no data objects nothing is written, so an empty array is cached.
            if (null != optionData && optionData.size() != 0) {
               for (int i = 0; i < optionData.size(); i++) {
                  dataByteArray
                     = ((DataObject)optionData.elementAt(i)).getByteArray();
                  ba78s.write(dataByteArray, 0, dataByteArray.length);           
               }
               dataByteArray = ba78s.toByteArray();
               ba.write(optionTag);
               // write(int) keeps only the low eight bits, so the length byte holds the value
               // modulo 256.
               ba.write(dataByteArray.length+1);
               ba.write((byte)mandatory);
               ba.write(dataByteArray, 0, dataByteArray.length);
            }
         }
         else if (79 == this.optionTag) {
            /* special case for Service Scope Option only, send a single option back
             only and not multiple options */
            ByteArrayOutputStream ba79s = new ByteArrayOutputStream();
            DataObject data = null;
            if (null != optionData && optionData.size() != 0) {
               for (int i = 0; i < optionData.size(); i++) {
                  dataByteArray
                     = ((DataObject)optionData.elementAt(i)).getByteArray();
                  ba79s.write(dataByteArray, 0, dataByteArray.length);
                  // Items are joined by commas with none after the last. "a" and "b" give "a,b",
                  // and the length byte is 4.
                  if (i<(optionData.size()-1)) ba79s.write(',');
               }
               dataByteArray = ba79s.toByteArray();
               ba.write(optionTag);
               ba.write(dataByteArray.length+1);
               ba.write((byte)mandatory);
               ba.write(dataByteArray, 0, dataByteArray.length);
            }
         }
         else {
            dataByteArray = null;

            /* Add the option tag and length and the data associated with it */
            for (int i = 0; null != optionData && i < optionData.size(); i++) {
               // Each data object becomes its own tag-length-value entry, so two data objects make
               // the tag appear twice. A 3-byte value gives tag, 3, then the three bytes.
               ba.write(optionTag);
               dataByteArray
                  = ((DataObject)optionData.elementAt(i)).getByteArray();
               ba.write(dataByteArray.length);
               ba.write(dataByteArray, 0, dataByteArray.length);
            }
         }

         byteArray = ba.toByteArray();
      }

      return (byteArray);
   }


   /**
    * The raw bytes are wrapped in the DataObject type for the current syntax before they are
    * added.
    */
   protected void addOptionData(byte[] optionData, boolean flag) {
      if(null != optionData){
         DataObject data = makeDataObjectInstance();
         data.initialize(optionData);
         addOptionData(data, flag);
      }
   }


   /*
    * This method adds a data object to the collection of data objects
    * associated with this option.
    *
    * This method inserts the data as it is received if the flag is set. Else,
    * for options 78 and 79 it parses the received data and replaces the
    * data objects of this option with one data object per data item; other
    * options get the data appended as it is.
    */
   public void addOptionData(DataObject data, boolean flag) {
      // Adding data always enables the option and drops the cached encoding.
      if(null != data) {
         if(null == this.optionData) {
            this.optionData = new Vector();
         }

         if(this.optionDisabled) {
            this.optionDisabled = false;
         }
         this.byteArray = null;

         // With flag true the data is appended unchanged, which skips the 78 and 79 parsing.
         if(flag) {
            this.optionData.addElement(data);
         }
         else {
            // The value is cut into 4-byte pieces, each wrapped in an Option78, and these replace
            // every existing data object. For 10 bytes the loop runs at offsets 0 and 4, which
            // makes two objects and drops the last 2 bytes.
            if (78 == this.optionTag) {
               Vector v = new Vector();
               byte[] daData = null;
               byte[] dta = data.getByteArray();

               int baLen = dta.length;

               ByteArrayInputStream ba = new ByteArrayInputStream(dta);
               DataInputStream di = new DataInputStream(ba);

               try {

                  // With fewer than four bytes, v becomes null and setDataObjects ignores it, so
                  // the current data objects are kept.
                  if (baLen < 4) v=null;

                  // split the data into 4 byte addresses
                  for (int x = 0; x < baLen-3; x += 4) {
                     daData = new byte[4];
                     di.read(daData);

                     Option78 opt = new Option78(daData);
                     v.addElement(opt);
                  }

                  this.setDataObjects(v);

               }
               catch (IOException e) {
               }
            }

            else if (79 == this.optionTag) {
               // The value is split on commas into Option79 objects that replace every existing
               // data object. StringTokenizer skips empty items, so "a,,b" gives two objects.
               // Bytes are decoded with the platform default charset.
               Vector v = new Vector();

               byte[] dta = data.getByteArray();
               String string79s = new String(dta);
               StringTokenizer st = new StringTokenizer(string79s, ",");

               while (st.hasMoreTokens()) {
                  String cur79 = new String(st.nextToken());
                  byte[] curBytes = cur79.getBytes();

                  Option79 opt = new Option79(curBytes);
                  v.addElement(opt);
               }

               this.setDataObjects(v);

            }

            else {
               this.optionData.addElement(data);
            }
         }
      }
   }


   /**
    * This method sets the disable status of the current option to either
    * disabled or enabled.
    *
    * A disabled option is represented by the option code followed by zero
    * bytes with no data. Changing the status discards the data of the option.
    *
    * @param status BOOLEAN representing the status of the option
    * @return none
    */
   public void setDisableStatus(boolean status) {

      // Only a real change of status has any effect, and either way it discards the data and the
      // cached encoding.
      if (this.optionDisabled != status) {
         this.optionDisabled = status;
         byteArray = null;

         this.optionData = null;
      }
   }


   /**
    * This method returns the disable status of the option.
    *
    * @param none
    * @return the optionDisable BOOLEAN value for this option.
    */
   public boolean getDisableStatus() {
      return (this.optionDisabled);
   }


   private int optionTag;
   private String optionName;
   private int optionSyntax;
   private boolean optionDisabled;
   private Vector optionData;
   private byte[] byteArray;
}
