/*
 * Panel that paints an optional background image, either tiled across the panel or centered in it.
 * The two modes exclude each other: turning one on turns the other off. With neither mode on, no
 * image is drawn.
 */
package com.novell.dnip.util;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

public class DnipImagePanel extends DnipPanel
{
	private boolean        enableTileImage     = false;
	private boolean        enableCenterImage   = false;
	private transient Image BGImage            = null;
	private Dimension       BGImageDimension   = null;

	public Image getBackgroundImage()
	{
		return BGImage;
	}

	public void setBackgroundImage(Image im)
	{
		BGImage = im;
	}

	public boolean getTileBackgroundImageMode()
	{
		return enableTileImage;
	}

	public void setTileBackgroundImageMode(boolean flag)
	{
		if(flag)
		{
			enableCenterImage = false;
		}
		enableTileImage = flag;
	}

	public boolean getCenterBackgroundImageMode()
	{
		return enableCenterImage;
	}

	public void setCenterBackgroundImageMode(boolean flag)
	{
		if(flag)
		{
			enableTileImage = false;
		}
		enableCenterImage = flag;
	}
	
	@Override
	public void paintComponent(Graphics graphic)
	{
		if(null != BGImage)
		{
			try  
			{
				// Waiting for the image to load lets the width and height read below be known; a
				// failure is printed and painting goes on.
				MediaTracker mt = new MediaTracker(this);
				mt.addImage(BGImage,1);
				mt.waitForAll();
			}
			catch(Exception e)
			{
			 e.printStackTrace(System.out);
			}

			int imageWidth  = BGImage.getWidth(this);
			int imageHeight = BGImage.getHeight(this);

			Dimension panelSize = size();
			
			if( true == enableTileImage)
			{
				// an image that failed to load reports no size
				if(imageWidth > 0 && imageHeight > 0)
				{
					// Example: a 100x50 panel and a 40x30 image give columns at 0, 40 and 80 and
					// rows at 0 and 30, for six draws, with the last ones clipped.
					for(int columnW = 0; columnW < panelSize.width; columnW+=imageWidth)
					{
						for(int rowH = 0; rowH < panelSize.height; rowH+=imageHeight)
						{
							graphic.drawImage(BGImage,columnW,rowH,this);
						}
					}
				}
			}
			else if( true == enableCenterImage)
			{
				int columnW = 0;
				int rowH    = 0;
				
				// An image larger than the panel is drawn from the corner and clipped. A 200-wide
				// panel and a 120-wide image give an offset of 40.
				if(panelSize.width > imageWidth )
					columnW = ( panelSize.width - imageWidth ) / 2;
				
				if(panelSize.height > imageHeight )
					rowH = ( panelSize.height - imageHeight ) / 2;
				
				graphic.drawImage(BGImage,columnW,rowH,this);
			}
		}
	}
}
