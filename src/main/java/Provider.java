public interface Provider {
	public Size getPayload();
}
