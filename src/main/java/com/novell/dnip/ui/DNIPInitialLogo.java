/*
 * Shows a borderless splash window over the given frame with a background image, optionally
 * overlaying a spinning image, and centers it on screen each time it is shown.
 */
package com.novell.dnip.ui;

import com.novell.dnip.util.DNIPUtility;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

// This is the initial logo window that is displayed
//
public class DNIPInitialLogo extends JWindow
implements FocusListener {

	boolean loadingFlag = false;

	public DNIPInitialLogo(Frame f)
	{
		this(f,true);
		addFocusListener(this);
	}


	/**
	 * The window makes itself visible at the end of construction, so callers only need to create
	 * it.
	 */
	public DNIPInitialLogo(Frame f, boolean spinFlag)
	{
		super(f);

		addFocusListener(this);

		getContentPane().setLayout(new BorderLayout());

		Image backgroundImage = DNIPUtility.getImage(DNIPDoc.imagePath + "dhcpdns.jpg");
		JLabel imgPanel = new JLabel(new ImageIcon(backgroundImage));

		if (spinFlag)
		{
			loadingFlag = true;
			Image spinImage = DNIPUtility.getImage(DNIPDoc.imagePath + "WorldSpin.gif");
			JLabel spinPanel = new JLabel(new ImageIcon(spinImage));
			imgPanel.add(spinPanel);
			// The spin image is placed at 348, 2 with a size of 66 by 79, on top of the background
			// label.
			spinPanel.reshape(348, 2, 66, 79);
		}
		getContentPane().add(imgPanel);
		resize(416, 253);
		show();
	}

	public synchronized void show()
	{
		// Center the splash screen.
		Toolkit tk = getToolkit();
		Dimension sDim = tk.getScreenSize();
		Dimension dDim = size();
		// On a 1024 by 768 screen the 416 by 253 window moves to 304, 257, since integer division
		// drops the half pixel.
		move((sDim.width - dDim.width) / 2, (sDim.height - dDim.height)
		/ 2);

		super.show();
	}

	public void focusLost(FocusEvent e)
	{
		//activity not over, so return
		if (loadingFlag)
			return;
	}

	public void focusGained(FocusEvent e){}
}
