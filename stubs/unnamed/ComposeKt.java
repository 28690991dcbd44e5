// Stands in for the toolkit's top-level runtime functions (mutableStateOf, requireLayoutNode) and a
// section header composable.
package unnamed;

public final class ComposeKt {
    public static MutableStateHolder mutableStateOf(Object value) {
        return new MutableStateHolder(value);
    }

    public static UiNode requireLayoutNode(NodeOwner owner) {
        return ((NodeWrapper) owner).node;
    }

    /** A "// TITLE" line in the secondary colour and the small style. */
    public static void sectionHeader(String title, Modifier modifier, Composer composer, int changed) {
        composer.startReplaceGroup(-1893216542);
        TextComposables.text(title, modifier, ((CalendarSettings) composer.consume(CompositionLocals.calendarSettings)).secondaryColor, 0L, 0L, null, 0L, 0, false, 0, 0,
                ((TypeScale) composer.consume(CompositionLocals.typography)).smallStyle, composer, 0, 0, 131066);
        composer.end(false);
    }
}
