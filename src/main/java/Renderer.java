/**
 * Runs against a packet listener, tests frames for acceptance, and resets.
 */
public interface Renderer {
    Result execute(PacketListener listener);

    boolean accepts(Frame frame);

    void reset();
}
