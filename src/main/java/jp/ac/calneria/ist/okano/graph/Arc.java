/*
 * Models a directed edge between two Nodes and draws it as a straight line, a polyline or a spline
 * through its nails, with arrowheads chosen by status. start and end follow the node locations.
 * getAndSetEdge uses them, and the first and last nail, to place the two ArcEdge handles 2*DELTA
 * pixels inside each end, and it reruns after every change to nails or endpoints. drawArrow
 * repeats that geometry at paint time, so the drawn line and the handles meet at the same points.
 * Labels and nails are parented to this arc when added and unparented when removed, and an empty
 * nail or label list is stored as null.
 */
package jp.ac.calneria.ist.okano.graph;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 *
 * 辺（アーク）を表すクラス（逆向きのアークもこのクラスで表現する） 始点（startPoint）や終点(endPoint)などが接続点などでの座り(場所)を示す。
 * （実際の辺の描画はこの座標から行わない。）つめや制御点をもつ。
 *
 */

public class Arc extends Graph {
	/**
	 * Arrowhead stroke length, and half the gap (2*DELTA = 10 pixels) left between a node location
	 * and the drawn line end.
	 */
	private static final double DELTA = 5.0;
	/**
	 * Half the opening angle of an arrowhead: each of its two strokes leans 30 degrees off the
	 * line.
	 */
	private static final double THETA = Math.PI / 6;

	/**
	 * Values for status; DIARROW draws heads at both ends.
	 */
	public static final short NORMAL = 0;
	public static final short ARROW = 1;
	public static final short REVARROW = 2;
	public static final short DIARROW = 3;

	private static final BasicStroke stroke = new BasicStroke(1.5f);
	// 矢印の向き．NORMAL,ARROW,REVARROW,DIARROWの何れか
	private short status;
	// つめ点の集合を保持するリスト(LinkedList型． 要素はNailオブジェクト．)
	private List nails;
	// スプラインによる描画をするときには true
	private boolean smooth;
	// 制御点の表示状態 true:表示される false:非表示
	private boolean controlVisible;
	// 始点
	private Point start;
	// 終点
	private Point end;
	// 始点座標を示すArcEdgeオブジェクト
	private ArcEdge startArcEdge;
	// 終点座標を示すArcEdgeオブジェクト
	private ArcEdge endArcEdge;
	// 接続元Node
	private Node source;
	// 接続先Node
	private Node target;
	// ラベルの集合を保持するリスト(LinkedList型．要素はLabelオブジェクト．)
	private List labels;
	// 始点側の単位方向ベクトル
	private double dx;
	private double dy;
	// 終点側の単位方向ベクトル（つめが無いときは0）
	private double dIx;
	private double dIy;

	/**
	 * Registers the arc as outgoing of source and incoming of target, so it is reachable from both
	 * nodes. setArcEdges runs last because it needs start, end and the still-null nail list to
	 * place both handles on the straight line.
	 */
	public Arc(Node source, Node target) {
		this.source = source;
		this.target = target;

		start = source.getLoc();
		end = target.getLoc();

		// デフォルトでは小さな矢印で接続
		status = ARROW;
		// labelsの内容はなし．
		labels = null;
		// nailsの内容はなし．
		nails = null;
		smooth = true;

		this.source.addOutGoing(this);
		this.target.addInComming(this);

		controlVisible = false;

		setArcEdges();
	}

	public void setStatus(short status) {
		this.status = status;
	}

	public short getStatus() {
		return status;
	}

	public void setStartLoc(Point p) {
		start = p;
	}

	public Point getStartLoc() {
		return start;
	}

	public void setEndLoc(Point p) {
		end = p;
	}

	public Point getEndLoc() {
		return end;
	}

	public Node getTargetNode() {
		return target;
	}

	public Node getSourceNode() {
		return source;
	}

	/**
	 * The new end location changes the end handle and the direction entering the end, so the
	 * handles are recomputed after end is reread.
	 */
	public void setTargetNode(Node node) {
		target = node;
		end = target.getLoc();
		target.addInComming(this);
		reSetArcEdges();
	}

