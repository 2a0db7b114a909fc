/*
 * Holds and draws a stack of equal-width blocks on a table, and lets the mouse slide blocks or
 * resize the table. Blocks live in theBlocks[0..topBlock], bottom first, and each is positioned by
 * an offset relative to the block beneath it, so xcoord sums offsets and ycoord steps up by
 * blockHeight - 1. After every change, rebalance colors each block green or red according to
 * whether the combined center of gravity of that block and everything above it lies over its
 * support, and it recomputes the overhang. preferredSize must run before adjustHeight does
 * anything, because it sets blockHeight; adjustHeight then fixes the table's vertical position and
 * block capacity, and setMenus reports the result to the parent window.
 */
package FendeNex;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

//--------------------------------------------------------------------------
//
// Class WorkArea
//
//--------------------------------------------------------------------------

class WorkArea extends Canvas {
  public static final Color tableColor = Color.white;
  public static final Color borderColor = Color.black;
  public static final Color blockOKColor = Color.green;
  public static final Color blockBadColor = Color.red;
  private static final int leftWidth = 10;
  /**
   * Number of block rows the preferred height leaves room for above the table.
   */
  private static final int startBlocks = 10;

  private Block [] theBlocks;
  private int blockWidth, minBlockWidth, blockHeight, tableHeight;
  /**
   * maximumBlocks is the array capacity; maxBlocks is the smaller count that fits above the table
   * at the current height; topBlock is the highest block's index, -1 when the stack is empty.
   */
  private int maximumBlocks, topBlock = -1, maxBlocks, oldBlockWidth, height;
  public int blockIndex;
  /**
   * offset is the working offset of the block being dragged, and extension is the overhang shown
   * on the table.
   */
  private int mouseX, offset, extension;
  boolean inTable;

  WorkArea() {
    maximumBlocks = 100;
    inTable = false;
    blockIndex = -1;
    theBlocks = new Block [maximumBlocks];
  }

  public synchronized void paint(Graphics g) {
    g.setColor(tableColor);
    // Each rectangle is one pixel short in both dimensions so the outline covers exactly
    // blockWidth by tableHeight pixels.
    g.fillRect(tableX(), tableY(), blockWidth - 1, tableHeight - 1);
    g.setColor(borderColor);
    g.drawRect(tableX(), tableY(), blockWidth - 1, tableHeight - 1);
    g.drawRect(legX(1), legY(), legWidth(), legHeight() - 1);
    g.drawRect(legX(2), legY(), legWidth(), legHeight() - 1);
    g.setColor(tableColor);
    // Filling the leg interiors from one row above their tops paints over the table's bottom
    // border between the leg sides, so each leg opens into the table.
    g.fillRect(legX(1) + 1, legY() - 1, legWidth() - 1, legHeight());
    g.fillRect(legX(2) + 1, legY() - 1, legWidth() - 1, legHeight());
    g.setColor(borderColor);
    String number = "Length: " + Integer.toString(blockWidth) + " pixels";
    FontMetrics metrics = getFontMetrics(getFont());
    int stringWidth = metrics.stringWidth("Length: ");
    // Measuring only the prefix makes the number itself start at the table's horizontal center.
    g.drawString(number, tableX() + blockWidth / 2 - stringWidth,
                 tableY() + 2 * metrics.getLeading() + metrics.getAscent());
    drawExtension(g);
    int x = tableX(), y = tableY();
    // Each block's x adds its offset to the previous block's x, and each y rises by blockHeight -
    // 1, so adjacent blocks share one border row.
    for (int i = 0; i <= topBlock; i++) {
      x += theBlocks[i].offset;
      y -= blockHeight - 1;
      theBlocks[i].draw(g, x, y, blockWidth, blockHeight);
    }
  }

  public void drawExtension(Graphics g) {
    String units = " pixels";
    if (extension == 1)
      units = " pixel";
    String number = "Overhang: " + Integer.toString(extension) + units;
    FontMetrics metrics = getFontMetrics(getFont());
    int stringWidth = metrics.stringWidth("Overhang: ");
    g.setColor(tableColor);
    // The lower right part of the table is cleared first, so a shorter new label leaves no digits
    // of the old one behind.
    g.fillRect(tableX() + blockWidth / 2, 
               tableY() + tableHeight - 3 * metrics.getLeading() - 
               metrics.getDescent() - metrics.getAscent(), 
               blockWidth / 2 - 1, tableHeight / 2 - 1);
    g.setColor(borderColor);
    g.drawString(number, tableX() + blockWidth / 2 - stringWidth,
                 tableY() + tableHeight - 2 * metrics.getLeading() - 
                 metrics.getDescent());
  }

