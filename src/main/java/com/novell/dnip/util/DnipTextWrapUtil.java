/*
 * Breaks a string into lines that fit a pixel width, measured with the given FontMetrics, either
 * between characters or between words, and keeps each line's pixel width for alignment. Every
 * setter only marks the layout dirty. getNumLines, getWidth, getHeight and paint call validate,
 * which reruns layout once per change. The font metrics and the text must therefore be set before
 * any of those calls, because layout reads both.
 */
package com.novell.dnip.util;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

/*********************************************
 * TextWrapUtil - As name implies, TextWrap util
 * wraps text according to the available space,
 * either at character or at word boundaries.
 *
 * The best wrap happen with word boundry.
 *
 **/

class DnipTextWrapUtil implements Serializable {
	/**
	 * Pixel width of each wrapped line; addElement keeps it index-aligned with ivLines.
	 */
	private Vector ivSizes;
	private FontMetrics ivFontMetrics;
	private String ivText;
	private Integer ivForceWidth;
	private Integer ivForceHeight;
	private Vector ivLines;
	private int ivAlignMode;
    /**
     * Widest laid-out line; getWidth reports it when it exceeds the set width.
     */
    private int ivMaxWidth;
	/**
	 * -1 means unset: the available width goes negative, so layout falls back to
	 * getPreferredWidth.
	 */
	private int ivWidth;
    private int ivHeight;
	private int ivModeWrap;
	private Insets ivInsets;
	private int ivCols;
	private int ivMinRows;
	private boolean ivDirty;

	public static int MODE_WRAP_CHAR = 1;
	public static int MODE_WRAP_WORD = 2;

	public static int ALIGN_LEFT     = 1;
	public static int ALIGN_CENTER   = 2;
	public static int ALIGN_RIGHT    = 3;

    public DnipTextWrapUtil () {
		ivWidth = -1;

		ivDirty = true;
		ivLines = new Vector();
		ivSizes = new Vector();
		ivAlignMode = ALIGN_LEFT;

        ivModeWrap = MODE_WRAP_WORD;
		ivInsets = new Insets(0, 0, 0, 0);
        ivCols = -1;
        // Read only by getPreferredHeight: line height times this count.
        ivMinRows = 6;
	}

	public  void setAlignment(int a) {
		if(ivAlignMode != a) 
			invalidate();

		ivAlignMode = a;
	}

	public int getAlignment() {
		return ivAlignMode;
	}

	public void setColumns(int c) {
		ivCols = c;
		invalidate();
	}

	public int getColumns() {
		return ivCols;
	}

	public void setInsets(Insets i) {
		// Stores a copy, so later changes to the caller's Insets do not slip past invalidate.
		ivInsets = new Insets(i.top, i.left, i.bottom, i.right);
		invalidate();
	}

	public Insets getInsets() {
		return new Insets(ivInsets.top, ivInsets.left, ivInsets.bottom, ivInsets.right);
	}

	public	void setFontMetrics(FontMetrics fm) {
		ivFontMetrics = fm;
		invalidate();
	}

	public 	FontMetrics getFontMetrics() {
		return ivFontMetrics;
	}

	public 	void setText(String s) {
		ivText = s;
		invalidate();
	}

	public 	String getText() {
		return ivText;
	}

	public int getNumLines() {
		validate();

		return ivLines.size();
	}

	public 	void setForcedWidth(Integer s) {
		ivForceWidth = s;
		invalidate();
	}

	public void setWidth(int s) {
		ivWidth = s;
		invalidate();
	}

	public int getWidth() {
		validate();

		// Never less than the set width, so an over-wide line widens the reported size instead of
		// being clipped.
		return Math.max(ivWidth, ivMaxWidth);
	}

	public int getHeight() {
		validate();

		return ivHeight;
	}

	public void setMinRows(int val) {
		ivMinRows = val;
		invalidate();
	}

	public int getMinRows() {
		return ivMinRows;
	}

	public	void setForceHeight(Integer s) {
		ivForceHeight = s;
		invalidate();
	}

	public void setWrapMode(int a) {
		if(ivModeWrap != a) invalidate();

		ivModeWrap = a;
	}

	public int getWrapMode() {
		return ivModeWrap;
	}

	public void paint(Graphics g) {
		validate();

		int y = 0;
		y += ivInsets.top;

        int fheight = ivFontMetrics.getHeight();
		int width = getWidth();

        // Half the inner width. For centering with width 200, insets 10/10 and a 60-pixel line, x
        // = 90 - 30 + 10 = 70.
        int hw = (width - (ivInsets.left + ivInsets.right)) / 2;

        int ascent = ivFontMetrics.getAscent();

		for(int i=0; i<ivLines.size(); i++) {
			int x = 0;
			int tSize = ((Integer)ivSizes.elementAt(i)).intValue();

			if(ivAlignMode == ALIGN_CENTER) {
            	x = hw-tSize/2+ivInsets.left; 
			} else if(ivAlignMode == ALIGN_RIGHT) {
				Integer tsize = (Integer)ivSizes.elementAt(i);
				x = width-(tSize+ivInsets.right);
            } else if(ivAlignMode == ALIGN_LEFT) {
            	x = ivInsets.left;
			}

            // drawString takes the baseline, so the ascent is added to the line's top.
            g.drawString((String)ivLines.elementAt(i), x, y+ascent);

            y += fheight;
		}
	}

	private void invalidate() {
		ivDirty = true;
	}

	private void layoutCharBoundary() {
		char[] all = ivText.toCharArray();

        ivMaxWidth = layoutCharBoundary(all);
	}

