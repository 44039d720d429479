/*
 * Tests of how model text is read. Declaration and Parameter fill a ConstTable, Nta splits an
 * instantiation list, and ConstTable binds arguments and merges tables. ExpUtil keeps only clock
 * constraints, with values put in, and StringLex splits text into tokens.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The rules by which the model's text is read. */
public class ParseRulesIT {

    @Test
    public void declaration() {
        ConstTable ct = new Declaration(
                "const A 2; const B A * 3 + 1; int[0,3] j; urgent chan u; clock c1, c2; int k := B").getCT();
        // B is A * 3 + 1 with A = 2, so 7.
        assertEquals(7, ct.getVal("B"));
        assertEquals("int", ct.getType("j"));
        // The initialiser := B leaves k's type int.
        assertEquals("int", ct.getType("k"));
        assertEquals("chan", ct.getType("u"));
        assertEquals("clock", ct.getType("c1"));
        assertEquals("clock", ct.getType("c2"));
        // an initialiser ends at the semicolon
        ConstTable init = new Declaration("int i := 0; clock x, z;").getCT();
        assertEquals("int", init.getType("i"));
        assertEquals("clock", init.getType("x"));
        assertEquals("clock", init.getType("z"));
        // the last declaration needs no semicolon
        assertEquals("int", new Declaration("clock x; int i").getCT().getType("i"));
        // a template's constants are computed against the global ones
        assertEquals(5, new Declaration("const L B - 2", ct).getCT().getVal("L"));
    }

    @Test
    public void parameter() {
        ConstTable pt = new Parameter("const a, b; int[0,5] i; urgent chan u; clock c").getCT();
        String[] names = {"a", "b", "i", "u", "c"};
        String[] types = {"const", "const", "int", "chan", "clock"};
        for (int k = 0; k < names.length; k++) {
            // getOccur is the position in the parameter list, with each name of a comma list
            // counted: a is 0 and b is 1.
            assertEquals(k, pt.getOccur(names[k]));
            assertEquals(types[k], pt.getType(names[k]));
        }
    }

    @Test
    public void instantiationWithSeveralArguments() {
        Nta nta = new Nta();
        nta.setInstantiation("P := T(1, a + 1, c); Q := U(2);");
        Instantiation p = nta.getInstantiation("P");
        assertEquals("T", p.getTempId());
        // Arguments are split at commas and lose their spaces, so a + 1 becomes a+1.
        assertEquals(Arrays.asList("1", "a+1", "c"), Arrays.asList(p.getParamList()));
        assertEquals("U", nta.getInstantiation("Q").getTempId());
    }

    @Test
    public void bindPutsInArgumentsAndMargeKeepsItsOwnEntries() {
        ConstTable global = new Declaration("const K 2; clock x; int w;").getCT();
        ConstTable pt = new Parameter("const n; clock c; int v; chan h").getCT();
        Nta nta = new Nta();
        nta.setInstantiation("P := T(K + 1, x, w, go);");
        pt.bind(nta.getInstantiation("P"), global);
        // The const n gets K + 1 = 3; the clock, int and chan parameters get the argument's name.
        assertEquals(3, pt.getVal("n"));
        assertEquals("x", pt.getNewId("c"));
        assertEquals("w", pt.getNewId("v"));
        assertEquals("go", pt.getNewId("h"));

        ConstTable mine = new Declaration("const K 9; const M 1").getCT();
        mine.merge(global);
        mine.merge(pt);
        // merge keeps an entry already present, so K stays 9, and adds the others, including pt's
        // substitutions.
        assertEquals(9, mine.getVal("K"));
        assertEquals(1, mine.getVal("M"));
        assertEquals(3, mine.getVal("n"));
        assertEquals("clock", mine.getType("x"));
        assertEquals("x", mine.getNewId("c"));
    }

    @Test
    public void evalExpListWithContextKeepsOnlyClockConstraints() {
        ConstTable ct = new Declaration("clock x, y; const K 2; int i; int a[2];").getCT();
        ct.addSub("c", "x");
        ct.add("c", "clock");
        // x < y + 5 is rewritten as the difference x - y < 5.
        assertEquals("x - y < 5", ExpUtil.evalExpListWithContext("x < y + 5", ct));
        // c becomes x and K becomes 2, while i == 1, on an int, is dropped.
        assertEquals("x <= 2, x >= 1", ExpUtil.evalExpListWithContext("c <= K, i == 1, x >= 1", ct));
        // With no clock constraint left, the result is null.
        assertNull(ExpUtil.evalExpListWithContext("i == 1, i := 2", ct));
        // an array element alone, and a negated one, which counts as 0
        assertEquals("x >= 3", ExpUtil.evalExpListWithContext("a[1], x >= -a[i] + 3", ct));
    }

    @Test
    public void stringLexReadsXmlEscapesAndSkipsComments() {
        StringLex st = new StringLex("x &lt;= 3 // a comment\ny&gt;2 &gt; z &lt; 1");
        List<String> tokens = new ArrayList<>();
        for (String t = st.nextToken(); t != null; t = st.nextToken()) tokens.add(t);
        // The comment is skipped, &lt; and &gt; become < and >, and y&gt;2 splits into three
        // tokens.
        assertEquals(Arrays.asList("x", "<=", "3", "y", ">", "2", ">", "z", "<", "1"), tokens);
    }
}
