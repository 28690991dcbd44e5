// Stands in for the UI toolkit's FlowRow layout and its spaced arrangement (Arrangement.spacedBy):
// children placed left to right, wrapped onto a new line when the width runs out.
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Items spacing dp apart; the alignment (the start in every caller) is where the flow puts them. */
final class SpacedBy {
    final float spacing;

    SpacedBy(float spacing, Object alignment) {
        this.spacing = spacing;
    }
}

final class FlowPolicy implements LayoutPolicy {
    private final float gapX;
    private final float gapY;

    FlowPolicy(float gapX, float gapY) {
        this.gapX = gapX;
        this.gapY = gapY;
    }

    @Override
    public View createView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int gx = Math.round(gapX * density);
        int gy = Math.round(gapY * density);
        return new ViewGroup(context) {
            /** Left and top of each child, set by onMeasure. */
            private int[] places = new int[0];

            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                int max = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthSpec);
                int x = 0, y = 0, lineHeight = 0, width = 0;
                places = new int[2 * getChildCount()];
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    measureChild(child, widthSpec, heightSpec);
                    if (x > 0 && x + child.getMeasuredWidth() > max) {
                        x = 0;
                        y += lineHeight + gy;
                        lineHeight = 0;
                    }
                    places[2 * i] = x;
                    places[2 * i + 1] = y;
                    width = Math.max(width, x + child.getMeasuredWidth());
                    x += child.getMeasuredWidth() + gx;
                    lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
                }
                setMeasuredDimension(resolveSize(width, widthSpec), resolveSize(y + lineHeight, heightSpec));
            }

            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.layout(places[2 * i], places[2 * i + 1], places[2 * i] + child.getMeasuredWidth(),
                            places[2 * i + 1] + child.getMeasuredHeight());
                }
            }
        };
    }
}
