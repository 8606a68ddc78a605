package com.novell.dnip.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JFrame;

/**
 * User interface component analogous to the JLabel control
 * This module provides a compound JComponent for use as a pure visual,
 *  non-editable, control
 * <p>
 *
 */
public class DnipLabelArea extends DnipPanel {

    /**
     * Text data associated with the label
     */
    private String ivText = "";

    /**
     * Length of label's text string
     */
    private int ivLenText; // length of label text in chars

    /**
     * Wrap mode as last passed to setWrap, kept here so getWrap returns it; the same value goes to
     * ivWrapTextUtil.
     */
    private int ivbWrap = MODE_WRAP_WORD;

    private int ivCols = 40; // number of columns to use in rendering

    private int ivRows = 1; // number of rows in rendering

    /**
     * Never negative: setForcedWidth stores negative counts as 0, and 0 means the width is not
     * forced.
     */
    private int ivForcedWidth; // use this pixel count as width; 0 -- NA

    /**
     * Holds the text, alignment, wrap mode, columns, minimum rows, insets, width and font metrics;
     * the setters here forward to it and painting is done by it.
     */
    private DnipTextWrapUtil ivWrapTextUtil = new DnipTextWrapUtil();

    /**
     * When false, paintG returns at once and no text is drawn.
     */
    private boolean ivUseUtil = true;

    /**
     * Creates a label area with placeholder text, mode set to wrap-word.
     * <p>
     *
     */
    public DnipLabelArea() {
        // initLabelArea runs after the text is set in every constructor, so each label starts with
        // 40 columns, 1-pixel insets and the system control background.
        setWrap(MODE_WRAP_WORD);
        setText("DnipLabelArea");
        initLabelArea();
    }

    /*
     * Label text alignment modes
     */
    public final static int LEFT = DnipTextWrapUtil.ALIGN_LEFT;

    public final static int CENTER = DnipTextWrapUtil.ALIGN_CENTER;

    public final static int RIGHT = DnipTextWrapUtil.ALIGN_RIGHT;

    public static int MODE_WRAP_CHAR = DnipTextWrapUtil.MODE_WRAP_CHAR;

    public static int MODE_WRAP_WORD = DnipTextWrapUtil.MODE_WRAP_WORD;

    /**
     * Constructor - Creates a label area with the specified text, mode set to
     * wrap-word.
     * <p>
     *
     * @param String
     *          Text - text to be associated with the label.
     *
     */
    public DnipLabelArea(String text) {
        setWrap(MODE_WRAP_WORD);
        setText(text);
        initLabelArea();
    }

    /**
     * Constructor - Creates a label area with the specified text, mode set to
     * wrap-word, text alignment according to parameter value.
     * <p>
     *
     * @param String
     *          text - Text associated with the label
     * @param int align - Alignment setting to be used. Valid settings are the
     *          LEFT, RIGHT and CENTER constants.
     *
     */
    public DnipLabelArea(String text, int align) {
        setWrap(MODE_WRAP_WORD);
        // Throws IllegalArgumentException for anything but LEFT, CENTER or RIGHT, so a bad align
        // makes construction fail.
        setAlignment(align);
        setText(text);
        initLabelArea();
    }

    /**
     * Constructor - Creates a label area with the specified text and alignment
     * settings.
     * <p>
     *
     * @param String
     *          text - Text associated with label.
     * @param int align - Alignment setting to be used. Valid settings are the
     *          LEFT, RIGHT and CENTER constants.
     * @param int mode - Wrap mode setting to be used. Valid settings are:
     *          MODE_WRAP_CHAR and MODE_WRAP_WORD.
     *
     */
    public DnipLabelArea(String text, int align, int mode) {
        // The mode is not checked here; it is stored as given.
        setWrap(mode);
        setAlignment(align);
        setText(text);
        initLabelArea();
    }

    /**
     * Method - Performs label initializations
     * <p>
     *
     */
    private void initLabelArea() {
        setLabelInsets(new Insets(1, 1, 1, 1));
        setColumns(40);// =preferred width
        setBackground(SystemColor.control);
    }

