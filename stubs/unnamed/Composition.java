// Stands in for the toolkit's Recomposer and ComposeView: composes a root content on the composer
// stand-in, turns the node tree into Android Views inside a ScrollView after each composition, and
// composes again on the main looper when a state changes.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class Composition {
    private static final ArrayList<Composition> live = new ArrayList<>();
    private static Handler mainHandler;
    private final Context context;
    private final Function2 content;
    private final Group root = new Group(0, 0);
    private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()));
    private final ScrollView view;
    private LocalValues locals;
    private final Runnable recompose = this::compose;
    private boolean pending;
    /** The top-level nodes of the last composition. */
    ArrayList<UiNode> nodes;

    /** content is the root composable: a Function2 of (Composer, Integer changed flags). */
    public Composition(Context context, Function2 content) {
        this.context = context;
        this.content = content;
        locals = LocalValues.EMPTY.with(CompositionLocals.context, context);
        view = new ScrollView(context);
        view.setFillViewport(true);
        synchronized (live) {
            live.add(this);
        }
    }

    /** Provides a composition local to the whole tree (call before the first compose). */
    public Composition provide(LocalKey key, Object value) {
        locals = locals.with(key, value);
        return this;
    }

    /** Runs the root content once and shows the resulting tree. Call on the main thread. */
    public void compose() {
        synchronized (this) {
            pending = false;
        }
        Composer composer = new Composer(root, locals, scope);
        content.invoke(composer, 0);
        nodes = composer.finish();
        int scrollY = view.getScrollY();
        view.removeAllViews();
        if (nodes.size() == 1) {
            view.addView(build(nodes.get(0)));
        } else {
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            for (UiNode node : nodes) {
                column.addView(build(node));
            }
            view.addView(column);
        }
        view.setScrollY(scrollY);
    }

    /** The ScrollView holding the screen; composes first if nothing was composed yet. */
    public View render() {
        if (nodes == null) {
            compose();
        }
        return view;
    }

    /** Leaves the composition: effects are cancelled and state writes no longer compose it. */
    public void dispose() {
        synchronized (live) {
            live.remove(this);
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacks(recompose);
        }
        root.dispose();
        CoroutineScopeKt.cancel(scope, (CancellationException) null);
    }

    private View build(UiNode node) {
        View v = node.policy.createView(context);
        node.modifier.applyTo(v);
        for (UiNode child : node.children) {
            ((ViewGroup) v).addView(build(child));
        }
        return v;
    }

    /** A state changed: every live composition composes again on the main looper. */
    static void invalidateAll() {
        synchronized (live) {
            for (Composition composition : live) {
                composition.schedule();
            }
        }
    }

    private synchronized void schedule() {
        if (!pending) {
            pending = true;
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(recompose);
        }
    }
}
