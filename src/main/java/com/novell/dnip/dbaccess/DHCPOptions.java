/*
 * Parses a byte buffer of tag-length-value options, preceded by a four-byte prefix, into a table
 * of Option objects indexed by tag, and writes that table back out as bytes. Parsing is lazy: the
 * constructors only keep the raw bytes, and each accessor calls initialize the first time
 * optionsData is null. getByteArray rebuilds the bytes from the table. equals, size and clone all
 * work through that rebuilt form, so two objects are equal when their rebuilt bytes match.
 */
package com.novell.dnip.dbaccess;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class DHCPOptions implements Cloneable {
    /**
     * Raw option bytes waiting to be parsed. A complete parse sets this to null, and getByteArray
     * replaces it with the latest serialized form.
     */
    protected byte[] data;

    /**
     * Indexed directly by tag, with slots left null for absent tags; a null array means the buffer
     * has not been parsed yet.
     */
    private Option[] optionsData;
    private static final byte PAD = (byte) 0xFF;
    private static final int MAX_OPTIONS = 255;

    public DHCPOptions()  {
        data = null;
        optionsData = null;
    }

    public DHCPOptions(byte[] bootData) {
        data = bootData;
    }

    /**
     * Reads a tag byte, then a length byte, then the value, until the stream ends; a truncated
     * buffer returns early, keeping the options parsed so far and leaving data set.
     */
    private void initialize() {
        // initializing the options
        optionsData = new Option[MAX_OPTIONS];

        // return empty
        if (data == null) {
            return;
        }

        // creating a stream of data + skipping the cookie
        ByteArrayInputStream input = new ByteArrayInputStream(data);

        int optionTag;
        Option optionObj = null;
        int mandatory = 0;
        // Drops the four-byte prefix, which getByteArray later rewrites as a zero U32Integer.
        input.skip(4L);

        // parsing the bytes to get each option
        while ( (optionTag = input.read()) != -1) {
            boolean optionDisabled = false;
            byte[] optionData=null;
            boolean old_flag = false;

            boolean scope_present = false;
            int  tempOptionLen = 0;

            // pad (0) and end (255) tags carry no data
            if (optionTag==0 ||
                    optionTag==255) {
                continue;
            }

            int optionLen;
            if ( (optionLen = input.read()) == -1) {
                return;
            }

            // special case: if length byte is 0, then, disable byte must
            // be following
            if (optionLen == 0) {
                // Marks one byte back, so that a nonzero byte after a zero length can be pushed
                // back and read as the next tag; a following 0 byte marks the option disabled
                // instead.
                input.mark(1);
                int temp;
                if ( (temp = input.read()) != -1) {
                    if (0 == temp) {
                        optionDisabled=true;
                    } else {
                        input.reset();
                    }
                }
            } else {
                tempOptionLen = optionLen;
                // options 78 and 79 start with a scoping flag
                if (optionTag == 78 ||
                        optionTag == 79) {
                    //reading out the scoping flag and decrement len
                    mandatory = input.read();


                    if (mandatory != 0 && mandatory != 1) {
                        if (optionTag == 78 && (
                                mandatory != 0 || mandatory != 1)) {
                            // the high nibble of the flag byte encodes the mandatory and scope bits
                            String hexStr = Integer.toHexString(mandatory).toUpperCase();
                            hexStr = hexStr.substring(0, 1);

                            int intValue = Integer.parseInt(hexStr, 16);
                            if ( (intValue == 0xA) ||
                                    (intValue == 0xB) ||
                                    (intValue == 0xE) ||
                                    (intValue == 0xF)) {
                                mandatory = 1;
                            } else {
                                mandatory = 0;
                            }

                            if ( (intValue == 0x9) || (intValue == 0xB) ||
                                    (intValue == 0xD) || (intValue == 0xF)) {
                                scope_present = true;
                            }
                            if ( (optionLen = input.read()) == -1) {
                                return;
                            }
                            old_flag = true;
                        } else {
                            optionLen--;
                        }
                    } else {
                        optionLen--;
                    }
                }

                optionData = new byte[optionLen];
                if (input.read(optionData, 0, optionData.length) == -1) {
                    return;
                }

                // With a scope, the original length byte minus 6 further bytes are skipped after
                // the data, so a length of 10 skips 4.
                if (scope_present) {
                    input.skip(tempOptionLen - 6);
                }
            }

            //creating an option class and adding it to the current object
            if (null == optionsData[optionTag]) {
                optionsData[optionTag] = new Option(optionTag,"Uknown Option", 19);
            }

            if (!optionDisabled) {
                optionsData[optionTag].addOptionData(optionData, old_flag);
                if ( (optionTag == 78) ||
                        (optionTag == 79)) {
                    // Only tags 78 and 79 store the flag, and the last flag read wins.
                    optionsData[optionTag].mandatory = mandatory;
                }
            }
        }
        data = null;
    }

    public byte[] getByteArray() {
        if (null == optionsData) {
            initialize();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] byteArray = null;
        byteArray = (new U32Integer(0)).getByteArray();
        out.write(byteArray, 0, byteArray.length);

        // Writes options in ascending tag order, whatever their order in the parsed input.
        for (int i = 0; i < MAX_OPTIONS; i++) {
            if (null != optionsData[i]) {
                byteArray = optionsData[i].getByteArray();
                out.write(byteArray, 0, byteArray.length);
            }
        }
        data = out.toByteArray();
        // A result holding only the four-byte prefix is reported as null, which size turns into 0.
        if (data.length == 4) {
            data = null;
        }
        return data;
    }

    public Option getOption(int optionTag)
    {
      // Only tags 1 to 254 are addressable; anything else yields null without parsing.
      if ((optionTag < 1) || (optionTag > 0xFE)) {
          return null;
      }
      
      if (null == optionsData)
      {
    	  initialize();
      }
      
      return optionsData[optionTag];
    }
    
    public void setOption(Option option)  {
        setOption(option.getOptionTag(), option);
    }

    public void setOption(int optionTag, Option option) {
        if ((optionTag < 1) || (optionTag > 0xFE))
        {
            return;
        }
        
        if (null == optionsData)
        {
            initialize();
        }
      optionsData[optionTag] = option;
    }
    
    public void delOption(int optionTag) {        
    	
        if (null == optionsData)
        {
            initialize();
        }
      // Clearing the slot drops the tag from later serialization.
      optionsData[optionTag] = null;
    }

    public boolean equals(DHCPOptions other) {
        if (other == null) {
            return false;
        }

        if (null == optionsData) {
            initialize();
        }

        // Compares the rebuilt bytes, so both sides being null counts as equal.
        byte[] data1 = getByteArray();
        byte[] data2 = null;

        if (other != null) {
            data2 = other.getByteArray();
        }

        if (data1 != null) {
            if (data2 != null) {
                if (data1.length != data2.length) {
                    return false;
                }
                for (int i = 0; i < data1.length; i++) {
                    if (data1[i] != data2[i]) {
                        return false;
                    }
                }
            } else {
                return false;
            }
        } else {
            if (data2 != null) {
                return false;
            }
        }
        return true;

}

public int size() {
 byte[] array = getByteArray();
 if (array == null)
  return 0;
 return array.length;
}

public Object clone(){
 if(null == optionsData)
  initialize();
 // The copy starts from the rebuilt byte array, the same array object now held in data, and parses
 // its own Option entries on first access.
 return new DHCPOptions(getByteArray());
}
}
