/*
 * Holds one parsed network: the global declaration, the instantiation and system texts, and the
 * templates, filled in through its setters and addTemplate by the Digester run in Project.
 * setDeclaration, setInstantiation and setSystem each parse their text at once, into a
 * Declaration, a list of Instantiation objects and a list of process names; toString expects the
 * last two lists to exist. Templates and instantiations are found by a linear search that returns
 * the first match.
 */
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
 declaration
 ここでグローバル宣言する．
 nta
 */

//nta:declaration(globalDecl),declTail, 
public class Nta
{
	private String declaration = null;
	private String instantiation = null;
	private String system = null;
	/**
	 * Stays null until addTemplate or setTemplates runs, and getTemplate iterates it, so a lookup
	 * needs one of them first.
	 */
	private List templates = null;
	ArrayList sysSet;
	ArrayList instSet;
	Declaration globDeclaration;

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("\n ------ The details of the project is as follows:");
		if (globDeclaration != null)
			sb.append("\n The General Declaration of the Nta:\n" + globDeclaration);
		Iterator iit = instSet.iterator();
		sb.append("\n The instantiation:\n");
		while (iit.hasNext())
		{
			sb.append(((Instantiation) iit.next()).toString());
		}
		iit = sysSet.iterator();
		sb.append("\n The system:\n");
		while (iit.hasNext())
		{
			sb.append(iit.next().toString() + ", ");
		}
		sb.append("\n -- List of templates:\n");
		if (templates != null)
		{
			iit = templates.iterator();
			while(iit.hasNext()){
				sb.append(iit.next().toString());
			}
		}
		if (templates == null)
		{
			sb.append("\n There is no template added");
		}
		return sb.toString();
	}

	public void addTemplate(Template t)
	{
		if (templates == null)
		{
			templates = new ArrayList();
		}
		templates.add(t);
	}

	public void setDeclaration(String s)
	{
		declaration = s;
		globDeclaration = new Declaration(declaration);
	}

	public void setInstantiation(String s)
	{
		instantiation = s;
		ParseInstantiation(); // ここで一緒にパース場合できたら1日の長があったのに・・・
		// スキームをどう読み取るか．まだわからない．
	}

	public void setSystem(String s)
	{ // 構文や変数の確認は未だにしていない．
		system = s;
		ParseSystem();
		// 参照表を作る．
	}

	public List getTemplates()
	{
		return templates;
	}

	public void setTemplates(List arr)
	{
		templates = arr;
	}

	public Template getTemplate(String s)
	{
		Iterator it = templates.iterator();
		while (it.hasNext())
		{
			Template t = (Template) it.next();
			if (t.getName().equals(s))
				return t;
		}
		return null;
	}

	public ArrayList getSystem()
	{
		return sysSet;
	}

	public ArrayList getInstantiation()
	{
		return instSet;
	}

	public Instantiation getInstantiation(String s)
	{
		Iterator it = instSet.iterator();
		while (it.hasNext())
		{
			Instantiation is = (Instantiation) it.next();
			if (is.getSysId().equals(s))
				return is;
		}
		return null;
	}

	public Declaration getDeclaration()
	{
		return globDeclaration;
	}

	private void ParseSystem()
	{
		// The first token is read and dropped, then names separated by ',' are collected; the
		// tokens system, P1, ',', P2, ';' give [P1, P2], stopping at the ';'.
		sysSet = new ArrayList();
		StringLex st = new StringLex(system);
		String token;
		if (st.hasMoreTokens())
			token = st.nextToken();
		else
			token = null;
		token = st.nextToken();
		if (token == null)
			return;
		sysSet.add(token);
		token = st.nextToken();
		while (token != null && token.equals(","))
		{
			token = st.nextToken();
			sysSet.add(token);
			token = st.nextToken();
		}
	}

	private void ParseInstantiation()
	{
		StringLex st = new StringLex(instantiation);
		Instantiation is;
		String token;
		if (st.hasMoreTokens())
			token = st.nextToken();
		else
		{
			// Empty text yields an empty list rather than null, so callers can iterate it.
			instSet = new ArrayList();
			return;
		}
		// Each Instantiation consumes its own tokens from the shared lexer and reports the token
		// after it; a ';' means another entry follows, and a ';' at the end of the text ends the
		// loop.
		instSet = new ArrayList();
		is = new Instantiation(token, st);
		instSet.add(is);
		token = is.getToken();
		while (token != null && token.equals(";"))
		{
			token = st.nextToken();
			if (token == null)
				break;
			is = new Instantiation(token, st);
			instSet.add(is);
			token = is.getToken();
		}
		return;
	}

	void listSystem()
	{
		Iterator it = sysSet.iterator();
		while (it.hasNext())
		{
			System.out.println(it.next());
		}
	}

	void listInstantiation()
	{
		Iterator it = instSet.iterator();
		while (it.hasNext())
		{
			Instantiation inst = (Instantiation) it.next();
			System.out.println(inst.toString());
		}
	}

	void listDeclaration()
	{
		globDeclaration.listConstants();
		globDeclaration.listTypes();
	}
}
