/*
 * Walks a list of Nodes depth first and hands back one element per next() call: each node, then
 * its labels, then its outgoing arcs, and for each arc its labels, its nails, its start ArcEdge
 * and its end ArcEdge. A state code records which kind of element current holds. The list and
 * iterator fields keep the position at each level between calls. iterator() must be called before
 * hasNext() or next(), because it creates the node iterator and loads the first element. next()
 * returns the value prepared by the previous call and then prepares the one after it.
 */
package jp.ac.calneria.ist.okano.graph;

import java.util.Iterator;
import java.util.List;

public class GraphEnumerator {
	private List graphList; 
	/**
	 * Kind of element held in current, one of the constants below; it decides which branch of
	 * next() runs.
	 */
	private short state;
	/**
	 * current is the element the next call to next() returns, and null once the walk is over;
	 * result holds that element while next() moves current ahead.
	 */
	private Graph current, result;
	
	private Iterator nodeIterator;
	private Iterator arcIterator;
	/**
	 * Shared by node labels and arc labels; a node's labels are finished before its arcs begin, so
	 * one iterator is enough.
	 */
	private Iterator labelIterator;
	private Iterator nailIterator;

	private List arcList;
	private List labelList;
	private List nailList;
	
	/**
	 * Edges of the arc being visited, read in the ARC branch; a null edge is skipped.
	 */
	private ArcEdge startArcEdge;
	private ArcEdge endArcEdge;

	private static final short NODE       = 1;
	private static final short NODELABEL  = 2;
	private static final short ARC        = 3;
	private static final short ARCLABEL   = 4;
	private static final short NAIL       = 5;
  private static final short ARCEDGES    = 6;
  private static final short ARCEDGEE    = 7;
	private static final short END        = 10;
  
	/**
	 * Only stores the list; no element is loaded until iterator() runs, so hasNext() is false
	 * until then.
	 */
	public GraphEnumerator(List graphList) {
		this.graphList = graphList;
		state = NODE;
		current = null;
	}

  /**
   * グラフの列挙子を作成します．
   * 列挙子はnext()が呼ばれるまで次にnext()で返されるオブジェクトを指しています．
   */
  public void iterator() {
		// Restarts the walk at the first element, which must be a Node; an empty or null list
		// leaves current null, so hasNext() is false at once.
		if (graphList != null) {
			state = NODE;
			nodeIterator = graphList.iterator();
			if (nodeIterator.hasNext())
				current = (Node) nodeIterator.next();
			else
				current = null;
		} else {
			current = null;
		}
	}
  
  /**
   * @return 次にnext()を呼ぶとGraphを返す時true, それ以外にはfalse
   */
  public boolean hasNext() {
		return (current != null);
	}

