/*
 * Tests of the graph package on nodes, arcs, labels and nails built in code, with no window. They
 * cover hit tests on a GraphCanvasLite, the order of a GraphEnumerator walk, how moving a node
 * drags its arcs' labels, nails and edge handles, and adding nails at midpoints and removing them.
 * They also cover showing controls together and detaching arcs and labels. Building an Arc links
 * it to both nodes, which is why the removal test finds it gone at both ends. nail and nails read
 * an arc's control list, which is null rather than empty when the arc has no nails.
 */
package jp.ac.calneria.ist.okano.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The graph package's own calls, beyond what TALC uses. */
public class GraphIT {

    static Nail nail(Arc arc, int i) {
        return (Nail) arc.getControls().get(i);
    }

    static List<Point> nails(Arc arc) {
        List<Point> points = new ArrayList<>();
        for (Object n : arc.getControls()) points.add(((Nail) n).getLoc());
        return points;
    }

    @Test
    public void hitTestsFindTheElementUnderAPoint() {
        GraphCanvasLite canvas = new GraphCanvasLite();
        Node a = new Node("a", new Point(50, 50));
        Node b = new Node("b", new Point(150, 50));
        canvas.add(a);
        canvas.add(b);
        Arc arc = new Arc(a, b);
        arc.addControl(new Point(100, 80));

        assertSame(a, canvas.findGraphObject(50, 50));
        // (100, 82) lies inside the nail's square, which spans y 77 to 83.
        assertSame(nail(arc, 0), canvas.findGraphObject(100, 82));
        // (59, 55) hits the start edge handle next to node a.
        assertSame(arc.getStartArcEdge(), canvas.findGraphObject(59, 55));
        assertNull(canvas.findGraphObject(10, 10));
        assertSame(b, canvas.findNodeObject(150, 58));
        // findNodeObject passes over the nail at (100, 80).
        assertNull(canvas.findNodeObject(100, 80));
        assertSame(b, canvas.getNode("b"));
        assertNull(canvas.getNode("z"));
    }

    @Test
    public void theEnumeratorWalksNodesThenTheirLabelsAndArcs() {
        Node a = new Node("a", new Point(0, 0));
        Node b = new Node("b", new Point(100, 0));
        Label name = new Label("A", "name", new Point(0, -15));
        a.addLabel(name);
        Arc ab = new Arc(a, b);
        Label guard = new Label("x > 1", "guard", new Point(50, -5));
        ab.addLabel(guard);
        ab.addControl(new Point(30, 10));
        ab.addControl(new Point(70, 10));
        Arc ba = new Arc(b, a);

        GraphEnumerator ge = new GraphEnumerator(Arrays.asList(a, b));
        // After iterator(), the walk visits each node, then its labels, then each outgoing arc
        // with its labels, its nails and its two edge handles.
        ge.iterator();
        List<Graph> walked = new ArrayList<>();
        while (ge.hasNext()) walked.add(ge.next());
        assertEquals(Arrays.<Graph>asList(a, name, ab, guard, nail(ab, 0), nail(ab, 1), ab.getStartArcEdge(),
                ab.getEndArcEdge(), b, ba, ba.getStartArcEdge(), ba.getEndArcEdge()), walked);
    }

    @Test
    public void movingANodeDragsItsArcsLabelsAndNails() {
        Node a = new Node("a", new Point(0, 0));
        Node b = new Node("b", new Point(100, 0));
        Label name = new Label("A", "name", new Point(0, -15));
        a.addLabel(name);
        Arc arc = new Arc(a, b);
        Label guard = new Label("g", "guard", new Point(50, 0));
        arc.addLabel(guard);
        arc.addControl(new Point(75, 0));

        a.move(0, 20);
        // The name label moves the full 20 along with its node.
        assertEquals(new Point(0, 5), name.getLoc());
        assertEquals(new Point(0, 20), arc.getStartLoc());
        // halfway along the arc moves half as far, a quarter of the way a quarter
        assertEquals(new Point(50, 10), guard.getLoc());
        // The nail is 25 from b, and a was 100 from b, so it moves 20 × 0.25 = 5.
        assertEquals(new Point(75, 5), nail(arc, 0).getLoc());
        assertEdgesAsIfBuiltWhereItStands(arc);

        b.move(0, 20);
        assertEquals(new Point(100, 20), arc.getEndLoc());
        // Moving b carries each item by its share of the distance from a, about half for the guard
        // and three quarters for the nail, so both end at y 20.
        assertEquals(new Point(50, 20), guard.getLoc());
        assertEquals(new Point(75, 20), nail(arc, 0).getLoc());
        assertEdgesAsIfBuiltWhereItStands(arc);
    }

