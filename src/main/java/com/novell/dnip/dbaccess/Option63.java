package com.novell.dnip.dbaccess;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.StringTokenizer;

/**
 * This class implements the option 63 representation specific to NetWare.
 */

public class Option63 implements DataObject {

   /**
    * subOptions is indexed directly by tag. Valid tags are 5 to 14, so 15 slots reach index 14 and
    * slots 0 to 4 stay empty.
    */
   private final static int MAX_SUB_OPTIONS = 15;

   public Option63() {
      initialize();
   }


   /**
    * A constructor for this class.
    *
    * @param data  this is the byte array representing a valid option 63 data
    *              which will contain a sub option tag and its corresponding
    *              data.
    */
   public Option63(byte[] data) {
      initialize(data);
   }


   /**
    * Initializes all member data.
    *
    * @param none
    * @return none
    */
   public void initialize() {
      data = null;
      subOptions = null;
      dataStr = null;
   }


   /**
    * Initializes all member data to enable byte array data to be setup before
    * more operations are called on the member data. The sub options are
    * parsed on demand.
    *
    * @param byte array representing a valid option 63 data.
    * @return none
    */
   public void initialize(byte[] optionData) {
      // The raw bytes are kept unparsed. With subOptions null, the first accessor parses them
      // through init().
      this.data = optionData;
      this.subOptions = null;
      dataStr = null;
   }


   /**
    * Initializes all member data to enable String format data to be setup.
    * Format for a typical Option63 String is:
    * <Sub option number> / <Sub option data>
    * with two subsequent sub options separated by a comma
    *
    * @param String representing a valid option 63 data.
    * @return none
    */
   public void initialize(String str) throws NumberFormatException {
      // Each comma-separated entry is "tag/value". Tags outside 5 to 14 are skipped, and a later
      // entry replaces an earlier one with the same tag. A tag that is not a number throws
      // NumberFormatException, and an entry without "/" throws NoSuchElementException. dataStr
      // keeps the input exactly as given for toString, while data is cleared so getByteArray
      // rebuilds from the parsed entries.
      this.data = null;
      subOptions = null;
      dataStr = str;

      subOptions = new Option[MAX_SUB_OPTIONS];

      StringTokenizer st = new StringTokenizer(str, ",");
      StringTokenizer optName = null;
      Option optionObj = null;

      while (st.hasMoreTokens()) {
         String tok = st.nextToken();
         optName = new StringTokenizer(tok, "/");
         int subOptTag = Integer.parseInt(optName.nextToken());
         String optDataStr = optName.nextToken();

         if (!this.isValidOptionTag(subOptTag)) {
            continue;
         }

         int syntax = getSubOpt63Syntax(subOptTag);
         // The description comes from an earlier entry with the same tag in this string, or
         // "Uknown Option" if there is none.
         String desc = getSubOpt63Description(subOptTag);

         optionObj = new Option(subOptTag, desc, syntax, optDataStr);
         subOptions[subOptTag] = optionObj;
      }
   }


   /**
    * Parses data as a sequence of tag, length, value triples into subOptions. It stops quietly
    * when the length byte or the value is missing.
    */
   private void init() {

      subOptions = new Option[MAX_SUB_OPTIONS];

      if (null == data) {
         return;
      }

      ByteArrayInputStream ba = new ByteArrayInputStream(data);

      int optionTag = 0;
      int optionLen = 0;
      byte[] optionData = null;
      Option optionObj = null;
      String desc = "Uknown Option";

      while (-1 != (optionTag = ba.read())) {
         if (-1 == (optionLen = ba.read())) {
            return;
         }

         // continue resumes reading right after the skipped value bytes.
         if (!this.isValidOptionTag(optionTag) || 0 == optionLen) {
            ba.skip(optionLen);
            continue;
         }

         optionData = new byte[optionLen];
         // -1 comes only at end of stream. A shorter value is accepted, and the unread rest of
         // optionData stays zero.
         if (-1 == ba.read(optionData, 0, optionData.length)) {
            return;
         }

         int syntax = getSubOpt63Syntax(optionTag);
         // Each sub option Option encodes its own tag and length, so getByteArray gets back
         // tag-length-value bytes for it.
         optionObj = new Option(optionTag, desc, syntax, optionData);
         subOptions[optionTag] = optionObj;
      }
   }


   /**
    * Returns the String representation of member data.
    *
    * @param none
    * @return String representation of option 63 data
    */
   public String toString() {

      if (null == dataStr) {
         StringBuffer strBuf = new StringBuffer();

         if (null == subOptions) {
            init();
         }

         boolean dataPresentBefore = false;
         // Starts at 5 because no lower tag is ever stored. Two entries give text like "5/x,8/y".
         for (int i = 5; i < MAX_SUB_OPTIONS; i++) {
            if (null != subOptions[i]) {
               if (dataPresentBefore) {
                  strBuf.append(",");
               }

               strBuf.append(subOptions[i].getOptionTag() + "/" + 
                             subOptions[i].toString());

               dataPresentBefore = true;
            }
         }

         dataStr = strBuf.toString();
      }
      return dataStr;
   }


