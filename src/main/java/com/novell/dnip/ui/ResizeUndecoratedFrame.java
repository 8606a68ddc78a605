/*
 * Lets the user resize an undecorated DNSDHCP frame by dragging its edges. The constructor removes
 * the decoration, adds a 2-pixel white LineBorder, and registers one listener for both mouse and
 * motion events on the root pane. On every move or press, getResizer maps the pointer position to
 * one of nine shared stateless Resizer objects. A drag then asks that resizer to change the frame
 * bounds.
 */
package com.novell.dnip.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.MouseEvent;

import javax.swing.border.LineBorder;
import javax.swing.event.MouseInputAdapter;

/**
 * Support class that allows for JFrame Resize functionality for Undecorated Frames
 *
 */

public class ResizeUndecoratedFrame
{
	//*********************************************************************************

	/*
	 *	MouseListener for our "resizable" frame
	 */
	private  MyMouseInputListener mouseInputListener = new MyMouseInputListener();
	private class MyMouseInputListener extends MouseInputAdapter
	{
		/**
		 * Null unless a press has chosen a resizer. mouseReleased clears it, and mouseDragged does
		 * nothing while it is null.
		 */
		private Resizer resizer = null;
		/**
		 * Last pointer position in root-pane coordinates. Each drag measures its delta from here.
		 */
		private int x, y;

		public void mouseEntered( MouseEvent ev ) {
			frame.getRootPane().setCursor(
					getResizer(ev.getX(), ev.getY()).getCursor() ) ;
		}

		public void mouseMoved( MouseEvent ev ){
			frame.getRootPane().setCursor(
					getResizer(ev.getX(), ev.getY()).getCursor() ) ;
		}

		public void mousePressed( MouseEvent ev ) {
			x = ev.getX();
			y = ev.getY();
			resizer = getResizer(x, y);
		}

		public void mouseDragged( MouseEvent ev ) {
			if( resizer != null ){
				// work out movement
				int deltaX = ev.getX() - x;
				int deltaY = ev.getY() - y;

				// get old position
				int oldX = frame.getX();
				int oldY = frame.getY();

				// resize
				resizer.resize( (Component)frame, deltaX, deltaY);

				// compensate for frame moving itself and add it in to the
				// relative position
				x = ev.getX() - (frame.getX() - oldX);
				// West, north and corner resizers move the frame, and that shifts the pane
				// coordinates of later events. For example, pressing at x=2 and dragging to x=-8
				// gives deltaX=-10. WestResizer moves the frame 10 left, so x becomes -8-(-10)=2,
				// the same point on the frame again.
				y = ev.getY() - (frame.getY() - oldY);

				frame.validate();// makes sure components placed correctly
				frame.repaint();
			}
		}

		public void mouseReleased( MouseEvent ev ) {
			resizer = null;
		}

		public void mouseExited( MouseEvent ev ){
			// While a drag is active the pointer can leave the pane, and the resize cursor is kept
			// until release.
			if( resizer == null ){
				frame.getRootPane().setCursor( Cursor.getDefaultCursor() ) ;
			}
		}

	};// End of MyMouseInputListener class

	/*
	 * Base resizer: default cursor, no resizing
	 */
	private static class Resizer
	{
		public java.awt.Cursor getCursor(){
			return Cursor.getDefaultCursor();
		}
		/**
		 * No-op. This is used for the interior and for edge combinations that have no matching
		 * resizer.
		 */
		public void resize( java.awt.Component comp, int deltaX, int deltaY ){
		}
	}

	private static class NorthResizer extends Resizer {
		public java.awt.Cursor getCursor() {
			return Cursor.getPredefinedCursor( Cursor.N_RESIZE_CURSOR);
		}
		/**
		 * Moving the top edge by deltaY keeps the bottom edge fixed. For example, deltaY=-5 raises
		 * y by 5 and adds 5 to the height.
		 */
		public void resize(java.awt.Component comp, int deltaX, int deltaY) {
			comp.setBounds( comp.getX(),
					comp.getY() + deltaY,
					comp.getWidth(),
					comp.getHeight() - deltaY );
		}
	}

	private static class SouthResizer extends Resizer {
		public java.awt.Cursor getCursor(){
			return Cursor.getPredefinedCursor( Cursor.S_RESIZE_CURSOR);
		}
		public void resize(java.awt.Component comp, int deltaX, int deltaY) {
			comp.setBounds( comp.getX(),
					comp.getY(),
					comp.getWidth(),
					comp.getHeight() + deltaY );
		}
	}

	private static class WestResizer extends Resizer {
		public java.awt.Cursor getCursor(){
			return Cursor.getPredefinedCursor( Cursor.W_RESIZE_CURSOR);
		}
		public void resize(java.awt.Component comp, int deltaX, int deltaY) {
			comp.setBounds( comp.getX() + deltaX,
					comp.getY(),
					comp.getWidth() - deltaX,
					comp.getHeight() );
		}
	}

