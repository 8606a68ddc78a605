package com.novell.dnip.dbaccess;

/**
 * Sets the properties and methods that are used by all persistent Java objects.
 *
 *
 */
public interface DataObject
{
    /**
     * Masks for the low 8, 16, 24, 32 and 40 bits. The 32-bit mask needs its L suffix: without it
     * 0xFFFFFFFF is the int -1, which widens to a long with all 64 bits set.
     */
    static final long FF_MASK = 0xFF;
    static final long FFFF_MASK = 0xFFFF;
    static final long FFFFFF_MASK = 0xFFFFFF;
    static final long FFFFFFFF_MASK = 0xFFFFFFFFL;
    static final long FFFFFFFFFF_MASK = 0xFFFFFFFFFFL;

    public void initialize();
    public void initialize(String objectRefString); // used with Name references.
    public void initialize(byte[] objectRefBuf);    // used with Stream references.

    /**
     * used to get printable form of internal fields of object used 
	 * for persistent storage or message passing.
     * 
     * @return String
     */
     
    @Override
	public String toString ();

    /**
	 * used to get a byte form of internal fields of object used for persistent storage 
	 * or message passing.
	 * @return byte[]
	 */
    
    public byte[] getByteArray ();
}
