/**
 * Exp cell grammers. <br>
 */
public interface Exp {
    //operator
    final short ADD=0, MINUS=1, MUL=2, DIV=3, NEGA=4,
                ELEMENT=5, NUM=6, IE=7;
    
    /* relation, Assighment operators */
    final short  EQ = 10, GE = 11, GT = 12, LE = 13, LT = 14, NEQ = 15, ATM = 20 ;
}
