/**
 * Holds a public byte array, null until a caller assigns one.
 */
public class ByteData
{
	public byte[] data = null;
}
