/*
 * Keeps a table of DHCP option preferences indexed by option code (0 to 255) and converts it to
 * and from a list of byte buffers, one buffer per option. Buffers given to the byte-array
 * constructor are decoded by addPreference, which files each type-1 buffer under the option code
 * it carries, so a later buffer for the same code replaces an earlier one. getByteArray caches its
 * encoded result in array, and each method that changes the table clears that cache so the next
 * call rebuilds it. The String constructor instead fills a default table from the option utility's
 * supported codes and default syntaxes.
 */
package com.novell.dnip.dbaccess;

import com.novell.dnip.ui.LinuxDHCPOptionUtil;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Global Preference set on the server
 *
 *
 * @see DHCPOptionPreference
 */
public class GlobalPreferences
{
    protected static final int MAX_DHCP_OPTIONS = 256;
    protected DHCPOptionPreference[] dhcpOptArray;
    protected static final long INT_MASK = 0xFFFFFFFFL;

    /**
     * Cached result of getByteArray; null means it must be rebuilt from dhcpOptArray.
     */
    private byte[][] array;

    public GlobalPreferences()
    {
        dhcpOptArray = null;
        array = null;
    }

    public GlobalPreferences(byte[][] data)
    {
        dhcpOptArray = null;

        array = data;

        if (data == null)
            return;

        // Each addPreference call clears array, so after a non-empty input the cache is null and
        // getByteArray re-encodes from the table; an empty input leaves array as the given
        // zero-length array.
        for(int i = 0; i < data.length; i++)
            addPreference(data[i]);
    }

	/**
	 * @param name
	 */
    public GlobalPreferences(String name)
    {
        int tag = 0;
        int nSyntax = DBConstant.UINT8_LIST_SYNTAX;
        int globalOptTypeList[] = new int[MAX_DHCP_OPTIONS];
        String strDesc = null;
        String strCode = null;

        dhcpOptArray = new DHCPOptionPreference[MAX_DHCP_OPTIONS];

        // Covers codes 1 to 0x77 (119); code 1 is added even if the utility reports it
        // unsupported, and the name argument plays no part.
        for (tag = 0x01; tag <= 0x77; tag++)
        {
            // no point in adding unsupported options
            if ((tag > 0x01) && (LinuxDHCPOptionUtil.isOptionNotSupported(tag)))
            {
                globalOptTypeList[tag] = -1;
            }
            else
            {
                strDesc = null;
                strCode = null;

                // get the data for the options
                strCode = "DHCPOPT" + tag;
                strDesc = "DHCPOPT" + tag;
                nSyntax = LinuxDHCPOptionUtil.getDefaultDHCPOptionSyntax(tag);
                dhcpOptArray[tag] = new DHCPOptionPreference(tag, nSyntax, strDesc);
            }
        }
    }


    // add this as a preference and fill it appropriately
    protected void addPreference(byte[] prefDataArray)
    {
        array = null;

        int prefType;

        ByteArrayInputStream ba = new ByteArrayInputStream(prefDataArray);
        DataInputStream dis = new DataInputStream(ba);

        try
        {
            // The first four bytes, read big-endian, give the preference type; a buffer shorter
            // than that throws IOException, which is swallowed so the buffer is skipped.
            prefType = dis.readInt();

            switch (prefType)
            {
                case 1 :

                    DHCPOptionPreference dhcpOpt = new DHCPOptionPreference(prefDataArray);

                    if (dhcpOptArray == null)
                        dhcpOptArray = new DHCPOptionPreference[MAX_DHCP_OPTIONS];

                    // The option code must lie in 0 to 255 to index the table.
                    dhcpOptArray[dhcpOpt.getOptionCode()] = dhcpOpt;
                    break;

                default :
                    break;
            }
        }
        catch (IOException e)
        {
        }
    }

    public void addPreference(OptionPreference optPref)
    {
        array = null;

        if (optPref instanceof DHCPOptionPreference)
        {
            DHCPOptionPreference dhcpOpt = (DHCPOptionPreference) optPref;

            if (dhcpOptArray == null)
                dhcpOptArray = new DHCPOptionPreference[MAX_DHCP_OPTIONS];

            dhcpOptArray[dhcpOpt.getOptionCode()] = dhcpOpt;
        }
    }

    public byte[][] getByteArray()
    {
        // Entries are written in ascending option code order; if the table is null or holds no
        // entries, array stays null, null is returned, and the next call tries again.
        if (array == null)
        {
            Vector obj = new Vector(1);

            if (dhcpOptArray != null)
            {
                for (int i = 0; i < MAX_DHCP_OPTIONS; i++)
                {
                    if (dhcpOptArray[i] != null)
                        obj.addElement(dhcpOptArray[i].getByteArray());
                }
            }

            if (obj.size() != 0)
            {
                array = new byte[obj.size()][];
                obj.copyInto(array);
            }
        }

        return array;
    }

    public int getDHCPOptionSyntax(int optionTag)
    {
        // Falls back to UINT8_LIST_SYNTAX when there is no table or no entry for the tag.
        int syntax = DBConstant.UINT8_LIST_SYNTAX;

        if (dhcpOptArray != null)
        {
            DHCPOptionPreference obj = dhcpOptArray[optionTag];

            if (obj != null)
                syntax = obj.getOptionSyntax();
        }

        return syntax;
    }

    public String getDHCPOptionDescription(int optionTag)
    {
        String desc = "Uknown Option";

        if (dhcpOptArray != null)
        {
            DHCPOptionPreference obj = dhcpOptArray[optionTag];

            if (obj != null)
                desc = obj.getOptionDescription();
        }

        return desc;
    }

    public DHCPOptionPreference getDHCPOption(int optionTag)
    {
        DHCPOptionPreference obj = null;

        if (dhcpOptArray != null)
        {
            obj = dhcpOptArray[optionTag];
        }

        return obj;
    }

    public void setDHCPOption(DHCPOptionPreference opt)
    {

        // Unlike addPreference, this does nothing when the table was never allocated, and a null
        // option is ignored rather than clearing a slot.
        if (opt != null && dhcpOptArray != null)
        {
            dhcpOptArray[opt.getOptionCode()] = opt;
            array = null;
        }
    }

    public void setDHCPOption(int optionTag, DHCPOptionPreference opt)
    {
        if (dhcpOptArray != null)
        {
            // Passing null empties the slot, which drops that option from the next getByteArray
            // result.
            dhcpOptArray[optionTag] = opt;
            array = null;
        }
    }

}
