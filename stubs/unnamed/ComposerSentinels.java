// Stands in for Composer.Empty of the Compose runtime: the marker rememberedValue returns for a slot
// that holds nothing yet.
package unnamed;

public final class ComposerSentinels {
    public static final Sentinel Empty = new Sentinel();
}

final class Sentinel {
    @Override
    public String toString() {
        return "Empty";
    }
}
