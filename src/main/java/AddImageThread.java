/**
 * Builds content from the source downloader on a worker thread, stores the string result in the
 * target downloader as bytes, then notifies the target's listener. A zero build status copies the
 * build offset to the target and, for formats 1 and 2, sets its cursor. The listener gets state 3
 * whenever the target is already finished, otherwise 1 after a non-empty result and 2 after an
 * empty result or any failure.
 */
final class AddImageThread extends Thread {
    private final AsyncDownloader source;
    private final AsyncDownloader target;

	AddImageThread(AsyncDownloader target, AsyncDownloader source) {
		this.target = target;
		this.source = source;
	}

	public void run() {
		boolean flag = Strings.flag;
		Build build = null;

		String result;
		try {
			try {
				build = new Build(source);
				build.settings.kind = 1;
				build.settings.format = target.mode;
				build.run(target.surface, CameraSnapshotter.isSupported());
				result = build.result;
				
				switch(build.settings.status) {
					case 0:
						target.offset = build.settings.offset;
						if (build.settings.format == 1) {
							target.cursor = Placement.MIDDLE;
							if (!flag) {
								break;
							}
						}
	
						if (build.settings.format == 2) {
							target.cursor = Placement.END;
						}
						break;
					default:
						break;
				}
			} catch (Throwable e) {
				StringBuffer message = new StringBuffer();
				message.append("Engine AddNewImage failed:").append(e);
				System.out.println(message.toString());
				result = null;
			}

			if (build != null) {
				// release is static, and it is skipped when the Build constructor threw.
				Build.release();
			}

			if (result != null && result.length() > 0) {
				// copy the result characters into the downloader's byte buffer
				target.data = new byte[result.length()];
				int index = 0;

				while (index < result.length()) {
					// Each char keeps only its low 8 bits, so 'A' (65) stays 65 but U+0141 becomes
					// 0x41.
					target.data[index] = (byte) result.charAt(index);
					index++;
					if (flag) {
						break;
					}
				}

				int state;
				if (target.finished) {
					state = 3;
				} else {
					state = 1;
				}

				target.notifyListener(state);
				
				if (!flag) {
					return;
				}
			}

			int state;
			if (target.finished) {
				state = 3;
			} else {
				state = 2;
			}

			target.notifyListener(state);
			
		} catch (Throwable e) {
			int state;
			if (target.finished) {
				state = 3;
			} else {
				state = 2;
			}

			target.notifyListener(state);
		}

	}
}
