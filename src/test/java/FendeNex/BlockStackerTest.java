/*
 * Drives the Block Stacker window end to end, the way its page joins it. open() starts an
 * AppButton, presses it, and looks up the one displayable FendeNex_2 frame and its work area;
 * quit() hands the same name to AppButton.remove after each test. Tests act only through menu
 * items passed straight to the frame's action, mouse events posted to the area, and SendButton
 * presses. They then check block positions through xcoord, pixels from an offscreen paint(), and
 * whether menu items are enabled. The sizes measured in open() are reused throughout, even after a
 * window is reopened.
 */
package FendeNex;

import static hamlet.Host.graphics;
import static hamlet.Host.image;
import static hamlet.Host.press;
import static hamlet.Host.shows;
import static hamlet.Host.start;
import static org.junit.Assert.*;

import hamlet.AppButton;
import hamlet.HelpDialog;
import hamlet.SendButton;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Robot;
import java.awt.TextArea;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The Block Stacker as its page joins it: an AppButton opens the window,
 * which is driven through its menus, the mouse and SendButton messages.
 */
public class BlockStackerTest {

  /**
   * The class that the AppButton opens and that each SendButton addresses as its Classname; quit()
   * removes by this name.
   */
  static final String NAME = "FendeNex.FendeNex_2";
  AppButton appButton;
  FendeNex_2 frame;
  WorkArea area;
  /**
   * Measured in open() for each test: minimum from the widest overhang text, width from minimum,
   * and tableX as the table's left edge.
   */
  int minimum, width, tableX;

  @Before
  public void open() throws Exception {
    appButton = (AppButton) start(new AppButton(), "Name", NAME, "Label", "Block Stacker");
    press(appButton.getComponent(0));
    frame = window();
    area = frame.centerPanel;
    FontMetrics metrics = area.getFontMetrics(area.getFont());
    // The tests expect the table never to be shorter than this, since dragging it far left shows
    // "Length: minimum pixels".
    minimum = metrics.stringWidth("Overhang: 000000 pixels ");
    // Integer division drops the last digit, so a minimum of 137 gives 274 and then 270. The table
    // tests treat this as the starting length, because dragging the table right by width shows
    // twice width.
    width = ((2 * minimum) / 10) * 10;
    // Index -1 stands for the table in xcoord and ycoord.
    tableX = area.xcoord(-1);
  }

  @After
  public void quit() {
    // window() fails on two displayable Block Stacker frames, so each test's window has to be gone
    // before the next open() presses the button.
    AppButton.remove(NAME);
  }

  /** The one Block Stacker window open, or null, once AWT has laid it out. */
  static FendeNex_2 window() throws Exception {
    // Waits until the AWT event queue is empty, so a frame created by a press is already shown and
    // laid out.
    new Robot().waitForIdle();
    FendeNex_2 open = null;
    for (Frame f : Frame.getFrames())
      if (f instanceof FendeNex_2 && f.isDisplayable()) {
        // A second displayable frame fails the test; a hidden frame still counts, a disposed one
        // does not.
        assertNull(open);
        open = (FendeNex_2) f;
      }
    // Null when no frame is displayable, as after File > Quit.
    return open;
  }

  MenuItem item(String menu, String label) {
    MenuBar bar = frame.getMenuBar();
    for (int i = 0; i < bar.countMenus(); i++) {
      Menu m = bar.getMenu(i);
      // The menu label test sits in the loop condition, so items are scanned only in the menu with
      // that label.
      for (int j = 0; m.getLabel().equals(menu) && j < m.countItems(); j++)
        if (m.getItem(j).getLabel().equals(label))
          return m.getItem(j);
    }
    // Failing here names the missing item instead of handing a null to the caller.
    throw new AssertionError(menu + " > " + label + " is not in the menu bar");
  }

  void choose(MenuItem item) {
    // Calls the frame's action directly with the event AWT builds for a menu selection, so the
    // effect is in place when choose returns; addButton and the other fields passed here are menu
    // items.
    frame.action(new Event(item, Event.ACTION_EVENT, item.getLabel()), item.getLabel());
  }

  void mouse(int id, int x, int y) {
    // After the id come x, y, key and modifiers; x and y are in the area's own coordinates.
    area.postEvent(new Event(area, 0, id, x, y, 0, 0));
  }

  void drag(int x, int y, int dx) {
    mouse(Event.MOUSE_DOWN, x, y);
    mouse(Event.MOUSE_DRAG, x + dx, y);
    // One drag step goes straight to the end point, and the release happens there too.
    mouse(Event.MOUSE_UP, x + dx, y);
  }

  void dragBlock(int index, int dx) {
    // Presses 5 pixels right of and 3 below the block's top left corner, so the press lands inside
    // the block.
    drag(area.xcoord(index) + 5, area.ycoord(index) + 3, dx);
  }

  void dragTable(int dx) {
    drag(tableX + 5, area.ycoord(-1) + 3, dx);
  }

