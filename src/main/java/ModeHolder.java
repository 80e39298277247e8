public class ModeHolder
{
	public Level3 mode = null;
}
