/* 
 * ExpParse parses an expression into a tree of ExpNode.   
 *
 */

public class ExpParse implements Exp{
    
    /**
     * The lookahead token, which is null once the lexer is exhausted; every parse method expects
     * it to already hold the first token of what it parses.
     */
    String token; 
    StringLex st;

    ExpParse(String str) {
        st = new StringLex(str);
		if(st.hasMoreTokens())  
    		token = st.nextToken();
		else token = null;
    }

    /**
     * Continues from a lexer that has already been advanced, with token as the lookahead already
     * read from it.
     */
    ExpParse(String token, StringLex st) {
        this.st = st;
        this.token = token; 
    }

    String getToken(){
		if(token != null){
			return token;
		} else {
			return null;
		}

    }	

    /**
     * At end of input token becomes null, which the loops in exp and term treat as the signal to
     * stop.
     */
    void nextToken(){
		if(st.hasMoreTokens()) 
			token = st.nextToken();
		else token = null;
    }	

    /**
     * Parses an identifier, an optional [index], then an optional relation whose right side is a
     * full exp. "==" and "=" both give EQ, ":=" gives ATM; with no operator the identifier node is
     * returned alone. A lone identifier must be followed by another token, since token is compared
     * with "[" without a null check.
     */
    ExpNode rel(){
		String str1 = token;
		nextToken();
		ExpNode node = new ExpNode(str1);
		ExpNode r2;

		if(token.equals("[")){ //when X[e]
		    nextToken();
		    r2 = exp();
		    // A missing "]" is only reported; the token in its place is consumed anyway and
		    // parsing goes on.
		    if(!token.equals("]")) 
		    	System.err.println("expression error");
		    nextToken();
		    node = new ExpNode(IE, node, r2);
		}
		if(token == null) return node; // X[e] ends the input
		
        // An operator not listed below leaves node as the bare left side, and that operator stays
        // unconsumed in token.
        if(token.equals("==")) {
            nextToken();
            r2 = exp();	 
            node = new ExpNode(EQ, node, r2) ;   
        } else if(token.equals("=")){ 
            nextToken();
            r2 = exp();	 
            node = new ExpNode(EQ, node, r2) ; 
        }else if(token.equals(":=")){ 
            nextToken();
            r2 = exp();	 
            node = new ExpNode(ATM, node, r2) ; 
        } else if(token.equals("<=")) {
            nextToken();
            r2 = exp();   
            node = new ExpNode(LE, node, r2) ; 
        } else if(token.equals("<")) {
            nextToken();
            r2 = exp();   
            node = new ExpNode(LT, node, r2) ;
        } else if(token.equals(">=")) {
            nextToken();
            r2 = exp();   
            node = new ExpNode(GE, node, r2) ;
        } else if(token.equals(">")) {
            nextToken();
            r2 = exp(); 
            node = new ExpNode(GT, node, r2) ;
        } else if(token.equals("!=")) {
            nextToken();
            r2 = exp();   
            node = new ExpNode(NEQ, node, r2) ;
        } 
        return node ;  
   }

    /**
     * Works like rel, except the left side may be a difference "x - y" instead of an index. The
     * token after "-" becomes an identifier leaf whatever its text, giving MINUS(x, y). Here ":="
     * also yields EQ rather than ATM, and the token after the first identifier must not be null.
     */
    ExpNode relInDiff(){
		String str1 = token;
		nextToken();

		ExpNode node = new ExpNode(str1);
		ExpNode r2;

		if(token.equals("-")) { // when x - y
		    nextToken();
		    String str2 = token;
		    nextToken();
		    r2 = new ExpNode(str2);
		    node = new ExpNode(MINUS, node, r2) ;
		} 
		if(token == null) return node; // x - y ends the input
		
		if(token.equals("==")) {
		    nextToken();
		    r2 = exp();  
		    node = new ExpNode(EQ, node, r2) ;   
		} else if(token.equals(":=")){ 
	            nextToken();
	            r2 = exp();	 
	            node = new ExpNode(EQ, node, r2) ; 
		} else if(token.equals("=")){ 
	            nextToken();
	            r2 = exp();	 
	            node = new ExpNode(EQ, node, r2) ; 
		}

		else if(token.equals("<=")){ 
		    nextToken();
		    r2 = exp(); 
		    node = new ExpNode(LE, node, r2) ;  
		} else if(token.equals("<")){ 
		    nextToken();
		    r2 = exp();  
		    node = new ExpNode(LT, node, r2) ;  
		} else if(token.equals(">=")){ 
		    nextToken();
		    r2 = exp();  
		    node = new ExpNode(GE, node, r2) ; 
		} else if(token.equals(">")){ 
		    nextToken();
		    r2 = exp();  
		    node = new ExpNode(GT, node, r2) ; 
		} else if(token.equals("!=")){ 
		    nextToken();
		    r2 = exp();  
		    node = new ExpNode(NEQ, node, r2) ; 
		}

		return node ;  
    }

