/*
 * Serves one Flutter method per instance, chosen by kind: 0 installs an APK through the activity,
 * 1 passes data and token to the activity's server-response check, and any other kind returns the
 * device's Settings.Secure android_id. Each case answers notImplemented when the method name does
 * not match.
 */
package app.livetv;

import android.provider.Settings;

import app.runtime.Checks;

import com.example.beta.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class MethodCallDispatcher implements MethodChannel.MethodCallHandler {
    public final MainActivity activity;
    public final int kind;

    public MethodCallDispatcher(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        int kind = this.kind;
        // Shared default for absent arguments and a missing id.
        String fallback = "";
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0:
                Checks.requireNonNullParameter("call", methodCall);
                Checks.requireNonNullParameter("result", result);
                if (Checks.areEqual(methodCall.method, "installApk")) {
                    Object argument = methodCall.argument("filePath");
                    // A missing filePath answers INVALID_PATH, and an exception from installApk
                    // answers INSTALL_ERROR with its message, so each path sends one reply.
                    if (argument != null) {
                        String filePath = (String) argument;
                        try {
                            mainActivity.installApk(filePath);
                            result.success(true);
                            return;
                        } catch (Exception e) {
                            result.error("INSTALL_ERROR", e.getMessage(), null);
                            return;
                        }
                    }
                    result.error("INVALID_PATH", "filePath is null", null);
                    return;
                }
                result.notImplemented();
                return;
            case 1:
                Checks.requireNonNullParameter("call", methodCall);
                Checks.requireNonNullParameter("result", result);
                if (Checks.areEqual(methodCall.method, "checkSecurity")) {
                    Object argument = methodCall.argument("data");
                    // Missing data or token arguments become empty strings, so the check always
                    // receives two non-null strings.
                    String data = (String) (argument == null ? fallback : argument);
                    Object argument2 = methodCall.argument("token");
                    String token = (String) (argument2 != null ? argument2 : fallback);
                    // Whatever verifyServerResponse returns is sent back unchanged as the success
                    // value.
                    result.success(mainActivity.verifyServerResponse(data, token));
                    return;
                }
                result.notImplemented();
                return;
            default:
                Checks.requireNonNullParameter("call", methodCall);
                Checks.requireNonNullParameter("result", result);
                if (Checks.areEqual(methodCall.method, "getAndroidId")) {
                    String android_id = Settings.Secure.getString(mainActivity.getContentResolver(), "android_id");
                    // A null id from the settings provider is replied as an empty string rather
                    // than null.
                    String reply = android_id != null ? android_id : fallback;
                    result.success(reply);
                    return;
                }
                result.notImplemented();
                return;
        }
    }
}
