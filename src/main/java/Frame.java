public class Frame
{
	public byte[] data = null;
	public long startTime = 0;
	public long endTime = 0;
	public long position  = 0;
	public TypeCode kind = TypeCode.ZERO;
	public int width = 0;
	public int height = 0;
	public long depth = 0;
}