	private int layoutCharBoundary(char[] all) {
        String text = new String(all);
        int max_lw = 0;
        int lw = 0;
        int maxWidth = ivWidth-(ivInsets.left+ivInsets.right);

        if(maxWidth < 0) {
            maxWidth = getPreferredWidth();
		}

        int start = 0;

		for(int i=0; i<all.length; i++) {
			char ch = all[i];

			// calculate size of the char...
			int cw = ivFontMetrics.charWidth(ch);

			// A newline also ends the line. The newline is not copied into the line, start skips
			// past it, and cw is zeroed so it adds no width to the next line.
			if(((lw+cw) > maxWidth) || (ch == '\n')) {
                String substr;
                substr = text.substring(start, i);

               	addElement(substr, new Integer(lw));
                max_lw = Math.max(max_lw, lw);

                start = (ch == '\n') ? i+1 : i;
				lw = 0;
				if(ch == '\n') cw = 0;
			} 

			// Flushes what remains after the last character. An empty array adds no lines and
			// returns 0.
			if(i == all.length-1) {
				String substr = text.substring(start, i+1);
				addElement(substr, new Integer(lw+cw));
                max_lw = Math.max(max_lw, lw+cw);
			}

			lw += cw;
        }

		return max_lw;
	}

	private boolean isLF(String tok) {
	    char ch = tok.charAt(0);

		if(ch == '\n') return true;
		return false;
	}
	
	private boolean isCR(String tok) {
	    char ch = tok.charAt(0);

		if(ch == '\r') return true;
		return false;
	}

	private void layoutWordBoundary() {
		int maxWidth = 0;
		maxWidth = ivWidth-(ivInsets.left+ivInsets.right);

		if(maxWidth < 0) {
			maxWidth = getPreferredWidth();
		}	

		ivMaxWidth = 0;

		// Delimiters come back as tokens, so spaces are measured and kept inside lines, and each
		// CR and LF arrives as its own one-character token.
		StringTokenizer st = new StringTokenizer(ivText, " \r\n", true);

		int width = 0;
        String cline = "";

		while(st.hasMoreTokens()) {
            String token = st.nextToken();

            int tokenSize = ivFontMetrics.stringWidth(token);

            // The token fits on a line by itself but not on the current one, or it is a newline.
            // Either way the current line is emitted first.
            if(tokenSize <= maxWidth && ((width+tokenSize) > maxWidth ||
									   isLF(token))) {
                addElement(cline, new Integer(width));
                ivMaxWidth = Math.max(ivMaxWidth, width);

				if(isLF(token)) {
					cline = "";
		            width = 0;
					continue;
				}

                cline = token;
                width = tokenSize;

				// If the token that opened the new line is the last one, it is emitted at once,
				// because the loop is about to end.
				if(st.hasMoreTokens()) continue;

                addElement(cline, new Integer(width));
                ivMaxWidth = Math.max(ivMaxWidth, width);

			} else if(!isCR(token) && !isLF(token)) {
				// The word is wider than the whole line. Pending text is emitted, and the word is
				// split by character into lines of its own.
				if(tokenSize > maxWidth) {
					if(cline.length() > 0) {
						addElement(cline, new Integer(width));
						ivMaxWidth = Math.max(ivMaxWidth, width);
					}
					ivMaxWidth = Math.max(ivMaxWidth, layoutCharBoundary(token.toCharArray()));
					cline = "";
					width = 0;
				} else {
					if(!st.hasMoreTokens()) {
						addElement(cline+token, new Integer(width+tokenSize));
						ivMaxWidth = Math.max(ivMaxWidth, width+tokenSize);
					} else {
                		cline += token;
                		width += tokenSize;
					}
				}
			} else if(isCR(token) && !st.hasMoreTokens()) {
				addElement(cline, new Integer(width));
				ivMaxWidth = Math.max(ivMaxWidth, width);
			}

		}
	}

	private int getLargestLine() {
		// Newline tokens are measured too, but each segment between them is what usually sets the
		// maximum.
		StringTokenizer st = new StringTokenizer(ivText, "\n", true);
		int max = 0;

		while(st.hasMoreTokens()) {
			String toke = st.nextToken();

			int cs = ivFontMetrics.stringWidth(toke);
			max = Math.max(max, cs);
		}

		return max;
	}

    private void addElement(String line, Integer width) {
        ivLines.addElement(line);
        ivSizes.addElement(width);
    }

	public int getPreferredHeight() {
        return ivFontMetrics.getHeight()*ivMinRows; 
	}

	public int getPreferredWidth() {
		if(ivCols > 0) {
        	// Columns take priority over a forced width. With 'X' 7 pixels wide and 10 columns,
        	// colSize is 70; a 50-pixel largest line plus 4 pixels of insets gives 54, which is
        	// returned.
        	int colSize = ivFontMetrics.charWidth('X')*ivCols;

        	return Math.min(colSize, getLargestLine()+(ivInsets.left+ivInsets.right));
		}

		if(ivForceWidth != null) {
			return ivForceWidth.intValue();
		}

		return getLargestLine()+(ivInsets.left+ivInsets.right);
	}

	public void layout() {
		// Both vectors are cleared together so their indexes stay paired. An unknown wrap mode
		// leaves no lines and a height of 0.
		ivLines.removeAllElements();
		ivSizes.removeAllElements();

		if(ivModeWrap == MODE_WRAP_CHAR) {
			layoutCharBoundary();
		} else if(ivModeWrap == MODE_WRAP_WORD) {
			layoutWordBoundary();
		}

		ivHeight = ivFontMetrics.getHeight()*ivLines.size();
	}

	private void validate() {
		if(ivDirty) {
			// The flag is cleared before layout runs, so a layout that throws is not retried until
			// a setter is called again.
			ivDirty = false;

			layout();
		}
	}
}
