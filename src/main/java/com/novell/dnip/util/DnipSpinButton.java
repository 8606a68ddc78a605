/*
 * An AWT panel holding two arrow buttons, side by side or stacked, that keep sending an adjustment
 * event while either one is held down. A mouse press on either button starts a background thread
 * that calls spinning() about every 200 ms. On each call, spinning() finds the button in
 * BUTTON_DOWN state, sends an AdjustmentEvent typed SPIN_INCREMENT or SPIN_DECREMENT to every
 * registered listener, and flashes that button. A mouse release stops the thread. The Adjustable
 * value methods keep no state and return 0, so the direction is carried only by the event's
 * adjustment type.
 */
package com.novell.dnip.util;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Vector;

public class DnipSpinButton extends DnipPanel implements Adjustable {
  public static final int SPIN_HORIZONTAL = 1;
  public static final int SPIN_VERTICAL = 2;

  public static final int SPIN_INCREMENT = 1;
  public static final int SPIN_DECREMENT = 2;


  /**
   * Preferred and minimum size in pixels: getDimension reports these values and setDimension
   * replaces them.
   */
  protected int width = 9;
  protected int height = 15;
  protected int orientation;

  /**
   * b1 is the left or up arrow and b2 the right or down arrow; initialize creates new ones each
   * time it runs.
   */
  protected DnipArrowButton b1, b2;
  /**
   * Holds a thread only while a press is repeating, so a second press during a spin starts no
   * extra thread.
   */
  protected DnipSpinnerThread spinThread = null;
  /**
   * Listeners kept in the order they were registered; sendAdjustmentEvent calls them in that
   * order.
   */
  protected Vector adjListener = new Vector();

  public DnipSpinButton(int orient)
  {
    this(orient, 9, 15);

    if (orient != SPIN_HORIZONTAL && orient != SPIN_HORIZONTAL) {
        setOrientation(SPIN_VERTICAL);
    }
  }

  public DnipSpinButton()
  {
    this(SPIN_VERTICAL, 9, 15);
  }

  /**
   * w and h become both the preferred and the minimum size, and initialize turns any orient other
   * than SPIN_HORIZONTAL into a vertical pair.
   */
  public DnipSpinButton(int orient, int w, int h) {
    width = w;
    height = h;
    initialize(orient);
  }

  /**
   * Places both buttons in a one-row or one-column GridLayout, so each gets half the space, and
   * hooks both to one shared mouse adapter. setOrientation runs it again after removeAll.
   */
  private void initialize(int orient) {
    orientation = (orient == SPIN_HORIZONTAL) ? SPIN_HORIZONTAL : SPIN_VERTICAL;

    setBackground(SystemColor.control);

    // b1 always sends SPIN_INCREMENT and b2 SPIN_DECREMENT, whichever orientation is built. A
    // value other than the two constants builds the vertical pair.
    switch (orientation) {
    case SPIN_HORIZONTAL:
      super.setLayout(new GridLayout(1, 2, 0, 0));
      b1 = new DnipArrowButton(DnipArrowButton.ARROW_LEFT);
      b2 = new DnipArrowButton(DnipArrowButton.ARROW_RIGHT);
      add(b1);
      add(b2);
      break;
    case SPIN_VERTICAL:
      super.setLayout(new GridLayout(2, 1, 0, 0));
      b1 = new DnipArrowButton(DnipArrowButton.ARROW_UP);
      b2 = new DnipArrowButton(DnipArrowButton.ARROW_DOWN);
      add(b1);
      add(b2);
      break;
    default:
    }

    // Set the mouse adapter
    DnipSpinMouseAdapter ma = new DnipSpinMouseAdapter();
    // The shared adapter only starts and stops the spin; spinning() reads the button states later
    // to learn which arrow is held.
    b1.addMouseListener(ma);
    b2.addMouseListener(ma);
  }

  /**
   * Runs on the spin thread. If both buttons report BUTTON_DOWN, b2 takes precedence and a
   * decrement is sent. If neither is down, nothing is sent or painted.
   */
  synchronized void spinning()
  {
    AdjustmentEvent ae;
    DnipArrowButton currentButton = null;
    int incFlag = 0;

    if (b2.getState() == DnipArrowButton.BUTTON_DOWN) {
      incFlag = SPIN_DECREMENT;
      // Both id and value are 0, so the direction travels only in the adjustment type.
      ae = new AdjustmentEvent(this, 0, incFlag, 0);
      sendAdjustmentEvent(ae);
      currentButton = b2;
    }
    else if (b1.getState() == DnipArrowButton.BUTTON_DOWN) {
      incFlag = SPIN_INCREMENT;
      ae = new AdjustmentEvent(this, 0, incFlag, 0);
      sendAdjustmentEvent(ae);
      currentButton = b1;
    }

    /**
     * Make the button blink
     */
    if (currentButton != null) {
      Graphics gr = currentButton.getGraphics();
      Dimension dim = currentButton.size();

      // XOR painting with white inverts the button's pixels, and a second XOR pass restores them,
      // so repeated ticks make the button blink.
      gr.setXORMode(Color.white);
      gr.fillRect(0, 0, dim.width, dim.height);
      gr.dispose();
    }
  }

