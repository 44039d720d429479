/*
 * Holds a text label drawn at a point, with a kind string that picks its font and colour from two
 * maps shared by all labels, and a parent element it belongs to. paint() draws the text and
 * records its measured width, ascent and descent. The bound and hit-test methods use those sizes,
 * so they give a zero-size box until the first paint.
 */
package jp.ac.calneria.ist.okano.graph;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.HashMap;
import java.util.Map;

public class Label extends Graph{
 	private String value;
 	private Point loc;
 	private String kind;
  private Graph parent;
	private int boxWidth, boxAscent, boxDescent;

  /**
   * Keyed by kind; only "name" is registered here, and putFont/putColor add or replace entries for
   * every label at once.
   */
  private static Map fontMap, colorMap;
  
  static {
    fontMap  = new HashMap(); // < String, Font >
    fontMap.put("name", new Font("Serif", Font.ITALIC, 12));
    colorMap = new HashMap(); // < String, Color >
    colorMap.put("name", Color.black);
  }
    
	public Label(String value, String kind, Point loc) {
		this.loc = loc;
		this.value = value;
		this.kind = kind;
	}

	public void setKind(String kind) { this.kind = kind; }
	public String getKind() { return kind; }

	public void setValue(String value) { this.value = value; }
	public String getValue() { return value; }
  
  public void setLoc(Point loc) { this.loc = loc; }
  public Point getLoc() { return loc; }

	public void move(int dX, int dY) {
		loc.translate(dX, dY);
	}

  public void setParent(Graph parent) {
    this.parent = parent;
  }
  public void removeParent() {
    this.parent = null;
  }
  public Graph getParent() {
    return this.parent;
  }

  public void paint(Graphics2D g2) {
    // A kind with no registered colour or font is drawn black and plain.
    Color color = getColor(kind);
    g2.setColor(color != null ? color : Color.black);
    Font font = getFont(kind);
    if (font == null) {
      font = new Font("Serif", Font.PLAIN, 12);
    }
    g2.setFont(font);
		g2.drawString(value, loc.x, loc.y);
		FontMetrics fm = g2.getFontMetrics();
		// These sizes are measured with the font just set. loc is the baseline start, so the box
		// runs from loc.y - ascent to loc.y + descent.
		boxWidth = fm.stringWidth(value);
		boxAscent = fm.getAscent();
		boxDescent = fm.getDescent();
	}
  public Point getMaxBound() {
		return new Point(loc.x + boxWidth, loc.y + boxDescent);
  }

  public Point getMinBound() {
		return new Point(loc.x, loc.y - boxAscent);
  }
	// 文字の場合、領域を文字の表示領域で判定するので伸ばす
  public boolean includesPoint(Point p) {
		return (loc.x <= p.x && (loc.x + boxWidth) >= p.x &&
						(loc.y + boxDescent) >= p.y && (loc.y - boxAscent) <= p.y);
	}

  /**
   * Moves the label by the drag (deltaX, deltaY), scaled by its distance from sn over the distance
   * from sn of the drag point before the drag (mt minus delta), capped at 1. Example: sn (0,0), mt
   * (10,0), delta (5,0) and label at (2,0) give rp 25, rh 4 and v 0.4, so the label moves 2, to
   * (4,0).
   */
  public void relativeMove(int deltaX, int deltaY, Point mt, Point sn) {
    // snからの距離の比(最大1)に応じて移動量(deltaX, deltaY)を縮める
    double rp = ((double) ((mt.x - deltaX - sn.x) * (mt.x - deltaX - sn.x) + (mt.y - deltaY - sn.y) * (mt.y - deltaY - sn.y)));
    double rh = ((double) ((loc.x - sn.x) * (loc.x - sn.x) + (loc.y - sn.y) * (loc.y - sn.y)));
    double v = Math.sqrt(rh) / Math.sqrt(rp);

    if (v > 1.)
      v = 1.;
    int dx0, dy0;
    dx0 = (int) Math.round(v * deltaX);
    dy0 = (int) Math.round(v * deltaY);
    // Point.move sets an absolute position, so the old position is added to the scaled step.
    loc.move(loc.x + dx0, loc.y + dy0);
  }

  public static void putFont(String kind, Font font) {
    fontMap.put(kind, font);
  }
  public static Font getFont(String kind) {
    return (Font) fontMap.get(kind);
  }

  public static void putColor(String kind, Color color) {
    colorMap.put(kind, color);
  }
  public static Color getColor(String kind) {
    return (Color) colorMap.get(kind);
  }
}
