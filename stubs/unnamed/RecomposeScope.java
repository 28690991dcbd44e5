// Stands in for the Compose runtime's RecomposeScope: the restart scope of a restart group, which
// holds the block that composes the group again (a Function2 of composer and changed flags).
package unnamed;

import kotlin.jvm.functions.Function2;

public final class RecomposeScope {
    public Function2 block;
}
