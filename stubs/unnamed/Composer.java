// Stands in for the UI toolkit's composer (Compose runtime Composer): a slot table of keyed groups
// holding remembered values, change-check values, restart scopes, provided locals and layout nodes.
package unnamed;

import java.util.ArrayList;
import java.util.Objects;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DisposableHandle;

public final class Composer {
    /** True while the innermost open group was created by this composition. */
    public boolean inserting;
    /** Hash of the keys of the open groups from the root down. */
    public long compoundKeyHash;
    final CoroutineScope scope;
    LocalValues locals;
    private final ArrayList<Group> stack = new ArrayList<>();
    private final ArrayList<ArrayList<UiNode>> nodeStack = new ArrayList<>();

    Composer(Group root, LocalValues locals, CoroutineScope scope) {
        this.locals = locals;
        this.scope = scope;
        nodeStack.add(new ArrayList<>());
        open(root, false);
    }

    /** Ends the root group and returns the top-level nodes. */
    ArrayList<UiNode> finish() {
        close();
        return nodeStack.get(0);
    }

    private void open(Group g, boolean isNew) {
        g.old = g.children;
        g.children = new ArrayList<>();
        g.remember = g.compare = 0;
        g.isNew = isNew;
        g.parentLocals = locals;
        stack.add(g);
        inserting = isNew;
        compoundKeyHash = g.hash;
    }

    private Group top() {
        return stack.get(stack.size() - 1);
    }

    private Group start(int key) {
        Group parent = top();
        Group g = null;
        for (int i = 0; i < parent.old.size(); i++) {
            if (parent.old.get(i).key == key) {
                g = parent.old.remove(i);
                break;
            }
        }
        boolean isNew = g == null;
        if (isNew) {
            g = new Group(key, Long.rotateLeft(parent.hash, 3) ^ key);
        }
        parent.children.add(g);
        open(g, isNew);
        return g;
    }

    private Group close() {
        Group g = stack.remove(stack.size() - 1);
        for (Group gone : g.old) {
            gone.dispose();
        }
        g.old = null;
        while (g.remembered.size() > g.remember) {
            Group.forget(g.remembered.remove(g.remembered.size() - 1));
        }
        while (g.compared.size() > g.compare) {
            g.compared.remove(g.compared.size() - 1);
        }
        locals = g.parentLocals;
        if (!stack.isEmpty()) {
            inserting = top().isNew;
            compoundKeyHash = top().hash;
        }
        return g;
    }

    public void startReplaceGroup(int key) {
        start(key);
    }

    public void startRestartGroup(int key) {
        Group g = start(key);
        if (g.scope == null) {
            g.scope = new RecomposeScope();
        }
    }

    public RecomposeScope endRestartGroup() {
        return close().scope;
    }

    public void startDefaults() {
        start(-127);
    }

    public void endDefaults() {
        close();
    }

    /** Defaults are computed again only when the caller asks; nothing here invalidates them. */
    public boolean getDefaultsInvalid() {
        return false;
    }

    /** Opens a group that is given a provided value for its content. */
    public void startProvider(ProvidedValue value) {
        start(201);
        locals = locals.with(value.key, value.value);
    }

    public void endProvider() {
        close();
    }

    public void startNode() {
        start(125);
    }

    public void startReusableNode() {
        start(125);
    }

    public void createNode(Function0 factory) {
        Group g = top();
        g.node = (UiNode) factory.invoke();
        useNode();
    }

    public void useNode() {
        UiNode node = top().node;
        node.isAttached = true;
        nodeStack.add(new ArrayList<>());
    }

    /** The node of the innermost open node group. */
    UiNode currentNode() {
        return top().node;
    }

    /** Closes the innermost group; isNode closes a node group, whose children were emitted since. */
    public void end(boolean isNode) {
        Group g = close();
        if (isNode) {
            g.node.children = nodeStack.remove(nodeStack.size() - 1);
            nodeStack.get(nodeStack.size() - 1).add(g.node);
        }
    }

    /** Every body runs on each composition (skipping is only an optimisation). */
    public boolean shouldExecute(int forced, boolean changed) {
        return true;
    }

    /** Keeps what the group held in the previous composition. */
    public void skipToGroupEnd() {
        Group g = top();
        g.children.addAll(g.old);
        g.old.clear();
        g.remember = g.remembered.size();
        g.compare = g.compared.size();
        for (Group child : g.children) {
            child.collectNodes(nodeStack.get(nodeStack.size() - 1));
        }
    }

    public Object rememberedValue() {
        Group g = top();
        int i = g.remember++;
        return i < g.remembered.size() ? g.remembered.get(i) : ComposerSentinels.Empty;
    }

    public void updateRememberedValue(Object value) {
        Group g = top();
        int i = g.remember - 1;
        if (i < g.remembered.size()) {
            Object old = g.remembered.set(i, value);
            if (old != value) {
                Group.forget(old);
            }
        } else {
            while (g.remembered.size() < i) {
                g.remembered.add(ComposerSentinels.Empty);
            }
            g.remembered.add(value);
        }
    }

    private boolean compare(Object value, boolean identity) {
        Group g = top();
        int i = g.compare++;
        if (i < g.compared.size()) {
            Object old = g.compared.get(i);
            if (identity ? old == value : Objects.equals(old, value)) {
                return false;
            }
            g.compared.set(i, value);
        } else {
            g.compared.add(value);
        }
        return true;
    }

    public boolean changed(Object value) {
        return compare(value, false);
    }

    public boolean changed(boolean value) {
        return compare(value, false);
    }

    public boolean changed(int value) {
        return compare(value, false);
    }

    public boolean changed(long value) {
        return compare(value, false);
    }

    public boolean changed(float value) {
        return compare(value, false);
    }

    public boolean changedLong(long value) {
        return compare(value, false);
    }

    public boolean changedBoolean(boolean value) {
        return compare(value, false);
    }

    public boolean changedInstance(Object value) {
        return compare(value, true);
    }

    public Object consume(LocalKey key) {
        return locals.get(key);
    }

    public LocalValues currentCompositionLocalMap() {
        return locals;
    }
}

/** One group of the slot table; children and values are matched by key and position. */
final class Group {
    final int key;
    final long hash;
    final ArrayList<Object> remembered = new ArrayList<>();
    final ArrayList<Object> compared = new ArrayList<>();
    ArrayList<Group> children = new ArrayList<>();
    /** Children of the previous composition not yet matched while this group is open. */
    ArrayList<Group> old;
    int remember;
    int compare;
    boolean isNew;
    LocalValues parentLocals;
    RecomposeScope scope;
    UiNode node;

    Group(int key, long hash) {
        this.key = key;
        this.hash = hash;
    }

    /** A remembered value that leaves the composition is told so (effects are cancelled). */
    static void forget(Object value) {
        if (value instanceof DisposableHandle) {
            ((DisposableHandle) value).dispose();
        }
    }

    void dispose() {
        for (Object value : remembered) {
            forget(value);
        }
        for (Group child : children) {
            child.dispose();
        }
        if (node != null) {
            node.isAttached = false;
        }
    }

    void collectNodes(ArrayList<UiNode> into) {
        if (node != null) {
            into.add(node);
            return;
        }
        for (Group child : children) {
            child.collectNodes(into);
        }
    }
}
