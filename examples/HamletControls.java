/*
 * HamletControls: a short example of the hamlet controls that the Block
 * Stacker page does not use.  A ScrollableNumbers reports each change to
 * the window, which shows the value in a NumericLabel and in a NumLabel
 * drawn on a canvas; the Steps menu, a CheckboxMenu, sets the step sizes.
 *
 *   java -cp target/classes examples/HamletControls.java
 */

import hamlet.CheckboxMenu;
import hamlet.NumLabel;
import hamlet.NumericLabel;
import hamlet.ScrollableNumbers;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.MenuBar;

@SuppressWarnings("deprecation")
public class HamletControls extends Frame {

  static final int[] largeSteps = { 10, 20, 50 };

  ScrollableNumbers numbers;
  NumericLabel numeric;
  NumLabel drawn;
  CheckboxMenu steps;

  public HamletControls() {
    setTitle("Hamlet Controls");
    setLayout(new BorderLayout());
    // Starts at 50, steps by 1 or 10 and stays within 0 to 100. Every change comes back to action
    // with numbers as the event target.
    numbers = new ScrollableNumbers(50, 1, 10, 0, 100, 5, ScrollableNumbers.TOP, "Value", this);
    add("North", numbers);
    numeric = new NumericLabel("Value:", 50, Label.LEFT, "units");
    numeric.preferredWidth(8);
    add("Center", numeric);
    LabelCanvas canvas = new LabelCanvas();
    drawn = new NumLabel(canvas, 50, "units", 10, 10, 0);
    // LabelCanvas.paint uses label, so it must be set before the canvas is first painted.
    canvas.label = drawn;
    canvas.resize(200, 40);
    add("South", canvas);
    MenuBar menuBar = new MenuBar();
    steps = new CheckboxMenu("Steps");
    for (int i = 0; i < largeSteps.length; i++)
      steps.add("Large step " + largeSteps[i]);
    // Choice 0 is 10, the large step that numbers was created with.
    steps.setChoice(0);
    menuBar.add(steps);
    setMenuBar(menuBar);
  }

  public boolean action(Event event, Object arg) {
    if (event.target == numbers) {
      numeric.setNumber(numbers.getDoubleText());
      drawn.setNumber(numbers.getDoubleText());
      return true;
    }
    // update is false for any target that is not one of its items, so other events still fall
    // through to false.
    if (steps.update(event.target)) {
      // The items were added in largeSteps order, so the choice indexes it directly.
      numbers.setIncrements(largeSteps[steps.getChoice()]);
      return true;
    }
    return false;
  }

  public boolean handleEvent(Event event) {
    // Closing the window ends the program; the frame alone would not exit.
    if (event.id == Event.WINDOW_DESTROY)
      System.exit(0);
    return super.handleEvent(event);
  }

  public static void main(String[] args) {
    HamletControls window = new HamletControls();
    window.pack();
    window.show();
  }
}

/**
 * The canvas that the NumLabel draws on.
 */
class LabelCanvas extends Canvas {
  NumLabel label;

  public void paint(Graphics g) {
    label.paint(g);
  }
}
