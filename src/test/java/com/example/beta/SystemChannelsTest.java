/*
 * Checks the installer, device and security channels through DartSide, reading each answer as the
 * Reply's text line; each channel answers notImplemented for a method it does not own.
 */
package com.example.beta;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInstaller;
import android.provider.Settings;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemChannelsTest {
    final DartSide dart = DartSide.start();

    /**
     * Prefixes the shared channel root; arguments go in as name, value pairs.
     */
    String call(String channel, String method, Object... args) {
        return dart.call("com.ic1.pro/" + channel, method, args).line;
    }

    // An APK goes to one committed installer session; missing or unreadable paths are errors.
    @Test
    public void installApkOpensAnInstallerSession() throws Exception {
        File apk = File.createTempFile("app", ".apk");
        Files.write(apk.toPath(), new byte[] {80, 75, 3, 4});
        PackageInstaller installer = dart.activity.getPackageManager().getPackageInstaller();
        assertEquals("success true", call("installer", "installApk", "filePath", apk.getPath()));
        assertEquals(1, installer.getAllSessions().size());
        // Marks the one session as succeeded before the failing calls, so the count checked
        // afterwards shows whether they left a session of their own.
        shadowOf(installer).setSessionSucceeds(installer.getAllSessions().get(0).getSessionId());
        assertEquals("error INVALID_PATH filePath is null", call("installer", "installApk"));
        String missing = apk.getPath() + ".none";
        // A missing file fails with its path, then " (" and a reason that is not checked.
        assertTrue(call("installer", "installApk", "filePath", missing).startsWith("error INSTALL_ERROR " + missing + " ("));
        assertEquals(1, installer.getAllSessions().size());
        assertEquals("notImplemented", call("installer", "getAndroidId"));
    }

    @Test
    public void androidIdOrEmpty() {
        // A null ANDROID_ID is answered as success with an empty string, not as an error.
        Settings.Secure.putString(dart.activity.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        assertEquals("success ", call("device", "getAndroidId"));
        Settings.Secure.putString(dart.activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("success 9774d56d682e549c", call("device", "getAndroidId"));
        assertEquals("notImplemented", call("device", "checkSecurity"));
    }

    // The licence check has no key in this source, so every answer is refused.
    @Test
    public void checkSecurityRefuses() {
        // Refused whether the data and token arguments are given or left out.
        assertEquals("success false", call("security", "checkSecurity", "data", "{\"ok\":true}", "token", "abc"));
        assertEquals("success false", call("security", "checkSecurity"));
        assertEquals("notImplemented", call("security", "installApk"));
    }
}
