/*
 * Displays the constraints of one selected location in three text areas (invariant, incoming arcs
 * and outgoing arcs) and passes the same clock constraints to a Core object that judges them.
 * setContents stores the location, creates a fresh Core and then fills the areas in order. Each
 * area rewrites its constraint lists with ExpUtil.evalExpListWithContext against gt, shows "none"
 * when no clock constraint remains, and always echoes the source text. getAns then runs the Core
 * on what was collected for the latest location only.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public class InfoPanel extends JPanel{
    /**
     * location and root change on each setContents, while gt and templ are fixed at construction.
     */
    Location location;
    Template templ;
    ConstTable gt;
    JLabel label ;
    JTextArea invariantA ;
    JTextArea inCommingA ;
    JTextArea outGoingA ;
    Core root;

    /**
     * gt is the context for every constraint. The no-argument form leaves gt and templ null, so
     * setContents needs this form.
     */
    InfoPanel(ConstTable gt, Template templ){
	this.gt = gt;
	this.templ = templ;
	label = new JLabel("Select location");
	invariantA = new JTextArea();
	inCommingA = new JTextArea();
	outGoingA = new JTextArea();
	
	JScrollPane pI = new JScrollPane(invariantA);
	JScrollPane pC = new JScrollPane(inCommingA);
	JScrollPane pO = new JScrollPane(outGoingA);
	
	TitledBorder inv = BorderFactory.createTitledBorder("Invariant");
	invariantA.setBorder(inv);
	TitledBorder i = BorderFactory.createTitledBorder("In-comming");
	inCommingA.setBorder(i);
	TitledBorder o = BorderFactory.createTitledBorder("Out-Going");
	outGoingA.setBorder(o);
           
        // The invariant and incoming areas share an inner split, which forms the left side of an
        // outer split with the outgoing area; the outer divider is placed at two thirds and the
        // inner one at half.
        JSplitPane centerp = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, pI, pC);
        JSplitPane mainContentPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, centerp, pO);
        mainContentPane.setOneTouchExpandable(true);
        mainContentPane.setDividerLocation(0.67);
        
        centerp.setOneTouchExpandable(true);
        centerp.setDividerLocation(0.5);
        
        pI.setMinimumSize(new Dimension(200, 100));
        centerp.setPreferredSize(new Dimension(400, 200));
        
        setLayout(new BorderLayout()) ;
        add(label,BorderLayout.NORTH);
        add(mainContentPane, BorderLayout.CENTER);
    }

    InfoPanel(){
    	this(null,null);
    }
    
    public void setContents(Location location, String labelStr){
	this.location = location;
	label.setText(labelStr);
	// A new Core for each selection keeps the constraints of earlier locations out of the check.
	root = new Core();
	setInvariants();	
	setInCommingArc();
	setOutGoingArc();
    }
    
    private void setInvariants(){
	String invStr = "";
	String invAns = null;
	// With no label or no invariant, the area stays empty and the Core gets no invariant.
	if(location.getLabel() != null && 
	   location.getLabel().getInvariant() != null){
	    String invariantStr = location.getLabel().getInvariant();
	    if( invariantStr != null ) {
		invAns = ExpUtil.evalExpListWithContext(invariantStr , gt);
		if(invAns != null)
		    invStr += invAns  + "\n instantiated from(" + invariantStr + ")";
		else
		    invStr += "none\n instantiated from("+ invariantStr +")";
	    } 
	}	

	invariantA.setText(invStr);
	if(invAns != null) root.setInvariant(invAns);
    }

    private void setInCommingArc(){
	// Transitions are looked up by location id, while the text shows location names resolved
	// through templ.
	List inCommingList = templ.getTransitionsInCommingtoLocation(location.getId());
	String inComStr = "";
	Iterator it = inCommingList.iterator();
        while(it.hasNext()){
            Transition trans = (Transition)it.next();
	    String ans = null;
	    String res = null;
	    String sourceId = 	trans.getSource_ref();
	    sourceId = templ.getLocationNamebyId(sourceId);
	    inComStr += "arc: " + sourceId + " -> " +location.getName()+ "\n";
	    inComStr += "- guards :\n";
	    String guards = trans.getGuards();
	    if( guards != null ) {
		ans = ExpUtil.evalExpListWithContext(guards , gt); 
		if(ans != null){
		    inComStr += ans + "\n instantiated from(" + guards + ")\n";
		}
		else  
		    inComStr += "none\n instantiated from("+ guards +")\n";
	    } 
	    if(ans != null) root.addinCommingGuards(ans);
	    inComStr += "- assigns :\n";
	    String assigns = trans.getAssignments();
	    if( assigns != null ) {
		res = ExpUtil.evalExpListWithContext(assigns , gt); 
		if(res != null)
		    inComStr += res + "\n instantiated from(" + assigns + ")\n";
		else
		    
		    inComStr += "none\n instantiated from("+ assigns +")\n";
	    } 
	    inComStr += "------\n";
	    // Reset text is passed for every incoming arc, and is null when the arc has no assignments
	    // or none of them concern clocks; guards, by contrast, are passed only when non-null.
	    root.addinCommingResets(res);
	}
	inCommingA.setText(inComStr);
    }

    private void setOutGoingArc(){
	// Outgoing arcs record guards only; their assignments are neither shown nor passed to the
	// Core.
	List outGoingList = templ.getTransitionsOutGoingfromLocation(location.getId());
	String outGoStr = "";
	Iterator it = outGoingList.iterator();
        while(it.hasNext()){
            Transition trans = (Transition)it.next();
	    String ans = null;
	    String targetId = 	trans.getTarget_ref();
	    targetId = templ.getLocationNamebyId(targetId);
	    outGoStr += "arc: " + location.getName() + " -> " + targetId + "\n";
	    outGoStr += "- guards :\n";
	    String guards = trans.getGuards();
	    if( guards != null ) {
		ans = ExpUtil.evalExpListWithContext(guards , gt); 
		if(ans != null)
		    outGoStr += ans + "\n instantiated from(" + guards + ")\n";
		else
		    
		    outGoStr += "none\n instantiated from("+ guards +")\n";
	    } 
	    outGoStr += "------\n";
	    if(ans != null) root.addoutGoingGuards(ans);
	}
	outGoingA.setText(outGoStr);
    }

    /**
     * False until a location has been selected, because root is created in setContents.
     */
    public boolean getAns(){
	if(root != null){
	    return root.TALmain();
	}
	return false;
    }
}
