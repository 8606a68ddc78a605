/*
 * Runs a one-shot delay on its own thread: start sleeps for the given milliseconds and then calls
 * SerialNumberUpdate.TimerExpired, while stop interrupts the sleep so that callback is skipped.
 */
package com.novell.dnip.ui;

class Timer implements Runnable
{
	Thread runner;
        long milliseconds;

        public Timer(long milliseconds) 
        { 
	    this.milliseconds = milliseconds;
        }

        public void start() 
	{
	    if (runner == null) 
	    {
		runner = new Thread(this);
		runner.start();
	    }
        }

        public void stop() 
	{
	    if(runner != null && runner.isAlive())
		runner.interrupt();
	    // Clearing runner is what lets a later start launch a new thread, because start does
	    // nothing while runner is set, even after its thread has finished.
	    runner = null;
        }
	
        public void run() 
	{
	    try
	    {
		Thread.sleep(milliseconds);
		SerialNumberUpdate.TimerExpired();
	    }
	    catch (InterruptedException e) { }
        }

	protected void finalize() throws Throwable
	{
	    if(runner != null)
		runner.interrupt();
	}
}
