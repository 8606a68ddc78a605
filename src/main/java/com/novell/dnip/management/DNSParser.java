/*
 * Reads a DNS zone file and returns one resource record per call to getResourceRecord, as a Vector
 * whose element 0 is the Integer type code and whose other elements are the data words; the
 * getters then give that record's owner name, TTL, class, comments and raw text. A StreamTokenizer
 * walks the tokens, while a second reader over the same file keeps the raw text of the current
 * line, which is used to find an owner name in column 0 and to reparse directives. $ORIGIN, $TTL,
 * $INCLUDE and $GENERATE are handled inline: an included file's tokenizer and line reader replace
 * the current pair until its end, with the outer pair saved on a stack, and a $GENERATE range is
 * expanded one record per call through GenerateLabel templates. getRRCount separately scans a file
 * line by line to count its records.
 */
package com.novell.dnip.management;

import com.novell.dnip.dbaccess.ResourceRecord;
import com.novell.dnip.util.DebugMsg;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StreamTokenizer;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * DNSParser parses domain records from a Domain Name Service (DNS) zone file format.
 */
public class DNSParser
{
    /**
     * DNSClass IN value.
     */
    public static final String INTERNET_CLASS_STR = "IN";
    /**
     * DNSClass CS value.
     */
    public static final String CSNET_CLASS_STR = "CS";
    /**
     * DNSClass CH value.
     */
    public static final String CHAO_CLASS_STR = "CH";
    /**
     * DNSClass HS value.
     */
    public static final String HESIOD_CLASS_STR = "HS";


    /**
     * Error value for an invalid $TTL directive.
     */
    public final static int TTL_ERROR = -1;
    /**
     * getRRCount return value for an invalid $GENERATE directive.
     */
    public final static int GENERATE_ERROR = -2;
    /**
     * Zone file given to the constructor; the no-argument getRRCount rescans this file.
     */
    private String fileName = null;

    /**
     * Tokenizer that getResourceRecord reads; an $INCLUDE replaces it with the included file's
     * tokenizer until that file reaches EOF.
     */
    private StreamTokenizer st = null;
    /**
     * Tokenizers and line readers of enclosing files. At EOF the top ones resume, and an empty
     * stack means the end of all input.
     */
    private Stack stack = new Stack();

    /**
     * Both readers open the same file: reader feeds the tokenizer, and columnReader is advanced
     * one line at each end of line the tokenizer reports, so line holds the raw text of the line
     * being tokenized.
     */
    private BufferedReader reader, columnReader;
    /**
     * Counts the ends of line consumed by getResourceRecord; getRRCount overwrites it with the
     * number of a line holding an invalid $TTL or $GENERATE.
     */
    private long lineNumber = 0;
    private StringBuffer currentLine = null;
    /**
     * TTL of the current record, reset to -1 at the start of each getResourceRecord call; -1 means
     * the record gave no TTL of its own.
     */
    private int TTL = 0;
    /**
     * Value of the last valid $TTL directive, or -1 while none has been seen; getTTL falls back to
     * it.
     */
    private int defaultTTL = -1;
    /**
     * Class code from getAddrClass (1 to 4); it carries over to later records until another class
     * word appears.
     */
    private int DNSClass;
    private int nSOA = 0;
    /**
     * Static, so every DNSParser shares them; the nested parser built for $INCLUDE therefore sees
     * the same origin and domain, while constructing a top-level parser resets them.
     */
    private static String
    origin,
            domain,
            comments,
            line;
    /**
     * Maps upper-case type mnemonics to the numeric codes placed at element 0 of each record and
     * stored in RRtype.
     */
    private static Hashtable
    DNSRRType = new Hashtable(11);
    /**
     * Expansion state of the active $GENERATE: start, stop and step come from getGenerateCount,
     * and count is the next value to emit. getRRCount also calls getGenerateCount and
     * parseGenerate, so running it during an expansion replaces start, stop, step, RRtype and both
     * labels.
     */
    int start, stop, step, count;
    Integer RRtype;
    /**
     * True while getRRFromGenerate may still have values to emit; it is checked first on every
     * getResourceRecord call.
     */
    boolean insideGenerate;
    /**
     * Templates for the owner name and the data of generated records, built by parseGenerate.
     */
    GenerateLabel lhsLabel, rhsLabel;

    static
    {
        DNSRRType.put("A", new Integer(1));
        DNSRRType.put("NS", new Integer(2));
        DNSRRType.put("MD", new Integer(3));
        DNSRRType.put("MF", new Integer(4));
        DNSRRType.put("CNAME", new Integer(5));
        DNSRRType.put("SOA", new Integer(6));
        DNSRRType.put("MB", new Integer(7));
        DNSRRType.put("MG", new Integer(8));
        DNSRRType.put("MR", new Integer(9));
        DNSRRType.put("NULL", new Integer(10));
        DNSRRType.put("WKS", new Integer(11));
        DNSRRType.put("PTR", new Integer(12));
        DNSRRType.put("HINFO", new Integer(13));
        DNSRRType.put("MINFO", new Integer(14));
        DNSRRType.put("MX", new Integer(15));
        DNSRRType.put("TXT", new Integer(16));
        DNSRRType.put("RP", new Integer(17));
        DNSRRType.put("AFSDB", new Integer(18));
        DNSRRType.put("X25", new Integer(19));
        DNSRRType.put("ISDN", new Integer(20));
        DNSRRType.put("RT", new Integer(21));
        DNSRRType.put("NSAP", new Integer(22));
        DNSRRType.put("NSAPPTR", new Integer(23));
        DNSRRType.put("SIG", new Integer(24));
        DNSRRType.put("KEY", new Integer(25));
        DNSRRType.put("PX", new Integer(26));
        DNSRRType.put("GPOS", new Integer(27));
        DNSRRType.put("AAAA", new Integer(28));
        DNSRRType.put("LOC", new Integer(29));
        DNSRRType.put("NXT", new Integer(30));
        DNSRRType.put("EID", new Integer(31));
        DNSRRType.put("NIMLOC", new Integer(32));
        DNSRRType.put("SRV", new Integer(33));
        DNSRRType.put("ATMA", new Integer(34));
        DNSRRType.put("NAPTR", new Integer(35));
        // DNAME and A6 are entered out of numeric order; lookups are by name only, so the order
        // does not matter.
        DNSRRType.put("DNAME", new Integer(39));
        DNSRRType.put("A6", new Integer(38));
    }

