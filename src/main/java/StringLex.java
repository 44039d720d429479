/**
 * Reads tokens from a string from left to right. The index i marks the read position, and
 * isId/isNum describe only the token most recently returned by nextToken.
 */
public class StringLex {

    private String stream;
    private int i,j,oldi;
    private boolean isId,isNum;

    /** Lesegerät für einen String.
     * @param stream Der String, der gelesen werdem soll.
     */
    StringLex(String stream){
        this.stream = stream;
        i=0;
        j=0;
        isId=false;
        isNum=false;
    }

    /** Liest den nächsten Token und überliest dabei die Kommentare, in diesem Fall
     *  ist es `//'.
     * @return Liefert <code>null</code>, wenn kein Token mehr winkt, sonst den
     *         nächsten Token zurück.
     */
    public String nextToken(){
        isId=false;
        isNum=false;
        // The end of the string is detected through StringIndexOutOfBoundsException. If the rest
        // holds only blanks, tabs, newlines or a '//' comment with no closing newline, the result
        // is null.
        try{
            // Leerzeichen, Tabs und \n überspringen und Kommentare lesen.
            while(stream.charAt(i)==' '||stream.charAt(i)=='\t'||stream.charAt(i)=='\n'||(stream.charAt(i)=='/' && i+1<stream.length() && stream.charAt(i+1)=='/')){
                while(stream.charAt(i)=='/' && i+1<stream.length() && stream.charAt(i+1)=='/'){
                    while(stream.charAt(i)!='\n'){
                        i++;
                    }
                    i++;
                }

                while(stream.charAt(i)==' '||stream.charAt(i)=='\t'||stream.charAt(i)=='\n'){
                    i++;
                }
            }
        }
        catch (StringIndexOutOfBoundsException e){
            return null;
        }
        // An identifier starts with a letter and goes on with letters, digits or '_'. If it runs
        // to the end of the string, the exception is swallowed and the whole identifier is
        // returned.
        if (Character.isLetter(stream.charAt(i))){
            j=i;
            try{
                while(Character.isLetterOrDigit(stream.charAt(i))
                      ||stream.charAt(i)=='_'){
                    i++;
                }
            }catch(StringIndexOutOfBoundsException e){}
            isId=true;
            return stream.substring(j,i);
        }
        else if(Character.isDigit(stream.charAt(i))){
            j=i;
            try{
                while(Character.isDigit(stream.charAt(i))){
                    i++;
                }
            }catch(StringIndexOutOfBoundsException e){}
            isNum=true;
            return stream.substring(j,i);
        }
        else{
            try{
                // These four characters may join with a following '=' to form "==", ">=", "<=" and
                // ":=".
                if(stream.charAt(i)=='='){
                    i++;
                    if(i<stream.length() && stream.charAt(i)=='='){
                        i++;
                        return stream.substring(i-2,i);
                    }
                    return stream.substring(i-1,i);
                }
                else if(stream.charAt(i)=='>'){
                    i++;
                    if(i<stream.length() && stream.charAt(i)=='='){
                        i++;
                        return stream.substring(i-2,i);
                    }
                    return stream.substring(i-1,i);
                }
                else if(stream.charAt(i)=='<'){
                    i++;
                    if(i<stream.length() && stream.charAt(i)=='='){
                        i++;
                        return stream.substring(i-2,i);
                    }
                    return stream.substring(i-1,i);
                }
                else if(stream.charAt(i)==':'){
                    i++;
                    if(i<stream.length() && stream.charAt(i)=='='){
                        i++;
                        return stream.substring(i-2,i);
                    }
                    return stream.substring(i-1,i);
                }
                else if(stream.charAt(i)=='&'){
                    // The XML escapes "&gt;" and "&lt;" are read as ">" and "<", optionally
                    // followed by '='. For example, "&lt;=" gives "<=" and moves i forward by 5.
                    // Any other '&' is returned alone.
                    i++;
                    if (stream.charAt(i)=='g'&&stream.charAt(i+1)=='t'&&stream.charAt(i+2)==';'){
                        i++;
                        i++;
                        i++;
                        if(i<stream.length() && stream.charAt(i)=='='){
                            i++;
                            return ">=";
                        }
                        return ">";
                    }else if(stream.charAt(i)=='l'&&stream.charAt(i+1)=='t'&&stream.charAt(i+2)==';'){
                        i++;
                        i++;
                        i++;
                        if(i<stream.length() && stream.charAt(i)=='='){
                            i++;
                            return "<=";
                        }
                        return "<";
                    }else
                        return stream.substring(i-1,i);
                }
            }catch(StringIndexOutOfBoundsException e){
                return null;
            }
            // Any other character is a token of exactly one character.
            i++;
            return stream.substring(i-1,i);
        }
    }

    /** Ueberprueft, ob der String noch Token enthaelt.
     * @return <code>true</code>, wenn noch Token im String winken.
     *         Sonst <code>false</code>.
     */
    public boolean hasMoreTokens(){
        // Peeks by calling nextToken and then restoring i. The flags are still overwritten, so
        // read isId/isNum before calling this.
        this.oldi=i;
        if(nextToken()==null){
            return false;
        }
        else{
            i=oldi;
            return true;
        }
    }

    /** Fragt ob das zurueckgegebene Lexem eine Bezeichner ist.
     * @return <code>true</code>, wenn der nextToken-String ein Bezeichner war.
     */
    public boolean isId(){
        return isId;
    }

    /** Fragt ob das zurueckgegebene Lexem eine Nummer ist.
     * @return <code>true</code>, wenn der nextToken-String eine Nummer war.
     */
    public boolean isNum(){
        return isNum;
    }

    /** Gibt den String zurueck, den wir in unserem Konstruktor uebergeben bekommen haben
     *  und den wir genutzten haben, ohne schon gelesene Tokens.
     * @return Liefert <code>String</code> zurueck. Das kann auch ein Leerstring sein, wenn wir
     *         schon am String-Ende waren.
     */
    public String restOfString(){
        // Starts at the current position, so it may begin with blanks or a comment that have not
        // been skipped yet.
        return stream.substring(i, stream.length());
    }
}
