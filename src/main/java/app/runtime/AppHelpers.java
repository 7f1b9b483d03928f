/*
 * Static helpers used across the app: naming and applying fragment view states, deciding FIPS mode
 * through the crypto config, building small strings from ints and objects, throwing null and cast
 * errors, logging warnings, and filling maps. The methods share no state, and every FIPS answer is
 * read fresh from FipsConfig on each call.
 */
package app.runtime;

import app.crypto.FipsConfig;
import app.media.MediaCallback;
import app.media.MediaCallbackAdapter;
import app.state.StateOrdinals;
import app.ui.LayoutContext;
import app.util.Logs;
import app.util.TimeUtils;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.FragmentManager;

import java.util.HashMap;

public abstract class AppHelpers {

    /**
     * Any value other than 1, 2 or 3 yields the text null, not a null reference.
     */
    public static String operationName(int state) {
        if (state == 1) return "NONE";
        if (state == 2) return "ADDING";
        if (state == 3) return "REMOVING";
        return "null";
    }

    /**
     * Values 1 to 4 map to names; everything else gives the text null.
     */
    public static String visibilityName(int state) {
        if (state == 1) return "REMOVED";
        if (state == 2) return "VISIBLE";
        if (state == 3) return "GONE";
        if (state == 4) return "INVISIBLE";
        return "null";
    }