    /**
     * Constructor to create a DNSParser object.
     *
     * @param filename The name of the DNS zone file to parse.
     * @throws FileNotFoundException If the specified DNS zone file is not to found.
     */
    public DNSParser(String filename)
    throws FileNotFoundException
    {
        this(filename, false);
    }

    /**
     * With invokedFromInclude true the shared origin, domain and comments of the including file
     * are kept, so relative names in the included file are qualified against them.
     */
    private DNSParser(String filename, boolean invokedFromInclude)
    throws FileNotFoundException
    {
        fileName = filename;
        line = null;
        lineNumber = 0;
        TTL = 0;
        insideGenerate = false;
        if (!invokedFromInclude)
        {
            origin = null;
            domain = null;
            comments = null;
            line = null;
            DNSClass = 1; // IN
        }

        try
        {
            // The file is opened twice so that raw line text can be read independently of the
            // tokenizer's position.
            reader = new BufferedReader(new FileReader(filename));
            columnReader = new BufferedReader(new FileReader(filename));
        }
        catch (FileNotFoundException fnfe)
        {
            throw fnfe;
        }
        st = new StreamTokenizer(reader);
        // resetSyntax drops the default number parsing and comment handling, so every character
        // from '!' up except the double quote, including ';', '(' and ')', belongs to words; those
        // characters are recognized only where the code checks a word's text. Control characters
        // and space separate tokens, a newline comes back as TT_EOL, and double quotes delimit
        // quoted strings, which arrive without their quotes.
        st.resetSyntax();
        st.wordChars('!', (char) 255);
        st.whitespaceChars((char) 0, ' ');
        st.eolIsSignificant(true);
        st.quoteChar('"');
    }


    /**
     * Closes the file handle associated with the zone file after
     * the zone file is parsed.
     */
    public void setCloseFileHandle()
    {
        // Errors while closing are only logged, so the caller gets no exception.
        try
        {
            columnReader.close();
            reader.close();
        }
        catch (IOException error_print)
        {
            DebugMsg.println(error_print);
        }
    }

    /**
     * Returns the number of SOA records parsed so far.
     *
     * @return The number of SOA records parsed so far.
     */
    public int getSOACount()
    {
        return nSOA;
    }

