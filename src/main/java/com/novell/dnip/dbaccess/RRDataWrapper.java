package com.novell.dnip.dbaccess;

/**
 * Builds the RRData subclass that matches a numeric record type around raw RDATA.
 */
public class RRDataWrapper
{
    RRData rrData = null;

    public RRDataWrapper(int rrDataType, byte[] data)
    {
        RRData o;
		
        // The case values match each subclass's getRRDataType. The order of the labels has no
        // effect.
        switch (rrDataType )
        {
            
            case 1:
                o = new RRDataA( data );
                break;
                
            case 2:
                o = new RRDataNS( data );
                break;
                
            case 5:
                o = new RRDataCNAME( data );
                break;

            case 7:
                o = new RRDataMB( data );
                break;

            case 8:
                o = new RRDataMG( data );
                break;
                
            case 9:
                o = new RRDataMR( data );
                break;

            case 11:
                o = new RRDataWKS( data );
                break;

            case 12:
                o = new RRDataPTR( data );
                break;

            case 14:
                o = new RRDataMINFO( data );
                break;

            case 13:
                o = new RRDataHINFO( data );
                break;

            case 15:
                o = new RRDataMX( data );
                break;

            case 16:
                // The TXT bytes are stored as given, without being checked or parsed.
                o = new RRDataTXT( data );
                break;

            case 17:
                o = new RRDataRP( data );
                break;

            case 18:
                o = new RRDataAFSDB( data );
                break;
                
            case 19:
                o = new RRDataX25( data );
                break;

            case 20:
                o = new RRDataISDN( data );
                break;
                
            case 21:
                o = new RRDataRT( data );
                break;
                
            case 26:
                o = new RRDataPX( data );
                break;

            case 28:
                o = new RRDataAAAA( data );
                break;

            case 29:
                o = new RRDataLOC( data );
                break;
			   
            case 33:
               o = new RRDataSRV( data );
               break;
			   
            case 38:
               o = new RRDataA6( data );
               break;
			   
            case 39:
               o = new RRDataDNAME( data );
               break;
               

            // Any type not listed leaves rrData null, so callers must check getRRData before
            // calling getDisplayString.
            default:
                o = null;
                break;
        }

        rrData = o;
    }

    public String getDisplayString( )
    {
        // Throws NullPointerException when the type was not recognized.
        return rrData.getDisplayString();
    }

    public RRData getRRData( )
    {
        return rrData;
    }
}
