// Stand-in for the Flutter embedding's io.flutter.embedding.engine.dart.DartExecutor (unserved).
// There is no Dart VM: the executor is the native end of the engine's messenger, and
// getDartMessenger() is the other end, through which a test or the start runner plays the Dart
// side with the same channel classes. A message sent on one end goes to the handler set on the
// other end for that channel name; with no handler there, the reply is null (not implemented).
package io.flutter.embedding.engine.dart;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {
    private final End dart = new End();
    private final End nativeEnd = new End();

    public DartExecutor() {
        nativeEnd.peer = dart;
        dart.peer = nativeEnd;
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    /** The Dart side's messenger (stand-in only). */
    public BinaryMessenger getDartMessenger() {
        return dart;
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        nativeEnd.send(channel, message, null);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        nativeEnd.send(channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        nativeEnd.setMessageHandler(channel, handler);
    }

    private static final class End implements BinaryMessenger {
        final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
        End peer;

        @Override
        public void send(String channel, ByteBuffer message) {
            send(channel, message, null);
        }

        @Override
        public void send(String channel, ByteBuffer message, BinaryReply callback) {
            BinaryMessageHandler handler;
            synchronized (peer.handlers) {
                handler = peer.handlers.get(channel);
            }
            BinaryReply reply = callback != null ? callback : r -> { };
            if (handler == null) {
                reply.reply(null);
                return;
            }
            if (message != null) message.rewind();
            try {
                // The handler runs at once on the sending thread, before send returns. The Flutter
                // messenger delivers messages asynchronously, on the platform thread for native
                // handlers.
                handler.onMessage(message, r -> reply.reply(r == null ? null : r.rewind()));
            } catch (RuntimeException e) {
                Log.e("DartExecutor", "Uncaught exception in binary message listener on " + channel, e);
                reply.reply(null);
            }
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            synchronized (handlers) {
                if (handler == null) handlers.remove(channel);
                else handlers.put(channel, handler);
            }
        }
    }
}
