/*
 * Places one run of children along a row. For each child from startIndex up to, but not including,
 * endIndex, it picks a cross-axis alignment and adds it to a base offset. It then calls
 * PlacementScope.g with the matching entry of sizes and that offset.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RowPlacer implements Function1 {

    public final int[] indices;
    public final int indexOffset;
    public final int startIndex;
    public final int endIndex;
    public final PlaceableState[] children;
    public final RowArrangement layoutContext;
    public final int alignment;
    public final ScreenDensity density;
    public final int[] sizes;

    @Override
    public Object invoke(Object p1) {
        PlacementScope scope = (PlacementScope) p1;
        // The base offset is indices[indexOffset] when indices exists, and 0 otherwise.
        int base = indices != null ? indices[indexOffset] : 0;
        int childIndex;
        int firstIndex = childIndex = startIndex;
        for (; childIndex < endIndex; ++childIndex) {
            PlaceableState child = children[childIndex];
            Object data = child.j();
            ParentData parentData;
            if (data instanceof ParentData) {
                parentData = (ParentData) data;
            } else {
                parentData = null;
            }
            VerticalBiasAlignment crossAlignment;
            // A child's own ParentData alignment takes priority. Without one, the arrangement's d
            // is used.
            if (parentData == null || (crossAlignment = parentData.c) == null) {
                crossAlignment = layoutContext.d;
            }
            int childCrossSize = child.b0();
            int offset = crossAlignment.r(alignment, childCrossSize, density) + base;
            // sizes is indexed from startIndex. For example, startIndex 4 reads sizes[0] for child
            // 4, so sizes needs at least endIndex - startIndex entries.
            PlacementScope.g(scope, child, sizes[childIndex - firstIndex], offset);
        }
        return Unit.INSTANCE;
    }

    public RowPlacer(int[] indices, int indexOffset,
                     int startIndex, int endIndex,
                     PlaceableState[] children, RowArrangement layoutContext,
                     int alignment, ScreenDensity density, int[] sizes) {
        this.indices = indices;
        this.indexOffset = indexOffset;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.children = children;
        this.layoutContext = layoutContext;
        this.alignment = alignment;
        this.density = density;
        this.sizes = sizes;
    }
}
