/*
 * Draws label text over several lines on an AWT Canvas, leaving the split into lines and their
 * pixel widths to the DNIPParseString held in myPS. The setters pass the label, font and margin
 * width on to myPS and ask for a repaint. addNotify must run before painting gives sensible
 * output, because it records the font's line height and ascent and gives myPS its font metrics and
 * size. paint then stacks the lines from myPS, centred vertically, each placed by the alignment.
 */
package com.novell.dnip.util;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A label which draws a string of text on several lines, as split by
 * DNIPParseString.  The lines are centered vertically and aligned
 * horizontally to the left, center or right within the margins.
 */

public class DNIPMultiLineLabel extends Canvas 
{
	/**
	 * Alignment codes read by paint; any value other than LEFT or RIGHT draws centred.
	 */
	public static final int LEFT = 0;
	public static final int CENTER = 1;
	public static final int RIGHT = 2;
	
	protected int margin_width;
	protected int margin_height;
	/**
	 * Both stay zero until addNotify sets them from the current font.
	 */
	protected int line_height;
	protected int line_ascent;
	protected int alignment = LEFT;
	
	DNIPParseString myPS;
	
	public DNIPMultiLineLabel(String label,
							   int margin_width,
							   int margin_height,
							   int alignment)
	{
		myPS = new DNIPParseString(label, margin_width);
		this.margin_width = margin_width;
		this.margin_height = margin_height;
		this.alignment = alignment;
		setBackground(Color.lightGray);
	}
	
	public DNIPMultiLineLabel(String label, int margin_width, int margin_height)
	{
		this(label, margin_width, margin_height, LEFT);
	}
	
	public DNIPMultiLineLabel(String label, int alignment)
	{
		this(label, 10, 10, alignment);
	}
	
	public DNIPMultiLineLabel(String label)
	{
		this(label, 10, 10, LEFT);
	}
	
	public void setLabel(String label)
	{
		myPS.setLabel(label);
		repaint();
	}
	
	public void setFont(Font f)
	{
		super.setFont(f);
		// myPS measures lines with these metrics, so it must get the metrics of the new font.
		myPS.setFontMetrics(getFontMetrics(f));
 		repaint();
	}
	
	public void setForeground(Color c)
	{
		super.setForeground(c);
		repaint();
	}
	
	public void setAlignment(int alignment)
	{
		this.alignment = alignment;
		repaint();
	}
	
	public void setMarginWidth(int mw)
	{
		margin_width = mw;
		myPS.setMarginWidth(mw);
		repaint();
	}
	
	public void setMarginHeight(int mh)
	{
		margin_height = mh;
		repaint();
	}
	
	public int getAlignment()
	{
		return alignment;
	}
	
	public int getMarginWidth()
	{
		return margin_width;
	}
	
	public int getMarginHeight()
	{
		return margin_height;
	}
	
	/**
	 * Overridden method calculates line height, ascent, and so forth
	 * so that the label can be smartly formatted.
	 */
	public void addNotify()
	{
		super.addNotify();
		
		Font f = getFont();
		FontMetrics fm = getFontMetrics(f);
		
		myPS.setFontMetrics(fm);
		
		line_height = fm.getHeight();
		line_ascent = fm.getAscent();
		
		//Ensure there's always a size
		Dimension d = new Dimension(0, 0);
		// A component that has no size yet gets 300 by 40, so myPS is given a non-empty area.
		if(size().equals(d))
			setSize(300, 40);
		
		myPS.setSize(size());
	}
	
	public void setBounds(int x, int y, int width, int height)
	{
		super.setBounds(x, y, width, height);
	}
	
	public Dimension getPreferredSize()
	{
		int mw = myPS.getMaxWidth();
		int num = myPS.getNumLines();
			
		return new Dimension( (mw + 2*margin_width), (num*line_height+2*margin_height));
	}
	
	public Dimension getMinimumSize()
	{
		myPS.getMaxWidth();
		myPS.getNumLines();
		
		return super.getMinimumSize();
	}
	
	public void paint(Graphics g)
	{	
		Dimension d = size();
		myPS.setSize(d);
		int num_lines = myPS.getNumLines();
		String[] lines = myPS.getLines();
		int[] line_widths = myPS.getWidths();
		int x, y;
		int i;
		
		// drawString takes a baseline, so the ascent is added to the top of the centred block.
		// With height 65, 3 lines of 15 and ascent 12, y starts at 12 + 10 = 22.
		y = line_ascent + (d.height - num_lines*line_height)/2;
		for(i=0; i<num_lines; i++, y+=line_height)
		{
			switch(alignment)
			{
			case LEFT: x = margin_width;
				break;
			// The right end of the line sits margin_width from the right edge, while the centred
			// case ignores the margins.
			case RIGHT: x = d.width - margin_width - line_widths[i];
				break;
			case CENTER:
			default: x = (d.width-line_widths[i])/2;
				break;
			}
			
			g.drawString(lines[i], x, y);
		}
	}
}
