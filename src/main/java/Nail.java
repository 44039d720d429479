/*
遷移のつめの座標を記憶する．
 */

public class Nail
{ // 座標は XML の属性のまま文字列で持つ．
	private String x = null;
	private String y = null;

	public String toString()
	{
		// Fields that were never set print as null, e.g. " location : (null, null)", and the text
		// ends with a newline.
		return " location : (" + x + ", " + y + ")\n";
	}

	public void setX(String s)
	{
		this.x = s;
	}

	public void setY(String s)
	{
		this.y = s;
	}

	public String getX()
	{
		return x;
	}

	public String getY()
	{
		return y;
	}
}
