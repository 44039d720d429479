import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * The file chooser's filter: folders and XML files only.
 */
public class XMLFilter extends FileFilter {

    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        return Utils.xml.equals(Utils.getExtension(f));
    }

    public String getDescription() {
        return "XML files";
    }
}
