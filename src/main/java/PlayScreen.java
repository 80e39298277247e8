/**
 * Drives a screen through four values of state: 0 shows the owner's preview inside bounds with
 * idleLayer, 1 and 2 show activeLayer with different text, and 3 follows the exit animation and
 * asks the owner for a snapshot. Each state change shows or hides Controls 0 to 4 and repaints.
 * During a transition, paint draws a provider's icon in bounds with eight orange corner marks,
 * which shrink on each transitionTimer tick, while exitTimer leads to finishExit. layout creates
 * both timers and the corner list, so it must run before onStop, onEvent or a transition paint.
 */
public class PlayScreen extends GameScreen
    implements Callback2
{

    /**
     * maxFade and minFade bound fadeLevel as a percentage of the overlay size; corners and
     * exitTimer stay null until layout.
     */
    PlayScreen(Owner owner)
    {
        bounds = new Rect();
        maxFade = 100;
        minFade = 40;
        fadeLevel = 0;
        corners = null;
        exitTimer = null;
        this.owner = owner;
        idleLayer = new TextBox();
        activeLayer = new TextBox();
    }

    public void layout()
    {
        super.layout();
        state = 0;
        transitionTimer = Ticker.create(10, true, this);
        computeBounds();
        dispatchFixed(0x2712, 6, ResultCode.CLOSE);
        dispatchFixedTop(0x2713, 11, ResultCode.CLOSE);
        dispatchFixed(0x271a, 5, ResultCode.OPEN);
        // The FULL format registers two more fixed controls but keeps controls 3 and 4 hidden
        // until onActivate or showResumeButton shows them.
        if (owner.getFormat() == Format.FULL)
        {
            dispatchFixed(0x2715, 4, ResultCode.SAVE);
            dispatchFixed(0x272a, 12, ResultCode.SAVE);
            Controls.get(3).setVisible(false);
            Controls.get(3).setEnabled(false);
            Controls.get(4).setVisible(false);
            Controls.get(4).setEnabled(false);
        }
        Controls.get(1).setVisible(false);
        Controls.get(1).setEnabled(false);
        activeLayer.setBounds(contentRect);
        idleLayer.setAlignment(Code2.FIVE);
        idleLayer.setVerticalAlign(StatusCode.TYPE_ONE);
        idleLayer.setFontColor(new Color(0, 0, 0));
        idleLayer.setFont(App.getDefaultFont());
        idleLayer.setWrapMode(Priority.TWO);
        idleLayer.setTextAlign(Code2.FIVE);
        activeLayer.setAlignment(Code2.FIVE);
        activeLayer.setVerticalAlign(StatusCode.TYPE_ONE);
        activeLayer.setFontColor(new Color(0, 0, 0));
        activeLayer.setFont(App.getDefaultFont());
        activeLayer.setWrapMode(Priority.TWO);
        activeLayer.setTextAlign(Code2.FIVE);
        // activeLayer starts with text resource 0; beginPlay and pause later set 77 and 95.
        activeLayer.setTextResource(0);
        exitTimer = Ticker.create(10, false, this);
        buildCorners();
        // The preview starts only when App.isCameraEnabled holds; refresh applies the same test.
        if (App.isCameraEnabled())
        {
            owner.startPreview(bounds);
        }
        if (renderer != null)
        {
            renderer.repaint();
        }
    }

    /**
     * Eight marks on a 0 to 100 grid, two per corner: a 4 by 20 vertical bar and a 20 by 4
     * horizontal bar sharing that corner, so each pair forms an L bracket. paint uses x, y and the
     * far edges as grid positions, and width and height as pixel sizes.
     */
    void buildCorners()
    {
        corners = new BcList();
        corners.add(new Corner(new Rect(0, 0, 4, 20)));
        corners.add(new Corner(new Rect(0, 80, 4, 20)));
        corners.add(new Corner(new Rect(96, 0, 4, 20)));
        corners.add(new Corner(new Rect(96, 80, 4, 20)));
        corners.add(new Corner(new Rect(0, 0, 20, 4)));
        corners.add(new Corner(new Rect(80, 0, 20, 4)));
        corners.add(new Corner(new Rect(0, 96, 20, 4)));
        corners.add(new Corner(new Rect(80, 96, 20, 4)));
    }

    void computeBounds()
    {
        boolean flag = GameScreen.blinkState;
        IntRef lineHeight = new IntRef();
        // The line height is the font height plus 6.
        App.getDefaultFont().measureHeight(lineHeight);
        lineHeight.value += 6;
        // With an art layout, bounds comes from layout 10, and idleLayer becomes a top strip as
        // tall as the larger of the line height and a twentieth of the content height; the method
        // then returns unless blinkState is set.
        if (owner.fitsArtLayout())
        {
            Selection selection = new Selection();
            Resources.applyLayout(10, selection);
            bounds = new Rect(selection.range);
            int i = lineHeight.value >= contentRect.height / 20 ? lineHeight.value : contentRect.height / 20;
            idleLayer.setBounds(new Rect(contentRect.x, contentRect.y, contentRect.width, i));
            if (!flag)
            {
                activeLayer.setBounds(contentRect);
                activeLayer.setScrollButtons(2, 1, arrowRect);
                return;
            }
        }
        // Otherwise bounds is the content area minus 5% on each side: x moves by width/20 while
        // width loses width/10, so a width of 240 gives x+12 and a width of 216.
        bounds = new Rect(contentRect);
        bounds.x += bounds.width / 20;
        bounds.width -= bounds.width / 10;
        // The top margin is the line height when that is at least a twentieth of the height,
        // otherwise that twentieth: a height of 320 and a line height of 20 give y+20 and a height
        // of 300. The bottom edge stays where it was.
        if (lineHeight.value >= bounds.height / 20)
        {
            bounds.y += lineHeight.value;
            bounds.height -= lineHeight.value;
        } else
        {
            bounds.y += bounds.height / 20;
            bounds.height -= bounds.height / 20;
            if (flag)
            {
                bounds.y += lineHeight.value;
                bounds.height -= lineHeight.value;
            }
        }
        // idleLayer fills exactly the strip above bounds.
        idleLayer.setBounds(new Rect(contentRect.x, contentRect.y, contentRect.width, bounds.y - contentRect.y));
        activeLayer.setBounds(contentRect);
        activeLayer.setScrollButtons(2, 1, arrowRect);
    }

    public void refresh()
    {
        super.refresh();
        // The preview is suspended and then, only in state 0, restarted with the recomputed
        // bounds.
        owner.suspend();
        computeBounds();
        if (state == 0 && App.isCameraEnabled())
        {
            owner.startPreview(bounds);
        }
    }

    /**
     * Needs layout to have run, since both timers are dereferenced; it stops the transition and
     * the preview before the base class stops.
     */
    public void onStop()
    {
        owner.suspend();
        transitionActive = false;
        transitionTimer.stop();
        exitTimer.stop();
        renderer.repaint();
        super.onStop();
    }

    public void onShow()
    {
        super.onShow();
        // Returning to state 0 goes through enableInput, which restarts the preview.
        if (state == 0)
        {
            enableInput();
        }
    }

    public void onHide()
    {
        super.onHide();
        if (state == 0)
        {
            owner.suspend();
        }
    }

    public void paint()
    {
        boolean flag = GameScreen.blinkState;
        if (renderer == null)
        {
            return;
        }
        renderer.beginPaint();
        drawContent();
        // activeLayer draws in states 1 and 2, and in state 3 only when the owner supports
        // snapshots; idleLayer draws in states 0 and 3.
        if (state == 1 || state == 2 || state == 3 && owner.isSnapshotSupported())
        {
            activeLayer.draw(renderer);
        }
        if (state == 0 || state == 3)
        {
            idleLayer.draw(renderer);
        }
        if (transitionActive && transitionTarget != null)
        {
            renderer.drawIcon(transitionTarget, bounds, Code2.FIVE);
            if (corners.size() > 0)
            {
                // rect is bounds shifted by half the space left around the icon and grown by minus
                // that space, which aims it at the icon's area. i is the side of the corner frame:
                // fadeLevel percent of rect's smaller side, so 200 by 150 at level 40 gives 60.
                Size size = transitionTarget.getSize();
                Rect rect = new Rect(bounds);
                rect.translate(new Size((bounds.width - size.width) / 2, (bounds.height - size.height) / 2));
                rect.grow(new Size(-(bounds.width - size.width), -(bounds.height - size.height)));
                int i = (java.lang.Math.min(rect.width, rect.height) * fadeLevel) / 100;
                for(int j = 0; j < corners.size(); j++)
                {
                    Rect bounds1 = ((Corner)corners.get(j)).bounds;
                    Rect rect1 = new Rect(rect);
                    // corners in the left/top half are placed from the start edge, the rest from the end edge
                    horizontal:
                    {
                        // With i at 100 and centre cx, the bar at x 0 lands at cx-50. The bar at x
                        // 96 with width 4 lands at cx+50-0-4, so its right edge meets cx+50.
                        if (bounds1.x + bounds1.width <= 50)
                        {
                            rect1.x = rect.x + rect.width / 2 - i / 2 + (i * bounds1.x) / 100;
                            if (!flag)
                            {
                                break horizontal;
                            }
                        }
                        rect1.x = rect.x + rect.width / 2 + i / 2 - ((i * (100 - (bounds1.x + bounds1.width))) / 100) - bounds1.width;
                    }
                    vertical:
                    {
                        // Vertical placement follows the same rule, using y and height.
                        if (bounds1.y + bounds1.height <= 50)
                        {
                            rect1.y = rect.y + rect.height / 2 - i / 2 + (i * bounds1.y) / 100;
                            if (!flag)
                            {
                                break vertical;
                            }
                        }
                        rect1.y = rect.y + rect.height / 2 + i / 2 - ((i * (100 - (bounds1.y + bounds1.height))) / 100) - bounds1.height;
                    }
                    rect1.width = bounds1.width;
                    rect1.height = bounds1.height;
                    renderer.fillRect(rect1, new Color(255, 102, 0));
                    if (flag)
                    {
                        break;
                    }
                }
            }
        }
        drawPopup();
        renderer.endPaint();
    }

    /**
     * Routes timer ticks: transitionTimer steps the fade, exitTimer ends the exit, and other
     * animations go to the base class.
     */
    public void onEvent(Animation animation)
    {
        boolean flag = GameScreen.blinkState;
        if (animation == transitionTimer)
        {
            tickFade();
            if (!flag)
            {
                return;
            }
        }
        if (animation == exitTimer)
        {
            finishExit();
            if (!flag)
            {
                return;
            }
        }
        super.onEvent(animation);
    }

    public void onActivate()
    {
        if (owner.getFormat() == Format.FULL)
        {
            Controls.get(3).setVisible(true);
            Controls.get(3).setEnabled(true);
        }
        if (renderer != null)
        {
            renderer.invalidate();
        }
    }

    public void pause()
    {
        // onStop first stops both timers and suspends the preview, so the paused state shows
        // activeLayer's resource 95 without the overlay.
        onStop();
        state = 2;
        activeLayer.setTextResource(95);
        activeLayer.setTextAlign(Code2.FOUR);
        if (owner.getFormat() == Format.FULL)
        {
            Controls.get(3).setVisible(false);
            Controls.get(3).setEnabled(false);
            Controls.get(4).setVisible(false);
            Controls.get(4).setEnabled(false);
        }
        Controls.get(0).setVisible(true);
        Controls.get(0).setEnabled(true);
        Controls.get(2).setVisible(true);
        Controls.get(2).setEnabled(true);
        if (renderer != null)
        {
            renderer.repaint();
        }
    }

    /**
     * Showing control 4 here meets the condition onSecondaryButton checks before acting.
     */
    public void showResumeButton()
    {
        Controls.get(4).setVisible(true);
        Controls.get(4).setEnabled(true);
        if (renderer != null)
        {
            renderer.invalidate();
        }
    }

    public void startTransition(Provider provider)
    {
        // With snapshot support, activeLayer is disabled and idleLayer enabled for the transition.
        if (owner.isSnapshotSupported())
        {
            activeLayer.setEnabled(false);
            idleLayer.setEnabled(true);
        }
        transitionActive = true;
        // Starting at maxFade makes the frame begin at full size.
        fadeLevel = maxFade;
        transitionTarget = provider;
        transitionTimer.start();
        if (renderer != null)
        {
            renderer.repaint();
        }
    }

    /**
     * Each tick lowers fadeLevel by one. After 40 it drops to 39, which is below minFade, so it
     * resets to 100; this repeats the 61 levels from 100 down to 40.
     */
    void tickFade()
    {
        fadeLevel--;
        if (fadeLevel < minFade)
        {
            fadeLevel = maxFade;
        }
        if (renderer != null)
        {
            renderer.repaint();
        }
    }

    public void beginPlay()
    {
        // A call while already in state 1 does nothing, so it neither suspends the owner nor
        // resets the controls again.
        if (state != 1)
        {
            owner.suspend();
            state = 1;
            activeLayer.setTextResource(77);
            Controls.get(0).setVisible(false);
            Controls.get(0).setEnabled(false);
            if (owner.getFormat() == Format.FULL)
            {
                Controls.get(3).setVisible(false);
                Controls.get(3).setEnabled(false);
                Controls.get(4).setVisible(false);
                Controls.get(4).setEnabled(false);
            }
            Controls.get(1).setVisible(true);
            Controls.get(1).setEnabled(true);
            Controls.get(2).setVisible(true);
            Controls.get(2).setEnabled(true);
            computeBounds();
            if (renderer != null)
            {
                renderer.repaint();
            }
        }
    }

    public void enableInput()
    {
        state = 0;
        Controls.get(0).setVisible(true);
        Controls.get(0).setEnabled(true);
        if (owner.getFormat() == Format.FULL)
        {
            Controls.get(3).setVisible(false);
            Controls.get(3).setEnabled(false);
            Controls.get(4).setVisible(false);
            Controls.get(4).setEnabled(false);
        }
        Controls.get(1).setVisible(false);
        Controls.get(1).setEnabled(false);
        Controls.get(2).setVisible(true);
        Controls.get(2).setEnabled(true);
        if (renderer != null)
        {
            renderer.repaint();
        }
        // Starts the preview in bounds on every call, after the controls for state 0 are set.
        owner.startPreview(bounds);
    }

    public void onPrimaryButton()
    {
        // Exit begins only in FULL format while control 3 is visible; onActivate shows it, and
        // each state change in this class hides it again.
        if (owner.getFormat() == Format.FULL && Controls.get(3).isVisible())
        {
            if (renderer != null)
            {
                renderer.invalidate();
            }
            startExitAnimation();
        }
    }

    public void onSecondaryButton()
    {
        if (owner.getFormat() == Format.FULL && Controls.get(4).isVisible())
        {
            Controls.get(4).setVisible(false);
            Controls.get(4).setEnabled(false);
            transitionActive = false;
            transitionTimer.stop();
            // Calls the base onStop directly, so unlike this class's onStop it neither suspends
            // the owner nor stops exitTimer before cancelling the owner's reading.
            super.onStop();
            if (renderer != null)
            {
                renderer.invalidate();
            }
            owner.cancelReading();
        }
    }

    void zoomIn()
    {
        owner.zoomIn();
    }

    void zoomOut()
    {
        owner.zoomOut();
    }

    public boolean handleEvent(ResultCode resultcode)
    {
        if (super.handleEvent(resultcode))
        {
            return true;
        }
        switch (state)
        {
        // In state 0, key codes 1005 and 1006 zoom and other keys are declined. States 1 and 2
        // pass keys to activeLayer, where only 10005 is consumed, with a repaint. Any other state
        // declines everything.
        case 0:
            switch (resultcode.code)
            {
            case 1005:
                zoomIn();
                return true;

            case 1006:
                zoomOut();
                return true;

            default:
                if (GameScreen.blinkState)
                {
                    break;
                }
                return false;
            }
            break;

        case 1:
        case 2:
            break;

        default:
            return false;
        }
        if (activeLayer != null)
        {
            switch (activeLayer.handleKey(resultcode))
            {
            case 10005:
                renderer.repaint();
                return true;

            default:
                break;
            }
        }
        return false;
    }

    public boolean handlePointer(ResultCode resultcode, int i, int j)
    {
        boolean flag = GameScreen.blinkState;
        if (super.handlePointer(resultcode, i, j))
        {
            return true;
        }
        switch (state)
        {
        case 0:
            // In state 0, a press inside bounds starts the exit through onPrimaryButton but
            // returns false when blinkState is clear, as does a press outside.
            if (bounds.contains(new Point(i, j)))
            {
                onPrimaryButton();
                if (!flag)
                {
                    return false;
                }
            }
            if (bounds.contains(new Point(i, j)))
            {
                owner.select();
                if (flag)
                {
                    break;
                }
            }
            return false;

        case 1:
        case 2:
            break;

        default:
            return false;
        }
        if (activeLayer != null)
        {
            switch (activeLayer.handlePointer(resultcode, i, j))
            {
            case 10005:
                renderer.repaint();
                return true;

            default:
                break;
            }
        }
        return false;
    }

    void startExitAnimation()
    {
        // Sets DeviceInfo.ignoreNotify before starting exitTimer, whose tick reaches finishExit
        // through onEvent.
        DeviceInfo.ignoreNotify = true;
        exitTimer.start();
    }

    void finishExit()
    {
        // Stopping exitTimer first makes the exit run once for each startExitAnimation.
        exitTimer.stop();
        state = 3;
        Controls.get(3).setVisible(false);
        Controls.get(3).setEnabled(false);
        Controls.get(0).setVisible(false);
        Controls.get(0).setEnabled(false);
        Controls.get(2).setVisible(false);
        Controls.get(2).setEnabled(false);
        idleLayer.setTextResource(76);
        // With snapshot support, activeLayer moves into bounds showing resource 111 and idleLayer
        // is disabled; the snapshot is requested in either case.
        if (owner.isSnapshotSupported())
        {
            idleLayer.setEnabled(false);
            activeLayer.setBounds(bounds);
            activeLayer.setTextResource(111);
            activeLayer.setEnabled(true);
        }
        owner.takeSnapshot();
    }

    /**
     * 0 is the preview, 1 and 2 are set by beginPlay and pause, and 3 is set by finishExit.
     */
    int state;
    Owner owner;
    TextBox activeLayer;
    TextBox idleLayer;
    Rect bounds;
    boolean transitionActive;
    Provider transitionTarget;
    Animation transitionTimer;
    final int maxFade;
    final int minFade;
    /**
     * Percent of rect's smaller side used as the corner frame size; stays between 40 and 100 once
     * a transition starts.
     */
    int fadeLevel;
    BcList corners;
    Animation exitTimer;
}
