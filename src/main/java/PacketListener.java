/**
 * Callback for one packet, given as a byte array with a start offset.
 */
public interface PacketListener {
    void onPacket(Renderer manager, int level, Placement flag, int zOrder, byte[] src, int offset);
}
