/*
 * Records the start time at construction and prints the elapsed milliseconds followed by the
 * title.
 */
package com.novell.dnip.auditReports;

/** Measures and prints the elapsed time since construction.
 */ 

public class Stats {
   long begin;
   long end = 0;
   String title;

   public Stats(String title) {
      this.title = title;
      begin = System.currentTimeMillis();
   }
   
   public void print() {
      // end is fixed on the first call, so later prints repeat the same elapsed time.
      if (end == 0)
         end = System.currentTimeMillis();
      System.out.println("STATS : elapsedTime (" + (end - begin) + ")ms.\t"
                         + title);
   }
}
