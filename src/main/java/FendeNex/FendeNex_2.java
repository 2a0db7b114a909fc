/*
 * Builds the main window: a Blocks menu with add-to-top, add-to-bottom and remove items, a
 * WorkArea canvas filling the center, and the help text. Menu selections arrive through action,
 * which passes them to the canvas, and command strings arriving through handleMessage are mapped
 * to canvas actions the same way. The canvas calls full and empty back after each change, so the
 * add items are disabled when no more blocks fit and the remove item is disabled when the stack is
 * empty.
 */
package FendeNex;

import hamlet.AppFrame;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;

//--------------------------------------------------------------------------
//
// Class FendeNex_2
//
//--------------------------------------------------------------------------

public class FendeNex_2 extends AppFrame {

  MenuItem addBottomButton, addButton, remButton;
  WorkArea centerPanel;

  public FendeNex_2() {
    setTitle("Block Stacker");
    setLayout(new BorderLayout());
    // Uses the menu bar the inherited frame provides and appends the Blocks menu to it.
    MenuBar menuBar = getMenuBar();
    Menu blocksMenu = new Menu("Blocks");
    addButton = new MenuItem("Add Block to Top");
    addBottomButton = new MenuItem("Add Block to Bottom");
    remButton = new MenuItem("Remove Block");
    blocksMenu.add(addButton);
    blocksMenu.add(addBottomButton);
    blocksMenu.add(remButton);
    menuBar.add(blocksMenu);
    centerPanel = new WorkArea();
    add("Center", centerPanel);
    helpText = " This applet simulates the block-stacking problem\n" +
" described in Chapter 4 of \"Introduction to Scientific\n" +
" Programming\" by Alex Q. Morgan.\n" +
"\n" +
" The blocks and the table are always of the same width\n" +
" You can use the mouse to adjust that size as well as to\n" +
" move the blocks back and forth.\n" +
"\n" +
" All measurements of block sizes and positions are made\n" +
" in pixels.  A pixel is the smallest unit into which\n" +
" your computer's display can be divided.\n" +
"\n" +
" File Menu\n" +
"   + Reset:  Removes all blocks from table\n" +
"   + Refresh: Refreshes the applet\n" +
"   + Hide:  Removes the applet from the display\n" +
"   + Quit:  Terminates the applet\n" +
"\n" +
" Blocks Menu\n" +
"   + Add Block to Top:  Adds block to top of stack\n" +
"   + Add Block to Bottom:  Adds block to bottom of stack\n" +
"   + Remove Block:  Removes block from top of stack\n" +
"\n" +
" Help Menu\n" +
"   + With Applet:  Displays this help dialog\n" +
"\n" +
" Mouse Actions\n" +
"   + Drag table to resize table/block\n" +
"   + Drag block to move it and all blocks it supports\n" +
"\n" +
" Displayed Information\n" +
"   + Table/block size in pixels is displayed on table\n" +
"   + Current overhang in pixels of block stack beyond\n" + 
"       right edge of table is displayed on table\n" + 
"   + Offset in pixels of right edge of each block beyond\n" + 
"       right edge of its support is displayed on block\n" +
"   + A block is displayed in green if the combined centers\n" +
"       of gravity of the block and all the blocks that it\n" +
"       it supports is above the surface below.  Otherwise,\n" +
"       the block is displayed in red\n\n" +
" (24Sep96)";
    // Sizing the frame asks the canvas for its preferred size, which is where the canvas first
    // computes its block and table dimensions from the font.
    pack();
  }

  public void full(boolean isFull) {
    addButton.enable(!isFull);
    addBottomButton.enable(!isFull);
  }

  public void empty(boolean isEmpty) {
    remButton.enable(!isEmpty);
  }

  public void reset() {
    centerPanel.reset();
  }

  /**
   * Maps a command string to a canvas action; unrecognised strings are ignored.
   */
  protected void handleMessage(String message) {
    if (message.equals("add"))
      centerPanel.addBlock();
    else if (message.equals("remove"))
      centerPanel.remBlock();
    else if (message.equals("oneHalfway"))
      centerPanel.oneHalfway();
    else if (message.equals("twoThirds"))
      centerPanel.twoThirds();
  }

  public boolean action(Event event, Object arg) {
    // The inherited handler sees the event first; only events it does not consume reach the Blocks
    // menu checks.
    if (super.action(event, arg))
      return true;
    if (event.target instanceof MenuItem) {
      if (event.target.equals(addButton)) {
        centerPanel.addBlock();
        return true;
      }
      if (event.target.equals(addBottomButton)) {
        centerPanel.addBlockBottom();
        return true;
      }
      if (event.target.equals(remButton)) {
        centerPanel.remBlock();
        return true;
      }
    }
    // Events that match none of the Blocks menu items are reported as unhandled.
    return false;
  }
}
