package hamlet;

import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;

/**
 * AppFrame
 *
 * A frame with a default menu which is created by AppButton.
 *
 * NB You may subclass this; AppButton creates the frame with
 * newInstance(), so the subclass needs a public constructor
 * without arguments, as shown below:
 *
 * public class SomeNewFrame extends AppFrame {
 *
 *      public SomeNewFrame () {
 *          super();
 *      }
 * }
 */

public class AppFrame extends Frame {

    // doing your help?  put the text to display here
    protected String helpText = "No help is available for this applet.";
    
    // File items
    protected MenuBar menuBar = new MenuBar();
    private MenuItem resetButton;
    private MenuItem refreshButton;
    private MenuItem hideButton;
    private MenuItem quitButton;
    
    // Font items
    private MenuItem smallerButton;
    private MenuItem largerButton;
    
    // Help items
    protected Menu helpMenu;
    private MenuItem helpButton;
    private HelpDialog helpDialog;

    // Window position for preservation, so that we may use pack()
    private int frameX;
    private int frameY;
    
    
    /**
     * Instantiate the window and build the default menu.
     */
    public AppFrame() {
	// Set up the inherent menu bar
	Menu menu;
    
	// the File menu
	menu = new Menu("File");
	resetButton = new MenuItem("Reset");
	refreshButton = new MenuItem("Refresh"); 
	hideButton = new MenuItem("Hide");
	quitButton = new MenuItem("Quit");
	menu.add(resetButton);
	menu.add(refreshButton);
	menu.add(hideButton);
	menu.add(quitButton);
	menuBar.add(menu);

	// the Font menu
	menu = new Menu("Font");
	largerButton = new MenuItem("Larger");
	smallerButton = new MenuItem("Smaller");
	menu.add(largerButton);
	menu.add(smallerButton);
	menuBar.add(menu);

	// the help menu
	helpMenu = new Menu("Help");
	helpButton = new MenuItem("With Applet");
	
	helpMenu.add(helpButton);
	menuBar.add(helpMenu);
	menuBar.setHelpMenu(helpMenu);
	setMenuBar(menuBar);


	// Pack!
	pack();
    }

    /**
     * Called from the Reset menu item; subclasses override this.
     */
    public void reset() {
    	// Virtual method.
    }



    /**
     * Use this function to send messages to your applet.
     *
     * message   the string message sent from AppButton.sendMessage
     */
    protected void handleMessage (String message) {

    }
	
    
    /**
     * Handle the menu selections.
     */
    public boolean action (Event ev, Object arg) {
	// Subclasses and superclass handling get the first chance; only unhandled events reach the
	// menu dispatch.
	if (super.action (ev, arg)) {
	    return (true);
	}

		
	/** Menu item processing **/
	if ((ev.target instanceof MenuItem)) {
	    if (ev.id != Event.ACTION_EVENT) {
		return (false);
	    }



	    /** Help menu button presses **/
	    if (ev.target.equals(helpButton)) {
	    	// create the help window on first use
	    	if (helpDialog == null) { 		    	    
		    // Built lazily once; later presses only show the same dialog, so helpText changes
		    // after first use are not picked up.
		    helpDialog = new HelpDialog("Help for " + this.getTitle()); 
		    helpDialog.setText (helpText); 
		}
		helpDialog.show (true);
		return (true);
	    }
	    
	    /** File menu button presses **/  	
	    if (ev.target.equals(refreshButton)) {
			// Hiding and then showing again forces the frame to lay out and redraw; the Refresh
			// branch then falls through to return false.
			this.show(false);
			this.show(true);			
	    }
	    if (ev.target.equals(hideButton)) {
			this.hide();
			return (true);   	    
	    } 
	    if  (ev.target.equals(resetButton)) {
			this.reset();
			return (true);
	    } 
		if (ev.target.equals(quitButton)) {
			// The key is the runtime class name, which matches the Name that AppButton used only
			// when that parameter was the fully qualified class name. The help window goes with it.
			if (helpDialog != null) {
				helpDialog.dispose();
			}
			AppButton.remove(this.getClass().getName());
			return (true);
		}  
		if (ev.target.equals(smallerButton)) {

			/** Change the font to a specified size, and redraw */
			this.setFont(new Font("Helvetica",Font.PLAIN, 10));
			this.show(false);
			this.show(true);
		}

		if (ev.target.equals(largerButton)) {
			/** Change the font to a specified size, and redraw */
			this.setFont(new Font("Helvetica",Font.PLAIN, 20));
			this.show(false);
			this.show(true);
		}

    } 	// end actions

	return (false);
		
    } // end action


	public boolean handleEvent(Event e) {
		// A move reported at 0,0 is ignored, so the last real position is kept for reshape.
		if (e.id == Event.WINDOW_MOVED 
		&& (e.x != 0 || e.y != 0)) {
			frameX = e.x;
			frameY = e.y;
		}

		return (super.handleEvent(e));
	}

	public void reshape(int x, int y, int width, int height) {
		// pack() and similar calls that place the frame at 0,0 are sent back to the last recorded
		// position instead, so the frame does not jump to the corner.
		if (x == 0 && y == 0) {
			x = this.frameX;
			y = this.frameY;
		}

		super.reshape(x, y, width, height);
	}
}
