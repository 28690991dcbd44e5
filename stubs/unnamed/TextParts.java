// Stands in for the text toolkit's small value types: the font family and weight of a
// TypefaceRequest, the annotated text and offset mapping of a TransformedText, the resolved text
// direction of a selection handle and the solid brush of a stroke.
package unnamed;

/** A font family by its generic or file name, such as "monospace". */
final class FontFamilyRef {
    final String name;

    FontFamilyRef(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FontFamilyRef && ((FontFamilyRef) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "FontFamily(" + name + ')';
    }
}

/** A font weight from 1 to 1000; 400 is normal and 700 bold. */
final class FontWeightRef {
    final int weight;

    FontWeightRef(int weight) {
        if (weight < 1 || weight > 1000) {
            throw new IllegalArgumentException("Font weight can be in range [1, 1000]. Current value: " + weight);
        }
        this.weight = weight;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FontWeightRef && ((FontWeightRef) o).weight == weight;
    }

    @Override
    public int hashCode() {
        return weight;
    }

    @Override
    public String toString() {
        return "FontWeight(weight=" + weight + ')';
    }
}

/** Text as shown after a visual transformation; equal when the characters are. */
final class RichText {
    final String text;

    RichText(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RichText && ((RichText) o).text.equals(text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public String toString() {
        return text;
    }
}

/** Maps cursor offsets from the original to the transformed text. */
interface OffsetMap {
    /** The mapping of a transformation that changes no offsets. */
    OffsetMap IDENTITY = offset -> offset;

    int originalToTransformed(int offset);
}

/** The direction text runs in at a selection handle. */
enum TextDirection {
    Ltr, Rtl
}

/** A solid colour brush for strokes. */
final class PaintBrush {
    final long color;

    PaintBrush(long color) {
        this.color = color;
    }
}

/** The changed-flag bits that a restarted composable passes on. */
final class ChangedFlags {
    private static final int LOW = 0x24924924;
    private static final int HIGH = LOW << 1;

    /** Keeps each 3-bit field's known state and turns a bare "unknown" (top bit only) into "different". */
    static int update(int flags) {
        int low = flags & LOW;
        int high = flags & HIGH;
        return flags & ~(LOW | HIGH) | low | high >> 1 | low << 1 & high;
    }
}
