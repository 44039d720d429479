/*
 * Main window with a File menu (Open, Quit) and an Option menu (Help, Line View), all routed to
 * one actionPerformed that tells items apart by mnemonic. Open runs consumeFile, which parses the
 * chosen file through Project and fills the MainPane's tabs; the MainPane must be handed over with
 * setMainPanel before Open or Line View is used. Closing the window and Quit both end the JVM.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class Menu extends JFrame implements ActionListener {
	File file;
	JFileChooser fc;
	MainPane mp;
	
	public Menu(String name) {
		super(name);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
	// ファイル選択のとき
		fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		// With the accept-all filter off, the chooser lists only what XMLFilter accepts, and
		// directories can be chosen as well as files.
		fc.setAcceptAllFileFilterUsed(false);//xml 以外は表示しない
		fc.addChoosableFileFilter(new XMLFilter());
		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);
		JMenu fileMenu = new JMenu("File");
		fileMenu.setMnemonic(KeyEvent.VK_F);
		fileMenu.getAccessibleContext().setAccessibleDescription(
				"The only menu in this program that has menu items");
		menuBar.add(fileMenu);

		JMenuItem openItem = new JMenuItem("Open",KeyEvent.VK_O);
		// Accelerators are Alt+1 to Alt+4 for Open, Quit, Help and Line View.
		openItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1,
				ActionEvent.ALT_MASK));
		openItem.getAccessibleContext().setAccessibleDescription("Open File");
		openItem.addActionListener(this);
		fileMenu.add(openItem);

		fileMenu.addSeparator();
	
		JMenuItem quitItem = new JMenuItem("Quit");
		quitItem.setMnemonic(KeyEvent.VK_Q);
		quitItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_2,
				ActionEvent.ALT_MASK));
		quitItem.getAccessibleContext().setAccessibleDescription("Quit");
		quitItem.addActionListener(this);
		fileMenu.add(quitItem);

		//Build second menu in the menu bar.
		menuBar.add(Box.createHorizontalGlue());
		//オプションの設定
		JMenu optionMenu = new JMenu("Option");
		optionMenu.setMnemonic(KeyEvent.VK_O);
		optionMenu.getAccessibleContext().setAccessibleDescription(
				"Option Menu");
		menuBar.add(optionMenu);
		
//		ヘルプ．
		JMenuItem helpItem = new JMenuItem("Help",KeyEvent.VK_H);
	    helpItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_3,
	    		ActionEvent.ALT_MASK));
	    helpItem.getAccessibleContext().setAccessibleDescription("Help");
	    helpItem.addActionListener(this);
	    optionMenu.add(helpItem);

	    //表示の変更．
		JMenuItem lineViewItem = new JMenuItem("Line View",KeyEvent.VK_L);
			lineViewItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_4,
					ActionEvent.ALT_MASK));
			lineViewItem.getAccessibleContext().setAccessibleDescription("Line View");
			lineViewItem.addActionListener(this);
			optionMenu.add(lineViewItem);
	}
	
	   
	public void actionPerformed(ActionEvent e) {
		//	全てのイベントをここでキャッチできるのは良いことだ
		JMenuItem source = (JMenuItem)(e.getSource());
				
		// Items are identified by mnemonic, so two items sharing one would run the same branch;
		// the cast assumes every event comes from a JMenuItem.
		if (source.getMnemonic() == KeyEvent.VK_Q)//終了
		{ 
			System.exit(0);
		} else 
			if (source.getMnemonic() == KeyEvent.VK_O)//開く
			{
				int returnVal = fc.showOpenDialog(this);
				// Cancelling the dialog leaves file unchanged and loads nothing.
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					file = fc.getSelectedFile();
					consumeFile();
				}
		} else 
			if (source.getMnemonic() == KeyEvent.VK_L)//smooth line version changer
			{
				mp.toggleView();
		} else 
			if (source.getMnemonic() == KeyEvent.VK_H)//ヘルプ
			{ 
				// Help only shows the version string from MainPane.
				JOptionPane.showMessageDialog(this, MainPane.versions);
		} else return;
		
	}
	
	public File getFile(){return file;}

	public void setMainPanel(MainPane mp){
		this.mp = mp;
	}

	public void consumeFile(){//イベントハンドリングの処理に任せるべきだろう．
		// Each open parses into a new Project, whose Nta stays null when parsing throws.
		Project p = new Project(file);
		p.parseNta();
		if (p.getNta() == null) {// a file that cannot be read leaves the tabs as they are
			JOptionPane.showMessageDialog(this, "cannot read " + file.getName());
			return;
		}
		InstanceSet is = p.getInstSet();
		LinkedList ins = is.getInstances();
		List ts = p.getNta().getTemplates();
		//タブ パネルを作る．
		mp.makeTabPanel(ins, file.getName());
		// Called after the instance tabs because makeTabPanel(List, String) clears all tabs but
		// the first; reversing the order would drop the template tabs.
		mp.makeTabPanel(ts);
	}
}
