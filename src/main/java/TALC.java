import java.awt.BorderLayout;

public class TALC {
    /**
     * Entry point. It opens a 600x400 window with the main panel in the centre.
     */
    public static void main(String[] args) {
        MainPane mp = new MainPane();

        Menu appltest = new Menu("TALC");
        appltest.getContentPane().add(mp, BorderLayout.CENTER);
        appltest.setMainPanel(mp);
        appltest.setSize(600, 400);
        appltest.setVisible(true);
    }
}
