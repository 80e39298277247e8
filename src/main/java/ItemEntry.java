// Bounds of an item of a ListLayout
class ItemEntry extends Globals
{
	private final ListLayout list;
	public Rect m_Bounds;

	ItemEntry(ListLayout list, Rect bounds)
	{
		this.list = list;
		this.m_Bounds = bounds;
	}
}
