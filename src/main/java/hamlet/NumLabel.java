package hamlet;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * NumLabel
 *
 * This class draws a double, optionally followed by units, onto a
 * component.  The double can be changed via setNumber.
 */
public class NumLabel {
    /** the data that is displayed by the label */
    public double dvalue;


    private String units;
    private Component component;
    
    // Label
    private int theX;
    private int theY;
    private int theHeight;
    private int theWidth;
    // Orientation: 0 draws right of theX, anything else left of it
    private int position;
    
    /**
     * pos 0 anchors the text's left edge at x; any other value anchors its right edge there.
     */
    public NumLabel(Component node, double num, int x, int y, int pos) {
    	this.component = node;
		dvalue = num;
		this.units = null;
		theX = x;
		theY = y;
		position = pos;
    }
    
	public NumLabel(Component node, double num, String u, int x, int y, int pos) {
	   	this.component = node;
   		dvalue = num;
		this.units = u;
		theX = x;
		theY = y;		
		position = pos;
	}
    
    /**
     * Set the value and repaint the label on the component at once.
     */
    public void setNumber(double newNumber) {
		dvalue = newNumber;

    	// getGraphics() returns null until the component is displayed, and paint then returns
    	// without drawing.
    	Graphics g = this.component.getGraphics();
    	this.paint(g);
    	if (g != null)
    	    g.dispose();

    	return;
    }

    public void move(int x, int y){
    	this.theX = x;
    	this.theY = y;
    }

    public int height(){
    	return(this.theHeight);
    }

    public int width(){
    	return(this.theWidth);
    }

	/** 
	 * Create the label on the screen
	 */
    public void paint(Graphics g) {	    	 
    	if (g == null)
    		return;

    	// erase the label for the new text 
    	g.setColor(this.component.getBackground());

        // Erases the old text with the width and height from the previous paint; on the first
        // paint both are 0, so nothing is erased.
        if (this.position == 0) {
     		g.fillRect(this.theX, this.theY, this.theWidth, this.theHeight);
        } else {
    		g.fillRect(this.theX - this.theWidth, this.theY, this.theWidth, this.theHeight);
        }

    	// prepare the text to be placed on the image
    	String s = Double.toString(this.dvalue);		// set the text field
    	if (this.units != null) {
    		// if there are units, tack 'em on the end
    		s = s + " " + this.units;
    	}
    	
 	// now create the label
        FontMetrics metrics;
    	metrics  = this.component.getFontMetrics(this.component.getFont());    	
    	// The size is measured after erasing, so a shorter new value leaves no traces and the next
    	// paint clears this text.
    	this.theWidth = metrics.stringWidth(s);
    	this.theHeight = metrics.getAscent() + metrics.getDescent();
    	
    	// change colors
        g.setColor(this.component.getForeground());
        g.setFont(this.component.getFont());
    	
        if (this.position == 0) {
    		g.drawString (s, this.theX, this.theY + metrics.getAscent());
	   	} else {
    		g.drawString (s, this.theX - this.theWidth, this.theY + metrics.getAscent());
    	}
    }   
} // End Class NumLabel
