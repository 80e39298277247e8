public interface ResourceFactory
{
  public abstract Result createFromBytes(byte data[], int i);

  public abstract Result createFromId(long l);

  public abstract Result createFromSource(ByteData bytedata, int i);

  public abstract Result createFromSize(IntRef intref);

  public abstract Result createEmpty();
}