    /** The edges of a moved arc are those of the same arc built at its new ends and nails. */
    static void assertEdgesAsIfBuiltWhereItStands(Arc arc) {
        // New Points are made so that the reference arc shares no Point with the moved one.
        Arc built = new Arc(new Node("s", new Point(arc.getStartLoc())), new Node("t", new Point(arc.getEndLoc())));
        if (arc.getControls() != null) for (Point p : nails(arc)) built.addControl(new Point(p));
        assertEquals(built.getStartArcEdge().getLoc(), arc.getStartArcEdge().getLoc());
        assertEquals(built.getEndArcEdge().getLoc(), arc.getEndArcEdge().getLoc());
    }

    @Test
    public void nailsAreAddedAtMidpointsAndRemoved() {
        Arc arc = new Arc(new Node("a", new Point(0, 0)), new Node("b", new Point(100, 0)));
        arc.createNewNail(true);
        assertEquals(Arrays.asList(new Point(50, 0)), nails(arc));
        arc.createNewNail(true);
        arc.createNewNail(false);
        // Without a nail given, true adds a nail halfway between the start and the first nail, and
        // false adds one halfway between the last nail and the end.
        assertEquals(Arrays.asList(new Point(25, 0), new Point(50, 0), new Point(75, 0)), nails(arc));

        Nail first = nail(arc, 0), middle = nail(arc, 1), last = nail(arc, 2);
        arc.createNewNail(middle, true);
        arc.createNewNail(middle, false);
        arc.createNewNail(first, false);
        arc.createNewNail(last, true);
        // Midpoints are truncated: 37.5 becomes 37 and 12.5 becomes 12.
        assertEquals(Arrays.asList(new Point(12, 0), new Point(25, 0), new Point(37, 0), new Point(50, 0),
                new Point(62, 0), new Point(75, 0), new Point(87, 0)), nails(arc));

        arc.addControl(1, new Point(20, 5));
        // addControl with an index inserts the nail there and makes the arc its parent.
        assertEquals(new Point(20, 5), nail(arc, 1).getLoc());
        assertSame(arc, nail(arc, 1).getParent());
        arc.removeControl(middle);
        assertFalse(arc.getControls().contains(middle));
        assertNull(middle.getParent());
        while (arc.getControls() != null) arc.removeControl(nail(arc, 0));
        assertNull(arc.getControls());

        // with all its nails removed at once, an arc still moves, takes nails and shows its controls
        Node a = new Node("a", new Point(0, 0));
        Arc bent = new Arc(a, new Node("b", new Point(100, 0)));
        bent.addControl(new Point(50, 40));
        bent.setControlVisible(true);
        bent.removeControls();
        // removeControls leaves the edge handles shown.
        assertTrue(bent.getStartArcEdge().getStatus());
        a.move(0, 20);
        assertEdgesAsIfBuiltWhereItStands(bent);
        bent.addControl(new Point(50, 40));
        assertEdgesAsIfBuiltWhereItStands(bent);
        bent.setControlVisible(false);
        assertFalse(bent.getEndArcEdge().getStatus());
    }

    @Test
    public void controlsAreShownAndHiddenTogether() {
        GraphCanvasLite canvas = new GraphCanvasLite();
        Node a = new Node("a", new Point(0, 0));
        Node b = new Node("b", new Point(100, 0));
        canvas.add(a);
        canvas.add(b);
        Arc arc = new Arc(a, b);
        arc.addControl(new Point(50, 30));

        // true comes first, so the false round also shows that each flag is turned back off.
        for (boolean shown : new boolean[] {true, false}) {
            canvas.setControlVisible(shown);
            assertEquals(shown, arc.getControlVisible());
            assertEquals(shown, nail(arc, 0).getStatus());
            assertEquals(shown, arc.getStartArcEdge().getStatus());
            assertEquals(shown, arc.getEndArcEdge().getStatus());
        }
    }

    @Test
    public void removingANodesArcsAndLabelsDetachesThemAtBothEnds() {
        Node a = new Node("a", new Point(0, 0));
        Node b = new Node("b", new Point(100, 0));
        Arc ab = new Arc(a, b);
        Label guard = new Label("g", "guard", new Point(50, 0));
        ab.addLabel(guard);
        ab.addControl(new Point(50, 20));
        new Arc(b, a);
        Label name = new Label("A", "name", new Point(0, -15));
        a.addLabel(name);

        // removeArcs takes b → a as well as a → b off both nodes, and clears ab's labels and
        // nails.
        a.removeArcs();
        assertNull(a.getInComming());
        assertNull(a.getOutGoing());
        assertNull(b.getInComming());
        assertNull(b.getOutGoing());
        assertNull(ab.getLabels());
        assertNull(guard.getParent());
        assertNull(ab.getControls());

        // removeArcs leaves the node's own labels attached.
        assertSame(a, name.getParent());
        a.removeLabels();
        assertNull(a.getLabels());
        assertNull(name.getParent());
    }
}
