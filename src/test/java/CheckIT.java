/*
 * Integration tests for the check! button and the constraint classes behind it. Window tests open
 * a model through TalcWindow, and checkEachLocation clicks check! first with no location chosen,
 * then after each location button, expecting red only for the names given. The other tests call
 * TAL, Core, ClosureSet, Constraint and ProcIF directly on constraint strings. They cover when
 * perform fails, how TALmain pairs incoming with outgoing guards, how resets replace guards, how
 * bounds tighten and print, and how fresh ids are picked. Window tests close their window in
 * finally.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;

import javax.swing.JButton;

import org.junit.Test;

/** check! and the rules it rests on; rps decides each formula. */
public class CheckIT {

    @Test
    public void checkTurnsTheLightGreenOrRed() throws Exception {
        TalcWindow w = new TalcWindow();
        try {
            w.openExample();
            // Tab 1 is G1 of the gate example; six location buttons are checked and only Stuck
            // turns red.
            assertEquals(6, checkEachLocation(w, 1, "Stuck"));
        } finally {
            w.close();
        }
    }

    @Test
    public void eachArcGivesItsOwnGuardAndReset() throws Exception {
        TalcWindow w = new TalcWindow();
        try {
            w.open("test-classes/arcs.xml");
            assertEquals(6, checkEachLocation(w, 1, "Diff", "A", "B"));
            // a template with no declaration and no arcs opens, is drawn and checks
            assertEquals(1, checkEachLocation(w, 2));
            // Tab 4 holds the Q template, whose location q is found on its canvas by id.
            assertEquals("Template: Q", w.menu.mp.tabbedPane.getTitleAt(4));
            assertEquals("q", ((TemplatePanel) w.menu.mp.tabbedPane.getComponentAt(4)).gc.getNode("q").getId());
        } finally {
            w.close();
        }
    }

    /** Clicks check! on an instance tab, then each location and check!; only the red ones fail. */
    static int checkEachLocation(TalcWindow w, int tab, String... red) throws Exception {
        MainPane mp = w.menu.mp;
        InstancePanel ip = (InstancePanel) mp.tabbedPane.getComponentAt(tab);
        // The check! button is the first component of finalArea.
        JButton check = (JButton) ip.finalArea.getComponent(0);
        TalcWindow.onEdt(check::doClick);
        assertSame("no location picked", mp.red, ip.resultLabel.getIcon());
        int checked = 0;
        for (Component c : ip.locArea.getComponents()) {
            // Non-button components are skipped, so only location buttons are counted.
            if (!(c instanceof JButton)) continue;
            TalcWindow.onEdt(((JButton) c)::doClick);
            // Choosing a location sets the icon back to gray until check! runs again.
            assertSame(mp.gray, ip.resultLabel.getIcon());
            TalcWindow.onEdt(check::doClick);
            String name = ((JButton) c).getText();
            // assertSame compares against the icon objects MainPane holds, with the location name
            // as the failure message.
            assertSame(name, Arrays.asList(red).contains(name) ? mp.red : mp.green, ip.resultLabel.getIcon());
            checked++;
        }
        return checked;
    }

    @Test
    public void performFailsOnDisjointSetsAndElseRunsTalSub1OrTalSub2() {
        // the incoming guard contradicts the invariant
        assertFalse(new TAL(new ClosureSet("x >= 4"), new ClosureSet("x <= 2"), new ClosureSet("x >= 1")).perform());
        // with no invariant the guard is inside: TALSub1 decides, here with an outgoing guard no delay meets
        assertFalse(new TAL(new ClosureSet("x >= 0"), null, new ClosureSet("x >= 3, x <= 1")).perform());
        assertTrue(new TAL(new ClosureSet("x >= 0"), null, new ClosureSet("x >= 3")).perform());
        // x >= 2 is not inside x <= 5: TALSub2 decides
        TAL notInside = new TAL(new ClosureSet("x >= 2"), new ClosureSet("x <= 5"), new ClosureSet("x >= 1"));
        // x >= 2 allows values above 5, so it is not inside x <= 5.
        assertFalse(notInside.isInside());
        assertTrue(notInside.perform());
    }

    @Test
    public void talMainNeedsAPassingOutgoingGuardForEveryIncomingGuard() {
        Core core = new Core();
        core.setInvariant("x <= 2");
        core.addinCommingGuards("x >= 4");
        // Each incoming guard is followed by its reset; null gives none.
        core.addinCommingResets(null);
        // TALmain holds while there is no outgoing guard, and fails once x >= 1 is added, since x
        // >= 4 contradicts the invariant x <= 2.
        assertTrue("no outgoing guard", core.TALmain());
        core.addoutGoingGuards("x >= 1");
        assertFalse(core.TALmain());

        Core one = new Core();
        one.addinCommingGuards("x >= 0");
        one.addinCommingResets(null);
        one.addoutGoingGuards("x >= 3, x <= 1");
        assertFalse(one.TALmain());
        // A single outgoing guard that can be met is enough, even beside one that cannot.
        one.addoutGoingGuards("x >= 1");
        assertTrue(one.TALmain());
    }

