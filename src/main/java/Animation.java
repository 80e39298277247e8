// Something that runs in time and can be started and stopped (Ticker)
public interface Animation
{
	Result start();
	Result stop();
}
