/*
ラベルの情報を記憶する： 
 */

public class Label
{ // 座標情報も記憶する. ラベルとして持っていれば、後の処理が簡単．
	/**
	 * kind decides which getters and is-checks answer; each returns the value only when kind
	 * matches exactly and cvalue is set, and null or false otherwise.
	 */
	private String kind = null; // XMLの属性に合わせる.これはルールを書くやっかいな点である．
	private String cvalue = null;
	/**
	 * Coordinates stay strings; toString prints null for any that were never set.
	 */
	private String x = null;
	private String y = null;

	public String toString()
	{
		String result = "----- Label\n";
		if (kind != null)
			result += " kind : " + kind + "\n";
		if (cvalue != null)
			result += " value : " + cvalue + "\n";
		result += " location : (" + x + ", " + y + ")\n";
		return result;
	}

	public String getKind()
	{
		return kind;
	}

	public void setKind(String kind)
	{
		this.kind = kind;
	}

	public String getCvalue()
	{
		return cvalue;
	}

	public void setCvalue(String cvalue)
	{
		this.cvalue = cvalue;
	}

	public String getInvariant()
	{// 種類が一致すればラベルの値を返す．
		// For a label of kind "guard" this returns null even when a value is set, so a caller can
		// try each getter on one label and only the matching one answers.
		if (kind.equals("invariant") && (cvalue != null))
			return cvalue;
		return null;
	}

	public String getGuard()
	{
		if (kind.equals("guard") && (cvalue != null))
			return cvalue;
		return null;
	}

	public String getAssignment()
	{
		if (kind.equals("assignment") && (cvalue != null))
			return cvalue;
		return null;
	}

	public String getSynchronisation()
	{
		if (kind.equals("synchronisation") && (cvalue != null))
			return cvalue;
		return null;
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

	/**
	 * Same test as getGuard, as a boolean.
	 */
	public boolean isGuard()
	{
		if (kind.equals("guard") && (cvalue != null))
			return true;
		return false;
	}

	public boolean isAssignment()
	{
		if (kind.equals("assignment") && (cvalue != null))
			return true;
		return false;
	}

	public boolean isSynchronisation()
	{
		if (kind.equals("synchronisation") && (cvalue != null))
			return true;
		return false;
	}
}
