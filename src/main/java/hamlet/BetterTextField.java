package hamlet;

import java.awt.Dimension;
import java.awt.TextField;

/**
 * This behaves exactly the same as a TextField, but reports a width
 * of one digit per column to layout managers.
 */
class BetterTextField extends TextField {

    // constructor- just call super
    BetterTextField (String text, int columns) {
	super (text, columns);
	return;
    }


    /**
     * Provide an accurate size hint to layout managers
     */
    public Dimension minimumSize() {
	Dimension d = super.minimumSize();
	// Width is the width of the digit 8 times the column count, e.g. 7 px by 10 columns gives 70
	// px.
	d.width = getFontMetrics(getFont()).stringWidth("8")*getColumns();
	return(d);
    }


    /**
     * Provide an accurate size hint to layout managers
     */
    public Dimension preferredSize() {
	return (minimumSize());
    }

}
