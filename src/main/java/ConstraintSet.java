import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Constraint expression grammers. <br>
 */

public class ConstraintSet implements Exp{
    /**
     * Stays null until setIdSet runs.
     */
    HashSet idSet;  //(id,id,id)
    HashSet eqSet;  //(eq1 eq2 .. eq3)
    
    public ConstraintSet() {
        eqSet = new HashSet();
        idSet = null;
    }
    
    public ConstraintSet(String constraintList) {
        this();
        parseConstraintList(constraintList);
        setIdSet();
    }
    
    void setIdSet() {
        idSet = new HashSet();
        Constraint eq;
        Iterator itr=eqSet.iterator();
        while(itr.hasNext()) {
            eq=(Constraint)itr.next();
            if(eq.getEqClass())  //2 items
                idSet.add(eq.id0);
            else {
                idSet.add(eq.id0);
                idSet.add(eq.id1);
            }
        }
    }
    
    void listIdSet() {
       Iterator itr=idSet.iterator();
       while(itr.hasNext()) {
           System.out.println(itr.next());
       }
    }
    
    void listUp() {
       Constraint eq;
       Iterator itr=eqSet.iterator();
       while(itr.hasNext()) {
           eq=(Constraint)itr.next();
           System.out.println(eq);
           System.out.println();
       }
    }
 
    /**
     * Splits on commas only and parses each trimmed piece as one constraint; an empty list gives
     * an empty set.
     */
    void parseConstraintList(String constraintList) {
        StringTokenizer st = new StringTokenizer(constraintList,",");
        String eq;
        while(st.hasMoreTokens()) {
            eq=st.nextToken();
            eq=eq.trim();
            Constraint constraint=new Constraint(eq);
            eqSet.add(constraint);
        }
    }
    
    /**
     * An existing constraint is dropped when any constraint in clSet matches it. A single-id
     * constraint matches on id0; a difference constraint matches when id0 or id1 is equal position
     * by position, or when its id1 is clSet's id0. For example, {x >= 2, y < 3, y - x <= 1} merged
     * with {x := 0} gives {y < 3, x := 0}. Every constraint of clSet is then added.
     */
    void merge(ConstraintSet clSet) {
        //constraints of clSet replace the existing ones on the same ids
        HashSet eqTmpSet = new HashSet();
        boolean replaced;  //a constraint of clSet is on the same ids, so this one is dropped
        for(Iterator itr = eqSet.iterator(); itr.hasNext(); ) {
            Constraint old = (Constraint)itr.next();
            replaced = false;
            for(Iterator itr2 = clSet.eqSet.iterator(); itr2.hasNext(); ) {
                Constraint added = (Constraint)itr2.next();
                if(old.getEqClass() == true) {
                    if(old.id0.equals(added.id0))  replaced = true;
                }
                else {
                    if(old.id0.equals(added.id0) || old.id1.equals(added.id0) || old.id1.equals(added.id1))  replaced = true;
                }
            }
            if(replaced == false)  eqTmpSet.add(old);
        }
        for(Iterator itr = clSet.eqSet.iterator(); itr.hasNext(); ) {
            eqTmpSet.add(itr.next());
        }
        eqSet = eqTmpSet;        
        setIdSet();
    }
    
}
