package com.novell.dnip.util;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;

public class IntTextField extends FieldChecking 
{
	static final char MINUS_SIGN ='-';

	static final int MINS = 1;
	static final int HOURS = 2;
	static final int DAYS = 3;
	static final int SECS = 4; 

	long min_mins = 0;
	long max_mins = 59;
	
	long min_secs = 0;
	long max_secs = 59;
	
	long min_hrs = 0;
	long max_hrs = 23;

	double min = -Double.MAX_VALUE;
	double max = Double.MAX_VALUE;
	boolean longFlag = false;
	boolean doubleFlag = false;
	
	public IntTextField()
	{
		super(); 
		addKeyListener(new KeyEventHandler());		
	}	

	public IntTextField(boolean flag)
	{
		super(); 
		addKeyListener(new KeyEventHandler());		
		longFlag = flag;
		if (longFlag)
		{
			min = Long.MIN_VALUE;
			max = Long.MAX_VALUE;	
		}
	}	
	
	public IntTextField(String initialValue)
	{
		super(initialValue); 
		addKeyListener(new KeyEventHandler());		
	}	

	public IntTextField(String initialValue, int cols)
	{
		super(initialValue, cols);
		addKeyListener(new KeyEventHandler());
	}	

	public IntTextField(int initialValue, int cols)
	{
		super(String.valueOf(initialValue), cols); 
		addKeyListener(new KeyEventHandler());		
	}	

	public IntTextField(long initialValue, int cols)	
	{
		super(String.valueOf(initialValue), cols); 
		addKeyListener(new KeyEventHandler());		
	}	
	
	public IntTextField(int cols)
	{
		super(cols); 
		addKeyListener(new KeyEventHandler());		
	}	

	public void setFlag (boolean lFlag)
	{
		longFlag = lFlag;
	}	

	public boolean getFlag ()
	{
		return (longFlag);
	}	

	public void setRange (int min, int max)
	{
		this.min = min;
		this.max = max;
	}

	public void setRange (long min, long max)
	{
		longFlag = true;
		this.min = min;
		this.max = max;
	}

	public void setRange (double min, double max)
	{
		doubleFlag = true;
		this.min = min;
		this.max = max;
	}
	
	public int getIntValue()
	{
		double l;
		try
		{
			l = Double.parseDouble(getText());
			if ((l >= min) && (l <= max))
			{
				return ((int)l);
			}
		}
		catch (Exception npe)
		{
		}
		return (0);
	}

	public long getLongValue()
	{
		double l;
		try
		{
			l = Double.parseDouble(getText());
			if ((l >= min) && (l <= max))
			{
				return ((long)l);
			}
		}
		catch (Exception npe)
		{
		}
		return (0);
	}

	public double getdoubleValue()
	{
		try
		{
			double l = Double.parseDouble(getText());
			if ((l >= min) && (l <= max))
			{
				return (l);
			}
			return (0.0);
		}
		catch (Exception npe)
		{
		}
		return (0.0);
	}

	public String getErrorMessage (int errCode)
	{
		Object arguments[] = new Object[2];
		switch (errCode)
		{
			case 1:  
			return (DNIPResources.getDnipString("E0100"));
			
			case 2:
			if (doubleFlag)
			{
				arguments[0] = Double.toString(min);
				arguments[1] = Double.toString(max);
				return (MessageFormat.format(DNIPResources.getDnipString("E0122"), arguments));
			}
			else if (longFlag)
			{
				arguments[0] = Long.toString ((long)min);
				arguments[1] = Long.toString ((long)max);
				return (MessageFormat.format(DNIPResources.getDnipString("E0122"), arguments));
			}
			else
			{
				arguments[0] = Integer.toString ((int)min);
				arguments[1] = Integer.toString ((int)max);
				return (MessageFormat.format(DNIPResources.getDnipString("E0122"), arguments));
			}

			case 3:
			return (DNIPResources.getDnipString("E0126"));

			case 4:
			return (DNIPResources.getDnipString("EDNS400"));
		}
		return "";
	}
	
