/*
 * Converts a location record between a vector of text tokens, a 16-byte binary form held in data,
 * and decoded fields. The vector constructor runs encode, which parses and range-checks the tokens
 * and packs them, and then decode, which rebuilds the fields from those bytes; the byte
 * constructor runs only decode. Getters therefore report values read back from data, so encode and
 * decode must agree on one layout: version, size, horizontal and vertical precision bytes, then
 * latitude, longitude and altitude as 32-bit ints.
 */
package com.novell.dnip.dbaccess;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

public class RRDataLOC extends RRData  {

	byte[] data = null;
	
	/**
	 * Latitude degrees and minutes as decoded; s1 is seconds with up to three decimals.
	 */
	int d1;
	int m1;
	float s1;
	/**
	 * Longitude counterparts of d1, m1 and s1.
	 */
	int d2;
	int m2;
	float s2;
	String direction1;
	String direction2;
	/**
	 * Text forms built by decode, in metres with a decimal part where present, e.g. -3.25 or 0.50.
	 */
	String stringAltitude;
	String stringHp;
	String stringVp;
	String stringSize;

	/**
	 * Keeps the given array without copying and decodes it at once.
	 */
	public RRDataLOC(byte[] data) {
		this.data = data;	
		decode();
	}
	
    /**
     * Tokens run degrees, optional minutes and seconds, N or S, the same again with E or W, then
     * altitude, then optional size, hp and vp; encode throws on any invalid token before decode
     * runs.
     */
    public RRDataLOC(Vector vRR) throws Exception {
	    encode(vRR);
	    decode();
	}
	
	public int getRRDataType(){
		return ResourceRecord.RR_LOC;
	} 	
	  
	public byte [] getRRData(){
	 	return data;
	}	  

	/**
	 * Omits seconds, altitude and precisions, e.g. 42 21 N / 71 3 W.
	 */
	public String getDisplayString() {
		return Integer.toString(d1) + ' ' + Integer.toString(m1) + ' ' + direction1 + " / " +
			   Integer.toString(d2) + ' ' + Integer.toString(m2) + ' ' + direction2;
	}

    public int getD1(){
    	return this.d1;
    }
    
    public int getM1(){
    	return this.m1;
    }

	public float getS1(){
    	return this.s1;
    }

	public String getDirection1(){
    	return this.direction1;
    }
	
	public int getD2(){
    	return this.d2;
    }
    
    public int getM2(){
    	return this.m2;
    }

	public float getS2(){
    	return this.s2;
    }

	public String getDirection2(){
    	return this.direction2;
    }
	
	public String getAltitude(){
    	return this.stringAltitude;
    }
    
    public String getSize(){
    	return this.stringSize;
    }

	public String getHp(){
    	return this.stringHp;
    }

	public String getVp(){
    	return this.stringVp;
    }


