// Stand-in for the Flutter engine's messenger: channels register here, and the Dart side's hooks call them.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public final class BinaryMessenger {
    public final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new HashMap<>();
    public final Map<String, EventChannel.StreamHandler> streamHandlers = new HashMap<>();

    /** Dart side: invokes a method on a named channel; with no handler the reply is notImplemented. */
    public void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler = methodHandlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return;
        }
        handler.onMethodCall(new MethodCall(method, arguments), reply);
    }

    /** Dart side: starts listening to a named event channel. */
    public void listen(String channel, EventChannel.EventSink sink) {
        streamHandlers.get(channel).onListen(null, sink);
    }

    /** Dart side: stops listening to a named event channel. */
    public void cancel(String channel) {
        streamHandlers.get(channel).onCancel(null);
    }
}
