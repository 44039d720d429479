/*
 * Starts the program: puts a MainPane in the centre of a 600 by 400 Menu frame and shows it.
 */
import java.awt.BorderLayout;

public class TALC {
    public static void main(String[] args) {
        MainPane mp = new MainPane();

        Menu frame = new Menu("TALC");
        frame.getContentPane().add(mp, BorderLayout.CENTER);
        frame.setMainPanel(mp);
        frame.setSize(600, 400);
        frame.setVisible(true);
    }
}
