package com.novell.dnip.dbaccess;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.naming.NamingException;

/**
 * This is the base class for all exceptions used in DB access package.
 */
public class DNIPDBAccessException extends DNIPException {
	/**
	 * the exception code
	 */
	protected int ccode; // error code

	/**
	 * the detail error message, it mayhave
	 * more details regarding the error or the exception
	 */
	protected String detail = null;

	/**
	 * the string rp[resentation of the stack trace
	 * or null if no stack trace is available
	 */
	protected String stackTrace = null;

	/**
	 * the string rp[resentation of the stack trace
	 * or null if no stack trace is available, of the
	 * root exception
	 */
	protected String rootStackTrace = null;
	
	/**
	 * Constructs an exception with the error code
	 * @param ccode - the error code
	 */
	public DNIPDBAccessException(int ccode) {
		// Without a message, detail stays null and toString shows only the code.
		super();
		this.ccode = ccode;
	}

	/**
	 * Constructs an exception with the error code
	 * @param ccode - the error code
	 * @param s - the message
	 */
	public DNIPDBAccessException(int ccode, String s) {
		// The detail is the same text as the exception message.
		super(s);
		this.detail = s;
		this.ccode = ccode;
	}

	/**
	 * Constructs an exception from an exception of type NamingException
	 * @param E - the NamingException exception
	 */
	public DNIPDBAccessException(NamingException E) {
		this(E, null);
	}

/** 
 * returns the stack trace as a string
 */
	protected String getStackTrace(Throwable E) {
		String stackTrace = null;
		StringWriter strWri = new StringWriter();
		PrintWriter pWri = new PrintWriter(strWri);
		// The trace is that of E, taken when this exception is built.
		E.printStackTrace(pWri);
		pWri.flush();
		stackTrace = strWri.getBuffer().toString();
		try {
			strWri.close();
		} catch (IOException ioe) {
		}
		return stackTrace;

	}

	/**
	 * Constructs an exception from an exception of type NamingException
	 * @param E - the NamingException exception
	 * @param s - the message
	 */	
	public DNIPDBAccessException(NamingException E, String s) {
		super(s);
		this.detail = s;
		// Naming failures always get codes of -1000 or below. -1000 remains for any
		// NamingException type not listed below.
		this.ccode = DNIPDBError.DBERR_GENERIC; // default error code for exception due to 
		                    // NamingException
		                    
		                    
		                             
		stackTrace = getStackTrace(E);
		// The root trace is kept only when E reports a root cause.
		Exception rootException = (Exception) E.getRootCause();
		if (rootException != null )
			rootStackTrace = getStackTrace(rootException);

		// This always holds, since ccode was just set to -1000.
		if (this.ccode == 0 || this.ccode== DNIPDBError.DBERR_GENERIC) {
			// Order matters because the first instanceof match wins. LinkLoopException and
			// MalformedLinkException extend LinkException, so they take -1009 from the earlier
			// branch.
			if(E instanceof javax.naming.AuthenticationException)
				this.ccode = DNIPDBError.DBERR_AUTH;
			else if(E instanceof javax.naming.AuthenticationNotSupportedException)
				this.ccode = DNIPDBError.DBERR_NO_AUTH_SUP;
			else if(E instanceof javax.naming.CannotProceedException)
				this.ccode = DNIPDBError.DBERR_PROCEED;
			else if(E instanceof javax.naming.CommunicationException)
				this.ccode = DNIPDBError.DBERR_COMM;
			else if(E instanceof javax.naming.ConfigurationException)
				this.ccode = DNIPDBError.DBERR_CONFIG;
			else if(E instanceof javax.naming.ContextNotEmptyException)
				this.ccode = DNIPDBError.DBERR_NON_EMPTY_CTX;
			else if(E instanceof javax.naming.InsufficientResourcesException)
				this.ccode = DNIPDBError.DBERR_RESOURCE;
			else if(E instanceof javax.naming.InvalidNameException)
				this.ccode = DNIPDBError.DBERR_NAME;
			else if(E instanceof javax.naming.LinkException)
				this.ccode = DNIPDBError.DBERR_LINK;
			else if(E instanceof javax.naming.LinkLoopException)
				this.ccode = DNIPDBError.DBERR_LINK_LOOP;
			else if(E instanceof javax.naming.MalformedLinkException)
				this.ccode = DNIPDBError.DBERR_LINK_FORM;
			else if(E instanceof javax.naming.NameAlreadyBoundException)
				this.ccode = DNIPDBError.DBERR_NAME_BOUND;
			else if(E instanceof javax.naming.NameNotFoundException)
				this.ccode = DNIPDBError.DBERR_NAME_NOT_FOUND;
			else if(E instanceof javax.naming.NoInitialContextException)
				this.ccode = DNIPDBError.DBERR_NO_INIT_CTX;
			else if(E instanceof javax.naming.NoPermissionException)
				this.ccode = DNIPDBError.DBERR_NO_RIGHTS;
			else if(E instanceof javax.naming.NotContextException)
				this.ccode = DNIPDBError.DBERR_NOT_CTX;
			else if(E instanceof javax.naming.OperationNotSupportedException)
				this.ccode = DNIPDBError.DBERR_NO_OP_SUP;
			else if(E instanceof javax.naming.PartialResultException)
				this.ccode = DNIPDBError.DBERR_PART_RESULT;
			else if(E instanceof javax.naming.ServiceUnavailableException)
				this.ccode = DNIPDBError.DBERR_NO_SERVICE;
			else if(E instanceof javax.naming.directory.AttributeInUseException)
				this.ccode = DNIPDBError.DBERR_ATTRIB_IN_USE;
			else if(E instanceof javax.naming.directory.AttributeModificationException)
				this.ccode = DNIPDBError.DBERR_ATTRIB_MOD;
			else if(E instanceof javax.naming.directory.InvalidAttributeIdentifierException)
				this.ccode = DNIPDBError.DBERR_INVALID_ATTRIB;
			else if(E instanceof javax.naming.directory.InvalidAttributeValueException)
				this.ccode = DNIPDBError.DBERR_INVALID_VALUE;
			else if(E instanceof javax.naming.directory.InvalidSearchFilterException)
				this.ccode = DNIPDBError.DBERR_INVALID_SRCH_FILT;
			else if(E instanceof javax.naming.directory.SchemaViolationException)
				this.ccode = -0x263;
			else if(E instanceof javax.naming.directory.NoSuchAttributeException)
				this.ccode = DNIPDBError.DBERR_NO_SUCH_ATTRIB;
		}
	}
	