	public void setSourceNode(Node node) {
		source = node;
		start = source.getLoc();
		source.addOutGoing(this);
		reSetArcEdges();
	}

	public void setSmooth(boolean smooth) {
		this.smooth = smooth;
	}

	public boolean getSmooth() {
		return smooth;
	}

	/**
	 * The list is created on first use, and the label is parented to this arc before it is added.
	 */
	public void addLabel(Label l) {
		if (labels == null) {
			labels = new LinkedList();
		}
		l.setParent(this);
		labels.add(l);
	}

	public List getLabels() {
		return labels;
	}

	/**
	 * The list is reset to null once it empties, so null is the only "no labels" state, which
	 * getLabels returns and paint tests for.
	 */
	public void removeLabel(Label l) {
		if (labels == null) {
			return;
		}
		labels.remove(l);
		l.removeParent();
		if (labels.size() == 0) {
			labels = null;
		}
	}

	/**
	 * つめの追加
	 */
	public void addControl(Point p) {
		if (nails == null) {
			nails = new LinkedList();
		}

		Nail nail = new Nail(p);
		nail.setParent(this);
		nails.add(nail);
		// Recomputing is needed because a nail at the end changes the direction entering the end,
		// and a first nail leaves the straight-line case.
		reSetArcEdges();
	}

	/**
	 * つめの追加
	 */
	public void addControl(int idx, Point p) {
		if (nails == null) {
			nails = new LinkedList();
		}
		Nail nail = new Nail(p);
		nail.setParent(this);
		// idx must be in 0..size, or LinkedList.add throws IndexOutOfBoundsException; 0 makes this
		// the new first nail, which the start handle aims at.
		nails.add(idx, nail);
		reSetArcEdges();
	}

	/**
	 * つめの削除
	 */
	public void removeControl(Nail nail) {
		if (nails == null) {
			return;
		}
		nails.remove(nail);
		nail.removeParent();
		// Dropping the last nail restores null, which getAndSetEdge and drawArrow read as a
		// straight arc.
		if (nails.size() == 0) {
			nails = null;
		}
		reSetArcEdges();
	}

	/**
	 * Returns the live list, or null when there are no nails.
	 */
	public List getControls() {
		return nails;
	}

	/**
	 * つめの状態を指定するメソッド
	 */
	public void setControlVisible(boolean b) {
		controlVisible = b;

		if (nails != null) {
			Iterator iter = nails.iterator();
			while (iter.hasNext()) {
				Nail n = (Nail) iter.next();
				n.setStatus(b);
			}
		}
		// Both handles must exist here; the constructor and removeControls create them before this
		// runs.
		startArcEdge.setStatus(b);
		endArcEdge.setStatus(b);
	}

	/**
	 * controlVisibleを取得するメソッド
	 */
	public boolean getControlVisible() {
		return controlVisible;
	}

	/**
	 * ArcEdgeを追加
	 */
	public void setArcEdges() {
		// dummyの座標
		startArcEdge = new ArcEdge(new Point());
		endArcEdge = new ArcEdge(new Point());
		// 正しい座標に直す．
		getAndSetEdge();
		startArcEdge.setParent(this);
		endArcEdge.setParent(this);
	}

	/**
	 * ArcEdgeの座標を再計算する
	 */
	private void reSetArcEdges() {
		getAndSetEdge();
	}

	/**
	 * ArcEdgeのゲッターStartArcEdge
	 */
	public ArcEdge getStartArcEdge() {
		return startArcEdge;
	}

	/**
	 * ArcEdgeのゲッターEndArcEdge
	 */
	public ArcEdge getEndArcEdge() {
		return endArcEdge;
	}

	/**
	 * The box spans only the two node locations; nails, labels and handles are not counted, so a
	 * bent arc can reach outside it.
	 */
	public Point getMaxBound() {
		return new Point(Math.max(start.x, end.x), Math.max(start.y, end.y));
	}

	public Point getMinBound() {
		return new Point(Math.min(start.x, end.x), Math.min(start.y, end.y));
	}