  private int tableX() {
    return leftWidth;
  }

  private int tableY() {
    return height - legHeight() - tableHeight;
  }

  private int legWidth() {
    return blockHeight;
  }

  private int legHeight() {
    return 2 * blockHeight;
  }

  private int legY() {
    return tableY() + tableHeight;
  }

  private int legX(int index) {
    // Leg 1 starts one leg width in from the table's left edge; leg 2 ends one leg width in from
    // the right edge.
    if (index == 1)
      return tableX() + legWidth();	
    else
      return tableX() + blockWidth - 2 * legWidth();
  }

  public boolean insideTable(int x, int y) {
    // Uses half-open tests against the table and each leg rectangle; a press anywhere on them
    // starts a resize.
    if ((tableX() <= x) && (tableY() <= y) &&
        (x < tableX() + blockWidth) && (y < tableY() + tableHeight) ||
        (legX(1) <= x) && (legY() <= y) && 
        (x < legX(1) + legWidth() && y < legY() + legHeight()) ||
        (legX(2) <= x) && (legY() <= y) && 
        (x < legX(2) + legWidth() && y < legY() + legHeight()))
      return true;
    else
      return false;
  }

  public synchronized void oneHalfway() {
    for (int i = 0; i <= topBlock; i++)
      theBlocks[i] = null;
    topBlock = 0;
    theBlocks[0] = new Block();
    // An offset of half the width puts the block's center exactly over the table edge, and
    // rebalance's test is inclusive, so the block stays green.
    theBlocks[0].offset = blockWidth / 2;
    Graphics g = getGraphics();
    update(g);
    rebalance(g);
    g.dispose();
    setMenus();
  }

  public synchronized void twoThirds() {
    for (int i = 0; i <= topBlock; i++)
      theBlocks[i] = null;
    topBlock = 1;
    theBlocks[0] = new Block();
    theBlocks[1] = new Block();
    theBlocks[0].offset = blockWidth / 3;
    // With blockWidth 90 both offsets are 30. The top block's center, 45, is within 90 - 30. The
    // pair's mean center, (45 + 30 + 45) / 2 = 60, equals 90 - 30, so both blocks sit green at the
    // limit. The second offset absorbs the rounding of blockWidth / 3.
    theBlocks[1].offset = blockWidth - 2 * (blockWidth / 3);
    Graphics g = getGraphics();
    update(g);
    rebalance(g);
    g.dispose();
    setMenus();
  }

  public synchronized void reset() {
    if (topBlock < 0)
      return;
    // Erasing from block 0 clears everything above the table top and restores the table's top
    // border.
    eraseBlock(0);
    for (int i = 0; i <= topBlock; i++)
      theBlocks[i] = null;
    topBlock = -1;
    Graphics g = getGraphics();
    rebalance(g);
    g.dispose();
    setMenus();
  }

  public void setMenus() {
    // The parent must be a FendeNex_2.
    FendeNex_2 parent = (FendeNex_2) getParent();
    // The stack counts as full when one more block would exceed maxBlocks.
    parent.full(topBlock + 1 >= maxBlocks);
    parent.empty(topBlock < 0);
  }

  public synchronized void remBlock() {
    if (topBlock < 0)
      return;
    // The block is erased before the index drops, because eraseBlock reads this block's offset and
    // position.
    eraseBlock(topBlock);
    theBlocks[topBlock] = null;
    topBlock--;
    Graphics g = getGraphics();
    rebalance(g);
    g.dispose();
    setMenus();
  }

  public synchronized void addBlock() {
    if (topBlock + 1 >= maxBlocks)
      return;
    topBlock++;
    theBlocks[topBlock] = new Block();
    Graphics g = getGraphics();
    // A new block has offset 0, so it sits directly over the previous top block and only it needs
    // drawing.
    theBlocks[topBlock].draw(g, xcoord(topBlock), ycoord(topBlock), blockWidth, blockHeight);
    rebalance(g);
    g.dispose();
    setMenus();
  }

