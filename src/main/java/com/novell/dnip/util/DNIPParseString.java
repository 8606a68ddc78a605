/*
 * Wraps a label into lines for display. parseWords splits the text, measureWords takes each word's
 * pixel width from the current FontMetrics, parseLines groups the words into lines through
 * countLines and getLine, and measureLines records each line's width and the widest one. setLabel
 * and setSize rerun these steps in that order, because each step reads arrays that the one before
 * it filled. Nothing is measured or wrapped until setFontMetrics has been called, and wrapping
 * reads currentSize, so setSize must have supplied a size by then.
 */
package com.novell.dnip.util;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.util.StringTokenizer;

/**
// A DNIPParseString object splits a label into words and wraps them
// into lines that fit between the margin and the current width.
*/

public class DNIPParseString
{
	Dimension	currentSize;
	FontMetrics	currentFM;

	protected String[] lines;
	protected String[] words;
	protected int[] wordIndex;
	protected int num_lines, num_words;
	protected int[] line_widths, word_widths;
	protected int max_word_width;
	protected int max_line_width;
	protected int margin_width;

	public DNIPParseString(String inLabel, int mw)
	{
		parseWords(inLabel);
		margin_width = mw;
	}

	protected void parseWords(String label)
	{
		// Runs of newlines, spaces, tabs and carriage returns produce no empty tokens, and an
		// empty label yields zero words.
		StringTokenizer	t = new StringTokenizer(label, "\n \t\r");
		num_words = t.countTokens();
		words = new String[num_words];
		for(int i = 0; i < num_words; ++i)
		{
			words[i] = t.nextToken();
		}
	}

	protected void measureWords()
	{
		if(currentFM == null)
			return;

		max_word_width = 0;
		word_widths = new int[num_words];
		for(int i = 0; i < num_words; ++i)
		{
			word_widths[i] = currentFM.stringWidth(words[i]);
			if(max_word_width < word_widths[i])
				max_word_width = word_widths[i];
		}
	}

	protected void parseLines()
	{
		num_lines = countLines();		// fill in wordIndex
		lines = new String[num_lines];
		for(int i = 0; i < num_lines; ++i)
		{
			lines[i] = getLine(i);
		}
	}

	protected void measureLines()
	{
		if(currentFM == null)
			return;

		max_line_width = 0;
		line_widths = new int[num_lines];
		for(int i = 0; i < num_lines; ++i)
		{
			line_widths[i] = currentFM.stringWidth(lines[i]);
			if(line_widths[i] > max_line_width)
			max_line_width = line_widths[i];
		}
	}

	protected int countLines()
	{
		int total_lines = 0, words_in_line;
		// wordIndex[j] holds the index of the first word of line j, and getLine uses it to rebuild
		// that line's text.
		wordIndex = new int[num_words];
		int i = 0, j = 0;
		while(i < num_words)
		{
			wordIndex[j] = i;
			words_in_line = countWordsInLine(i);
			// Zero words fit only when there are no font metrics or when the width is not greater
			// than the margin; in either case counting stops there.
			if(words_in_line == 0)
				break;
			++total_lines;
			i += words_in_line;
			++j;
		}
		return total_lines;
	}

	protected String getLine(int i)
	{
		int next;

		if(wordIndex == null)
		{
			num_lines = countLines();
		}
		// The last line runs to the end of the word list, and every other line stops where the
		// next line starts.
		if(i == num_lines - 1)
		{
			next = num_words;
		}
		else
		{
			next = wordIndex[i + 1];
		}
		String line = "";
		for(int k = wordIndex[i]; k < next; ++k)
		{
			if(k > wordIndex[i])
			line += " ";
			line += words[k];
		}
		return line;
	}

	protected int countWordsInLine(int w)
	{
		int line_width;
		int words_in_line;
		int i;
		int space_width;

		if(currentFM == null)
			return 0;

		space_width = currentFM.stringWidth(" ");
		line_width = margin_width;
		i = w;
		words_in_line = 0;
		// Example: with margin 4, width 40, space width 3 and three words 10 wide, the total goes
		// 17, 30, 43. At 43 the loop stops and the third word is dropped, so 2 words fit. A single
		// word wider than the space still gets a line of its own.
		while(line_width < currentSize.width && i < num_words)
		{
			line_width += word_widths[i] + space_width;
			++i;
			++words_in_line;
		}
		if(words_in_line > 1 && line_width >= currentSize.width)
			--i;
		return i - w;
	}

	public int getNumLines()
	{
		if(num_lines == 0)
			return 10;
		else
			return num_lines;
	}

	public String[] getLines()
	{
		return lines;
	}

	public int[] getWidths()
	{
		return line_widths;
	}

	public int getMaxWidth()
	{
		if(max_line_width == 0)
			return 180;
		else
			return max_line_width;
	}

	public void setFontMetrics(FontMetrics fm)
	{
		currentFM = fm;
	}

	public void setLabel(String new_label)
	{
		parseWords(new_label);
		measureWords();
		parseLines();
		measureLines();
	}

	public void setSize(Dimension d)
	{
		if(d.equals(currentSize))
			return;
		currentSize = d;
		measureWords();
		parseLines();
		measureLines();
	}

	public void setMarginWidth(int w)
	{
		margin_width = w;
	}
}
