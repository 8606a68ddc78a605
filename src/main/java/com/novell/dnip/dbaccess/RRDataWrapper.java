/*
 * Picks the RRData subclass that matches a resource record type code and builds it from
 * wire-format bytes, so callers can hold any record's data behind one RRData reference. The
 * constructor switches on the type code and passes the raw bytes to that subclass's byte-array
 * constructor. Some of those constructors decode at once (SRV, WKS) and some only keep the bytes
 * (TXT, X25). Type codes with no case leave rrData null.
 */
package com.novell.dnip.dbaccess;

public class RRDataWrapper
{
    /**
     * Stays null when the constructor's type code matches no case.
     */
    RRData rrData = null;

    public RRDataWrapper(int rrDataType, byte[] data)
    {
        RRData o;
		
        // Each case hands the same byte array to the chosen subclass, so later changes to that
        // array by the caller show through.
        switch (rrDataType )
        {
            
            case ResourceRecord.RR_A:
                o = new RRDataA( data );
                break;
                
            case ResourceRecord.RR_NS:
                o = new RRDataNS( data );
                break;
                
            case ResourceRecord.RR_CNAME:
                o = new RRDataCNAME( data );
                break;

            case ResourceRecord.RR_MB:
                o = new RRDataMB( data );
                break;

            case ResourceRecord.RR_MG:
                o = new RRDataMG( data );
                break;
                
            case ResourceRecord.RR_MR:
                o = new RRDataMR( data );
                break;

            // WKS decoding splits off four address bytes and one protocol byte, so its data needs
            // at least five bytes.
            case ResourceRecord.RR_WKS:
                o = new RRDataWKS( data );
                break;

            case ResourceRecord.RR_PTR:
                o = new RRDataPTR( data );
                break;

            case ResourceRecord.RR_MINFO:
                o = new RRDataMINFO( data );
                break;

            case ResourceRecord.RR_HINFO:
                o = new RRDataHINFO( data );
                break;

            case ResourceRecord.RR_MX:
                o = new RRDataMX( data );
                break;

            // TXT keeps the bytes as given; it neither checks nor parses them here.
            case ResourceRecord.RR_TXT:
                o = new RRDataTXT( data );
                break;

            case ResourceRecord.RR_RP:
                o = new RRDataRP( data );
                break;

            case ResourceRecord.RR_AFSDB:
                o = new RRDataAFSDB( data );
                break;
                
            case ResourceRecord.RR_X25:
                o = new RRDataX25( data );
                break;

            case ResourceRecord.RR_ISDN:
                o = new RRDataISDN( data );
                break;
                
            case ResourceRecord.RR_RT:
                o = new RRDataRT( data );
                break;
                
            case ResourceRecord.RR_PX:
                o = new RRDataPX( data );
                break;

            case ResourceRecord.RR_AAAA:
                o = new RRDataAAAA( data );
                break;

            case ResourceRecord.RR_LOC:
                o = new RRDataLOC( data );
                break;
			   
            // SRV decodes priority, weight, port and target immediately in its constructor.
            case ResourceRecord.RR_SRV:
               o = new RRDataSRV( data );
               break;
			   
            case ResourceRecord.RR_A6:
               o = new RRDataA6( data );
               break;
			   
            case ResourceRecord.RR_DNAME:
               o = new RRDataDNAME( data );
               break;
               

            // Any type code not listed above ends here and leaves the wrapper holding null.
            default:
                o = null;
                break;
        }

        rrData = o;
    }

    public String getDisplayString( )
    {
        // Throws NullPointerException when the type code was unknown, because rrData is then null.
        return rrData.getDisplayString();
    }

    public RRData getRRData( )
    {
        return rrData;
    }
}
