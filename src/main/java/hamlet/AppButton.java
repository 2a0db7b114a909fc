package hamlet;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.util.Hashtable;

/**
 * AppButton
 *
 * A button which creates applet frames when clicked.
 * The button has two parameters: the applet's Name and
 * a Label for the button.
 *
 * The param tags are as follows:
 *
 *      <applet code=helloButton.class>
 *      <param name=Name value=helloFrame>
 *      <param name=Label value="Greet the World">
 *      </applet>
 *
 * These identify the name of the AppFrame, and the button to be
 * presented in the applet.
 *
 * Other applets pass messages to the frames through the static
 * methods of this class.
 */
public class AppButton extends Applet {

    // storage variables
    private String appletName;
    private Button theButton;
    /**
     * Holds the class named by the Name parameter; it stays null if init bailed out, and a press
     * on the button would then fail at newInstance.
     */
    private Class theClass;

    /* a hash table of current frames.  To support our paradigm of
       sending messages to applets via their names, we must have some
       way to identify those applets-- our answer for this example
       is to index the frames via their names
    */
    private static Hashtable registry = new Hashtable();

    /**
     * Initialize this applet.
     */
    public void init () {

        // retrieve the name of the class which this applet will create
        appletName = getParameter ("Name");

        // bail if this scheme isn't working
        if (appletName == null) {
            System.out.println ("Exiting: class name is missing");
            return;
        }

        // make sure we can use this name
        try {
            // The Name parameter is a class name, and it is also the registry key that AppFrame's
            // Quit item passes to remove() through getClass().getName().
            theClass = Class.forName (appletName);
        }
        catch (ClassNotFoundException e) {
            System.out.println ("Exiting: " + appletName +
                                " does not refer to a class");
            return;
        }

        // parse-out the text which we'll use to label our button
        String label = getParameter ("LABEL");
        if (label == null) {
            label = "Launch";
        }

        // add a button to the applet frame
        theButton = new Button (label);
        theButton.setBackground (Color.yellow);
        add (theButton);
    }

    /**
     * Create the frame on the first press and bring it to the front.
     */
    public synchronized boolean action (Event e, Object arg) {
        // Events that are not button actions are returned unhandled so that AWT keeps passing them
        // up the component chain.
        if (!((e.target instanceof Button) && (e.id == Event.ACTION_EVENT))) {
            return (false);
        }

        // should we initiate a new frame?
        if (e.target.equals (theButton)) {

            // is this the first time we've pushed the button for this app.?
            AppFrame theFrame = extract (appletName);

            // There is at most one frame per name across every AppButton, because the registry is
            // static; a second button with the same Name reuses the frame.
            if (theFrame == null) {

                // we need it now!
                try {
                    // The cast fails, and nothing is registered, when the named class is not an
                    // AppFrame; the class also needs a public no-argument constructor.
                    theFrame = (AppFrame)(theClass.newInstance());
                }
                catch (InstantiationException ix) {
                    System.out.println (ix);
                    return (true);
                }
                catch (IllegalAccessException ax) {
                    System.out.println (ax);
                    return (true);
                }
                catch (ClassCastException cce) {
                    System.out.println (cce);
                    return (true);
                }
                // Registered before showing so that sendMessage and remove can reach the frame
                // from then on.
                register (theFrame, appletName);
            }

            // let's see it!
            theFrame.show (true);

            // make it current
            theFrame.toFront();

            return (true);
        }

        return (false);
    }

    /**
     * Store a frame under the given name.
     */
    private static synchronized void register (Object theFrame,
                                               String appletName) {
        // A duplicate name replaces the earlier entry, and the earlier frame is no longer
        // reachable through this class.
        registry.put (appletName, theFrame);
    }

    /**
     * Look up the frame stored under the given name.
     */
    private static synchronized AppFrame extract (String appletName) {
        return ((AppFrame)(registry.get (appletName)));
    }

    /**
     * Delete the frame with the indicated name
     */
    public static synchronized void remove (String name) {
        // Removing an unknown name does nothing; after removal the next press builds a fresh
        // frame.
        AppFrame theFrame = extract (name);

        if (theFrame != null) {
            registry.remove (name);
            theFrame.show (false);
            theFrame.dispose();
        }
    }


    /**
     * Send a message to a frame.  This is used by other
     * applets which communicate with AppFrame's.  They
     * make this call to get onto AppButton, and AppButton
     * forwards the message to the appropriate frame.
     */
    public static synchronized void sendMessage (String frameName,
                                                 String message) {
        // Messages for frames that are not open yet are dropped silently.
        AppFrame theFrame = extract (frameName);

        if (theFrame == null) {
            return;
        }
        theFrame.handleMessage (message);
    }
}
