package com.novell.dnip.dbaccess;

/**
 * Base class of the exceptions that the DNIP data access layer throws.
 */
public class DNIPException extends Exception
{
    public DNIPException()
    {
        super();
    }

    public DNIPException(String s)
    {
        super(s);
    }
}
