/*
 * Draws one stacked block as a bordered, color-filled rectangle labeled with its offset, and can
 * recolor or blank it at coordinates the caller supplies; the block itself keeps only its offset,
 * a saved offset and its current color.
 */
package FendeNex;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

//--------------------------------------------------------------------------
//
// Class Block
//
//--------------------------------------------------------------------------

class Block {

  public int offset = 0;
  /**
   * Copy of offset taken when a table resize begins, so rescaling always starts from the values
   * before the drag.
   */
  public int oldOffset;
  public Color color = WorkArea.blockOKColor;

  public void draw(Graphics g, int x, int y, int width, int height) {
    g.setColor(color);
    // Width and height are reduced by one so that drawRect's outline covers exactly width by
    // height pixels.
    g.fillRect(x, y, width - 1, height - 1);
    g.setColor(WorkArea.borderColor);
    g.drawRect(x, y, width - 1, height - 1);
    String number = Integer.toString(offset);
    FontMetrics metrics = g.getFontMetrics();
    int stringWidth = metrics.stringWidth(number);
    int stringHeight = metrics.getAscent() + metrics.getLeading();
    g.drawString(number, x + (width - stringWidth) / 2, y + stringHeight);
  }	

  public void recolor(Graphics g, int x, int y, int width, int height) {
     g.setColor(color);
     // Refills only the interior, inset by one pixel, so the border stays while the color and
     // label change.
     g.fillRect(x + 1, y + 1, width - 2, height - 2);
     g.setColor(WorkArea.borderColor);
     String number = Integer.toString(offset);
     FontMetrics metrics = g.getFontMetrics();
     int stringWidth = metrics.stringWidth(number);
     int stringHeight = metrics.getAscent() + metrics.getLeading();
     g.drawString(number, x + (width - stringWidth) / 2, y + stringHeight);
  }

  public void erase(Graphics g, int x, int y, int width, int height, 
                           Color backColor) {
     g.setColor(backColor);
     g.fillRect(x, y, width, height);
  }
}
