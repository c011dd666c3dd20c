/*
 * Checks that refresh does nothing while no timer is set. With a timer, the first refresh rereads,
 * and later ones reread only after the file's modified time has moved.
 */
package com.veldaro.crm.util;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AbstractRefreshTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static class Counting extends AbstractRefresh {
		int reads = 0;

		protected void reRead() {
			reads++;
		}

		protected Class getChildClass() {
			return Counting.class;
		}
	}

	@Test
	public void rereadsOnlyWhenTheFileChanged() throws Exception {
		File file = tmp.newFile("conf.xml");
		Counting refresh = new Counting();
		refresh.FILENAME = file.getAbsolutePath();
		refresh.refresh();
		// Without a timer, refresh never calls reRead.
		assertEquals(0, refresh.reads);

		refresh.timer = new TimerTool();
		refresh.refresh();
		refresh.refresh();
		assertEquals(1, refresh.reads);

		// Moving the time 5 seconds ahead keeps the change visible on file systems with coarse
		// timestamps.
		file.setLastModified(file.lastModified() + 5000);
		refresh.refresh();
		assertEquals(2, refresh.reads);
	}
}
