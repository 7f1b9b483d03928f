// Stand-in for Flutter's message codec type.
package io.flutter.plugin.common;

public interface MessageCodec {
}
