// Screen that shows an optional icon and notifies its host when its timer expires
public class Ticker2 extends GameScreen implements Callback2
{
    Animation timer2 = null;
    Provider icon = null;
    int delay = 0;

    public Ticker2(int delayTime)
    {
        delay = delayTime;
        // A delay of 0 still gets a timer, created with 10.
        if (delay == 0)
        {
            timer2 = Ticker.create(10, false, this);
            if (!blinkState)
            return;
        }
        timer2 = Ticker.create(delayTime, false, this);
    }

    // Handle layout
    @Override public void layout()
    {
        // Set before super.layout() so that the base layout sees it.
        if (delay > 0)
        hasExtras = false;
        super.layout();
        dispatchFixed(10010, 5, ResultCode.OPEN);
        // The timer starts on each layout and stops in onStop.
        if (timer2 != null)
        timer2.start();
        if (renderer != null)
        renderer.repaint();
    }

    // Handle screen initialisation
    @Override public void onStop()
    {
        if (timer2 != null)
        timer2.stop();
        super.onStop();
    }

    // Handle timer event
    // Notifies the host when our own timer fires
    @Override public void onEvent(Animation animation)
    {
        if (animation == timer2)
        {
            // Our own timer notifies the host with 10001; other animations always reach the base.
            notifyHost(10001);
            if (!blinkState)
            return;
        }
        super.onEvent(animation);
    }

    // Draw the screen
    @Override public void paint()
    {
        renderer.beginPaint();
        drawContent();
        // The icon is drawn only when a positive delay was given.
        if (delay > 0 && icon != null)
        renderer.drawIcon(icon, contentRect, Code2.FIVE);
        drawPopup();
        renderer.endPaint();
    }
}