    /**
     * Method - Retrieves string representation for the component
     * <p>
     *
     */
    public String toString() {
        return "com.novell.dnip.util.DnipLabelArea[wrap=" + getWrap() + ", text=" + ivText
                + "]";
    }

    /**
     * Method - Sets the text associated with the label.
     * <p>
     *
     * @param String
     *          Text - Text to be set for label.
     *
     */
    public void setText(String text) {
        // synchronize the data held in the text util with that held by this
        // Swing component
        ivWrapTextUtil.setText(text);

        // The text must not be null: length() would throw a NullPointerException.
        ivText = text;
        ivLenText = ivText.length();
        // Asks for a repaint within 10 milliseconds, as every setter here does, so several changes
        // in a row can share one repaint.
        this.repaint(10);
    }

    /**
     * Method - Gets the text associated with the label.
     * <p>
     * returns String - Text associated with label.
     *
     */
    public String getText() {
        return ivText;
    }

    /**
     * Method - Sets the alignment of the text within the label.
     * <p>
     *
     * @param int align - Alignment setting. Valid values are: LEFT, RIGHT, CENTER
     *
     */
    public void setAlignment(int align) throws IllegalArgumentException {
        // Any other value throws and leaves the current alignment unchanged.
        if (align == LEFT || align == RIGHT || align == CENTER) {
            ivWrapTextUtil.setAlignment(align);
            this.repaint(10);
        } else
            throw new IllegalArgumentException("DnipLabelArea setAlignment");
    }

    /**
     * Method - Gets the alignment of the text within the label.
     * <p>
     * return int - Current alignment setting
     *
     */
    public int getAlignment() {
        return ivWrapTextUtil.getAlignment();
    }

    /**
     * Method - Sets the text wrap mode for the label.
     * <p>
     *
     * @param int mode - Text wrap mode setting to be used. Valid values are:
     *          MODE_WRAP_CHAR and MODE_WRAP_WORD.
     *
     */
    public void setWrap(int mode) {
        ivbWrap = mode;
        ivWrapTextUtil.setWrapMode(mode);
        this.repaint(10);
    }

    /**
     * Method - Gets the text wrap mode for the label.
     * <p>
     * return int - Text wrap mode in use.
     *
     */
    public int getWrap() {
        return ivbWrap;
    }

    /**
     * Method - Sets the width of label's rendering area in a multiple of columns.
     * <p>
     *
     * @param int col - Number of columns
     *
     */
    public void setColumns(int col) {
        // Never below 1, so 0 or -5 becomes 1; adjustLabelArea divides by this value.
        ivCols = Math.max(1, col); // minimum 1 column
        // synchronize the data held in the text util with the data held by
        // this Swing component
        ivWrapTextUtil.setColumns(ivCols);
        this.repaint(10);
    }

    /**
     * Method - Retrieves label's number of columns.
     * <p>
     * return int - Number of columns
     *
     */
    public int getColumns() {
        return ivCols;
    }

    /**
     * Method - Retrieves label's number of rows.
     * <p>
     * return int - Number of rows
     *
     */
    public int getRows() {
        return ivRows;
    }

    /**
     * Method - Sets label's minimum number of rows; values below 1 are raised
     * to 1.
     * <p>
     *
     * @param int rows - Minimum number of rows
     *
     */
    public void setMinRows(int rows) {
        // Values below 1 are raised to 1 before reaching the util, so 0 or -3 becomes 1.
        ivWrapTextUtil.setMinRows(Math.max(rows, 1));
        this.repaint(10);
    }

    /**
     * Method - Retrieves label's minimum number of rows.
     * <p>
     * return int - Minimum number of rows
     *
     */
    public int getMinRows() {
        return ivWrapTextUtil.getMinRows();
    }

    /**
     * Method - Sets text insets for the label.
     * <p>
     *
     * @param Insets
     *          ivInsets - Insets for rendering text area
     *
     */
    public void setLabelInsets(Insets ins) {
        ivWrapTextUtil.setInsets(ins);
    }

