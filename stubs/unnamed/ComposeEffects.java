// Stands in for the toolkit's LaunchedEffect, ComposableLambda (composableLambda) and Surface.
package unnamed;

import java.util.concurrent.CancellationException;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

public final class ComposeEffects {
    /**
     * Runs block (a suspend lambda: CoroutineScope, Continuation) in the composition's scope on the
     * main dispatcher; a new key cancels it and starts it again, leaving the composition cancels it.
     */
    public static void launchedEffect(Function2 block, Composer composer, Object key) {
        composer.startReplaceGroup(1036442245);
        boolean changed = composer.changed(key);
        Object effect = composer.rememberedValue();
        if (changed || effect == ComposerSentinels.Empty) {
            composer.updateRememberedValue(new LaunchedEffect(composer.scope, block));
        }
        composer.end(false);
    }

    /** A column node holding content (called with ColumnContent as receiver). */
    public static void surface(Modifier modifier, ComposeConfig content, Composer composer, int changed) {
        composer.startReplaceGroup(-1822736163);
        ColumnMeasurePolicy policy = Alignments.columnPolicy(composer);
        int keyHash = Long.hashCode(composer.compoundKeyHash);
        LocalValues locals = composer.currentCompositionLocalMap();
        Modifier materialized = ModifierFactories.materialize(composer, modifier == null ? EmptyModifier.INSTANCE : modifier);
        composer.startReusableNode();
        if (composer.inserting) {
            composer.createNode(NodeFactory.INSTANCE);
        } else {
            composer.useNode();
        }
        NodeUpdater.set(NodeSetter.POLICY, composer, policy);
        NodeUpdater.set(NodeSetter.LOCALS, composer, locals);
        KeyHashes.apply(keyHash, composer, NodeSetter.KEY_HASH, composer);
        NodeUpdater.set(NodeSetter.MODIFIER, composer, materialized);
        content.invoke(ColumnContent.INSTANCE, composer, 6 | (changed >> 3 & 0x70));
        composer.end(true);
        composer.end(false);
    }
}

final class LaunchedEffect implements DisposableHandle {
    private final Job job;

    LaunchedEffect(CoroutineScope scope, Function2 block) {
        job = ComposeHelpersKt.launch(scope, EmptyCoroutineContext.INSTANCE, block, 2);
    }

    @Override
    public void dispose() {
        job.cancel((CancellationException) null);
    }
}

final class ComposableLambdas {
    /** A composable lambda: block runs inside a group keyed by key each time it is invoked. */
    static ComposeConfig composableLambda(int key, Object block, Composer composer) {
        return new ComposeConfig(key, true, block);
    }
}