  public synchronized void addBlockBottom() {
    if (topBlock + 1 >= maxBlocks)
      return;
    // On an empty stack, adding at the bottom is the same as adding at the top.
    if (topBlock < 0) {
      addBlock();
      return;
    }
    Graphics g = getGraphics();
    // Shifts the drawn stack up by one row (blockHeight - 1) instead of repainting it, then clears
    // the row where the new bottom block goes and restores the table's top border.
    g.copyArea(0, ycoord(topBlock), size().width, 
               ycoord(-1) - ycoord(topBlock),
               0, - blockHeight + 1);
    g.clearRect(0, ycoord(0), size().width, blockHeight);
    g.drawLine(tableX(), tableY(), tableX() + blockWidth - 1, tableY());
    topBlock++;
    // Copies from the top down so no block is overwritten before it has moved up a slot. Because
    // offsets are relative, a new block 0 with offset 0 leaves every block above at the same x.
    for (int i = topBlock - 1; i >= 0; i--)
      theBlocks[i + 1] = theBlocks[i];
    theBlocks[0] = new Block();
    theBlocks[0].draw(g, xcoord(0), ycoord(0), blockWidth, blockHeight);
    // The clear above also removed the bottom border row of the old bottom block, now block 1;
    // this redraws that row at block 1's x.
    g.drawLine(xcoord(1), ycoord(0), xcoord(1) + blockWidth - 1, ycoord(0));
    rebalance(g);
    g.dispose();
    setMenus();
  }

  public synchronized void eraseBlock(int index) {
    Graphics g = getGraphics();
    // x is the left edge of the block's support and y is the support's top row; clearing from the
    // canvas top through that row and redrawing the support's border removes this block and
    // everything above it.
    int x = xcoord(index) - theBlocks[index].offset;
    int y = ycoord(index - 1);
    g.clearRect(0, 0, size().width, y + 1);
    g.drawLine(x, y, x + blockWidth - 1, y);
    g.dispose();
  }

  public synchronized int ycoord(int index) {
    // Index -1 stands for the table, so ycoord(i - 1) is the row that block i rests on.
    if (index < 0)
      return tableY();
    else
      return tableY() - (index + 1) * (blockHeight - 1);
  }

  /**
   * Sums the offsets of blocks 0 through position; a position of -1 yields the table's x.
   */
  public synchronized int xcoord(int position) {
    int x = tableX();
    for (int i = 0; i <= position; i++)
      x += theBlocks[i].offset;
    return x;
  }

  public synchronized void update(Graphics g) {
    if (blockIndex >= 0) {
      // deltaX is the movement since the last redraw; the stored offset is updated first so that
      // xcoord sees the new position.
      int deltaX = offset - theBlocks[blockIndex].offset;
      theBlocks[blockIndex].offset = offset;
      int y = ycoord(blockIndex - 1);
      int x = xcoord(blockIndex);
      int y2 = ycoord(topBlock);
      // Shifts the pixels of the dragged block and everything above it, down to its bottom row, by
      // deltaX instead of redrawing them.
      g.copyArea(0, y2, size().width, y - y2 + 1, deltaX, 0);
      // x - offset is the support's left edge, so minX and maxX bound the union of the support and
      // the moved block on the shared row y.
      int minX = Math.min(x, x - offset);
      int maxX = blockWidth - 1 + Math.max(x, x - offset);
      // The shifted row y also carried the support's top border. The part pushed past maxX is
      // erased and the part the border lost at minX is redrawn; a leftward move is handled as the
      // mirror image.
      if (deltaX > 0) {
        g.setColor(getBackground());
        g.drawLine(maxX + 1, y, maxX + deltaX, y);
        g.setColor(borderColor);
        g.drawLine(minX, y, minX + deltaX, y);
      }
      if (deltaX < 0) {
        g.setColor(getBackground());
        g.drawLine(minX + deltaX, y, minX - 1, y);
        g.setColor(borderColor);
        g.drawLine(maxX + deltaX, y, maxX, y);
      }
      // Clearing the color makes it match neither state, so rebalance always recolors the dragged
      // block.
      theBlocks[blockIndex].color = null;
      rebalance(g);
      if (deltaX > 0) {
        // copyArea leaves the strip it vacated unchanged, so that strip is cleared and made the
        // clip; the support border and the blocks from blockIndex up are then redrawn only inside
        // it.
        g.clearRect(0, ycoord(topBlock), deltaX, 
                       ycoord(blockIndex - 1) - ycoord(topBlock) + 1);
        g.clipRect(0, ycoord(topBlock), deltaX, 
                       ycoord(blockIndex - 1) - ycoord(topBlock) + 1);
      } else if (deltaX < 0) {
        g.clearRect(size().width + deltaX, ycoord(topBlock), -deltaX, 
                    ycoord(blockIndex - 1) - ycoord(topBlock) + 1);
        g.clipRect(size().width + deltaX, ycoord(topBlock), -deltaX, 
                   ycoord(blockIndex - 1) - ycoord(topBlock) + 1);
      }
      if (deltaX != 0) {
        g.drawLine(x - offset, y, x - offset + blockWidth - 1, y);
        for (int i = blockIndex; i <= topBlock; i++)
          theBlocks[i].draw(g, xcoord(i), ycoord(i), blockWidth, blockHeight);
      }
    } else if (inTable) {
      // Resizing renders the table and stack into an offscreen image covering the area from the
      // top of the stack to the bottom of the canvas, then copies it in one draw. rebalance gets
      // null so it updates colors and overhang without drawing on screen.
      int width = size().width;
      int height = size().height - ycoord(topBlock);
      rebalance(null);
      Image im = createImage(width, height);
      Graphics ig = im.getGraphics();
      ig.setFont(g.getFont());
      ig.setColor(getBackground());
      ig.fillRect(0, 0, width, height);
      // The translation makes paint's canvas coordinates land in the image, whose row 0
      // corresponds to ycoord(topBlock).
      ig.translate(0, -ycoord(topBlock));
      paint(ig);
      ig.dispose();
      g.drawImage(im, 0, ycoord(topBlock), getBackground(), null);
    } else {
      // With no drag in progress, the whole canvas is cleared and repainted.
      g.clearRect(0, 0, size().width, size().height);
      paint(g);
    }
  }

