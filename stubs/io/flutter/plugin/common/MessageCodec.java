// Stand-in for Flutter's MessageCodec (Flutter's Android embedding is not served); messages
// pass as objects here, so nothing is encoded.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
