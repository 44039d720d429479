/*
パラメータ情報を扱う．
 */
public class Parameter
{
	private ConstTable pl; //パラメータリスト（名前、型の対応表）
	private StringLex st; //字句解析器
	private String token; //トークン

	public Parameter(String p)
	{ //パースのみの対応状況
		parse(p);
	}

	void parse(String p)
	{
		pl = new ConstTable();
		st = new StringLex(p);
		// An empty string leaves an empty table and token unset.
		if (!st.hasMoreTokens())
			return;
		token = st.nextToken();
		paramList();
	}

	void paramList()
	{
		param();
		// Groups are separated by ';', and a trailing ';' ends the list.
		while (token != null && token.equals(";"))
		{ // 最初トークンに何もないとnullになるのでおｋ．
			token = st.nextToken();
			if (token == null)
				break;
			param();
		}
	}

	void param()
	{
		// A first token that matches no case adds nothing and does not advance token, so paramList
		// stops there unless that token is ';'.
		if (token.equals("int"))
		{
			token = st.nextToken();
			intParam();
		}
		else if (token.equals("urgent"))
		{
			// urgent skips itself and the next token, then registers the following names as chan.
			token = st.nextToken();
			token = st.nextToken();
			miscParam("chan");
		}
		else if (token.equals("chan"))
		{
			token = st.nextToken();
			miscParam("chan");
		}
		else if (token.equals("const"))
		{
			token = st.nextToken();
			miscParam("const");
		}
		else if (token.equals("clock"))
		{
			token = st.nextToken();
			miscParam("clock");
		}
	}

	void intParam()
	{ //intの処理
		// A bracketed int range is skipped token by token up to ']'; with int[0,3] a, b; chan c
		// the table gets a and b as int and c as chan.
		if (token.equals("["))
		{
			while (token.equals("]") == false)
			{
				token = st.nextToken();
			}
			token = st.nextToken();
		}
		pl.addPL(token, "int");
		token = st.nextToken();
		while (token != null && token.equals(","))
		{
			token = st.nextToken();
			pl.addPL(token, "int");
			token = st.nextToken();
		}
	}

	void miscParam(String type)
	{ //intではない型の処理
		pl.addPL(token, type);
		token = st.nextToken();
		while (token != null && token.equals(","))
		{
			token = st.nextToken();
			pl.addPL(token, type);
			token = st.nextToken();
		}
	}

	void listParam()
	{
		pl.listOccur();
		pl.listTypes();
	}

	public String toString()
	{
		String result = "--- Parameter:\n";
		result += pl.toStringType();
		result += pl.toStringOccur();
		return result;
	}

	public ConstTable getCT()
	{
		return pl;
	}
}
