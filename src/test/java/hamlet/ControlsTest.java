/*
 * Exercises three hamlet controls without showing a window. A ScrollableNumbers is driven by
 * pressing its buttons and typing into its text field, while a Listener records what it is told. A
 * NumericLabel and a NumLabel have getGraphics overridden so their drawing lands in an image that
 * Host.shows searches. A CheckboxMenu is updated through its own items and through a foreign
 * object.
 */
package hamlet;

import static hamlet.Host.graphics;
import static hamlet.Host.image;
import static hamlet.Host.press;
import static hamlet.Host.shows;
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.TextField;
import java.awt.image.BufferedImage;
import org.junit.Test;

/**
 * The hamlet controls that the Block Stacker page does not use.
 */
public class ControlsTest {

  /** The component that a ScrollableNumbers notifies; it keeps the last event. */
  static class Listener extends Canvas {
    /**
     * Null until the first notification; tests set it back to null to check that an input sent
     * none.
     */
    Event last;

    public boolean action(Event event, Object arg) {
      last = event;
      // Returning true marks the event as handled.
      return true;
    }
  }

  /** The button with the label, or the text field when the label is null. */
  static Component find(Container container, String label) {
    for (Component c : container.getComponents()) {
      if (label == null ? c instanceof TextField
                        : c instanceof Button && ((Button) c).getLabel().equals(label))
        return c;
      // Searches depth first; a container that holds a match is searched a second time to return
      // that match.
      if (c instanceof Container && find((Container) c, label) != null)
        return find((Container) c, label);
    }
    return null;
  }

  static void type(ScrollableNumbers numbers, String text) {
    TextField field = (TextField) find(numbers, null);
    field.setText(text);
    // An action event posted from the field is what AWT reports when Enter is pressed.
    field.postEvent(new Event(field, Event.ACTION_EVENT, text));
  }

  static void step(ScrollableNumbers numbers, String button, double expected) {
    press(find(numbers, button));
    // A delta of 0, so the value must match exactly.
    assertEquals(expected, numbers.getDoubleText(), 0);
  }

  @Test
  public void scrollableNumbersStepsStopAtTheLimitsAndNotify() {
    Listener who = new Listener();
    ScrollableNumbers numbers =
      new ScrollableNumbers(5, 1, 10, 0, 20, 4, ScrollableNumbers.LEFT, "Value", who);
    step(numbers, ">", 6);
    assertSame(numbers, who.last.target);
    step(numbers, ">>", 16);
    step(numbers, ">>", 20);
    step(numbers, "<", 19);
    step(numbers, "<<", 9);
    step(numbers, "<<", 0);
    who.last = null;
    type(numbers, "25");
    // A typed value outside the limits is clamped, and the field is rewritten to show the clamped
    // value.
    assertEquals(20, numbers.getDoubleText(), 0);
    assertEquals("20", ((TextField) find(numbers, null)).getText());
    assertSame(numbers, who.last.target);
    who.last = null;
    type(numbers, "seven");
    // Text that is not a number keeps the old value and sends no notification.
    assertEquals(20, numbers.getDoubleText(), 0);
    assertNull(who.last);
  }

  @Test
  public void reversedLimitsArePutInOrder() {
    ScrollableNumbers numbers =
      new ScrollableNumbers(5, 1, 10, 0, 10, 4, ScrollableNumbers.TOP, null, new Listener());
    // Given high first, the limits still become 0 to 20, so 15 is now accepted and -5 stops at 0.
    numbers.setLimits(20, 0);
    step(numbers, ">", 6);
    type(numbers, "15");
    assertEquals(15, numbers.getDoubleText(), 0);
    type(numbers, "-5");
    assertEquals(0, numbers.getDoubleText(), 0);
  }

  @Test
  public void numericLabelShowsTheNewValueWithLegendAndUnits() {
    BufferedImage image = image(400, 60);
    NumericLabel label = new NumericLabel("Speed", 1, Label.LEFT, "km") {
      // Drawing that goes through getGraphics lands in the image, so a redraw from setNumber can
      // be read back.
      public Graphics getGraphics() {
        return graphics(image, this);
      }
    };
    Frame frame = new Frame();
    frame.add(label);
    // pack gives the label a size inside the frame before it is painted.
    frame.pack();
    label.paint(label.getGraphics());
    label.setNumber(5);
    // The shown text is the legend, the value with one decimal and the units; the old value's text
    // must be gone.
    assertTrue(shows(image, "Speed 5.0 km", label.getFont()));
    assertFalse(shows(image, "Speed 1.0 km", label.getFont()));
    frame.dispose();
  }

  @Test
  public void numLabelDrawsTheNewValueWithUnits() {
    BufferedImage image = image(200, 40);
    Canvas canvas = new Canvas() {
      public Graphics getGraphics() {
        return graphics(image, this);
      }
    };
    // A canvas outside any container has no font or colours to inherit, so they are set for
    // NumLabel's drawing and for shows.
    canvas.setFont(new Font("Dialog", Font.PLAIN, 12));
    canvas.setForeground(Color.black);
    canvas.setBackground(Color.white);
    NumLabel label = new NumLabel(canvas, 1, "km", 5, 5, 0);
    label.setNumber(2.5);
    assertTrue(shows(image, "2.5 km", canvas.getFont()));
    label.setNumber(10);
    assertTrue(shows(image, "10.0 km", canvas.getFont()));
    assertFalse(shows(image, "2.5 km", canvas.getFont()));
  }

  @Test
  public void checkboxMenuKeepsOneItemChecked() {
    CheckboxMenu menu = new CheckboxMenu("Steps");
    menu.add("10");
    menu.add("50");
    CheckboxMenuItem first = (CheckboxMenuItem) menu.getItem(0);
    CheckboxMenuItem second = (CheckboxMenuItem) menu.getItem(1);
    // update returns true for the menu's own items and checks the given one while unchecking the
    // other.
    assertTrue(menu.update(first));
    assertTrue(menu.update(second));
    assertFalse(first.getState());
    assertTrue(second.getState());
    // An object that is not one of its items gets false and leaves the checked item as it was.
    assertFalse(menu.update(new Object()));
    assertTrue(second.getState());
    assertEquals(1, menu.getChoice());
  }
}
