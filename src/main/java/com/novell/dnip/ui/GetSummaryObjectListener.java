package com.novell.dnip.ui;

import java.util.Vector;

/**
 * This interface defines the methods needed for objects that want to
 * listen for the event generated when the getSummaryObjectList()
 * method is done with processing
 */
interface GetSummaryObjectListener
{

    /**
     * This method gets invoked when the getSummaryObjectList() method
     * is done running.
     * @param objectList The source of the event
     * @param summaryObjects The vector containing the list of summary objects
     */
    void getSummaryObjectComplete(Object objectList, Vector summaryObjects);

}