    /**
     * Returns the parsed RR record.
     *
     * @return The parsed Resource Record.
     * @throws IOException         If there is an IO exception while parsing the input stream.
     * @throws EOFException        When EOF is reached.
     * @throws Exception           When the resource record or a directive is malformed.
     */
    public Vector getResourceRecord()
    throws IOException, EOFException, Exception
    {
        // A pending $GENERATE returns one generated record per call; once the range is used up the
        // flag is cleared and normal parsing resumes on the current tokenizer.
        if (insideGenerate)
        {
            Vector vRR = getRRFromGenerate();
            if (!vRR.isEmpty())
            {
                return vRR;
            }
            insideGenerate = false;
        }

        Vector vRR = new Vector();
        // Stays -1 until a type word is read; every later word and quoted string becomes record
        // data.
        int
        type = -1;// -1 is invalid
        int
        token;

        // Collects the raw text of every line the record spans, for getCurrentLine.
        currentLine = new StringBuffer();
        if (this.st == null)
        {
            return vRR;
        }
        boolean
        startParentheses = false,
                gotStartOfRR = false;
        // Per-record TTL and comments are reset here, while domain, origin and DNSClass carry over
        // from earlier records.
        TTL = -1;
        comments = "";
        // line is null only before the first call after construction; otherwise it already holds
        // the line the tokenizer is positioned on.
        if (line == null)
        {
            line = columnReader.readLine();
        }
        currentLine.append(line);
        while (true)
        {
            token = this.st.nextToken();
            switch (token)
            {
                case StreamTokenizer.TT_EOL:
                {
                    DebugMsg.println("Got EOL");
                    // An $ORIGIN whose directive loop stopped at the name reaches its end of line
                    // here; clearing currentLine keeps the directive text out of the next record's
                    // line.
                    if (line.startsWith("$ORIGIN"))
                    {
                        currentLine = new StringBuffer();
                    }
                    // The next raw line is read before any return, which keeps line in step with
                    // the tokenizer for the next call.
                    line = columnReader.readLine();
                    ++lineNumber;
                    // A record ends at the first end of line outside parentheses after it has
                    // started; blank lines and lines holding only an owner name continue the loop.
                    if (!startParentheses && gotStartOfRR)
                    {
                        return vRR;
                    }
                    currentLine.append(line);
                    break;
                }
                case StreamTokenizer.TT_NUMBER:
                {
                    DebugMsg.println("token is a number (" + (long) this.st.nval + ")");
                    break;
                }
                case StreamTokenizer.TT_WORD:
                {
                    String s = this.st.sval;
                    // The tokenizer treats ';' as a word character, so a comment arrives as a word
                    // that begins with it.
                    if (s.startsWith(";"))
                    {
                        DebugMsg.println("Got comment character");
                        // Comment text is kept only outside parentheses; the first word loses its
                        // leading ';', and each word is followed by a space.
                        if (!startParentheses && s.length() > 1)
                        {
                            comments += s.substring(1, s.length());
                            comments += " ";
                        }
                        while (token != StreamTokenizer.TT_EOL && token != StreamTokenizer.TT_EOF)
                        {
                            token = this.st.nextToken();
                            if (token == StreamTokenizer.TT_WORD && !startParentheses)
                            {
                                s = this.st.sval;
                                comments += s + " ";
                            }
                        }
                        // This loop consumed the end of line itself, so the raw line is advanced
                        // here just as in the TT_EOL case.
                        if (token == StreamTokenizer.TT_EOL)
                        {
                            DebugMsg.println("Got EOL");
                            ++lineNumber;
                            line = columnReader.readLine();
                            currentLine.append(line);
                        }
                        // A record whose line ends in a comment must be returned here, because its
                        // end of line has already been consumed.
                        if (!startParentheses && vRR.size() > 0)
                        {
                            return vRR;
                        }
                    }
                    else
                    {
                        DebugMsg.println("token is a word \"" + s + "\"");
                        // Directives, owner names and TTLs are recognized only before the record
                        // has started; after that, words go straight to the class and type checks.
                        if (!gotStartOfRR)
                        {
                            if (s.equalsIgnoreCase("$TTL"))
                            {
                                // The directive is reparsed from the raw line rather than from
                                // tokens; an invalid value leaves defaultTTL at -1 and throws.
                                defaultTTL = parseTTLDirective(line);

                                if (defaultTTL == DNSParser.TTL_ERROR)
                					{
										throw new Exception();
                					}
                                //else read the rest of the line or an EOF
                                while (token != StreamTokenizer.TT_EOL && token != StreamTokenizer.TT_EOF)
                                {
                                    token = this.st.nextToken();
                                }
                                if (token == StreamTokenizer.TT_EOL)
                                {
                                    ++lineNumber;
                                    line = columnReader.readLine();
                                    // currentLine restarts with the following line so the
                                    // directive's text is not part of the next record.
                                    currentLine = new StringBuffer(line);
                                }
                                break;
                            }
                            else if (s.equalsIgnoreCase("$GENERATE"))
                            {
                                // The raw line is split on whitespace and must hold at least the
                                // directive, range, owner template, type and data template.
                                StringTokenizer stToken = new StringTokenizer(line);
                                int numOfTokens = stToken.countTokens();
                                if (numOfTokens < 5)
                                {
                                    throw new Exception();
                                }

                                stToken.nextToken(); /* "$GENERATE" */
                                // getGenerateCount consumes the range token and sets start, stop
                                // and step; parseGenerate consumes the next three tokens and
                                // builds the label templates. Either failure throws.
                                if (getGenerateCount(stToken) == -1)
                                {
                                	throw new Exception();
                                }
                                if (!parseGenerate(stToken))
                                {
									throw new Exception();
                                }
                                // Expansion starts at start; this call returns the first generated
                                // record and later calls return the rest.
                                insideGenerate = true;
                                count = start;

                                //read the rest of the line or an EOF
                                while (token != StreamTokenizer.TT_EOL && token != StreamTokenizer.TT_EOF)
                                {
                                    token = this.st.nextToken();
                                }
                                if (token == StreamTokenizer.TT_EOL)
                                {
                                    ++lineNumber;
                                    line = columnReader.readLine();
                                    currentLine = new StringBuffer(line);
                                }
                                vRR = getRRFromGenerate();
                                return vRR;
                            }
                            else if (s.equalsIgnoreCase("$ORIGIN"))
                            {
                                // Only the first word after $ORIGIN is used; it is checked with
                                // ownerName false, so even a leading '*' is rejected, and its
                                // trailing dot is dropped. The new origin also becomes the current
                                // owner name.
                                while (token != StreamTokenizer.TT_EOL && token != StreamTokenizer.TT_EOF)
                                {
                                    token = this.st.nextToken();
                                    if (token == StreamTokenizer.TT_WORD)
                                    {
                                        s = this.st.sval;
                                        if (checkForSpecialCharacters(s, false))
                                        {
                                            throw new Exception();
                                        }
                                        origin = nameWithoutTrailingDot(s);
                                        domain = origin;
                                        DebugMsg.println("ORIGIN is \"" + origin + "\"");
                                        break;
                                    }
                                }
                                // When the loop stopped at the name, the end of line is still
                                // pending and is handled later by the TT_EOL case.
                                if (token == StreamTokenizer.TT_EOL)
                                {
                                    DebugMsg.println("Got EOL");
                                    ++lineNumber;
                                    line = columnReader.readLine();
                                    currentLine = new StringBuffer(line);
                                }
                                break;
                            }
                            else if (s.equalsIgnoreCase("$INCLUDE"))
                            {
                                // The first word after $INCLUDE is taken as the file name; any
                                // further words on the line are ignored.
                                s = "";
                                while (token != StreamTokenizer.TT_EOL && token != StreamTokenizer.TT_EOF)
                                {
                                    token = this.st.nextToken();
                                    if (token == StreamTokenizer.TT_WORD && s.equals(""))
                                    {
                                        s = this.st.sval;
                                    }
                                }
                                if (s != null && !s.equals(""))
                                {
                                    DNSParser dnsp;
                                    try
                                    {
                                        // Only the nested parser's tokenizer and line reader are
                                        // taken over; the current pair is pushed tokenizer first,
                                        // so the EOF case pops the reader first. A missing file is
                                        // only logged and parsing continues in the current file.
                                        dnsp = new DNSParser(s, true);
                                        stack.push(this.st);
                                        stack.push(this.columnReader);
                                        this.st = dnsp.st;
                                        this.columnReader = dnsp.columnReader;
                                    }
                                    catch (FileNotFoundException fnfe)
                                    {
                                        DebugMsg.println("File (" + s + ") not found exception" + fnfe);
                                    }
                                }
                                // Here columnReader already belongs to the included file, so this
                                // read gives its first line, matching the new tokenizer, while the
                                // saved outer reader is already past the $INCLUDE line.
                                if (token == StreamTokenizer.TT_EOL)
                                {
                                    ++lineNumber;
                                    line = columnReader.readLine();
                                    currentLine = new StringBuffer(line);
                                }
                                break;
                            }
                            else
                            {
                                // A word is the owner name when it sits in column 0: the raw line
                                // starts with it and the line's first whitespace-separated token
                                // has the same length. The length check stops a word such as w
                                // from matching a line that begins with www, and a line starting
                                // with a space never yields an owner name.
                                String lineToken = "";
                                StringTokenizer st = new StringTokenizer(line);
                                if (st.hasMoreTokens())
                                {
                                    lineToken = st.nextToken();
                                }
                                if (line.startsWith(s) && s.length() == lineToken.length())
                                {
                                    // An owner name seen while origin is still null becomes the
                                    // origin for later relative names.
                                    domain = makename(s, origin);
                                    if (null == origin)
                                    {
                                        origin = domain;
                                    }
                                    break;
                                }
                                else
                                {
                                    // A record without its own owner name inherits the previous
                                    // one, or the origin if there is none yet.
                                    if (domain == null)
                                    {
                                        domain = origin;
                                    }

                                    try
                                    {
                                        // Each word is tried as a TTL first; parseTimeFormat
                                        // returns -1 for words such as IN or A, which the range
                                        // check turns into the exception below, so the word falls
                                        // through to the class and type checks with TTL left at
                                        // -1. Both 3600 and 1h set TTL to 3600 and start the
                                        // record.
                                        TTL = parseTimeFormat(s);
                                        if (TTL < 0 || TTL > 2147483647L)
                                        {
                                            throw new NumberFormatException();
                                        }
                                        gotStartOfRR = true;
                                        break;
                                    }
                                    catch (NumberFormatException e)
                                    {
                                        //The token is not a TTL; it is checked as class or RR type below.
                                    }
                                }
                            }
                        }
                        int addrClass = getAddrClass(s);
                        if(-1!= addrClass){
                            DNSClass = addrClass;
                            gotStartOfRR = true;
                        }
                        else
                        {
                            if (type != -1)
                            {
                                // Parentheses count only as separate words; while one is open,
                                // ends of line and comments do not end the record.
                                if (s.equals("("))
                                {
                                    startParentheses = true;
                                }
                                else if (s.equals(")"))
                                {
                                    startParentheses = false;
                                }
                                else
                                {
                                    // record types whose data hold domain names
                                    switch (type)
                                    {
                                        case ResourceRecord.RR_NS:
                                        case ResourceRecord.RR_CNAME:
                                        case ResourceRecord.RR_MB:
                                        case ResourceRecord.RR_MG:
                                        case ResourceRecord.RR_MR:
                                        case ResourceRecord.RR_PTR:
                                        case ResourceRecord.RR_MINFO:
                                        case ResourceRecord.RR_MX:
                                        case ResourceRecord.RR_RP:
                                        case ResourceRecord.RR_RT:
                                        case ResourceRecord.RR_AFSDB:
                                        case ResourceRecord.RR_SRV:
                                        case ResourceRecord.RR_PX:
                                            // For these types a data word that is not all digits
                                            // and has no trailing dot is qualified with the
                                            // origin: in "MX 10 mail" under origin example.com, 10
                                            // stays as is and mail becomes mail.example.com. Words
                                            // ending in a dot are kept here with the dot.
                                            if (!s.matches("[0-9]+") && !s.endsWith("."))
                                            {
                                                s = makename(s, origin);
                                                if (null == origin)
                                                {
                                                    origin = s;
                                                }
                                            }
                                            break;
                                    }
                                    vRR.addElement(s);
                                }
                            }
                            else
                            {
                                // Type words match in any case; element 0 of the record always
                                // holds the type code, because data is added only after a type is
                                // known.
                                Integer newType = (Integer) DNSRRType.get(s.toUpperCase());
                                if (newType != null)
                                {
                                    type = newType.intValue();
                                    if (type == ResourceRecord.RR_SOA)
                                    {
                                        ++nSOA;
                                    }
                                    gotStartOfRR = true;
                                    DebugMsg.println("RR type = " + type);
                                    vRR.insertElementAt(newType, 0);
                                }
                                else
                                {
                                    // An unknown word before any type skips the rest of the line
                                    // and advances the raw line and line number, so the next call
                                    // resumes on the following line, then throws.
                                    while (token != StreamTokenizer.TT_EOL && token != StreamTokenizer.TT_EOF)
                                    {
                                        token = this.st.nextToken();
                                    }
                                    line = columnReader.readLine();
                                    ++lineNumber;
                                    throw new Exception();
                                }
                            }
                        }
                    }
                    break;
                }
                case '"':
                {
                    DebugMsg.println("Quoted string: " + this.st.sval);
                    // Quoted text becomes a single data element, but only once the type is known.
                    if (type != -1)
                    {
                        vRR.addElement(this.st.sval);
                    }
                    break;
                }
                case StreamTokenizer.TT_EOF:
                {
                    // A record cut off by end of input is still returned; the next call sees EOF
                    // again and then ends the input or leaves the included file.
                    if (vRR.size() > 0)
                    {
                        return vRR;
                    }
                    // EOFException is how the end of all input is signalled to the caller.
                    if (stack.empty())
                    {
                        columnReader.close();
                        throw new EOFException();
                    }
                    else
                    {
                        // Leaving an included file restores the outer tokenizer and reader and
                        // reads the next outer line.
                        columnReader.close();
                        columnReader = (BufferedReader) stack.pop();
                        this.st = (StreamTokenizer) stack.pop();
                        line = columnReader.readLine();
                        currentLine = new StringBuffer(line);
                    }
                    break;
                }
            }
        }
    }

