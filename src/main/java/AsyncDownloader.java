// Decodes a grey snapshot in the background (AddImageThread, Build) and tells the application the outcome
public class AsyncDownloader
{
	public int mode = 0;			// format asked for, 0 = any
	public Frame surface = null;		// the grey image
	public int offset = 0;			// position of the code, as ResultParser reads it
	public Placement cursor = Placement.START;
	public byte[] data = null;		// the code's text
	public boolean finished = false;	// cancelled
	AppController listener = null;

	public AsyncDownloader(Frame surface, AppController listener)
	{
		this.surface = surface;
		this.listener = listener;
	}

	public void start()
	{
		new AddImageThread(this, this).start();
	}

	public void cancel()
	{
		finished = true;
	}

	// 1 decoded, 2 failed, 3 cancelled
	public void notifyListener(int state)
	{
		synchronized (MainMidlet.lock)
		{
			listener.onDecoded(this, state);
		}
	}
}
