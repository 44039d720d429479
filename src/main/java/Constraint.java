/**
 * Constraint expression grammers. <br>
 */

public class Constraint implements Exp {
    /**
     * Constraint defines no equals or hashCode, so identical texts stay separate entries in a
     * HashSet.
     */
    String id0=null, id1=null;  //id0 op id1 op constant or id0 op constant
    int constant;
    /**
     * When true, only id0 is set and id1 stays null.
     */
    boolean eqClass; //2 items left or right is define true
    short eqType;
    
    public Constraint(String eq) {
        parseEQ(eq);
    }
    
    /**
     * A minus node on the left of the relation marks a difference constraint id0 - id1; otherwise
     * the left side is a single id. Either way the constant is the value of the whole right side,
     * so x - y <= 3 gives 3 and x - y <= -3 gives -3.
     */
    void parseEQ(String eq) {
        ExpNode en=(new ExpParse(eq)).relInDiff();
        if(en.left.getNodeType() == MINUS) eqClass=false;
        else eqClass=true;
        if(eqClass) {
            id0 = en.left.id;
            eqType = en.getNodeType();
            constant = en.right.eval();
        }
        else {
            id0 = en.left.left.id;
            id1 = en.left.right.id;
            eqType = en.getNodeType();
            constant = en.right.eval();
        }
        
    }
    
    public String toString() {
        String eQ=null;
        if(eqClass)
            eQ = id0+" "+toStringEq()+" "+constant; //x < 5
        else
            eQ = id0+" - "+id1+" "+toStringEq()+" "+constant; //x-y < 10
        
        return eQ;
    }
    
    /**
     * Only the single-id form gets the idki and LorR suffix; the difference form ignores both.
     */
    public String eqWithAdd(String idki, String LorR) {
        String eQ=null;
        if(eqClass)
            eQ = id0+idki+LorR+" "+toStringEq()+" "+constant; //x < 5
        else
            eQ = id0+" - "+id1+toStringEq()+" "+constant; //x-y < 10
        
        return eQ;        
    }
    
    String toStringEq() {
        String eq=null;
        switch(eqType) {
            case EQ:
                eq="=";
                break;
            // An assignment prints like equality, so x := 0 becomes "x = 0". Unknown types print
            // "??".
            case ATM: //:=
                eq="=";
                break;
            case GE:
                eq=">=";
                break;
            case GT:
                eq=">";
                break;
            case LE:
                eq="<=";
                break;
            case LT:
                eq="<";
                break;
            default:
                eq="??";
        }
        return eq;
    }
    
    public boolean getEqClass() {
        return eqClass;
    }
    
}
