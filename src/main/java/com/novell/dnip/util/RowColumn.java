/*
 * Lays out components row by row in a GridBagLayout: each add call places its components on the
 * current row, in columns counted from 0, then moves to the next row. Labels given as strings
 * become DnipLabel instances in column 0, and long, Date and String values appear in read-only
 * TextFields in column 1. Each add call places components through the static constrain overloads,
 * which anchor top-left with no fill or weight. Column 0 gets only the top inset, so it sits flush
 * left, while later columns also get the left, bottom and right insets.
 */
package com.novell.dnip.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.TextField;
import java.util.Date;

public class RowColumn {
   /**
    * Row that the next add call fills. Each add increments it once, so an empty component array
    * still leaves a blank row.
    */
   int currRow = 0;
   Container container;
   /**
    * Default spacing is 5 on top and 5 on the left. It is read on every add, so setInsets changes
    * only the rows added afterwards.
    */
   Insets insets = new Insets(5,5,0,0);

   public RowColumn(Container container) {
      // The layout is set here because constrain casts the container's layout to GridBagLayout.
      container.setLayout(new GridBagLayout());
      this.container = container;
   }

   public RowColumn(Container container, String[] colHdrs) {
      // This constructor leaves the layout as it is, so the container must already use a
      // GridBagLayout before it is passed in.
      this.container = container;
      // A null header array adds no row, while an empty one still moves currRow to 1.
      if (colHdrs != null) {
         if (colHdrs.length > 0) {
            DnipLabel lbl = new DnipLabel(colHdrs[0]);
            constrain(container,lbl,0,currRow,1,1,insets.top,0,0,0);
         }
         for(int c=1; c<colHdrs.length; c++) {
            DnipLabel lbl = new DnipLabel(colHdrs[c]);
            constrain(container,lbl,c,currRow,1,1,insets.top,insets.left,insets.bottom,insets.right);
         }
         currRow++;
      }
   }

   public void add(Component left, Component right) {
      constrain(container,left,0,currRow,1,1,insets.top,0,0,0);
      constrain(container,right,1,currRow,1,1,insets.top,insets.left,insets.bottom,insets.right);
      currRow++;
   }

   public void add(Component left, Component right, int spanSize) {
      constrain(container,left,0,currRow,1,1,insets.top,0,0,0);
      // spanSize sets the right component's grid width, so 3 makes it cover columns 1 through 3.
      constrain(container,right,1,currRow,spanSize,1,insets.top,insets.left,insets.bottom,insets.right);
      currRow++;
   }

   public void add(String s, Component right) {
      // A null label leaves column 0 of this row empty, but the component still goes in column 1.
      if (s!=null) {
       constrain(container,new DnipLabel(s),0,currRow,1,1,insets.top,0,0,0);
      }
      constrain(container,right,1,currRow,1,1,insets.top,insets.left,insets.bottom,insets.right);
      currRow++;
   }

   public void add(String s, Component first, Component second) {
      if(s != null) {
       constrain(container,new DnipLabel(s),0,currRow,1,1,insets.top,0,0,0);
      }
      constrain(container,first,1,currRow,1,1,insets.top,insets.left,insets.bottom,insets.right);
      constrain(container,second,2,currRow,1,1,insets.top,insets.left,insets.bottom,insets.right);
      currRow++;
   }

   public void add(String s, Component first, Component second, Component third) {
      if(s != null) {
       constrain(container,new DnipLabel(s),0,currRow,1,1,insets.top,0,0,0);
      }
      constrain(container,first,1,currRow,1,1,insets.top,insets.left,insets.bottom,insets.right);
      constrain(container,second,2,currRow,1,1,insets.top,insets.left,insets.bottom,insets.right);
      constrain(container,third,3,currRow,1,1,insets.top,insets.left,insets.bottom,insets.right);
      currRow++;
   }


   public void add(String s, Component right, boolean last) {
      constrain(container,new DnipLabel(s),0,currRow,1,1,insets.top,0,0,0);
      if (last) {
         constrain(container,right,1,currRow,1,1,insets.top,insets.left,insets.bottom,insets.right);
      } else {
         constrain(container,right,1,currRow,1,1,insets.top,insets.left,insets.bottom,insets.right);
      }
      currRow++;
   }

