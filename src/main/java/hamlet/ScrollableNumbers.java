package hamlet;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/**
 * ScrollableNumbers
 * 
 * This panel has buttons to enable scrolling of a TextField
 * which can display an integer, float, or double.
 * 
 * This class assumes that a component is monitoring its actions;
 * that component is notified of every change.
 */
public class ScrollableNumbers extends Panel  {

   // smallest, larger increment
   double currentValue;
   double small;
   double large;
   double lowerLimit;
   double upperLimit;

   // buttons
   String largeLeftName  = "<<";
   String smallLeftName  = "<";
   String smallRightName = ">";
   String largeRightName = ">>";

   // personal storages
   private Button largeLeft;  
   private Button smallLeft;
   private TextField theText;
   private Button smallRight;
   private Button largeRight;

   // the type of number passed to the constructor
   private int theType;

   private static int INT    = 0;
   private static int FLOAT  = 1;
   private static int DOUBLE = 2;

   // we have four types of layouts: LEFT, TOP, RIGHT and BOTTOM
   public final static int LEFT = 0;
   public final static int TOP = 1;
   public final static int RIGHT = 2;
   public final static int BOTTOM = 3;

   // reference to the component to notify during events
   Component whoToNotify;

   private void init (String fText, double sm, double lg, 
		      double lowLimit, double highLimit, 
		      int columns, int tType, int al, String theTitle, Component who) {

      // internalize this logic
      small = sm;
      large = lg;
      lowerLimit = lowLimit;
      upperLimit = highLimit;
      whoToNotify = who;
      theType = tType;

      Container panel; 

      // create pieces
      largeLeft  = new Button(largeLeftName);
      smallLeft  = new Button(smallLeftName);
      theText = new TextField(fText, columns);
      smallRight = new Button(smallRightName);
      largeRight = new Button(largeRightName);
 
      // make this panel
      panel = new Panel();
      panel.setLayout(new FlowLayout(FlowLayout.CENTER,0,0));

      // put the larges in only if appropriate
      if (large > small) {
	  panel.add(largeLeft);
      }

      panel.add(smallLeft);
      panel.add(theText);
      panel.add(smallRight);

      // result
      if (large > small) {
	  panel.add(largeRight);
      } 

      // switch decides how the ScrollableNumbers will be arranged
      switch (al) {
      case TOP:
	  this.setLayout(new GridLayout(2,1, 0, 0));
	  if (theTitle != null) {
	      this.add(new Label(theTitle, Label.CENTER));	  
	  }
	  this.add(panel);
	  
	  break;
      case RIGHT:
	  this.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
	  this.add(panel);
	  if (theTitle != null) {
	      this.add(new Label(theTitle, Label.LEFT));
	  }

	  break;
      case BOTTOM:
	  this.setLayout(new GridLayout(2,1, 0, 0));
	  this.add(panel);
	  if (theTitle != null) {
	      this.add(new Label(theTitle, Label.CENTER));	  
	  }
	  break;
      case LEFT:
      default:
	  // default is LEFT, so anything else results in that result
	  this.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
	  if (theTitle != null) {
	      this.add(new Label(theTitle, Label.RIGHT));
	  }
	  this.add(panel);
	  break;
      }

      // finish
      theText.setText(fText);
   }
   
   /**
    * Only ctor which handles ints
    */
   public ScrollableNumbers(int cText, int sm, int lg, 
			    int lowLimit, int highLimit, 
			    int columns, int al, String theTitle, Component who) {
       init (String.valueOf(cText), sm, lg, lowLimit, highLimit, 
	     columns, INT, al, theTitle, who);
       currentValue = cText;
   }


   /**
    * Only ctor which handles floats
    */    
   public ScrollableNumbers(float cText, float sm, float lg, 
			    float lowLimit, float highLimit, 
			    int columns, int al, String theTitle, Component who) {
       init (String.valueOf(cText), sm, lg, lowLimit, highLimit, 
	     columns, FLOAT, al, theTitle, who);
       currentValue = cText;
   }

   /**
    * Only ctor which handles double 
    */
   public ScrollableNumbers(double cText, double sm, double lg, 
			    double lowLimit, double highLimit, 
			    int columns, int al, String theTitle, Component who) {
       init (String.valueOf(cText), sm, lg, lowLimit, highLimit, 
	     columns, DOUBLE, al, theTitle, who);
       currentValue = cText;
   }

