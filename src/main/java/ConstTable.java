/*
 * Symbol table for one declaration scope: constant values, type names, parameter order and id
 * substitutions, each in its own map or list. addPL records parameters in order, so that bind can
 * pair the i-th argument of an Instantiation with the i-th parameter. A const parameter gets its
 * argument's evaluated value, while a chan, clock or int parameter is renamed to the argument.
 * merge copies in another table's entries without overwriting existing ones. The list and toString
 * methods print or render these maps.
 */
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ConstTable {
    HashMap constDict;  //id(x), constants 0
    HashMap typeDict;  // id(x), type(clock, int, chan, const)
    ArrayList occurDict;  //(name id occurence);
    //0: x, 1: y,  
    
    HashMap substDict;  //id(s), id(v)
    
    ConstTable() {
        constDict = new HashMap();
        typeDict = new HashMap();
        occurDict = new ArrayList();
        substDict = new HashMap();
    }
    
    void add(String id, int val, String type) {
        // Boxes the value; getVal unboxes it again.
        constDict.put(id, new Integer(val));
        typeDict.put(id, type); //const
    }
    
    void addPL(String id, String type) {
        typeDict.put(id, type); //public local
        occurDict.add(id);
    }
    
    void add(String id, String type) {
        typeDict.put(id, type);  //int, chan, clock
    }
    
    void addSub(String id, String subId) {
        substDict.put(id, subId);
    }
    
    /**
     * Throws NullPointerException when id has no constant.
     */
    int getVal(String id) {
        return ((Integer)constDict.get(id)).intValue();
    }
    
    ExpNode getExp(String id) {
        return (ExpNode)constDict.get(id);
    }
    
    String getType(String id) {
        return (String)typeDict.get(id);
    }
    
    /**
     * Position in occurDict, which is the argument index bind uses; -1 when name was not added by
     * addPL.
     */
    int getOccur(String name) {
        return occurDict.indexOf(name);
    }
    
    String getNewId(String oldId) {
        return (String)substDict.get(oldId);
    }
    
    boolean isInVal(String id) {
        if(constDict.containsKey(id)) return true;
        else return false;
    }
    
    boolean isInType(String id) {
        if(typeDict.containsKey(id)) return true;
        else return false;
    }
    
    /**
     * Returns false for an unknown id instead of failing on a null type.
     */
    boolean isClock(String id) {
        if(!isInType(id)) return false;
        if(getType(id).equals("clock"))  return true;
        else return false;
    }
    
    /**
     * The i-th argument pairs with occurDict's i-th entry, so parameters must be added in argument
     * order, and more arguments than parameters throws IndexOutOfBoundsException. Const arguments
     * are parsed and evaluated against nctable.
     */
    public void bind(Instantiation pt, ConstTable nctable) {
        HashMap newConstDict = new HashMap();       
        
        String pLocalArgs[] = pt.getParamList();
        for(int i=0; i<pLocalArgs.length; i++) {
            String arg = pLocalArgs[i];
            String param = (String)occurDict.get(i); //local data
            // Each param needs a typeDict entry, which addPL makes; a null type would throw here.
            if( typeDict.get(param).equals("const") ) {
                int val = (new ExpParse(arg)).exp().eval(nctable);
                newConstDict.put(param, new Integer(val));
            }
            else if( typeDict.get(param).equals("chan") || typeDict.get(param).equals("clock") || typeDict.get(param).equals("int")) {
                substDict.put(param, arg);  //global id... new rename
            }
        }
        // constDict is replaced, so constants added before bind are dropped and only parameter
        // values remain.
        constDict = newConstDict;
    }
    
    /**
     * Entries already here win over ctable's; occurDict is not merged.
     */
    public void merge(ConstTable ctable) {  //only private & public must be merged. 
        String id;
        
        for(Iterator itr = ctable.typeDict.keySet().iterator(); itr.hasNext(); ) {
            id = (String)itr.next();
            if(!typeDict.containsKey(id))  typeDict.put(id, ctable.typeDict.get(id));
        }
        
        for(Iterator itr = ctable.constDict.keySet().iterator(); itr.hasNext(); ) {
            id = (String)itr.next();
            if(!constDict.containsKey(id))  constDict.put(id, ctable.constDict.get(id));
        }
        
        for(Iterator itr = ctable.substDict.keySet().iterator(); itr.hasNext(); ) {
            id = (String)itr.next();
            if(!substDict.containsKey(id))  substDict.put(id, ctable.substDict.get(id));
        }
    }
    
    void listOccur() {
        String id;
        int o = 0;
        for(Iterator itr = occurDict.iterator(); itr.hasNext(); ) {
            id = (String)itr.next();
            System.out.println("key: "+id+" occurrence:"+o);
            o++;
        }
    }
    
    /**
     * Builds lines like "key: x occur:0" in addPL order; null when occurDict is empty.
     */
    public String toStringOccur() {
        String ctoStr = null;
        String id;
        int o = 0;
        for(Iterator itr = occurDict.iterator(); itr.hasNext(); ) {
            id = (String)itr.next();
            if(ctoStr != null)
                ctoStr = ctoStr+"key: "+id+" occur:"+o+"\n";
            else
                ctoStr = "key: "+id+" occur:"+o+"\n";
            o++;
        }
        
        return ctoStr;
    }
    
    /**
     * Returns the map itself, so changes by the caller show in this table.
     */
    HashMap getCP() {
        return constDict;
    }
    
    void listTypes() {   //Not concerned the occurrence order.
        String id;
        for(Iterator itr = typeDict.keySet().iterator(); itr.hasNext(); ) {
            id = (String)itr.next();
            System.out.println("key: "+id+" type:"+typeDict.get(id));
        }
    }
    
    /**
     * Same line format as toStringOccur with the type, in HashMap order; null when empty.
     */
    public String toStringType() {
        String tTable = null;
        String id;
        for(Iterator itr = typeDict.keySet().iterator(); itr.hasNext(); ) {
            id = (String)itr.next();
            if(tTable != null)
                tTable = tTable+"key: "+id+" type:"+typeDict.get(id)+"\n";
            else
                tTable = "key: "+id+" type:"+typeDict.get(id)+"\n";                
        }
        
        return tTable;
    }
    
    void listConstants() {
        String id;
        for(Iterator itr = constDict.keySet().iterator(); itr.hasNext(); ) {
            id = (String)itr.next();
            System.out.println("key: "+id+" val:"+constDict.get(id));
        }
    }
    
    /**
     * Null when there are no constants.
     */
    public String toStringConstant() {
        String constTable = null;
        String id;
        for(Iterator itr = constDict.keySet().iterator(); itr.hasNext(); ) {
            id = (String)itr.next();
            if(constTable != null)
                constTable = constTable+"key: "+id+" val:"+constDict.get(id)+"\n";
            else
                constTable = "key: "+id+" val:"+constDict.get(id)+"\n";
        }       
        return constTable;
    }
    
    void listSubst() {
        String id;
        for(Iterator itr = substDict.keySet().iterator(); itr.hasNext(); ) {
            id = (String)itr.next();
            System.out.println("key: "+id+" sub:"+substDict.get(id));
        }
    }
       
}