   public void add(String s, long val) {
      TextField txtFld = new TextField(String.valueOf(val));
      txtFld.setEditable(false);
      constrain(container,new DnipLabel(s),0,currRow,1,1,insets.top,0,0,0);
      constrain(container,txtFld,1,currRow,1,1,insets.top,insets.left,insets.bottom,insets.right);
      currRow++;
   }

   public void add(String s, Date val) {
      // val must not be null, since toString is called on it directly.
      TextField txtFld = new TextField(val.toString());
      txtFld.setEditable(false);
      constrain(container,new DnipLabel(s),0,currRow,1,1,insets.top,0,0,0);
      constrain(container,txtFld,1,currRow,1,1,insets.top,insets.left,insets.bottom,insets.right);
      currRow++;
   }

   public void add(String s, String val) {
      TextField txtFld = new TextField(val);
      txtFld.setEditable(false);
      constrain(container,new DnipLabel(s),0,currRow,1,1,insets.top,0,0,0);
      constrain(container,txtFld,1,currRow,1,1,insets.top,insets.left,insets.bottom,insets.right);
      currRow++;
   }

   public void add(Component comp) {
      // The lone component sits in column 0 but keeps the full insets, so with the defaults it is
      // indented 5 pixels more than the labels.
      constrain(container,comp,0,currRow,1,1,insets.top,insets.left,insets.bottom,insets.right);
      currRow++;
   }

   public void add(Component comp, int colPos) {
      constrain(container,comp,colPos,currRow,1,1,insets.top,insets.left,insets.bottom,insets.right);
      currRow++;
   }

   public void add(String s, Component right, int spanSize) {
      constrain(container,new DnipLabel(s),0,currRow,1,1,insets.top,0,0,0);
      constrain(container,right,1,currRow,spanSize,1,insets.top,insets.left,insets.bottom,insets.right);
      currRow++;
   }

    public void add(Component[] array) {
       // Element 0 is placed like a label, with only the top inset. The rest take columns 1, 2 and
       // onward with full insets.
       if (array.length > 0) {
       	  constrain(container,array[0],0,currRow,1,1,insets.top,0,0,0);
       }
       for( int c=1; c<array.length; c++) {
          constrain(container,array[c],c,currRow,1,1,insets.top,insets.left,insets.bottom,insets.right);
       }
       currRow++;
   }

   public void setInsets(Insets insets) {
      // The object is stored as given, so later changes to the same Insets object also affect the
      // rows added after them.
      this.insets = insets;
   }


   public static void constrain(Container container, Component component,
             int grid_x, int grid_y,
             int grid_width, int grid_height,
             int fill, int anchor,
             double weight_x, double weight_y,
             int top, int left, int bottom, int right)
   {
      GridBagConstraints c = new GridBagConstraints();
      c.gridx = grid_x;
      c.gridy = grid_y;
      c.gridwidth = grid_width;
      c.gridheight = grid_height;
      c.fill = fill;
      c.anchor = anchor;
      c.weightx = weight_x;
      c.weighty = weight_y;
      // Insets are replaced only when their sum is positive, and otherwise stay at the
      // GridBagConstraints default of zero. With the default field, add(left, right) gives left
      // (5,0,0,0) and right (5,5,0,0).
      if ((top+bottom+left+right)>0) {
         c.insets = new Insets(top,left,bottom,right);
     }

      ((GridBagLayout)container.getLayout()).setConstraints(component, c);
      // The constraints are registered before the add. The cast above throws ClassCastException if
      // the layout is not a GridBagLayout.
      container.add(component);
  	}

   public static void constrain(Container container, Component component,
             int grid_x, int grid_y,
             int grid_width, int grid_height)
   {
   	// Uses no fill, a northwest anchor, zero weights and zero insets, so the component keeps its
   	// preferred size.
   	constrain(container, component,
   	         grid_x,      grid_y,
   	         grid_width,  grid_height,
   	         GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
   	         0.0,0.0,0,0,0,0);
   }

   public static void constrain(Container container, Component component,
             int grid_x, int grid_y,
             int grid_width, int grid_height,
             int top, int left, int bottom, int right)
   {
   	// Same defaults as the six-argument form, but with caller-supplied insets.
   	constrain(container, component,
   	         grid_x,      grid_y,
   	         grid_width,  grid_height,
   	         GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
   	         0.0,0.0,top,left,bottom,right);
   }
}