  /**
   * The thread calls spinning() before its first sleep, so the first event is sent right away
   * rather than after 200 ms.
   */
  public void startSpinning()
  {
    if (spinThread == null) {
      spinThread = new DnipSpinnerThread(this);
      spinThread.start();
    }
  }

  /**
   * Sets the stop flag and drops the reference; the thread leaves its loop at its next check of
   * the flag, after any sleep in progress.
   */
  public void stopSpinning()
  {
    if (spinThread != null) {
      spinThread.terminate();
      spinThread = null;
    }
  }

  class DnipSpinMouseAdapter extends MouseAdapter implements Serializable
  {
    public DnipSpinMouseAdapter()
    {
    }

    public void mousePressed(MouseEvent me)
    {
      startSpinning();
    }

    public void mouseReleased(MouseEvent me)
    {
      stopSpinning();
    }

  }

  class DnipSpinnerThread extends Thread implements Runnable
  {
    DnipSpinButton sb;
    /**
     * volatile, so the write made by terminate() on the AWT thread is seen by the looping thread
     * without locking.
     */
    volatile boolean isStop = false;

    public DnipSpinnerThread(DnipSpinButton b)
    {
      sb = b;
    }

    public void terminate()
    {
      isStop = true;
    }

    public void run()
    {
      while (!isStop) {
        // An exception from a listener or from the sleep is printed and the loop goes on, so only
        // terminate() ends the thread. A 200 ms sleep gives about five events per second.
        try {
          sb.spinning();
          sleep(200);
        }
        catch(Exception e) {
          e.printStackTrace(System.out);
        }
      }
    }
  }

  public void addAdjustmentListener(AdjustmentListener al) {
    adjListener.addElement(al);
  }

  public void removeAdjustmentListener(AdjustmentListener al) {
    adjListener.removeElement(al);
  }

  /**
   * Calls listeners on the caller's thread; when spinning() is the caller, that is the spin
   * thread, not the AWT event thread.
   */
  public void sendAdjustmentEvent(AdjustmentEvent ae) {
    for (int index = 0; index < adjListener.size(); index++) {
      ((AdjustmentListener)adjListener.elementAt(index)).adjustmentValueChanged(ae);
    }
  }

  public int getOrientation() {
    return orientation;
  }

  public Dimension getDimension() {
    return new Dimension(width, height);
  }

  public Dimension minimumSize() {
    return preferredSize();
  }

  public Dimension preferredSize() {
    return getDimension();
  }

  /**
   * Rebuilds the buttons only when the orientation really changes, then invalidate and validate
   * lay the new buttons out at once.
   */
  public void setOrientation(int orient) {
    int direction = orient;

    if (direction != SPIN_HORIZONTAL && direction != SPIN_HORIZONTAL) {
        direction = SPIN_VERTICAL;
    }

    if (orientation != direction) {
      removeAll();
      initialize(direction);
      invalidate();
      validate();
    }
  }

  public void setDimension(Dimension dim) {
    width = dim.width;
    height = dim.height;

    resize(width, height);
    validate();
  }

  public synchronized void setEnabled(boolean flag) {
    if (flag) {
      super.enable();
      b1.setEnabled(true);
      b2.setEnabled(true);
    } else {
      super.disable();
      b1.setEnabled(false);
      b2.setEnabled(false);
    }
  }

  // Some methods that are used just to implement the
  // Adjustable interface
  public void setMaximum(int x) {
  }
  public void setMinimum(int x) {
  }
  public void setUnitIncrement(int x) {
  }
  public void setBlockIncrement(int x) {
  }
  public void setVisibleAmount(int x) {
  }
  public void setValue(int x) {
  }
  /**
   * Every getter returns 0 because the control holds no value, range or step; callers must keep
   * any value themselves.
   */
  public int getMaximum() {
    return 0;
  }
  public int getMinimum() {
    return 0;
  }
  public int getUnitIncrement() {
    return 0;
  }
  public int getBlockIncrement() {
    return 0;
  }
  public int getVisibleAmount() {
    return 0;
  }
  public int getValue() {
    return 0;
  }
}
