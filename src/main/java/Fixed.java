// Fixed point number with 16 fraction bits (SplineState)
public class Fixed
{
	public static final Fixed ZERO = new Fixed(0);
	public static final Fixed ONE = new Fixed(1L << 16);

	long raw = 0;

	public Fixed()
	{
	}

	Fixed(long raw)
	{
		this.raw = raw;
	}

	public void set(Fixed other)
	{
		raw = other.raw;
	}

	public static long raw(Fixed f)
	{
		return f.raw;
	}

	public static Fixed add(Fixed a, Fixed b)
	{
		return new Fixed(a.raw + b.raw);
	}

	public static Fixed sub(Fixed a, Fixed b)
	{
		return new Fixed(a.raw - b.raw);
	}

	public static Fixed mul(Fixed a, Fixed b)
	{
		return new Fixed((a.raw * b.raw) >> 16);
	}

	public static Fixed div(Fixed a, Fixed b)
	{
		return new Fixed((a.raw << 16) / b.raw);
	}

	public static void addInPlace(Fixed a, Fixed b)
	{
		a.raw += b.raw;
	}

	public static void mulInPlace(Fixed a, Fixed b)
	{
		a.raw = (a.raw * b.raw) >> 16;
	}

	public static void mulInto(Fixed a, Fixed b, Fixed out)
	{
		out.raw = (a.raw * b.raw) >> 16;
	}

	public static void divInto(Fixed a, Fixed b, Fixed out)
	{
		out.raw = (a.raw << 16) / b.raw;
	}
}
