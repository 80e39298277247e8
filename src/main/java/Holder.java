/**
 * Simple container holding one item.
 */

public class Holder
{
    /**
     * The real payload.
     */
    public Format item = null;
}
