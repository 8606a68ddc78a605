/*
 * Summarises a DNS zone and orders zones so that one whose name carries the "[S] " duplicate
 * prefix sorts right after its unprefixed twin. The constructor normalises the display name,
 * converting in-addr.arpa names and dropping one leading backslash, then builds the key from the
 * name without the prefix, so both twins share a key. Both compareTo overloads order by key, then
 * by case-insensitive name with the prefix stripped, then unprefixed before prefixed.
 */
package com.novell.dnip.dbaccess;

public class SummaryZone extends SummaryObject
{
	protected String domain;
	protected Integer type;
	public static final String duplicateZonePrefix = "[S] ";
	public static final int duplicateZonePrefixLength = duplicateZonePrefix.length();

	public SummaryZone(String dn, String displayName, 
			String domainName, Integer zoneType)
	{
		super(dn, displayName);
		this.displayName = displayName;
		domain = domainName;
		type = zoneType;


		if (dataValid && (null != domainName) && (null != zoneType))
		{
			// For in-addr.arpa zones the prefix is set aside before conversion and put back
			// afterwards, so only the zone name itself is converted.
			if (DBConstant.ZONE_INARPA == zoneType.intValue())
			{
				if (this.displayName.startsWith(duplicateZonePrefix))
					this.displayName = duplicateZonePrefix+ InAddrArpaZoneNameToDisplayName(this.displayName.substring(duplicateZonePrefixLength));
				else
					this.displayName = InAddrArpaZoneNameToDisplayName(this.displayName);
			}
		}
		else
			dataValid = false;
		
		// The regex matches one literal backslash, so a name starting with a backslash loses just
		// that first backslash.
		if (this.displayName.startsWith("\\"))
		{
			String tmpDisplayName = this.displayName;
			tmpDisplayName = tmpDisplayName.replaceFirst("\\\\", "");
			this.displayName = tmpDisplayName;
		}
		
		String name = this.displayName;
		
		if(name.startsWith(duplicateZonePrefix))
		{
			name = name.substring(duplicateZonePrefixLength);
		}
		
		if (dataValid)
			key = generateKey(name);
	}

	@Override
	public int compareTo(SummaryObject ourSObject)
	{
		
		String name = this.displayName;
		String other = ourSObject.displayName;
		if (name.startsWith(duplicateZonePrefix))
		{
			name = name.substring(duplicateZonePrefixLength);
		}
		if (other.startsWith(duplicateZonePrefix))
		{
			other = other.substring(duplicateZonePrefixLength);
		}
		
		// Returns 1 whenever this key is larger or this stripped name sorts later; for example,
		// "[S] a.com" against "a.com" with equal keys and equal names gives 1.
		if (ourSObject != null && displayName != null)
		{
			if (key < ourSObject.key)
				return -1;
			else if (key == ourSObject.key)
			{
				int status = name.toUpperCase().compareTo(other.toUpperCase());
	
				if (status < 0)
					return -1;
				else if (status == 0)
				{
					if (displayName.startsWith(duplicateZonePrefix) && ourSObject.displayName.startsWith(duplicateZonePrefix))
					{
						return 0;
					}
					else if (displayName.startsWith(duplicateZonePrefix))
					{
						return 1;	// make duplicate zone come second
					}
					else if (ourSObject.displayName.startsWith(duplicateZonePrefix))
					{
						return -1;	// make duplicate zone come second
					}
					else
					{
						return 0;
					}
				}
			}
		}

		return 1; // this object > toCompareObject
	}

	@Override
	public int compareTo(long toCompareKey, String other)
	{
		String name = this.displayName;
		String otherName = other;
		
		if (name.startsWith(duplicateZonePrefix))
		{
			name = name.substring(duplicateZonePrefixLength);
		}
		if (otherName.startsWith(duplicateZonePrefix))
		{
			otherName = otherName.substring(duplicateZonePrefixLength);
		}
		

		// Same ordering as the object overload, with the other side's key and display name passed
		// in separately.
		if (other != null && displayName != null)
		{
			if (key < toCompareKey)
				return -1;
			else if (key == toCompareKey)
			{
				int status = name.toUpperCase().compareTo(otherName.toUpperCase());

				if (status < 0)
					return -1;
				else if (status == 0)
				{
					if (displayName.startsWith(duplicateZonePrefix) && other.startsWith(duplicateZonePrefix))
					{
						return 0;
					}
					else if (displayName.startsWith(duplicateZonePrefix))
					{
						return 1;	// make duplicate zone come second
					}
					else if (other.startsWith(duplicateZonePrefix))
					{
						return -1;	// make duplicate zone come second
					}
					else
					{
						return 0;
					}
				}
			}
		}

		return 1; // this object > toCompareObject
	}

	public String getDomain()
	{
		return domain;
	}
	public Integer getType()
	{
		return type;
	}
}
