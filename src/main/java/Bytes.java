// Holds a Buffer that a method hands back
public class Bytes
{
	public Buffer buffer = new Buffer();
}
