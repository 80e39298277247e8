import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

// Texts of one language, read from a string table of lines: #define KEY "text"
public class LanguageTable
{
	Hashtable texts = new Hashtable();

	public LanguageTable(String resourcePath)
	{
		try
		{
			InputStream in = LanguageTable.class.getResourceAsStream(resourcePath);
			InputStreamReader reader = new InputStreamReader(in, "UTF-8");
			StringBuffer line = new StringBuffer();
			int c;
			while ((c = reader.read()) >= 0)
			{
				if (c == '\n')
				{
					parseLine(line.toString());
					line.setLength(0);
				}
				else if (c != '\r')
					line.append((char) c);
			}
			parseLine(line.toString());
			reader.close();
		}
		catch (Throwable t)
		{
			System.out.println("LanguageTable " + resourcePath + ": " + t);
		}
	}

	void parseLine(String line)
	{
		if (!line.startsWith("#define "))
			return;
		int open = line.indexOf('"');
		int close = line.lastIndexOf('"');
		if (open < 0 || close <= open)
			return;
		String key = line.substring(8, open).trim();
		StringBuffer text = new StringBuffer();
		for (int i = open + 1; i < close; i++)
		{
			char c = line.charAt(i);
			if (c == '\\' && i + 1 < close)
			{
				c = line.charAt(++i);
				if (c == 'n')
					c = '\n';
			}
			text.append(c);
		}
		texts.put(key, text.toString());
	}

	public String getString(String key)
	{
		return (String) texts.get(key);
	}
}
