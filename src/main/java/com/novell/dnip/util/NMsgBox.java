package com.novell.dnip.util;

import com.novell.dnip.ui.DNIPDoc;
import com.novell.dnip.ui.DlgCreateResourceRecord;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.ImageObserver;
import java.net.URL;
import java.util.Hashtable;

import javax.help.DefaultHelpBroker;
import javax.help.Map;
import javax.swing.JFrame;

/**
 * This class puts up the NMSGBOX window.  Exports: NMsgBox
 */
public class NMsgBox extends DNIPDialog
		implements ActionListener, KeyListener, ImageObserver {
	/**
	 * Type values select the icon and the buttons. They are not button values, and launch returns
	 * a button value.
	 */
	public static final int CONFIRM = 0;			// Asks for yes/no
	public static final int INFO = 1;				// Gives ok alerts.
	public static final int WARN = 2;				// Gives yes/no/cancel alerts.
	public static final int ERROR = 3;				// Gives close error alerts.
	public static final int SERVICE = 4;			// Extended info alerts.
	public static final int REPEAT = 5;				// Repeat a task.
	/**
	 * Button values are distinct bits so they can be ORed into one flag set. For example, WARN
	 * uses YES | NO | CANCEL = 26.
	 */
	public static final int OK = 1;
	public static final int CANCEL = 2;
	public static final int CLOSE = 4;
	public static final int YES = 8;
	public static final int NO = 16;
	public static final int DETAILS = 32;
	public static final int REPEATTASK = 256;
	public static boolean askDelSubzones = false;
	public static boolean DelSubzones = false;

	public DnipCheckbox qsubzone;		// Checkbox for subzones

	private String helpFile = null;
	private String helpBookmark = null;
	private Button okButton = null;
	private Button cancelButton = null;
	private Button closeButton = null;
	private Button yesButton = null;
	private Button noButton = null;
	
	private Button detailsButton = null;
	
	private JFrame parentFrame = null;
	
	/**
	 * Stays 0, which matches no button, if the dialog closes without a button press.
	 */
	private int pressedButton = 0;

	private Button repeatButton = null;
	
	// We remember what images were loaded.
	private Hashtable cache = new Hashtable(4);

/**
 * Creates a new NMsgBox with the specified title, text, and type.
 * 
 * @param parent The parent frame to reference for size and location.
 * @param title The title to use for the dialog.
 * @param msg The message text to display.
 * @param type The type of dialog this is, such as CONFIRM, INFO, etc...
 * @param helpFile The URL to help.
 * @param helpBookmark The name of the bookmark in the URL.
 */
public NMsgBox(JFrame parent, String title, String msg, int type,
		String helpFile, String helpBookmark)
{
	super(parent, true);

	parentFrame = parent;
	initNMsgBox(title, msg, type, helpFile, helpBookmark);
}

public NMsgBox(JFrame parent)
{
   super(parent, true);
	parentFrame = parent;
}

/**
 * Initializes a new NMsgBox with the specified title, text, and type.
 * 
 * @param title The title to use for the dialog.
 * @param msg The message text to display.
 * @param type The type of dialog this is, such as CONFIRM, INFO, etc...
 * @param helpFile The URL to help.
 * @param helpBookmark The name of the bookmark in the URL.
 */
public void initNMsgBox(String title, String msg, int type,
		String helpFile, String helpBookmark)
{
	this.helpFile = helpFile;
	this.helpBookmark = helpBookmark;
	Image image = null;
	int btnFlags = 0;

	setTitle(title);
	setBackground(SystemColor.control);
	setResizable(false);

	switch (type)
	{
	case CONFIRM:
		image = getCachedImageAsync("question.gif");
		btnFlags = YES | NO;
		break;

	case INFO:
		image = getCachedImageAsync("information.gif");
		btnFlags = OK;
		break;

	case WARN:
		image = getCachedImageAsync("warning.gif");
		btnFlags = YES | NO | CANCEL;
		break;

	case ERROR:
		image = getCachedImageAsync("error.gif");
		btnFlags = CLOSE;
		break;

	case SERVICE:
		image = getCachedImageAsync("information.gif");
		btnFlags = CANCEL;
		break;
		
	case REPEAT:
		image = getCachedImageAsync("information.gif");
		btnFlags = REPEATTASK | OK;
		break;
		
	default:
		image = getCachedImageAsync("information.gif");
		btnFlags = OK;
		break;
	}

	// A help file adds the Details button, but pressing it does nothing unless helpBookmark is
	// also set.
	if (helpFile != null) btnFlags |= DETAILS;

	if(askDelSubzones)
	{
		// These are one-shot flags. A caller sets askDelSubzones before building the next box, and
		// clearing it here limits the checkbox to that one box. DelSubzones stays false until
		// launch reads the checkbox.
		DelSubzones = false;
		askDelSubzones = false;
		// Insert checkbox into the dialog box
		DebugMsg.println("Inserting the checkbox into the dialog box.");
		// msg must not be null. Any newline switches to a TextArea, so WrapLabel only gets text
		// without newlines, which it wraps itself.
		if (msg.indexOf("\n") == -1)
		{
			// The message moves to North so the checkbox can take Center.
			contentPane.add("North", new WrapLabel(msg, false));
		}
		else
		{
			contentPane.add("North", new java.awt.TextArea(msg));
		}
		
		qsubzone = new DnipCheckbox(DNIPResources.getDnipString("Q014"));
		contentPane.add("Center", qsubzone);
	}
	else
	{
		if (msg.indexOf("\n") == -1)
		{
			contentPane.add("Center", new WrapLabel(msg, false));
		}
		else
		{
			contentPane.add("Center", new java.awt.TextArea(msg));
		}
	}

	contentPane.add("West", new InnerGraphicsPanel(image, this, 0, 0));
	contentPane.add("South", getButtonPanel(btnFlags));

	// If the image is not loaded yet, this sizes the dialog around the placeholder, and
	// imageUpdate packs again later.
	pack();
}

/**
 * Load an image from a file and add it to the cache.  If it is in the
 * cache, use the cached reference instead.
 * @param imageName The name of the image file.
 * @return The Image object, or null if not found.
 */
private Image getCachedImageAsync(String imageName)
{
	Image image = findCachedImage(imageName);
	if (image == null)
	{
		imageName = imageName.replace(':', '_');
		try
		{
			String imagePath = "/com/novell/dnip/images/";
			image = DNIPUtility.getImage(imagePath + imageName);
			addImageToCache(image, imageName);
		}
		catch (Exception e) {
			System.out.println("Can't load image: " + imageName);
		}
	}
	return image;
}

/**
 * Return an Image object for a given cached image name.
 * @param imageName The name of the image to retrieve from the cache.
 * @return The Image object, or null if not found.
 */
private Image findCachedImage(String imageName) {
	return (Image)cache.get(imageName);
}

/**
 * Add the image to our image cache.
 * @param image The Image to add.
 * @param imageName The name of the image to add.
 */
public final void addImageToCache(Image image, String imageName) {
	// Hashtable rejects null keys and values, so nulls are ignored rather than stored.
	if (image == null || imageName == null) return;
	cache.put(imageName, image);
}

static String getString(String key)
{
	return DNIPResources.getDnipString(key);
}

/**
 * Creates a new NMsgBox with the specified title, text, and type.
 * 
 * @param parent The parent frame to reference for size and location.
 * @param title The title to use for the dialog.
 * @param msg The message text to display.
 * @param type The type of dialog this is, such as CONFIRM, INFO, etc...
 */
public NMsgBox(JFrame parent, String title, String msg, int type)
{
	this(parent, title, msg, type, null, null);
}

public int launch()
{
	show();

	// qsubzone exists only when askDelSubzones was set for this box. It is read after show()
	// returns.
	if (qsubzone != null)
	{
		if(qsubzone.isSelected())
		{
			DebugMsg.println("User has selected for deletion of the subzones.");
			// DelSubzones is static, so the answer remains until the next box that asks the
			// question resets it.
			DelSubzones = true;
		}
		else
		{
			DebugMsg.println("User has < not > selected for deletion of the subzones.");
		}
	}
	
	return getPressedButton();
}

public void show()
{
	Rectangle parentRect = new Rectangle();
	Dimension sizeScreen = Toolkit.getDefaultToolkit().getScreenSize();
	int x = 0;
	int y = 0;

	// The size must be set before the centering math, which uses getSize.
	setSize(getPreferredSize());

	// A hidden or zero-sized parent is replaced by the whole screen as the reference.
	if (parentFrame.isVisible() &&
		parentFrame.getSize().width != 0 &&
		parentFrame.getSize().height != 0)
	{
		parentRect = parentFrame.getBounds();
	}
	else
	{
		parentRect.setBounds(0, 0, sizeScreen.width, sizeScreen.height);
	}

	//Place the window on the center of the parent frame.
	x = Math.max(0, parentRect.x + (parentRect.width - getSize().width) / 2);
	y = Math.max(0, parentRect.y + (parentRect.height - getSize().height) / 2);

	// Don't let x and y be off the screen.
	x = Math.min(x, sizeScreen.width - getSize().width);
	y = Math.min(y, sizeScreen.height - getSize().height);

	// For a parent at x 100 that is 800 wide and a dialog 300 wide, x = 100 + 250 = 350. The min
	// above keeps the right edge on screen.
	setLocation(x, y);
	super.show();
}

public int getPressedButton()
{
	return pressedButton;
}

private Panel getButtonPanel(int btnFlags)
{
	Font font = new Font("SansSerif", Font.PLAIN, 13);
	InnerUniformFlowLayout layout = new InnerUniformFlowLayout();
	Panel buttonsPanel = new Panel(layout);

	// The larger top pad separates the buttons from the message above.
	layout.setExternalPadTop(20);

	// Buttons are always added in this order: Yes, No, OK, Cancel, Close, Details, Repeat,
	// whatever the flags.
	if ((btnFlags & YES) == YES)
	{
		yesButton = new Button(getString("C104"));
		yesButton.setBackground(SystemColor.control);
		buttonsPanel.add(yesButton);
		yesButton.addActionListener(this);
		yesButton.addKeyListener(this);
		yesButton.setFont(font);
	}

	if ((btnFlags & NO) == NO)
	{
		noButton = new Button(getString("C105"));
		noButton.setBackground(SystemColor.control);
		buttonsPanel.add(noButton);
		noButton.addActionListener(this);
		noButton.addKeyListener(this);
		noButton.setFont(font);
	}

	if ((btnFlags & OK) == OK)
	{
		okButton = new Button(getString("L13"));
		okButton.setBackground(SystemColor.control);
		buttonsPanel.add(okButton);
		okButton.addActionListener(this);
		okButton.addKeyListener(this);
		okButton.setFont(font);
	}
	if ((btnFlags & CANCEL) == CANCEL)
	{
		cancelButton = new Button(getString("L12"));
		cancelButton.setBackground(SystemColor.control);
		buttonsPanel.add(cancelButton);
		cancelButton.addActionListener(this);
		cancelButton.addKeyListener(this);
		cancelButton.setFont(font);
	}
	if ((btnFlags & CLOSE) == CLOSE)
	{
		closeButton = new Button(getString("L3063"));
		closeButton.setBackground(SystemColor.control);
		buttonsPanel.add(closeButton);
		closeButton.addActionListener(this);
		closeButton.addKeyListener(this);
		closeButton.setFont(font);
	}
	if ((btnFlags & DETAILS) == DETAILS)
	{
		detailsButton = new Button(getString("L292"));
		detailsButton.setBackground(SystemColor.control);
		buttonsPanel.add(detailsButton);
		detailsButton.addActionListener(this);
		detailsButton.addKeyListener(this);
		detailsButton.setFont(font);
	}

	if ((btnFlags & REPEATTASK) == REPEATTASK)
	{
		repeatButton = new Button("Repeat");
		repeatButton.setBackground(SystemColor.control);
		buttonsPanel.add(repeatButton);
		repeatButton.addActionListener(this);
		repeatButton.addKeyListener(this);
		repeatButton.setFont(font);
	}
	return buttonsPanel;
}

public void actionPerformed(ActionEvent event)
{
	Object src = event.getSource();

	// Only buttons are handled. Every button in the panel registers this listener.
	if (src instanceof Button) buttonPressed((Button)src);
}

private void buttonPressed(Button button)
{
	if (button == okButton) {
		pressedButton = OK;
		killHelpWindow();
		dispose();
	}
	else if (button == yesButton) {
		pressedButton = YES;
		dispose();
	}
	else if (button == noButton) {
		pressedButton = NO;
		dispose();
	}
	else if (button == closeButton) {
		pressedButton = CLOSE;
		killHelpWindow();
		dispose();
	}
	else if (button == cancelButton) {
		pressedButton = CANCEL;
		killHelpWindow();
		dispose();
	}
	else if (button == repeatButton) {		//Repeat task's button actions
		pressedButton = REPEATTASK;
		killHelpWindow();
		// The box is disposed first, then the resource record dialog opens on the main frame.
		dispose();
		
		//Launch Resource Record Dialog
		DNIPDialog d = new DlgCreateResourceRecord(DNIPDoc.mainFrame);
		d.show();
	}
	else if (button == detailsButton) {
		// Details leaves this box open, and help is shown with it as the activation window.
		if (helpFile != null && helpBookmark != null && hb != null)
		{
			Map.ID id = Map.ID.create(helpFile, hs);
			URL url = null;

			try {
				// helpBookmark is appended as is, so it must carry its own leading '#'. If either
				// step throws, help is not shown.
				url = hs.getLocalMap().getURLFromID(id);
				// An HTML bookmark is a # followed by the name of the bookmark
				url = new URL(url.toString() + helpBookmark);

				((DefaultHelpBroker)hb).setActivationWindow(this);
				hb.setCurrentURL(url);
				hb.setDisplayed(true);
			} catch (Exception e) {
				DebugMsg.println("Can't show help for " + helpFile + ": " + e);
			}
		}

	}
}

public void keyReleased(KeyEvent event)
{
	// Enter on a focused button acts like a click. Every key release is consumed, Enter or not.
	if (event.getKeyCode() == KeyEvent.VK_ENTER) {
		Object src = event.getSource();
		if (src instanceof Button) buttonPressed((Button)src);
	}
	event.consume();
}

public void keyPressed(KeyEvent e) {}
public void keyTyped(KeyEvent e) {}


/**
 * This is notification from the graphics (image) system when an image is
 * loaded.  Once the flags report both "WIDTH | HEIGHT", we pack this dialog
 * so that the controls are laid out around the real image size.
 * @param img The image that has changed.
 * @param flags A combination of ImageObserver flags to indicate data
 * 			about the update to the image.
 * @param x The x position of the changed area.
 * @param y The y position of the changed area.
 * @param width The width of the changed area.
 * @param height The height of the changed area.
 */
public boolean imageUpdate(Image img, int flags,
						   int x, int y, int width, int height)
{
	boolean ret = super.imageUpdate(img, flags, x, y, width, height);
	
	// Repack only once both dimensions are known, so the graphics panel's preferred size switches
	// from the 64 by 64 placeholder to the real image size.
	if ((flags & (ImageObserver.WIDTH | ImageObserver.HEIGHT)) ==
		(ImageObserver.WIDTH | ImageObserver.HEIGHT)) {

		pack();
		// Returning true asks the image system to keep sending updates.
		ret = true;
	}
	return ret;
}

public class InnerUniformFlowLayout extends FlowLayout
{
	private int externalPadLeft;
	private int externalPadRight;
	private int externalPadTop;
	private int externalPadBottom;
	private int internalPadX;			// Per Cell (total = 2x)
	private int internalPadY;			// Per Cell (total = 2x)

	public InnerUniformFlowLayout()
	{
		externalPadLeft = 5;
		externalPadRight = 5;
		externalPadTop = 5;
		externalPadBottom = 5;
		internalPadX = 5;
		internalPadY = 2;
	}

	public InnerUniformFlowLayout(int externalPadLeft, int externalPadRight,
	int externalPadTop, int externalPadBottom, int internalPadX, int internalPadY)
	{
		this.externalPadLeft = externalPadLeft;
		this.externalPadRight = externalPadRight;
		this.externalPadTop = externalPadTop;
		this.externalPadBottom = externalPadBottom;
		this.internalPadX = internalPadX;
		this.internalPadY = internalPadY;
	}

	/**
	 * @return The preferred size of the target, with all visible components
	 *         in one row of equally wide cells
	 */
	public Dimension preferredLayoutSize(Container target)
	{
		Dimension prefSize = new Dimension(0, 0);
		Dimension dim = null;
		Component comp = null;
		Insets insets = target.getInsets();
		int numComp = target.getComponentCount();
		int hGap = getHgap();
		int vGap = getVgap();
		int widestWidth = 0;

		// Find the biggest cell we need to accomodate
		for (int i = 0; i < numComp; i++)
		{
			comp = target.getComponent(i);
			if (comp.isVisible()) {
				widestWidth = Math.max(widestWidth, comp.getPreferredSize().width);
			}
		}
		// Every cell gets this width, so all buttons are equally wide. For buttons 60 and 80
		// pixels wide the cell is 80 + 2 * 5 = 90.
		widestWidth += internalPadX * 2;

		for (int i = 0; i < numComp; i++)
		{
			comp = target.getComponent(i);
			if (comp.isVisible())
			{
				dim = comp.getPreferredSize();
				prefSize.height = Math.max(prefSize.height, dim.height + (internalPadY * 2));
				// The preferred size assumes a single row. Two 90-pixel cells with FlowLayout's
				// default hgap of 5 give 185, plus 5 + 5 external padding and the insets.
				if (i > 0) prefSize.width += hGap;
				prefSize.width += widestWidth;
			}
		}

		prefSize.width += (externalPadLeft + externalPadRight + insets.left + insets.right);
		prefSize.height += (externalPadTop + externalPadBottom + insets.top + insets.bottom);
		return prefSize;
	}

	/**
	 * Lays out the components in rows of equally wide cells.
	 */
	public void layoutContainer(Container target)
	{
		Insets insets = target.getInsets();
		Dimension targetD = target.getSize();
		Dimension dim = null;
		Component comp = null;
		int hGap = getHgap();
		int vGap = getVgap();
		int rowWidth = targetD.width - (insets.left + insets.right);
		int numComp = target.getComponentCount();
		// Initial position
		int x = externalPadLeft;
		int y = insets.top + externalPadTop;
		int rowHeight = 0;	// Taller than this will expand the row height
		int start = 0;		// First component to place in each row
		int widestWidth = 0;// Width of every cell

		// Find the biggest cell we need to accomodate
		for (int i = 0; i < numComp; i++)
		{
			comp = target.getComponent(i);
			if (comp.isVisible()) {
				widestWidth = Math.max(widestWidth, comp.getPreferredSize().width);
			}
		}
		widestWidth += internalPadX * 2;

		for (int i = 0; i < numComp; i++)
		{
			comp = target.getComponent(i);
			if (comp.isVisible())
			{
				dim = comp.getPreferredSize();
				comp.setSize(widestWidth, dim.height + internalPadY * 2);
				// If this is not the leftmost column, and if this component
				// does not fit into any columns left on this row
				if (x != externalPadLeft && x + widestWidth > rowWidth) {
					positionComponents(target, insets.left + externalPadLeft, y,
						(rowWidth - x), rowHeight, start, i);
					x = widestWidth + externalPadLeft;
					y += vGap + rowHeight;
					rowHeight = dim.height;
					start = i;
				}
				else // put it in the existing row
				{
					// If this is not the left-most column, add gap
					if (x > externalPadLeft) x += hGap;
					x += widestWidth;
					rowHeight = Math.max(rowHeight, dim.height + internalPadY * 2);
				}
			}
		}

		// The slack passed below is the row width minus the used width. With a 300-pixel row, two
		// 90-pixel cells give x = 195 after the right pad, and CENTER shifts the row by 105 / 2 =
		// 52.
		x += externalPadRight;
		positionComponents(target, insets.left + externalPadLeft, y,
				(rowWidth - x), rowHeight, start, numComp);
	}

	/**
	 * Places the elements in the specified row according to the alignment,
	 * if there is any slack.
	 * @param target the container whose components are placed
	 * @param x the x coordinate
	 * @param y the y coordinate
	 * @param width the width dimensions
	 * @param height the height dimensions
	 * @param rowStart the beginning of the row
	 * @param rowEnd the the ending of the row
	 */
	private void positionComponents(Container target, int x, int y, int width,
		int height, int rowStart, int rowEnd)
	{
		Component comp = null;
		Dimension dim = null;
		int align = getAlignment();
		int hGap = getHgap();

		switch ( align ) {
		case LEFT:
			break;
		case CENTER:
			// The no-argument FlowLayout constructor defaults to CENTER, which is what NMsgBox
			// gets.
			x += width / 2;
			break;
		case RIGHT:
			x += width;
			break;
		}

		for (int i = rowStart; i < rowEnd; i++)
		{
			comp = target.getComponent(i);
			dim = comp.getSize();
			if (comp.isVisible())
			{
				// Each component is centered vertically within the row height.
				comp.setLocation(x, y + (height - dim.height) / 2);
				x += hGap + dim.width;
			}
		}
	}

	/**
	 * Allows the top padding above the components on the first row to be
	 * set programatically.
	 * @param pad The number of pixels to pad above the components on the first row
	 */
	public void setExternalPadTop(int pad)
	{
		externalPadTop = pad;
	}
}

/**
 * A Canvas used by NMsgBox to display the message type graphic.
 * This graphic is located on the left side of the dialog.
 */
public class InnerGraphicsPanel extends Canvas
{
	private Image image;
	private ImageObserver observer;
	private int hGap;
	private int bottomGap;

	/**
	 * Initializes a newly allocated graphics panel.
	 * @param img The image to draw as a backdrop on the panel.
	 * @param observer The image observer to notify when the image is updated.
	 * @param hGap The number of pixels to reserve on the right side
	 *             of the panel.
	 * @param bottomGap The number of pixels to reserve on the bottom
	 *                  of the panel.
	 */
	public InnerGraphicsPanel(
		Image img, ImageObserver observer, int hGap, int bottomGap)
	{
		image = img;
		this.observer = observer;
		this.hGap = hGap;
		this.bottomGap = bottomGap;
	}

	/**
	 * Draws the image backdrop on the panel.
	 * @param g The graphics instance to use for drawing.
	 */
	public void paint(Graphics g)
	{
		super.paint(g);
		if (image != null) g.drawImage(image, 0, 0, observer);
	}

	public Dimension getPreferredSize()
	{
		int width = 64;
		int height = 64;

		// Until the image reports its width (getWidth returns -1), a 64 by 64 placeholder is used.
		// Querying through the dialog as observer lets later size updates reach
		// NMsgBox.imageUpdate.
		if (image != null && image.getWidth(observer) > 0)
		{
			width = image.getWidth(observer) + hGap;
			height = image.getHeight(observer) + bottomGap;
		}
		return new Dimension(width, height);
	}

	public void removeNotify()
	{
		// flush drops the loaded pixel data while the Image object stays in the dialog's cache.
		// Drawing it again reloads it.
		if (image != null) image.flush();
		super.removeNotify();
	}
}

/**
 * A Canvas used by NMsgBox for displaying several lines of text.
 * This class detects word wraps and line feeds in the text, and
 * lays the text out on different lines.
 */
public class WrapLabel extends Canvas {
	// The FontMetrics is a cached item that doesn't change

	private FontMetrics metrics = null;
	private String text = "";
	private int totalChars = 0;
	private int maxWidestCharsPerLine = 30;	// Maximum width of one line of output
	private boolean freeFlow = false;


	public WrapLabel(String text, boolean freeFlow)
	{
		totalChars = text.length();
		this.text = text;
		this.freeFlow = freeFlow;
		Font font = new Font("SansSerif", Font.PLAIN, 15);
		setFont(font);
		metrics = getFontMetrics(font);
	}

	public Dimension getPreferredSize()
	{
		// No graphics is passed, so processRows only counts rows and draws nothing.
		Graphics g = null;
		Dimension dim = new Dimension();

		dim.width = getWidestLine();
		// Height follows the current width, so it fits only after a layout pass has given the
		// label a size. Three wrapped rows give 4 times the line height, because processRows
		// counts one extra.
		dim.height = processRows(g) * metrics.getHeight();
		return dim;
	}

	/**
	 * Return the width of the longest line of text.
	 * @return The longest line of text in this paragraph of text in pixels.
	 */
	private int getWidestLine()
	{
		String buf = text;
		String maxText = "";
		int index = 0;
		int prevIndex = 0;
		int widestLine = 0;
		int maxWidth = 0;

		if (text.length() == 0) return 0;

		for (int i = 0; i < maxWidestCharsPerLine; i++) maxText += "W";
		maxWidth = metrics.stringWidth(maxText);

		index = getNextNewlineChar(prevIndex);
		if (index >= 0)
		{
			// Put in our array the length of each line
			do {
				widestLine = Math.max(
					getPixelLength(buf, prevIndex, index), widestLine);
				prevIndex = index + 1;
				// Text ending in a newline stops here. The empty tail then measures 0 pixels.
				if (prevIndex > (totalChars - 1)) {
					break;
				}
			} while ((index = getNextNewlineChar(prevIndex)) >= 0);
			widestLine = Math.max(getPixelLength(buf, prevIndex, totalChars),
								  widestLine);
		}
		else
		{
			widestLine = Math.max(
				getPixelLength(text, prevIndex, totalChars), widestLine);
		}
		
		// If free-flow mode, always use the natural width.  Otherwise,
		// determine if the natural width is wider than we are allowing this
		// label to grow.  If so, we will use processRows to break at word
		// boundaries.
		if (freeFlow) {
			return widestLine;
		}
		else {
			return Math.min(widestLine, maxWidth);
		}
	}

	private int getNextNewlineChar(int startIndex)
	{
		int index = 0;
		char token = 0;
		char escapeChar = '\\';

		while (true)
		{
			index = text.indexOf('\n', startIndex);
			if (index == -1) return -1;	// If no more found
			// A newline at offset 0 cannot be escaped. Returning it here keeps charAt(index - 1)
			// in range.
			if (index == 0) return index;

			token = text.charAt(index - 1);

			// Check if it's escaped with the '\' character
			if (token == escapeChar) {
				// A newline preceded by a backslash does not end a line for width measurement, and
				// the search resumes after it.
				startIndex = index + 1;
			}
			else
			{
				return index;
			}
		}
	}

	/**
	* Return the length of the string at the given positions
	* @param buf The buffer containing the word
	* @param start The starting position in the buffer
	* @param end The ending position in the buffer (non-inclusive)
	* @return The length of the word in pixels
	*/
	private int getPixelLength(String buf, int start, int end)
	{
		String string = buf.substring(start, end);
		return metrics.stringWidth(string);
	}

	/**
	 * Break the text into rows that fit the current width, drawing each
	 * row if a graphics context is given.
	 * @param g The graphics to draw with, or null to only count the rows
	 * @return The number of rows plus one.
	**/
	private synchronized int processRows(Graphics g)
	{
		String string = "";
		Dimension size = getSize();
		String rowText = "";
		int[] nextStart = new int[1];
		int maxDescent = metrics.getMaxDescent();
		int lineHeight = metrics.getHeight();
		int y = 0;
		int start = 0;
		// Starts at 1 and gains one per row, so the result is rows plus one. With no width yet
		// (before the first layout) it stays 1, which still gives getPreferredSize one line of
		// height.
		int numRows = 1;	//In case we exit before the loop

		if (size.width > 0) {
			while (start < totalChars) {
				numRows++;
				rowText = getRowText(size.width, start, nextStart, g);
				if (rowText == null) break;
				y += lineHeight;
				// Subtracting the max descent sets the baseline so descenders stay inside the
				// row's lineHeight pixels.
				if (g != null) g.drawString(rowText,
					0, y - maxDescent);
				start = nextStart[0];
			}
		}

		return numRows;
	}

	/**
	 * Return the first part of the string that will fit onto a row.  This
	 * should technically be called only for non-newline characters.
	 * @param displayWidth Number of pixels available on the current display
	 * @param start Offset into string to start output.  Characters before this
	 * 				will not be added to the output.
	 * @param nextStart Where to start if another row is to be printed.
	 * @param g The current graphics used for the size
	 **/
	private String getRowText(int displayWidth,
			int start, int[] nextStart, Graphics g)
	{
		boolean endLine = false;
		String string = null;
		String buf = "";
		char token = 0;
		int connectIndex = -1;
		int whitespaceIndex = -1;
		int index = 0;

		if (text.length() == 0) return "";

		for (index = start; index < totalChars; index++)
		{
			token = text.charAt(index);
			switch (token) {
			case ' ':
			case '\t':
				whitespaceIndex = index;
				break;
			case '\n':
				whitespaceIndex = index;
				endLine = true;
				break;
			default:
				buf = text.substring(start, index + 1);
				if (metrics.stringWidth(buf) > displayWidth) {
					endLine = true;
				}
				else if (isConnector(token)) {
					connectIndex = index;
				}
				break;
			}

			if (endLine)
			{
				// Break priority: at the whitespace or newline itself, which belongs to neither
				// row. Otherwise just after the last connector if it follows the last whitespace,
				// else at the last whitespace, else a hard break before the character that
				// overflowed.
				if (" \t\n".indexOf(token) != -1)
				{
					nextStart[0] = index + 1;
					index--;
				}
				else if (connectIndex > whitespaceIndex)
				{
					nextStart[0] = connectIndex + 1;
					index = connectIndex;
				}
				else if (whitespaceIndex > 0)
							{
								nextStart[0] = whitespaceIndex + 1;
								index = whitespaceIndex;
							}
				else
				{
					nextStart[0] = index;
					index--;
				}

				if (index < totalChars) string = text.substring(start, index + 1);
				return string;
			}
		}

		// Hit end of line in buffer case - no bouncing on spaces or newlines
		// or connecting chars
		nextStart[0] = index + 1;
		if (index - 1 < totalChars) string = text.substring(start, index);
		return string;
	}

	private boolean isConnector(char token)
	{
		// A connector stays at the end of the current row, and the next row starts after it.
		String connectors = ".\\/-";	// characters after which a row may be broken

		if (connectors.indexOf(token) >= 0) return true;

		return false;
	}

	/**
	* Paint the label text with word-wraps.  
	* @param g The graphics to pass to processRows so they can draw
	*/
	public void paint(Graphics g)
	{
		processRows(g);
	}
}
}
