/**
 * Bundles a named instance with its template and constant tables: gt from the system declaration,
 * lt from the template declaration, and pt for template parameters. Calls must come in the order
 * setCt, then mergeGL (which builds ggt from lt and then gt), then optionally setPt and mergeGLP,
 * because mergeGLP adds into an existing ggt. listContents needs template and ggt to be set.
 */
public class Instance{
  String name;
  Template template;
  ConstTable gt;
  ConstTable lt;
  ConstTable pt;
  ConstTable ggt;
  
  Instance(String name){
      this.name = name;
      this.template = null;
      this.gt = null;
      this.lt = null;
      this.pt = null;
      this.ggt = null;
  }

  public void setTemplate(Template tempRef) {
    template = tempRef;
  }

  public void setCt(ConstTable gt, ConstTable lt) {
    this.gt = gt;
    this.lt = lt;
  }

  public void setPt(Instantiation inst , ConstTable pt, ConstTable gt) {
      this.pt = pt ;
      this.pt.bind(inst, gt);
  }

    public void mergeGL() {
	this.ggt = new ConstTable();
	this.ggt.merge(lt);
	this.ggt.merge(gt);
    }

    public void mergeGLP() {
	this.ggt.merge(pt);
    }

    ConstTable getGGT() {
	return this.ggt;
    }
    
    void listContents() {
	System.out.println("name:" + this.name);
	System.out.println("template:" + this.template.getName());
	System.out.println("type:");
	this.ggt.listTypes();
	System.out.println("constants:");
	this.ggt.listConstants();
	System.out.println("substitutions:");	
	this.ggt.listSubst();
	System.out.println("-------------------");
    }
    
    public String getName(){
	return name;
    }
    
    public Template getTemplate(){
	return this.template;
    } 
}
