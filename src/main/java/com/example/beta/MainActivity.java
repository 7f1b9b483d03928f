/*
 * Hosts the Flutter app and attaches each native handler to its channel when the engine is
 * configured. Every channel shares one binary messenger. The created objects are left to their
 * channels, and none is kept in a field. installApk streams a file into a single package installer
 * session and commits it.
 */
package com.example.beta;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import app.livetv.LiveTvController;
import app.livetv.MethodCallDispatcher;
import app.livetv.NativeImageBridge;
import app.livetv.NativeTextInputChannel;
import app.livetv.NativeViewFactory;
import app.livetv.TexturePlayerManager;
import app.player.channel.PlayerChannelHandler;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends FlutterActivity {

    /** Creates every native part and joins it to its channel; the names must match the Flutter side. */
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        BinaryMessenger messenger = flutterEngine.getDartExecutor().getBinaryMessenger();
        new LiveTvController(this, flutterEngine.getRenderer(), messenger);
        // Texture-backed players are driven through PlayerChannelHandler kind 3 over
        // TexturePlayerManager.
        new MethodChannel(messenger, "com.ic1.pro/texture_player").setMethodCallHandler(
                new PlayerChannelHandler(3, new TexturePlayerManager(this, flutterEngine.getRenderer())));
        new NativeImageBridge(flutterEngine);
        new NativeTextInputChannel(this, flutterEngine);
        // The view type must equal the id that Dart requests. NativeViewFactory gets the messenger
        // so each view it builds can open its own channels.
        flutterEngine.getPlatformViewsController().getRegistry()
                .registerViewFactory("com.ic1.pro/livetv_view", new NativeViewFactory(messenger));
        // One dispatcher class serves three channels; kinds 0, 1 and 2 select installer, security
        // or device calls.
        new MethodChannel(messenger, "com.ic1.pro/installer").setMethodCallHandler(new MethodCallDispatcher(this, 0));
        new MethodChannel(messenger, "com.ic1.pro/security").setMethodCallHandler(new MethodCallDispatcher(this, 1));
        new MethodChannel(messenger, "com.ic1.pro/device").setMethodCallHandler(new MethodCallDispatcher(this, 2));
    }

    /** Hands the APK at filePath to the platform's package installer in one session. */
    public void installApk(String filePath) throws IOException {
        File file = new File(filePath);
        PackageInstaller installer = getPackageManager().getPackageInstaller();
        try (InputStream in = new FileInputStream(file)) {
            // Full-install mode installs the whole package rather than adding split parts to an
            // installed one.
            int sessionId = installer.createSession(
                    new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
            try (PackageInstaller.Session session = installer.openSession(sessionId)) {
                // The file length is declared as the size up front. The write stream is closed by
                // its try block before commit, as the session requires.
                try (OutputStream out = session.openWrite("app.apk", 0, file.length())) {
                    byte[] buffer = new byte[65536];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    // fsync flushes the written bytes to storage before the stream closes.
                    session.fsync(out);
                }
                // Setting the package keeps the status broadcast inside this app.
                Intent status = new Intent("com.example.beta.INSTALL_STATUS").setPackage(getPackageName());
                // Using sessionId as the request code keeps each session's PendingIntent distinct.
                // FLAG_MUTABLE lets the installer add its status extras to the intent.
                session.commit(PendingIntent.getBroadcast(this, sessionId, status, PendingIntent.FLAG_MUTABLE).getIntentSender());
            }
        }
    }

    /** The app's check of its server's answer: no key ships in this source, so every answer is refused. */
    public boolean verifyServerResponse(String data, String token) {
        return false;
    }
}
