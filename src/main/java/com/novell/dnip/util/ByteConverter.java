/*
 * Holds the byte encodings of two values of the same kind, a first and a second, and hands them
 * back as byte arrays through the getters. Each setVal overload converts both arguments and
 * overwrites one pair of fields, storing a null argument as a null array. The GlobalPreferences
 * overload writes only the two-dimensional pair and every other overload writes only the
 * one-dimensional pair, so the pair a call does not touch keeps whatever an earlier call stored.
 * Each getter returns the stored array itself, so changes made to it are seen by later getter
 * calls.
 */
package com.novell.dnip.util;

import com.novell.dnip.dbaccess.BootFileParameters;
import com.novell.dnip.dbaccess.DHCPOptions;
import com.novell.dnip.dbaccess.DNIPObject;
import com.novell.dnip.dbaccess.GlobalPreferences;
import com.novell.dnip.dbaccess.InternetAddress;
import com.novell.dnip.dbaccess.MACAddress;

/**
 * This class is added to provide conversion from the last value to the
 * modified value and from the last array to the modified array.
 */

public class ByteConverter
{
    // one element arrays
    //
    private byte[] firstBytes;
    private byte[] secondBytes;

    // two dimensional arrays
    //
    private byte[][] firstByteArrays;
    private byte[][] secondByteArrays;

    /**
     * Strings are encoded with the platform default charset through String.getBytes().
     */
    public void setVal (String s1, String s2)
    {
        if (s1 == null )
            firstBytes = null;
        else
            firstBytes = s1.getBytes ();

        if (s2 == null)
            secondBytes = null;
        else
            secondBytes = s2.getBytes ();
    }


    public void setVal (BootFileParameters b1, BootFileParameters b2)
    {
        if (b1 == null )
            firstBytes = null;
        else
            firstBytes = b1.getByteArray();

        if (b2 == null)
            secondBytes = null;
        else
            secondBytes = b2.getByteArray();
    }

    /**
     * lengthpref is passed unchanged to DNIPObject.internetAddressArraytoBytes with each array;
     * the two-argument overload below calls the variant without it.
     */
    public void setVal (InternetAddress[] ia1, InternetAddress[] ia2, boolean lengthpref)
    {
        if (ia1 == null )
            firstBytes = null;
        else
            firstBytes = DNIPObject.internetAddressArraytoBytes(
                ia1, lengthpref);

        if (ia2 == null)
            secondBytes = null;
        else
            secondBytes = DNIPObject.internetAddressArraytoBytes(
                ia2, lengthpref);

    }


    public void setVal (InternetAddress[] ia1, InternetAddress[] ia2)
    {
        if (ia1 == null )
            firstBytes = null;
        else
            firstBytes = DNIPObject.internetAddressArraytoBytes(ia1);

        if (ia2 == null)
            secondBytes = null;
        else
            secondBytes = DNIPObject.internetAddressArraytoBytes(ia2);
    }

    public void setVal (InternetAddress ia1, InternetAddress ia2)
    {
        if (ia1 == null )
            firstBytes = null;
        else
            firstBytes = ia1.getByteArray();

        if (ia2 == null)
            secondBytes = null;
        else
            secondBytes = ia2.getByteArray();
    }


  /**
   * Only this overload fills firstByteArrays and secondByteArrays, so getbyteArray1 and
   * getbyteArray2 return null until it has been called.
   */
  public void setVal (GlobalPreferences p1, GlobalPreferences p2)
  {
      if (p1 == null)
          firstByteArrays = null;
      else
          firstByteArrays = p1.getByteArray();

      if (p2 == null)
          secondByteArrays = null;
      else
          secondByteArrays = p2.getByteArray();
  }

    public void setVal (DHCPOptions d1, DHCPOptions d2)
    {
        if (d1 == null )
            firstBytes = null;
        else
            firstBytes = d1.getByteArray();

        if (d2 == null)
            secondBytes = null;
        else
            secondBytes = d2.getByteArray();
    }


    public void setVal (MACAddress m1, MACAddress m2)
    {
        if (m1 == null )
            firstBytes = null;
        else
            firstBytes = m1.getByteArray();

        if (m2 == null)
            secondBytes = null;
        else
            secondBytes = m2.getByteArray();

    }


    /**
     * Returns what the most recent one-dimensional setVal stored, or null if none has run or its
     * first argument was null.
     */
    public byte[] getbyte1 ()
    {
        return (firstBytes);
    }

    public byte[] getbyte2 ()
    {
        return (secondBytes);
    }

  public byte[][] getbyteArray1 ()
  {
      return (firstByteArrays);
  }

  public byte[][] getbyteArray2 ()
  {
      return (secondByteArrays);
  }
}