	/**
	 * Maps a class word, in any case, to 1 for IN, 2 for CS, 3 for CH and 4 for HS, or -1 for
	 * anything else; -1 lets the caller try the word as a type.
	 */
	int getAddrClass(String rrClassString){
		int addrClass = -1;
        if (rrClassString.equalsIgnoreCase(this.INTERNET_CLASS_STR))
        {
            addrClass = 1;
        }
        else if (rrClassString.equalsIgnoreCase(this.CSNET_CLASS_STR))
        {
            addrClass = 2;
        }
        else if (rrClassString.equalsIgnoreCase(this.CHAO_CLASS_STR))
        {
            addrClass = 3;
        }
        else if (rrClassString.equalsIgnoreCase(this.HESIOD_CLASS_STR))
        {
            addrClass = 4;
        }
		return addrClass;
	}

    /**
     * Counts the resource records in the zone file.
     *
     * @return The number of resource records, or 0 if the file was not found.
     */
    public long getRRCount()
    {
        // A missing file yields 0; the -1 and -2 error codes of the other overload are passed
        // through unchanged.
        long nLines = 0;
        try
        {
            nLines = getRRCount(fileName);
        }
        catch (FileNotFoundException fnfe)
        {
        }
        return nLines;
    }

    /**
     * Counts the resource records in a zone file.
     *
     * @param filename The name of the file whose resource records are being counted.
     * @return The number of resource records, -1 for an invalid $TTL directive
     *         or -2 for an invalid $GENERATE directive.
     * @throws FileNotFoundException if the filename was not found.
     */
    public long getRRCount(String filename)
    throws FileNotFoundException
    {
        if (filename == null)
        {
            return 0;
        }
        // lineno counts the lines to exclude: blank, directive and comment lines, and continuation
        // lines inside parentheses. The result is the lines read, minus the excluded lines, plus
        // the records each $GENERATE produces.
        long nRRRecords = 0, lineno = 0;
        boolean startParen = false;
        FileReader fname;
        LineNumberReader lnr;
        try
        {
            fname = new FileReader(filename);
        }
        catch (FileNotFoundException fnfe)
        {
            throw fnfe;
        }
        lnr = new LineNumberReader(fname);
        String s, upperString;
        while (true)
        {
            try
            {
                s = lnr.readLine();
            }
            catch (IOException ioe)
            {
                break;
            }
            if (s == null)
            {
                break;
            }
            upperString = s.trim().toUpperCase();

            if (upperString.startsWith("$INCLUDE"))
            {
                upperString.substring("$INCLUDE".length()).trim();
            }
            // An invalid $TTL or $GENERATE stops the scan; lineNumber is set to the failing line
            // so getLineNumber can report it.
            if (upperString.startsWith("$TTL") && parseTTLDirective(s) == -1)
            {
                lineNumber = lnr.getLineNumber();
                closeReader(lnr);
                return -1;
            }
            if (upperString.startsWith("$GENERATE"))
            {
                int n;
                StringTokenizer stk = new StringTokenizer(upperString);
                stk.nextToken(); /* "$GENERATE" */
                // The line is upper-cased first, so its type matches parseGenerate's list in any
                // case. For example, "$GENERATE 1-10/2 host$ A 10.0.0.$" adds 5, and the directive
                // line itself is then excluded as a $ line.
                if ((n = getGenerateCount(stk)) == -1 || !parseGenerate(stk))
                {
                    lineNumber = lnr.getLineNumber();
                    closeReader(lnr);
                    return -2;
                }
                nRRRecords += n;
            }
            if (upperString.equals("")
                    || upperString.startsWith("$")
                    || upperString.startsWith(";"))
            {
                lineno++;
            }
            else
            {
                // A line whose first ')' does not come after its '(' opens a multi-line record;
                // that line is counted, and the lines that follow, up to and including the one
                // holding ')', are excluded as long as they contain no '('.
                int start = upperString.indexOf("(");
                if (start != -1)
                {
                    int end = upperString.indexOf(")");
                    if (end < start)
                    {
                        startParen = true;
                    }
                }
                else
                {
                    if (startParen)
                    {
                        lineno++;
                    }
                    if (upperString.indexOf(")") != -1)
                    {
                        startParen = false;
                    }
                }
            }
        }
        // For a file holding a $TTL line, an SOA line ending in '(', one continuation line, a line
        // closing with ')' and one A record, 5 lines are read and 3 excluded, giving 2.
        nRRRecords += lnr.getLineNumber() - lineno;
        closeReader(lnr);
        return nRRRecords;
    }