	/**
	 * この辺(アーク)を描画する．必要ならラベル，つめや制御点も描画する．
	 */
	public void paint(Graphics2D g2d) {
		// The line is drawn first, so labels, and then nails and handles when controlVisible is
		// set, appear on top of it.
		drawArrow(g2d, status);

		// ラベルの描画
		Label l;
		if (labels != null) {
			Iterator iter = labels.iterator();
			while (iter.hasNext()) {
				l = (Label) iter.next();
				l.paint(g2d);
			}
		}

		if (controlVisible) {
			// つめの描画
			Nail n;
			if (nails != null) {
				Iterator iter = nails.iterator();
				while (iter.hasNext()) {
					n = (Nail) iter.next();
					n.paint(g2d);
				}
			}
			if (startArcEdge != null)
				startArcEdge.paint(g2d);
			if (endArcEdge != null)
				endArcEdge.paint(g2d);
		}
	}

	/**
	 * 始点・終点のArcEdgeの座標と，始点側・終点側の向きを計算して設定する．
	 */
	private void getAndSetEdge() {
		// The locals shadow the fields. dIx and dIy stay 0 when there are no nails, and only the
		// last four assignments copy the results out.
		double Ix, Iy, dIx, dIy;
		dIx = dIy = 0.0;
		float x, y, x1, y1;

		// Straight case: start 0,0 and end 30,40 give length 50, unit 0.6,0.8 and offset 6,8, so
		// the handles land at 6,8 and 24,32.
		if (nails == null) {
			double dx = end.getX() - start.getX();
			double dy = end.getY() - start.getY();
			Ix = dx / Math.sqrt(dx * dx + dy * dy);
			Iy = dy / Math.sqrt(dx * dx + dy * dy);
			dx = Ix * DELTA * 2;
			dy = Iy * DELTA * 2;
			x = (float) start.getX() + (float) dx;
			y = (float) start.getY() + (float) dy;
			x1 = (float) end.getX() - (float) dx;
			y1 = (float) end.getY() - (float) dy;
		} else {
			// 最初の点（自ノードに接続）
			Nail n1 = (Nail) nails.iterator().next();
			// The start handle aims at the first nail and the end handle comes from the last one,
			// so with a single nail both directions use that same point.
			Point point_1 = n1.getLoc();
			float x0 = point_1.x;
			float y0 = point_1.y;
			double dx = x0 - start.getX();
			double dy = y0 - start.getY();
			Ix = dx / Math.sqrt(dx * dx + dy * dy);
			Iy = dy / Math.sqrt(dx * dx + dy * dy);
			dx = Ix * DELTA * 2;
			dy = Iy * DELTA * 2;
			x = (float) start.getX() + (float) dx;
			y = (float) start.getY() + (float) dy;
			// 最後の点
			Nail n_end = (Nail) nails.get(nails.size() - 1);
			Point point_end = n_end.getLoc();
			float xe = point_end.x;
			float ye = point_end.y;
			double ex = end.x - xe;
			double ey = end.y - ye;
			dIx = ex / Math.sqrt(ex * ex + ey * ey);
			dIy = ey / Math.sqrt(ex * ex + ey * ey);
			x1 = (float) end.getX() - (float) (dIx * DELTA * 2);
			y1 = (float) end.getY() - (float) (dIy * DELTA * 2);
		}
		// 開始点と終了点の値をセット
		startArcEdge.setLoc(new Point(Math.round(x), Math.round(y)));
		// Rounding to whole pixels means a handle can sit up to half a pixel off the float line
		// end that drawArrow computes.
		endArcEdge.setLoc(new Point(Math.round(x1), Math.round(y1)));
		this.dx = Ix;
		this.dy = Iy;
		this.dIx = dIx;
		this.dIy = dIy;
	}

