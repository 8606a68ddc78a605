/*
 * Holds a zone serial number as an unsigned 32-bit value in a long, with a cached text form. The
 * no-argument constructor builds a serial from the local date plus "01". The other constructors
 * and each change mask the value to 32 bits. The numeric paths drop the cached text so that
 * toString derives it again.
 */
package com.novell.dnip.dbaccess;

import java.util.Calendar;
import java.util.TimeZone;

public class SOASerialNumber implements Cloneable
{
	private long soaSerialNumber;
	private String soaSerialNumString;

	public SOASerialNumber()
	{
		//Create a SOASerial number using the current year month date 01
		TimeZone tz = TimeZone.getDefault();
		Calendar cal = Calendar.getInstance(tz);
		
		// MONTH is zero-based, hence the +1; the third month and fifth day give the middle digits
		// "0305", followed by "01".
		String serialNumString = 
			new StringBuffer().append(cal.get(Calendar.YEAR)).
			append(zeroAdjustedTwoDigitString(cal.get(Calendar.MONTH)+1)).
			append(zeroAdjustedTwoDigitString(cal.get(Calendar.DATE))).append("01").toString();
		initialize(serialNumString);
	}

	public SOASerialNumber(long soaSNumber)
	{
		initialize(soaSNumber);
	}

	public SOASerialNumber(Integer soaSNumber)
	{
		this(soaSNumber.longValue());
	}

	public SOASerialNumber(String SOASerialNumString)
	{
		initialize(SOASerialNumString);
	}

	protected void initialize(String SOASerialNumString)
	{
		this.soaSerialNumString = SOASerialNumString;
		// Masking keeps the low 32 bits, so "4294967297" is stored as 1, while toString still
		// returns the original text.
		soaSerialNumber = Long.parseLong(this.soaSerialNumString) & 0xffffffffL;
	}

	protected void initialize (long SOASerialNum)
	{
		soaSerialNumber = SOASerialNum & 0xffffffffL;
		soaSerialNumString = null;
	}

	public Integer getSOASerial()
	{
		// The int cast turns serials above 2147483647 negative; for example 4294967295 is returned
		// as -1.
		return new Integer((int)soaSerialNumber);
	}

	public long getLongSOASerial()
	{
		return soaSerialNumber;		
	}

	public void increment()
	{
		// The step is 10, then the value is masked again, so 4294967290 wraps to 4.
		soaSerialNumber += 10;
		initialize(soaSerialNumber);
	}

	public void decrement()
	{
		// Decrementing 0 gives -1, which the mask turns into 4294967295.
		soaSerialNumber--;
		initialize(soaSerialNumber);
	}

	public Object clone()
	{
		return new SOASerialNumber(soaSerialNumber);
	}

	public String toString()
	{
		if (null == soaSerialNumString)
			soaSerialNumString = Long.toString(soaSerialNumber);

		return soaSerialNumString;
	}
	
	protected String zeroAdjustedTwoDigitString(int byteValue)
	{
		StringBuffer zeroAdjustedString = new StringBuffer();
		
		// Pads single digits, so 7 becomes "07"; the 0x7f mask leaves values up to 127 unchanged.
		if(byteValue<10)
			zeroAdjustedString.append("0");
		return zeroAdjustedString.append(byteValue & 0x7f).toString();		
	}
}
