/*
 * Picks one of four jobs by kind and runs it on whatever thread it is handed to. Kind 2 downloads
 * on the calling thread, then posts every outcome to the bridge's main handler. A successful
 * download posts a new kind 3 task there, so the bytes reach Dart from the main thread.
 */
package app.livetv;

import app.channel.ResultRelay;
import app.http.RequestBuilder;
import app.http.Response;
import app.httpclient.HttpClient;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Work chosen by kind. 0 and 1 send an event of the given type to the controller's or the
 * platform view's sink, 2 fetches an image and answers the result on the bridge's main handler,
 * and 3 answers a result with the value.
 */
public final class BackgroundTask implements Runnable {
    public final Object owner;
    public final String text;
    public final Object value;
    public final int kind;

    public BackgroundTask(Object owner, String text, Object value, int kind) {
        this.owner = owner;
        this.text = text;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                sendEvent(((LiveTvController) this.owner).eventSink);
                return;
            case 1:
                sendEvent(((LiveTvPlatformView) this.owner).eventSink);
                return;
            case 2:
                loadImage();
                return;
            default:
                ((MethodChannel.Result) this.owner).success(this.value);
        }
    }

    private void sendEvent(EventChannel.EventSink sink) {
        // No listener, no event.
        if (sink != null) {
            // Copies the map so the caller's map is not changed; a "type" key already in the map
            // is overwritten by the put below.
            HashMap event = new HashMap((Map) this.value);
            event.put("type", this.text);
            sink.success(event);
        }
    }

    private void loadImage() {
        NativeImageBridge bridge = (NativeImageBridge) this.owner;
        MethodChannel.Result result = (MethodChannel.Result) this.value;
        // Try-with-resources closes the response on every exit, including the early returns below.
        try (Response response = new HttpClient(new HttpClient.Builder()).newCall(new RequestBuilder().url(this.text).build()).execute()) {
            // Any status outside 200 to 299, such as 404, is answered with its code and the body
            // is never read.
            if (response.code < 200 || response.code >= 300) {
                bridge.mainHandler.post(new TaskRunnable(response.code, 0, result));
                return;
            }
            InputStream in = response.body.byteStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[65536];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
                // The size is checked after each write, so up to one 64 KiB buffer past the
                // 8,388,608-byte cap (8192 × 1024) is read before the download stops. A body of
                // exactly 8,388,608 bytes still passes.
                if (bytes.size() > 8192 * 1024) {
                    bridge.mainHandler.post(new ImageLimitRunnable(result, 0));
                    return;
                }
            }
            // The kind 3 task later calls success on the main handler's thread with the whole byte
            // array.
            bridge.mainHandler.post(new BackgroundTask(result, null, bytes.toByteArray(), 3));
        } catch (Exception e) {
            // A network or read failure becomes LOAD_ERROR; String.valueOf turns a null exception
            // message into the text "null".
            bridge.mainHandler.post(new InputDialogRunnable(new ResultRelay(result), "LOAD_ERROR", String.valueOf(e.getMessage()), null, 1));
        }
    }
}
