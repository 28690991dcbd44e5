// Stands in for the Compose runtime's error helpers: composeRuntimeError, error() and the
// exhaustive-when failure.
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class ComposeErrors {
    public static void fail(String message) {
        throw new IllegalStateException("Compose runtime internal error: " + message);
    }
}

/** kotlin's error(): a state that cannot happen. */
final class StateChecks {
    static void fail(String message) {
        throw new IllegalStateException(message);
    }
}

final class ComposeLogger {
    static void noBranch() {
        throw new NoWhenBranchMatchedException();
    }
}

final class ComposeFlags {
    /** Whether ripple indications are drawn at all. */
    static boolean enabled = true;
}
