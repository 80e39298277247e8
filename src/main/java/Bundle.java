/**
 * Pairs a Config and a DateTimeValue, each made with its default constructor.
 */
public class Bundle {
    public Config code = new Config();
    public DateTimeValue date = new DateTimeValue();
}
