package com.novell.dnip.utility;

import com.novell.dnip.dbaccess.DNIPDBAccessException;

import javax.naming.NamingException;

/**
 * Thrown when a schema attribute or class cannot be written. Carries the name of the schema
 * object, and the error code that DNIPDBAccessException gives the naming failure.
 */
public class SchemaExtensionException extends DNIPDBAccessException {
	String objectName;

	public SchemaExtensionException(String objectName, NamingException e) {
		super(e, objectName);
		this.objectName = objectName;
	}

	public String getObjectName() {
		return objectName;
	}
}
