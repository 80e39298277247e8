/**
 * Builds a scrollable menu whose entries come from a stored preference string, one letter per
 * entry, and forwards the chosen entry's command id to the host. layout must run first, because it
 * creates m_menu, which paint, refresh and both input handlers use. Both handlers let the base
 * screen handle input first.
 */
public class MenuScreen2 extends GameScreen
{
  public MenuScreen2()
  {
    m_menu = null;
    m_lastCommand = -1;
  }

  /**
   * The command to preselect when layout builds the menu; -1 matches no entry.
   */
  public MenuScreen2(int command)
  {
    m_menu = null;
    m_lastCommand = -1;
    m_lastCommand = command;
  }

  public void layout()
  {
    boolean flag = GameScreen.blinkState;
    super.layout();
    KindHolder temp = new KindHolder();
    App.getResponses().forSelectKey(temp);
    if (temp.kind == Kind.ALIGN_LEFT)
      dispatchFixed(10006, 2, ResultCode.CLOSE);
    dispatchFixed(10004, 3, ResultCode.OPEN);
    int i = 0;
    m_menu = new ScrollableMenu();
    m_menu.setBounds(contentRect);
    m_menu.setAlignment(Code2.ONE);
    m_menu.setAnchor(Code2.FOUR);
    m_menu.setBackgroundColor(new Color(0, 0, 0));
    m_menu.setItemPainter(App.getDefaultFont());
    m_menu.setHighlightColor(new Color(128, 128, 128));
    m_menu.setSingleStyle(new Color(150, 150, 150), true);
    m_menu.setCursor(4);
    m_menu.setOffset(14, 0);
    // Each character starting with S, H, A, T, M or E adds one item, in string order; other
    // characters add nothing. i keeps the position j of the letter whose command equals
    // m_lastCommand.
    Bytes codes = new Bytes();
    host.getPreferences().readText(Context.CONFIG_LOCK_PASS_VERSION, codes);
    for(int j = 0; j < codes.buffer.length(); j++)
    {
      if (codes.buffer.substring(j, 1).indexOf(Strings.toBuffer("S")) == 0)
      {
        m_menu.addItem(13, 10011);
        if (m_lastCommand == 10011)
          i = j;
      }
      if (codes.buffer.substring(j, 1).indexOf(Strings.toBuffer("H")) == 0)
      {
        m_menu.addItem(14, 10012);
        if (m_lastCommand == 10012)
          i = j;
      }
      if (codes.buffer.substring(j, 1).indexOf(Strings.toBuffer("A")) == 0)
      {
        m_menu.addItem(15, 10013);
        if (m_lastCommand == 10013)
          i = j;
      }
      if (codes.buffer.substring(j, 1).indexOf(Strings.toBuffer("T")) == 0)
      {
        m_menu.addItem(16, 10014);
        if (m_lastCommand == 10014)
          i = j;
      }
      if (codes.buffer.substring(j, 1).indexOf(Strings.toBuffer("M")) == 0)
      {
        m_menu.addItem(17, 10015);
        if (m_lastCommand == 10015)
          i = j;
      }
      if (codes.buffer.substring(j, 1).indexOf(Strings.toBuffer("E")) == 0)
      {
        m_menu.addItem(18, 10016);
        if (m_lastCommand == 10016)
          i = j;
      }
      if (flag)
        break;
    }

    // Sends ResultCode.TIMEOUT i times so the selection can reach the remembered entry; with i at
    // 0 nothing is sent.
    for(int k = 0; k < i; k++)
    {
      m_menu.handleKey(ResultCode.TIMEOUT);
      if (flag)
        break;
    }

    Canvas2 renderer = this.renderer;
    if (renderer != null)
      renderer.repaint();
  }

  public void refresh()
  {
    super.refresh();
    m_menu.setBounds(contentRect);
    m_menu.setCursor(4);
  }

  public void onStop()
  {
    super.onStop();
  }

  public void paint()
  {
    Canvas2 renderer = this.renderer;
    if (renderer == null)
      return;
    renderer.beginPaint();
    drawContent();
    m_menu.draw(renderer);
    drawPopup();
    renderer.endPaint();
  }

  public boolean handleEvent(ResultCode resultcode)
  {
    if (super.handleEvent(resultcode))
      return true;
    // 0 means the menu ignored the key, so false is returned unless GameScreen.blinkState is set;
    // 10004 and 10005 only repaint; any other id goes to the host.
    int i = m_menu.handleKey(resultcode);
    switch (i)
    {
    case 0:
      if (GameScreen.blinkState)
        break;
      return false;

    case 10004: 
      renderer.repaint();
      return true;

    case 10005: 
      renderer.repaint();
      return true;
    }
    notifyHost(i);
    return true;
  }

  public boolean handlePointer(ResultCode resultcode, int i, int j)
  {
    if (super.handlePointer(resultcode, i, j))
      return true;
    int k = m_menu.handlePointer(resultcode, i, j);
    ChoiceHolder choiceholder = new ChoiceHolder();
    // When channel 2's setting is 202, Strings.getInstance().play() runs before the host is
    // notified.
    host.getSettings().bindChannel(2, choiceholder);
    switch (k)
    {
    case 0:
      if (GameScreen.blinkState)
        break;
      return false;

    case 10004: 
      renderer.repaint();
      return true;

    case 10005: 
      renderer.repaint();
      return true;
    }
    if (choiceholder.choice.getValue() == 202)
      Strings.getInstance().play();
    renderer.repaint();
    notifyHost(k);
    return true;
  }

  /**
   * Null until layout runs; later calls dereference it without a check.
   */
  ScrollableMenu m_menu;
  int m_lastCommand;
}
