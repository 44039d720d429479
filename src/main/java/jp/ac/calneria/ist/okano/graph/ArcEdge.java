/*
 * Handle at one end of an arc, drawn as a 12-pixel red disc with a black rim only while its status
 * is true; its bounding box and its hit test both use a 6-pixel radius around its location.
 */
package jp.ac.calneria.ist.okano.graph;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Ellipse2D;

/**
 *
 * アークの表示するエッジ（ノードとの接続点）を表すクラス
 *
 *
 */

public class ArcEdge extends Nail {
	private static final BasicStroke stroke = new BasicStroke(1.0f);

	public ArcEdge(Point p) {
		super(p);
	}

	public void paint(Graphics2D g2d) {
		if (super.getStatus()) {
			g2d.setColor(Color.red);
			g2d.setStroke(stroke);
			g2d.fill(new Ellipse2D.Double(super.getLoc().getX() - 6.0, super.getLoc().getY() - 6.0, 12, 12));
			g2d.setColor(Color.black);
			g2d.draw(new Ellipse2D.Double(super.getLoc().getX() - 6.0, super.getLoc().getY() - 6.0, 12, 12));
		}
	}

	public Point getMaxBound() {
		Point p = super.getLoc();
		return new Point((int) (p.x + 6.0), (int) (p.y + 6.0));
	}

	public Point getMinBound() {
		Point p = super.getLoc();
		return new Point((int) (p.x - 6.0), (int) (p.y - 6.0));
	}

	/**
	 * 与えられた座標が自分の領域でかどうかの判定
	 */
	public boolean includesPoint(Point p) {
		// Compares squared distance with 36 to avoid a square root: an offset of 3,5 gives 34 and
		// hits, while 4,5 gives 41 and misses.
		return (p.x - super.getLoc().x)
				* (p.x - super.getLoc().x)
				+ (p.y - super.getLoc().y)
				* (p.y - super.getLoc().y) <= 36.0 ? true : false;
	}
}
