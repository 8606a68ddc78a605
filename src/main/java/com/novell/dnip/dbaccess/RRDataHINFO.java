package com.novell.dnip.dbaccess;

/**
 * This class represents the RR data of a host known by the DNS.
 *
 */
public class RRDataHINFO extends RRData
{
    byte[] data = null;
    String cpu;
    String os;
    
    public RRDataHINFO(byte[] data)
    {
        this.data = data;
        decode(); 
    }
    /**
     * Both strings are trimmed and stored as length-prefixed strings, CPU first. For example,
     * "x86" and "dos" give 3 'x' '8' '6' 3 'd' 'o' 's'. decode then sets the fields from these
     * bytes.
     */
    public RRDataHINFO(String cpu, String os)
    {
        byte[] acpu = convertStringToOctetString(cpu.trim());
        byte[] aos = convertStringToOctetString(os.trim());
        

        this.data = new byte[acpu.length+aos.length];
        System.arraycopy(acpu, 0, data, 0, acpu.length);
        System.arraycopy(aos, 0, data, acpu.length, aos.length);
        decode();   
    }

    void decode()
    {
        try {
            String[] hinfoData = octetStringToStringArray(data);
            if (hinfoData!= null)
            {
                // The first string in the data is the CPU and the second is the OS.
                this.cpu = hinfoData[0];
                this.os = (hinfoData.length > 1) ? hinfoData[1] : "";
            }
        }catch(Exception e){}
    }    
    public String getDisplayString()
    {
        return (cpu + "/" +os);
    }
    
    public int getRRDataType()
    {
        return ResourceRecord.RR_HINFO;
    }
    
    
    public byte[] getRRData()
    {
        return data;
    }

    /**
     * This method is used to extract the CPU that is
     * present in the byte array.
     * @return : String
     */
    public String getCPU()
    {
        return(cpu);
    }
    /**
     * This method is used to extract the OS Name that is
     * present in the byte array.
     * @return : String
     */
    public String getOS()
    {
        return(os);
    }
}