  public synchronized boolean mouseDown(Event event, int x, int y) {
    mouseX = x;
    if (insideTable(x, y)) {
      inTable = true;
      blockIndex = -1;
      // Saves the width and every offset so that mouseDrag rescales from these values instead of
      // compounding rounding errors on each move.
      oldBlockWidth = blockWidth;
      for (int i = 0; i <= topBlock; i++)
        theBlocks[i].oldOffset = theBlocks[i].offset;
      return true;
    }
    if (tableY() - y > 0) {
      inTable = false;
      // Rows above the table are blockHeight - 1 tall. With blockHeight 20 and a press 30 pixels
      // above the table top, 30 / 19 = 1 selects block 1.
      blockIndex = (tableY() - y) / (blockHeight - 1);
      if (blockIndex > topBlock) {
        blockIndex = -1;
        return true;
      }
      int xcoord = xcoord(blockIndex);
      // A press outside the chosen block's horizontal span selects nothing.
      if (x < xcoord || xcoord + blockWidth - 1 < x) {
        blockIndex = -1;
        return true;
      }
      offset = theBlocks[blockIndex].offset;
    }
    return true;
  }

  public synchronized boolean mouseDrag(Event event, int x, int y) {
    if (inTable) {
      blockWidth += (x - mouseX);
      if (blockWidth < minBlockWidth)
        blockWidth = minBlockWidth;
      mouseX = x;
      // Offsets scale with the width; widening from 200 to 300 turns a saved offset of 40 into 60.
      float scale = (float) blockWidth / oldBlockWidth;
      for (int i = 0; i <= topBlock; i++)
        theBlocks[i].offset = Math.round(scale * theBlocks[i].oldOffset);
    }
    if (blockIndex >= 0) {
      int deltaX = x - mouseX;
      mouseX = x;
      offset += deltaX;
      // Clamps the offset to between 1 - blockWidth and blockWidth - 1, so a block always keeps at
      // least one pixel over its support.
      if (offset >= blockWidth)
        offset = blockWidth - 1;
      else if (offset <= - blockWidth)
        offset = 1 - blockWidth;
    }
    // The redraw itself happens in update, which repaint reaches.
    repaint();
    return true;
  }

  public synchronized boolean mouseUp(Event event, int x, int y) {
    Graphics g = getGraphics();
    update(g);
    g.dispose();
    // update runs while blockIndex and inTable still describe the finished gesture; they are
    // cleared only afterwards.
    blockIndex = -1;
    inTable = false;
    return true;
  }

