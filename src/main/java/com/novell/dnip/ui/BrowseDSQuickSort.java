/*
 * Sorts an array of DSObject in place by DN, compared in upper case so names differing only in
 * case compare equal; callers read the result from arrayToSort. A quicksort uses the median of the
 * first, middle and last entries as its pivot.
 */
package com.novell.dnip.ui;

import com.novell.dnip.dbaccess.DSObject;

import java.io.Serializable;

/**
 * This class sorts DS objects by their DN, ignoring case.
 */
class BrowseDSQuickSort implements Serializable {
    public DSObject [] arrayToSort;		//Array of all the objects to be sorted

    public BrowseDSQuickSort (DSObject [] array) {	//Constructor
	arrayToSort = array;
    }

    public void swap (int index1, int index2) {		
	DSObject firstElement = arrayToSort [index1];
	arrayToSort [index1] = arrayToSort [index2];
	arrayToSort [index2] = firstElement;
    }

    public int getNumElems () {
	return arrayToSort.length;
    }
    
    public int compareTo (int index1, int index2) {
	// Example: "ou=b" and "OU=A" compare as "OU=B" and "OU=A", so the second sorts first.
	return arrayToSort[index1].getDN().toUpperCase().compareTo (arrayToSort[index2].getDN().toUpperCase());
    }

	/**
     * This method is used to sort the object using the quick sort algorithm.
     */
    public void sort () {
	int index, alreadySorted = 1;

	
	if (getNumElems() > 1) {
	    for (index = 0; index < (getNumElems() - 1); index++) {
		if (this.compareTo (index, index + 1) > 0) {
		    alreadySorted = 0;
		    break;
		}
	    }
	    quickSort (0, (getNumElems() - 1));
	}
    }


    private void quickSort (int first, int last) {
        int beg = first, mid = (first + last)/2, end = last;

        // These three compare-and-swap steps leave first, middle and last in order; for two or
        // three elements this alone finishes the range.
        if (last - first > 1 && this.compareTo(beg, mid) > 0)
            swap(beg, mid);

        if (this.compareTo(beg, end) > 0)
            swap(beg, end);


        if (last - first > 1 && this.compareTo(mid, end) > 0)
            swap(mid, end);

        if (last - first > 2) {
            int i, j, x;

            // The median moves to first + 1 as pivot x; the last entry, no smaller than it, stops
            // the upward scan.
            swap((first + last)/2, first + 1);

            i = first + 1;
            j = last;
            x = first + 1;

            while (true) {
                while (this.compareTo(++i, x) < 0) { }
                while (this.compareTo(--j, x) > 0) { }
                if (i >= j)
                    break;
                else
                    swap(i, j);
            }

            // The pivot goes to its final slot j, then each side is sorted recursively.
            swap(j, first + 1);
            quickSort(first, j-1);
            quickSort(j+1, last);
        }
    }
}