   /**
    * Handle the text field and the panning buttons.
    */
   public boolean action (Event e, Object arg) {

     double delta = 0.0;
	String command;
	
	//copy the event for sending to the deliver event function
	Event copy = copyEvent(e);
	
	// Enter in the field: the value is parsed, clamped to the limits, and a copy of the event,
	// re-sourced to this panel, is sent to the listener.
	if (e.target instanceof TextField) {
	    
	    // bad input is a problem
	    try {
		currentValue = readText();
	    }
	    catch (NumberFormatException nfe) {
		// Bad input rings the terminal bell and leaves currentValue and the listener unchanged.
		System.out.print('\007'); 
		System.out.flush(); 
		
		return (true);
	    }
	    
		// collision checking
		if (currentValue < this.lowerLimit) {
			this.theText.setText(this.format(this.lowerLimit));
			currentValue = this.lowerLimit;
		    System.out.print('\007'); 
		    System.out.flush();		
	    }
	    else if (currentValue > this.upperLimit) {
			this.theText.setText(this.format(this.upperLimit));
			currentValue = this.upperLimit;
		    System.out.print('\007'); 
		    System.out.flush();		
	    }
	    
	    this.whoToNotify.deliverEvent(copy);
	} else if ((e.target instanceof Button)) {

		/** Panning buttons **/
	
		command = arg.toString();
		// The == check compares references; it matches only because AWT passes back the same label
		// String that the button was created with.
		if (command == this.largeLeftName) {
		    delta = -large;
		}
		else if (command == this.smallLeftName) {
		    delta = -small;
		}
		else if (command == this.smallRightName) {
		    delta = small;
		}
		else if (command == this.largeRightName) {
		    delta = large;
		}
		else {
		    System.out.println("Unknown button!");

		    return(false);
		}
		
		// increment value according to possibilities		
		delta = this.currentValue + delta;
					
		// collision checking
		if (delta > this.upperLimit) {
		    delta = this.upperLimit;
		}
		if (delta < this.lowerLimit) {
		    delta = this.lowerLimit;
		}
		
		// show the new value
		this.theText.setText(this.format(delta));
		this.currentValue = delta;
		this.whoToNotify.deliverEvent(copy);
				
	} else {	
		/** Undefined **/
		return (false);
	}

	return (true);
    }


    private Event copyEvent(Event e) {
	// The copy carries this panel as its target, so the listener sees a single source and not the
	// inner button or field.
	return(new Event(this, e.when, e.id, e.x, e.y, e.key, e.modifiers, e.arg));
    }


   /**
    * readText reads the text for the caller.
    * NB-Be sure the text is a double!
    */
    public double readText() {
	// Throws NumberFormatException on any text that is not numeric; the text field handler catches
	// it.
	return(Double.valueOf(theText.getText()).doubleValue());
    }

    public String getText() {
	return(String.valueOf(currentValue));
    }

    public int getIntText() {
	// Casting truncates toward zero, e.g. 2.9 gives 2.
	return ((int)currentValue);
    }

    public float getFloatText() {
	return((float)currentValue);
    }

    public double getDoubleText() {
	return(currentValue);
    }

    public void setText(String text) {
	theText.setText(text);
	try {
	    // Unparseable text is still displayed but is kept as the value 0.0.
	    currentValue = Double.valueOf(text).doubleValue();
	}
	catch (NumberFormatException nfe) {
	    currentValue = 0.0;
	}
    }

    public void setIntText(int text) {
	theText.setText(Integer.toString(text));
	currentValue = text;
    }

    public void setFloatText(float text) {
	theText.setText(Float.toString(text));
	currentValue = text;
    }

    public void setDoubleText(double text) {
	theText.setText(Double.toString(text));
	currentValue = text;
    }

    /* the text of a value in the type of number passed to the constructor */
    private String format(double value) {
	if (theType == INT) {
	    return (Integer.toString((int)value));
	} else if (theType == FLOAT) {
	    return (Float.toString((float)value));
	}
	return (Double.toString(value));
    }
    
    
    public void setLimits(double lowLimit, double highLimit) {
    	this.lowerLimit = lowLimit;
    	this.upperLimit = highLimit;
    	
    	/* limits given in reverse order are put in order */
    	if (this.lowerLimit > this.upperLimit) {
    		this.lowerLimit = highLimit;
    		this.upperLimit = lowLimit;
    	}
    }
    
    public void setIncrements(double lg) {
		this.large = lg;
		this.small = this.large/10;
    }
    
    public void setIncrements() {
    	// For example, limits 0 and 100 give steps of 10 and 1.
    	this.large = Math.abs(this.upperLimit-this.lowerLimit) / 10;
    	this.small = this.large / 10;
    }

    public void setEditable(boolean val) {
    	this.theText.setEditable(val);
    }
}
