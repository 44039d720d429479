/*
 * Reads one instantiation, id := template(params), from a lexer shared with the caller, which has
 * already taken the id token. The constructor leaves the first unread token in token, and
 * Nta.ParseInstantiation checks it through getToken for a ';' that starts the next entry.
 */
import java.util.ArrayList;

public class Instantiation
// リストの形で持つ． _ListOfInstantiation ->instantiation ( ";" instantiation ) *
// instantiation -> Variables ":=" Variables "(" Parameters ")"
{
	String sysid;
	String tempid;
	String token;
	String[] paramList;

	Instantiation(String sysid, StringLex st)
	{
		this.sysid = sysid;
		token = st.nextToken();
		token = st.nextToken();
		tempid = token;
		token = st.nextToken();
		if (token.equals("(") == false)
		{
			// Without '(' the list stays null, and token already holds the lookahead.
			this.paramList = null;
			return;
		}
		ArrayList paramSet = new ArrayList();
		token = st.nextToken();
		while ((token.equals(")") == false))
		{
			// Tokens of one parameter are joined with no separator, so the tokens a, [, 1, ]
			// become "a[1]".
			String param = "";
			while ((token.equals(",") == false) && (token.equals(")") == false))
			{
				param += token;
				token = st.nextToken();
			}
			paramSet.add(param);
			if (token.equals(","))
				token = st.nextToken();
		}
		token = st.nextToken();
		paramList = new String[paramSet.size()];
		paramList = (String[]) paramSet.toArray(paramList);
	}

	String getToken()
	{
		if (token != null)
			return token;
		return null;
	}

	public String getSysId()
	{
		return sysid;
	}

	public String getTempId()
	{
		return tempid;
	}

	public String[] getParamList()
	{
		return paramList;
	}

	public String toString()
	{
		String result = "";
		result += "\n" + getSysId() + ":=" + getTempId() + "(";
		for (int i = 0; paramList != null && i < paramList.length; i++)
			result += paramList[i] + ",";
		result += ")\n";
		return result;
	}
}
