/*
 * Turns a Template into a scrollable GraphCanvasLite drawing. Each location becomes an MNode with
 * name and invariant labels and initial, committed or urgent markings. Each transition becomes an
 * Arc between the nodes of its source and target, with guard, assignment and synchronisation
 * labels and its nails as control points. All coordinates come from strings in the model. Any
 * string that Integer.parseInt rejects, including null, falls back to a default position. Nodes
 * are added before arcs because arcs find their endpoints on the canvas.
 */
import java.awt.BorderLayout;
import java.awt.Point;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jp.ac.calneria.ist.okano.graph.Arc;
import jp.ac.calneria.ist.okano.graph.GraphCanvasLite;

public class TemplatePanel extends JPanel {

    Template temp;
    GraphCanvasLite gc;

    /**
     * With a null template the canvas is still created, but nothing is drawn and no layout or
     * scroll pane is added. setSmoothRepaint still works on the empty canvas.
     */
    public TemplatePanel(Template t) {
        
        temp = t;
        gc = new GraphCanvasLite();
        if (temp != null) {
            createComponents();
            setLayout(new BorderLayout());
            add(new JScrollPane(gc));
        }
    }

    private void createComponents() {
        // Read once so that each location can be compared with it to mark the initial node.
        String init_id = temp.getInit_id();
        int x, y;
        int label_x, label_y;

        for (Location location : (List<Location>) temp.getLocations()) {
            String name = location.getName();
            try {
                // Invalid or missing coordinates place the node at (0, 0).
                x = Integer.parseInt(location.getX());
                y = Integer.parseInt(location.getY());
            } catch (NumberFormatException nfe) {
                x = 0;
                y = 0;
            }
            // Nodes are keyed by location id, so the transitions' source and target references
            // must be location ids to be found later.
            MNode n = new MNode(location.getId(), new Point(x, y));

            try {
                String xname = location.getXname();
                String yname = location.getYname();

                // Without both name coordinates, the label goes 10 pixels right and down of the
                // node. For example, a location at (100, 50) gets its name at (110, 60). The same
                // offset is used when either coordinate does not parse.
                if (xname != null && yname != null) {
                    label_x = Integer.parseInt(xname);
                    label_y = Integer.parseInt(yname);
                } else {
                    label_x = x + 10;
                    label_y = y + 10;
                }
            } catch (NumberFormatException nfe) {
                label_x = x + 10;
                label_y = y + 10;
            }
            if (name != null) {
                n.addLabel(new MLabel(name, "name", new Point(label_x, label_y)));
            }
            // mark the initial location
            if (init_id != null && init_id.equals(location.getId())) {
                n.setStatus(MNode.INIT);
            }
            Label invar = location.getLabel();
            // An invariant label is drawn only when the label exists and has invariant text. Its
            // unparsable coordinates fall back to (0, 0), not to the node's position.
            if (invar != null) {
                MLabel l;
                String data = invar.getInvariant();
                if (data != null) {
                    int invar_x, invar_y;
                    try {
                        invar_x = Integer.parseInt(invar.getX());
                        invar_y = Integer.parseInt(invar.getY());
                    } catch (NumberFormatException nfe) {
                        invar_x = 0;
                        invar_y = 0;

                    }
                    l = new MLabel(data, "invariant", new Point(invar_x, invar_y));
                    n.addLabel(l);
                }
            }
            // committed
            if (location.getCommitted()) {
                // Urgent is set after committed, so a location with both flags ends URGENT.
                n.setExtraStatus(MNode.COMMITTED);
            }
            // urgent
            if (location.getUrgent()) {
                n.setExtraStatus(MNode.URGENT);
            }
            gc.add(n);
        }

        for (Transition transition : (List<Transition>) temp.getTransition()) {
            String source_ref = transition.getSource_ref();
            String target_ref = transition.getTarget_ref();
            // These lookups work only because every location was added to the canvas in the first
            // loop.
            MNode source = (MNode) gc.getNode(source_ref);
            MNode target = (MNode) gc.getNode(target_ref);
            Arc a = new Arc(source, target);
            MLabel l;
            Label l_guard = transition.getGuardLabel();
            if (l_guard != null) {
                String data = l_guard.getGuard();
                if (data != null) {
                    int guard_x, guard_y;
                    try {
                        guard_x = Integer.parseInt(l_guard.getX());
                        guard_y = Integer.parseInt(l_guard.getY());
                    } catch (NumberFormatException nfe) {
                        guard_x = 0;
                        guard_y = 0;
                    }
                    l = new MLabel(data, "guard", new Point(guard_x, guard_y));
                    a.addLabel(l);
                }
            }
            Label l_assign = transition.getAssignmentLabel();
            if (l_assign != null) {
                String data = l_assign.getAssignment();
                if (data != null) {
                    int assign_x, assign_y;

                    try {
                        assign_x = Integer.parseInt(l_assign.getX());
                        assign_y = Integer.parseInt(l_assign.getY());
                    } catch (NumberFormatException nfe) {
                        assign_x = 0;
                        assign_y = 0;
                    }

                    l = new MLabel(data, "assignment", new Point(assign_x, assign_y));
                    a.addLabel(l);
                }
            }
            Label l_synch = transition.getSynchronisationLabel();
            if (l_synch != null) {
                String data = l_synch.getSynchronisation();
                if (data != null) {
                    int synch_x, synch_y;
                    try {
                        synch_x = Integer.parseInt(l_synch.getX());
                        synch_y = Integer.parseInt(l_synch.getY());
                    } catch (NumberFormatException nfe) {
                        synch_x = 0;
                        synch_y = 0;
                    }

                    l = new MLabel(data, "synchronisation", new Point(synch_x, synch_y));
                    a.addLabel(l);
                }
            }
            // Nails are added as control points in list order, giving the arc's bend points.
            List nails = transition.getNail();
            if (nails != null) {
                for (Nail nail : (List<Nail>) nails) {
                    int nail_x, nail_y;
                    try {
                        nail_x = Integer.parseInt(nail.getX());
                        nail_y = Integer.parseInt(nail.getY());
                    } catch (NumberFormatException nfe) {
                        nail_x = 0;
                        nail_y = 0;
                    }
                    a.addControl(new Point(nail_x, nail_y));

                }
            }
        }
        // Called after every node and arc has been added.
        gc.resize();
    }

    /**
     * Changes the canvas drawing mode and repaints at once so the change shows.
     */
    public void setSmoothRepaint(boolean b) {
        gc.setSmooth(b);
        gc.repaint();
    }
}
