import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

import javax.microedition.rms.RecordStore;

// Ints and byte blocks read from or written to a record (see Connections)
class RecordStream implements ResourceFactory
{
	DataInputStream in = null;
	ByteArrayOutputStream bytes = null;
	DataOutputStream out = null;
	String store = null;

	static ResourceFactory reader(InputStream stream)
	{
		if (stream == null)
			return null;
		RecordStream r = new RecordStream();
		r.in = new DataInputStream(stream);
		return r;
	}

	static ResourceFactory writer(String store)
	{
		RecordStream r = new RecordStream();
		r.store = store;
		r.bytes = new ByteArrayOutputStream();
		r.out = new DataOutputStream(r.bytes);
		return r;
	}

	// Write bytes
	public Result writeBytes(byte[] data, int length)
	{
		try
		{
			out.write(data, 0, length);
			return Result.OK;
		}
		catch (Throwable t)
		{
			return Result.FAILED;
		}
	}

	// Write an int
	public Result writeInt(long value)
	{
		try
		{
			out.writeInt((int) value);
			return Result.OK;
		}
		catch (Throwable t)
		{
			return Result.FAILED;
		}
	}

	// Read the given number of bytes
	public Result readBytes(ByteData target, int length)
	{
		try
		{
			target.data = new byte[length];
			in.readFully(target.data);
			return Result.OK;
		}
		catch (Throwable t)
		{
			return Result.FAILED;
		}
	}

	// Read an int
	public Result readInt(IntRef value)
	{
		try
		{
			value.value = in.readInt();
			return Result.OK;
		}
		catch (Throwable t)
		{
			return Result.FAILED;
		}
	}

	// Close; a writer stores its record
	public Result close()
	{
		try
		{
			if (in != null)
			{
				in.close();
				return Result.OK;
			}
			out.flush();
			byte[] data = bytes.toByteArray();
			RecordStore rs = RecordStore.openRecordStore(store, true);
			try
			{
				if (rs.getNumRecords() == 0)
					rs.addRecord(data, 0, data.length);
				else
					rs.setRecord(1, data, 0, data.length);
			}
			finally
			{
				rs.closeRecordStore();
			}
			return Result.OK;
		}
		catch (Throwable t)
		{
			System.out.println("RecordStream " + store + ": " + t);
			return Result.FAILED;
		}
	}
}
