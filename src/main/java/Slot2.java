public class Slot2
{
    public Slot2(Code type)
    {
        this.type = Code.VALUE_0;
        data = new Buffer();
        this.type = type;
    }

    public Slot2(Code type, Buffer data)
    {
        this.type = Code.VALUE_0;
        this.data = new Buffer();
        this.type = type;
        if (data != null)
        {
            this.data = new Buffer(data);
        }
    }

    public Code getType()
    {
        return type;
    }

    protected Code type;
    public Buffer data;
    public static int count = 0;
}
