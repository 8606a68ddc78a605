/*
 * Holds one search hit, an object's DN and its base class; toString joins them as "DN:baseClass"
 * for printing.
 */
package com.novell.dnip.utility;

public class DNIPSearchResult {

	String objectDN;
	String objectBaseClass;

	public DNIPSearchResult(String objDN, String baseClass) {

		this.objectDN = objDN;
		this.objectBaseClass = baseClass;
	}

	public String getObjectDN() {

		return this.objectDN;
	}

	public String getObjectBaseClass() {

		return this.objectBaseClass;
	}

	public String toString() {

		return new StringBuffer(objectDN).append(":").append(objectBaseClass)
				.toString();
	}
}
