/*
 * Draws a graph node through the library's own paint, then marks urgent nodes with U and committed
 * ones with C at the node's center.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;

import jp.ac.calneria.ist.okano.graph.Node;

/*
ノードの色や形をオーバーライド。ロケーションテーブルのsmoothを別にして、ここで分ける．
 */

public class MNode extends Node
{
	public static final short COMMITTED = 3;
	public static final short URGENT = 4;
	/**
	 * 0 means no mark; only COMMITTED and URGENT change what paint draws.
	 */
	short extraStatus = 0;

	public MNode(String key, Point pos)
	{
		super(key, pos);
	}

	public MNode(Point pos)
	{
		this(null, pos);
	}

	public void setExtraStatus(short value)
	{//urgentなどのデフォルト値は0 
		extraStatus = value;
	}

	public short getExtraStatus()
	{
		return extraStatus;
	}

	public void paint(Graphics2D g)
	{
		super.paint(g);
		if (extraStatus == URGENT)
		{//urgentならU
			g.setColor(Color.black);
			g.setFont(new Font("SansSerif", Font.PLAIN, 9));
			FontMetrics fm = g.getFontMetrics();
			int w = fm.charWidth('U');
			int a = fm.getAscent();
			int d = fm.getDescent();
			// Subtracting half the width and adding (ascent - descent) / 2 centers the letter;
			// with ascent 9 and descent 2 the baseline lands 3 pixels below the center.
			g.drawString("U", getLoc().x - w / 2, getLoc().y + (a - d) / 2);
		}
		else if (extraStatus == COMMITTED)
		{//committedならC
			g.setColor(Color.black);
			g.setFont(new Font("SansSerif", Font.PLAIN, 9));
			FontMetrics fm = g.getFontMetrics();
			int w = fm.charWidth('C');
			int a = fm.getAscent();
			int d = fm.getDescent();
			g.drawString("C", getLoc().x - w / 2, getLoc().y + (a - d) / 2);
		}
	}
}
