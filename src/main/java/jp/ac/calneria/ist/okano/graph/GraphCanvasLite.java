/*
 * Swing panel that keeps its drawable elements in one list, paints them in insertion order and
 * enlarges its bounds as each element is added. Nodes are found by id or by point. Smoothing and
 * control visibility reach arcs through each node's outgoing list, so those loops and
 * findNodeObject require every list element to be a Node. Class checks compare class names along
 * the superclass chain, and the two label-kind sets only collect names here, with "name" preset
 * for nodes.
 */
package jp.ac.calneria.ist.okano.graph;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;

/**
 * グラフを描画するパネル
 *
 * 全ての描画要素はGraphオブジェクトから派生する
 */
public class GraphCanvasLite extends JPanel {

	/**
	 * Null until the first add; most readers return early when it is null.
	 */
	protected List graphObjList;
	protected boolean smooth = true;
	protected boolean visible = false;
	protected Set nodeLabelKinds;
	protected Set arcLabelKinds;

	public GraphCanvasLite() {
		nodeLabelKinds = new HashSet();
		arcLabelKinds = new HashSet();
		initialize();
	}

	/**
	 * Called from the constructor once both sets exist.
	 */
	protected void initialize() {
		nodeLabelKinds.add("name");
	}

	/**
	 * 各要素の描画をするメソッド
	 */
	public void paintComponent(Graphics g) {

		// super.paintComponent clears the background first; later list elements are painted over
		// earlier ones.
		super.paintComponent(g);

		Graphics2D g2d = (Graphics2D) g;

		// 描画すべき要素が無い場合何もしない
		if (graphObjList == null) {
			return;
		}

		// 各要素の描画
		Iterator iterator = graphObjList.iterator();
		while (iterator.hasNext()) {
			Graph graphObj = (Graph) iterator.next();
			graphObj.paint(g2d);
		}
	}

	/**
	 * 描画要素を追加する
	 */
	public void add(Graph g) {
		if (graphObjList == null) {
			graphObjList = new ArrayList();
		}
		graphObjList.add(g);
		// Only grows the panel to fit the new element; the whole list is not rescanned.
		resize(g);
	}

	/**
	 * IDでNodeを検索する
	 * 
	 * @param id
	 *            検索するID
	 * @return IDがidと一致するNode.一致するものが無ければnull
	 */
	public Node getNode(String id) {
		if (graphObjList == null)
			return null;

		Graph graph;
		Iterator iterator = graphObjList.iterator();
		while (iterator.hasNext()) {
			graph = (Graph) iterator.next();
			// Matches Node and any subclass of it, found by name along the superclass chain.
			if (isOriginateClass(graph.getClass(), NODECN)) {
				if (((Node) graph).getId().equals(id)) {
					return (Node) graph;
				}
			}
		}

		return null;
	}

	/**
	 * SmoothをセットするためのAPI
	 */
	public void setSmooth(boolean b) {

		smooth = b;

		if (graphObjList == null)
			return;

		Iterator iterator = graphObjList.iterator();
		while (iterator.hasNext()) {
			// The cast throws ClassCastException if the list holds anything but Node objects.
			Node node = (Node) iterator.next();

			List outGoing = node.getOutGoing();
			if (outGoing == null) {
				continue;
			}

			Arc arc;
			Iterator iterator2 = outGoing.iterator();
			while (iterator2.hasNext()) {
				arc = (Arc) iterator2.next();
				arc.setSmooth(b);
			}
		}
	}

	// 各描画要素クラスの名前
	protected final String ARCCN = "jp.ac.calneria.ist.okano.graph.Arc";

	protected final String NODECN = "jp.ac.calneria.ist.okano.graph.Node";

	protected final String LABELCN = "jp.ac.calneria.ist.okano.graph.Label";

	protected final String NAILCN = "jp.ac.calneria.ist.okano.graph.Nail";

	protected final String ARCEDGECN = "jp.ac.calneria.ist.okano.graph.ArcEdge";

	/**
	 * Recurses up getSuperclass until a name matches or the null above Object ends it; ArcEdge
	 * checked against NAILCN fails on ArcEdge itself and matches on its superclass Nail.
	 */
	protected boolean isOriginateClass(Class c, String name) {
		if (c == null)
			return false;
		if (c.getName().equals(name))
			return true;

		return isOriginateClass(c.getSuperclass(), name);
	}