  public void rebalance(Graphics g) {
    // Walks from the top block down. cog holds the sum of the centers of all blocks above block i,
    // measured from block i's left edge, and j counts the blocks from the top through block i.
    float cog = 0.0f;
    int j = 0;
    for (int i = topBlock; i >= 0; i--) {
      // sum of the centers of this block and all blocks it supports
      float sum = cog + blockWidth / 2.0f;
      j++;
      // The mean center sum / j, in block i's frame, must lie between the support's edges at
      // -offset and blockWidth - offset. For example, with blockWidth 100 and one block at offset
      // 60, center 50 is beyond 40, so the block turns red.
      if (sum / j >= -theBlocks[i].offset && sum / j <= blockWidth - theBlocks[i].offset) {
        // Only a change of state is drawn, so blocks whose color is unchanged are not repainted.
        if (theBlocks[i].color != blockOKColor) {
          theBlocks[i].color = blockOKColor;
          if (g != null)
            theBlocks[i].recolor(g, xcoord(i), ycoord(i), blockWidth, blockHeight);
        }
      } else {
        if (theBlocks[i].color != blockBadColor) {
          theBlocks[i].color = blockBadColor;
          if (g != null)
            theBlocks[i].recolor(g, xcoord(i), ycoord(i), blockWidth, blockHeight);
        }
      }
      // Moves the j centers into the support's frame by adding the offset once for each.
      cog = sum + j * theBlocks[i].offset;
    }
    int total = 0;
    extension = 0;
    // The overhang is the largest running sum of offsets, floored at 0. Offsets 40 and -20 give
    // totals of 40 and 20, so the overhang is 40.
    for (int i = 0; i <= topBlock; i++) {
      total += theBlocks[i].offset;
      if (total > extension)
        extension = total;
    }
    if (g != null)
      drawExtension(g);
  }

  public Dimension preferredSize() {
    FontMetrics metrics = getFontMetrics(getFont());
    // Block and table sizes come from the font, so a block fits one line of text and the table
    // fits two.
    blockHeight = metrics.getAscent() + metrics.getDescent() + 2 * metrics.getLeading();
    tableHeight = 2 * metrics.getAscent() + 2 * metrics.getDescent() + 6 * metrics.getLeading();
    // This is the smallest width that still fits the overhang label. The default width is twice
    // that, rounded down to a multiple of 10; for example, 157 gives 310.
    minBlockWidth = metrics.stringWidth("Overhang: 000000 pixels ");
    blockWidth = ((2 * minBlockWidth) / 10) * 10;
    // The width leaves room for a stack overhanging by one block width, and the height fits
    // startBlocks rows above the table and legs.
    return new Dimension(2 * blockWidth + leftWidth, 
                         startBlocks * blockHeight + tableHeight + legHeight());
  }

  public void setFont(Font font) {
    // Echoes each font set on the canvas to standard output before applying it.
    System.out.println(font);
    super.setFont(font);
  }

  public void resize(int width, int height) {
    // Each size change recomputes the height-dependent capacity before the canvas takes the new
    // size.
    adjustHeight(height);
    super.resize(width, height);
  }

  public void resize(Dimension d) {
    adjustHeight(d.height);
    super.resize(d);
  }

  public void reshape(int x, int y, int width, int height) {
    adjustHeight(height);
    super.reshape(x, y, width, height);
  }

  public synchronized void adjustHeight(int height) {
    // Until preferredSize has set blockHeight there is nothing to compute, and the division below
    // would divide by zero.
    if (blockHeight == 0)
      return;
    // Stored first because tableY reads this.height.
    this.height = height;
    // For example, height 400, blockHeight 20 and tableHeight 50 give legs of 40, tableY 310 and
    // room for 15 blocks.
    maxBlocks = tableY() / blockHeight;
    if (maxBlocks > maximumBlocks)
      maxBlocks = maximumBlocks;
    // maxBlocks never drops below the current block count, so existing blocks are not cut off.
    if (maxBlocks < topBlock + 1)
      maxBlocks = topBlock + 1;
    // The layout height grows if needed so that maxBlocks rows fit above the table, which can make
    // it larger than the height passed in.
    this.height = Math.max(maxBlocks * blockHeight + tableHeight + legHeight(),
                    this.height);
    setMenus();
  }
}
