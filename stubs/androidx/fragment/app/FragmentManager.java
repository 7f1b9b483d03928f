// Stand-in for androidx FragmentManager's logging switch.
package androidx.fragment.app;

import android.util.Log;

public class FragmentManager {

    public static boolean isLoggingEnabled(int level) {
        return Log.isLoggable("FragmentManager", level);
    }
}
