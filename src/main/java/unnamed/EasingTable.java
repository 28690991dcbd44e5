/*
 * Does all of its work in a static initializer that builds arc segments from paired start and end
 * points.
 */
package unnamed;

import java.util.Arrays;

public abstract class EasingTable {
    public static final int ZERO_INDEX;

    static {
        ZERO_INDEX = 0;
        int[] modes = new int[2];
        float[][] points = {new float[2], new float[2]};
        // With the mode array left at zero, mode is 0 and kind becomes 3.
        int mode = modes[0];
        int kind = 5;
        if (mode != 0) {
            if (mode != 1) {
                if (mode == 2 || mode == 3) {
                    kind = 2;
                } else if (mode == 4) {
                    kind = 4;
                } else if (mode != 5) {
                    kind = 1;
                }
            } else {
                kind = 1;
            }
        } else {
            kind = 3;
        }
        float[] from = points[0];
        float[] to = points[1];
        int pairs = from.length / 2;
        // One segment per x,y pair, plus one for an odd leftover coordinate: two coordinates give
        // one segment.
        int segmentCount = from.length % 2 + pairs;
        ArcSegment[] segments = new ArcSegment[segmentCount];
        for (int i = 0; i < segmentCount; i++) {
            int xIndex = i << 1;
            float startX = from[xIndex];
            int yIndex = xIndex + 1;
            float startY = from[yIndex];
            float endX = to[xIndex];
            float endY = to[yIndex];
            ArcSegment segment = new ArcSegment((byte) 16);
            float dx = endX - startX;
            // The arc-length table is built only when kind is not 3 and both coordinate deltas are
            // at least 0.001.
            if (kind != 3 && !(Math.abs(dx) < 0.001F) && !(Math.abs(endY - startY) < 0.001F)) {
                float dy = startY - endY;
                // Cumulative arc lengths of a quarter ellipse, sampled in one-degree steps
                float[] lengths = Sizing.ARC_LENGTHS;
                float total = 0.0F;
                int step = 1;
                float prevX = 0.0F;
                float prevY = dy;
                while (true) {
                    // step * 90 / 90 degrees times π/180 is the angle in radians, so step 45 gives
                    // about 0.785.
                    double angle = (float) (step * 90.0 / 90.0 * 0.017453292519943295);
                    float sin = (float) Math.sin(angle);
                    float cos = (float) Math.cos(angle);
                    float pointX = sin * dx;
                    float pointY = cos * dy;
                    total += (float) Math.hypot(pointX - prevX, pointY - prevY);
                    lengths[step] = total;
                    if (step == 90) {
                        break;
                    }
                    step++;
                    prevX = pointX;
                    prevY = pointY;
                }
                // Dividing by the total turns the cumulative lengths into fractions that reach 1
                // at step 90.
                int n = 1;
                while (true) {
                    lengths[n] /= total;
                    if (n == 90) {
                        break;
                    }
                    n++;
                }
                for (int j = 0; j < 101; j++) {
                    // Each percentage j / 100 is looked up in the first 91 entries; a negative
                    // result encodes the insertion point as -(insertion) - 1.
                    int found = Arrays.binarySearch(lengths, 0, 91, j / 100.0F);
                    if (found < 0 && found != -1) {
                        int insertion = -found;
                        float lower = lengths[insertion - 2];
                        float upper = lengths[insertion - 1];
                    }
                }
            }
            segments[i] = segment;
        }
    }
}
