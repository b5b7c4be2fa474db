/*
 * Checks that Logger writes through android.util.Log at debug, info, warn and error levels only
 * while debug mode is on. Each message is prefixed with the calling class, method and line.
 * objectTag formats an object's simple class name with its hash.
 */
package com.draralor.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @Test
    public void logsWithACallerPrefixOnlyInDebugMode() {
        Logger.setDebugMode(true);
        Logger.d("jobs", "one");
        Logger.i("jobs", "two");
        Logger.w("jobs", "three");
        Logger.e("jobs", "four");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("jobs");
        assertEquals(4, logs.size());
        String[] messages = {"one", "two", "three", "four"};
        for (int i = 0; i < 4; i++) {
            // The expected message is "Class.method:line: text". The optional minus allows a
            // negative line number, and the angle brackets allow method names such as <init>.
            assertTrue(logs.get(i).msg, logs.get(i).msg.matches("[\\w$]+\\.[\\w$<>]+:-?\\d+: " + messages[i]));
        }

        Logger.setDebugMode(false);
        Logger.d("quiet", "x");
        Logger.i("quiet", "x");
        Logger.w("quiet", "x");
        Logger.e("quiet", "x");
        assertTrue(ShadowLog.getLogsForTag("quiet").isEmpty());
        // Debug mode is switched back on so that logging is in effect for later tests.
        Logger.setDebugMode(true);

        // objectTag gives the simple name, then the hash in lowercase hex, then a space: a hash of
        // 0x1a2b gives "Tagged1a2b ".
        assertEquals("Tagged1a2b ", Logger.objectTag(new Tagged()));
    }

    private static class Tagged {
        @Override
        public int hashCode() {
            return 0x1a2b;
        }
    }
}
