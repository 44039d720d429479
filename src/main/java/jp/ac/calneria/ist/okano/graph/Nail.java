/*
 * Keeps one control point of an Arc as a mutable Point, with a visibility flag and a link to its
 * parent arc that setParent sets and removeParent clears. paint() fills a pink square of side SIZE
 * with a black outline centred on loc. getMinBound, getMaxBound and includesPoint use the same
 * square. move and relativeMove change the Point held in loc in place, so the Point given to the
 * constructor or setLoc moves with them.
 */
package jp.ac.calneria.ist.okano.graph;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Rectangle2D;

/**
 * Control point of an Arc. It starts hidden, and paint() draws nothing until status is set to
 * VISIBLE.
 */
public class Nail extends Graph{
  static final double SIZE = 6.;
  static final boolean VISIBLE = true;
  static final boolean UNVISIBLE = false;
  
  private static final BasicStroke stroke = new BasicStroke(1.0f);

	private Point loc;
  private boolean status;
  private Arc parent;
  
	public Nail(Point loc) {
		this.loc = loc;
    this.status = UNVISIBLE;
  }
	
  public void setStatus(boolean status) { this.status = status; }
	public boolean getStatus() { return this.status; }
  
  public void setLoc(Point loc) { this.loc = loc; }
  public Point getLoc() { return loc; }
	public void move(int dX, int dY) {
		loc.translate(dX, dY);
  }

  public void setParent(Arc arc) {
    this.parent = arc;
  }
  public void removeParent() {
    this.parent = null;
  }
  public Arc getParent() {
    return this.parent;
  }
  
  /**
   * SIZE / 2 is 3, so the box is loc ±3 after int truncation, as drawn by paint().
   */
  public Point getMaxBound() {
    return new Point((int) (loc.x + SIZE / 2), (int) (loc.y + SIZE / 2));
  }

  public Point getMinBound() {
    return new Point((int) (loc.x - SIZE / 2), (int) (loc.y - SIZE / 2));
  }
  
  public void paint(Graphics2D g2) {
    if (status) {
      g2.setColor(Color.pink);
      g2.setStroke(stroke);
      g2.fill(new Rectangle2D.Double(loc.getX() - SIZE / 2, loc.getY() - SIZE / 2, SIZE, SIZE));
      g2.setColor(Color.BLACK);
      g2.draw(new Rectangle2D.Double(loc.getX() - SIZE / 2, loc.getY() - SIZE / 2, SIZE, SIZE));
    }        
  }
  
    // 点がNailの矩形内に含まれるかを判定する．
  public boolean includesPoint(Point p) {
		// Edges count as inside: for loc (10, 10) any x and y from 7 to 13 pass.
		if ((p.x >= loc.x - SIZE / 2) && p.x <= (loc.x + SIZE / 2) &&
        (p.y >= loc.y - SIZE / 2) && p.y <= (loc.y + SIZE / 2))
      return true;
    return false;
  }
  
  /**
   * Same distance-ratio scaling as Label.relativeMove, including the behaviour when rp is 0.
   */
  public void relativeMove(int deltaX, int deltaY, Point mt, Point sn) {
    // snからの距離の比(最大1)に応じて移動量(deltaX, deltaY)を縮める
    double rp = ((double) ((mt.x - deltaX - sn.x) * (mt.x - deltaX - sn.x) + (mt.y - deltaY - sn.y) * (mt.y - deltaY - sn.y)));
    double rh = ((double) ((loc.x - sn.x) * (loc.x - sn.x) + (loc.y - sn.y) * (loc.y - sn.y)));
    // v is the nail's distance from sn divided by the distance of mt from sn before the drag.
    // Example: sn (0, 0), mt (100, 0) and delta (20, 0) give rp = 80²; a nail at (40, 0) gives rh
    // = 40², so v is 0.5 and the nail moves 10.
    double v = Math.sqrt(rh) / Math.sqrt(rp);

    // The cap stops a nail farther out than mt from moving more than the drag itself.
    if (v > 1.)
      v = 1.;
    int dx0, dy0;
    dx0 = (int) Math.round(v * deltaX);
    dy0 = (int) Math.round(v * deltaY);
    // move takes an absolute position, so the old coordinates are added back.
    loc.move(loc.x + dx0, loc.y + dy0);
  }
}
