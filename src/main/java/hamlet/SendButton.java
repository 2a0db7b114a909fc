package hamlet;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;

/**
 * SendButton
 *
 * A button which sends messages to an AppFrame through AppButton.
 *
 * The button has three parameters: the classname to accept the
 * the message, the message, and a Label for the button.
 *
 * The param tags are as follows:
 *
 *      <applet code=helloButton.class>
 *      <param name=Classname value=helloButton>
 *      <param name=Message value=Greet>
 *      <param name=Label value="Greet the World">
 *      </applet>
 *
 * These identify The name of the AppFrame, a message, and the
 * button to present in the applet.
 */
public class SendButton extends Applet {

    private String className;
    private String message;
    private Button theButton;

    /**
     * Do the basics-- get param info, set up a label,
     * and move on with life.
     */
    public void init () {

        // retrieve the name of the class to receive this message
        className = getParameter ("Classname");

        // bail if this scheme isn't working
        if (className == null) {
            // Without a Classname the applet shows no button, so it sends nothing.
            System.out.println ("Exiting: class name is missing " + className);
            return;
        }

        // extract the message
        message = getParameter ("Message");

        // bail if this scheme isn't working
        if (message == null) {
            System.out.println ("Exiting: message is missing " + message);
            return;
        }

        // parse-out the text which we'll use to label our button
        String label = getParameter ("Label");
        if (label == null) {
            label = "Send";
        }

        // add a button to the applet frame
        theButton = new Button (label);
        theButton.setBackground (Color.yellow);
        add (theButton);
    }

    /**
     * Send messages to AppButton
     */
    public boolean action (Event e, Object arg) {
        if (!((e.target instanceof Button) && 
              (e.id == Event.ACTION_EVENT))) {
            return (false);
        }

        // push the button?
        if (e.target.equals (theButton)) {

            // send the message
            AppButton.sendMessage (className, message);
            return (true);
        }
        return (false);
    }
}
