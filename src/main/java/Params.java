// Settings and outcome of a Build
public class Params
{
	public int kind = 0;		// 1 = grey image
	public int format = 0;		// asked for, then found: 1 Data Matrix (MIDDLE), 2 QR code (END)
	public int status = -1;		// 0 = decoded
	public int offset = 0;		// position of the code, as ResultParser reads it
}
