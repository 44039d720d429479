/*
 * Setters fill a template from raw text and parsed objects, and the query methods then search its
 * locations and transitions by id, name or reference. Parameter text is parsed as soon as it is
 * set. Declaration text is only stored until evalConstantTable builds a Declaration from it with a
 * global constant table. Because of this, listDeclaration and the declaration shown by toString
 * depend on evalConstantTable having run first.
 */
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds one template: name, raw parameter and declaration text, locations, transitions and initial
 * location. The location list is created only on the first add or set, so its getter may return
 * null; a template with no transitions has an empty transition list.
 */
public class Template {
    private String name = null;
    private String parameter = null;
    private String ldeclaration = null;
    private List locations = null;
    private Location init = null;
    private String init_id = null;
    private List transitions = new ArrayList();
    /**
     * Parsed declaration, assigned only in evalConstantTable. It stays null until then even if
     * declaration text was set.
     */
    Declaration localdec;
    Parameter par;

    /**
     * The raw strings only decide whether a section appears. What is printed is the parsed par and
     * localdec, so a declaration set but not yet evaluated prints as "null".
     */
    public String toString(){
        StringBuffer temps = new StringBuffer();
        temps.append("-- Template:");
        if(name!=null)
            temps.append("\n name: "+name);
        if(parameter!=null)
            temps.append("\n parameter:\n"+par);
        if(ldeclaration!=null)
            temps.append("\n declration:\n"+localdec);
        temps.append("\n initial Location: ");
        if(init!=null)
            temps.append(getInit().toString ());
        temps.append("\n The id of initial Location:");
        // The initial location and its id are separate fields and are printed independently.
        // Setting one does not set the other.
        if(init_id==null)
            temps.append("\n there is no init location specified");
        else
        {
            temps.append(getInit_id ());
        }
        temps.append( "\n Locations:\n" );
        if(locations!=null){
        for(int i=0;i<locations.size ();i++)
            temps.append(locations.get(i).toString ());
        }
        temps.append("\n Transitions:\n");
        if(transitions!=null){
            for(int i=0;i<transitions.size ();i++)
                temps.append(transitions.get(i).toString ());
        }
        return temps.toString ();
    }

    public void addLocation(Location loc){
        if(locations==null)
            locations=new ArrayList();
        locations.add(loc);
    }
    /**
     * The null check also covers a list cleared with setTransition(null).
     */
    public void addTransition(Transition t){
        if(transitions==null){
            transitions=new ArrayList();
        }
        transitions.add(t);
    }
    public Location getInit() {
        return init;
    }
    public List getLocations() {
        return locations;
    }
    public String getName() {
        return name;
    }
    public void setInit(Location init) {
        this.init = init;
    }
    public void setLocations(List locations) {
        this.locations = locations;
    }
    public void setName(String name) {
        this.name = name;
    }
    public List getTransition() {
        return transitions;
    }
    public void setTransition(List transitions) {
        this.transitions = transitions;
    }
    public String getInit_id() {
        return init_id;
    }
    public void setInit_id(String init_id) {
        this.init_id = init_id;
    }
    public Parameter getParameter() {
        return par;
    }
    public Declaration getDeclaration(){
        return localdec;
    }
    public void setDeclaration(String dd){
        ldeclaration=dd;
    }
    /**
     * Stores both the raw text and a Parameter parsed from it. getParameter returns the parsed
     * one, which is null until this is called.
     */
    public void setParameter(String s){
        par=new Parameter(s);
        parameter=s;
    }
    /**
     * Needs evalConstantTable to have run first, because localdec is only assigned there.
     */
    public void listDeclaration(){
        localdec.listConstants();
        localdec.listTypes();
    }
    public void listParam(){
        par.listParam();
    }
    public void evalConstantTable(ConstTable globalTable){
        localdec= new Declaration(ldeclaration,globalTable);
    }
    /**
     * Matches on the source reference string and returns an empty list when nothing matches.
     */
    public List getTransitionsOutGoingfromLocation(String location){
        List tmp=new ArrayList();
        for(Transition t:(List<Transition>)this.getTransition ()){
            if(t.getSource_ref ().equals (location))
                tmp.add(t);
        }
        return tmp;

    }
    /**
     * Matches the target reference exactly and returns an empty list when nothing matches.
     */
    public List getTransitionsInCommingtoLocation(String location){
        List tmp=new ArrayList();
        for(Transition t:(List<Transition>)this.getTransition ()){
            if(t.getTarget_ref().equals (location))
                tmp.add(t);
        }
        return tmp;

    }

    /**
     * Requires the location list to exist. This also holds for the location loops below, since the
     * list is only created by the first addLocation or setLocations.
     */
    public int getNumberofLocations(){
        return this.getLocations ().size ();
    }
    public void setLocationNameWithId(){
        for(Location location:(List<Location>)this.locations)
            location.setNameWithId ();

    }
    /**
     * Returns the first location whose name is equal, or null when none matches.
     */
    public Location getLocationByName(String name){
        for(Location location:(List<Location>)this.locations){
            if(location.getName ().equals (name))
                return location;
        }
        return null;
    }
    public String getLocationNamebyId(String id){
        for(Location location:(List<Location>)this.locations){
            if(location.getId ().equals (id))
                return location.getName ();
        }
        return null;
    }
}
