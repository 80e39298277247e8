/**
 * Pairs a data buffer with its owning item list; only the buffer field may later be reassigned.
 */
public class BoundItem extends Globals
{
   public Buffer data;

   // Owner of the bound item
   private final ItemList owner;


   ///////////////////////////////////////////////////////////////////////////
   //
   // Constructor

   public BoundItem (ItemList owner, Buffer data)
   {
      this.owner = owner;
      this.data = data;
   }
}
