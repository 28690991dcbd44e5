// Stands in for the toolkit's LayoutNode and its node-update plumbing (Updater.set, the
// ComposeUiNode setters and constructor): the node tree the composer builds and the renderer shows.
package unnamed;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** The setters and factory of layout nodes under the names the files use. */
public final class UiNodes {
    public static final NodeFactory COMPANION = NodeFactory.INSTANCE;
    public static final NodeSetter setMeasurePolicy = NodeSetter.POLICY;
    public static final NodeSetter setLocals = NodeSetter.LOCALS;
    public static final NodeSetter setKeyHash = NodeSetter.KEY_HASH;
    public static final NodeSetter setModifier = NodeSetter.MODIFIER;
    static final VerticalAlignment centerVertically = Alignments.CENTER_VERTICALLY;
}

/** A layout node: its policy, locals, key hash, modifier and child nodes. */
final class UiNode {
    LayoutPolicy policy;
    LocalValues localMap;
    int keyHash;
    Modifier modifier = EmptyModifier.INSTANCE;
    ArrayList<UiNode> children = new ArrayList<>();
    boolean isAttached;
}

final class NodeFactory implements Function0<UiNode> {
    static final NodeFactory INSTANCE = new NodeFactory();

    @Override
    public UiNode invoke() {
        return new UiNode();
    }
}

/** Writes one property of a node. */
final class NodeSetter implements Function2<UiNode, Object, Unit> {
    static final NodeSetter POLICY = new NodeSetter(0);
    static final NodeSetter LOCALS = new NodeSetter(1);
    static final NodeSetter KEY_HASH = new NodeSetter(2);
    static final NodeSetter MODIFIER = new NodeSetter(3);
    private final int kind;

    private NodeSetter(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(UiNode node, Object value) {
        switch (kind) {
            case 0: node.policy = (LayoutPolicy) value; break;
            case 1: node.localMap = (LocalValues) value; break;
            case 2: node.keyHash = (Integer) value; break;
            default: node.modifier = (Modifier) value;
        }
        return Unit.INSTANCE;
    }
}

final class NodeUpdater {
    /** Gives the node of the innermost open node group one property. */
    static void set(NodeSetter setter, Composer composer, Object value) {
        setter.invoke(composer.currentNode(), value);
    }

    /** Sets the node's key hash from the composer's position. */
    static void updateKeyHash(Composer composer) {
        composer.currentNode().keyHash = Long.hashCode(composer.compoundKeyHash);
    }
}

final class KeyHashes {
    static void apply(int keyHash, Composer composer, NodeSetter setter, Composer target) {
        NodeUpdater.set(setter, target, keyHash);
    }
}

final class NodeFactories {
    static final NodeFactory CONSTRUCTOR = NodeFactory.INSTANCE;
    static final NodeFactory LAYOUT = NodeFactory.INSTANCE;
}

final class LayoutNodes {
    static final NodeFactory factory = NodeFactory.INSTANCE;
}

final class UiNodeFactory {
    static final NodeFactory instance = NodeFactory.INSTANCE;
}

/** A modifier node's owner: the wrapper that ties it to its layout node. */
interface NodeOwner {
}

final class NodeWrapper implements NodeOwner {
    UiNode node;
}