  /**
   * グラフの先頭のノードから順次昇順に子供となるグラフを返していく．
   * 返す順番は次の通りである．
   *      Node, 
   *      (Nodeの文字列のLabel，
   *       Arc(昇順), 
   *       (Arcの文字列のLabel, 
   *         Nail,
   *         ArcEdge(開始端点), ArcEdge(終点)
   *       )
   *      )
   */  
	public Graph next() {
    // The value returned is the one prepared earlier; every branch below only decides what follows
    // it, trying in a fixed order the children of the element, then its next sibling, then the
    // next node, then the end.
    result = current;
    Node node;
    Arc arc;
    if (state == NODE) {
      node = (Node) current;
			// Both lists are kept for the later branches. next() is taken on a non-null list
			// without a hasNext() check, which relies on Node setting a list back to null once it
			// becomes empty.
			labelList = node.getLabels();
			arcList = node.getOutGoing();
      // Labelの考慮点
			if (labelList != null) {
				state = NODELABEL;
				labelIterator = labelList.iterator();
				current = (Label) labelIterator.next();
			} else if  (arcList != null) {
				// arcListの考慮点
				state = ARC;
				arcIterator = arcList.iterator();
				current = (Arc) arcIterator.next();
      } else if (nodeIterator.hasNext()) {
				// 次のNodeの考慮点
				state = NODE;
				current = (Node) nodeIterator.next();
			} else {
				// 終了の考慮点
				state = END;
				current = null;
			}
			return result;
    } else if (state == NODELABEL) {
			// When a node's labels run out, its outgoing arcs come next, or the next node if it
			// has none.
			if (labelIterator.hasNext()) {
				// nodeLabelListの考慮点
				state = NODELABEL;
				current = (Label) labelIterator.next();
      } else if  (arcList != null) {
				// arcListの考慮点
				labelList = null;
				state = ARC;
				arcIterator = arcList.iterator();
				current = (Arc) arcIterator.next();
			} else if (nodeIterator.hasNext()) {
        // 次のNodeの考慮点
				labelList = null;
				state = NODE;
				current = (Node) nodeIterator.next();
			} else {
        // 終了の考慮点
				labelList = null;
				state = END;
				current = null;
      }
			return result;
		} else if (state == ARC) {
      arc = (Arc) current;
			// Reads all four parts of the arc at once so the later states can pick the next part
			// from these fields; an arc with no labels or nails but both edges yields the arc,
			// then its start edge, then its end edge.
			labelList = arc.getLabels();
      nailList = arc.getControls();
      startArcEdge = arc.getStartArcEdge();
      endArcEdge = arc.getEndArcEdge();
      // Labelの考慮点
			if (labelList != null) {
				state = ARCLABEL;
				labelIterator = labelList.iterator();
				current = (Label) labelIterator.next();
			} else if  (nailList != null) {
				// nailListの考慮点
				state = NAIL;
				nailIterator = nailList.iterator();
				current = (Nail) nailIterator.next();
      } else if (startArcEdge != null ) {
        // 始点の考慮点
        state = ARCEDGES;
        current = startArcEdge;
      } else if (endArcEdge != null ) {
        // 終点の考慮点
        state = ARCEDGEE;
        current = endArcEdge;
      } else if (arcIterator.hasNext()) {
        // 次のArcの考慮点
				state = ARC;
				current = (Arc) arcIterator.next();
      } else if (nodeIterator.hasNext()) {
        // 次のNodeの考慮点
				arcList = null;
				state = NODE;
				current = (Node) nodeIterator.next();
			} else {
        // 終了の考慮点
				state = END;
				current = null;
      }
			return result;
    } else if (state == ARCLABEL) {
			// Same fall-through order as the ARC branch, starting after the labels.
			if (labelIterator.hasNext()) {
				// labelListの考慮点
				state = ARCLABEL;
				current = (Label) labelIterator.next();
      } else if  (nailList != null) {
				// nailListの考慮点
				labelList = null;
				state = NAIL;
				nailIterator = nailList.iterator();
				current = (Nail) nailIterator.next();
			} else if (startArcEdge != null) {
        labelList =  null;
        state = ARCEDGES;
        current = startArcEdge;
      } else if (endArcEdge != null) {
        labelList =  null;
        state = ARCEDGEE;
        current = endArcEdge;
      } else if (arcIterator.hasNext()) {
        // 次のArcの考慮点
				labelList = null;
				state = ARC;
				current = (Arc) arcIterator.next();
			} else if (nodeIterator.hasNext()) {
        // 次のNodeの考慮点
				labelList = null;
				state = NODE;
				current = (Node) nodeIterator.next();
			} else {
        // 終了の考慮点
				state = END;
				current = null;
      }
			return result;
		} else if (state == NAIL) {
			if (nailIterator.hasNext()) {
				// nailListの考慮点
				state = NAIL;
				current = (Nail) nailIterator.next();
      } else if (startArcEdge != null) {
        nailList = null;
        state = ARCEDGES;
        current = startArcEdge;
      } else if (endArcEdge != null) {
        nailList = null;
        state = ARCEDGEE;
        current = endArcEdge;
      } else if (arcIterator.hasNext()) {
        // 次のArcの考慮点
				nailList = null;
				state = ARC;
				current = (Arc) arcIterator.next();
			} else if (nodeIterator.hasNext()) {
        // 次のNodeの考慮点
				nailList = null;
				state = NODE;
				current = (Node) nodeIterator.next();
			} else {
        // 終了の考慮点
				state = END;
				current = null;
      }
			return result;
		} else if (state == ARCEDGES) {
      // The start edge has just been returned, so the walk continues with the end edge, then the
      // next arc of the same node, then the next node.
      startArcEdge = null;
      if (endArcEdge != null) {
        state = ARCEDGEE;
        current = endArcEdge;
      } else if (arcIterator.hasNext()) {
        state = ARC;
        current = (Arc) arcIterator.next();
      } else if (nodeIterator.hasNext()) {
        state = NODE;
        current = (Node) nodeIterator.next();
      } else {
        state = END;
        current = null;
      }
			return result;
		} else if (state == ARCEDGEE) {
      endArcEdge = null;
      if (arcIterator.hasNext()) {
        state = ARC;
        current = (Arc) arcIterator.next();
      } else if (nodeIterator.hasNext()) {
        state = NODE;
        current = (Node) nodeIterator.next();
      } else {
        state = END;
        current = null;
      }
			return result;
    } else { // END and error
      return result;
    }
	}
}
