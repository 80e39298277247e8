/**
 * Dialling screen with a message box across the content area and a single-line input box centred
 * in the space below it. The input box is one font line plus 6 pixels tall, and it is as wide as
 * seventeen '8' glyphs when the content is wider than that. layout builds both boxes; refresh only
 * re-centres the input box, reusing the size from layout, so layout must run first. Key code
 * 10006, the SAVE event or pointer code 10006 calls dialDigits. dialDigits copies only '0'–'9'
 * from non-empty input into a zero-terminated byte array for App.dial. Other keys go to the input
 * box, then to the parent screen.
 */
public class DialScreen extends GameScreen {

	Rect bounds = null;
	ScrollableText textBox = null;
	TextBox menuBar = null;

	public DialScreen() {
		menuBar = new TextBox();
		textBox = new ScrollableText();
	}

	public void layout() {
		setTitle(2 + 8 + 16, 16);
		super.layout();

		dispatchFixedTop(10006, 8, ResultCode.CLOSE);
		dispatchFixed(10004, 3, ResultCode.OPEN);

		menuBar.setBounds(contentRect);
		menuBar.setAlignment(Code2.THREE);
		menuBar.setVerticalAlign(StatusCode.TYPE_ONE);
		menuBar.setFontColor(new Color(0, 0, 0));
		menuBar.setFont(App.getDefaultFont());

		menuBar.setWrapMode(Priority.TWO);

		menuBar.setTextAlign(Code2.THREE);
		menuBar.setTextResource(78);

		bounds = new Rect(contentRect);

		IntRef prefX = new IntRef(), prefY = new IntRef();

		App.getDefaultFont().measureHeight(prefY);
		prefY.value += 6;

		App.getDefaultFont().measureImage(Strings.toBuffer("88888888888888888"), prefX);

		bounds.y += menuBar.getBounds().getHeight();
		bounds.height -= menuBar.getBounds().getHeight();

		int halfHeight = bounds.getHeight() / 2;
		int midHeight = bounds.y + halfHeight;
		bounds.y = midHeight - prefY.value / 2;
		bounds.height = prefY.value;

		if (bounds.getWidth() > prefX.value) {
			int halfWidth = bounds.getWidth() / 2;
			int midWidth = bounds.x + halfWidth;
			bounds.x = midWidth - prefX.value / 2;
			bounds.width = prefX.value;
		}

		textBox.setVerticalAlign(StatusCode.TYPE_ONE);
		textBox.setFontColor(new Color(0, 0, 0));
		textBox.setFont(App.getDefaultFont());

		textBox.setInputMode(InputMode.ONE);
		textBox.setBorder(new Color(0, 0, 0), 2, true);

		textBox.setBackground(new Color(255, 102, 0), false);

		textBox.setTextAlign(Code2.FIVE);
		textBox.setText(Strings.toBuffer(""));
		textBox.setSuffix(Strings.toBuffer("|"));

		textBox.setMaxLength(16);

		textBox.setBounds(bounds);

		Strings.getInstance().play();

		if (renderer != null)
			renderer.repaint();
	}

	public void refresh() {
		super.refresh();
		menuBar.setBounds(contentRect);
		menuBar.setTextResource(78);

		bounds.y = contentRect.y + menuBar.getBounds().getHeight()
				+ (contentRect.getHeight() - menuBar.getBounds().getHeight())
				/ 2 - bounds.getHeight() / 2;
		bounds.x = contentRect.x
				+ (contentRect.getWidth() - bounds.getWidth()) / 2;

		textBox.setBounds(bounds);
		Strings.getInstance().play();
	}

	public void onStop() {
		super.onStop();
		Strings.getInstance().play();
	}

	public void paint() {
		if (renderer == null)
			return;
		renderer.beginPaint();
		drawContent();

		if (menuBar != null)
			menuBar.draw(renderer);

		textBox.draw(renderer);

		drawPopup();
		renderer.endPaint();
	}

	public void dialDigits() {
		if (textBox.text.length() > 0) {
			Buffer buffer = new Buffer(textBox.getText());
			byte[] dialText = new byte[buffer.length() + 1];

			// keep only the digits, zero-terminated
			int length = 0;
			for (int i = 0; i < buffer.length(); ++i) {
				char c = buffer.charAt(i);

				if ((c >= '0') && (c <= '9'))
					dialText[length++] = (byte) c;
			}

			dialText[length] = 0;
			Config dp = new Config(dialText, length, Placement.STRETCH, 0);

			App.dial(dp);

			Strings.getInstance().play();

		}
	}

	public boolean handleEvent(ResultCode c) {
		if (Controls.getKeyCode(c) == 10006 || c == ResultCode.SAVE) {
			dialDigits();
			return true;
		}

		else if (textBox.handleKey(c) != 0) {
			renderer.repaint();

			return true;
		}
		else if (super.handleEvent(c))
			return true;
		return false;
	}

	public boolean handlePointer(ResultCode c, int x, int y) {
		if (Controls.getPointerCode(c, x, y) == 10006) {
			dialDigits();
			return true;
		}

		else if (super.handlePointer(c, x, y))
			return true;

		return false;
	}
}
