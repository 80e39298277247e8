/**
 * Holds three integer components.
 */

public class Triple
{
    /**
     * Plain public fields with no checks; each starts at 0.
     */
    public int x;
    public int y;
    public int z;
}