	/**
	 * 矢を描く．
	 */
	private void drawArrow(Graphics2D g2d, short status) {
		// This recomputes the same unit vectors and offset ends as getAndSetEdge instead of
		// reading the fields. x,y and x1,y1 end up as the line's ends, and dx,dy and dIx,dIy as
		// the directions leaving start and entering end, which the arrowhead code below uses.
		double v1, v2, dx, dy, dIx, dIy;
		float x, y, x1, y1;
		g2d.setColor(Color.black);
		g2d.setStroke(stroke);

		if (nails == null) {
			double vx = end.getX() - start.getX();
			double vy = end.getY() - start.getY();
			dx = vx / Math.sqrt(vx * vx + vy * vy);
			dy = vy / Math.sqrt(vx * vx + vy * vy);
			double sx = dx * DELTA * 2;
			double sy = dy * DELTA * 2;
			x = (float) start.getX() + (float) sx;
			y = (float) start.getY() + (float) sy;
			x1 = (float) end.getX() - (float) sx;
			y1 = (float) end.getY() - (float) sy;
			// With no nails both ends share one direction.
			dIx = dx;
			dIy = dy;
			g2d.draw(new Line2D.Double(x, y, x1, y1));
		} else if (!smooth) {
			// Polyline: the start offset point to the first nail, nail to nail in list order, then
			// the last nail to the end offset point.
			Iterator iter = nails.iterator();

			// 最初の点（自ノードに接続）
			Nail n1 = (Nail) iter.next();
			Point point_1 = n1.getLoc();
			float x0 = point_1.x;
			float y0 = point_1.y;
			double vx = x0 - start.getX();
			double vy = y0 - start.getY();
			dx = vx / Math.sqrt(vx * vx + vy * vy);
			dy = vy / Math.sqrt(vx * vx + vy * vy);
			x = (float) start.getX() + (float) (dx * DELTA * 2);
			y = (float) start.getY() + (float) (dy * DELTA * 2);
			g2d.draw(new Line2D.Double(x, y, x0, y0));
			// 残りの制御点を折れ線で結ぶ
			while (iter.hasNext()) {
				Nail n = (Nail) iter.next();
				Point p = n.getLoc();
				// px,py hold the previous nail so each segment joins consecutive nails; after the
				// loop x0,y0 is the last nail.
				float px = x0;
				float py = y0;
				x0 = p.x;
				y0 = p.y;
				g2d.draw(new Line2D.Double(x0, y0, px, py));
			}
			double wx = end.x - x0;
			double wy = end.y - y0;
			dIx = wx / Math.sqrt(wx * wx + wy * wy);
			dIy = wy / Math.sqrt(wx * wx + wy * wy);
			x1 = (float) end.getX() - (float) (dIx * DELTA * 2);
			y1 = (float) end.getY() - (float) (dIy * DELTA * 2);
			g2d.draw(new Line2D.Double(x0, y0, x1, y1));
		}

		else {
			Spline spline;
			int numPoints = nails.size();
			// スプライン曲線
			Iterator iter = nails.iterator();
			// With more than one nail the spline passes through the start offset point, every nail
			// and the end offset point; a single nail gives exactly three points with Spline(2).
			if (numPoints != 1) {
				spline = new Spline(3);
				Nail n1 = (Nail) iter.next();
				Point p1 = n1.getLoc();
				float x0 = p1.x;
				float y0 = p1.y;
				double vx = x0 - start.getX();
				double vy = y0 - start.getY();
				dx = vx / Math.sqrt(vx * vx + vy * vy);
				dy = vy / Math.sqrt(vx * vx + vy * vy);
				x = (float) start.getX() + (float) (dx * DELTA * 2);
				y = (float) start.getY() + (float) (dy * DELTA * 2);
				// 最初の点（自ノードに接続）
				spline.addPoint(x, y);
				// ２点目の点
				spline.addPoint(x0, y0);
				// それ以外の点
				while (iter.hasNext()) {
					Nail n = (Nail) iter.next();
					Point p = n.getLoc();
					x0 = p.x;
					y0 = p.y;
					spline.addPoint(x0, y0);
				}
				double wx = end.x - x0;
				double wy = end.y - y0;
				dIx = wx / Math.sqrt(wx * wx + wy * wy);
				dIy = wy / Math.sqrt(wx * wx + wy * wy);
				// 最後の点
				x1 = (float) end.getX() - (float) (dIx * DELTA * 2);
				y1 = (float) end.getY() - (float) (dIy * DELTA * 2);

				spline.addPoint(x1, y1);
				spline.paint(g2d);

			} else {
				spline = new Spline(2);

				Nail n1 = (Nail) iter.next();
				Point p1 = n1.getLoc();
				float x0 = p1.x;
				float y0 = p1.y;
				double vx = x0 - start.getX();
				double vy = y0 - start.getY();
				dx = vx / Math.sqrt(vx * vx + vy * vy);
				dy = vy / Math.sqrt(vx * vx + vy * vy);
				x = (float) start.getX() + (float) (dx * DELTA * 2);
				y = (float) start.getY() + (float) (dy * DELTA * 2);
				double wx = end.x - x0;
				double wy = end.y - y0;
				dIx = wx / Math.sqrt(wx * wx + wy * wy);
				dIy = wy / Math.sqrt(wx * wx + wy * wy);
				x1 = (float) end.getX() - (float) (dIx * DELTA * 2);
				y1 = (float) end.getY() - (float) (dIy * DELTA * 2);

				spline.addPoint(x, y);
				spline.addPoint(x0, y0);
				spline.addPoint(x1, y1);
				spline.paint(g2d);
			}
		}

		double xx, yy;
		switch (status) {
		// 矢が不必要なとき
		case NORMAL:
			break;

		// 通常の矢印
		case ARROW:
		case DIARROW:
			// atan2 gives the angle of the direction entering the end; each stroke runs from x1,y1
			// minus a DELTA-long vector at that angle plus or minus THETA, to x1,y1.
			v1 = Math.atan2(dIy, dIx);
			xx = DELTA * Math.cos(v1 + THETA);
			yy = DELTA * Math.sin(v1 + THETA);
			g2d.setColor(Color.black);
			g2d.setStroke(stroke);
			g2d.draw(new Line2D.Double(x1 - xx, y1 - yy, x1, y1));
			xx = DELTA * Math.cos(v1 - THETA);
			yy = DELTA * Math.sin(v1 - THETA);
			g2d.draw(new Line2D.Double(x1 - xx, y1 - yy, x1, y1));
			// ARROW stops here; DIARROW falls through, so REVARROW's head is drawn at the start as
			// well.
			if (status == ARROW)
				break;

		// 反対向きの矢印
		case REVARROW:
			// Negating the start direction points back toward the source node, so this head opens
			// at x,y the same way the end head opens at x1,y1.
			v2 = Math.atan2(-dy, -dx);
			xx = DELTA * Math.cos(v2 + THETA);
			yy = DELTA * Math.sin(v2 + THETA);
			g2d.setColor(Color.black);
			g2d.setStroke(stroke);
			g2d.draw(new Line2D.Double(x - xx, y - yy, x, y));
			xx = DELTA * Math.cos(v2 - THETA);
			yy = DELTA * Math.sin(v2 - THETA);
			g2d.draw(new Line2D.Double(x - xx, y - yy, x, y));
			break;
		}
	}

