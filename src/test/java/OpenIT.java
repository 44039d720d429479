/*
 * Integration tests that share one TalcWindow, which opens the gate.xml example before all tests
 * and closes it after them. Every test therefore sees, and may change, the same tabs. The tests
 * check the tab titles and the chooser filter, the message for a file that cannot be read, the
 * constraint text shown for a location after constants and arguments are put in, and the
 * locations, labels and nails on the template tab. They also check the Line View toggle and the
 * text form of the parsed model. node and arc look elements up on the template tab, index 3.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import jp.ac.calneria.ist.okano.graph.Arc;
import jp.ac.calneria.ist.okano.graph.Label;
import jp.ac.calneria.ist.okano.graph.Nail;
import jp.ac.calneria.ist.okano.graph.Node;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class OpenIT {
    static TalcWindow w;
    static JTabbedPane tabs;

    @BeforeClass
    public static void openTheExample() throws Exception {
        w = new TalcWindow();
        w.openExample();
        tabs = w.menu.mp.tabbedPane;
    }

    @AfterClass
    public static void close() {
        w.close();
    }

    @Test
    public void openMakesATabPerInstanceAndPerTemplate() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTitleAt(i));
        // The file's tab comes first, then one tab per instance, then one per template.
        assertEquals("[gate.xml, G1, G2, Template: Gate]", titles.toString());
        assertTrue(tabs.getComponentAt(1) instanceof InstancePanel);
        assertTrue(tabs.getComponentAt(3) instanceof TemplatePanel);
        // the chooser offers folders and XML files only
        FileFilter chooser = w.menu.fc.getFileFilter();
        // A directory passes whatever its name; ../README.md fails because it is not XML.
        assertTrue(chooser.accept(new File("../examples")));
        assertTrue(chooser.accept(new File("../examples/gate.xml")));
        assertFalse(chooser.accept(new File("../README.md")));
    }

    @Test
    public void whatCannotBeReadIsSaidAndTheTabsStay() throws Exception {
        // Choosing a directory as the file makes reading fail.
        w.menu.file = new File("../examples");
        // invokeLater is used because the modal message keeps consumeFile from returning until it
        // closes, and invokeAndWait would wait for that.
        SwingUtilities.invokeLater(w.menu::consumeFile);
        JDialog dialog = TalcWindow.showingDialog();
        assertEquals("cannot read examples", ((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage());
        TalcWindow.onEdt(dialog::dispose);
        // An empty job on the event thread returns only after the events that dispose queued have
        // run.
        TalcWindow.onEdt(() -> { });
        assertEquals("gate.xml", tabs.getTitleAt(0));
        // The failed open leaves the four tabs of gate.xml.
        assertEquals(4, tabs.getTabCount());
    }

    /** Clicks a location's button on an instance tab and returns what the three areas show. */
    static String[] show(int tab, String location) throws Exception {
        InstancePanel ip = (InstancePanel) tabs.getComponentAt(tab);
        for (Component c : ip.locArea.getComponents()) {
            // A name with no button clicks nothing, and the areas keep what they showed before.
            if (c instanceof JButton && ((JButton) c).getText().equals(location)) {
                TalcWindow.onEdt(((JButton) c)::doClick);
            }
        }
        InfoPanel info = ip.infoArea;
        return new String[] {info.invariantA.getText(), info.inCommingA.getText(), info.outGoingA.getText()};
    }

    @Test
    public void aLocationShowsItsConstraintsWithConstantsAndParametersPutIn() throws Exception {
        String[] open = show(1, "Open");
        // In G1, lim is the argument 3 of Gate(3,), and the constraint before substitution
        // follows.
        assertEquals("x <= 3\n instantiated from(x <= lim)", open[0]);
        assertTrue(open[1].startsWith("arc: Idle -> Open\n- guards :\nx >= 1\n"));
        assertTrue(open[1].contains("- assigns :\nx := 0, y := 0\n"));
        assertTrue(open[2].contains("arc: Open -> id2\n- guards :\ny >= 2\n"));
        // G2 is Gate(D+1,) with D = 5, so lim is 6.
        assertTrue(show(2, "Open")[0].startsWith("x <= 6\n"));
        // Idle's invariant x <= D shows D's value, 5.
        assertTrue(show(1, "Idle")[0].startsWith("x <= 5\n"));
        assertTrue(show(2, "Stuck")[0].startsWith("x <= 2\n"));
    }

    static Node node(String id) {
        return ((TemplatePanel) tabs.getComponentAt(3)).gc.getNode(id);
    }

    static Arc arc(String from, String to) {
        for (Object o : node(from).getOutGoing()) {
            if (((Arc) o).getTargetNode() == node(to)) return (Arc) o;
        }
        throw new AssertionError("no arc " + from + " -> " + to);
    }

    @Test
    public void theTemplateTabDrawsLocationsArcsLabelsAndNails() {
        assertEquals(null, node("id6"));
        String[] ids = {"id0", "id1", "id2", "id3", "id4", "id5"};
        // Only id4 and id5 have an extra status: urgent and committed.
        short[] extra = {0, 0, 0, 0, MNode.URGENT, MNode.COMMITTED};
        for (int i = 0; i < ids.length; i++) {
            MNode n = (MNode) node(ids[i]);
            assertEquals(i == 0 ? Node.INIT : Node.NORMAL, n.getStatus());
            assertEquals(extra[i], n.getExtraStatus());
        }
        // Labels keep their order as kind=value, and the guard keeps its integer part i == 1 as
        // written.
        assertEquals("[guard=x >= 1, i == 1, assignment=x := 0, y := 0, synchronisation=go?]",
                labels(arc("id0", "id1").getLabels()));
        assertEquals("[name=Idle, invariant=x <= D]", labels(node("id0").getLabels()));
        assertEquals("[name=id2]", labels(node("id2").getLabels()));
        List<Point> nails = new ArrayList<>();
        for (Object o : arc("id3", "id0").getControls()) nails.add(((Nail) o).getLoc());
        assertEquals(Arrays.asList(new Point(60, 220), new Point(50, 175), new Point(60, 130)), nails);
        assertEquals(1, arc("id5", "id0").getControls().size());
        // An arc with no nails has a null control list, not an empty one.
        assertEquals(null, arc("id4", "id5").getControls());
    }

    static String labels(List graphLabels) {
        List<String> labels = new ArrayList<>();
        for (Object o : graphLabels) labels.add(((Label) o).getKind() + "=" + ((Label) o).getValue());
        return labels.toString();
    }

    @Test
    public void lineViewSwitchesTheArcsToStraightLinesAndBack() throws Exception {
        Arc curved = arc("id3", "id0");
        // Line View turns the arc's smooth flag off, and a second click turns it back on.
        assertTrue(curved.getSmooth());
        TalcWindow.onEdt(w.item("Line View")::doClick);
        assertFalse(curved.getSmooth());
        TalcWindow.onEdt(w.item("Line View")::doClick);
        assertTrue(curved.getSmooth());
    }

    @Test
    public void theParsedModelPrintsAsText() {
        // Parsing needs no window: Project reads the file, and parseNta builds the Nta whose text
        // is searched.
        Project p = new Project(new File("../examples/gate.xml"));
        p.parseNta();
        String text = p.getNta().toString();
        for (String part : new String[] {"key: D val:5", "key: x type:clock", "G1:=Gate(3,)", "G2:=Gate(D+1,)",
                "The system:\nG1, G2, ", "-- Template:\n name: Gate", "key: lim type:const", "key: L val:2",
                "The id of initial Location:id0", "name: Stuck", "value : x >= 4", "location : (50, 175)"}) {
            assertTrue(part, text.contains(part));
        }
    }
}
