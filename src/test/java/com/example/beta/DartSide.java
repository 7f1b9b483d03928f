package com.example.beta;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Dart side's part: starts MainActivity and plays the Flutter app against its channels.
 * Run as the example with -Dtest=DartSide -Dcalls="CHANNEL METHOD key=value ...; listen CHANNEL; view TYPE; wait MS";
 * the tests use its calls directly.
 */
@RunWith(RobolectricTestRunner.class)
public class DartSide {
    public MainActivity activity;
    public BinaryMessenger messenger;
    public final List<String> lines = new ArrayList<>();

    /** Starts the app as the launcher does. */
    public static DartSide start() {
        DartSide dart = new DartSide();
        dart.activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart.messenger = dart.activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
        return dart;
    }

    /** Invokes a method and returns its reply line once given (null while none has come). */
    public Reply call(String channel, String method, Object... keysAndValues) {
        Map<String, Object> arguments = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        Reply reply = new Reply();
        messenger.invokeMethod(channel, method, arguments, reply);
        return reply;
    }

    /** Listens to an event channel; each event is added to the returned list and printed. */
    public List<Object> listen(String channel) {
        List<Object> events = new ArrayList<>();
        messenger.listen(channel, new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                events.add(event);
                lines.add("event " + channel + " " + event);
            }
        });
        return events;
    }

    public PlatformView view(String type) {
        return activity.getFlutterEngine().getPlatformViewsController().getRegistry().createView(type, activity, null);
    }

    /** Lets the app run ms milliseconds: real time and the main looper's clock together. */
    public void waitMs(long ms) throws InterruptedException {
        for (long done = 0; done < ms; done += 20) {
            long step = Math.min(20, ms - done);
            Thread.sleep(step);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the condition holds, or fails after ms. */
    public void waitFor(java.util.function.BooleanSupplier condition, long ms) throws InterruptedException {
        for (long done = 0; !condition.getAsBoolean(); done += 20) {
            if (done > ms) {
                throw new AssertionError("timed out");
            }
            waitMs(20);
        }
    }

    /** Runs a list of calls separated by ';' and returns the printed lines. */
    public List<String> run(String script) throws InterruptedException {
        List<Reply> pending = new ArrayList<>();
        for (String step : script.split(";")) {
            String[] words = step.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            if (words[0].equals("listen")) {
                listen(words[1]);
            } else if (words[0].equals("view")) {
                lines.add("view " + view(words[1]).getClass().getSimpleName());
            } else if (words[0].equals("wait")) {
                waitMs(Long.parseLong(words[1]));
            } else {
                Object[] arguments = new Object[(words.length - 2) * 2];
                for (int i = 2; i < words.length; i++) {
                    String[] pair = words[i].split("=", 2);
                    arguments[(i - 2) * 2] = pair[0];
                    arguments[(i - 2) * 2 + 1] = value(pair[1]);
                }
                pending.add(call(words[0], words[1], arguments));
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return lines;
    }

    private static Object value(String text) {
        if (text.matches("-?\\d+")) {
            return Integer.valueOf(text);
        }
        if (text.matches("-?\\d*\\.\\d+")) {
            return Double.valueOf(text);
        }
        return text;
    }

    /** A method call's reply, printed as success VALUE, error CODE MESSAGE or notImplemented. */
    public class Reply implements MethodChannel.Result {
        public String line;
        public Object value;

        @Override
        public void success(Object result) {
            value = result;
            answer("success " + (result instanceof byte[] ? ((byte[]) result).length + " bytes" : result));
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            answer("error " + errorCode + " " + errorMessage);
        }

        @Override
        public void notImplemented() {
            answer("notImplemented");
        }

        private void answer(String text) {
            if (line != null) {
                throw new IllegalStateException("answered twice: " + line + ", then " + text);
            }
            line = text;
            lines.add(text);
        }
    }

    /** The example: runs the calls given in -Dcalls and prints each reply and event. */
    @Test
    public void example() throws InterruptedException {
        DartSide dart = start();
        dart.run(System.getProperty("calls", ""));
        dart.lines.forEach(System.out::println);
    }
}
