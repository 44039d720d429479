/*
 * Abstract base of every drawable element: each one paints itself, answers hit tests, moves by an
 * offset and reports its bounding box.
 */
package jp.ac.calneria.ist.okano.graph;

import java.awt.Graphics2D;
import java.awt.Point;

/**
 *
 * グラフの各Node,Arcを表すクラス
 *
 *
 */

public abstract class Graph {

	/**
	 * このオブジェクトを描画する.
	 */
	public abstract void paint(Graphics2D g2d);

	public abstract boolean includesPoint(Point p);

	public abstract void move(int dx, int dy);

	public abstract Point getMaxBound();

	public abstract Point getMinBound();
}
