/**
 * Holds a slot's Code type and title; the two-argument constructor copies a non-null title into a
 * new Buffer, otherwise the title stays empty.
 */
public class Slot2
{
    public Slot2(Code type)
    {
        this.type = Code.VALUE_0;
        title = new Buffer();
        this.type = type;
    }

    public Slot2(Code type, Buffer title)
    {
        this.type = Code.VALUE_0;
        this.title = new Buffer();
        this.type = type;
        if (title != null)
        {
            this.title = new Buffer(title);
        }
    }

    public Code getType()
    {
        return type;
    }

    protected Code type;
    public Buffer title;
    public static int count = 0;
}
