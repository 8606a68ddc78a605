/*
 * A button that paints a filled triangle pointing left, right, up or down over the normal button
 * face, plus an edge style chosen by shape. paint lets JButton draw first, then adds the edge
 * lines, shifts the graphics origin one pixel for the flat and down shapes, and calls drawArrow.
 * drawArrow fits the triangle into a square centered in the button. setShape and setDirection
 * repaint at once, and getState reads the pressed flag from the button model.
 */
package com.novell.dnip.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;

import javax.swing.ButtonModel;

/**
// A class to model an arrow button, drawing the arrow graphic
// on top of the button.  The arrow can be set to the 4 cardinal directions
// and the surrounding button can be set to appear up, flat, down.
*/

public class DnipArrowButton extends DnipButton
{
	public static final int ARROW_LEFT      = 1;
	public static final int ARROW_RIGHT     = 2;
	public static final int ARROW_UP        = 3;
	public static final int ARROW_DOWN      = 4;

	public static final int SHAPE_UP        = 1;
	public static final int SHAPE_FLAT      = 2;
	public static final int SHAPE_DOWN      = 3;

	public static final int BUTTON_UP       = 1;
	public static final int BUTTON_DOWN     = 2;

	/**
	 * Pixels of padding kept between the inner rectangle and the arrow on every side.
	 */
	protected int indent;
	protected int orientation;
	protected int shape;
	protected int curState;

	public DnipArrowButton()
	{
		this(ARROW_LEFT);
	}

	public DnipArrowButton(int direction)
	{
		orientation = direction;
		shape = SHAPE_UP;
		indent = 2;
		setBackground(SystemColor.control);
	}

	public void paint(Graphics gr)
	{
		super.paint(gr);

		Dimension dim = size();
		// The arrow area starts one pixel inside the button's edge on each side.
		Rectangle rect = new Rectangle(1, 1, dim.width - 2, dim.height - 2 );
		int x = 0, y = 0;

		switch (shape)
		{
		case SHAPE_UP:
			gr.setColor(Color.black);
			gr.drawLine(0, dim.height - 1, dim.width - 1, dim.height - 1);
			gr.drawLine(dim.width - 1, dim.height - 1, dim.width - 1, 0);
			break;
		case SHAPE_FLAT:
			x = 1; y = 1;
			gr.setColor(Color.black);
			gr.drawRect( 0, 0, dim.width - 1, dim.height - 1);
			break;
		case SHAPE_DOWN:
			x = 1; y = 1;
			gr.setColor(Color.gray);
			gr.drawLine(0, 0, dim.width, dim.height);
			break;
		}
		if(gr != null)
		{
			// The offset is undone afterward so that later drawing with this Graphics is not
			// shifted.
			gr.translate (x, y);
			drawArrow(gr, rect);
			gr.translate( -x, -y);
		}
	}

	private void drawArrow(Graphics gr, Rectangle rect)
	{
		Rectangle fRect = new Rectangle(rect.x, rect.y, rect.width, rect.height);
		fRect.x     += indent;
		fRect.width  -= 2 * indent;
		fRect.y      += indent;
		fRect.height -= 2 * indent;
		gr.setColor(getForeground());

		// Example: a 20x16 button gives an arrow area at (3,3) of 14x10. That makes side 10, midV
		// 8, top 3, bottom 13, midH 10, left 5 and right 15, so a left arrow has points (5,8),
		// (15,3) and (15,13).
		int side = Math.min(fRect.width, fRect.height);
		int x[]=new int[3];
		int y[]=new int[3];

		int midV = fRect.y + fRect.height/2;
		int top = midV-side/2;
		int bottom = midV+side/2;

		int midH = fRect.x + fRect.width/2;
		int left = midH-side/2;
		int right = midH+side/2;

		switch (orientation)
		{
			case ARROW_LEFT:
				y[0] = midV;
				y[1] = top;
				y[2] = bottom;

				x[0] = left;
				x[2] = right;
				x[1] = right;
				break;
			case ARROW_RIGHT:
				y[0] = midV;
				y[1] = top;
				y[2] = bottom;

				x[0] = right;
				x[2] = left;
				x[1] = left;
				break;

			case ARROW_UP:
				// Up and down arrows are stretched a few pixels past the square, which widens the
				// base and lengthens the point.
				y[0] = top-2;
				y[1] = y[2] = bottom+1;

				x[0] = midH;
				x[1] = right+3;
				x[2] = left-3;
				break;

			case ARROW_DOWN:
				y[0] = bottom+1;
				y[1] = y[2] = top-1;

				x[0] = midH;
				x[1] = right+2;
				x[2] = left-2;
				break;
		}

		if(isEnabled())
		{
			gr.fillPolygon(x, y, 3);
		}
		else
		{
			// A disabled arrow is drawn twice: first a highlight copy one pixel down and right,
			// then a shadow copy at the original spot, which gives an etched look.
			int index;
			for(index = 0; index < 3; ++index)
			{
				++x[index]; ++y[index];
			}
			gr.setColor(SystemColor.controlLtHighlight);
			gr.fillPolygon(x, y, 3);

			for(index = 0; index < 3; ++index)
			{
				--x[index]; --y[index];
			}
			gr.setColor(SystemColor.controlShadow);
			gr.fillPolygon(x, y, 3);
		}
	}

	public Dimension getPreferredSize()
	{
		Dimension dim = super.getPreferredSize();
		dim.width += 7;
		dim.height+= 7;
		return dim;
	}

	public Dimension getMinimumSize()
	{
		Dimension dim = super.getPreferredSize();
		dim.width += 3;
		dim.height+= 3;
		return dim;
	}

	public void setShape(int s)
	{
		shape = s;
		repaint();
	}

	public int getShape()
	{
		return shape;
	}

	public void setDirection(int direction)
	{
		orientation = direction;
		repaint();
	}

	public int getDirection()
	{
		return orientation;
	}

	public int getState()
	{
		ButtonModel bm = getModel();
		if(bm.isPressed() == true)
		{
			curState = BUTTON_DOWN;
		}
		else
		{
			curState = BUTTON_UP;
		}
		return (curState);
	}
}
