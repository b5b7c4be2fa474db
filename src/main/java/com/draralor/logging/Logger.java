package com.draralor.logging;

import android.util.Log;

/**
 * Class to manage Logs. Logcat output is enabled or disabled by setting the static boolean DEBUG
 * or using setDebugMode(boolean debug)
 */
public class Logger {

    /** default log level 5 **/  
	public static int level = 5;  
	
    /**
     * With size 1 only the single frame at stackDepth is read, so each line gets one
     * class.method:line prefix.
     */
    private final static int size = 1;
    /**
     * Index into the trace taken inside d/i/w/e, chosen so the prefix names the code that called
     * the Logger method. Calling these methods through another wrapper shifts the caller one frame
     * deeper.
     */
    private static final int stackDepth = 3;

	/**
	 * These flags are computed once from level when the class loads. Assigning level afterwards
	 * leaves them unchanged; only setDebugMode recomputes them.
	 */
	public static boolean verbose = level > 4;
	public static boolean DEBUG = level > 3;
	public static boolean info = level > 2;
	public static boolean warn = level > 1;
	public static boolean error = level > 0;
	
    /**
     * @param debug Set to true to enable Logcat output
     */
    public static void setDebugMode(boolean debug) {
    	// true gives level 5, which turns every flag on; false gives 0, which turns every flag
    	// off, error included.
    	level = debug ? 5 : 0;
		Logger.verbose = level > 4;
		Logger.DEBUG = level > 3;
		Logger.info = level > 2;
		Logger.warn = level > 1;
		Logger.error = level > 0;
    }

    public static String objectTag(Object o) {
        // For example, a hash of 0x1a2b gives "Foo1a2b " with a trailing space. A null o throws.
        return o.getClass().getSimpleName() + Long.toHexString(o.hashCode()) + " ";
    }

    /**
     * Send a DEBUG log message
     */
	public static void d(String tag, String message) {
        String finalMsg = buildMessage(message, Thread.currentThread()
                .getStackTrace(), stackDepth, size);
		if (DEBUG)
			Log.d(tag, finalMsg);
	}

    /**
     * Send a INFO log message
     */
    public static void i(String tag, String message) {
        String finalMsg = buildMessage(message, Thread.currentThread()
                .getStackTrace(), stackDepth, size);
        if (DEBUG)
            Log.i(tag, finalMsg);
    }

    /**
     * Send a WARN log message
     */
    public static void w(String tag, String message) {
        String finalMsg = buildMessage(message, Thread.currentThread()
                .getStackTrace(), stackDepth, size);
        if (DEBUG)
            Log.w(tag, finalMsg);
    }

    /**
     * Send a ERROR log message
     */
    public static void e(String tag, String message) {
        String finalMsg = buildMessage(message, Thread.currentThread()
                .getStackTrace(), stackDepth, size);
        if (DEBUG)
            Log.e(tag, finalMsg);
    }

    private static String buildMessage(String msg, StackTraceElement[] sts, int index,
            int size) {
        String finalMsg = "";
        try {
            // Each pass appends msg again, so a size above 1 repeats the message once per frame.
            for (int i = index; i < index + size; i++) {
                StackTraceElement st = sts[i];
                int num = st.getLineNumber();
                String sMethodName = st.getMethodName();
                String sClassName = st.getClassName();
                sClassName = sClassName.substring(sClassName.lastIndexOf(".") + 1);
                finalMsg += sClassName + "." + sMethodName + ":" + num + ": " + msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return msg;
        }
        return finalMsg;
    }
}