  BufferedImage paint() {
    // The image starts white; clearRect then fills it with the background that graphics() copied
    // from the area, so empty places read as area.getBackground().
    BufferedImage image = image(area.size().width, area.size().height);
    Graphics g = graphics(image, area);
    g.clearRect(0, 0, image.getWidth(), image.getHeight());
    area.paint(g);
    return image;
  }

  /** What is painted just inside the top left corner of block index. */
  Color colour(BufferedImage image, int index) {
    return at(image, area.xcoord(index), index);
  }

  /** What is painted at x in the row of block index, whether a block stands there or not. */
  Color at(BufferedImage image, int x, int index) {
    // The sample is 2 pixels right of x and below the row's top, so it falls inside a block that
    // starts at x.
    return new Color(image.getRGB(x + 2, area.ycoord(index) + 2));
  }

  boolean painted(String text) {
    return shows(paint(), text, area.getFont());
  }

  static boolean same(BufferedImage a, BufferedImage b) {
    int w = a.getWidth(), h = a.getHeight();
    // Compares every pixel as a packed RGB int; both images come from paint() on one area, so they
    // are the same size.
    return Arrays.equals(a.getRGB(0, 0, w, h, null, 0, w), b.getRGB(0, 0, w, h, null, 0, w));
  }

  @Test
  public void appButtonOpensTheWindowAndBringsBackTheSameOne() throws Exception {
    assertTrue(frame.isShowing());
    assertEquals("Block Stacker", frame.getTitle());
    // Hiding keeps the frame displayable, so the next press must show this same frame rather than
    // build another.
    frame.hide();
    press(appButton.getComponent(0));
    assertSame(frame, window());
    assertTrue(frame.isShowing());
  }

  @Test
  public void addToTopStacksBlocksUntilFull() {
    choose(frame.addButton);
    choose(frame.addButton);
    BufferedImage image = paint();
    // The second block starts directly over the first, at the table's left edge.
    assertEquals(tableX, area.xcoord(1));
    assertEquals(Color.green, colour(image, 0));
    assertEquals(Color.green, colour(image, 1));
    // Row 2 holds no block, so the sample there shows the bare background.
    assertEquals(area.getBackground(), at(image, tableX, 2));
    for (int n = 2; frame.addButton.isEnabled(); n++) {
      // Stops a button that never disables from looping forever.
      assertTrue(n < 100);
      choose(frame.addButton);
    }
    // Once the stack is full, both add items are disabled and choosing them leaves the picture
    // unchanged.
    assertFalse(frame.addBottomButton.isEnabled());
    BufferedImage full = paint();
    choose(frame.addButton);
    choose(frame.addBottomButton);
    assertTrue(same(full, paint()));
  }

  @Test
  public void addToBottomPutsABlockUnderTheStack() {
    choose(frame.addButton);
    choose(frame.addButton);
    // A drag of 1000 pushes each block as far out over its support as allowed; the resulting
    // positions are read back rather than computed.
    dragBlock(0, 1000);
    dragBlock(1, 1000);
    int x0 = area.xcoord(0), x1 = area.xcoord(1);
    choose(frame.addBottomButton);
    // The new block takes index 0 at the table's edge, and the old blocks move up one index,
    // keeping their x.
    assertEquals(tableX, area.xcoord(0));
    assertEquals(x0, area.xcoord(1));
    assertEquals(x1, area.xcoord(2));
    // The stack above leans past the table, so the new bottom block is red.
    assertEquals(Color.red, colour(paint(), 0));
  }

  @Test
  public void removeTakesTheTopBlockOff() {
    assertFalse(frame.remButton.isEnabled());
    choose(frame.addButton);
    dragBlock(0, 40);
    choose(frame.addButton);
    choose(frame.remButton);
    BufferedImage image = paint();
    // Remove took block 1, so block 0 keeps its dragged place and row 1 is empty.
    assertEquals(tableX + 40, area.xcoord(0));
    assertEquals(Color.green, colour(image, 0));
    assertEquals(area.getBackground(), at(image, tableX + 40, 1));
    assertTrue(frame.remButton.isEnabled());
    choose(frame.remButton);
    assertFalse(frame.remButton.isEnabled());
  }

  @Test
  public void draggingTheTableResizesTableAndBlocks() {
    choose(frame.addButton);
    dragBlock(0, 50);
    dragTable(width);
    // Block offsets scale with the table length: an offset of 50 on a length of width becomes 100
    // on twice width.
    assertEquals(tableX + 100, area.xcoord(0));
    assertTrue(painted("Length: " + 2 * width + " pixels"));
    dragTable(-10000);
    // The length stops at minimum and the offset scales again and rounds: with minimum 137 and
    // width 270, 100 × 137 / 540 is about 25.4, so 25.
    assertEquals(tableX + Math.round(100f * minimum / (2 * width)), area.xcoord(0));
    assertTrue(painted("Length: " + minimum + " pixels"));
  }