    /**
     * Closes the scan reader, only logging a failure.
     */
    private void closeReader(LineNumberReader r)
    {
        try
        {
            r.close();
        }
        catch (IOException ioe)
        {
            DebugMsg.println(ioe);
        }
    }

    /**
     * Returns the full domain name without the trailing dot.
     *
     * @param name   The DNS domain name to complete
     * @param origin The current origin for the data.
     * @return The full domain name.
     */
    String makename(String name, String origin)
    {
        String domName = name;
        if (name.equals("."))
        {
            domName = name;
        }
        else if (name.equals("@"))
        {
            if (null == origin)
            {
                domName = "";
            }
            else
            {
                domName = origin;
            }
        }
            //a name ending with "." is already complete; only the trailing dot is removed
        else if (name.endsWith("."))
        {
            domName = nameWithoutTrailingDot(name);
        }
        else if (null != origin)
        {
            if (!origin.equals("."))
            {
                domName = (name).concat(".".concat(origin));
            }
        }
        else
        {
            domName = name;
        }
        return domName;
    }

    /**
     * Removes the trailing dot of the incoming domain name string.
     *
     * @param nameWithTrailingDot Domain name to operate on.
     */
    private String nameWithoutTrailingDot(String nameWithTrailingDot)
    {
        String nameWithoutTrailingDot = nameWithTrailingDot;
        int len = nameWithTrailingDot.length();
        // The root name "." and the empty string are returned as they are; only one trailing dot
        // is removed, so "a.." becomes "a.".
        if (len > 0 && !(nameWithTrailingDot.equals(".")) && nameWithTrailingDot.endsWith("."))
        {
            nameWithoutTrailingDot = nameWithTrailingDot.substring(0, (len - 1));
        }
        return nameWithoutTrailingDot;
    }

