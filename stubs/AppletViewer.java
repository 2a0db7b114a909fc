/*
 * AppletViewer: a plain stand-in for the browser's applet host, which no
 * longer runs on JDK 17; it is not part of the program.  It reads the
 * applet tags of one page with their param tags, creates each applet by
 * its class name, and shows the applets in page order in one window.
 * Closing that window ends the program.
 *
 *   java -cp target/classes stubs/AppletViewer.java FendeNex.html
 */

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings({"removal", "deprecation"})
public class AppletViewer extends Frame {

  static final Pattern appletTag = Pattern.compile("<applet\\b([^>]*)>(.*?)</applet>",
      Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
  static final Pattern paramTag = Pattern.compile("<param\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
  static final Pattern attribute = Pattern.compile(
      "(\\w+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

  public static void main(String[] args) throws Exception {
    String page = Files.readString(Path.of(args[0]));
    AppletViewer viewer = new AppletViewer();
    viewer.setTitle("Applet Viewer: " + args[0]);
    viewer.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
    Vector<Applet> applets = new Vector<Applet>();
    Matcher tag = appletTag.matcher(page);
    while (tag.find()) {
      HashMap<String, String> attributes = attributes(tag.group(1));
      HashMap<String, String> params = new HashMap<String, String>();
      Matcher param = paramTag.matcher(tag.group(2));
      while (param.find()) {
        HashMap<String, String> pair = attributes(param.group(1));
        params.put(pair.get("name").toLowerCase(), pair.get("value"));
      }
      String code = attributes.get("code").replace('/', '.');
      if (code.endsWith(".class"))
        code = code.substring(0, code.length() - ".class".length());
      Applet applet = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
      applet.setStub(new Stub(params));
      applet.setPreferredSize(new Dimension(Integer.parseInt(attributes.get("width")),
                                            Integer.parseInt(attributes.get("height"))));
      viewer.add(applet);
      applets.addElement(applet);
    }
    for (Applet applet : applets) {
      applet.init();
      applet.start();
    }
    viewer.pack();
    viewer.show();
  }

  /**
   * Names in lower case; values with their quotes, if any, taken off.
   */
  static HashMap<String, String> attributes(String text) {
    HashMap<String, String> attributes = new HashMap<String, String>();
    Matcher pair = attribute.matcher(text);
    while (pair.find()) {
      String value = pair.group(2) != null ? pair.group(2)
                     : pair.group(3) != null ? pair.group(3) : pair.group(4);
      attributes.put(pair.group(1).toLowerCase(), value);
    }
    return attributes;
  }

  public boolean handleEvent(Event event) {
    if (event.id == Event.WINDOW_DESTROY)
      System.exit(0);
    return super.handleEvent(event);
  }
}

/**
 * Hands an applet the parameters of its tag. A name matches whatever its
 * case, as in browsers.
 */
@SuppressWarnings("removal")
class Stub implements AppletStub {
  HashMap<String, String> params;

  Stub(HashMap<String, String> params) {
    this.params = params;
  }

  public String getParameter(String name) {
    return params.get(name.toLowerCase());
  }

  /**
   * Always true in this stub; a browser reports an applet active only between start and stop.
   */
  public boolean isActive() {
    return true;
  }

  /**
   * Null in this stub, where a browser gives the page's URL; the code base and applet context are
   * null too.
   */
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