    /**
     * Method - Retrieves text insets for the label.
     * <p>
     * return Insets ivInsets - Insets for rendering text area
     *
     */
    public Insets getLabelInsets() {
        return ivWrapTextUtil.getInsets();
    }

    /**
     * Method - Sets the left text insets for the label.
     * <p>
     *
     * @param int margin - Insets for rendering text area
     *
     */
    public void setLeftMargin(int margin) {
        // Reads the current insets and changes only the left side, so the other three sides keep
        // their values; the other margin setters work the same way.
        Insets ins = ivWrapTextUtil.getInsets();
        ins.left = margin;
        ivWrapTextUtil.setInsets(ins);
        this.repaint(10);
    }

    /**
     * Method - Retrieves left text insets for the label.
     * <p>
     * return int - Left margin in pixels
     *
     */
    public int getLeftMargin() {
        return ivWrapTextUtil.getInsets().left;
    }

    /**
     * Method - Sets the right text insets for the label.
     * <p>
     *
     * @param int margin- Insets for rendering text area
     *
     */
    public void setRightMargin(int margin) {
        Insets ins = ivWrapTextUtil.getInsets();
        ins.right = margin;
        ivWrapTextUtil.setInsets(ins);
        this.repaint(10);
    }

    /**
     * Method - Retrieves right text insets for the label.
     * <p>
     * return int - right margin in pixels
     *
     */
    public int getRightMargin() {
        return ivWrapTextUtil.getInsets().right;
    }

    /**
     * Method - Sets the top text insets for the label.
     * <p>
     *
     * @param int margin - Insets for rendering text area
     *
     */
    public void setTopMargin(int margin) {
        Insets ins = ivWrapTextUtil.getInsets();
        ins.top = margin;
        ivWrapTextUtil.setInsets(ins);
        this.repaint(10);
    }

    /**
     * Method - Retrieves top text insets for the label.
     * <p>
     * return int - Top margin in pixels
     *
     */
    public int getTopMargin() {
        return ivWrapTextUtil.getInsets().top;
    }

    /**
     * Method - Sets the bottom text insets for the label.
     * <p>
     *
     * @param int margin - Insets for rendering text area
     *
     */
    public void setBottomMargin(int margin) {
        Insets ins = ivWrapTextUtil.getInsets();
        ins.bottom = margin;
        ivWrapTextUtil.setInsets(ins);
        this.repaint(10);
    }

    /**
     * Method - Retrieves bottom text insets for the label.
     * <p>
     * return int - Bottom margin in pixels
     *
     */
    public int getBottomMargin() {
        return ivWrapTextUtil.getInsets().bottom;
    }

    /**
     * Method - Forces the width of the control to the given number of pixels
     * <p>
     *
     * @param int pixels - Number of pixels that label component should set to for
     *          its width
     *
     */
    public void setForcedWidth(int pixels) {
        // The util receives the raw pixel count, including negative ones; only the value kept here
        // is clamped, so getForcedWidth reports -5 as 0.
        ivWrapTextUtil.setForcedWidth(new Integer(pixels));
        ivWrapTextUtil.setWidth(pixels);
        ivForcedWidth = Math.max(0, pixels);
        this.repaint(10);
    }

    /**
     * Method - Returns the forced width of the control. A return value of 0
     * indicates a non-forced width
     * <p>
     * return int - Numbers of pixels currently being used for the label's fixed
     * width
     *
     */
    public int getForcedWidth() {
        return ivForcedWidth;
    }

    /**
     * Method - This method is an override of the object method minimumSize.
     * <p>
     *
     * @see Component@minimumSize
     *
     */
    public Dimension minimumSize() {
        // Layouts that honour the minimum size cannot shrink the label below its wrapped text.
        return preferredSize();
    }

