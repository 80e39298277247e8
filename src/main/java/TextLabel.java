public class TextLabel extends ConfigWidget {
    public TextLabel(Buffer caption) {
        super(Code.VALUE_13, caption);
    }
}
