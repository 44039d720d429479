/*
 * Decides how three closure sets relate by writing a quantified formula to a fresh "./rps" process
 * started through ProcIF and reading its error stream for a line equal to "True". Each check joins
 * the makeOP or fringe output of the sets, wraps the result in parentheses and adds a quantifier
 * for every variable found in the sets' idSet fields. perform runs isDisjoint first, then
 * isInside, and picks TALSub1 or TALSub2 from the results. Every check starts its own process, and
 * the formula is also echoed to standard output.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Iterator;

public class TAL {
	// the closure sets on which TAL is applied
	static final String cmd[] = {"./rps"};
	/**
	 * Any of the three sets may be null; the checks test for this, except TALSub2, which
	 * dereferences first, second and third directly.
	 */
	ClosureSet first;	
	ClosureSet second;	
	ClosureSet third;	
	
	TAL(ClosureSet first, ClosureSet second, ClosureSet third){
		this.first = first;
		this.second = second;
		this.third = third;
	}
    
	/**
	 * Returns false when the existentially closed conjunction of first and second gets a "True"
	 * answer, meaning they overlap. Returns true only when the process sends no such line.
	 */
	boolean isDisjoint(){
		String fop = null, sop = null, phase1 = null, final_phase = null;
		HashSet allID = new HashSet();
		
		ProcIF lpif = new ProcIF(cmd);
		
        // the answer of rps is read from its error stream, the formula is written to its input
        BufferedReader dataIn = lpif.getErr();	
        PrintWriter commandOut = lpif.getOutput();
		
		//make one big op for delta elem see if they are disjoint
		if (first != null) 
				fop = 	first.makeOP("and");
		if (second != null) 
				sop = 	second.makeOP("and");
		
		
		// A missing side is simply left out of the conjunction, so a single non-null set is
		// checked on its own.
		if (fop != null && sop != null){
			
			phase1 = fop + "\n and " + sop;
		}
		else if (fop == null && sop != null) 
			phase1 = sop;
		
		else if (sop == null && fop != null) 
			phase1 = fop;
		else {
			// With both sets null the process input is closed and the result is false, so perform
			// goes on to the inclusion check.
			commandOut.close();
			return false; 
		}
		final_phase = "(" + phase1 + ")\n";
		//generate the set of all furmule's variable
		
		if (first != null)
			allID.addAll(first.idSet);
		if (second != null)
			allID.addAll(second.idSet);
		
		// Each variable is prepended, so the last one iterated becomes the outermost quantifier.
		// For example, with ids x then y, "(A)\n" becomes "exists y exists x (A)\n". Because the
		// set is a HashSet, this order is not fixed.
		Iterator iid = allID.iterator();
		while(iid.hasNext())
		{
			Object new_id = iid.next();
			final_phase = "exists " + new_id + " " + final_phase;
		}
	   
		
		try
		{
			System.out.println(final_phase);
			commandOut.println(final_phase);

			commandOut.flush();

			// The writer is flushed and closed before the answer is read, so the whole formula has
			// been handed over before reading starts.
			commandOut.close();
			
			String line;
			while( (line=dataIn.readLine()) != null )
			{
				// Only an exact "True" line counts. Any other output, or an empty stream, leaves
				// the result at true.
				if(line.equals("True")){
					dataIn.close();
					return false;
				}
			}
			dataIn.close();
		}
		catch( IOException e )
		{
			System.err.println( "I/O error occured during process communication." );
			return false;
		}
		
		return true;
	}
	
	/**
	 * Asks whether every assignment satisfying first also satisfies second, using "imply" under
	 * universal quantifiers. A "True" answer means first lies inside second.
	 */
	boolean isInside(){
		ProcIF lpif = new ProcIF(cmd);
		String fop = null, sop = null, phase1 = null, final_phase = null;
		
		// the answer of rps is read from its error stream, the formula is written to its input
        BufferedReader dataIn = lpif.getErr();	
        PrintWriter commandOut = lpif.getOutput();
		
		//make one big op for delta elem see if the first implies the second
		if (first != null) 
			fop = 	first.makeOP("and");
		if (second != null) 
			sop = 	second.makeOP("and");
		
		if (fop != null && sop != null){
			phase1 = fop + "\n imply " + sop;
		
		}
		else 
		if (fop == null) {
			commandOut.close();
			return false;
		}
		else if (sop == null) {
			commandOut.close();
			return true;
		}
					
		HashSet allID = new HashSet();
		final_phase = "(" + phase1 + ")\n";
		
		
		//generate the set of all furmule's variable
		if (first != null)
			allID.addAll(first.idSet);
		if (second != null)
			allID.addAll(second.idSet);
		
		Iterator iid = allID.iterator();
		while(iid.hasNext())
		{
			Object new_id = iid.next();
			final_phase = "forall " + new_id + " " + final_phase;
		}
		
		try
		{
			System.out.println(final_phase);
			commandOut.println(final_phase);
			commandOut.flush();

			commandOut.close();
							
			String line;
			while( (line=dataIn.readLine()) != null )
			{
				if(line.equals("True")){
					dataIn.close();
					return true;
				}
			}
			dataIn.close();
		}
		catch( IOException e )
		{
			System.err.println( "I/O error occured during process communication." );
		}
		return false;
	}
	
	/**
	 * Builds an existential formula over a fresh variable from getNewId, which is passed to
	 * second's fringe rendering and to third's makeOP. The result is true only on a "True" answer,
	 * or directly when only first is present.
	 */
	boolean TALSub1(){
		ProcIF lpif = new ProcIF(cmd);
		String fop = null, sop = null,top =null,
			phase1 = null, final_phase = null;
			
			
		// the answer of rps is read from its error stream, the formula is written to its input
        BufferedReader dataIn = lpif.getErr();	
        PrintWriter commandOut = lpif.getOutput();
		String ID = getNewId();
			
		//phase1 & phase2 by E (r)(phi1->(phi2+)^r phi3^^(E(R))+(phi))
		if (first != null) 
			  fop = first.makeOP("and");
		if (second != null)
			  sop = second.toStringFringe(second.getFringe()," - ",ID);
		if (third != null)
			  top = third.makeOP("and"," - ",ID);
				
		
		if (fop != null && sop != null && top !=null){
			phase1 = fop + "\n imply (" + sop + " and " + top + ")";
			final_phase = "(" + phase1 + ")\n";
		}
	    else if (fop == null && sop != null && top !=null){
			final_phase = "(" + sop + " and " + top + ")\n";
		}
		else if (fop != null && sop == null && top !=null){
			final_phase = "(" + fop + "\n imply (" + top +")" + ")\n";
		}
		else if (fop == null && sop == null && top !=null){
			final_phase ="(" + top + ")\n";
		}
		else if (fop != null && sop != null && top ==null){
			final_phase ="(" + fop + "\n imply (" + sop +")" + ")\n";
		}
		else if (fop == null && sop != null && top ==null){
			final_phase = "(" + sop + ")\n";
		 }
		else if (fop != null && sop == null && top ==null) {
			commandOut.close();
			return true;
		}
		
		
		
		HashSet allID = new HashSet();
		
		//generate the set of all furmule's variable
		if (first != null)
			allID.addAll(first.idSet);
		if (second != null)
			allID.addAll(second.idSet);
		if (third != null)
			allID.addAll(third.idSet);
		Iterator iid = allID.iterator();
		while(iid.hasNext())
		{
			Object new_id = iid.next();		
			final_phase = "exists " + new_id + " " + final_phase;
		}
		
		// The fresh id is added last, so it is the outermost existential quantifier.
		final_phase = "exists " + ID + " " + final_phase;
		
		try
		{
			System.out.println(final_phase);
			commandOut.println(final_phase);
			commandOut.flush();

			commandOut.close();
							
			String line;
			while( (line=dataIn.readLine()) != null )
			{
				if(line.equals("True")){
					dataIn.close();
					return true;
				}
			}
			dataIn.close();
		}
		catch( IOException e )
		{
			System.err.println( "I/O error occured during process communication." );
		}
		return false;
	}
	
	/**
	 * Implies from the conjunction of first and second to the fringe of second joined with third,
	 * all under existential quantifiers. Unlike TALSub1, it never skips the query.
	 */
	boolean TALSub2(){
		ProcIF lpif = new ProcIF(cmd);
		String fop = null, sop = null,top =null,
		phase1 = null, final_phase = "True";
		
		BufferedReader dataIn = lpif.getErr();  
		PrintWriter commandOut = lpif.getOutput();
		String ID = getNewId();
		
		fop = first.makeOP("and");
		sop = second.makeOP("and");
						
		if (fop != null && sop != null) {
			phase1 = fop + " and " + sop; 
		}
		else if (fop == null)
			phase1 = sop; 
		else if(sop == null)
			phase1 = fop;
		else
			phase1 = " true ";		
				
		//phase2 & phase3 by <<rp>>(X , pf)
		sop = second.toStringFringe(second.getFringe()," - ",ID);
		// sop was just recomputed from second's fringe with the fresh id, so it no longer holds
		// the conjunction already used in phase1.
		top = third.makeOP("and"," - ",ID);
				
		
		// If neither the fringe nor third gives a formula, final_phase keeps its starting value
		// "True" and phase1 is not used.
		if (sop != null && top !=null){
			phase1  += "\n imply " + sop + " and " + top;
			final_phase = "(" + phase1 + ")\n";
		}
		else if (sop != null) {
			phase1  += "\n imply " + sop;
			final_phase = "(" + phase1 + ")\n";
		}
		else if (top != null) {
			phase1  += "\n imply " + top ;
			final_phase = "(" + phase1 + ")\n";
		}
		
		
		HashSet allID = new HashSet();
		
		//generate the set of all furmule's variable
		if (first != null)
			allID.addAll(first.idSet);
		if (second != null)
			allID.addAll(second.idSet);	
		if (third != null)
			allID.addAll(third.idSet);
		Iterator iid = allID.iterator();
		while(iid.hasNext())
		{
			Object new_id = iid.next();
			final_phase = "exists " + new_id + " " + final_phase;
		}
		final_phase = "exists " + ID + " " + final_phase;
		
		try
		{
			System.out.println(final_phase);
			commandOut.println(final_phase);
			commandOut.flush();
			commandOut.close();
							
			String line;
			while( (line=dataIn.readLine()) != null )
			{
				if(line.equals("True")){
					dataIn.close();
					return true;
				}
			}
			dataIn.close();
		}
		catch( IOException e )
		{
			System.err.println( "I/O error occured during process communication." );
		}
		return false;
	}
	
	/**
	 * Looks id up in the union of the three sets' idSet fields. Their elements must be Strings
	 * because of the cast.
	 */
	boolean isOldId(String id){
		HashSet allID = new HashSet();
		if (first != null)
			allID.addAll(first.idSet);
		if (second != null)
			allID.addAll(second.idSet);
		if (third != null)
			allID.addAll(third.idSet);	
				
		Iterator iid = allID.iterator();
		while(iid.hasNext())
		{
			String new_id = (String)iid.next();
			if (new_id.equals(id)) return true;
		}
		return false;
	}
	
	
	/**
	 * Tries "dxd0", "dxd1" and so on until a name is not in use. For example, if dxd0 and dxd1 are
	 * both used, the result is dxd2.
	 */
	String getNewId(){
		int x = 0;
		String finalID = "dxd" + x;
		while(isOldId(finalID)){
			x = x + 1;
			finalID = "dxd" + x;
		}
		
		return finalID;
	}
	
	/**
	 * Disjoint sets give false without further queries. Otherwise inclusion decides whether
	 * TALSub1 or TALSub2 gives the answer.
	 */
	public boolean perform(){
		if (isDisjoint()) return false;
		if (isInside()) return TALSub1();
		
		
		return TALSub2();
	 }     
}
