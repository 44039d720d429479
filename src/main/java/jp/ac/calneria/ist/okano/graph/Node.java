/*
 * Models a graph vertex drawn as a circle of radius 10 at loc, with optional labels and lists of
 * arcs coming in and going out. Each of the three lists stays null while empty and is set back to
 * null when its last element is removed, so callers test for null rather than for size. move()
 * carries the labels and the matching arc ends along with the node. paint() draws the node, its
 * labels and its outgoing arcs, so each arc is drawn by its source node. removeArcs() unlinks the
 * node's arcs from the nodes at their other ends.
 */
package jp.ac.calneria.ist.okano.graph;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Ellipse2D;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Node extends Graph{
	static final double RADIUS = 10.;
  static final double DELTA = 3.;
  public static final short NORMAL = 0;
  /**
   * INIT nodes get an extra inner circle in paint(); a status other than NORMAL or INIT draws no
   * circle, only labels and arcs.
   */
  public static final short INIT   = 1;

 	static final BasicStroke  stroke = new BasicStroke(1.0f);

 	private Point loc;
  private String id;
  private short status;

  /** Labelのリスト<Label> */
	private List labels;
  /** このノードへの入線のリスト<Arc> */
  private List icArcs;
  /** このノードから出線のリスト<Arc> */
  private List ogArcs;

	public Node(String id, Point loc) {
		this.loc = loc;
     this.id = id;
    this.status = NORMAL;
    this.labels = null;
    this.icArcs = null;
    this.ogArcs = null;
 	}

  public void setStatus(short status) { this.status = status; }
  public short getStatus() { return this.status; }
	public void setLoc(Point loc) { this.loc = loc; }
	public Point getLoc() { return loc; }

  /**
   * Incoming arcs have this node as target and outgoing arcs as source, so each arc's matching end
   * is moved; labels move by the same offset.
   */
  public void move(int dX, int dY) {
    loc.translate(dX, dY);
    if (icArcs != null) {
			Arc arc;
			for (Iterator i = icArcs.iterator(); i.hasNext(); ) {
        arc = (Arc) i.next();
        arc.moveTargetLoc(dX, dY);
			}
		}
    if (ogArcs != null) {
			Arc arc;
			for (Iterator i = ogArcs.iterator(); i.hasNext(); ) {
        arc = (Arc) i.next();
        arc.moveSourceLoc(dX, dY);
			}
		}
    if (labels != null) {
      Label label;
      for (Iterator i = labels.iterator(); i.hasNext(); ) {
        label = (Label) i.next();
        label.move(dX, dY);
      }
    }
  } // ノードの移動

	public void setId(String id) { this.id = id; }
	public String getId() { return id; }
  
  /**
   * Creates the list on first use and sets the label's parent to this node.
   */
  public void addLabel(Label label) {
    if (labels == null) {
      labels = new LinkedList();
    }
    labels.add(label);
    label.setParent(this);
  }

  public List getLabels() {
    return labels;
  }

  public void removeLabel(Label label) {
    if (labels == null)
      return;
    labels.remove(label);
    label.removeParent();
    // Setting an empty list back to null keeps the rule GraphEnumerator relies on when it takes
    // the first label without a hasNext() check.
    if (labels.size() == 0)
      labels = null;
  } // ノードのラベルを削除

  public void addInComming(Arc arc) {
    if (icArcs == null)
      icArcs = new LinkedList();
    icArcs.add(arc);
  } //　ノードの入力エッジを追加

  public void addOutGoing(Arc arc) {
    if (ogArcs == null)
      ogArcs = new LinkedList();
    ogArcs.add(arc);
  } // ノードの出力エッジを追加
  
  public void removeInComming(Arc arc) {
		if (icArcs == null)
			return;
		icArcs.remove(arc);
    if (icArcs.size() == 0)
      icArcs = null;
  } // ノードの入力エッジを削除

  public void removeOutGoing(Arc arc) {
		if (ogArcs == null)
			return;
		ogArcs.remove(arc);
    if (ogArcs.size() == 0)
      ogArcs = null;
  } // ノードの出力エッジを削除

  public List getInComming() {
		return icArcs;
  }

   public List getOutGoing() {
		return ogArcs;
  }

  // Nodeを描画する．
  public void paint(Graphics2D g2) {
    switch (status) {
    case NORMAL:
			g2.setColor(Color.yellow);
			g2.setStroke(stroke);
			g2.fill(new Ellipse2D.Double(loc.getX() - RADIUS, loc.getY() - RADIUS, RADIUS * 2, RADIUS * 2));
			g2.setColor(Color.BLACK);
			g2.draw(new Ellipse2D.Double(loc.getX() - RADIUS, loc.getY() - RADIUS, RADIUS * 2, RADIUS * 2));
      break;
    case INIT:
      g2.setColor(Color.yellow);
			g2.setStroke(stroke);
			g2.fill(new Ellipse2D.Double(loc.getX() - RADIUS, loc.getY() - RADIUS, RADIUS * 2, RADIUS * 2));
			g2.setColor(Color.BLACK);
			g2.draw(new Ellipse2D.Double(loc.getX() - RADIUS, loc.getY() - RADIUS, RADIUS * 2, RADIUS * 2));
			// Inner circle inset by DELTA on every side, which gives radius 7 instead of 10.
			g2.draw(new Ellipse2D.Double(loc.getX() - RADIUS + DELTA, loc.getY() - RADIUS + DELTA,
					RADIUS * 2 - DELTA * 2, RADIUS * 2 - DELTA * 2));
      break;
    }
    // ラベルを描画
    if (labels != null) {
      Label label;
      for (Iterator i = labels.iterator(); i.hasNext(); ) {
        label = (Label) i.next();
        label.paint(g2);
      }
		}
    if (ogArcs != null) {
			Arc arc;
			for (Iterator i = ogArcs.iterator(); i.hasNext(); ) {
        arc = (Arc) i.next();
        arc.paint(g2);
			}
			
		}
  }

  // Nodeが包含されているかを判定する．
  public boolean includesPoint(Point p) {
    // A point is inside when its squared distance is at most RADIUS squared. An offset of (6, 8)
    // gives 36 + 64 = 100 and still counts, border included.
    return ((p.x - loc.x) * (p.x - loc.x) + (p.y - loc.y) * (p.y - loc.y) <= RADIUS * RADIUS);
  } // ノードが包含されているかを判定する．

  public Point getMaxBound() {
    // The double sum is cast to int; with a whole radius of 10 nothing is cut off.
    return new Point((int) (loc.x + RADIUS), (int) (loc.y + RADIUS));
  } // ノードの外接矩形の右下頂点を取得する．

  public Point getMinBound() {
    return new Point((int) (loc.x - RADIUS), (int) (loc.y - RADIUS));
  } // ノードの外接矩形の左上頂点を取得する．

  /**
   * Clears each label's parent and then drops the whole list at once.
   */
  public void removeLabels() {
    if (labels == null) return;
    for (Iterator i = labels.iterator(); i.hasNext(); ) {
      ((Label) i.next()).removeParent();
    }
    labels = null;
  } // ノードのラベルを削除

  /**
   * Strips each arc's labels and controls and removes the arc from the node at its other end, then
   * drops this node's own lists whole.
   */
  public void removeArcs() {
    if (icArcs != null) {
      for (Iterator i = icArcs.iterator(); i.hasNext(); ) {
        Arc a = (Arc) i.next();
        a.removeLabels();
        a.removeControls();
        Node n0 = a.getSourceNode();
        n0.removeOutGoing(a);
      }
      icArcs = null;
    }
    if (ogArcs!= null) {
      for (Iterator i = ogArcs.iterator(); i.hasNext(); ) {
        Arc a = (Arc) i.next();
        a.removeLabels();
        a.removeControls();
        Node n0 = a.getTargetNode();
        n0.removeInComming(a);
      }
      ogArcs = null;
    }
  }
}