    /**
     * Returns true when the name holds any listed character. With ownerName true, a '*' is allowed
     * as the first character when it stands alone or is followed by '.', as in *.example.com,
     * while *a, a* or a '*' anywhere else are rejected.
     */
    boolean checkForSpecialCharacters(String domainName, boolean ownerName)
    {
        // Arrays.binarySearch needs this list in ascending character order, which it is; a new
        // character must go in its sorted place or lookups may miss it. Characters such as '-',
        // '.', '_', '/' and '%' are absent and so are accepted.
        char[] invalidCharacterList = {
                ' ',
                '!',
                '\"',
                '#',
                '$',
                '&',
                '\'',
                '(',
                ')',
                '*',
                '+',
                ',',
                ':',
                ';',
                '<',
                '=',
                '>',
                '?',
                '@',
                '[',
                '\\',
                ']',
                '^',
                '`',
                '{',
                '|',
                '}',
                '~'};
        char[] domainNameCharList = domainName.toCharArray();
        int domainNameLength = domainNameCharList.length;
        for (int i = 0; i < domainNameLength; i++)
        {
            if (Arrays.binarySearch(invalidCharacterList, domainNameCharList[i]) >= 0)
            {
                if (i == 0 && ownerName)
                {
                    // The i + 1 read is reached only when the name is longer than one character.
                    if (domainNameCharList[i] == '*'
                            && (domainNameLength == 1 || domainNameCharList[i + 1] == '.'))
                    {
                        continue;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the resource record TTL.
     * If the resource record has no TTL, the $TTL value is returned, or 0 if there is none.
     *
     * @return The time to live value of the resource record.
     */
    public int getTTL()
    {
        if (TTL != -1)
        {
            return TTL;
        }
        if (defaultTTL != -1)
        {
            return defaultTTL;
        }
        return 0;
    }

    /**
     * Returns the domain name of the resource record.
     *
     * @return The domain name of the resouce record.
     *         domain name is inherited from the previous records.
     */
    public String getDomainName()
    {
        // domain is shared by all instances, and after a generated record it holds that record's
        // generated owner name.
        return domain;
    }

    /**
     * Returns the current line number.
     *
     * @return The line number, of place where the parser is at in the zone file.
     */
    public long getLineNumber()
    {
        return lineNumber;
    }

    /**
     * Retruns comments at the end of or on a line.
     *
     * @return The comments at the end of, or on the line being parsed.
     */
    public String getComments()
    {
        return comments;
    }

    /**
     * Return the DNSClass.
     *
     * @return The DNSClass.
     */
    public int getDNSClass()
    {
        return DNSClass;
    }

    /**
     * Return the current line.
     *
     * @return The current line being parsed in the zone file.
     */
    public String getCurrentLine()
    {
        // currentLine is assigned only inside getResourceRecord, so it is null before the first
        // call.
        return currentLine.toString();
    }

    /**
     * Return the current $ORIGIN.
     *
     * @return The current $ORIGIN.
     */
    public String getOrigin()
    {
        return origin;
    }

    /**
     * Return the name of the zone file that is being parsed.
     *
     * @return the name of the zone file that is being parsed.
     */
    public String getFileName()
    {
        return fileName;
    }

    /**
     * Reads the range token start-stop or start-stop/step and returns how many values it yields,
     * or -1 when the hyphen is missing, a number does not parse or is negative, stop is below
     * start, or step is below 1. For 1-10/2 it sets start 1, stop 10 and step 2 and returns (10 -
     * 1) / 2 + 1 = 5, the values 1, 3, 5, 7 and 9. A leading minus sign leaves an empty start
     * text, which fails to parse.
     */
    int getGenerateCount(StringTokenizer st)
    {
        int hypenIndex, slashIndex;
        String range = st.nextToken();
        hypenIndex = range.indexOf('-');
        if (hypenIndex == -1)
        {
            return -1;
        }
        slashIndex = range.indexOf('/');
        try
        {
            start = Integer.parseInt(range.substring(0, range.indexOf('-')));
            if (start < 0)
            {
                return -1;
            }
            if (slashIndex != -1)
            {
                stop = Integer.parseInt(range.substring(range.indexOf('-') + 1, range.indexOf('/')));
            }
            else
            {
                stop = Integer.parseInt(range.substring(range.indexOf('-') + 1));

            }
            if (stop < 0)
            {
                return -1;
            }
            if (stop < start)
            {
                return -1;
            }

            if (slashIndex == -1)
            {
                step = 1;
            }
            else
            {
                step = Integer.parseInt(range.substring(range.indexOf('/') + 1));
                if (step < 1)
                {
                    return -1;
                }
            }
        }
        catch (NumberFormatException e)
        {
            return -1;
        }
        return ((stop - start) / step) + 1;
    }

    /**
     * Skips the directive word and converts the second token with parseTimeFormat; a third token
     * is allowed only if it starts a comment. "$TTL 1d" gives 86400, while "$TTL 1d extra" and
     * "$TTL abc" give TTL_ERROR.
     */
    int parseTTLDirective(String s)
    {
        StringTokenizer st = new StringTokenizer(s);
        st.nextToken();
        String ttlToken = st.nextToken();
        int ttl;

        if (st.hasMoreTokens() && !st.nextToken().startsWith(";"))
        {
            return DNSParser.TTL_ERROR;
        }
        try
        {
            ttl = parseTimeFormat(ttlToken);
        }
        catch (NumberFormatException e)
        {
            return DNSParser.TTL_ERROR;
        }
        if (ttl < 0 || ttl > 2147483647L)
        {
            return DNSParser.TTL_ERROR;
        }
        else
        {
            return ttl;
        }
    }

    /**
     * Parses the time format, which can be either units of week, day,
     * hour, minute, or seconds.
     *
     * @param token The time value to convert.
     * @return The time in seconds, or -1 if the token is not a valid time value.
     */
    public int parseTimeFormat(String token)
    {
        int index = 0;
        long value = 0, temp = 0;
        char
            SECOND = 'S',
                MINUTE = 'M',
                HOUR = 'H',
                DAY = 'D',
                WEEK = 'W';
        int
            sec = 1,
                min = 60,
                hour = 3600,
                day = 86400,
                week = 604800;

        token = token.toUpperCase();
        try
        {
            // A bare number is returned as is; Integer.parseInt throws for values beyond int
            // range, which the outer catch turns into -1.
            if (token.matches("[0-9]+"))
            {
                value = Integer.parseInt(token);
                return new Long(value).intValue();
            }
            else if (token.matches("[0123456789DHMSW]+"))
            {
                Character c = new Character(token.charAt(index++));
                temp = Integer.parseInt(c.toString());
                int length = token.length();
                if ((token.charAt(length - 1) < 'A') || (token.charAt(length - 1) > 'Z'))
                {
                    return -1;
                }
                while (index < length)
                {
                    try
                    {
                        c = new Character(token.charAt(index++));
                        // Parsing a letter throws, and the catch applies it as a unit; a letter
                        // right after another adds nothing because temp is then 0.
                        temp = (temp * 10) + Integer.parseInt(c.toString());
                    }
                    catch (NumberFormatException nfe)
                    {
                        if (c.charValue() == SECOND)
                        {
                            value += (temp * sec);
                        }
                        else if (c.charValue() == MINUTE)
                        {
                            value += (temp * min);
                        }
                        else if (c.charValue() == HOUR)
                        {
                            value += (temp * hour);
                        }
                        else if (c.charValue() == DAY)
                        {
                            value += temp * day;
                        }
                        else if (c.charValue() == WEEK)
                        {
                            value += temp * week;
                        }
                        temp = 0;
                    }
                }
                return new Long(value).intValue();
            }
        }
        catch (NumberFormatException nfe)
        {
            return DNSParser.TTL_ERROR;
        }
        // Tokens with any other character, such as IN or 1.5, end here.
        return DNSParser.TTL_ERROR;
    }

    /**
     * Consumes the owner template, the type and the data template from the tokenizer; the type
     * must be exactly one of the six listed upper-case names, and a further token is allowed only
     * if it starts a comment. The templates are then parsed into lhsLabel and rhsLabel, and false
     * on any failure makes the caller report an error.
     */
    boolean parseGenerate(StringTokenizer st)
    {
        String[] supportedTypes = {"A", "AAAA", "PTR", "NS", "CNAME", "DNAME"};
        boolean typeSupported = false;
        String lhs = st.nextToken();
        String type = st.nextToken();

        for (int i = 0; i < supportedTypes.length; i++)
        {
            if (type.equals(supportedTypes[i]))
            {
                typeSupported = true;
            }
        }
        if (!typeSupported)
        {
            return false;
        }
        RRtype = (Integer) DNSRRType.get(type);
        String rhs = st.nextToken();
        if (st.hasMoreTokens() && !st.nextToken().startsWith(";"))
        {
            return false;
        }
        lhsLabel = new GenerateLabel();
        if (!lhsLabel.parseLabel(lhs))
        {
            return false;
        }
        rhsLabel = new GenerateLabel();
        if (!rhsLabel.parseLabel(rhs))
        {
            return false;
        }
        return true;
    }

    /**
     * Builds the record for the current count, sets domain to the generated owner name qualified
     * with the origin, then advances count by step; an empty Vector means the range is used up.
     * With start 1 and stop 3, calls emit 1, 2 and 3 and the fourth returns empty. For owner
     * template host$ under origin example.com, count 2 gives domain host2.example.com.
     */
    Vector getRRFromGenerate()
    {
        Vector RR = new Vector();
        int rr = RRtype.intValue();
        if (count > stop)
        {
            return RR;
        }

        RR.addElement(RRtype);
        domain = makename(lhsLabel.getDataFromLabel(count), origin);


        // DNAME, A and AAAA data are used as generated; other types get the origin appended
        if (rr != ResourceRecord.RR_DNAME
                && rr != ResourceRecord.RR_A
                && rr != ResourceRecord.RR_AAAA)
        {
            RR.addElement(makename(rhsLabel.getDataFromLabel(count), origin));
        }
        else
        {
            RR.addElement(rhsLabel.getDataFromLabel(count));
        }

        count += step;
        return RR;
    }

    /**
     * Holds one $GENERATE template: label is the template text with escapes and modifier blocks
     * removed, and for each of count placeholders, indices gives its '$' position in label,
     * together with the offset, zero-padded width and format letter to apply.
     */
    class GenerateLabel
    {
        int[] offsets, indices, widths;
        char[] formats;
        int count;
        StringBuffer label;

        /**
         * A '$' preceded by a backslash, or a doubled '$$', becomes one literal '$'; any other '$'
         * is a placeholder, optionally followed by {offset,width,format}. numOfDelChars counts the
         * characters already removed from label, so a position in s minus it gives the position in
         * label.
         */
        boolean parseLabel(String s)
        {
            label = new StringBuffer(s); //to be modified later
            int stringLength = s.length();
            indices = new int[(stringLength / 2) + 1];
            offsets = new int[(stringLength / 2) + 1];
            widths = new int[(stringLength / 2) + 1];
            formats = new char[(stringLength / 2) + 1];
            count = 0;
            int
            index,
                numOfDelChars = 0,
                startIndex = 0;
            while (startIndex < stringLength && (index = s.indexOf('$', startIndex)) != -1)
            {
                boolean toBeReplaced = true;
                // The text a\$b and the text a$$b both leave label a$b with no placeholders, so
                // the template is copied unchanged.
                if (index != 0 && s.charAt(index - 1) == '\\')
                {
                    label.deleteCharAt(index - numOfDelChars - 1);
                    toBeReplaced = false;
                    startIndex = index + 1;
                    numOfDelChars++;
                }
                else if (index + 1 < stringLength && s.charAt(index + 1) == '$')
                {
                    label.deleteCharAt(index - numOfDelChars + 1);
                    toBeReplaced = false;
                    startIndex = index + 2;
                    numOfDelChars++;
                }
                if (toBeReplaced)
                {
                    indices[count] = index - numOfDelChars;

                    //now to set offset etc.
                    if ((index + 1) < stringLength && s.charAt(index + 1) == '{')
                    {
                        int startFormat = index + 1;
                        try
                        {
                            index += 2;
                            offsets[count] = new Integer(s.substring(index, s.indexOf(",", index))).intValue();
                            index = s.indexOf(",", index) + 1;
                            widths[count] = new Integer(s.substring(index, s.indexOf(",", index))).intValue();
                            index = s.indexOf(",", index) + 1;
                            formats[count] = s.substring(index, s.indexOf("}", index)).trim().charAt(0);

                            index = s.indexOf("}", index);
                            label.delete(startFormat - numOfDelChars, (index - numOfDelChars + 1));
                            numOfDelChars += index - startFormat + 1;
                        }
                        catch (Exception e)
                        {
                            return false;
                        }
                    }
                    else
                    {
                        // A bare '$' means offset 0, no padding and decimal output.
                        offsets[count] = 0;
                        widths[count] = 0;
                        formats[count] = 'd'; //- default format;
                    }

                    count++;
                    startIndex = index + 1;
                }
            }
            return true;

        }

        /**
         * Copies label, replacing each placeholder with iterator plus its offset in the chosen
         * format (x lower-case hex, X upper-case hex, o octal, anything else decimal), zero-padded
         * on the left to the width. Template a${1,3,x} with iterator 10 prints 11 as b and pads it
         * to a00b; host-$ with 7 gives host-7.
         */
        String getDataFromLabel(int iterator)
        {
            StringBuffer tempBuffer = new StringBuffer();
            String tempString;
            if (count == 0)
            {
                return label.toString();
            }
            int startIndex = 0;
            for (int j = 0; j < count; j++)
            {
                tempBuffer.append(label.substring(startIndex, indices[j]));
                //now to append the generated string
                int temp = iterator + offsets[j];
                if (formats[j] == 'x' || formats[j] == 'X')
                {
                    tempString = Integer.toHexString(temp);
                    if (formats[j] == 'X')
                    {
                        tempString = tempString.toUpperCase();
                    }
                }
                else if (formats[j] == 'o')
                {
                    tempString = Integer.toOctalString(temp);
                }
                else
                {
                    formats[j] = 'd'; // default format
                    tempString = Integer.toString(temp);
                }
                if (tempString.length() < widths[j])
                {
                    int numOfZeroes = widths[j] - tempString.length();
                    // A negative decimal keeps its sign in front of the padding, so -5 at width 3
                    // becomes -05; hex and octal text of a negative value has no '-' and is padded
                    // as it is.
                    if (temp < 0 && formats[j] == 'd')
                    {
                        tempBuffer.append("-");
                    }
                    while (numOfZeroes != 0)
                    {

                        tempBuffer.append("0");
                        numOfZeroes--;
                    }
                }
                if (temp < 0 && formats[j] == 'd' && tempString.length() < widths[j])
                {
                    tempBuffer.append(tempString.substring(1));
                }
                else
                {
                    tempBuffer.append(tempString);
                }
                // The next copy resumes just after this placeholder's '$'.
                startIndex = indices[j] + 1;
            }
            if (startIndex < label.length())
            {
                tempBuffer.append(label.substring(startIndex));
            }
            return tempBuffer.toString();
        }
    }
}
