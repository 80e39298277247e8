/**
 * Globals subclass that stores a ListLayout given at construction.
 */
public class Wrapper
extends Globals
{
    private final ListLayout source;

    public Wrapper( ListLayout source )
    {
        this.source = source;
    }

}
