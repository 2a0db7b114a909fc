package hamlet;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;

/* 
 * NumericLabel
 *
 * This class has one double to print out.  This double can be 
 * changed via the generic setNumber() API method.
 *
 */
public class NumericLabel extends Canvas {

    /**
     * The legend and units are stored with a padding space, e.g. "Speed " and " km".
     */
    private String legend;
    private int legendWidth;
    private String units;
    private int unitsWidth;
    
    private double dvalue;
    private int alignment;
    private int maxWidth;
    private FontMetrics metrics;

	/** 
     * Create a new label by setting the text and the alignment
     */
	 
    public NumericLabel(double number, int alignment) {
		super();
		this.legend = null;
		this.alignment = alignment;
		this.dvalue = number;
		units = null;
    }
    
    public NumericLabel(String s, double number, int align) {
    	super();
    	if (s != null)
    		this.legend = s + " ";
    	else
    		this.legend = null;
		this.alignment = align;
		this.dvalue = number;
		this.units = null;
    }
    
    public NumericLabel(String s, double number, int align, String unit) {
    	super();
    	if (s != null)
    		this.legend = s + " ";
    	else
    		this.legend = null;
		this.alignment = align;
		this.dvalue = number;
		if (unit != null)
			this.units = " " + unit;
		else
			this.units = null;
    }

    public void preferredWidth(int width) {
    	this.maxWidth = width;
    }

    /**
    **
    **  setNumber
    **
    **  Set the value and redraw the label at once, if it is showing.
    **
    */
	    
    public void setNumber(double newValue) {
    	Graphics g;
    	
		this.dvalue = newValue;
	
		g = this.getGraphics();
	
	if (g != null) {
	    this.update(g);
	    g.dispose();
	}
	
	return;
    }

    public void addNotify() {
    	super.addNotify();
    	
    	// Metrics exist only after addNotify; paint and preferredSize use them and must not run
    	// before then.
    	this.metrics  = this.getFontMetrics(this.getFont());
    	
    	this.legendWidth = 0;
    	this.unitsWidth = 0;
    	
    	if (this.legend != null)
    		this.legendWidth = this.metrics.stringWidth(this.legend);
    	
    	if (this.units != null)
    		this.unitsWidth = this.metrics.stringWidth(this.units);
    }
	
    public void update(Graphics g) {
    	// The clip keeps the fixed legend, or the units, from being cleared and redrawn on each
    	// update, which limits flicker.
    	if (this.alignment == Label.LEFT)
    		g.clipRect(this.legendWidth, 0, this.size().width - this.legendWidth, this.size().height);
    	else if (this.alignment == Label.RIGHT)
	    	g.clipRect(0, 0, this.size().width - this.unitsWidth, this.size().height);
    		
	super.update(g);
    }

    /** 
     * Create the label on screen
     */
    public void paint(Graphics g) {	    	 
    	
    	// change colors    	
        g.setColor(this.getForeground());
	
	// prepare the text to be placed on the image
	String l = "";
	if (this.legend != null)
	    l = this.legend;
	String text = l + Double.toString(this.dvalue);		// set the text field
	if (this.units != null) {
	    // if there are units, tack 'em on the end
	    text += this.units;
	}
	
	int strlen = this.metrics.stringWidth(text);
	
	// horizontal position by alignment
	int x = 0;
	if (this.alignment == Label.CENTER)
	    x = (this.size().width - strlen) / 2;
	else if (this.alignment == Label.RIGHT)
	    x = this.size().width - strlen;

	// Vertically centred: for height 30, font height 16 and ascent 12, the baseline falls at 12 +
	// 7 = 19.
	g.drawString(text, x, this.metrics.getAscent()+(this.size().height - this.metrics.getHeight())/2);
    	
    }
    
    public Dimension preferredSize() {
    	Dimension s = new Dimension(0,0);
    	
    	// With preferredWidth set, the width is that many "0" digits; otherwise it makes room for
    	// the longest double text.
    	if (this.maxWidth > 0)
    		s.width = this.metrics.stringWidth("0") * this.maxWidth;
    	else 
    		s.width = Math.max(this.metrics.stringWidth(Double.toString(Double.MAX_VALUE)), 
    							this.metrics.stringWidth(Double.toString(0)));
    	    	
    	if (this.legend != null)
    		s.width += this.legendWidth;

    	if (this.units != null)
    		s.width += this.unitsWidth;
    	
    	s.height = this.metrics.getAscent() * 2;
    	
    	return s;
    }
    
} // End Class NumericLabel
