/*
 * The agenda's effects as suspend lambdas (a Function2 of CoroutineScope and Continuation, as
 * ComposeEffects.launchedEffect runs them): the minute ticker that feeds DayContent's clock, and
 * the check that asks for a new read when the loaded events no longer cover the shown day.
 */
package unnamed;

import java.time.LocalDate;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;

/**
 * A suspend block written as steps: step runs with the run's label telling how far it got and the
 * value its last suspension resumed with, until it returns something other than
 * COROUTINE_SUSPENDED. The constructors' Continuation (a compiled lambda's completion) is unused:
 * each invoke starts its own run.
 */
abstract class Action implements Function2<Object, Object, Object> {
    static final Object SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();

    abstract Object step(Run run, Object resumed);

    @Override
    @SuppressWarnings("unchecked")
    public final Object invoke(Object scope, Object completion) {
        return step(new Run(this, scope, (Continuation<Object>) completion), null);
    }

    static final class Run implements Continuation<Object> {
        final Action action;
        final Object scope;
        final Continuation<Object> completion;
        int label;

        Run(Action action, Object scope, Continuation<Object> completion) {
            this.action = action;
            this.scope = scope;
            this.completion = completion;
        }

        @Override
        public CoroutineContext getContext() {
            return completion.getContext();
        }

        @Override
        public void resumeWith(Object result) {
            Object value;
            try {
                ResultKt.throwOnFailure(result);
                value = action.step(this, result);
            } catch (Throwable t) {
                value = ResultKt.createFailure(t);
            }
            if (value != SUSPENDED) {
                completion.resumeWith(value);
            }
        }
    }
}

/** Waits for the next whole minute of the provider's clock and returns the provider's time. */
final class NowTicker extends Action {
    static final long MINUTE = 60000L;
    private final Function0 provider;

    NowTicker(Function0 provider, Continuation completion, byte kind) {
        this.provider = provider;
    }

    @Override
    Object step(Run run, Object resumed) {
        if (run.label == 0) {
            run.label = 1;
            long now = ((Number) provider.invoke()).longValue();
            if (DelayKt.delay(MINUTE - Math.floorMod(now, MINUTE), run) == SUSPENDED) {
                return SUSPENDED;
            }
        }
        return provider.invoke();
    }
}

/** Writes each time the ticker returns into the clock state, for as long as it runs. */
final class TickerEffect extends Action {
    private final Action ticker;
    private final MutableStateHolder now;

    TickerEffect(Action ticker, MutableStateHolder now, Continuation completion, byte kind) {
        this.ticker = ticker;
        this.now = now;
    }

    @Override
    Object step(Run run, Object resumed) {
        while (true) {
            if (run.label == 1) {
                now.setValue(resumed);
            }
            run.label = 1;
            resumed = ticker.invoke(run.scope, run);
            if (resumed == SUSPENDED) {
                return SUSPENDED;
            }
        }
    }
}

/**
 * Asks for a new read (reload) when the events were read on an earlier day than the agenda's
 * today, or when the chosen date lies outside the range they cover.
 */
final class SelectionEffect extends Action {
    private final LocalDate chosen;
    private final DayAgenda agenda;
    private final EventSource source;
    private final Function0 reload;

    SelectionEffect(LocalDate chosen, DayAgenda agenda, EventSource source, Function0 reload, Continuation completion) {
        this.chosen = chosen;
        this.agenda = agenda;
        this.source = source;
        this.reload = reload;
    }

    @Override
    Object step(Run run, Object resumed) {
        if (source.today.isBefore(agenda.today) || chosen != null
                && (chosen.isBefore(source.range.start) || chosen.isAfter(source.range.end))) {
            reload.invoke();
        }
        return Unit.INSTANCE;
    }
}
