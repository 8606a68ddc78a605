package com.novell.dnip.util;

/**
 * All output goes to System.out, and only while the shared static debugFlag is true.
 */
public class DebugMsg
{

	/**
	 * Public and static: setting it from anywhere turns every message on or off.
	 */
	public static boolean   debugFlag = false;

	/**
	*  Prints a Object
	*/
	public static void print (Object val)
	{
		if (debugFlag)
		{
			System.out.print (val);
		}
	}

	/**
	 *  Prints a boolean
	*/
	public static void print (boolean val)
	{
		if (debugFlag)
		{
			System.out.print (val);
		}
	}

	/**
	 *  Prints a char
	*/
	public static void print (char val)
	{
		if (debugFlag)
		{
			System.out.print (val);
		}
	}

	/**
	 *  Prints a char array.
	*/
	public static void print (char[] val)
	{
		// Characters are printed one by one. A null array throws only while debugFlag is set.
		if (debugFlag)
		{
			for (int index = 0; index < val.length; index++)
			{
				System.out.print(val[index]);
			}
		}
	}

	/**
	 *  Prints a int.
	*/
	public static void print (int val)
	{
		if (debugFlag)
		{
			System.out.print (val);
		}
	}

	/**
	 *  Prints a long.
	 */
	public static void print (long val)
	{
		if (debugFlag)
		{
			System.out.print (val);
		}
	}

	/**
	*  Prints a float.
	 */
	public static void print (float val)
	{
		if (debugFlag)
		{
			System.out.print (val);
		}
	}

	/**
	*  Prints a double.
		*/
		public static void print (double val)
	{
		if (debugFlag)
		{
			System.out.print ( val);
		}
	}

	/**
	*  Prints a String.
	 */
	public static void print (String val )
	{
		if (debugFlag)
		{
			System.out.print (val);
		}
	}

	/**
	*  Prints a Object and then terminate the line
	*/
	public static void println (Object val)
	{
		if (debugFlag)
		{
			System.out.println (val);
		}
	}

	/**
	 *  Prints a boolean and then terminate the line
	*/
	public static void println (boolean val)
	{
		if (debugFlag)
		{
			System.out.println (val);
		}
	}

	/**
	 *  Prints a int and then terminate the line.
	*/
	public static void println (int val)
	{
		if (debugFlag)
			System.out.println (val);
	}

	/**
	 *  Prints a long and then terminate the line.
	 */
	public static void println (long val)
	{
		if (debugFlag)
		{
			System.out.println (val);
		}
	}

	/**
	*  Prints a float and then terminate the line.
	 */
	public static void println (float val)
	{
		if (debugFlag)
		{
			System.out.println (val);
		}
	}

	/**
	*  Prints a double and then terminate the line.
		*/
		public static void println (double val)
	{
		if (debugFlag)
		{
			System.out.println ( val);
		}
	}

	/**
	*  Prints a String and then terminate the line.
	 */
	public static void println (String val )
	{
		if (debugFlag)
		{
			System.out.println(val);
		}
	}

	/**
	*  Terminate the line.
	 */
	public static void println ()
	{
		// Emits a bare line separator when enabled.
		if (debugFlag)
		{
			System.out.println ();
		}
	}
}