	/**
	 * findGraphObject
	 * 
	 * @param x
	 *            座標
	 * @param y
	 *            座標
	 * @return (x,y)が存在する描画要素．無ければnull
	 */
	protected Graph findGraphObject(int x, int y) {

		// The first element, in GraphEnumerator's order, whose includesPoint accepts the point is
		// returned.
		GraphEnumerator ge = new GraphEnumerator(graphObjList);
		ge.iterator();

		Graph g = null;

		while (ge.hasNext()) {
			g = ge.next();
			if (g.includesPoint(new Point(x, y))) {
				return g;
			}
		}
		return null;
	}

	/**
	 * (x,y)が存在するNodeを返す
	 */
	protected Node findNodeObject(int x, int y) {

		if (graphObjList == null)
			return null;

		Iterator iterator = graphObjList.iterator();
		while (iterator.hasNext()) {
			// Same Node-only requirement as setSmooth.
			Node node = (Node) iterator.next();
			if (node.includesPoint(new Point(x, y))) {
				return node;
			}
		}
		return null;
	}

	/**
	 * controlVisibleをセットするためのAPI
	 */
	public void setControlVisible(boolean b) {

		visible = b;

		if (graphObjList == null)
			return;

		Iterator iterator = graphObjList.iterator();
		while (iterator.hasNext()) {
			Node node = (Node) iterator.next();
			List outGoing = node.getOutGoing();
			if (outGoing == null) {
				continue;
			}

			Arc arc;
			Iterator iterator2 = outGoing.iterator();
			while (iterator2.hasNext()) {
				arc = (Arc) iterator2.next();
				arc.setControlVisible(b);
			}
		}
	}

	/**
	 * 描画要素に合わせて大きさを調整するメソッド
	 */
	public void resize() {

		// Starts from the current size and position, so the panel never shrinks here, and a min
		// bound left of or above the current origin moves that origin.
		int maxX = this.getWidth();
		int maxY = this.getHeight();
		int minX = this.getX();
		int minY = this.getY();

		if (graphObjList == null)
			return;

		GraphEnumerator ge = new GraphEnumerator(graphObjList);
		ge.iterator();

		while (ge.hasNext()) {
			Graph g = ge.next();
			Point p, q;
			p = g.getMaxBound();
			q = g.getMinBound();
			if (p != null) {
				if (maxX < p.x)
					maxX = p.x;
				if (maxY < p.y)
					maxY = p.y;
			}
			if (q != null) {
				if (minX > q.x)
					minX = q.x;
				if (minY > q.y)
					minY = q.y;
			}
		}
		// maxX and maxY are used as width and height, not as a far corner: a 400 by 300 panel at
		// 0,0 with an element reaching 500,120 becomes 500 by 300.
		this.setBounds(new Rectangle(minX, minY, maxX, maxY));
		this.setPreferredSize(new Dimension(maxX, maxY));
	}

	/**
	 * 追加した描画要素に合わせて大きさを調整するメソッド
	 */
	protected void resize(Graph g) {
		// Same growth rule as resize(), applied to the bounds of one element.
		int maxX = this.getWidth();
		int maxY = this.getHeight();
		int minX = this.getX();
		int minY = this.getY();

		Point p, q;
		p = g.getMaxBound();
		q = g.getMinBound();
		if (p != null) {
			if (maxX < p.x)
				maxX = p.x;
			if (maxY < p.y)
				maxY = p.y;
		}
		if (q != null) {
			if (minX > q.x)
				minX = q.x;
			if (minY > q.y)
				minY = q.y;
		}
		this.setBounds(new Rectangle(minX, minY, maxX, maxY));
		this.setPreferredSize(new Dimension(maxX, maxY));
	}

	/**
	 * 属性名をデフォルトとして登録する
	 * 
	 * @param name
	 *            登録する属性名
	 */
	public void addKindtoNodeDefault(String name) {
		nodeLabelKinds.add(name);
	}

	/**
	 * 属性名をデフォルトとして登録する
	 * 
	 * @param name
	 *            登録する属性名
	 */
	public void addKindtoArcDefault(String name) {
		arcLabelKinds.add(name);
	}
}
