// Holds an int that a method hands back
public class IntRef
{
	public int value = 0;
}
