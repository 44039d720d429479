/*
 * Builds the list of instances for the network held in an Nta. makeSet first evaluates every
 * template's constants against the system declaration table. It then walks the system names in
 * order and resolves each to a template through its instantiation, or uses the name itself as the
 * template id when there is none. Each instance gets its template and its tables merged into ggt,
 * and, when instantiated, its bound parameters merged as well.
 */
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class InstanceSet {
    LinkedList set;
  
    InstanceSet() {
        this.set = new LinkedList() ;
    }
  
    public void makeSet(Nta nta) { 
        
        ArrayList systName = nta.getSystem();
        Instance instance ;
        Instantiation inst ;
        Template tempRef ;
        
        evalEveryTemplateWith(nta);
        
        Iterator it = systName.iterator();
        while(it.hasNext()){
                // instantiation for every template 
                String labelName = (String)it.next() ;
                instance = new Instance(labelName);
                inst = nta.getInstantiation(labelName);
                
                // find (a possible) template for the instance
                String tempId ;
                if(inst != null) {
                        tempId = inst.getTempId();
                } else {
                        tempId = labelName;
                }
                
                /* set information on the instance from wrapping template */
                tempRef = nta.getTemplate(tempId);
                tempRef.setLocationNameWithId();
                instance.setTemplate(tempRef);
                instance.setCt(nta.getDeclaration().getCT(), tempRef.getDeclaration().getCT());
                instance.mergeGL();
                if(inst != null) {
                        // The parameter table is bound against ggt, which at this point holds the
                        // template and system declarations but no parameters yet.
                        instance.setPt(inst, tempRef.getParameter().getCT(), instance.getGGT());
                        instance.mergeGLP();
                }
                this.set.add(instance);
        }                
    }
    
    private void evalEveryTemplateWith(Nta nta){
        Iterator tList = nta.getTemplates().iterator();
        while(tList.hasNext()){
                Template templ = (Template)tList.next();
                templ.evalConstantTable(nta.getDeclaration().getCT());
        } 
    }
    
    public void listContents() {
        Iterator it = this.set.iterator();
        while(it.hasNext()) {
                Instance i = (Instance)it.next();
                i.listContents();
        }
    }
    
    /**
     * Returns the live list, so changes made by the caller affect this set.
     */
    public LinkedList getInstances(){
        return this.set;
    }
    
    
}
