package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.SummaryObject;
import com.novell.dnip.util.DNIPCaseInsensitiveStringSortTool;
import com.novell.dnip.util.DNIPQuickSort;
import com.novell.dnip.util.DNIPSortTool;

import java.util.Vector;

/**
 * This class sorts lists of DNIP summary objects and names.
 */
public class SortSummaryObj
{
    private static DNIPQuickSort qSort = new DNIPQuickSort();

    /**
     * Default constructor.
     */
    public SortSummaryObj()
    {
    }//end of SortSummaryObj

    /**
     * Returns a new Vector with the summary objects sorted by their natural order.
     */
    public static Vector sortObjects(Vector sumsList)
    {
        // Null or empty input yields a new empty Vector, never null.
        if ((sumsList == null) || (sumsList.size() == 0))
            return new Vector();

        // sort data
        SummaryObject[] summaryElems = new SummaryObject[sumsList.size()];
        // Sorting works on a copied array, so the caller's Vector keeps its order.
        sumsList.copyInto(summaryElems);
        DNIPSortTool sTool = new DNIPSortTool()
        {
            public int compare(Object x1, Object x2)
            {
                // Every element must be a SummaryObject, or the cast throws ClassCastException.
                return ((SummaryObject)x1).compareTo((SummaryObject)x2);
            }
        };
        qSort.sort(summaryElems, sTool);

        Vector newVect = new Vector(summaryElems.length);
        for (int i = 0; i < summaryElems.length; i++)
            newVect.addElement(summaryElems[i]);
        return newVect;
    }

    /**
     * Sorts the given array in place, ignoring case.
     */
    public static void sortStringArrayObjects(String[] names)
    {
        // sort data
        qSort.sort(names, new DNIPCaseInsensitiveStringSortTool());
    }
}