    public static final void applyVisibilityChange(int state, View view, ViewGroup viewGroup) {
        Checks.requireNonNullParameter("view", view);
        Checks.requireNonNullParameter("container", viewGroup);
        // The branches below test the ordinal that StateOrdinals gives for the state, not the raw
        // state value; an ordinal outside 0 to 3 does nothing.
        int ordinal = StateOrdinals.ordinalOf(state);
        if (ordinal == 0) {
            ViewParent parent = view.getParent();
            // Ordinal 0 detaches the view from its parent; a parent that is not a ViewGroup counts
            // as none, so nothing is removed.
            if (!(parent instanceof ViewGroup)) {
                parent = null;
            }
            ViewGroup parentGroup = (ViewGroup) parent;
            if (parentGroup != null) {
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + parentGroup);
                }
                parentGroup.removeView(view);
                return;
            }
            return;
        } else if (ordinal == 1) {
            if (FragmentManager.isLoggingEnabled(2)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
            }
            ViewParent parent2 = view.getParent();
            if (!(parent2 instanceof ViewGroup)) {
                parent2 = null;
            }
            ViewGroup currentParent = (ViewGroup) parent2;
            // The view is added to the container only when it has no ViewGroup parent, so an
            // attached view is not added twice; it is made visible either way.
            if (currentParent == null) {
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Adding view " + view + " to Container " + viewGroup);
                }
                viewGroup.addView(view);
            }
            view.setVisibility(0);
            return;
        } else if (ordinal == 2) {
            if (FragmentManager.isLoggingEnabled(2)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
            }
            view.setVisibility(8);
            return;
        } else if (ordinal == 3) {
            if (FragmentManager.isLoggingEnabled(2)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
            }
            view.setVisibility(4);
            return;
        } else {
            return;
        }
    }

    /**
     * Argument 1 asks whether non-FIPS use is allowed, which holds only when the config does not
     * demand FIPS-only; any other argument asks whether the FIPS requirement is met.
     */
    public static boolean isFipsEnabled(int i) {
        if (i != 1) {
            return isFipsBuildAvailable(i);
        }
        return allowsNonFips(i);
    }

    public static final boolean allowsNonFips(int i) {
        return !FipsConfig.useOnlyFips();
    }

    public static final boolean isFipsBuildAvailable(int i) {
        // Without a FIPS-only setting this returns true without consulting Conscrypt.
        if (FipsConfig.useOnlyFips()) {
            Boolean fipsBuild;
            try {
                // The lookup is reflective so the code runs without Conscrypt on the classpath;
                // any failure in lookup or call is logged and counts as not a FIPS build.
                fipsBuild = (Boolean) Class.forName("org.conscrypt.Conscrypt").getMethod("isBoringSslFIPSBuild", null).invoke(null, null);
            } catch (Exception e) {
                FipsConfig.logger.info("Conscrypt is not available or does not support checking for FIPS build.");
                fipsBuild = Boolean.FALSE;
            }
            if (!fipsBuild) {
                return false;
            }
        }
        return true;
    }

    public static int computeClampedSize(int arg2, int arg3, int arg4, int arg5, int arg6) {
        // Integer division happens before the add, e.g. (10, 3, 4, 1, 5) gives 30 / 4 = 7, plus 1
        // is 8, and the max with 5 is 8.
        return Math.max((arg2 * arg3) / arg4 + arg5, arg6);
    }

    public static int hashCombine(String str, int arg2, int arg3) {
        // A string with hash code 10, offset 2 and factor 3 gives (10 + 2) * 3 = 36; large
        // products wrap around as int arithmetic does.
        return (str.hashCode() + arg2) * arg3;
    }

    public static String buildTwoIntMessage(int arg3, int arg4, String str1, String str2) {
        // Builds str1 + arg3 + str2 + arg4, e.g. (1, 2, "a", "b") gives a1b2.
        StringBuilder sb = new StringBuilder(str1);
        sb.append(arg3);
        sb.append(str2);
        sb.append(arg4);
        return sb.toString();
    }

    public static String prefixWithInt(int arg2, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(arg2);
        return sb.toString();
    }

    public static String joinWithInt(int arg2, String str1, String str2) {
        StringBuilder sb = new StringBuilder(str1);
        sb.append(arg2);
        sb.append(str2);
        return sb.toString();
    }

    public static String joinWithObject(String str1, Object arg2, String str2) {
        StringBuilder sb = new StringBuilder(str1);
        sb.append(arg2);
        sb.append(str2);
        return sb.toString();
    }

    public static String concatStrings(String str1, String str2) {
        return new StringBuilder(str1).append(str2).toString();
    }

    public static String joinThree(String str1, String str2, String str3) {
        return new StringBuilder(str1).append(str2).append(str3).toString();
    }

    /**
     * These appenders change the caller's builder and return its full contents, including any text
     * it held before.
     */
    public static String appendIntAndString(StringBuilder arg1, int arg2, String str) {
        arg1.append(arg2);
        arg1.append(str);
        return arg1.toString();
    }

    public static String appendLongAndString(StringBuilder arg1, long arg2, String str) {
        arg1.append(arg2);
        arg1.append(str);
        return arg1.toString();
    }

    public static String appendTwoStrings(StringBuilder arg1, String str1, String str2) {
        arg1.append(str1);
        arg1.append(str2);
        return arg1.toString();
    }

    public static StringBuilder buildIntBuilder(int x, String str1, String str2) {
        return new StringBuilder(str1).append(x).append(str2);
    }

    /**
     * Throws only when the argument is 0, after passing the exception through
     * Checks.sanitizeStackTrace with Checks' class name.
     */
    public static void throwNpe(int array) {
        if (array == 0) {
            NullPointerException e = new NullPointerException();
            Checks.sanitizeStackTrace(e, Checks.class.getName());
            throw e;
        }
    }

    public static void validateInts(int arg0, int arg1, int arg2, int arg3, int arg4) {
        TimeUtils.validate(arg0);
        TimeUtils.validate(arg1);
        TimeUtils.validate(arg2);
        TimeUtils.validate(arg3);
        TimeUtils.validate(arg4);
    }

    public static void throwParameterNull(int array, String parameterName) {
        if (array == 0) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            String className = Checks.class.getName();
            int index = 0;
            // Skips frames up to the first Checks frame, then past all consecutive Checks frames,
            // so the frame found is the caller of the check; the trace must hold a Checks frame
            // followed by another frame.
            while (!stackTrace[index].getClassName().equals(className)) {
                index++;
            }
            while (stackTrace[index].getClassName().equals(className)) {
                index++;
            }
            StackTraceElement element = stackTrace[index];
            // For example: Parameter specified as non-null is null: method
            // app.livetv.EventSinkHandler.onListen, parameter sink.
            String message = "Parameter specified as non-null is null: method " + element.getClassName() + "." + element.getMethodName() + ", parameter " + parameterName;
            NullPointerException e = new NullPointerException(message);
            Checks.sanitizeStackTrace(e, Checks.class.getName());
            throw e;
        }
    }

    public static void failWithInt(int arg2, String str, String str2) {
        // Only logs a warning under tag str2, with message str followed by the number; it does not
        // throw.
        Logs.warn(str2, new StringBuilder(str).append(arg2).toString());
    }

    public static void putIntPair(int first, HashMap hashMap, String key, int second, String key2) {
        // Both ints are boxed into the map; when key and key2 are equal the second put wins.
        hashMap.put(key, first);
        hashMap.put(key2, second);
    }

    public static void registerListener(MediaCallback callback, LayoutContext layoutContext) {
        MediaCallbackAdapter adapter = new MediaCallbackAdapter(callback);
        layoutContext.register(adapter);
    }

    public static void throwCastFailure(Object value) {
        // Any non-null value throws; null passes.
        if (value != null) {
            throw new ClassCastException();
        }
    }

    public static void failWithMessage(String str1, String str2, String str3) {
        // Logs str1 + str2 as a warning under tag str3.
        Logs.warn(str3, new StringBuilder(str1).append(str2).toString());
    }

    public static String concatPlain(String str1, String str2) {
        return str1 + str2;
    }
}
