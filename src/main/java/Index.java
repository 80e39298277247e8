// Holds the anchor that ResponseFactory.forArrowAnchor hands back
public class Index
{
	public Code2 anchor = Code2.ZERO;
}
