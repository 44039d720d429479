/*
 * Builds the main tabbed panel: a start tab showing the logo and version text, then, once a file
 * is opened, one tab per instance and one per template. makeTabPanel(List, String) must run before
 * makeTabPanel(List), because the first clears every tab except the start panel and the second
 * only appends. The four icons are loaded once here and shared by every InstancePanel. view holds
 * the smooth-repaint setting handed to template panels on the next toggle.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class MainPane extends JPanel
{
  public ImageIcon image;
  JTabbedPane tabbedPane;
  public ImageIcon gray, red, green; // マスター的な画像おのおのがこれを参照すべき.
  boolean view;//テンプレートタブの見え方
  static final String imagefile = "images/TALC.png";
  static final String grayimage = "images/gray.png";
  static final String greenimage = "images/green.png";
  static final String redimage = "images/red.png";
  static final String versions = "TALC Time Action Lock Checker version 0.1";

  public MainPane()
  {
    tabbedPane = new JTabbedPane();

    // Images are read as class resources, so the paths are resolved on the classpath rather than
    // the working directory.
    image = new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource(imagefile)));
    gray = new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource(grayimage)));
    red = new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource(redimage)));
    green = new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource(greenimage)));

    Component panel = makeImagePanel(image);
    tabbedPane.addTab("top", panel);
    tabbedPane.setSelectedIndex(0);
    setLayout(new GridLayout(1, 1));//格好悪いかも
    add(tabbedPane);
    view = false;
  }

  void makeTabPanel(List iss, String title)
  {//Instancesは一つのインスタンス一つのテーブルにしたほうがいい．
    // The panel at index 0 is kept across reloads and only renamed to the file title; this needs
    // at least one tab to exist, which the constructor provides.
    Component c = tabbedPane.getComponentAt(0);
    tabbedPane.removeAll();
    tabbedPane.addTab(title, c);//ここの図面を保つと良い．
    tabbedPane.setSelectedIndex(0);
    Iterator it = iss.iterator();
    while(it.hasNext()){
    	Instance i = (Instance)it.next();
      String name = i.getName();
      InstancePanel ip = new InstancePanel(i, red, gray, green);//これがいらなくなるかも．
      ip.setContents();//ここで余計な処理ならないようにsmoothなどを考える．
      tabbedPane.addTab(name, ip);
    }
  }

  void makeTabPanel(List ts)
  {
    Iterator t_it = ts.iterator();
    while(t_it.hasNext()){
    	Template t = (Template)t_it.next();
      String name = "Template: " + t.getName();
      TemplatePanel tp = new TemplatePanel(t);
      tabbedPane.addTab(name, tp);
    }
  }

  protected Component makeImagePanel(ImageIcon i)
  {
    JPanel ip = new JPanel(false);
    JLabel il = new JLabel(i);
    JLabel nl = new JLabel(versions);
    il.setHorizontalAlignment(SwingConstants.CENTER);
    ip.setLayout(new BorderLayout());
    ip.add(il, BorderLayout.CENTER);
    ip.add(nl, BorderLayout.SOUTH);
    ip.setBackground(Color.white);
    return ip;
  }

  public void toggleView()
  {
    // Each TemplatePanel gets the current view value and view is flipped afterwards, so the first
    // toggle passes false and the next passes true.
    int tabs = tabbedPane.getComponentCount();
    for (int i = 0; i < tabs; i++)
    {
      Component c = tabbedPane.getComponentAt(i);
      if (c.getClass().getName().equals("TemplatePanel"))
      {
        ((TemplatePanel) c).setSmoothRepaint(view);
      }
    }
    if (view == true)
    {
      view = false;
    }
    else
    {
      view = true;
    }
  }
}
