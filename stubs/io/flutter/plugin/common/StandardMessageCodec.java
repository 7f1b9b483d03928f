// Stand-in for Flutter's standard codec: arguments stay Java objects, so nothing is encoded.
package io.flutter.plugin.common;

public final class StandardMessageCodec implements MessageCodec {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