	/**
	 * The line itself never reports a hit; only its Nail and ArcEdge objects have their own
	 * includesPoint.
	 */
	public boolean includesPoint(Point p) {
		return false;
	}

	/**
	 * end is reread from the node. Each label and nail then gets dx,dy together with the moved and
	 * the fixed end, and the handles are recomputed last so they see the moved nails.
	 */
	public void moveTargetLoc(int dx, int dy) {
		end = target.getLoc();

		if (labels != null) {
			Iterator iter = labels.iterator();
			while (iter.hasNext()) {
				((Label) iter.next()).relativeMove(dx, dy, end, start);
			}
		}

		if (nails != null) {
			Iterator iter = nails.iterator();
			while (iter.hasNext()) {
				((Nail) iter.next()).relativeMove(dx, dy, end, start);
			}
		}
		reSetArcEdges();
	}

	/**
	 * Mirror of moveTargetLoc with the roles swapped: start is the moved end and end the fixed one
	 * in each relativeMove call.
	 */
	public void moveSourceLoc(int dx, int dy) {
		start = source.getLoc();

		if (labels != null) {
			Iterator iter = labels.iterator();
			while (iter.hasNext()) {
				((Label) iter.next()).relativeMove(dx, dy, start, end);
			}
		}

		if (nails != null) {
			Iterator iter = nails.iterator();
			while (iter.hasNext()) {
				((Nail) iter.next()).relativeMove(dx, dy, start, end);
			}
		}
		reSetArcEdges();
	}

