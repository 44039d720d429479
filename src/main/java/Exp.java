/**
 * Exp cell grammers. <br>
 */
public interface Exp {
    //operator
    final short opPlus=0, opMinus=1, opMulti=2, opDiv=3, opUniMinus=4,
                opId=5, opVal=6, opArray=7;
    
    /* relation, Assighment operators */
    final short  relEQ = 10, relGE = 11, relGT = 12, relLE = 13, relLT = 14, relNQ = 15, asnLE = 20 ;

    /* the same codes under the names that the parser uses */
    final short ADD = opPlus, MINUS = opMinus, MUL = opMulti, DIV = opDiv, NEGA = opUniMinus,
                ELEMENT = opId, NUM = opVal, IE = opArray;
    final short EQ = relEQ, GE = relGE, GT = relGT, LE = relLE, LT = relLT, NEQ = relNQ, ATM = asnLE;
}