    /**
     * Method - Computes the preferred size using the font metrics of the given
     * component.
     * <p>
     *
     */
    public Dimension preferredSize(Component comp) {
        // Font metrics are taken once, from the given component's font; once set, they are not
        // refreshed here if the font changes.
        if (ivWrapTextUtil.getFontMetrics() == null)
            ivWrapTextUtil.setFontMetrics(comp.getFontMetrics(comp.getFont()));

        // Height of the minimum rows, for example 3 rows × 15-pixel lines = 45 pixels.
        int forceHeight = getMinRows()
                * comp.getFontMetrics(comp.getFont()).getHeight();
        int wrapTextHeight = ivWrapTextUtil.getHeight();

        int height = 0;

        // Until the util has a width (from layout, paint or setForcedWidth), only the minimum rows
        // count. After that, the taller of the wrapped text and the minimum rows wins.
        if (ivWrapTextUtil.getWidth() != 0)
            height = Math.max(forceHeight, wrapTextHeight);
        else
            height = forceHeight;

        return new Dimension(ivWrapTextUtil.getPreferredWidth(), height);
    }

    /**
     * Method - This method is an override of the object method layout.
     * <p>
     *
     * @see Component@layout
     *
     */
    public void layout() {
        Dimension thisSize = getSize();

        // The util gets the new width before the children are laid out, so wrapping follows the
        // size actually given.
        ivWrapTextUtil.setWidth(thisSize.width);

        super.layout();
    }

    /**
     * Method - This method is an override of the object method preferredSize.
     * <p>
     *
     * @see Component@preferredSize
     *
     */
    public Dimension preferredSize() {
        return preferredSize(this);
    }

    /**
     * Method - This method is an override of the object method paint.
     * <p>
     *
     * @see Component@paint
     *
     */
    public void paint(Graphics g) {
        // The panel paints its background first, and the text is drawn over it afterwards.
        super.paint(g);
        paintG(g, this);
    }

    /**
     * Draws the text in black. The font metrics may come from comp, but the wrap width is always
     * this label's own width.
     */
    void paintG(Graphics g, Component comp) {
        if (!ivUseUtil)
            return;

        g.setColor(Color.black);

        if (ivWrapTextUtil.getFontMetrics() == null)
            ivWrapTextUtil.setFontMetrics(comp.getFontMetrics(comp.getFont()));

        Dimension thisSize = getSize();

        // The width is reset only when the label has been resized since the last paint.
        if (thisSize.width != ivWrapTextUtil.getWidth())
            ivWrapTextUtil.setWidth(thisSize.width);

        ivWrapTextUtil.paint(g);
    }

    /**
     * The surface is used only for font metrics, and only when none are set yet.
     */
    public void paintOnSurface(Graphics g, Component surface, int align) {
        paintG(g, surface);
    }

    /**
     * The label is display-only and never editable.
     */
    public boolean isEditable() {
        return false;
    }

    /**
     * Method - <br>
     * return - String to sort on
     * <p>
     *
     */
    public String getSortString() {
        return ivText;
    }

    public static void main(String args[]) {
        // The text lengths fall around the default 40 columns: 21, 39, 40, 41 and 70 characters.
        // Each '|' marks every tenth character.
        DnipLabelArea lt39 = new DnipLabelArea("123456789|123456789|1");
        DnipLabelArea eq39 = new DnipLabelArea("123456789|123456789|123456789|123456789");
        DnipLabelArea eq40 = new DnipLabelArea("123456789|123456789|123456789|123456789|");
        DnipLabelArea eq41 = new DnipLabelArea("123456789|123456789|123456789|123456789|1");
        DnipLabelArea gt41 = new DnipLabelArea("123456789|123456789|123456789|123456789|123456789"
                + "|123456789|123456789|");
        lt39.setMinRows(1);
        // Forces lt39 to 30 pixels wide, whatever the frame size.
        lt39.setForcedWidth(30);
        eq39.setMinRows(1);

        eq40.setMinRows(1);
        eq40.setAlignment(RIGHT);
        eq41.setMinRows(1);
        gt41.setAlignment(CENTER);

        JFrame f = new JFrame("DnipLabelArea test");
        f.getContentPane().add(lt39);
        f.setSize(500, 500);
        f.setResizable(false);
        f.show();
    }
}
