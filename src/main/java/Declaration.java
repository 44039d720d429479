/**
 * Declaration Class for Template or System. <br>
 */

public class Declaration {
    /**
     * localTable collects this scope's names; globalTable is only read when evaluating constants.
     */
    ConstTable localTable=new ConstTable();  //inside local table
    ConstTable globalTable=new ConstTable();  //global table
    StringLex sl;
    String token;
    int val;
    
    public Declaration(String expstr) {
        parse(expstr);
    }
    
    public Declaration(String expstr, ConstTable globalTable) {
        this.globalTable=globalTable;
        parse(expstr);
    }
    
    void parse(String expstr) {
        sl=new StringLex(expstr);
        
        // Empty or missing input leaves localTable empty.
        if(expstr==null || sl.hasMoreTokens()==false) return; //no declaration
        token=sl.nextToken();
        decList();
    }
    
    /**
     * Declarations are separated by ";", and a trailing ";" ends the list.
     */
    void decList() {
        dec();
        while (token!=null && token.equals(";")) {
            token=sl.nextToken();
            if(token==null)  break;
            dec();
        }
    }
    
    /**
     * An unrecognized leading token adds nothing and does not advance, so the list ends unless
     * that token is ";".
     */
    void dec() {
        if(token.equals("int")) {
            token=sl.nextToken();
            intDec();
        }
        else if(token.equals("urgent")) {
            token=sl.nextToken();
            // The token after urgent is skipped without being checked.
            token=sl.nextToken();
            chanDec();
        }
        else if(token.equals("chan")) {
            token=sl.nextToken();
            chanDec();
        }
        else if(token.equals("const")) {
            token=sl.nextToken();
            constDec();
        }
        else if(token.equals("clock")) {
            token=sl.nextToken();
            clockDec();
        }       
    }
    
    void intDec() {
        // An array size in brackets is skipped, not evaluated.
        if(token.equals("[")) {
            while(!token.equals("]")) token=sl.nextToken();
            //expression parsing next next
            token=sl.nextToken();
        }
        //id next
        intVList();
    }
    
    void intVList() {
        localTable.add(token,"int");
        token=sl.nextToken();
        
        if(token!= null && token.equals("[")) {
            while(!token.equals("]")) token=sl.nextToken();
            //expression parsing next next
            token=sl.nextToken();
        }        
        // Initializer tokens are skipped up to the next comma, semicolon or end; no value is stored.
        if(token!= null && token.equals(":=")) {  //can be exp, not only number
            while(token!= null && !token.equals(",") && !token.equals(";"))  token=sl.nextToken();
        }
        while(token!= null && token.equals(",")) {
            token=sl.nextToken();
            intVList();
        }
    }
    
    void chanDec() {
        localTable.add(token,"chan");
        token=sl.nextToken();
        while(token!= null && token.equals(",")) {
            token=sl.nextToken();
            localTable.add(token,"chan");
            token=sl.nextToken();
        }
    }
    
    /**
     * The value is computed once, against localTable and globalTable, so a constant can use only
     * constants already declared here or in globalTable.
     */
    void constDec() {
        String ctID=token;
        token=sl.nextToken();

        // The parser reads from the same lexer, so the current token must be taken back from expP
        // afterwards.
        ExpParse expP=new ExpParse(token, sl);  //create new expParse instance
        ExpNode en=expP.exp();
        token=expP.getToken();

        int val;
        val=en.eval(localTable, globalTable);
        localTable.add(ctID, val, "const");
    }
    
    void clockDec() {
        localTable.add(token,"clock");
        token=sl.nextToken();
        while(token != null && token.equals(",")) {
            token=sl.nextToken();
            localTable.add(token,"clock");
            token=sl.nextToken();
        }
    }
    
    ConstTable getCT() {
        return localTable;
    }
    
    void listConstants() {
        localTable.listConstants();
    }
    
    void listTypes() {
        localTable.listTypes();
    }
    
    public String toString() {
        String decChain;
        decChain="--- Declaration\n"+localTable.toStringConstant();
        decChain=decChain+localTable.toStringType();
        return decChain;
    }
    
}