    /* exp: exp + expr | exp - expr | expr  */
    ExpNode exp(){
		// Loops instead of recursing on the left, so chains associate to the left: "a - b - c"
		// builds MINUS(MINUS(a, b), c).
		ExpNode node = term();
		ExpNode r2;

		while (token != null && (token.equals("-") || token.equals("+"))) {
		    if(token.equals("-")){
			nextToken();
			r2 = term();
			node = new ExpNode(MINUS, node, r2);
		    }else if(token.equals("+")){
			nextToken();
			r2 = term();
			node = new ExpNode(ADD, node, r2);
		    }
	    }
		       
		return node ;
    } 

    /**
     * Uses the same left-associative loop one precedence level down; because exp calls term for
     * each operand, "1 + 2 * 3" becomes ADD(1, MUL(2, 3)).
     */
    ExpNode term(){
		ExpNode node = fact();
		ExpNode r2 = null;
		while (token != null && (token.equals("*") || token.equals("/"))){
		    if(token.equals("*")){
			nextToken();
			r2 = fact();
			node = new ExpNode(MUL, node, r2);
		    }else if(token.equals("/")){
			nextToken();
			r2 = fact();
			node = new ExpNode(DIV, node, r2);
		    }
	    }
        return node ;
    }

    /**
     * Picks a branch from st.isId() and st.isNum() before looking at the token text, and returns
     * null when no branch applies.
     */
    ExpNode fact(){
		if( st.isId() ) {
			String str1 = token;
	        nextToken();
    	    ExpNode node = new ExpNode(str1);
    	    ExpNode r2;
    		if(token != null && token.equals("[")){ //When x[e]
    			nextToken();
    			r2 = exp();
    			if(!token.equals("]")) 
    		    	System.err.println("expression error");
    			nextToken();
    			node = new ExpNode(IE, node, r2);
    		}
            return node ; 
		} else if(st.isNum()) {
			int num = 0 ;
            // A number token that Integer.parseInt rejects, such as one beyond the int range, is
            // reported and parsed as 0.
            try {
                num = Integer.parseInt(token);
            } catch(NumberFormatException nfe) {
                System.err.println("treated as 0");
            }
    		nextToken();
            return new ExpNode(num) ; 
		} else if(token.equals("(")){
		    ExpNode node ;
		    nextToken();
		    node = exp();
		    // The token after the inner exp is consumed as the closing parenthesis without its
		    // text being checked.
		    nextToken();
		    return node;
		} else if(token.equals("-")) {
            nextToken();
            if(st.isId()) {
                ExpNode r1 = fact(); // x or x[e]
				return new ExpNode(NEGA, r1) ;
            } else if(st.isNum()){
                int num = 0 ;
                try {
                    num = Integer.parseInt(token);
                } catch(NumberFormatException nfe) {
                    System.err.println("treated as 0");
                }
                nextToken();
                ExpNode r1 = new ExpNode(num);
				return new ExpNode(NEGA, r1) ;
            } else {
                // Any token other than "(" after the minus is reported but still consumed, and
                // what follows is parsed as if it were a parenthesised exp.
                if(!token.equals("(")) 
                    System.err.println("expression error");
                nextToken();
                ExpNode r2 = exp(); 
                if(!token.equals(")")) 
                    System.err.println("expression error");
                nextToken();
				return new ExpNode(NEGA, r2) ;
            }
        }
		return null;
    }

}
