/*
 * Stands in for the message-actor internals that ActionHandler kind 19 uses: the MessageActor with
 * its MessageChannel, the failed-receive result (ChannelFailure), the completion callback (m) and
 * the handler of messages that were never delivered (UndeliveredHandler).
 */
package unnamed;

import java.util.ArrayDeque;

/** Told, with the cause, when the actor's scope completes. */
interface m {
    void i(Throwable cause);
}

/** Told of each message that was queued but never processed, with the cause. */
interface UndeliveredHandler {
    void f(Object message, Throwable cause);
}

/** What q() gives when nothing can be received (cause: the close cause, null if still open). */
final class ChannelFailure {
    ChannelFailure(Throwable cause) {
    }
}

/** An unbounded message channel: send queues, q receives without waiting, d closes. */
final class MessageChannel {
    private final ArrayDeque<Object> queue = new ArrayDeque<>();
    private boolean closed;
    private Throwable cause;

    /** Queues message; a closed channel refuses it. */
    boolean send(Object message) {
        if (closed) {
            return false;
        }
        queue.add(message);
        return true;
    }

    /**
     * Closes with cause; cancel also drops what is queued. Returns false when it was already
     * closed.
     */
    public boolean d(Throwable cause, boolean cancel) {
        if (closed) {
            return false;
        }
        closed = true;
        this.cause = cause;
        if (cancel) {
            queue.clear();
        }
        return true;
    }

    /** The next queued message, or an ChannelFailure when there is none. */
    public Object q() {
        Object message = queue.poll();
        return message != null ? message : new ChannelFailure(closed ? cause : null);
    }
}

/** A message actor: f is the channel its messages wait in. */
final class MessageActor {
    final MessageChannel f = new MessageChannel();
}
