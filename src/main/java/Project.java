/*
 * Parses the input XML file into an Nta with Commons Digester, using the rule file and DTD packed
 * in TALC.jar, then builds the InstanceSet from it. parseNta must run before getNta returns
 * anything; if parsing throws, the error is printed and nta stays null.
 */
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.xmlrules.DigesterLoader;

//全体を管理する。親玉みたいなもの。
public class Project
{
	File input;
	URL jrules;
	Nta nta;
	InstanceSet instanceSet;
	static final String RULEFILE = "rules.xml";
	static final String DTDFILE = "flat-1_0.dtd";
	static final String JARFILE = "TALC.jar";
	
	
	Project(String f) {
		input = new File(f);//jar内の文字列を読むにはnewしてからなにかしらする必要がある。
		try
		{
			jrules = new URL("jar:file:"+JARFILE+"!/"+RULEFILE);
		}
		catch (MalformedURLException e)
		{
			System.err.println("cannot read rule file for XML.");
		}
		nta = null;
		instanceSet = new InstanceSet();
	}
	
	Project(File f) {
		input = f;
		try
		{
			jrules = new URL("jar:file:"+JARFILE+"!/"+RULEFILE);
		}
		catch (MalformedURLException e)
		{
			System.err.println("cannot read rule file for XML.");
		}
		nta = null;
		instanceSet = new InstanceSet();
	}
	
	public void parseNta() {
//	  parse instance 
  	try {
		Digester digester = DigesterLoader.createDigester(jrules);
		// Maps the DTD's public identifier to the copy inside TALC.jar, so the parser reads that
		// copy instead of fetching it.
		digester.register("-//Uppaal Team//DTD Flat System 1.0//EN", 
				new URL("jar:file:"+JARFILE+"!/"+DTDFILE).toString());
		nta = (Nta)digester.parse(input);
		instanceSet.makeSet(nta);//初期定式化する。
		} catch (Exception e) {
		    System.err.println("Exception occurred.");
    	e.printStackTrace();
  	}
	} //parseNTA

	
	public InstanceSet getInstSet(){
			return instanceSet;
		}
	
	public Nta getNta()
	{
		return nta;
	}
}