	private static class NorthWestResizer extends Resizer {
		public java.awt.Cursor getCursor(){
			return Cursor.getPredefinedCursor( Cursor.NW_RESIZE_CURSOR);
		}
		public void resize(java.awt.Component comp, int deltaX, int deltaY) {
			comp.setBounds( comp.getX() + deltaX,
					comp.getY() + deltaY,
					comp.getWidth() - deltaX,
					comp.getHeight() - deltaY );
		}
	}

	private static class SouthWestResizer extends Resizer {
		public java.awt.Cursor getCursor(){
			return Cursor.getPredefinedCursor( Cursor.SW_RESIZE_CURSOR);
		}
		public void resize(java.awt.Component comp, int deltaX, int deltaY) {
			comp.setBounds( comp.getX() + deltaX,
					comp.getY(),
					comp.getWidth() - deltaX,
					comp.getHeight() + deltaY );
		}
	}

	private static class EastResizer extends Resizer {
		public java.awt.Cursor getCursor(){
			return Cursor.getPredefinedCursor( Cursor.E_RESIZE_CURSOR);
		}
		public void resize(java.awt.Component comp, int deltaX, int deltaY) {
			comp.setBounds( comp.getX(),
					comp.getY(),
					comp.getWidth() + deltaX,
					comp.getHeight() );
		}
	}

	private static class NorthEastResizer extends Resizer {
		public java.awt.Cursor getCursor(){
			return Cursor.getPredefinedCursor( Cursor.NE_RESIZE_CURSOR);
		}
		public void resize(java.awt.Component comp, int deltaX, int deltaY) {
			comp.setBounds( comp.getX(),
					comp.getY() + deltaY,
					comp.getWidth() + deltaX,
					comp.getHeight() - deltaY );
		}
	}

	private static class SouthEastResizer extends Resizer {
		public java.awt.Cursor getCursor(){
			return Cursor.getPredefinedCursor( Cursor.SE_RESIZE_CURSOR);
		}
		public void resize(java.awt.Component comp, int deltaX, int deltaY) {
			comp.setBounds( comp.getX(),
					comp.getY(),
					comp.getWidth() + deltaX,
					comp.getHeight() + deltaY );
		}
	}


	// Resizers. Offsets into this array used below. Don't change w/o recoding!
	private static final int NORTH = 1;
	private static final int SOUTH = 2;
	private static final int WEST  = 3;
	/**
	 * These values are added together in getResizer, and each sum is an index into resizers:
	 * N+W=4, S+W=5, E=6, N+E=7, S+E=8. Changing a value or reordering the array breaks that
	 * mapping.
	 */
	private static final int EAST  = 6;

	//*********************************************************************************
	// Member Variables

	private LineBorder	border	= new LineBorder (Color.WHITE, 2) ;
	/**
	 * Shared by every instance. The order must match the index sums built from NORTH, SOUTH, WEST
	 * and EAST.
	 */
	private static Resizer[]
					resizers =  {
				new Resizer(),
				new NorthResizer(),
				new SouthResizer(),
				new WestResizer(),
				new NorthWestResizer(),
				new SouthWestResizer(),
				new EastResizer(),
				new NorthEastResizer(),
				new SouthEastResizer()
	} ;
	DNSDHCP	frame;

	/*
	 * Constructor
	 *
	 * @param JFrame	The frame we are to resize.
	 */
	public ResizeUndecoratedFrame(DNSDHCP frame)
	{
		this.frame = frame;
		frame.setUndecorated( true );
		frame.getRootPane().setBorder( border );
		frame.getRootPane().addMouseListener( mouseInputListener ) ;
		frame.getRootPane().addMouseMotionListener( mouseInputListener ) ;
	}

	/*
	 *	Return the resize object for the current position of the mouse.
	 *	@param int x	x-position of the mouse pointer
	 *	@param int y	y-position of the mouse pointer
	 *	@return Resizer	the resize object
	 */
	protected Resizer getResizer( int x, int y ){
		int width  = frame.getRootPane().getWidth() ;
		int height = frame.getRootPane().getHeight() ;
		Insets insets = border.getBorderInsets (frame.getRootPane() );
		int index = 0 ;
		// The edge zone is twice the border inset, which is 4 pixels for this 2-pixel border. For
		// example, with a height of 300, y=297 is at least 296, so SOUTH applies. With x=2, WEST
		// also applies, which gives index 5, SouthWestResizer.
		if ( y <= insets.top * 2)
			index += NORTH ;
		if ( y >= height - (insets.bottom * 2) )
			index += SOUTH ;
		if ( x <= insets.left * 2 )
			index += WEST ;
		if ( x >= width - insets.right * 2)
			index += EAST ;
		// A sum of 9 or more (for example NORTH+SOUTH+EAST in a very small pane) would go past the
		// array, so the default resizer is used.
		if ( index >= resizers.length )	{
			index = 0 ;
		}
		return resizers[ index ];
	}
}
