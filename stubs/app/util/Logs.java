// Stand-in for a logging helper; hands on to android.util.Log.
package app.util;

import android.util.Log;

public final class Logs {

    private Logs() {
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