	/**
	 * Locals named like the fields shadow them, so nothing on the object changes until data is
	 * assigned at the end; invalid input throws a bare Exception.
	 */
	private void encode(Vector RR) throws Exception {

		//Veriable Decleration.
		int d1 = 0,m1 = 0,s1 = 0,d2 = 0,m2 = 0,s2 = 0;
		boolean north = false;
		boolean east = false;
		boolean minutesFound = false,secondsFound = false;
		String string = null;
		int vectorIndex = 0;

		int latitude=0;
		int longitude=0;
		int numAltitude=0;
		// Defaults already in packed form; traced through decode, 18 gives size 1, 22 gives hp
		// 10000 and 19 gives vp 10.
		byte numHp =22;
		byte numVp =19;
		byte numSize = 18;
		byte version= 0;

		int cm=0;
		int m = 0;

		int vecSize = RR.size();
		
		//Vector Data Assignment
		
		String size=null;
		String vp=null;
		String hp=null;
		String altitude1=null;
		String direction2=null;
		String s22=null;
		String m22=null;
		String d22=null;
		String direction1=null;
		String s12=null;
		String m12=null;
		String d12=null;

		try {
			//Mapping all data to local veriables.
			{

				d12= (String)RR.elementAt(vectorIndex++);

				//North,South,East,West
				while (!minutesFound || !secondsFound) {
					string = RR.elementAt(vectorIndex++).toString();
					if (string.equals("N") || string.equals("S")) {
						break;
					} 
					else if (!minutesFound) {
						m12 = string;
						minutesFound = true;
					} 
					else if (!secondsFound) {
						s12 = string;
						secondsFound = true;
					}	
				}
				if (!string.equals("N") && !string.equals("S")) { 
					string = RR.elementAt(vectorIndex++).toString();
					if (!string.equals("N") && !string.equals("S")){
					
						throw new Exception();
					} 
					else
						direction1= string;
				}
				else
				    direction1=string;	
				minutesFound = false;
				secondsFound = false; 
				d22= RR.elementAt(vectorIndex++).toString();
				// Same scheme with E or W, but running out of tokens throws before elementAt is
				// reached.
				while (!minutesFound || !secondsFound) {
					if (vectorIndex >= vecSize) {
						throw new Exception();
					}
					string = RR.elementAt(vectorIndex++).toString();
					if (string.equals("E") || string.equals("W")) {
						break;
					}
					else if (!minutesFound) {
						m22 = string;
						minutesFound = true;
					} 
					else if (!secondsFound) {
						s22 = string;
						secondsFound = true;
					}
				}
				if (!string.equals("E") && !string.equals("W")) { 
					if (vectorIndex >= vecSize) {
						throw new Exception();
					}	
					string = RR.elementAt(vectorIndex++).toString();
					if (!string.equals("E") && !string.equals("W")){
					
						throw new Exception();
					} 
					else
						direction2= string;
				}
				else
				    direction2=string;

             //Altitude Found		
		
					if (vectorIndex >= vecSize) {
						throw new Exception();
					}	

					// Altitude is required; size, hp and vp follow in fixed order, each read only
					// if tokens remain.
					altitude1= RR.elementAt(vectorIndex++).toString();
					if (vectorIndex < vecSize) {

						size= RR.elementAt(vectorIndex++).toString(); 
					}
					if (vectorIndex < vecSize) {
					
						hp= RR.elementAt(vectorIndex++).toString(); 
					}
					if (vectorIndex < vecSize) {
					
						vp= RR.elementAt(vectorIndex++).toString();
					}
			}
			
			//Validation and Semantics.
			{
					//Processing of Latitude Degree 1 Minute 1 Second 1 .
					{
						// Missing minutes stay 0; at exactly 90 degrees, minutes and seconds must
						// be zero.
						d1 = Integer.parseInt(d12);
						if ((d1>90)||(d1<0))
							throw new Exception();
						if (m12!=null)
							m1=Integer.parseInt(m12);
						if ((m1<0)||(m1>59))
							throw new Exception();
		
						if ((d1==90)&&(m1!=0))
							throw new Exception();			    	
						// Seconds take at most three decimals and are kept as thousandths: 54.123
						// becomes 54123.
						if (s12!=null) {
						    						    
						    if ( !checkSecondsSyntax(s12))
	                           	throw new Exception();
		
							float temp = Float.parseFloat(s12);

							if ((temp<0)||(temp>59.999f))
								throw new Exception();
							if ((d1==90)&&(temp!=0))
								throw new Exception();
							
							s1 = (int)(temp*1000);
				
						}
					}
					// Processing Of Longitude Degree 2 Minute 2 Second 2.
					{
						d2 = Integer.parseInt(d22);
						if ((d2>180)||(d2<0))
							throw new Exception();
						if (m22!=null)
							m2 = Integer.parseInt(m22);
						if ((m2<0)||(m2>59))
							throw new Exception();
						if ((d2==180)&&(m2!=0))
							throw new Exception();
						if (s22!=null){
							
							if (!checkSecondsSyntax(s22))
	                           	throw new Exception();
		
							float temp = Float.parseFloat(s22);

							if ((temp<0)||(temp>59.999f))
								throw new Exception();
							if ((d2==180)&&(temp!=0))
								throw new Exception();
							
							s2 = (int)(temp*1000);
		
						}
					}

					// Latitude Conversion .
					{
						// Thousandths of arc seconds offset from 0x80000000, added for N and
						// subtracted for S: 42 21 54 N lies 152514000 above the offset. The long
						// constant keeps the sum in 64 bits, and the int cast keeps the low 32.
						if(direction1.equals("N"))
							latitude = (int)(0x80000000L + (d1*3600 + m1*60)*1000 + s1);
						else
							latitude = (int)(0x80000000L - (d1*3600 + m1*60)*1000 - s1);
				
 
					}	

					// Longitude Conversion.
					{
						if(direction2.equals("E"))
							longitude = (int)(0x80000000L + (d2*3600 + m2*60)*1000 + s2);
						else
							longitude = (int)(0x80000000L - (d2*3600 + m2*60)*1000 - s2);
					}

					//Altitude Conversion.
					{
					    if (!checkSyntax(altitude1))
						  throw new Exception();

						if (altitude1.endsWith("m"))
							altitude1 = altitude1.substring(0,altitude1.indexOf("m"));

                        double floatAltitude = Double.parseDouble(altitude1);

						long totalCm = Math.round(floatAltitude*100);
						// Splitting with % keeps cm and m the same sign: -3.25 gives totalCm -325,
						// cm -25 and m -3.
						cm = (int)(totalCm % 100);
						m = (int)((totalCm - cm)/100);

						if ((m< -100000)|| (m>42849672))
							throw new Exception();
						if ((m==-100000)&&( cm!=0))
							throw new Exception();
						if ((m==42849672)&&( cm>95))
							throw new Exception();

						// Centimetres above -100000 m: 10.5 becomes 10001050 and -3.25 becomes
						// 9999675.
						numAltitude = m + 100000;
						numAltitude = numAltitude*100;
						numAltitude = numAltitude + cm;

					}	 

		   //Calling Precision Values Conversion Method 
				  	
					 
				    if (size!=null)
				    	numSize = processSizeHpVp(size);
				    if (hp!=null)
				       	numHp = processSizeHpVp(hp);
				    if (vp!=null)
				    	numVp = processSizeHpVp(vp);
		  } 
		} catch (NumberFormatException e) {
		 	// Because it is thrown from a catch block, this bypasses the next catch, so number
		 	// format errors print no stack trace.
		 	throw new Exception();
		} catch (Exception e) {
			e.printStackTrace();
		 	throw e;
		}
			
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		dos.writeByte(version);
		dos.writeByte(numSize);
		dos.writeByte(numHp);
		dos.writeByte(numVp);
		
		dos.writeInt(latitude);
		dos.writeInt(longitude);

		dos.writeInt(numAltitude);
		this.data = baos.toByteArray();
	}
	
