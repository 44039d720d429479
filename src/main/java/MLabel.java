/*
 * Draws a graph-library label as text at its location, with color and font picked by the label's
 * kind.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;

/* 
ラベルのオーバーライド．色や、種類によって変化するようにする．
 */
public class MLabel extends jp.ac.calneria.ist.okano.graph.Label
{

  public MLabel(String kind, String value, Point loc)
  {
    super(kind, value, loc);
  }

  public void paint(Graphics2D g)
  {
    // A kind other than the five listed keeps whatever color and font the Graphics2D already has.
    if (getKind().equals("invariant"))
    {
      g.setColor(Color.blue);
      g.setFont(new Font("SansSerif", Font.PLAIN, 10));
    }
    else if (getKind().equals("name"))
    {
      g.setColor(Color.black);
      g.setFont(new Font("Serif", Font.ITALIC, 12));
    }
    else if (getKind().equals("guard"))
    {
      g.setColor(Color.red);
      g.setFont(new Font("Serif", Font.PLAIN, 10));
    }
    else if (getKind().equals("assignment"))
    {
      g.setColor(Color.blue);
      g.setFont(new Font("SansSerif", Font.PLAIN, 10));
    }
    else if (getKind().equals("synchronisation"))
    {
      g.setColor(Color.cyan);
      g.setFont(new Font("Serif", Font.BOLD, 11));
    }
    // The location is the left end of the text baseline, as drawString uses it.
    g.drawString(getValue(), getLoc().x, getLoc().y);

  }
}
