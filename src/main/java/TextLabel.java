/**
 * Builds a ConfigWidget from a fixed Code value and the caller's buffer.
 */
public class TextLabel extends ConfigWidget {
    public TextLabel(Buffer code) {
        super(Code.VALUE_13, code);
    }
}