	/**
	 * Fields are assigned only after every read and conversion succeeds; any exception is caught
	 * and ignored, leaving the fields as they were.
	 */
	private void decode() {
		// Precision bytes hold a mantissa in the high nibble and a power of ten in the low nibble.
		int[] poweroften = {1,10,100,1000,10000,100000,1000000,10000000};
		
		// Read LOC RR vector.

	    long latitude, longitude, altitude;
		boolean north, east, below;
		int size, hp, vp, d1, m1, fs1, s1, d2, m2, fs2, s2;
		boolean sizeLessThanZero, hpLessThanZero, vpLessThanZero;
		int numSize, numHp, numVp;
		int intLatitude, intLongitude, intAltitude;
	
		ByteArrayInputStream bais = new ByteArrayInputStream(this.data);
		DataInputStream dis = new DataInputStream(bais);
		try {
			dis.readByte(); // version, ignored
			size = dis.readUnsignedByte();
			hp = dis.readUnsignedByte();
			vp = dis.readUnsignedByte();
			
			intLatitude = dis.readInt();
			latitude = intLatitude & 0xFFFFFFFFL;
			
			intLongitude = dis.readInt();
			longitude = intLongitude & 0xFFFFFFFFL;
			
			intAltitude = dis.readInt();
			altitude = intAltitude & 0xFFFFFFFFL;
		
			// At or above the offset means north; latitude becomes the distance from the offset.
			if(latitude >= 0x80000000L)
				{
					north = true;
					latitude = latitude - 0x80000000L;
				}
			else 
				{
					north = false;
					latitude = 0x80000000L - latitude;
				}
		
			// Peels off thousandths, seconds, minutes and degrees in turn: 152514000 gives 0, 54,
			// 21 and 42.
			fs1 = (int)(latitude%1000);
			latitude = latitude/1000;
			s1 = (int)(latitude%60);
			latitude = latitude/60;
			m1 = (int)(latitude%60);
			latitude = latitude/60;
			d1 = (int) latitude;
		
			if(longitude >= 0x80000000L)
				{
					east = true;
					longitude = longitude - 0x80000000L;
				}
			else 
				{
					east = false;
					longitude = 0x80000000L - longitude;
				}
		
			fs2 = (int)(longitude%1000);
			longitude = longitude/1000;
			s2 = (int)(longitude%60);
			longitude = longitude/60;
			m2 = (int)(longitude%60);
			longitude = longitude/60;
			d2 = (int) longitude;
		
			// The offset equals encode's 100000 m times 100; 9999675 sets below and leaves 325 cm.
			if(altitude < 0x00989680L)
				{
					below = true;
					altitude = 0x00989680L - altitude;
				}
			else 
				{
					below = false;
					altitude = altitude - 0x00989680L;
				}
			sizeLessThanZero=false;
			hpLessThanZero=false;
			vpLessThanZero=false;
			// An exponent above 1 gives whole metres, mantissa times 10^(exp-2), so 0x13 gives 10.
			// Exponents 0 and 1 give centimetres shown as a fraction, so 0x51 gives 50, shown as
			// 0.50.
			if((size&0xf)>1)
				numSize = (size>>4)*poweroften[(size&0xf)-2];
			else
				{
					numSize = (size>>4)*poweroften[size&0xf];
					sizeLessThanZero=true;
				}
			if((hp&0xf)>1)
				numHp = (hp>>4)*poweroften[(hp&0xf)-2];
			else
				{
					numHp = (hp>>4)*poweroften[hp&0xf];
					hpLessThanZero=true;
				}
			
			if((vp&0xf)>1)
				numVp = (vp>>4)*poweroften[(vp&0xf)-2];
			else
				{
					numVp = (vp>>4)*poweroften[vp&0xf];
					vpLessThanZero=true;
				}


			this.d1 = d1;
			this.m1 = m1;
			this.d2 = d2;
			this.m2 = m2;
			
			// fractional seconds are thousandths, so pad them to three digits
			this.s1 = 	Float.parseFloat(new Integer(s1).toString() + "." + (fs1 < 10 ? "00" : fs1 < 100 ? "0" : "") + new Integer(fs1).toString());
			this.s2 = 	Float.parseFloat(new Integer(s2).toString() + "." + (fs2 < 10 ? "00" : fs2 < 100 ? "0" : "") + new Integer(fs2).toString());
			direction1 = north ? "N" : "S";
			direction2 = east ? "E" : "W";
			// 1050 becomes 10.50; 325 with below set becomes -3.25.
			stringAltitude = (below ? "-" : "") + new Integer((int) (altitude / 100)).toString() 
							+ "."+ ((altitude % 100 < 10) ? "0" : "") + new Integer((int)(altitude % 100)).toString();

			// Fractions are centimetre counts under 100: 5 gives 0.05 and 50 gives 0.50.
			stringSize = ( sizeLessThanZero ? (numSize < 10 ? "0.0" : "0.") : "" )	+ Integer.toString(numSize);				

			stringHp = ( hpLessThanZero ? (numHp < 10 ? "0.0" : "0.") : "" ) + Integer.toString(numHp);				

			stringVp = ( vpLessThanZero ? (numVp < 10 ? "0.0" : "0.") : "" ) + Integer.toString(numVp);				

		} 
		catch (NumberFormatException e) 
			{
				
			}
			catch (Exception e) 
			{
				
			}
		}

