package com.novell.dnip.dbaccess;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * This abstract class represents the requirements for
 * any class that is used to represent the option and preference
 * specific information of a domain/host in the NIPs database.
 *
 */
public abstract class OptionPreference
{
    // Defines for the type of preference.
    public final static int DHCP_OPTION_TYPE = 1;
    /**
     * These values are what initialize reads into prefType and what getByteArray writes as the
     * first int.
     */
    public final static int AUDIT_TRAIL_TYPE = 2;
    public final static int SNMP_TYPE        = 3;

    // The byte array that contains all of the option specific info.
    protected byte[] prefByteArray;

    // The type of preference that this is.
    protected int prefType;

    // The length of the preference data.
    protected int prefDataLen;

    /**
     * Decodes a stored preference laid out as a 4-byte big-endian type, a 4-byte length, then the
     * fields the subclass reads. The given array is kept and later returned as is by getByteArray.
     */
    protected void initialize( byte[] prefData )
    {
        prefByteArray = prefData;

        // Reset first so that a header cut short leaves 0 in whichever field was not read.
        prefType = 0;
        prefDataLen = 0;

        // Create an Input stream that the option preference data will be read
        // from.
        ByteArrayInputStream bais = new ByteArrayInputStream( prefByteArray );
        DataInputStream dis = new DataInputStream( bais );

        // Any IOException, including running out of bytes, ends decoding quietly, and fields read
        // before it keep their values.
        try
        {
            // Grab the preference type.
            prefType = dis.readInt();

            // Grab the preference data length.
            prefDataLen = dis.readInt();

            // Grab the preference type specific info.
            extractPrefSpecificInfo( dis );
        }
        catch ( IOException ie ) {}

    }

    /**
     * Used when a preference is built from fields rather than stored bytes, so getByteArray must
     * produce the encoding.
     */
    protected void initialize( int prefType, int prefDataLen )
    {
        // Set the preference bytes to null, as we do not actually have them
        // at the time this preference is being constructed.  These will be
        // created when getByteArray is called.
        prefByteArray = null;

        // Set the preference type and length.
        this.prefType = prefType;
        this.prefDataLen = prefDataLen;
    }

    //
    // PUBLIC METHODS
    //

    /**
     * This method is used for building the byte array of this preference.
     * This array is built from the information in the preference by the
     * concrete implementations of getPrefSpecificByteArray.
     */
    public byte[] getByteArray()
    {
        // Do we have a byte array?  If so, then don't recreate one.
        if ( prefByteArray == null )
        {
            // Create an output stream that will be used to construct the
            // option preference bytes byte by byte.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Written in the same order initialize reads it: type, length, then the subclass data.
            // Changing one side breaks the other.
            DataOutputStream dos = new DataOutputStream( baos );

            // Once built, the array is cached and the same instance goes to every caller. Later
            // field changes show up only if prefByteArray is set back to null.
            try
            {
                // First, write the preference type.
                dos.writeInt( prefType );

                // Next, write the preference data length.
                dos.writeInt( prefDataLen );

                // Last, write all of the preference specific information.
                getPrefSpecificByteArray( dos );
            }
            catch ( IOException ie ) {}

            // Obtain the output stream as a byte array.
            prefByteArray = baos.toByteArray();
        }

        // At this point we have a preference byte array - we can return it
        // to the caller.
        return prefByteArray;
    }

    /**
     * This method is used to retrieve the type that associated with this
     * particular instance of OptionPreference.
     */
    public int getPrefType()
    {
        return prefType;
    }

    /**
     * This method is used to retrieve the data length associated with this
     * this particular instance of OptionPreference.
     */
    public int getPrefDataLength()
    {
        return prefDataLen;
    }

    /**
     * This method is used to create a String representation of this
     * option preference.  This method must be overridden by the concrete
     * classes that derive from this.
     */
    public abstract String toString();

    //
    // PROTECTED METHODS
    //

    /**
     * This method is used to extract the option preference type specific
     * information.  It is declared abstract and must be overridden by any
     * concrete classes that inherit from this.
     */
    protected abstract void extractPrefSpecificInfo( DataInputStream dis )
                                                     throws IOException;

    /**
     * This method is used to encode the objects option preference type specific
     * information into a byte array.  It is declared abstract and must be
     * overridden by any concrete classes that inherit from this.
     */
    protected abstract void getPrefSpecificByteArray( DataOutputStream dos )
                                                      throws IOException;

}
