// Stands in for the toolkit constants the files read through the holders Keys, Statics and
// ThemeLocals: the layout node setters (ComposeUiNode.SetModifier, ...), the default alignments and
// the theme's locals.
package unnamed;

public final class Keys {
    static final NodeSetter SET_MODIFIER = NodeSetter.MODIFIER;
    static final NodeSetter SET_KEY_HASH = NodeSetter.KEY_HASH;
    static final NodeSetter SET_LOCAL_MAP = NodeSetter.LOCALS;
    static final NodeSetter SET_MEASURE_POLICY = NodeSetter.POLICY;
    static final VerticalAlignment ALIGN_TOP = Alignments.TOP;
    static final VerticalAlignment ALIGN_CENTER_VERTICALLY = Alignments.CENTER_VERTICALLY;
    static final Alignment ALIGN_CENTER = Alignments.CENTER;
}

final class Statics {
    static final NodeSetter SET_MODIFIER = NodeSetter.MODIFIER;
    static final NodeSetter SET_KEY_HASH = NodeSetter.KEY_HASH;
    static final NodeSetter SET_LOCALS = NodeSetter.LOCALS;
    static final NodeSetter SET_POLICY = NodeSetter.POLICY;
    /** A box places its children at the top start unless told otherwise. */
    static final Alignment DEFAULT_ALIGNMENT = Alignments.TOP_START;
}

final class ThemeLocals {
    static final ProvidedLocal TYPE_SCALE = CompositionLocals.typography;
    static final ProvidedLocal SPACING = CompositionLocals.spacing;

    /** A text style whose shadow in color, blurred by radius dp, makes the text glow. */
    static TextStyleSpec glow(long color, float radius, Composer composer) {
        float density = ((ScreenDensity) composer.consume(PlatformLocals.localDensity)).getDensity();
        boolean changed = composer.changed(color) | composer.changed(radius * density);
        Object style = composer.rememberedValue();
        if (changed || style == ComposerSentinels.Empty) {
            style = TextStyleSpec.shadow(color, radius * density);
            composer.updateRememberedValue(style);
        }
        return (TextStyleSpec) style;
    }
}