    @Test
    public void resetsReplaceTheGuardsOnTheirClocks() {
        Core core = new Core();
        core.addinCommingGuards("x >= 2, y < 3");
        core.addinCommingResets("x := 0");
        ClosureSet merged = (ClosureSet) core.inCommingGuards.iterator().next();
        // The reset x := 0 drops x >= 2 and adds x = 0, while idSet still holds both clocks.
        assertEquals(new HashSet<>(Arrays.asList("y < 3", "x = 0")), texts(merged));
        assertEquals(new HashSet<>(Arrays.asList("x", "y")), merged.idSet);

        // a difference on the reset clock goes too, whichever side the clock is on
        Core diff = new Core();
        diff.addinCommingGuards("y - x <= 3, x - y <= 1, y >= 1");
        diff.addinCommingResets("x := 0");
        // Both differences name x, so both are dropped.
        assertEquals(new HashSet<>(Arrays.asList("y >= 1", "x = 0")), texts((ClosureSet) diff.inCommingGuards.iterator().next()));

        Core resetOnly = new Core();
        resetOnly.addinCommingGuards("y >= 1");
        resetOnly.addinCommingResets("x := 0");
        // The reset adds x to idSet although no guard names it.
        assertEquals(new HashSet<>(Arrays.asList("x", "y")), ((ClosureSet) resetOnly.inCommingGuards.iterator().next()).idSet);
    }

    static HashSet<String> texts(ClosureSet cs) {
        HashSet<String> constraints = new HashSet<>();
        for (Iterator it = cs.eqSet.iterator(); it.hasNext(); ) constraints.add(it.next().toString());
        return constraints;
    }

    @Test
    public void boundsOnlyTighten() {
        ClosureSet cs = new ClosureSet("x >= 2, x >= 5, x >= 1, x < 10, x <= 4");
        Bound x = (Bound) cs.boundSetMap.get("x");
        // The largest lower bound 5 and the smallest upper bound 4 are kept; x < 10 is looser than
        // x <= 4.
        assertEquals(5, x.getMin());
        assertEquals(4, x.getMax());
        // The fringe text keeps min 5 above max 4, so an empty range prints as it is.
        assertEquals("(x_1L = 4) and\n x_1L >= 5 and x_1L <= 4", cs.toStringFringe(cs.getFringe(), "_1", "L"));

        ClosureSet diff = new ClosureSet("x - y >= 0 + 1, x - y <= 0 + 7, x - y <= 0 + 3");
        Bound xy = (Bound) diff.boundSetMap.get("x-y");
        // A difference is keyed by its two clocks joined by a minus sign, and "0 + 1" folds to 1.
        assertEquals(1, xy.getMin());
        assertEquals(3, xy.getMax());

        ClosureSet open = new ClosureSet("y >= 2");
        assertTrue(open.getFringe().isEmpty());
        assertEquals("y - d >= 2", open.toStringFringe(open.getFringe(), " - ", "d"));

        // a difference after its reverse tightens the reverse's bound: y - x >= -2 is x - y <= 2
        ClosureSet upper = inOrder("x - y <= 5", "y - x >= -2");
        assertEquals("(x-y_1L = 2) and\n x-y_1L >= 0 and x-y_1L <= 2", upper.toStringFringe(upper.getFringe(), "_1", "L"));
        // y - x <= -3 is x - y >= 3, and the constraints keep their constants
        ClosureSet lower = inOrder("x - y >= 1", "y - x <= -3");
        assertEquals(3, ((Bound) lower.boundSetMap.get("x-y")).getMin());
        // makeOP joins the original constraint texts with the given word inside parentheses.
        assertEquals("(x - y >= 1 and y - x <= -3)", lower.makeOP("and"));
    }

    /** A closure set whose constraints are folded into bounds in the given order. */
    static ClosureSet inOrder(String... constraints) {
        ClosureSet cs = new ClosureSet();
        // A LinkedHashSet keeps the given order, which decides which constraint setBound folds
        // first.
        cs.eqSet = new LinkedHashSet<>();
        for (String c : constraints) cs.eqSet.add(new Constraint(c));
        cs.setBound();
        return cs;
    }

    @Test
    public void aDecisionProgramThatCannotStartAnswersNothing() throws Exception {
        ProcIF none = new ProcIF(new String[] {"./no-such-program"});
        none.getOutput().println("(x >= 0)");
        // When the program cannot start, readLine on its error stream gives null.
        assertNull(none.getErr().readLine());
    }

    @Test
    public void constraintsReadDifferencesAndNegativeConstants() {
        Constraint diff = new Constraint("x - y <= 0 - 3");
        assertFalse(diff.getEqClass());
        assertEquals("x - y <= -3", diff.toString());
        // eqWithAdd adds the suffixes only to a single clock; a difference keeps its clocks and
        // loses the space before its operator.
        assertEquals("x - y<= -3", diff.eqWithAdd("_1", "L"));
        // as ExpUtil writes them: the constant is the whole right side
        assertEquals("x - y >= 3", new Constraint("x - y >= 3").toString());
        assertEquals("x - y <= -3", new Constraint("x - y <= -3").toString());
        Constraint single = new Constraint("x >= -2");
        assertTrue(single.getEqClass());
        assertEquals("x_1L >= -2", single.eqWithAdd("_1", "L"));
    }

    @Test
    public void newIdsSkipTheNamesInUse() {
        TAL tal = new TAL(new ClosureSet("dxd0 >= 1"), new ClosureSet("dxd1 <= 2"), new ClosureSet("x >= 1"));
        // dxd0 and dxd1 are already used, so the next index is 2.
        assertEquals("dxd2", tal.getNewId());
    }
}
