package hamlet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.net.URL;

/**
 * Plays the applet host's part in the tests: the parameters of an applet
 * tag and a press on a button. It also gives an image to paint into, and
 * reads text back from it.
 */
public class Host implements AppletStub {

  private String[] params;

  private Host(String[] params) {
    this.params = params;
  }

  /**
   * Starts the applet with the given name and value pairs as its parameters.
   */
  public static Applet start(Applet applet, String... params) {
    // The stub must be set before init, since init reads its parameters through it.
    applet.setStub(new Host(params));
    applet.init();
    applet.start();
    return applet;
  }

  /**
   * A press, as AWT reports it: an action event posted from the button.
   */
  public static void press(Component button) {
    // The label goes as the event argument, as it does for a real Button press.
    button.postEvent(new Event(button, Event.ACTION_EVENT, ((Button) button).getLabel()));
  }

  public static BufferedImage image(int width, int height) {
    // Filled white, so only what is drawn afterwards counts as ink.
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    Graphics g = image.getGraphics();
    g.setColor(Color.white);
    g.fillRect(0, 0, width, height);
    return image;
  }

  /**
   * A graphics on the image with the component's font and colours, as AWT hands one to paint.
   */
  public static Graphics graphics(BufferedImage image, Component component) {
    Graphics2D g = image.createGraphics();
    g.setBackground(component.getBackground());
    g.setColor(component.getForeground());
    g.setFont(component.getFont());
    return g;
  }

  /**
   * Whether the text, drawn in black in the font, stands anywhere in the image.
   */
  public static boolean shows(BufferedImage image, String text, Font font) {
    // Three font sizes high with the baseline at two, so ascenders and descenders fit.
    BufferedImage t = image(image.getWidth(), 3 * font.getSize());
    Graphics g = t.getGraphics();
    g.setColor(Color.black);
    g.setFont(font);
    g.drawString(text, 0, 2 * font.getSize());
    // Finds the box around the sample text's ink.
    int left = t.getWidth(), top = t.getHeight(), right = -1, bottom = -1;
    for (int x = 0; x < t.getWidth(); x++)
      for (int y = 0; y < t.getHeight(); y++)
        if (ink(t, x, y)) {
          left = Math.min(left, x);
          top = Math.min(top, y);
          right = Math.max(right, x);
          bottom = Math.max(bottom, y);
        }
    // Slides the box over every position. Every pixel must agree, blank as well as ink, so longer
    // or different text does not match.
    for (int x = 0; x + right - left < image.getWidth(); x++)
      search:
      for (int y = 0; y + bottom - top < image.getHeight(); y++) {
        for (int j = 0; j <= bottom - top; j++) {
          // A row that is all ink in the image is a line drawn across the text, such as a border.
          boolean fits = true, line = true;
          for (int i = 0; i <= right - left; i++) {
            boolean painted = ink(image, x + i, y + j);
            fits &= ink(t, left + i, top + j) == painted;
            line &= painted;
          }
          if (!fits && !line)
            continue search;
        }
        return true;
      }
    return false;
  }

  private static boolean ink(BufferedImage image, int x, int y) {
    // Ink is pure black whatever the alpha; grey edge pixels from antialiasing do not count.
    return (image.getRGB(x, y) & 0xffffff) == 0;
  }

  public String getParameter(String name) {
    // Names match whatever their case, as in browsers.
    for (int i = 0; i < params.length; i += 2)
      if (params[i].equalsIgnoreCase(name))
        return params[i + 1];
    return null;
  }

  public boolean isActive() {
    return true;
  }

  public URL getDocumentBase() {
    return null;
  }

  public URL getCodeBase() {
    return null;
  }

  public AppletContext getAppletContext() {
    return null;
  }

  public void appletResize(int width, int height) {
  }
}
