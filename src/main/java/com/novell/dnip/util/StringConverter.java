package com.novell.dnip.util;

import com.novell.dnip.dbaccess.IPv4Address;
import com.novell.dnip.dbaccess.InternetAddress;
import com.novell.dnip.dbaccess.LinuxDHCPOptions;
import com.novell.dnip.dbaccess.LinuxStatement;
import com.novell.dnip.dbaccess.U32Integer;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Each setVal overwrites its pair of outputs, s1/s2 or sa1/sa2, with the converted values. A null
 * argument sets the matching output to null.
 */
public class StringConverter
{

  public  String s1;
  public  String s2;
  public  String[] sa1;
  public  String[] sa2;


	public  void setVal( InternetAddress a,InternetAddress b) {

          if( a == null) {
		s1=null;
          }// end if

           else
 	     {
		// a must be an IPv4Address; any other InternetAddress type throws ClassCastException.
		U32Integer ipData= ((IPv4Address)a).getipData();
		s1=ipData.toString();
             }// end else

          if( b == null) {
     		s2=null;
          }// end if
         else
	     {
       	U32Integer ipData_1= ((IPv4Address)b).getipData();
		s2=ipData_1.toString();
             }// end else
    	}// end setVal

	public  void setVal( LinuxDHCPOptions a,LinuxDHCPOptions b) {

          if( a == null) {
		sa1=null;
          }// end if
          else
               sa1=a.getStringArray();

          if( b == null) {
		sa2=null;
          }// end if
          else
               sa2=b.getStringArray();

        }// end setVal

	public  void setVal( LinuxStatement a, LinuxStatement b) {

          if( a == null) {
                sa1=null;
          }// end if
          else
               sa1=a.getStatement();

          if( b == null) {
		sa2=null;
          }// end if
          else
               sa2=b.getStatement();


	}// end setVal

	public  void setVal( Integer a, Integer b) {

          if( a == null) {
		s1=null;
          }// end if
          else
		s1=a.toString();

          if( b == null) {
		s2=null;
          }// end if
          else
		s2=b.toString();


	}// end setVal

	public  void setVal( Boolean a, Boolean b) {

          if( a == null) {
		s1=null;
          }// end if
          else
		s1 =   a.toString();

          if( b == null) {
		s2 = null;
          }// end if
          else
		s2 = b.toString();


	}// end setVal


	public  void setVal( Long a, Long b) {

          if( a == null) {
		s1 = null;
          }// end if
          else
		s1 = a.toString();

          if( b == null) {
		s2 = null;
          }// end if
          else
		s2 = b.toString();

	}// end setVal

	/**
	 * Writes the date as yyyyMMddHHmmssZ after subtracting the default zone's offset at that date,
	 * daylight saving included. For example, 2003-01-05 09:07:03 local at +1h gives
	 * 20030105080703Z.
	 */
	public  void setVal( Date a) {

          if( a == null) {
		s1 = null;
          }// end if
	     else
	     {

		Calendar gmtC = new GregorianCalendar();

		gmtC.set(Calendar.HOUR_OF_DAY, a.getHours());
		gmtC.set(Calendar.MINUTE, a.getMinutes());
		gmtC.set(Calendar.SECOND, a.getSeconds());
		gmtC.set(Calendar.DATE,a.getDate());
		// getYear() is years since 1900, so the calendar's year here is 103 for 2003. The setYear
		// below puts the real year back on ret.
		gmtC.set(Calendar.YEAR, a.getYear());
		gmtC.set(Calendar.MONTH, a.getMonth());

		// Get the Time Zone for default geo-location
        TimeZone tz = TimeZone.getDefault();

	    /* Timezone offsets are specified in GMT. The offset at the date
	       includes daylight saving, and is negative for zones west of
		   the Meridian line
	    */
		Date ret = new Date(gmtC.getTime().getTime() - tz.getOffset(a.getTime()));

	    s1 = ret.toString();
		ret.setYear(ret.getYear() + 1900);

		s1 = ret.toString();

	    String sec = "";
		String min = "";
		String hour = "";
		String date = "";
		String month = "";
		String year = "";

		// Date years count from 1900 and months from 0, hence the +1900 here and the +1 below.
		Integer temp = ret.getYear()+ 1900;
		year = temp.toString();

		temp = ret.getMonth() + 1;

		// Single-digit fields are zero-padded to two digits so that the string has a fixed width.
		if(temp.toString().length() == 1)
		    month = "0" + temp.toString();
		else month = temp.toString();

		temp = ret.getDate();

		if(temp.toString().length() == 1)
		    date = "0" + temp.toString();
		else date = temp.toString();

		temp = ret.getHours();

		if(temp.toString().length() == 1)
			hour = "0" + temp.toString();
		else hour = temp.toString();

		temp = ret.getMinutes();

		if(temp.toString().length() == 1)
			min = "0" + temp.toString();
		else min = temp.toString();

		temp = ret.getSeconds();

		if(temp.toString().length() == 1)
			sec = "0" + temp.toString();
		else sec = temp.toString();


		// The "Z" suffix marks the result as GMT.
		s1 = year+month+date+hour+min+sec+"Z";

		gmtC = null;

             }// end else

	}// end setVal

