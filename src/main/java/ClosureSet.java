/*
 * Parses a comma-separated constraint list through ConstraintSet and folds its inequalities into a
 * map of Bound objects, one per single id and one per id pair. GE and GT constraints can only
 * raise a minimum, and LE and LT only lower a maximum, so the tightest constant on each key wins
 * whatever order the HashSet yields. The map then feeds the printers and string builders:
 * getFringe picks the bounds with a closed maximum, and toStringFringe joins them as equalities
 * ahead of toStringBound's range conditions. makeOP instead joins the raw constraints with a given
 * operator.
 */
import java.util.HashMap;
import java.util.Iterator;

public class ClosureSet extends ConstraintSet implements Exp{
    /**
     * Keys are an id, or "id0-id1" for a difference; null after the no-argument constructor, so
     * the map-reading methods need setBound to have run.
     */
    HashMap boundSetMap;  //valmin, valmax
    
    public ClosureSet() {
        boundSetMap = null;
    }

    public ClosureSet(String constraintList) {
        super(constraintList);
        // Must follow super, which fills eqSet and idSet.
        setBound();
    }

    /**
     * Rebuilds the map from eqSet on each call. For example "x >= 2, x >= 5, x < 9" gives x a
     * minimum of 5 (0<2, then 2<5) and a maximum of 9 (MAX_VALUE>9).
     */
    public void setBound() {
        String key, reversedKey;
        boundSetMap = new HashMap();
        Iterator itr = eqSet.iterator();
        while(itr.hasNext()) {
            Constraint constraint = (Constraint)itr.next();
            if(constraint.getEqClass() == false) {
                // EQ and ATM have no case in either switch, so they add no bound.
                switch(constraint.eqType) {
                    case GE:
                    case GT:
                        // One pair may already sit under "x-y" or "y-x", so both spellings are
                        // looked up to keep one Bound per pair.
                        key = constraint.id0+"-"+constraint.id1;
                        reversedKey = constraint.id1+"-"+constraint.id0;
                        Bound bnd0 = (Bound)boundSetMap.get(key);
                        Bound bnd1 = (Bound)boundSetMap.get(reversedKey);
                        // A new bound is stored under this constraint's own key and then falls
                        // through to the minimum update below.
                        if(bnd0 == null && bnd1 == null) {
                            boundSetMap.put(key, new Bound(key));
                            bnd0 = (Bound)boundSetMap.get(key);
                        }
                        else if(bnd0 == null) {
                            // id0 - id1 >= c is id1 - id0 <= -c: the reversed bound's maximum
                            // falls to -c, and the bound stays under the reversed key.
                            if(bnd1.getMax() > -constraint.constant) {
                                boundSetMap.remove(reversedKey);
                                bnd1.setMax(-constraint.constant);
                                boundSetMap.put(reversedKey, bnd1);
                            }
                            break;
                        }
                        // GT is treated like GE, so x > 3 and x >= 3 both give a minimum of 3.
                        if(bnd0.getMin() < constraint.constant){
                            boundSetMap.remove(key);
                            bnd0.setMin(constraint.constant);
                            boundSetMap.put(key, bnd0);
                        }
                        break;
                      
                    case LE:
                    case LT:
                        key = constraint.id0+"-"+constraint.id1;
                        reversedKey = constraint.id1+"-"+constraint.id0;
                        Bound bnd = (Bound)boundSetMap.get(key);
                        Bound bnd2 = (Bound)boundSetMap.get(reversedKey);
                        if(bnd == null && bnd2 == null) {
                            boundSetMap.put(key, new Bound(key));
                            bnd = (Bound)boundSetMap.get(key);
                        }
                        else if(bnd == null) {
                            // id0 - id1 <= c is id1 - id0 >= -c.
                            if(bnd2.getMin() < -constraint.constant) {
                                boundSetMap.remove(reversedKey);
                                bnd2.setMin(-constraint.constant);
                                boundSetMap.put(reversedKey, bnd2);
                            }
                            break;
                        }                        
                        // LT is treated like LE, so x < 9 and x <= 9 both give a maximum of 9.
                        if(bnd.getMax() > constraint.constant){      
                            boundSetMap.remove(key);
                            bnd.setMax(constraint.constant);
                            boundSetMap.put(key, bnd);
                        }
                        break;
                }
            }
            else {
                // Single-id constraints are keyed by id0 alone.
                switch(constraint.eqType) {
                    case GE:
                    case GT:
                        key = constraint.id0;
                        Bound bndTmp = (Bound)boundSetMap.get(key);
                        if(bndTmp == null) {
                            boundSetMap.put(key, new Bound(key));
                            bndTmp = (Bound)boundSetMap.get(key);
                        }
                        // An open minimum reads as 0, so a constant of 0 or below never closes it.
                        if(bndTmp.getMin() < constraint.constant){
                            boundSetMap.remove(key);  //valmin を取り除いて，新しいボンドを加える
                            bndTmp.setMin(constraint.constant);
                            boundSetMap.put(key, bndTmp);
                        }
                        break;
                    
                    case LE:
                    case LT:
                        key = constraint.id0;
                        Bound bndTmp2 = (Bound)boundSetMap.get(key);
                        if(bndTmp2 == null) {
                            boundSetMap.put(key, new Bound(key));
                            bndTmp2 = (Bound)boundSetMap.get(key);
                        }
                        // An open maximum reads as Integer.MAX_VALUE, so only a smaller constant
                        // closes it.
                        if(bndTmp2.getMax() > constraint.constant) {      
                            boundSetMap.remove(key);
                            bndTmp2.setMax(constraint.constant);
                            boundSetMap.put(key, bndTmp2);
                        }
                        break;          
                }
            }
        }
    }          
    
