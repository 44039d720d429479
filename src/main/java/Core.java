/*
 * Collects a location's invariant and its incoming and outgoing guard sets as ClosureSets, then
 * checks them with TAL. An incoming set takes two calls: addinCommingGuards stores it pending in
 * tmp, and addinCommingResets merges resets into it and files it, so those calls must alternate in
 * that order. TALmain passes only when every incoming set has some outgoing set for which
 * TAL.perform returns true.
 */
import java.util.HashSet;
import java.util.Iterator;

/**
 * Core Class for TAL verify. <br>
 */
public class Core  {
    ClosureSet locationInvariant;
    HashSet inCommingGuards, outGoingGuards;  //Minus ClosureSet E.g. s==1, a >= 2, a<3, b<2
    ClosureSet tmp;

    Core() {
        tmp = null;
        inCommingGuards = new HashSet();
        outGoingGuards = new HashSet();
        locationInvariant=null;
    }
    
    void setInvariant(String inv) {
        if(inv!=null) locationInvariant=new ClosureSet(inv);
    }
    
    void addinCommingGuards(String iG) {
       tmp = new ClosureSet(iG);
    }
    
    void addoutGoingGuards(String oG) {
        outGoingGuards.add(new ClosureSet(oG));

    }
    
    void addinCommingResets(String rG) {
        if(rG!=null) {    //null x:=0, y:=1
            //tmp(inCommingGuards) + rG(Constraint Set)   example s==1 + x:=0 + a>=2 
            ClosureSet rgSet = new ClosureSet(rG);
            if(!rgSet.eqSet.isEmpty()) {
                // merge drops guards on the reset ids, so s==1, x>=2 plus x:=0 keeps s==1 and
                // x:=0.
                if(tmp!=null) tmp.merge(rgSet);
                else tmp=rgSet;
            }
        }
        if(tmp!=null)  inCommingGuards.add(tmp);
        tmp=null;
    }
    
    boolean setAlready() {
        if(locationInvariant==null && inCommingGuards.size()==0 && outGoingGuards.size()==0)
            return false;
        return true;
    }
    
    public  boolean TALmain() {
        boolean TALok=false;

        Iterator inItr=inCommingGuards.iterator();
        while(inItr.hasNext()) {
            Iterator outItr=outGoingGuards.iterator();
            // No outgoing guards passes at once; no incoming guards also returns true.
            if(!outItr.hasNext())  return true;
            ClosureSet inCs=(ClosureSet)inItr.next();
            while(outItr.hasNext()) {
                ClosureSet outCs=(ClosureSet)outItr.next();

                // locationInvariant is null when no invariant was set.
                TAL tal = new TAL(inCs, locationInvariant, outCs);
                if( (TALok=tal.perform()) == true )  break;
            }
            if(!TALok)  return false;
        }
        
        return true;
    }
    
}
