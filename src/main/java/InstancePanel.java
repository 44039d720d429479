/*
 * Shows one instance in three parts: a row of buttons, one per location of its template; an
 * InfoPanel built from the instance's merged table and template; and a bottom strip with a
 * "check!" button and a result icon. One listener handles every button and tells them apart by
 * their text. A location button loads that location into the InfoPanel, and "check!" asks the
 * InfoPanel for a verdict. The instance must already have its ggt built when the panel is
 * constructed.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class InstancePanel extends JPanel implements ActionListener{
    Instance instance;
    JPanel locArea;
    InfoPanel infoArea;
    JPanel finalArea;
    JLabel resultLabel;
    ImageIcon gray;
    ImageIcon red;
    ImageIcon green;
    
    InstancePanel(Instance instance, ImageIcon red, ImageIcon gray, ImageIcon green){
        this.instance = instance;
        locArea = new JPanel();
        infoArea = new InfoPanel(this.instance.getGGT(), this.instance.getTemplate());	
        finalArea = new JPanel();
        this.red = red;
        this.gray = gray;
        this.green = green;
        setLayout(new BorderLayout()) ;
        add(locArea,BorderLayout.NORTH);
        add(infoArea,BorderLayout.CENTER);
        add(finalArea,BorderLayout.SOUTH);
    }
    
    public void setContents(){
	Template temp = instance.getTemplate();
	List locList = temp.getLocations();
	// The initial location id is turned into its name because buttons are labelled and matched by
	// name; the matching button is painted red.
	String init_id = temp.getLocationNamebyId(temp.getInit_id());
	
	Iterator it = locList.iterator();
       
	JLabel locLabel = new JLabel("locations");
	locArea.add(locLabel);
	    
	while(it.hasNext()){
	    String name = ((Location)it.next()).getName();
	    JButton b = new JButton(name);
	    b.addActionListener(this);
	    if(name.equals(init_id)) b.setBackground(Color.red) ;
	    locArea.add(b);
	}   
	setFinalArea();
    }
    
    public void setInfoArea(String locId){
	Location location = this.instance.getTemplate().getLocationByName(locId);
	infoArea.setContents(location, locId);
    }
		      
    /**
     * setContents calls this once, after adding the location buttons, and resultLabel starts gray.
     */
    public void setFinalArea(){
       	JButton check = new JButton("check!");
      	JLabel empty = new JLabel();
        resultLabel = new JLabel(gray);
	empty.setForeground(Color.white);
	empty.setBackground(Color.white);
	finalArea.setLayout(new BorderLayout()) ;
        finalArea.add(check, BorderLayout.WEST);
	check.addActionListener(this);
        finalArea.add(empty, BorderLayout.CENTER);
        finalArea.add(resultLabel, BorderLayout.EAST);
    }
    
    public void actionPerformed(ActionEvent e) { 
	String label = ((JButton)(e.getSource())).getText();
	if(!label.equals("check!")){
	    setInfoArea(label);
	    // Gray after a new selection, green when the check passes, red when it fails.
	    resultLabel.setIcon(gray);
	}else{
	    runCore();
	}
    }
    
    /**
     * Shows green when the InfoPanel's check passes and red otherwise, including before any
     * location has been selected.
     */
    public void runCore(){
	if(infoArea.getAns()){
	    resultLabel.setIcon(green);
	}else{
	    resultLabel.setIcon(red);
	}
    }
}
