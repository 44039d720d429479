/*
 * Startup tests: the main window's title, size, menus and top tab, the Help dialog, and File >
 * Quit ending the program with status 0. Quitting would end the JVM running the tests, so the quit
 * test starts a child JVM on this class's main with the same class path. main exits with 3 if the
 * Quit click returns, so a status of 0 can only come from Quit itself.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class StartIT {

    @Test
    public void startShowsTheWindowItsMenusAndTheTopTab() {
        TalcWindow w = new TalcWindow();
        try {
            assertEquals("TALC", w.menu.getTitle());
            assertEquals(new Dimension(600, 400), w.menu.getSize());
            List<String> menus = new ArrayList<>();
            JMenuBar bar = w.menu.getJMenuBar();
            for (int i = 0; i < bar.getMenuCount(); i++) {
                JMenu m = bar.getMenu(i);
                if (m == null) continue;
                StringBuilder sb = new StringBuilder(m.getText() + ":");
                for (int j = 0; j < m.getItemCount(); j++) {
                    // Separators have no item, so they are skipped.
                    if (m.getItem(j) != null) sb.append(" ").append(m.getItem(j).getText());
                }
                menus.add(sb.toString());
            }
            assertEquals("[File: Open Quit, Option: Help Line View]", menus.toString());

            JTabbedPane tabs = w.menu.mp.tabbedPane;
            assertEquals("top", tabs.getTitleAt(0));
            JPanel top = (JPanel) tabs.getComponentAt(0);
            // A width above 0 shows that the icon image was loaded.
            assertTrue(((JLabel) top.getComponent(0)).getIcon().getIconWidth() > 0);
            assertEquals(MainPane.versions, ((JLabel) top.getComponent(1)).getText());
        } finally {
            w.close();
        }
    }

    @Test
    public void helpShowsTheVersionInADialogOfTheWindow() throws Exception {
        TalcWindow w = new TalcWindow();
        try {
            // invokeLater is used because the modal dialog keeps doClick from returning while it
            // shows.
            SwingUtilities.invokeLater(w.item("Help")::doClick);
            JDialog dialog = TalcWindow.showingDialog();
            JOptionPane pane = (JOptionPane) dialog.getContentPane().getComponent(0);
            assertEquals(MainPane.versions, pane.getMessage());
            // The main frame owns the dialog.
            assertSame(w.menu, dialog.getOwner());
            TalcWindow.onEdt(dialog::dispose);
        } finally {
            w.close();
        }
    }

    @Test
    public void quitEndsTheProgramWithStatusZero() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process child = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "StartIT")
                .inheritIO().start();
        // Waits at most 60 seconds for the child to end.
        assertTrue("the program did not end", child.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, child.exitValue());
    }

    /** The child of the quit test: starts TALC and selects File > Quit. */
    public static void main(String[] args) throws Exception {
        TalcWindow w = new TalcWindow();
        TalcWindow.onEdt(w.item("Quit")::doClick);
        // Reached only if Quit returned; status 3 then fails the parent's check for 0.
        System.exit(3);
    }
}