	/**
	 * 座標の移動（アークでは何もしない）
	 */
	public void move(int dx, int dy) {
	}

	/**
	 * ラベルの削除をする．
	 */
	public void removeLabels() {
		if (labels == null) {
			return;
		}
		Iterator iter = labels.iterator();
		while (iter.hasNext()) {
			((Label) iter.next()).removeParent();
		}
		labels = null;
	}

	/**
	 * つめの削除をする．
	 */
	public void removeControls() {
		if (nails == null) {
			return;
		}
		Iterator iter = nails.iterator();
		while (iter.hasNext()) {
			((Nail) iter.next()).removeParent();
		}
		nails = null;
		// Both edges are detached and new ones made for the arc that is now straight, shown as the
		// controls are.
		startArcEdge.removeParent();
		startArcEdge = null;
		endArcEdge.removeParent();
		endArcEdge = null;
		setArcEdges();
		setControlVisible(controlVisible);
	}

	/**
	 * Inserts a nail halfway between onNail and a neighbour: the next nail or end when
	 * start2onNail is true, otherwise the previous nail or start. nails must be non-null and hold
	 * onNail. Example with nails A,B,C and onNail B: true gives index 2 and the midpoint of B and
	 * C, so A,B,N,C; false gives index 1 and the midpoint of A and B, so A,N,B,C.
	 */
	public void createNewNail(Nail onNail, boolean start2onNail) {
		ListIterator iter = nails.listIterator();

		int index = 0;

		while (iter.hasNext()) {
			Nail n = (Nail) iter.next(); // ここでlistIteratorの位置がひとつ動いたことに注意
			if (n == onNail) {
				break;
			}
			index++;
		}

		int x, y;
		if (start2onNail) {
			if (iter.hasNext()) {
				Nail n = (Nail) iter.next();
				// Integer division truncates, so 3 and 4 average to 3.
				x = (n.getLoc().x + onNail.getLoc().x) / 2;
				y = (n.getLoc().y + onNail.getLoc().y) / 2;
				index++; // ここでindexを増やすのがポイント
			} else {
				x = (end.x + onNail.getLoc().x) / 2;
				y = (end.y + onNail.getLoc().y) / 2;
				index++; // ここでも・・・
			}
		} else {
			// previous() here returns onNail again, moving the cursor back in front of it so the
			// next previous() yields its predecessor.
			Nail n = (Nail) iter.previous(); // ここでもひとつ動かすのがミソ
			if (iter.hasPrevious()) {
				Nail p = (Nail) iter.previous();
				x = (p.getLoc().x + onNail.getLoc().x) / 2;
				y = (p.getLoc().y + onNail.getLoc().y) / 2;
				// indexはこのまま
			} else {
				x = (start.x + onNail.getLoc().x) / 2;
				y = (start.y + onNail.getLoc().y) / 2;
				// indexは0のまま
			}
		}
		this.addControl(index, new Point(x, y));
	}

	/**
	 * Adds a nail at a midpoint. With no nails it goes between start and end; with toStart it goes
	 * between start and the first nail, inserted at 0; otherwise it goes between the last nail and
	 * end, appended.
	 */
	public void createNewNail(boolean toStart) {
		int x, y;
		if (nails == null) {
			x = (start.x + end.x) / 2;
			y = (start.y + end.y) / 2;
			this.addControl(new Point(x, y));
		} else if (toStart) {
			Nail n = (Nail) nails.listIterator().next();
			x = (n.getLoc().x + start.x) / 2;
			y = (n.getLoc().y + start.y) / 2;
			this.addControl(0, new Point(x, y));
		} else {
			Nail n = (Nail) nails.get(nails.size() - 1);
			x = (n.getLoc().x + end.x) / 2;
			y = (n.getLoc().y + end.y) / 2;
			this.addControl(new Point(x, y));
		}
	}
}