	/**
	 * a is converted exactly as in setVal(Date). b is converted the same way, with its own offset
	 * and a different way of computing the year.
	 */
	public  void setVal( Date a, Date b) {

          if( a == null) {
		s1 = null;
          }// end if
	     else
	     {


  		Calendar gmtC = new GregorianCalendar();

		gmtC.set(Calendar.HOUR_OF_DAY, a.getHours());
		gmtC.set(Calendar.MINUTE, a.getMinutes());
		gmtC.set(Calendar.SECOND, a.getSeconds());
		gmtC.set(Calendar.DATE,a.getDate());
		gmtC.set(Calendar.YEAR, a.getYear());
		gmtC.set(Calendar.MONTH, a.getMonth());

		// Get the Time Zone for default geo-location
        TimeZone tz = TimeZone.getDefault();

	    /* Timezone offsets are specified in GMT. The offset at the date
	       includes daylight saving, and is negative for zones west of
		   the Meridian line
	    */
		Date ret = new Date(gmtC.getTime().getTime() - tz.getOffset(a.getTime()));

	    s1 = ret.toString();
		ret.setYear(ret.getYear() + 1900);

		s1 = ret.toString();

	    String sec = "";
		String min = "";
		String hour = "";
		String date = "";
		String month = "";
		String year = "";

		Integer temp = ret.getYear()+ 1900;
		year = temp.toString();

		temp = ret.getMonth() + 1;

		if(temp.toString().length() == 1)
		    month = "0" + temp.toString();
		else month = temp.toString();

		temp = ret.getDate();

		if(temp.toString().length() == 1)
		    date = "0" + temp.toString();
		else date = temp.toString();

		temp = ret.getHours();

		if(temp.toString().length() == 1)
			hour = "0" + temp.toString();
		else hour = temp.toString();

		temp = ret.getMinutes();

		if(temp.toString().length() == 1)
			min = "0" + temp.toString();
		else min = temp.toString();

		temp = ret.getSeconds();

		if(temp.toString().length() == 1)
			sec = "0" + temp.toString();
		else sec = temp.toString();


		s1 = year+month+date+hour+min+sec+"Z";

		gmtC = null;

             }// end else

          if( b == null) {
		s2 = null;
          }// end if

           else

	     {

		Calendar gmtC1 = new GregorianCalendar();

		gmtC1.set(Calendar.HOUR_OF_DAY, b.getHours());
		gmtC1.set(Calendar.MINUTE, b.getMinutes());
		gmtC1.set(Calendar.SECOND, b.getSeconds());
		gmtC1.set(Calendar.DATE,b.getDate());
		gmtC1.set(Calendar.YEAR, b.getYear());
		gmtC1.set(Calendar.MONTH, b.getMonth());

		// Get the Time Zone for default geo-location
        TimeZone tz = TimeZone.getDefault();

	    /* Timezone offsets are specified in GMT. The offset at the date
	       includes daylight saving, and is negative for zones west of
		   the Meridian line
    	*/

    	Date ret = new Date(gmtC1.getTime().getTime() - tz.getOffset(b.getTime()));

	    String sec = "";
		String min = "";
		String hour = "";
		String date = "";
		String month = "";
		String year = "";

        final int baseDate = 1900;

        int unnormalizedYear;

        int normalizedBaseDate;
     	unnormalizedYear = ret.getYear();

        normalizedBaseDate = baseDate;

            // ret for b keeps the calendar year getYear(), so getYear() on ret is negative. For
            // 2003, the calendar year is 103 and ret.getYear() is -1797; adding 3800 gives 2003.
            if(unnormalizedYear < 0)
        		normalizedBaseDate = baseDate + baseDate;

    	Integer temp = normalizedBaseDate +unnormalizedYear;
		year = temp.toString();

		temp = ret.getMonth() + 1;

		if(temp.toString().length() == 1)
		    month = "0" + temp.toString();
		else month = temp.toString();

		temp = ret.getDate();

		if(temp.toString().length() == 1)
		    date = "0" + temp.toString();
		else date = temp.toString();

		temp = ret.getHours();

		if(temp.toString().length() == 1)
			hour = "0" + temp.toString();
		else hour = temp.toString();

		temp = ret.getMinutes();

		if(temp.toString().length() == 1)
			min = "0" + temp.toString();
		else min = temp.toString();

		temp = ret.getSeconds();

		if(temp.toString().length() == 1)
			sec = "0" + temp.toString();
		else sec = temp.toString();

		s2 = year+month+date+hour+min+sec+"Z";
             }// end else

    	}// end setVal

	public  String getString1() {
		return s1;
	}

	public  String getString2() {
		return s2;
	}

	public String[] getStringa1() {
		return sa1;
	}

	public String[] getStringa2() {
		return sa2;
	}

}
