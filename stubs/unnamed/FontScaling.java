// Stands in for Android's font scale converters (android.content.res.FontScaleConverter and its
// factory): the non-linear sp to dp tables for large font scales, and the linear fallback.
package unnamed;

/** Converts between sp and dp at one font scale: b from sp to dp, a back from dp to sp. */
interface ScaleConverter {
    float a(float dp);

    float b(float sp);
}

/** Scales every size by the same factor. */
final class LinearScaleConverter implements ScaleConverter {
    final float scale;

    LinearScaleConverter(float scale) {
        this.scale = scale;
    }

    @Override
    public float a(float dp) {
        return scale == 0.0F ? 0.0F : dp / scale;
    }

    @Override
    public float b(float sp) {
        return sp * scale;
    }
}

final class ScaleConverters {
    private static final float[] FROM_SP = {8f, 10f, 12f, 14f, 18f, 20f, 24f, 30f, 100f};
    private static final float[] SCALES = {1.15f, 1.3f, 1.5f, 1.8f, 2f};
    /** Large sizes grow less than small ones, so headings stay on screen at large scales. */
    private static final float[][] TO_DP = {
            {9.2f, 11.5f, 13.8f, 16.4f, 19.8f, 21.8f, 25.2f, 30f, 100f},
            {10.4f, 13f, 15.6f, 18.8f, 21.6f, 23.6f, 26.4f, 30f, 100f},
            {12f, 15f, 18f, 22f, 24f, 26f, 28f, 30f, 100f},
            {14.4f, 18f, 21.6f, 24.4f, 27.6f, 30.8f, 32.8f, 34.8f, 100f},
            {16f, 20f, 24f, 26f, 30f, 34f, 36f, 38f, 100f}};

    /** The table converter for one of the known large scales, or null where sizes scale linearly. */
    static ScaleConverter forScale(float fontScale) {
        for (int i = 0; i < SCALES.length; i++) {
            if (Math.abs(fontScale - SCALES[i]) < 0.01f) {
                return new FontScaleConverterTable(FROM_SP, TO_DP[i]);
            }
        }
        return null;
    }
}
