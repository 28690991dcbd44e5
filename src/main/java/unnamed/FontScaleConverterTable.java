/*
 * A two-way mapping defined by paired tables of equal, nonzero length. b maps a value from
 * fromSpValues to toDpValues, and a maps it back. Both call oo0.H with the table order swapped.
 */
package unnamed;

import java.util.Arrays;

public final class FontScaleConverterTable implements ScaleConverter {
    public final float[] fromSpValues;
    public final float[] toDpValues;

    @Override
    public float a(float p1) {
        return oo0.H(p1, toDpValues, fromSpValues);
    }

    @Override
    public float b(float p1) {
        return oo0.H(p1, fromSpValues, toDpValues);
    }

    @Override
    public boolean equals(Object p1) {
        if (this != p1) {
            if (p1 == null || !(p1 instanceof FontScaleConverterTable)) {
                return false;
            }
            FontScaleConverterTable other = (FontScaleConverterTable) p1;
            // Equality compares table contents rather than array identity, and hashCode uses the
            // same contents. Converters built from equal arrays are therefore interchangeable as
            // keys.
            return Arrays.equals(fromSpValues, other.fromSpValues) && Arrays.equals(toDpValues, other.toDpValues);
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = Arrays.hashCode(fromSpValues);
        result = 31 * result + Arrays.hashCode(toDpValues);
        return result;
    }

    @Override
    public String toString() {
        String fromStr = Arrays.toString(fromSpValues);
        String toStr = Arrays.toString(toDpValues);
        return "FontScaleConverter{fromSpValues=" + fromStr + ", toDpValues=" + toStr + "}";
    }

    public FontScaleConverterTable(float[] fromSpValues, float[] toDpValues) {
        // For example, 3 and 3 entries pass. Lengths 3 and 4, or 0 and 0, go to qb.r with the
        // message.
        if (fromSpValues.length != toDpValues.length || fromSpValues.length == 0) {
            qb.r("Array lengths must match and be nonzero");
            throw null;
        }
        // The arrays are stored as passed, so later writes to the caller's arrays change this
        // converter's results.
        this.fromSpValues = fromSpValues;
        this.toDpValues = toDpValues;
    }
}
