/**
 * Anything that can report its Size through getSize.
 */
public interface Provider {
	public Size getSize();
}
