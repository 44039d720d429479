/*
ロケーションのような基本的なものを忘れずに作る．
 */
/*
id
x
y
name  otherwise "id"
Label: invariant,  committed, urgent
 */

public class Location
{ // 座標情報も記憶する. ノードとして持っていれば、後の処理が簡単．
  /**
   * id is also the fallback name: setNameWithId copies it into name only when name is still null.
   */
  private String id = null;
  private String name = null;
  private String x = null;
  private String y = null;
  /**
   * xname and yname are kept apart from x and y; nothing in this class derives one pair from the
   * other.
   */
  private String xname = null;
  private String yname = null;
  /**
   * Both flags start false and can only be set to true; their setters ignore the argument.
   */
  private boolean committed = false;
  private boolean urgent = false;
  private Label label = null;

  public String toString()
  {
    // Only one label is printed, and x and y appear as null when unset.
    String result = "------ Location:\n";
    if (id != null)
      result += "id: " + id + "\n";
    result += "location: " + "(" + x + ", " + y + ")\n";
    if (name != null)
      result += "name: " + name + "\n";
    if (label != null)
    {
      result += "The label of the Location:\n" + label.toString() + "\n";
    }
    return result;
  }

  public void addLabel(Label label)
  {//ラベルの追加.
    // Whichever branch runs, setLabel then stores the given label, so only the most recently added
    // label is kept.
    if (this.label != null)
    { //しかし不具合が．
      this.label = new Label();
    }
    setLabel(label);
  }

  public String getId()
  {
    return id;
  }

  public String getName()
  {
    return name;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public void setName(String s)
  {
    name = s;
  }

  public void setCommitted(String s)
  {
    committed = true;
  }

  public boolean getCommitted()
  {
    return committed;
  }

  public void setUrgent(String s)
  {
    urgent = true;
  }

  public boolean getUrgent()
  {
    return urgent;
  }

  public Label getLabel()
  {
    return label;
  }

  public void setLabel(Label label)
  {
    this.label = label;
  }

  public String getXname()
  {
    return xname;
  }

  public String getYname()
  {
    return yname;
  }

  public void setXname(String s)
  {
    xname = s;
  }

  public void setYname(String s)
  {
    yname = s;
  }

  public void setNameWithId()
  {
    if (name == null)
    {
      name = id;
    }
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
