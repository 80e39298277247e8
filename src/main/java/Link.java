/**
 * Pairs a LayoutContainer, fixed at construction, with a replaceable ImageItem2 target.
 */
class Link extends Globals {

	private final LayoutContainer container;
	public ImageItem2 target;
 
	Link(LayoutContainer container, ImageItem2 target) {
		this.container = container;
		this.target = target;
	}
}
