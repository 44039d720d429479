/*
 * Test helper that starts TALC through its main and then takes the last displayable Menu frame, so
 * frames that earlier tests disposed in the same JVM are passed over. It opens a file by setting
 * menu.file and running consumeFile on the event thread, finds menu items by their text, waits for
 * a showing dialog and disposes the frame on close.
 */
import java.awt.Frame;
import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Starts TALC as its main does, and reaches the parts of the window that a user clicks.
 */
class TalcWindow {
    final Menu menu;

    TalcWindow() {
        TALC.main(new String[0]);
        Menu started = null;
        for (Frame f : Frame.getFrames()) {
            if (f instanceof Menu && f.isDisplayable()) started = (Menu) f;
        }
        menu = started;
    }

    /** What File > Open does once the chooser has set the example. */
    void openExample() throws Exception {
        open("../examples/gate.xml");
    }

    void open(String path) throws Exception {
        menu.file = new File(path);
        onEdt(menu::consumeFile);
    }

    JMenuItem item(String text) {
        JMenuBar bar = menu.getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenu m = bar.getMenu(i);
            for (int j = 0; m != null && j < m.getItemCount(); j++) {
                if (m.getItem(j) != null && m.getItem(j).getText().equals(text)) return m.getItem(j);
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    static JDialog showingDialog() throws InterruptedException {
        // Polls up to 100 times, 100 ms apart (about 10 seconds), for any showing dialog.
        for (int tries = 0; tries < 100; tries++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) return (JDialog) w;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog shown");
    }

    static void onEdt(Runnable r) throws Exception {
        // Returns only after r has run on the event thread.
        SwingUtilities.invokeAndWait(r);
    }

    void close() {
        menu.dispose();
    }
}
