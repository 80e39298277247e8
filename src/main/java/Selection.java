// Holds the area that ResponseFactory.forLayout hands back
public class Selection
{
	public Rect range = new Rect();
}
