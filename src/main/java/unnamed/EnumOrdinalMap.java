/*
 * The static initializer builds ordinalMap once as a nine-element table. Its length follows the
 * nine entries copied from ArrayConstants.ORDINALS, and every position gets a case number from 1
 * to 9. The result is [1, 2, 4, 5, 6, 7, 3, 8, 9].
 */
package unnamed;

/** Maps entry ordinals to switch case numbers. */
public abstract class EnumOrdinalMap {

    public static final int[] ordinalMap;

    static {
        int[] copied = new int[9];
        int[] values = ArrayConstants.ORDINALS;
        System.arraycopy(values, 0, copied, 0, 9);
        int[] out = new int[copied.length];
        try {
            out[0] = 1;
        } catch (NoSuchFieldError ignored) {

        }
        try {
            out[1] = 2;
        } catch (NoSuchFieldError ignored) {

        }
        try {
            // Position 6 maps to case 3, so positions 2–5 shift to cases 4–7.
            out[6] = 3;
        } catch (NoSuchFieldError ignored) {

        }
        try {
            out[2] = 4;
        } catch (NoSuchFieldError ignored) {

        }
        try {
            out[3] = 5;
        } catch (NoSuchFieldError ignored) {

        }
        try {
            out[4] = 6;
        } catch (NoSuchFieldError ignored) {

        }
        try {
            out[5] = 7;
        } catch (NoSuchFieldError ignored) {

        }
        try {
            out[7] = 8;
        } catch (NoSuchFieldError ignored) {

        }
        try {
            out[8] = 9;
        } catch (NoSuchFieldError ignored) {

        }
        ordinalMap = out;
    }
}