	/**
	 * returns the messages associated with the exception
	 */
	public String getDetailMsg() {
		return this.detail;
	}

	/**
	 * returns the stack trace of the root exception
	 */
	public String getRootStackTrace() {
		return this.rootStackTrace;
	}

	/**
	 * returns the exception code associated with this
	 * exception
	 */
	public int getCCode() {
		return this.ccode;
	}

	/**
	 * returns the string representation of this exception
	 * formatted as follows :
	 *	[ccode, 0xeccode (hex)
	 * 		Detail: XXX error occurred
	 *		Stack Trace: 
	 *		XXX.Exception
	 *		at com.novell.......
	 *		.
     *		.
	 *		Root Exception Stack Trace: 
	 *		YYY.Exception
	 *		at com.novell.......
	 *		.
     *		.
	 */
	public String toString() {
		// The hex form is the two's complement of the code, so -1000 prints as 0xfffffc18.
		StringBuffer strBuf = new StringBuffer("[").append(this.ccode).append(
			", 0x").append(Integer.toHexString(this.ccode));
			
			if (   null != detail)
				strBuf.append("\nDetail: ").append(detail);
			
		if (null != stackTrace)
			strBuf.append("\nStack Trace:\n").append(stackTrace);

		if (null != rootStackTrace)    			
			strBuf.append("\nRoot Exception Stack Trace:\n").append (rootStackTrace);

		return strBuf.toString();
	}

	/**
	 * The handler runs on a new thread, so this returns at once. Separate calls have no fixed
	 * order.
	 */
	public void handleError() {
		DNIPNDSErrorHandler	ca = new DNIPNDSErrorHandler(this);
		Thread td = new Thread(ca);
		td.start();	}

	public void handleError(String errorString) {
		DNIPNDSErrorHandler	ca = new DNIPNDSErrorHandler(errorString);
		Thread td = new Thread(ca);
		td.start();	
	}


	
}
