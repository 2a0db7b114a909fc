package hamlet;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;

/**
 * HelpDialog.
 * display online help for the applet application
 */

public class HelpDialog extends Frame {
    // Here are the items in the Help Dialog:
    //    + Text region	  
    //    + Close Button
    
    // Here's the items we'll need
    private Button stopButton;
    private TextArea text;
	    
    /**
     *  Create a new Frame with a 'close' button, and a text area
     *  intended to display help text.
     */
    public HelpDialog(String title) {
		
		// call super to create the Frame
		super();
		 
		// name the frame
		this.setTitle(title);
		
		// select BorderLayout for the Frame
        this.setLayout(new BorderLayout(0,0));
	
        // a panel for the Close button
	    Panel p = new Panel();
        // The Close button sits alone at the top left, and the text area fills the rest.
        p.setLayout(new FlowLayout(FlowLayout.LEFT));
	     
        // put the Close Button in
        stopButton = new Button("Close"); 
        p.add(stopButton);
        add(BorderLayout.NORTH, p);

	    // just create a TextArea
	    text = new TextArea(20, 50);
        // The help text is read-only, so users cannot edit what setText put there.
        text.setEditable(false);
        add(BorderLayout.CENTER, text);
         
        // Pack
        pack();
    }
    
    /**
     * setText sets the text to be placed in the text area.
     */
    public void setText(String editMe) {
		text.setText(editMe);
    }
     
     
    /**    
     * This method parses events taken up the chain.
     */
    public boolean action(Event evt, Object arg) {
    	// There are no other components of interest 
    	// that we know about.
		if ((evt.target instanceof Button)) {
		    if (evt.id != Event.ACTION_EVENT) {
				return(false);
		    }
		    if (evt.target.equals(stopButton)) {
				// Close only hides the frame, so the owner can show the same dialog again.
				this.show(false);
				return(true);
		    }
		}
	
		return(false);
    }
}
