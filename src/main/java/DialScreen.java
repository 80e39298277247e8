public class DialScreen extends GameScreen {

	Rect bounds = null;
	ScrollableText textBox = null;
	TextBox menuBar = null;

	public DialScreen() {
		menuBar = new TextBox();
		textBox = new ScrollableText();
	}

	public void layout() {
		setPopup(2 + 8 + 16, 16);
		super.layout();

		dispatchFixedTop(10006, 8, ResultCode.CLOSE);
		dispatchFixed(10004, 3, ResultCode.OPEN);

		menuBar.setBounds(contentRect);
		menuBar.setAlignment(Alignment.RIGHT);
		menuBar.setVerticalAlign(StatusCode.TYPE_ONE);
		menuBar.setFontColor(new Color(0, 0, 0));
		menuBar.setFont(App.getFont());

		menuBar.setWrapMode(Priority.TWO);

		menuBar.setTextAlign(Alignment.RIGHT);
		menuBar.setTextResource(78);

		bounds = new Rect(contentRect);

		IntRef prefX = new IntRef(), prefY = new IntRef();

		App.getFont().measureHeight(prefY);
		prefY.value += 6;

		App.getFont().measureWidth(Strings.of("88888888888888888"), prefX);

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
		textBox.setFont(App.getFont());

		textBox.setInputMode(InputMode.ONE);
		textBox.setBorder(new Color(0, 0, 0), 2, true);

		textBox.setBackground(new Color(255, 102, 0), false);

		textBox.setTextAlign(Alignment.CENTER);
		textBox.setText(Strings.of(""));
		textBox.setSuffix(Strings.of("|"));

		textBox.setMaxLength(16);

		textBox.setBounds(bounds);

		Strings.getInstance().reset();

		if (renderer != null)
			renderer.start();
	}

	public void refresh() {
		super.refresh();
		menuBar.setBounds(contentRect);
		menuBar.setTextResource(78);

		bounds.y = contentRect.y
				+ (contentRect.getHeight() - menuBar.getBounds().getHeight())
				/ 2;
		bounds.x = contentRect.x
				+ (contentRect.getWidth() - bounds.getWidth()) / 2;

		textBox.setBounds(bounds);
		Strings.getInstance().reset();
	}

	public void onInit() {
		super.onInit();
		Strings.getInstance().commit();
	}

	public void paint() {
		if (renderer == null)
			return;
		renderer.reset();
		drawContent();

		if (menuBar != null)
			menuBar.render(renderer);

		textBox.render(renderer);

		drawPopup();
		renderer.finish();
	}

	public void dialDigits() {
		if (textBox.getText().length() > 0) {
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

			Strings.getInstance().commit();

		}
	}

	public boolean handleEvent(ResultCode c) {
		if (Controls.toCode(c) == 10006 || c == ResultCode.SAVE) {
			dialDigits();
			return true;
		}

		else if (textBox.handleKey(c) != 0) {
			renderer.start();

			return true;
		}
		else if (super.handleEvent(c))
			return true;
		return false;
	}

	public boolean handlePointer(ResultCode c, int x, int y) {
		if (Controls.toCode(c, x, y) == 10006) {
			dialDigits();
			return true;
		}

		else if (super.handlePointer(c, x, y))
			return true;

		return false;
	}
}
