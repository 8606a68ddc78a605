/*
 * Holds the DHCP options of one configuration block as raw text lines, and parses them on first
 * access into an array of LinuxOption objects indexed by tag. Each line starts with an option
 * name. The static name table, or the custom option list for names missing from it, turns that
 * name into a numeric tag, and the rest of the line becomes the value. Names mapped to codes
 * 6301–6311 and 8201–8205 are folded in as sub-options of the composite options 63 and 82. The
 * accessors call initialize() while the array is still null, and getStringArray() turns the array
 * back into lines in ascending tag order; equals(), size() and clone() all build on that.
 */
package com.novell.dnip.dbaccess;

import com.novell.dnip.ui.LinuxDHCPOptionUtil;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class LinuxDHCPOptions implements Cloneable
{

    private static final byte PAD = (byte) 0xFF;
    /**
     * Unparsed option lines, one option per entry, starting with the option name; set to null once
     * initialize() has consumed them.
     */
    protected String data[] = null;
    /**
     * Parsed options indexed directly by tag (slots 1–254 are used). Null means "not parsed yet",
     * which is the flag every accessor checks before calling initialize().
     */
    private LinuxOption optionsData[] = null;
    /**
     * Maps option names to tags. Values above 255 are composite codes: parent times 100 plus
     * sub-option, so 6305 is sub-option 5 of option 63 and 8201 is sub-option 1 of option 82.
     * Lookups are case-sensitive, which is why both spellings of the device-class name map to
     * 8204.
     */
    public static Hashtable LinuxOptionsTable = new Hashtable();


    static 
    {
    	LinuxOptionsTable.put("subnet-mask",new Integer(1));
    	LinuxOptionsTable.put("time-offset", new Integer(2));
    	LinuxOptionsTable.put("routers", new Integer(3));
    	LinuxOptionsTable.put("time-servers", new Integer(4));
    	LinuxOptionsTable.put("ien116-name-servers", new Integer(5));
    	LinuxOptionsTable.put("domain-name-servers", new Integer(6));
    	LinuxOptionsTable.put("log-servers", new Integer(7));
    	LinuxOptionsTable.put("cookie-servers", new Integer(8));
    	LinuxOptionsTable.put("lpr-servers", new Integer(9));
    	LinuxOptionsTable.put("impress-servers", new Integer(10));
    	LinuxOptionsTable.put("resource-location-servers", new Integer(11));
    	LinuxOptionsTable.put("host-name", new Integer(12));
    	LinuxOptionsTable.put("boot-size", new Integer(13));
    	LinuxOptionsTable.put("merit-dump", new Integer(14));
    	LinuxOptionsTable.put("domain-name", new Integer(15));
    	LinuxOptionsTable.put("swap-server", new Integer(16));
    	LinuxOptionsTable.put("root-path", new Integer(17));
    	LinuxOptionsTable.put("extensions-path", new Integer(18));
    	LinuxOptionsTable.put("ip-forwarding", new Integer(19));
    	LinuxOptionsTable.put("non-local-source-routing", new Integer(20));
    	LinuxOptionsTable.put("policy-filter", new Integer(21));
    	LinuxOptionsTable.put("max-dgram-reassembly", new Integer(22));
    	LinuxOptionsTable.put("default-ip-ttl", new Integer(23));
    	LinuxOptionsTable.put("path-mtu-aging-timeout", new Integer(24));
    	LinuxOptionsTable.put("path-mtu-plateau-table", new Integer(25));
    	LinuxOptionsTable.put("interface-mtu", new Integer(26));
    	LinuxOptionsTable.put("all-subnets-local", new Integer(27));
    	LinuxOptionsTable.put("broadcast-address", new Integer(28));
    	LinuxOptionsTable.put("perform-mask-discovery", new Integer(29));
    	LinuxOptionsTable.put("mask-supplier", new Integer(30));
    	LinuxOptionsTable.put("router-discovery", new Integer(31));
    	LinuxOptionsTable.put("router-solicitation-address", new Integer(32));
    	LinuxOptionsTable.put("static-routes", new Integer(33));
    	LinuxOptionsTable.put("trailer-encapsulation", new Integer(34));
    	LinuxOptionsTable.put("arp-cache-timeout", new Integer(35));
    	LinuxOptionsTable.put("ieee802-3-encapsulation", new Integer(36));
    	LinuxOptionsTable.put("default-tcp-ttl", new Integer(37));
    	LinuxOptionsTable.put("tcp-keepalive-interval", new Integer(38));
    	LinuxOptionsTable.put("tcp-keepalive-garbage", new Integer(39));
    	LinuxOptionsTable.put("nis-domain", new Integer(40));
    	LinuxOptionsTable.put("nis-servers", new Integer(41));
    	LinuxOptionsTable.put("ntp-servers", new Integer(42));
    	LinuxOptionsTable.put("vendor-encapsulated-options", new Integer(43));
    	LinuxOptionsTable.put("netbios-name-servers", new Integer(44));
    	LinuxOptionsTable.put("netbios-dd-server", new Integer(45));
    	LinuxOptionsTable.put("netbios-node-type", new Integer(46));
    	LinuxOptionsTable.put("netbios-scope", new Integer(47));
    	LinuxOptionsTable.put("font-servers", new Integer(48));
    	LinuxOptionsTable.put("x-display-manager", new Integer(49));
    	LinuxOptionsTable.put("dhcp-renewal-time",new Integer(58));
    	LinuxOptionsTable.put("dhcp-rebinding-time",new Integer(59));
    	LinuxOptionsTable.put("vendor-class-identifier",new Integer(60));
    	LinuxOptionsTable.put("nwip-domain",new Integer(62));
    	LinuxOptionsTable.put("nwip.nsq-broadcast",new Integer(6305));
    	LinuxOptionsTable.put("nwip.preferred-dss",new Integer(6306));
    	LinuxOptionsTable.put("nwip.nearest-nwip-server",new Integer(6307));
    	LinuxOptionsTable.put("nwip.autoretries",new Integer(6308));
    	LinuxOptionsTable.put("nwip.autoretry-secs",new Integer(6309));
    	LinuxOptionsTable.put("nwip.nwip-1-1",new Integer(6310));
    	LinuxOptionsTable.put("nwip.primary-dss",new Integer(6311));
    	LinuxOptionsTable.put("nisplus-domain", new Integer(64));
    	LinuxOptionsTable.put("nisplus-servers", new Integer(65));
    	LinuxOptionsTable.put("tftp-server-name",new Integer(66));
    	LinuxOptionsTable.put("bootfile-name", new Integer(67));
    	LinuxOptionsTable.put("mobile-ip-home-agent", new Integer(68));
    	LinuxOptionsTable.put("smtp-server", new Integer(69));
    	LinuxOptionsTable.put("pop-server", new Integer(70));
    	LinuxOptionsTable.put("nntp-server", new Integer(71));
    	LinuxOptionsTable.put("www-server", new Integer(72));
    	LinuxOptionsTable.put("finger-server", new Integer(73));
    	LinuxOptionsTable.put("irc-server", new Integer(74));
    	LinuxOptionsTable.put("streettalk-server", new Integer(75));
    	LinuxOptionsTable.put("streettalk-directory-assistance-server", new Integer(76));
    	LinuxOptionsTable.put("slp-directory-agent",new Integer(78));
    	LinuxOptionsTable.put("slp-service-scope",new Integer(79));
    	LinuxOptionsTable.put("agent.circuit-id",new Integer(8201));
    	LinuxOptionsTable.put("agent.remote-id",new Integer(8202));
    	LinuxOptionsTable.put("agent.DOCSIS-device-class",new Integer(8204));
    	LinuxOptionsTable.put("agent.link-selection",new Integer(8205));
    	LinuxOptionsTable.put("nds-servers",new Integer(85));
    	LinuxOptionsTable.put("nds-tree-name",new Integer(86));
    	LinuxOptionsTable.put("nds-context",new Integer(87));
    	LinuxOptionsTable.put("bcms-controller-names",new Integer(88));
    	LinuxOptionsTable.put("bcms-controller-address",new Integer(89));
    	LinuxOptionsTable.put("netinfo-server-address",new Integer(112));
    	LinuxOptionsTable.put("netinfo-server-tag",new Integer(113));
    	LinuxOptionsTable.put("default-url",new Integer(114));
    	LinuxOptionsTable.put("domain-search",new Integer(119));
        LinuxOptionsTable.put("agent.docsis-device-class",new Integer(8204));
    }


    
    
    public LinuxDHCPOptions() {
		super();
	}

	/**
	 * Keeps a reference to the caller's array without copying it, and defers parsing until the
	 * first accessor call.
	 */
	public LinuxDHCPOptions(String[] bootData) {
		super();
		this.data = bootData;
	}
	
	/**
	 * Allocates the array before the null-data check, so an instance without data ends up with an
	 * empty but non-null array. Allocating first also means the setOption/delOption calls made
	 * below find optionsData non-null and do not re-enter this method.
	 */
	private void initialize() {
		optionsData = new LinuxOption[255];
		CustomOptions customOptions = LinuxDHCPOptionUtil.getCustomOptions();
		if(data == null){
			return ;
		}
		String optionvalue = "";
		Option optionObj = null;
		int mandatory = 0;

		int datalength = data.length;
		for(int i=0;i<datalength;i++) {
			String temp = data[i];
			optionvalue = "";
			StringTokenizer nameTokenizer = new StringTokenizer(temp);
			// The first whitespace-delimited token is the option name; an entry with no tokens
			// makes nextToken throw NoSuchElementException.
			String optionName = nameTokenizer.nextToken();
			if((Integer)LinuxOptionsTable.get(optionName) != null) {
					int optionTag = ((Integer)(LinuxOptionsTable.get(optionName)));
			    // policy-filter (21) and static-routes (33) keep the whole rest of the line
			    if( optionTag == 21 ||
	   					optionTag == 33 ) {
						int optionSyntax = LinuxDHCPOptionUtil.getDefaultDHCPOptionSyntax(optionTag);
	   					 optionvalue = temp.substring(optionName.length()+1);
	   					 optionsData[optionTag] = new LinuxOption(optionTag, optionName, optionSyntax, 
	   					 		optionvalue);
	   			 			continue;
						}
			}
			//find if "code" is present in the string. 
			//If yes then it is custom option, else not
			StringTokenizer testForCustom = new StringTokenizer(temp);
			// Lines with at least five tokens that contain both "code" and "=" are treated as
			// custom option declarations and produce no option here; their tags are resolved
			// through the CustomOptions lookup instead.
			if((testForCustom.countTokens() >= 5) && (temp.indexOf("code") != -1 && temp.indexOf('=') != -1))
				continue;
				StringTokenizer tokenizer = new StringTokenizer(temp);
				optionName = tokenizer.nextToken();
				int optionTag;
				int optionSyntax;

				if(LinuxOptionsTable.get(optionName) != null) {
					optionTag = ((Integer)(LinuxOptionsTable.get(optionName)));
					optionSyntax = LinuxDHCPOptionUtil.getDefaultDHCPOptionSyntax(optionTag);
				}
				else {
					// -1 means the name is in neither the built-in table nor the custom list, so
					// the line is dropped.
					if(customOptions.getCustomOptionTag(optionName) != -1 )
						optionTag = customOptions.getCustomOptionTag(optionName);
					else
					continue;
					optionSyntax = customOptions.getDHCPOptionSyntax(optionTag);
				}
				// slp-directory-agent: mandatory flag followed by a comma separated list
				if(optionTag == 78) {
					// Expects exactly two more tokens, a mandatory flag and a comma-separated list
					// with no spaces; any further tokens are ignored.
					String Mandatory = tokenizer.nextToken();
					optionvalue = tokenizer .nextToken();
					StringTokenizer tokenizer78 = new StringTokenizer(optionvalue,",");
					Vector vec78 = new Vector();
					while(tokenizer78.hasMoreTokens()){
						vec78.add(tokenizer78.nextElement());
					}
					optionsData[optionTag] = new LinuxOption(optionTag, optionName, optionSyntax, vec78);
					// Only the exact string "true" sets the flag; anything else clears it.
					if(Mandatory.equals("true"))
						optionsData[optionTag].mandatory = 1;
					else
						optionsData[optionTag].mandatory = 0;

        		}
				else
				// slp-service-scope: mandatory flag followed by a quoted, comma separated list
				if(optionTag == 79) {
					String Mandatory = tokenizer.nextToken();
					while(tokenizer.hasMoreTokens()){
						optionvalue += tokenizer.nextToken() + " ";
					}
					// Joining the tokens leaves one trailing space, and this strips the first
					// character plus the last two. For example, a remainder of "a,b" written with
					// its quotes becomes the six-character string of quote, a, comma, b, quote,
					// space, and substring(1, 4) yields a,b.
					optionvalue = optionvalue.substring(1, optionvalue.length()-2);
					StringTokenizer tokenizer79 = new StringTokenizer(optionvalue,",");
					Vector vec79 = new Vector();
					while(tokenizer79.hasMoreTokens()){
						vec79.add(tokenizer79.nextElement());
					}
					optionsData[optionTag] = new LinuxOption(optionTag, optionName, optionSyntax, vec79);
					if(Mandatory.equals("true"))
						optionsData[optionTag].mandatory = 1;
					else
						optionsData[optionTag].mandatory = 0;
        		}
				else
					{
				optionvalue = "";
				optionvalue = temp.substring(temp.indexOf(' ')+1);
				// NWIP sub-options are collected into option 63
				if(optionTag > 6300 && optionTag < 6312) {
					if(optionsData[63] == null) {
						LinuxOption63 option63 = new LinuxOption63();
						LinuxOption option = new LinuxOption(63, null ,13, option63);
						this.setOption(63 ,option);
						 }
					LinuxOption63 option63 = (LinuxOption63)optionsData[63].getDataObject();
					// Converts the composite code to the sub-option number, e.g. 6309 becomes
					// sub-option 9.
					int subTag = optionTag - 6300;
					option63.setOption(subTag,optionvalue);
					// Replaces slot 63 with a fresh LinuxOption wrapping the same sub-option
					// holder, so the stored option always reflects the accumulated sub-options.
					this.delOption(63);
					LinuxOption option = new LinuxOption(63, null ,13, option63);
					this.setOption(63, option);
				}
				// relay agent sub-options are collected into option 82
				else if(optionTag > 8200 && optionTag < 8206) {
					if(optionsData[82] == null) {
						LinuxOption82 option82 = new LinuxOption82();
						LinuxOption option = new LinuxOption(82, null ,36, option82);
						this.setOption(82,option);
						 }
					LinuxOption82 option82 = (LinuxOption82)optionsData[82].getDataObject();
					// 8204 becomes sub-option 4 of option 82, matching the range 1–5 that
					// getStringArray walks.
					int subTag = optionTag - 8200;
					option82.setOption(subTag,optionvalue);
					this.delOption(82);
					LinuxOption option = new LinuxOption(82, null ,36, option82);
					this.setOption(82, option);
				}
				else {
					optionsData[optionTag] = new LinuxOption(optionTag, optionName, optionSyntax, 
											optionvalue);
				}
			}
		}
		// Dropping the raw lines means a later initialize() call, if optionsData were reset, would
		// yield an empty set rather than reparse.
		data=null;
		return ;
	}
	
	
	
	/**
	 * Output is ordered by tag, not by the original line order. Composite options 63 and 82 expand
	 * into one line per present sub-option. Returns null when no option is set.
	 */
	public String[] getStringArray() {
		if(this.optionsData == null)
			this.initialize();
			Vector data = new Vector();
		  	for(int i=0;i < optionsData.length;i++) {
		   		if(this.optionsData[i] != null) {
		   			if(i == 63) {
		   				LinuxOption63 option63 = (LinuxOption63)optionsData[i].getDataObject();
		   				// Emits only NWIP sub-options 5 through 11, which are the ones the name
		   				// table can produce.
		   				for(int j=5; j<= 11; j++)
		   					if(option63.getOption(j) != null)
		   						data.add(option63.getOption(j).getString());
		   				}
					else
                      if(i == 82) {
                         LinuxOption82 option82 = (LinuxOption82)optionsData[i].getDataObject();
                         // Sub-option 3 is skipped, and the name table assigns no code 8203
                         // either.
                         for(int j=1;j<= 5; j++) {
                             if(j !=3 )
                                 if(option82.getOption(j) != null)
	                                 data.add(option82.getOption(j).getString());
	                          }
                         }

		   			else
					data.add(optionsData[i].getString());

		   		}
		   	}
		   	int size = data.size();
		   	String StringArray[] = null;
	   		// Leaves the result null instead of a zero-length array when nothing was collected.
	   		if(size != 0)
	   			StringArray = new String[size];
			for(int i=0;i < size;i++) {
			StringArray[i] = (String)data.elementAt(i);
			}
		return StringArray;
	}
	
	
	
	/**
	 * Retrieve an Option object given the option tag id
	 *
	 * @param   optionTag
	 * 
	 * @return  Option
	 */
	public LinuxOption getOption(int optionTag)
	{
		// Tags outside 1–254 return null without triggering parsing.
		if(optionTag<1 || optionTag > 254)
			return null;
		if(optionsData ==  null)
			this.initialize();
		return  optionsData[optionTag];
	}


	/**
	 * Stores the option under the tag it carries itself.
	 */
	public void setOption(LinuxOption option) {
		setOption(option.getOptionTag(),option);
	}


	/**
	 * Out-of-range tags are ignored silently, so composite codes such as 6305 cannot be stored
	 * directly.
	 */
	public void setOption(int optionTag, LinuxOption option) {
		if(optionTag<1 || optionTag > 254)
			return ;
		if(optionsData == null)
			this.initialize();
		optionsData[optionTag]=option;
	}


	/**
	 * Clears the slot after making sure parsing has happened, so a later getStringArray() does not
	 * bring the option back.
	 */
	public void delOption(int optionTag) {
		if(optionsData == null)
			this.initialize();
		optionsData[optionTag]=null;
	}


	/**
	 * Compares the serialized forms line by line. Because both sides are emitted in tag order, two
	 * sets parsed from differently ordered lines still compare equal. Two empty sets (both arrays
	 * null) are equal. As an overload taking LinuxDHCPOptions, it is not what Object-typed callers
	 * such as collections invoke.
	 */
	public boolean equals(LinuxDHCPOptions obj2) {
  		if(obj2 == null)
  			return false;
  		if(optionsData == null)
  			this.initialize();
  		String[] data1 = this.getStringArray();
  		String[] data2 = null;
  		if(obj2 != null)
  			data2 = obj2.getStringArray();
  		boolean result = true;

  		if(data1 != null) {
  			if(data2 != null){
  				if(data1.length != data2.length)
  					return false;
  				else {
  					for(int i=0;i<data1.length;i++) {
  						if(data1[i] == null ? data2[i] != null : !data1[i].equals(data2[i]))
  							return false;
  					}
  				}
  			}
  			else
  				return false;
  		}else
  			if(data2 != null)
  				return false;

  		return result;
  }  

  /**
   * Counts output lines rather than options: an option 63 holding three sub-options counts as
   * three.
   */
  public int size() {
  	String array[] = getStringArray();
  	return array == null ? 0 : array.length;
  }

    /**
     * Builds the copy from the serialized lines, so it reparses independently on first access and
     * shares no LinuxOption objects with this instance.
     */
    public Object clone()
    {
       if(optionsData == null)
       {
     		this.initialize();
     	}
        return new LinuxDHCPOptions(this.getStringArray());
    }

}
