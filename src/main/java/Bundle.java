public class Bundle {
    public Config header = new Config();
    public DateTimeValue body = new DateTimeValue();
}
