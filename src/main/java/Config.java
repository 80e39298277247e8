// A read or typed code: its bytes, where it comes from (Placement) and its position
public class Config
{
	byte[] data = new byte[0];
	int length = 0;
	Placement placement = Placement.START;
	int position = 0;

	public Config()
	{
	}

	public Config(byte[] data, int length, Placement placement, int position)
	{
		this.data = new byte[length];
		System.arraycopy(data, 0, this.data, 0, length);
		this.length = length;
		this.placement = placement;
		this.position = position;
	}

	public byte[] getBytes()
	{
		return data;
	}

	public int getLength()
	{
		return length;
	}

	public Placement getPlacement()
	{
		return placement;
	}

	public int getPosition()
	{
		return position;
	}

	// The same code read the same way
	public boolean matches(Config other)
	{
		if (other == null || other.length != length || other.placement != placement || other.position != position)
			return false;
		for (int i = 0; i < length; i++)
		{
			if (data[i] != other.data[i])
				return false;
		}
		return true;
	}
}
