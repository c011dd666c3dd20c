/*
 * Base for objects that reload a file once its modification time passes the last one recorded.
 * Subclasses supply reRead and the class used to locate the file. refresh compares times, runs
 * reRead while holding lock, then stores the new time and resets the timer interval.
 */
package com.veldaro.crm.util;

import java.io.File;

public abstract class AbstractRefresh implements Refresh {
	protected String FILENAME = null;

	protected long    last;

	protected TimerTool timer;

	protected long interval = 0;

	protected int debug        = 0;
	protected int refreshdebug = 0;

	protected Object lock = new Object();

	protected XMLTool xml = new XMLTool();

	protected File getFile() {
		return getFile(FILENAME);
	}

	/**
	 * Tries the subclass's web path plus the name, then the context loader's web path plus the
	 * name, and finally the bare name; that last candidate is returned even when it does not
	 * exist.
	 */
	protected File getFile(String fileName) {
		String temp = GetClassPath.getWebPath(this.getChildClass());
		String path = !StringUtils.isEmpty(temp) ? new StringBuffer(temp).append(
				fileName).toString() : null;

		File file = !StringUtils.isEmpty(path) ? new File(path) : null;

		if (file == null || !file.exists()) {
			path = new StringBuffer(GetClassPath.getWebPath()).append(fileName).toString();
			file = new File(path);
			if (!file.exists()) {
				file = new File(fileName);
			}
		}

		return file;
	}

	protected abstract void reRead();

	public void refresh() {
		File file = getFile();
		long modi = file.lastModified();
		if (modi <= last) {
			return;
		}

		if (timer == null) {
			return;
		}

		synchronized (lock) {
			reRead();
		}

		// last changes only after reRead returns, so a reRead that throws is tried again on the
		// next call.
		last = modi;
		timer.setInterval(interval);

		if (refreshdebug > 0) {
			System.out.println();
		}
	}

	protected abstract Class getChildClass();
}
