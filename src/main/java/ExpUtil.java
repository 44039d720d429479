/*
 * Turns constraint text into a compact clock form. parseEQ reads one relation with ExpParse.rel
 * and keeps four things: the left identifier (or the array name of an indexed one), an optional
 * clock identifier from the leftmost end of the right side, the relation type, and the right side
 * evaluated in the ConstTable. Identifiers are renamed through ct.getNewId when it returns
 * non-null. evalExpListWithContext splits a comma-separated list, keeps only entries whose
 * identifiers have type "clock", and joins their text with ", ", returning null when none qualify.
 */
import java.util.StringTokenizer;

/*
 * -clock constraint
 *   < cl-cl ~ C > 
 *   | cl ~ ~LinearSum~C > 
 *   | cl ~ cl ~ C >
 * where ~ ::= < | <= | == | >= | >, C ::= Int, x - y pair.
 */ 
public class ExpUtil implements Exp{
    String id0 = null;
	String id1 = null;
	int constant;
	short eqType;

    public ExpUtil(String str, ConstTable ct) {
		parseEQ(str, ct);
    }

	void parseEQ(String str, ConstTable ct){
		ExpNode node = new ExpParse(str).rel();
		eqType = node.getNodeType();

		/* eval left */
		if(node.left.getNodeType() == IE ){
			id0 = node.left.left.getId();
		} else {
			id0 = node.left.getId();	
		}
		if(id0 == null) return;

		/* use the substituted id when the table has one */
		String substId = ct.getNewId(id0);
		if(substId != null) id0 = substId;		

		/* if not clock, do nothing */
		if(!ct.getType(id0).equals("clock")) return;

		/* eval right */
		ExpNode rightNode = node.getLeftMostinRHS();
		if((rightNode.getNodeType() == ELEMENT) && ct.getType(rightNode.getId()).equals("clock")) {
		    id1 = rightNode.getId();
		    substId = ct.getNewId(id1);
		    if(substId != null) id1 = substId;	 
		}	
			
		// The whole right side is evaluated, clock included: for "x < y + 3" with y holding no
		// value in ct, y counts as 0 and the result reads "x - y < 3".
		constant = node.right.eval(ct);
		
	}

	public String toString(){
		if(id1 == null) {
	    String str = id0 + " " + toStringEq() + " " + constant;    
            return str;
		} else {
	    	String str = id0 + " - " + id1 + " " + toStringEq() + " " + constant;    
            return str;
		}
	}
  
    private String toStringEq(){
		String str = null;
		switch(eqType){
	    case EQ:
			str = "=";
			break;
	    case ATM:
			str = ":=";
			break;	
	    case GE:
			str = ">=";
			break;
	    case GT:
			str = ">";
			break;
	    case LE:
			str = "<=";
			break;
	    case LT:
			str = "<";
			break;
	    default:
			str = "??";
			break;
		}
		return str;
    }
   
    /* Is this constraint clock contraint? */ 
	public boolean isClockConstraint(ConstTable ct){
		if( !ct.getType(id0).equals("clock")) {
	    	return false;
		}
		if(id1 != null && !ct.getType(id1).equals("clock")) {
	  	 	return false;
		}
		return true;
    }

    
    /* reconstruct expressions with context */
    public static String evalExpListWithContext(String expListStr, ConstTable ct){	
	StringTokenizer st = new StringTokenizer(expListStr, ",");
	String result = null;
	while(st.hasMoreTokens()) {
	    ExpUtil eu = new ExpUtil(st.nextToken().trim(), ct);
	    if(eu.isClockConstraint(ct)) {
		if( result == null) 
		    result = eu.toString(); 
		else
		    result += ", " + eu.toString();
	    }
	}
	return result;
    }
	
}