  @Test
  public void draggingABlockMovesItAndTheBlocksItSupports() {
    for (int i = 0; i < 3; i++)
      choose(frame.addButton);
    // Moving block 1 carries block 2, which rests on it, and leaves block 0 where it was.
    dragBlock(1, 20);
    assertEquals(tableX, area.xcoord(0));
    assertEquals(tableX + 20, area.xcoord(1));
    assertEquals(tableX + 20, area.xcoord(2));
    dragBlock(1, 10000);
    // However far the drag goes, a block overhangs its support by at most width - 1 pixels, on
    // either side.
    assertEquals(width - 1, area.xcoord(1) - area.xcoord(0));
    assertEquals(area.xcoord(1), area.xcoord(2));
    dragBlock(1, -20000);
    assertEquals(1 - width, area.xcoord(1) - area.xcoord(0));
  }

  @Test
  public void colourFollowsTheCombinedCentreAndTheTableShowsTheOverhang() {
    choose(frame.addButton);
    // At exactly half a block out the block stays green; one pixel more turns it red, and the
    // overhang text follows.
    dragBlock(0, width / 2);
    assertEquals(Color.green, colour(paint(), 0));
    assertTrue(painted("Overhang: " + width / 2 + " pixels"));
    dragBlock(0, 1);
    assertEquals(Color.red, colour(paint(), 0));
    assertTrue(painted("Overhang: " + (width / 2 + 1) + " pixels"));
    // A block leaning back over the table brings the combined centre back.
    choose(frame.addButton);
    dragBlock(1, -width / 2);
    BufferedImage image = paint();
    assertEquals(Color.green, colour(image, 0));
    assertEquals(Color.green, colour(image, 1));
  }

  @Test
  public void sendButtonMessagesActOnTheWindow() throws Exception {
    // Each SendButton gets Classname NAME and one message, which is also its label.
    SendButton[] send = new SendButton[4];
    String[] messages = { "add", "remove", "oneHalfway", "twoThirds" };
    for (int i = 0; i < 4; i++)
      send[i] = (SendButton) start(new SendButton(), "Classname", NAME, "Message", messages[i],
                                   "Label", messages[i]);
    choose(item("File", "Quit"));
    // With the window quit, an add message opens nothing.
    press(send[0].getComponent(0));
    assertNull(window());
    press(appButton.getComponent(0));
    frame = window();
    // The reopened window has a new area, but tableX from open() is kept, so the table is expected
    // at the same place.
    area = frame.centerPanel;
    assertFalse(frame.remButton.isEnabled());
    press(send[0].getComponent(0));
    assertTrue(frame.remButton.isEnabled());
    press(send[2].getComponent(0));
    assertEquals(tableX + width / 2, area.xcoord(0));
    press(send[3].getComponent(0));
    // With width 270, block 0 lands 90 and block 1 lands 180 past the table edge.
    assertEquals(tableX + width / 3, area.xcoord(0));
    assertEquals(tableX + width - width / 3, area.xcoord(1));
    press(send[1].getComponent(0));
    press(send[1].getComponent(0));
    // Two removes empty the stack, so twoThirds left exactly two blocks.
    assertFalse(frame.remButton.isEnabled());
  }

  @Test
  public void fileMenuResetsHidesQuitsAndRefreshes() throws Exception {
    // The empty work area, which Reset must bring back pixel for pixel.
    BufferedImage empty = paint();
    choose(frame.addButton);
    choose(frame.addButton);
    choose(item("File", "Reset"));
    assertFalse(frame.remButton.isEnabled());
    assertTrue(same(empty, paint()));
    choose(item("File", "Refresh"));
    assertTrue(frame.isShowing());
    choose(item("File", "Hide"));
    assertFalse(frame.isVisible());
    press(appButton.getComponent(0));
    assertTrue(frame.isShowing());
    choose(item("File", "Quit"));
    // Quit disposes the frame, so the next press builds a new one.
    assertFalse(frame.isDisplayable());
    press(appButton.getComponent(0));
    assertNotSame(frame, window());
    assertTrue(window().isShowing());
  }

  @Test
  public void helpShowsTheHelpTextUntilClosed() {
    choose(item("Help", "With Applet"));
    HelpDialog help = null;
    for (Frame f : Frame.getFrames())
      if (f instanceof HelpDialog && f.isShowing())
        help = (HelpDialog) f;
    assertEquals("Help for Block Stacker", help.getTitle());
    // Component 1 is the text area, and the first component inside component 0 is the button that
    // closes the dialog.
    assertTrue(((TextArea) help.getComponent(1)).getText().contains("block-stacking problem"));
    press(((Container) help.getComponent(0)).getComponent(0));
    assertFalse(help.isVisible());
    help.dispose();
  }

  @Test
  public void fontMenuSetsTheFontSize() {
    choose(item("Font", "Larger"));
    // The tests expect Larger and Smaller to set the sizes 20 and 10.
    assertEquals(20, frame.getFont().getSize());
    choose(item("Font", "Smaller"));
    assertEquals(10, frame.getFont().getSize());
  }
}
