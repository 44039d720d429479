/**
 * Represents an integer expression as a binary tree that can be printed back as text or evaluated.
 * A node is a leaf (ELEMENT holds id, NUM holds val), a unary NEGA node using only left, an IE
 * node printed as left[right], or an operator node using both children. The three eval methods
 * share one recursion and differ only in how an ELEMENT leaf gets its value: from one ConstTable,
 * from a first table and then a second, or as 0 with no table. Relational and ATM nodes are only
 * printed, never computed; eval gives 0 for them and for IE.
 */
public class ExpNode implements Exp{

    String id ;
    int val ;
    /**
     * nodeType decides which of id, val, left and right are used; each constructor leaves the
     * other fields at their defaults.
     */
    short nodeType ;
    ExpNode left ;
    ExpNode right ;

    public ExpNode(String id) {
        this.id = id ;
        nodeType = ELEMENT ;  
        left = null ;
        right = null ;
    }

    public ExpNode(int val) {
      this.val = val ;
      nodeType = NUM ;  
      left = null ;
      right = null ;
    }

    /**
     * The parser passes operands in source order, so left is the first operand of MINUS and DIV.
     */
    public ExpNode(short nodeType, ExpNode left, ExpNode right) {
        this.nodeType = nodeType ;  
        this.left = left ;
        this.right = right ;
    }

    /**
     * Unary node, used for NEGA; right stays null.
     */
    public ExpNode(short nodeType, ExpNode left) {
        this.nodeType = nodeType ;  
        this.left = left ;
    }

    /**
     * Binary forms come out fully parenthesised, so LT(x, ADD(y, 3)) prints as " (x <  (y + 3) )
     * "; a type not listed gives null.
     */
    public String toString() {
        String str = null ;
        switch(nodeType) {
        case ADD:
        case MINUS:
        case MUL:
        case DIV: 
        case EQ:
        case GE:
        case GT:
        case LE:
        case LT:
        case NEQ:
        case ATM:		
            str = " (" + left.toString() + " " +
                            literal(nodeType) + " " + 
                            right.toString() + ") ";
            break;
        case NEGA: 
            str = "- (" + left.toString() + ")";
            break;
        case ELEMENT: 
            str = id ;
            break;
        case NUM:
            str = val + "" ;
            break ;
        case IE:
            str = left.toString() + "[" + right.toString() + "]";
            break;
        } 
        return str ;
    }
    
    /**
     * Returns the symbol for this node's own type; EQ prints as "=" and ATM as ":=", while NEGA
     * and any other type give null.
     */
    private String literal(short s) {
        String str = null ;
        switch(nodeType) {
        case ADD: 
            str = "+" ;
            break;
        case MINUS: 
            str = "-" ;
            break;
        case MUL: 
            str = "*" ;
            break ;
        case DIV: 
            str = "/" ;
            break ;
        case EQ: 
            str = "=" ;
            break ;
        case GE: 
            str = ">=" ;
            break ;
        case GT: 
            str = ">" ;
            break ;
        case LE: 
            str = "<=" ;
            break ;
        case LT: 
            str = "<" ;
            break ;
        case NEQ: 
            str = "!=" ;
            break ;    
        case ATM: 
            str = ":=" ;
            break ;	
        }

        return str ;
    } 
    
    /**
     * Evaluates children first with Java int arithmetic: sums and products wrap on overflow, and
     * DIV truncates toward zero and throws ArithmeticException on a zero divisor. For example,
     * MINUS(7, DIV(7, 2)) gives 7 - 3 = 4.
     */
    public int eval(ConstTable ct) {
            int result = 0 ;
            switch(nodeType) {
            case ADD:
                result = left.eval(ct) + right.eval(ct) ;
                break;
            case MINUS:
                result = left.eval(ct) - right.eval(ct) ;
                break;
            case MUL:
                result = left.eval(ct) * right.eval(ct) ;
                break;
            case DIV: 
                result = left.eval(ct) / right.eval(ct) ;
                break;
            case NEGA:
                result = -1 * left.eval(ct);
                break;
            case ELEMENT: 
        		// An identifier with no value in ct prints a warning to standard output and
        		// contributes 0.
        		if( !ct.isInVal(id) ) {
                    System.out.println("Warning. treated as it 0");
                    break ;
        		} else {
                    result = ct.getVal(id);
        		    break;
        		}
            case NUM: 
                result = val ;
                break;
            case IE: 
        		// do nothing
                break;
            }
            return result ;
    }
    
    /* eval in 2 context */
    public int eval(ConstTable ct, ConstTable pt) {
        int result = 0 ;
        switch(nodeType) {
        case ADD:
            result = left.eval(ct, pt) + right.eval(ct, pt) ;
            break;
        case MINUS:
            result = left.eval(ct, pt) - right.eval(ct, pt) ;
            break;
        case MUL:
            result = left.eval(ct, pt) * right.eval(ct, pt) ;
            break;
        case DIV: 
            result = left.eval(ct, pt) / right.eval(ct, pt) ;
            break;
        case NEGA:
            result = -1 * left.eval(ct, pt);
            break;
        case ELEMENT: 
    		// ct is checked before pt, so a name present in both takes its value from ct; a name
    		// in neither prints a warning to standard error and stays 0.
    		if( ct.isInVal(id) ) {
                result = ct.getVal(id);
    		    break;
    		} 
    		else if( pt.isInVal(id) ) 
    			result = pt.getVal(id);
    		else  {
    		    System.err.println("Warning. treated as it 0");
    	    }
    		break;
        case NUM: 
            result = val ;
            break;
        case IE: 
    		// do nothing
            break;
        }
        return result ;
}
    
    /**
     * Every identifier counts as 0 here, so only constant subtrees give their real value; for
     * example, ADD(x, 5) gives 5.
     */
    public int eval() {
        int result = 0 ;
        switch(nodeType) {
        case ADD:
            result = left.eval() + right.eval() ;
            break;
        case MINUS:
            result = left.eval() - right.eval() ;
            break;
        case MUL:
            result = left.eval() * right.eval() ;
            break;
        case DIV: 
            result = left.eval() / right.eval() ;
            break;
        case NEGA:
            result = -1 * left.eval();
            break;
        case ELEMENT: 
            result = 0;
            break;
        case NUM: 
            result = val ;
            break;
        case IE:
            // do nothing
        	break;
        }
        return result ;
}
    
    String getId(){
	return id;
    }
    
    short getNodeType(){
	return nodeType;
    }
    
    /**
     * Walks from the right child down its left links. For LT(x, ADD(y, 3)) this returns the y
     * leaf, for LT(x, ADD(3, y)) it returns the NUM 3 leaf, and it returns null when there is no
     * right child.
     */
    ExpNode getLeftMostinRHS(){
	if (right == null) 
	    return null;
	ExpNode node = right;
	while(node.left != null){
	    node = node.left;
	}    
	return node;
    }
}
