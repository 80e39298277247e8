import javax.microedition.rms.RecordStore;

// Where the settings, the history and the operator configuration are kept:
// names starting with '/' are resources of the application, the others record stores
public class Connections
{
	public static Buffer settingsFile()
	{
		return Strings.toBuffer("Settings");
	}

	public static Buffer historyFile()
	{
		return Strings.toBuffer("History");
	}

	public static Buffer configFile()
	{
		return Strings.toBuffer("/Config/operator.cfg");
	}

	// Reader of the record or resource, null when there is none
	public static ResourceFactory openForRead(Buffer name)
	{
		String path = Strings.toText(name);
		try
		{
			if (path.startsWith("/"))
				return RecordStream.reader(Connections.class.getResourceAsStream(path));
			RecordStore store = RecordStore.openRecordStore(path, false);
			try
			{
				return RecordStream.reader(new java.io.ByteArrayInputStream(store.getRecord(1)));
			}
			finally
			{
				store.closeRecordStore();
			}
		}
		catch (Throwable t)
		{
			return null;
		}
	}

	// Writer of the record; it is stored when the writer is closed
	public static ResourceFactory openForWrite(Buffer name)
	{
		return RecordStream.writer(Strings.toText(name));
	}
}