    /**
     * Prints one line per key in HashMap order, such as "x : [5 , 9]", with 0 and " oo " for open
     * ends.
     */
    void listBound() {
        String key;
        for(Iterator itr=boundSetMap.keySet().iterator(); itr.hasNext(); ) {
            key = (String)itr.next();
            Bound bndTmp = (Bound)boundSetMap.get(key);
            System.out.print(bndTmp.getId()+" : ");
            System.out.print("[");
            if(bndTmp.isMinOpen())  System.out.print("0");
            else System.out.print(bndTmp.getMin());
            System.out.print(" , ");
            
            if(bndTmp.isMaxOpen())  System.out.print(" oo ");
            else System.out.print(bndTmp.getMax());
            System.out.println("]");
        }
    }
 
    /**
     * Each key gets id and LorR appended, so key x with minimum 2 and maximum 9 gives "x<id><LorR>
     * >= 2 and x<id><LorR> <= 9"; for a pair key the suffix lands after the second id only.
     * Results are joined by a newline and " and ", and the result is null when the map is empty.
     */
    String toStringBound(String id, String LorR) {
        String ans = null;
        String eqStr;
        for(Iterator itr=boundSetMap.keySet().iterator(); itr.hasNext(); ) {
            String key = (String)itr.next();
            Bound bndTmp = (Bound)boundSetMap.get(key);
            if(bndTmp.isMinOpen())  eqStr = bndTmp.getId()+id+LorR+" >= 0";
            else eqStr = bndTmp.getId()+id+LorR+" >= "+bndTmp.getMin();
            
            if(!bndTmp.isMaxOpen())  eqStr = eqStr + " and "+ bndTmp.getId()+id+LorR+" <= "+bndTmp.getMax();
            
            if(ans == null) ans = eqStr;
            else ans = ans+"\n"+" and "+eqStr;
        }
               return ans;
    }
    
    /**
     * Keeps the bounds whose maximum is closed; the same Bound objects are shared with
     * boundSetMap.
     */
    HashMap getFringe() {
        String key;
        HashMap fringe = new HashMap();
        for(Iterator itr=boundSetMap.keySet().iterator(); itr.hasNext(); ) {
            key = (String)itr.next();
            Bound bndTmp = (Bound)boundSetMap.get(key);
            if(bndTmp.isMaxOpen() == false) {   //fringe
                fringe.put(key, bndTmp);
            }
        }
        return fringe;
    }
    
    /**
     * Each entry becomes "key+id+LorR = max", and each later one is put in front with " or ", so
     * keys a (max 2) then b (max 4) give "(b.. = 4 or a.. = 2)". The group is joined to
     * toStringBound by " and\n ", and an empty bset gives toStringBound alone.
     */
    String toStringFringe(HashMap bset, String id, String LorR) {
        String ans = null;
        for(Iterator itr=bset.keySet().iterator(); itr.hasNext(); ) {
            String key = (String)itr.next();
            Bound bndTmp = (Bound)bset.get(key);
            if(ans != null)
                ans = key+id+LorR+" = "+bndTmp.max+" or "+ans;
            else   
                ans = key+id+LorR+" = "+bndTmp.max;
            //(id1_8.y = 0 or id1_8.y = 2 or id1_8.y = 4)
        }
        
        if(ans != null) {
            ans = "("+ans+")"+" and\n "+toStringBound(id, LorR);
        }
        else {
            return toStringBound(id, LorR);
        }
        
        return ans;
    }
    

    /**
     * Joins each constraint's toString with op inside parentheses, e.g. "(x < 5 and y >= 2)" in
     * HashSet order; null when eqSet is empty.
     */
    String makeOP(String op) {
        String eqStr=null;
        
        Iterator itr = eqSet.iterator();
        if(itr.hasNext()) {
            eqStr = itr.next().toString();
            while(itr.hasNext()) {
                eqStr = eqStr+" "+op+" "+itr.next().toString();
            }
            eqStr = "("+eqStr+")";
        }
        return eqStr;
        
    }
    
    /**
     * Same as makeOP(op), but each constraint goes through eqWithAdd with id and LorR.
     */
    String makeOP(String op, String id, String LorR) {
        String eqStr=null;
        
        Iterator itr = eqSet.iterator();
        if(itr.hasNext()) {
            eqStr = ((Constraint)itr.next()).eqWithAdd(id, LorR);
            while(itr.hasNext()) {
                eqStr = eqStr+" "+op+" "+((Constraint)itr.next()).eqWithAdd(id, LorR);
            }
            eqStr = "("+eqStr+")";
        }
        return eqStr;
    }

}
