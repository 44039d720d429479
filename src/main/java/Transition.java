import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the ids of a source and a target place, plus label and nail lists that stay null until the
 * first add.
 */
public class Transition {
    private String source_ref = null;
    private String target_ref = null;
    private List label = null;
    private String x = null;
    private String y = null;
    private List nails = null;

    /**
     * toString method: overrides inherited method
     * @return a String of this Transition
     */
    public String toString() {
        String result = "---- Transition:\n";
	if(source_ref != null) {result += "id of the source: "+source_ref+"\n";}
	if(target_ref != null) {result += "id of the target: "+target_ref+"\n";}
	if(label != null) { 
	    Iterator I = label.iterator();
	    while(I.hasNext()) {
		result += "----- List of labels:\n";
		result += I.next().toString();
	    }
	}
	if(nails != null) {
	    Iterator I = nails.iterator();
	    while(I.hasNext()) {
		result += "----- List of nails:\n";
		result += I.next().toString();
	    }
	}
	return result;
    }

    /**
     * addLabel method: add a label to this transition
     * @param l the label to add
     */
    public void addLabel(Label l) { 
        // Created on first use, so getters must cope with a null list.
        if(label == null) {label = new ArrayList();}
	label.add(l);
    }

    /**
     * getSource_ref method
     * @return the source of this transition (place)
     */
    public String getSource_ref() {
        return source_ref;
    }   

    /**
     * getTarget_ref method
     * @return the target of this transition (place)
     */
    public String getTarget_ref() {
        return target_ref;
    }   

    /**
     * setSource_ref method
     */
    public void setSource_ref(String s) {
        source_ref = s;
    }   

    /**
     * setTarget_ref method
     */
    public void setTarget_ref(String s) {
        target_ref = s;
    }

    /**
     * getGuards method: go through the list of labels and extract the label marked guard
     * @return the guard (condition string) included in his label or null if the label guard not exist
     */
    public String getGuards() {
        // The first guard label in insertion order wins. Null is returned both when no label was
        // ever added and when none is a guard.
        if(label != null) {
	    Iterator I = label.iterator();
	    while(I.hasNext()) {
		Label lab = (Label) I.next();
		if(lab.isGuard()) { return lab.getGuard(); }
	    }
	}
	return null;
    }

    /**
     * getAssignments method: go through the list of labels and extract the label marked assignements
     * @return the assignement included in his label or null if the label assignment not exist
     */
    public String getAssignments() {
        // As with guards, only the first assignment label counts.
        if(label != null) {
	    Iterator I = label.iterator();
	    while(I.hasNext()) {
		Label lab = (Label) I.next();
		if(lab.isAssignment()) { return lab.getAssignment(); }
	    }
	}
	return null;
    }

    /**
     * getSynchronisation method: go through the list of labels and extract the label marked synchronisation
     * @return the synchronisation included in his label or null if the label synchronisation not exist
     */
    public String getSynchronisation() {
        // As with guards, only the first synchronisation label counts.
        if(label != null) {
	    Iterator I = label.iterator();
	    while(I.hasNext()) {
		Label lab = (Label) I.next();
		if(lab.isSynchronisation()) { return lab.getSynchronisation(); }
	    }
	}
	return null;
    }

    /**
     * getGuardLabel method: go through the list of labels and extract the label marked guard
     *@return the Label marked guard or null if it does not exist
     */
    public Label getGuardLabel() { 
        // Returns the Label object held in the list, not a copy, so changes through it show in
        // this transition.
        if(label != null) {
	    Iterator I = label.iterator();
	    while(I.hasNext()) {
		Label lab = (Label) I.next();
		if(lab.isGuard()) { return lab; }
	    }
	}
	return null;
    }

    /**
     * getAssignmentLabel method: go through the list of labels and extract the label marked assignments
     *@return the Label marked assignment or null if it does not exist
     */
    public Label getAssignmentLabel() { 
        if(label != null) {
	    Iterator I = label.iterator();
	    while(I.hasNext()) {
		Label lab = (Label) I.next();
		if(lab.isAssignment()) { return lab; }
	    }
	}
	return null;
    }

    /**
     * getSynchronisationLabel method: go through the list of labels and extract the label marked synchronisation
     *@return the Label marked synchronisation or null if it does not exist
     */
    public Label getSynchronisationLabel() { 
        if(label != null) {
	    Iterator I = label.iterator();
	    while(I.hasNext()) {
		Label lab = (Label) I.next();
		if(lab.isSynchronisation()) { return lab; }
	    }
	}
	return null;
    }

    /**
     * addNail method: add a nail to this transition
     * @param n the nail to add
     */
    public void addNail(Nail n) { 
        if(nails == null) {nails = new ArrayList();}
	nails.add(n);
    }

    /**
     * Gives the stored list itself, or null if addNail was never called.
     */
    public List getNail() { return nails; }
}
