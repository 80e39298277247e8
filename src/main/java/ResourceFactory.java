/**
 * Stream contract for writing and reading bytes and integers, then closing; each returns a Result.
 */
public interface ResourceFactory
{
  public abstract Result writeBytes(byte data[], int length);

  public abstract Result writeInt(long value);

  public abstract Result readBytes(ByteData target, int length);

  public abstract Result readInt(IntRef value);

  public abstract Result close();
}
