/*
 * Checks that LogMsgUtil.log writes nothing by default and, once onOrOff is set, logs the message
 * under tag "wallpaper" at error level.
 */
package com.bravovio.wallpapers.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogMsgUtilTest {

	@After
	public void switchOff() {
		// onOrOff is static, so it is reset after every test to keep the default for the next one.
		LogMsgUtil.onOrOff = false;
	}

	@Test
	public void logsNothingAsShipped() {
		LogMsgUtil.log("quiet");
		assertTrue(ShadowLog.getLogsForTag("wallpaper").isEmpty());
	}

	@Test
	public void logsAtErrorLevelWhileOn() {
		LogMsgUtil.onOrOff = true;
		LogMsgUtil.log("loud");
		ShadowLog.LogItem item = ShadowLog.getLogsForTag("wallpaper").get(0);
		assertEquals(Log.ERROR, item.type);
		assertEquals("loud", item.msg);
	}
}