	/**
	 * Returns true when there is no dot, or at most three characters after the first dot; it does
	 * not check that they are digits.
	 */
	boolean checkSecondsSyntax( String s ) {
	
		int dotIndex = s.indexOf('.');
		int length;
		
		if ( dotIndex != -1 ) {
			length = s.length();
			if ( length - (dotIndex+1) > 3 )
				return false;
		}
		return true;
	}
    	
	/**
	 * Allows two characters after the dot, discounting one if an m appears anywhere: 10.50m passes
	 * and 10.505m fails.
	 */
	boolean checkSyntax( String s ) {
	
		int dotIndex = s.indexOf('.');
		int length;
		
		boolean endsWithM = (s.indexOf('m') != -1);
		if ( dotIndex != -1 ) {
			length = s.length();
			if ( endsWithM )
				length--;
			if ( length - (dotIndex+1) > 2 )
                return false;
		}

		return true;
	}
      	
	/**
	 * Packs a metre value from 0 to 90000000, with an optional trailing m, as mantissa<<4 plus
	 * exponent, meaning mantissa times 10^exponent centimetres; other input throws.
	 */
	byte processSizeHpVp(String s) throws Exception{

		int[] poweroften = {1,10,100,1000,10000,100000,1000000,10000000};

		if (!checkSyntax(s))
			throw new Exception();

		int cm = 0;
		int m = 0;
		
		if (s.endsWith("m"))
		    s = s.substring(0, s.indexOf("m") );
		    
		int dotpos = s.indexOf(".");

		double value = Double.parseDouble(s);

		cm = (int)(value*100 % 100);
		m  = (int)((value*100 - cm)/100);

		if ((m>=0)&&(m<=90000000))
		{
			byte exp,man;

			// Keeps only the leading digit and adds 2 to turn metres into a centimetre exponent:
			// 10 gives 0x13, and 1234 gives 0x15, which reads back as 1000.
			if(m>0) 
			{
				for(exp=0;exp<7;exp++)
			    	if(m<poweroften[exp+1]) 
					   break;
				man=(byte) (m/poweroften[exp]);
				exp+=2;
			} 
			else
		    if(cm>=10) //cm
		    {
				// Under one metre, 10 cm or more keeps the tens digit with exponent 1, so 0.5
				// gives 0x51; smaller values use exponent 0.
				man = (byte)(cm/10);
				exp = 1;
		    } 
			else 
		    {
				man = (byte)cm;
				exp = 0;
	     	}
			// Mantissa and exponent never exceed 9 here, so each fits its nibble.
			byte value1 = (byte) ((man<<4)+exp); 

			return (value1);
		}
		else
			throw new Exception();
	}

}
