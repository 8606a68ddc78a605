package com.novell.dnip.util;

public interface FieldCheckingModel
{
    /*
    Show Error message.
    */
    abstract void showErrorMessage(int nError);

    /*
    Get Error message.
    */
    abstract String getErrorMessage(int errCode);

    /**
     * FieldChecking returns its error codes, where SUCCESS (0) means valid.
     */
    abstract int checkError(String text);
}