	public String getErrorMessageDate (int errCode, int factor)
	{
		Object arguments1[] = new Object[2];
		Object arguments[] = new Object[1];
		switch (errCode)
		{
			case 1:  
			return (DNIPResources.getDnipString("E0100"));
			
			case 2:
			if (longFlag)
			{
				if (factor == HOURS)
				{
					arguments1[0] = Long.toString ((int)min_hrs);
					arguments1[1] = Long.toString ((int)max_hrs);
					return (MessageFormat.format(DNIPResources.getDnipString("E0122"), arguments1));
				} 
				else if (factor == MINS)
				{
					arguments1[0] = Long.toString ((int)min_mins);
					arguments1[1] = Long.toString ((int)max_mins);
					return (MessageFormat.format(DNIPResources.getDnipString("E0122"), arguments1));
				} 
				else if (factor == SECS)
				{
					arguments1[0] = Integer.toString ((int)min_secs);
					arguments1[1] = Integer.toString ((int)max_secs);
					return (MessageFormat.format(DNIPResources.getDnipString("E0122"), arguments1));
				}
			}
			 else
			 {
				if (factor == HOURS)
				{
					arguments1[0] = Integer.toString ((int)min_hrs);
					arguments1[1] = Integer.toString ((int)max_hrs);
					return (MessageFormat.format(DNIPResources.getDnipString("E0122"), arguments1));
				}
				else if (factor == MINS)
				{
				
					arguments1[0] = Integer.toString ((int)min_mins);
					arguments1[1] = Integer.toString ((int)max_mins);
					return (MessageFormat.format(DNIPResources.getDnipString("E0122"), arguments1));
				} 
				else if (factor == SECS)
				{
					arguments1[0] = Integer.toString ((int)min_secs);
					arguments1[1] = Integer.toString ((int)max_secs);
					return (MessageFormat.format(DNIPResources.getDnipString("E0122"), arguments1));
				}
			}
			return (MessageFormat.format(DNIPResources.getDnipString("E0148"), arguments));

			case 3:
			return (DNIPResources.getDnipString("E0126"));

			case 4:
			return (DNIPResources.getDnipString("EDNS400"));
		}
		return "";
	}

	public int checkError(String text)
	{
		if (text == null || text.length() == 0)
			return (0);

		char arrayChar[] = text.toCharArray();
		
		for (int c = 0; c < arrayChar.length; c++)
		{
			if (!isCharValid(arrayChar[c]))
			{
				return (3); 
			}
		}

		try
		{
			double l = Double.parseDouble(text);
			if (l < min|| l > max)
			{
				return 2;
			}
		}
		catch (Exception e)
		{
			// a '-' after the first position makes the text unparsable
			int i = text.lastIndexOf(MINUS_SIGN);
			if (i>0)
			{
				return(3);
			} 
			else
			{
				return (2);
			}
		}	
		return (0);
	}
	
	public int checkErrorDate(String text, int factor)
	{
		if (text == null || text.length() == 0)
			return (0);

		char arrayChar[] = text.toCharArray();
		for (int c = 0; c < arrayChar.length; c++)
		{
			if (!isCharValid(arrayChar[c]))
			{
				return (3); 
			}
		}

		try
		{
			long l = Long.parseLong(text);
			
			// each factor also checks the ranges of the smaller units
			switch (factor)
			{
				case HOURS:
				if (l < min_hrs || l > max_hrs)
					return 2;
				case MINS:
				if (l < min_mins || l > max_mins)	
					return 2;
				case SECS:
				if (l < min_secs || l > max_secs)
					return 2;
				break;
				default:
				return (0);
			}
		}
		catch (Exception e)
		{
			// a '-' after the first position makes the text unparsable
			int i = text.lastIndexOf(MINUS_SIGN);
			if (i>0)
			{
				return(3);
			} 
			else
			{
				return (2);
			}
		}
		return (0);
	}

	// Prohibited Characters
	public boolean isCharValid(char c)
	{
		char ch = Character.toUpperCase(c);
		if( Character.isDigit(c) || c == MINUS_SIGN)
		{
			return true;
		}
		else if (c == '\u0016' || c == '\u0003' || c == '\u0018' )	// Ctrl+V, Ctrl+C, Ctrl+X
		{
			return true;
		}
		else
			return false;
		
	}
	
	class KeyEventHandler extends KeyAdapter
	{
		public void keyPressed(KeyEvent evt)
		{
			if (evt.isActionKey()) 
				return;

			char pressedChar=evt.getKeyChar();
			if (pressedChar != '\uffff' && pressedChar != '\b' && pressedChar != '\u007f' && pressedChar != '\n' && pressedChar != '\t' )
			{
				if (!isCharValid(pressedChar))
				{
					showErrorMessage(INVALID_CHARACTERS, evt);
				}
			}
		}
	}
}
