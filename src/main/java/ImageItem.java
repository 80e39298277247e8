/**
 * Holds a page-list entry's content provider and two image buffers, passing the page to the
 * Wrapper superclass and keeping its own reference.
 */
class ImageItem extends Wrapper
{
    public Provider body;
    public Buffer normalImage;
    public Buffer hoverImage;
    private final PageList page;

    public ImageItem(final PageList page, final Provider body, final Buffer normalImage, final Buffer hoverImage) {
        super(page);
        this.page = page;
        this.body = null;
        this.normalImage = null;
        this.hoverImage = null;
        this.body = body;
        this.normalImage = normalImage;
        this.hoverImage = hoverImage;
    }
}
