/*
 * Holds lowercase extension names for comparison with getExtension's result, and loads image icons
 * as class-path resources through the class that loadClass finds by name.
 */
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;

public class Utils {


    public final static String xml = "xml";
    public final static String html = "html";
    public final static String txt = "txt";
    public final static String exp = "exp";
    
    /*
     * Get the extension of a file.
     */  
    public static String getExtension(File f) {
        String ext = null;
        String s = f.getName();
        int i = s.lastIndexOf('.');

        // A dot at index 0 or as the last character yields null, so "Model.XML" gives "xml" while
        // ".cfg" and "notes." give null.
        if (i > 0 &&  i < s.length() - 1) {
            ext = s.substring(i+1).toLowerCase();
        }
        return ext;
    }
    
    /** Returns an ImageIcon, or null if the path was invalid. */
    protected static ImageIcon createImageIcon(String path) {

        Class thisClass = loadClass( "Utils" );
        
	// Class.getResource resolves a path without a leading slash relative to that class's package.
	URL imgURL = thisClass.getResource(path);
        
	if (imgURL != null) {
	    return new ImageIcon(imgURL);
	} else {
	    System.err.println("Couldn't find file: " + path);
	    return null;
	}
    }
    
    
    /** 
     * <p>Loads the named class.
     * @param clsName 
     */
    static Class loadClass( String clsName ) {
        
        try {
            
            return Class.forName( clsName );
        }
        catch( ClassNotFoundException e ){
            
            // Rethrown as an unchecked Error, so callers need no try/catch.
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }     
    
    
}
