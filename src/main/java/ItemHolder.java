/**
 * Holds one mutable mode reference, null until a caller assigns it.
 */
public class ItemHolder
{
   public Mode state = null;
}