   /**
    * Returns the data represented in byte array format.
    *
    * @param none
    * @return ByteArray representation of option 63 data
    */
   public byte[] getByteArray() {
      byte[] byteArray = null;

      // Rebuilt only while data is null, which setOption ensures. The result is the sub options'
      // tag-length-value encodings in tag order.
      if (null == data) {
         if (null == subOptions) {
            init();
         }

         ByteArrayOutputStream dataArray = new ByteArrayOutputStream();

         for (int i = 5; i < MAX_SUB_OPTIONS; i++) {
            if (null != subOptions[i]) {
               byteArray = (subOptions[i].getByteArray());
               dataArray.write(byteArray, 0, byteArray.length);
            }
         }

         data = dataArray.toByteArray();
      }

      return (data);
   }


   /**
    * This method returns the option specified by the optionTag parameter.
    *
    * @param int - valid sub-option63 option tag
    * @return the specified sub-option tag. null if the specified option does
    *         not exist.
    */
   public Option getOption(int optionTag) {

      // Tags outside 5 to 14 return null without parsing.
      if (!this.isValidOptionTag(optionTag)) {
         return null;
      }

      if (null == this.subOptions) {
         init();
      }

      return (this.subOptions[optionTag]);
   }


   /**
    * Fixed mapping from sub option tag to Option syntax. Tags not listed get 19, which Option
    * turns into a ByteArray.
    */
   public static int getSubOpt63Syntax(int optionTag) {
      int syntax;

      switch (optionTag) {
         case 5:
            syntax = DBConstant.BOOL_SYNTAX;
            break;
         case 6:
            syntax = DBConstant.IPV4_LIST_SYNTAX;
            break;
         case 7:
            syntax = DBConstant.IPV4_LIST_SYNTAX;
            break;
         case 8:
            syntax = DBConstant.UINT8_SYNTAX;
            break;
         case 9:
            syntax = DBConstant.UINT8_SYNTAX;
            break;
         case 10:
            syntax = DBConstant.BOOL_SYNTAX;
            break;
         case 11:
            syntax = DBConstant.IPV4_SYNTAX;
            break;
         case 12:
            syntax = DBConstant.UINT32_SYNTAX;
            break;
         case 13:
            syntax = DBConstant.UINT16_SYNTAX;
            break;
         case 14:
            syntax = DBConstant.IPV4_LIST_SYNTAX;
            break;
         default:
            syntax = DBConstant.UINT8_LIST_SYNTAX;
      }
      return syntax;
   }


   /**
    * This method sets an option with the specified optionTag to the value
    * specified by the optionDataStr parameter.
    *
    * @param optionTag     specify the option tag which will be assssociated
    *                      with this option.
    *
    * @param optionDataStr specify the data of the option that will be added.
    *
    * @return              none
    */
   public void setOption(int optionTag, String optionDataStr) {

      if (!this.isValidOptionTag(optionTag) || null == optionDataStr) {
         return;
      }

      if (null == this.subOptions) {
         init();
      }

      subOptions[optionTag] = new Option(optionTag, "Uknown Option", 
                 getSubOpt63Syntax(optionTag), optionDataStr);
      data = null;
      dataStr = null;
   }


   /**
    * This method sets an option with the specified optionTag to the value
    * specified by the option parameter.
    *
    * @param optionTag  specify the option tag which will be assssociated with
    *                   this option.
    *
    * @param option     specify the option that will be added.
    *
    * @return           none
    */
   public void setOption(int optionTag, Option option) {

      if (!this.isValidOptionTag(optionTag)) {
         return;
      }

      if (null == this.subOptions) {
         init();
      }

      // A null option empties the slot, so the tag is left out of the output.
      subOptions[optionTag] = option;
      data = null;
      dataStr = null;
   }


   /**
    * This method sets the description of the sub option specified by the
    * optionTag to the value specified by the optionDesc String.
    *
    * @param optionTag  specify the option tag for this option.
    *
    * @param optionDesc specify the description for this option.
    *
    * @return           none
    */
   public void setSubOpt63Description(int optionTag, String optionDesc) {

      if (!this.isValidOptionTag(optionTag) || null == optionDesc) {
         return;
      }

      if (null == this.subOptions) {
         init();
      }

      if (null != subOptions[optionTag]) {
         (subOptions[optionTag]).setOptionName(optionDesc);
      }
   }


   /**
    * This method retrieves the description of the sub option specified by the
    * optionTag.
    *
    * @param optionTag  specify the option tag for this option.
    *
    * @return optionDesc specify the description for this option.
    */
   public String getSubOpt63Description(int optionTag) {

      String desc = "Uknown Option";

      if (this.isValidOptionTag(optionTag)) {

         if (null == this.subOptions) {
            init();
         }

         if (null != subOptions[optionTag]) {
            desc = (subOptions[optionTag]).getOptionName();
         }
      }
      return desc;
   }


   /**
    * Valid sub option tags are 5 to 14 inclusive.
    */
   private boolean isValidOptionTag(int optionTag) {
      boolean retVal = true;

      if (optionTag < 5 || optionTag > 14) {
         retVal = false;
      }

      return retVal;
   }


   private byte[] data;
   private Option[] subOptions;
   private String dataStr;
}
