// A label of a NavigableGroup
class Child extends Globals
{
	private final NavigableGroup group;
	public Label label;

	Child(NavigableGroup group, Label label)
	{
		this.group = group;
		this.label = label;
	}
}
