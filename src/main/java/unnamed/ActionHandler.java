/*
 * Implements Function1 as one object whose byte kind picks which of many unrelated one-argument
 * callbacks i runs, with up to three captured values in arg0, arg1 and arg2. The typed
 * constructors fix kind and put their arguments in set slots, while the four-argument constructor
 * takes kind from the caller; i then casts each slot back to the type its branch expects, so a
 * constructor's slot layout and its branch must stay in step. The branches cover calendar access
 * results, event filtering, text-field editing with undo and redo, highlight drawing, scrolling,
 * layout placement, menu building and collecting scopes. Kind 22 hands off to handleEdit, which
 * switches again on the ordinal of a KeyCommand held in arg0. Most branches return Unit.INSTANCE, and a few
 * return a built value or null.
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import android.app.RemoteAction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.textclassifier.TextClassification;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;

/**
 * Single-argument callback shared by several call sites; {@link #kind} selects the behaviour
 * and {@link #arg0}, {@link #arg1} and {@link #arg2} hold the captured values.
 */
public final class ActionHandler implements Function1 {
    /**
     * What each slot holds depends on kind, and every branch of i casts the slots back, so a value
     * of the wrong type fails only when the callback runs, with a ClassCastException.
     */
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    /**
     * Fixed at construction and switched on in i. Any value without a matching case falls into the
     * default branch, which treats the slots as the inputs of a text-menu builder.
     */
    public final byte kind;

    /**
     * Kind 13: the toggle callback, logger and reader go to arg1, arg2 and arg0, the same slots
     * branch 13 reads them from.
     */
    public ActionHandler(Function1 onToggle, StatusLog logger, CalendarReader viewModel) {
        this.kind = 13;
        this.arg1 = onToggle;
        this.arg2 = logger;
        this.arg0 = viewModel;
    }

    /**
     * Kind 4: scrollableState, job and scrollScope fill arg0, arg1 and arg2 for branch 4.
     */
    public ActionHandler(io scrollableState, BringIntoViewAnimation launchEffect, kotlinx.coroutines.Job job, ScrollScope scrollScope) {
        this.kind = 4;
        this.arg0 = scrollableState;
        this.arg1 = job;
        this.arg2 = scrollScope;
    }

    /**
     * Kind 11: the observed state and the two item lists that branch 11 places, first list before
     * second.
     */
    public ActionHandler(MutableStateHolder observedState, ArrayList firstItems, List secondItems, boolean unused) {
        this.kind = 11;
        this.arg0 = observedState;
        this.arg1 = firstItems;
        this.arg2 = secondItems;
    }

    /**
     * General form: the caller supplies kind directly, so it must name a case of i whose casts fit
     * the three values; any other byte reaches the default branch.
     */
    public ActionHandler(Object arg0, Object arg1, Object arg2, byte kind) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /**
     * Kind 6: arg0 and arg2 are e61 holders whose d field branch 6 rewrites on every animation
     * frame, and arg1 receives each frame's offset.
     */
    public ActionHandler(e61 initialOffset, ScrollableState totalOffset, e61 unconsumedDelta, kotlinx.coroutines.CoroutineScope coroutineScope) {
        this.kind = 6;
        this.arg0 = initialOffset;
        this.arg1 = totalOffset;
        this.arg2 = unconsumedDelta;
    }

    /**
     * Kind 7: context goes to arg2 and actionExecutor to arg1, crossing the parameter order;
     * branch 7 reads them from those same slots.
     */
    public ActionHandler(kl1 items, Context context, id actionExecutor) {
        this.kind = 7;
        this.arg0 = items;
        this.arg2 = context;
        this.arg1 = actionExecutor;
    }

    /**
     * Runs the editing command picked by the ordinal of the KeyCommand in arg0 against editState, which
     * is cast to mm1 on every use. arg1 is the TextFieldKeyInput whose b, h, j and a members take the commands
     * that are not cursor moves, and arg2 is a d61 that the Enter and Tab cases write. Every
     * handled command returns Unit.INSTANCE.
     */
    private final Object handleEdit(Object editState) {
        TextFieldKeyInput target = (TextFieldKeyInput) this.arg1;
        d61 handled = (d61) this.arg2;
        jn1 restored = null;
    switch (((KeyCommand) this.arg0).ordinal()) {
        case 0:
            ((mm1) editState).e.a = null;
            // Empty text leaves the cursor where it is, although e.a has already been cleared just
            // above.
            if (((mm1) editState).g.e.length() > 0) {
                // A selection that is not collapsed is collapsed, not moved: it goes to its ko1.f
                // offset when f() is true and to its ko1.e offset otherwise. Only an already
                // collapsed cursor is moved, by i().
                if (!ko1.c(((mm1) editState).f)) {
                    if (((mm1) editState).f()) {
                        int start = ko1.f(((mm1) editState).f);
                        ((mm1) editState).q(start, start);
                    } else {
                        int end = ko1.e(((mm1) editState).f);
                        ((mm1) editState).q(end, end);
                    }
                } else {
                    ((mm1) editState).i();
                }
            }
            return Unit.INSTANCE;
        // Mirror of case 0: the two ko1 offsets trade branches, and a collapsed cursor is moved by
        // m() instead of i().
        case 1:
            ((mm1) editState).e.a = null;
            if (((mm1) editState).g.e.length() > 0) {
                if (!ko1.c(((mm1) editState).f)) {
                    if (((mm1) editState).f()) {
                        int end = ko1.e(((mm1) editState).f);
                        ((mm1) editState).q(end, end);
                    } else {
                        int start = ko1.f(((mm1) editState).f);
                        ((mm1) editState).q(start, start);
                    }
                } else {
                    ((mm1) editState).m();
                }
            }
            return Unit.INSTANCE;
        // f() decides whether e() or d() supplies the new offset. Either may return null, and then
        // the cursor stays put. e.a is cleared both before and inside the branch.
        case 2: {
            jo1 selectionState = ((mm1) editState).e;
            selectionState.a = null;
            String text = ((mm1) editState).g.e;
            if (text.length() > 0) {
                if (((mm1) editState).f()) {
                    selectionState.a = null;
                    Number offset;
                    if (text.length() > 0 && (offset = ((mm1) editState).e()) != null) {
                        int position = offset.intValue();
                        ((mm1) editState).q(position, position);
                    }
                } else {
                    selectionState.a = null;
                    Number offset;
                    if (text.length() > 0 && (offset = ((mm1) editState).d()) != null) {
                        int position = offset.intValue();
                        ((mm1) editState).q(position, position);
                    }
                }
            }
            return Unit.INSTANCE;
        }
        // Same as case 2 with d() and e() exchanged.
        case 3: {
            jo1 selectionState = ((mm1) editState).e;
            selectionState.a = null;
            String text = ((mm1) editState).g.e;
            if (text.length() > 0) {
                if (((mm1) editState).f()) {
                    selectionState.a = null;
                    Number offset;
                    if (text.length() > 0 && (offset = ((mm1) editState).d()) != null) {
                        int position = offset.intValue();
                        ((mm1) editState).q(position, position);
                    }
                } else {
                    selectionState.a = null;
                    Number offset;
                    if (text.length() > 0 && (offset = ((mm1) editState).e()) != null) {
                        int position = offset.intValue();
                        ((mm1) editState).q(position, position);
                    }
                }
            }
            return Unit.INSTANCE;
        }
        // Cases 4 to 7 hand straight to mm1 and skip the empty-text check that the other cursor
        // cases make.
        case 4:
            ((mm1) editState).j();
            return Unit.INSTANCE;
        case 5:
            ((mm1) editState).l();
            return Unit.INSTANCE;
        case 6:
            ((mm1) editState).o();
            return Unit.INSTANCE;
        case 7:
            ((mm1) editState).n();
            return Unit.INSTANCE;
        // f() picks between o() and n() here, and case 9 swaps them.
        case 8:
            ((mm1) editState).e.a = null;
            if (((mm1) editState).g.e.length() > 0) {
                if (((mm1) editState).f()) {
                    ((mm1) editState).o();
                } else {
                    ((mm1) editState).n();
                }
            }
            return Unit.INSTANCE;
        case 9:
            ((mm1) editState).e.a = null;
            if (((mm1) editState).g.e.length() > 0) {
                if (((mm1) editState).f()) {
                    ((mm1) editState).n();
                } else {
                    ((mm1) editState).o();
                }
            }
            return Unit.INSTANCE;
        // Cases 10 and 11 need a non-null c; g(c, -1) or g(c, 1) works out the target offset,
        // which becomes a collapsed selection. Cases 13 and 14 do the same with h() and the i
        // field.
        case 10:
            if (((mm1) editState).g.e.length() > 0 && ((mm1) editState).c != null) {
                int position = ((mm1) editState).g(((mm1) editState).c, -1);
                ((mm1) editState).q(position, position);
            }
            return Unit.INSTANCE;
        case 11:
            if (((mm1) editState).g.e.length() > 0 && ((mm1) editState).c != null) {
                int position = ((mm1) editState).g(((mm1) editState).c, 1);
                ((mm1) editState).q(position, position);
            }
            return Unit.INSTANCE;
        // These two ordinals are accepted but change nothing.
        case 12:
        case 48:
            return Unit.INSTANCE;
        case 13:
            if (((mm1) editState).g.e.length() > 0 && ((mm1) editState).i != null) {
                int position = ((mm1) editState).h(((mm1) editState).i, -1);
                ((mm1) editState).q(position, position);
            }
            return Unit.INSTANCE;
        case 14:
            if (((mm1) editState).g.e.length() > 0 && ((mm1) editState).i != null) {
                int position = ((mm1) editState).h(((mm1) editState).i, 1);
                ((mm1) editState).q(position, position);
            }
            return Unit.INSTANCE;
        // Collapses to offset 0. Case 16 collapses to the text length instead, for example 12 for
        // a 12-character string.
        case 15:
            ((mm1) editState).e.a = null;
            if (((mm1) editState).g.e.length() > 0) {
                ((mm1) editState).q(0, 0);
            }
            return Unit.INSTANCE;
        case 16: {
            ((mm1) editState).e.a = null;
            xa text = ((mm1) editState).g;
            if (text.e.length() > 0) {
                int length = text.e.length();
                ((mm1) editState).q(length, length);
            }
            return Unit.INSTANCE;
        }
        // Cases 17 to 19 forward to target.b and never read editState.
        case 17:
            target.b.a(false);
            return Unit.INSTANCE;
        case 18:
            target.b.o();
            return Unit.INSTANCE;
        case 19:
            target.b.c();
            return Unit.INSTANCE;
        // Cases 20 to 25 differ only in the lj1 byte passed to mm1.a. A null list means there is
        // no edit, so target.a is skipped.
        case 20: {
            List list = ((mm1) editState).a(new lj1((byte) 4));
            if (list != null) {
                target.a(list);
            }
            return Unit.INSTANCE;
        }
        case 21: {
            List list = ((mm1) editState).a(new lj1((byte) 5));
            if (list != null) {
                target.a(list);
            }
            return Unit.INSTANCE;
        }
        case 22: {
            List list = ((mm1) editState).a(new lj1((byte) 6));
            if (list != null) {
                target.a(list);
            }
            return Unit.INSTANCE;
        }
        case 23: {
            List list = ((mm1) editState).a(new lj1((byte) 7));
            if (list != null) {
                target.a(list);
            }
            return Unit.INSTANCE;
        }
        case 24: {
            List list = ((mm1) editState).a(new lj1((byte) 8));
            if (list != null) {
                target.a(list);
            }
            return Unit.INSTANCE;
        }
        case 25: {
            List list = ((mm1) editState).a(new lj1((byte) 9));
            if (list != null) {
                target.a(list);
            }
            return Unit.INSTANCE;
        }
        // Selects the whole text as the range from 0 to the length, for example 0 to 8 for eight
        // characters.
        case 26: {
            ((mm1) editState).e.a = null;
            xa text = ((mm1) editState).g;
            if (text.e.length() > 0) {
                ((mm1) editState).q(0, text.e.length());
            }
            return Unit.INSTANCE;
        }
        // From here each case repeats an earlier one and ends with p(): 27 and 28 reuse only the
        // collapsed-cursor steps of cases 0 and 1, without their empty-text or selection checks;
        // 29 to 34 match 10, 11, 13, 14, 15 and 16; 35 and 36 match 2 and 3; 37 to 40 match 4 to
        // 7; and 41 and 42 match 8 and 9.
        case 27:
            ((mm1) editState).i();
            ((mm1) editState).p();
            return Unit.INSTANCE;
        case 28:
            ((mm1) editState).m();
            ((mm1) editState).p();
            return Unit.INSTANCE;
        case 29:
            if (((mm1) editState).g.e.length() > 0 && ((mm1) editState).c != null) {
                int position = ((mm1) editState).g(((mm1) editState).c, -1);
                ((mm1) editState).q(position, position);
            }
            ((mm1) editState).p();
            return Unit.INSTANCE;
        case 30:
            if (((mm1) editState).g.e.length() > 0 && ((mm1) editState).c != null) {
                int position = ((mm1) editState).g(((mm1) editState).c, 1);
                ((mm1) editState).q(position, position);
            }
            ((mm1) editState).p();
            return Unit.INSTANCE;
        case 31:
            if (((mm1) editState).g.e.length() > 0 && ((mm1) editState).i != null) {
                int position = ((mm1) editState).h(((mm1) editState).i, -1);
                ((mm1) editState).q(position, position);
            }
            ((mm1) editState).p();
            return Unit.INSTANCE;
        case 32:
            if (((mm1) editState).g.e.length() > 0 && ((mm1) editState).i != null) {
                int position = ((mm1) editState).h(((mm1) editState).i, 1);
                ((mm1) editState).q(position, position);
            }
            ((mm1) editState).p();
            return Unit.INSTANCE;
        case 33:
            ((mm1) editState).e.a = null;
            if (((mm1) editState).g.e.length() > 0) {
                ((mm1) editState).q(0, 0);
            }
            ((mm1) editState).p();
            return Unit.INSTANCE;
        case 34: {
            ((mm1) editState).e.a = null;
            xa text = ((mm1) editState).g;
            if (text.e.length() > 0) {
                int length = text.e.length();
                ((mm1) editState).q(length, length);
            }
            ((mm1) editState).p();
            return Unit.INSTANCE;
        }
        case 35: {
            jo1 selectionState = ((mm1) editState).e;
            selectionState.a = null;
            String text = ((mm1) editState).g.e;
            if (text.length() > 0) {
                if (((mm1) editState).f()) {
                    selectionState.a = null;
                    Number offset;
                    if (text.length() > 0 && (offset = ((mm1) editState).e()) != null) {
                        int position = offset.intValue();
                        ((mm1) editState).q(position, position);
                    }
                } else {
                    selectionState.a = null;
                    Number offset;
                    if (text.length() > 0 && (offset = ((mm1) editState).d()) != null) {
                        int position = offset.intValue();
                        ((mm1) editState).q(position, position);
                    }
                }
            }
            ((mm1) editState).p();
            return Unit.INSTANCE;
        }
        case 36: {
            jo1 selectionState = ((mm1) editState).e;
            selectionState.a = null;
            String text = ((mm1) editState).g.e;
            if (text.length() > 0) {
                if (((mm1) editState).f()) {
                    selectionState.a = null;
                    Number offset;
                    if (text.length() > 0 && (offset = ((mm1) editState).d()) != null) {
                        int position = offset.intValue();
                        ((mm1) editState).q(position, position);
                    }
                } else {
                    selectionState.a = null;
                    Number offset;
                    if (text.length() > 0 && (offset = ((mm1) editState).e()) != null) {
                        int position = offset.intValue();
                        ((mm1) editState).q(position, position);
                    }
                }
            }
            ((mm1) editState).p();
            return Unit.INSTANCE;
        }
        case 37:
            ((mm1) editState).j();
            ((mm1) editState).p();
            return Unit.INSTANCE;
        case 38:
            ((mm1) editState).l();
            ((mm1) editState).p();
            return Unit.INSTANCE;
        case 39:
            ((mm1) editState).o();
            ((mm1) editState).p();
            return Unit.INSTANCE;
        case 40:
            ((mm1) editState).n();
            ((mm1) editState).p();
            return Unit.INSTANCE;
        case 41:
            ((mm1) editState).e.a = null;
            if (((mm1) editState).g.e.length() > 0) {
                if (((mm1) editState).f()) {
                    ((mm1) editState).o();
                } else {
                    ((mm1) editState).n();
                }
            }
            ((mm1) editState).p();
            return Unit.INSTANCE;
        case 42:
            ((mm1) editState).e.a = null;
            if (((mm1) editState).g.e.length() > 0) {
                if (((mm1) editState).f()) {
                    ((mm1) editState).n();
                } else {
                    ((mm1) editState).o();
                }
            }
            ((mm1) editState).p();
            return Unit.INSTANCE;
        // Unlike cases 0 and 1, this neither tests ko1.c nor consults f(); the cursor always lands
        // on the low half of f.
        case 43:
            ((mm1) editState).e.a = null;
            if (((mm1) editState).g.e.length() > 0) {
                // Collapse the selection onto its end offset (low 32 bits).
                int end = (int) (((mm1) editState).f & 0xffffffffL);
                ((mm1) editState).q(end, end);
            }
            return Unit.INSTANCE;
        // Enter: when target.e is false, a newline is committed through target.a. Otherwise the
        // result of node.e.r.o for the code in target.k is written to handled.d for the caller to
        // read.
        case 44: {
            if (!target.e) {
                target.a(CollectionsKt.listOf(new CommitTextCommand("\n", 1)));
                return Unit.INSTANCE;
            }
            TextFieldValueSink node = target.a.x;
            int action = target.k;
            handled.d = node.e.r.o(action);
            return Unit.INSTANCE;
        }
        // Tab: inserts a tab character when target.e is false, and otherwise sets handled.d to
        // false.
        case 45:
            if (!target.e) {
                target.a(CollectionsKt.listOf(new CommitTextCommand("\t", 1)));
                return Unit.INSTANCE;
            }
            handled.d = false;
            return Unit.INSTANCE;
        // Undo. The current value is first handed to target.h.a as a jn1 built from h, g and f.
        // The d81 nodes are used with e linking to the node beneath and f holding the snapshot.
        // The top of stack a moves onto redo stack b only when something lies beneath it, so the
        // bottom entry always stays, and the snapshot under it is restored. c drops by the length
        // of the popped text: with c at 10 and a popped text of "abc", c becomes 7.
        case 46: {
            target.h.a(jn1.a(((mm1) editState).h, ((mm1) editState).g, ((mm1) editState).f, 4));
            UndoManager history = target.h;
            d81 undoTop = history.a;
            if (undoTop != null) {
                d81 previous = (d81) undoTop.e;
                if (previous != null) {
                    history.a = previous;
                    history.c -= ((jn1) undoTop.f).a.e.length();
                    jn1 undone = (jn1) undoTop.f;
                    d81 redoTop = history.b;
                    history.b = new d81(redoTop, undone, (byte) 8);
                    restored = (jn1) previous.f;
                }
            }
            // restored stays null when nothing was popped, so target.j is left untouched.
            if (restored != null) {
                target.j.i(restored);
            }
            return Unit.INSTANCE;
        }
        // Redo: the top of b moves back onto a, c grows by that snapshot's text length, and the
        // same snapshot is restored. With b empty nothing changes. Unlike undo, the current value
        // is not recorded first.
        case 47: {
            UndoManager history = target.h;
            d81 redoTop = history.b;
            if (redoTop != null) {
                history.b = (d81) redoTop.e;
                jn1 redone = (jn1) redoTop.f;
                d81 undoTop = history.a;
                history.a = new d81(undoTop, redone, (byte) 8);
                history.c = redone.a.e.length() + history.c;
                restored = (jn1) redoTop.f;
            }
            if (restored != null) {
                target.j.i(restored);
            }
            return Unit.INSTANCE;
        }
        // Any other ordinal goes to qb.n() and returns null instead of Unit.INSTANCE.
        default:
            qb.n();
            return null;
    }
    }

    /**
     * Runs the callback chosen by kind with p0 as its argument. Each case casts the slots in the
     * layout that its constructor set.
     */
    @Override
    public Object invoke(Object p0) {
        switch (this.kind) {
            case 0: {
                CalendarReader viewModel = (CalendarReader) this.arg0;
                PermissionRequester lastRequest = (PermissionRequester) this.arg1;
                Context context = (Context) this.arg2;
                boolean granted = (Boolean) p0;
                // Compares the elapsed-realtime milliseconds since lastRequest.h() with 400. An
                // answer after 650 ms counts as slow, and one after 120 ms does not.
                boolean slowResponse = SystemClock.elapsedRealtime() - lastRequest.h() >= 400L;
                PermissionOutcome decision;

                StatusLog log = viewModel.getStatusStore();
                // Granting resets deniedBefore, so a later denial is treated as a first one again.
                if (granted) {
                    viewModel.setWasWithdrawn(false);
                    log.record("CALENDAR ACCESS // GRANTED", Boolean.FALSE);
                    viewModel.sync();
                    decision = new PermissionOutcome(false, false);
                } else {
                    // deniedBefore is read before it is overwritten, so the decision sees the
                    // state left by earlier requests.
                    boolean wasWithdrawn = viewModel.getWasWithdrawn();
                    viewModel.setWasWithdrawn(true);
                    // The prompt state's second flag is true only for fast answers.
                    viewModel.getStateFlow().setValue(new CalendarPermissionDenied(true, !slowResponse));
                    // The two flags are always opposite. On a first denial wasWithdrawn is false,
                    // so canReRequest is true. A repeat denial that arrives after 120 ms has
                    // wasWithdrawn true and slowResponse false, so shouldOpenSettings is true. A
                    // repeat denial after 650 ms is treated as re-requestable again.
                    boolean canReRequest = slowResponse || !wasWithdrawn;
                    boolean shouldOpenSettings = wasWithdrawn && !slowResponse;
                    decision = new PermissionOutcome(canReRequest, shouldOpenSettings);

                    if (canReRequest) {
                        log.record("CALENDAR ACCESS // DENIED", Boolean.TRUE);
                    }
                    if (shouldOpenSettings) {
                        log.record("CALENDAR ACCESS // ANDROID SETTINGS", Boolean.FALSE);
                    }
                }
                // Only the settings path starts an activity. The package URI points
                // APPLICATION_DETAILS_SETTINGS at this app's own details screen.
                if (decision.openSettings) {
                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                    context.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // When source.b changes the animated value, as judged by areEqual, the new value is
                // written to both source.c.e and target.e, animation.a() is called and changed.d
                // becomes true. An unchanged value leaves all of them alone.
                Animatable source = (Animatable) this.arg0;
                AnimationState target = (AnimationState) this.arg1;
                d61 changed = (d61) this.arg2;
                AnimationScope animation = (AnimationScope) p0;
                dq.i0(animation, source.c);
                FrameValue current = animation.e;
                Object adjusted = source.b(current.getValue());
                if (!kotlin.jvm.internal.Intrinsics.areEqual(adjusted, current.getValue())) {
                    source.c.e.setValue(adjusted);
                    target.e.setValue(adjusted);
                    animation.a();
                    changed.d = true;
                }
                return Unit.INSTANCE;
            }
            case 2: {
                // textState is compared before it is overwritten, so onTextChange fires only when
                // the text really changes. A value that moves only the cursor, for example text
                // "ab" staying "ab", updates both states without any callback.
                Function1 onTextChange = (Function1) this.arg0;
                MutableStateHolder valueState = (MutableStateHolder) this.arg1;
                MutableStateHolder textState = (MutableStateHolder) this.arg2;
                jn1 value = (jn1) p0;
                valueState.setValue(value);
                boolean unchanged = kotlin.jvm.internal.Intrinsics.areEqual((String) textState.getValue(), value.a.e);
                xa text = value.a;
                textState.setValue(text.e);
                if (!unchanged) {
                    onTextChange.invoke(text.e);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                // Adds one labelled semantics action under key SemanticsActions.c. Its a5 wraps the captured
                // scope and TooltipTask target for when the action runs.
                String label = (String) this.arg0;
                CoroutineScope scope = (CoroutineScope) this.arg1;
                TooltipTask target = (TooltipTask) this.arg2;
                SemanticsProperties semantics = (SemanticsProperties) p0;
                a5 action = new a5(scope, target, (byte) 7);
                semantics.a(SemanticsActions.c, new AccessibilityAction(label, action));
                return Unit.INSTANCE;
            }
            case 4: {
                // When listener.t is false the sign flips the delta, and the same sign is applied
                // again to the result, so consumed and delta compare in one direction. The delta
                // passes through converter.i and f, into scroller.d, and back through f and h.
                io listener = (io) this.arg0;
                kotlinx.coroutines.Job job = (kotlinx.coroutines.Job) this.arg1;
                ScrollScope scrollScope = (ScrollScope) this.arg2;
                float delta = (Float) p0;
                float sign = listener.t ? 1.0F : -1.0F;
                float scaled = sign * delta;
                ScrollingLogic converter = listener.s;
                long nanos = converter.f(converter.i(scaled));
                ScrollingLogic scroller = scrollScope.a;
                float consumed = converter.h(converter.f(scroller.d(scroller.k, nanos, 1))) * sign;

                // Magnitudes are compared, so direction does not matter. A delta of -10 with -6
                // consumed cancels the job, while -10 with -10 consumed lets it continue.
                if (Math.abs(consumed) < Math.abs(delta)) {
                    CancellationException exception = new CancellationException("Scroll animation cancelled because scroll was not consumed (" + consumed + " < " + delta + ")");
                    // initCause(null) fixes the cause as absent, so no later initCause call can
                    // attach one.
                    exception.initCause(null);
                    job.cancel(exception);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                // Draws at most one highlight under the text: firstRange wins, then secondRange,
                // then the value's own selection, each only when ko1.c reports it is not
                // collapsed. offsetCheck.a receives both ends of whichever range is drawn.
                TextFieldState state = (TextFieldState) this.arg0;
                long selection = ((jn1) this.arg1).b;
                OffsetCheck offsetCheck = (OffsetCheck) this.arg2;
                CanvasDrawScope drawScope = (CanvasDrawScope) p0;
                TextLayoutResultProxy textLayoutResult = state.d();
                if (textLayoutResult != null) {
                    RecordingCanvas canvas = drawScope.C().f();
                    long firstRange = ((ko1) state.A.getValue()).a;
                    long secondRange = ((ko1) state.B.getValue()).a;
                    TextLayoutResult textLayout = textLayoutResult.a;
                    TextLayoutInput layoutInput = textLayout.a;
                    ir0 paragraphs = textLayout.b;
                    DrawPaint paint = state.y;
                    long highlightColor = state.z;
                    if (!ko1.c(firstRange)) {
                        paint.e(highlightColor);
                        int start = ko1.f(firstRange);
                        offsetCheck.a(start);
                        int end = ko1.e(firstRange);
                        offsetCheck.a(end);
                        // An empty range such as 4 to 4 draws nothing.
                        if (start != end) {
                            canvas.g(textLayout.h(start, end), paint);
                        }
                    } else if (!ko1.c(secondRange)) {
                        long textColor = layoutInput.b.b();
                        ck color = new ck(textColor);
                        // 16 marks an unspecified colour
                        if (textColor == 16L) {
                            color = null;
                        }
                        long baseColor;
                        if (color != null) {
                            baseColor = color.a;
                        } else {
                            baseColor = ck.b;
                        }
                        paint.e(ck.b(baseColor, ck.c(baseColor) * 0.2F));
                        int start = ko1.f(secondRange);
                        offsetCheck.a(start);
                        int end = ko1.e(secondRange);
                        offsetCheck.a(end);
                        if (start != end) {
                            canvas.g(textLayout.h(start, end), paint);
                        }
                    } else if (!ko1.c(selection)) {
                        paint.e(highlightColor);
                        int start = ko1.f(selection);
                        offsetCheck.a(start);
                        int end = ko1.e(selection);
                        offsetCheck.a(end);
                        if (start != end) {
                            canvas.g(textLayout.h(start, end), paint);
                        }
                    }
                    // layoutSize packs two ints: the high half is compared with paragraphs.d and
                    // the low half with paragraphs.e. Clipping applies when either half is smaller
                    // or paragraphs.c is true, but never when layoutInput.f is 3. For example, a
                    // high half of 200 against a paragraphs.d of 240 clips.
                    long layoutSize = textLayout.c;
                    boolean clip = ((int) (layoutSize >> 32) < paragraphs.d || paragraphs.c
                            || (int) (layoutSize & 0xffffffffL) < paragraphs.e) && layoutInput.f != 3;
                    if (clip) {
                        // The bounds run from 0 to the two ints turned into floats and stored as
                        // raw float bits, each in the same half it came from.
                        LayoutRect bounds = Geometry.g(0L,
                                (long) Float.floatToRawIntBits((int) (layoutSize >> 32)) << 32
                                | Float.floatToRawIntBits((int) (layoutSize & 0xffffffffL)) & 0xffffffffL);
                        // canvas.l() here is paired with canvas.i() in the finally block below,
                        // both guarded by clip, so the pair stays balanced even when drawing
                        // throws.
                        canvas.l();
                        RecordingCanvas.k(canvas, bounds);
                    }
                    // A null decoration, shadow or draw style on the text style falls back to
                    // bm1.b, vd1.d or Fill.a.
                    eh1 textStyle = layoutInput.b.a;
                    bm1 decorationOrNull = textStyle.m;
                    TextForegroundStyle foreground = textStyle.a;
                    bm1 decoration = decorationOrNull == null ? bm1.b : decorationOrNull;
                    vd1 shadowOrNull = textStyle.n;
                    vd1 shadow = shadowOrNull == null ? vd1.d : shadowOrNull;
                    dq drawStyleOrNull = textStyle.o;
                    dq drawStyle = drawStyleOrNull == null ? Fill.a : drawStyleOrNull;
                    try {
                        GradientBrush brush = foreground.e();
                        ub1 unspecified = ub1.l;
                        // A foreground with a brush draws through ir0.j with alpha from
                        // foreground.h(), or 1.0 when the foreground is ub1.l. Otherwise ir0.i
                        // draws with foreground.b(), or with ck.b for ub1.l.
                        if (brush != null) {
                            ir0.j(paragraphs, canvas, brush, foreground != unspecified ? foreground.h() : 1.0F, shadow, decoration, drawStyle);
                        } else {
                            long solidColor;
                            if (foreground != unspecified) {
                                solidColor = foreground.b();
                            } else {
                                solidColor = ck.b;
                            }
                            ir0.i(paragraphs, canvas, solidColor, shadow, decoration, drawStyle);
                        }
                    } finally {
                        if (clip) {
                            canvas.i();
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 6: {
                // start.d holds the animation value from the previous frame, so each frame passes
                // only the new distance to other.a. For example, with a previous value of 100 and
                // a current value of 110, offsetToUse is 10; if other.a consumes 9.2, the gap of
                // 0.8 exceeds 0.5 and animation.a() is called. end.d receives what the Function1 in
                // animation.a.f returns for animation.f.
                e61 start = (e61) this.arg0;
                ScrollableState other = (ScrollableState) this.arg1;
                e61 end = (e61) this.arg2;
                AnimationScope animation = (AnimationScope) p0;
                float offsetToUse = ((Number) animation.e.getValue()).floatValue() - start.d;
                float consumed = other.a(offsetToUse);
                // Updated after other.a, so the next frame measures from this value even when the
                // offset was only partly consumed.
                start.d = ((Number) animation.e.getValue()).floatValue();
                end.d = ((Number) ((Function1) animation.a.f).invoke(animation.f)).floatValue();
                if (Math.abs(offsetToUse - consumed) > 0.5F) {
                    animation.a();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                // Turns each kl1 entry into a menu row, in order. An rl1 row gets an icon only
                // when entry.c is non-zero, a yl1 row is dropped when no context was captured, and
                // a wl1 entry adds MenuRow.e to scope.a.
                kl1 menu = (kl1) this.arg0;
                Context context = (Context) this.arg2;
                id closeMenu = (id) this.arg1;
                oo scope = (oo) p0;
                List items = menu.a;
                int size = items.size();
                for (int index = 0; index < size; index++) {
                    MenuComponent action = (MenuComponent) items.get(index);
                    if (action instanceof rl1) {
                        rl1 entry = (rl1) action;
                        o label = new o(entry, (byte) 8);
                        ul icon;
                        if (entry.c == 0) {
                            icon = null;
                        } else {
                            MenuItemIcon iconContent = new MenuItemIcon(entry, (byte) 0);
                            icon = new ul(-1930700965, true, iconContent);
                        }
                        oo.b(scope, label, icon, new a5(entry, closeMenu, (byte) 15), 6);
                    } else if (action instanceof yl1) {
                        yl1 entry = (yl1) action;
                        if (context != null) {
                            int actionIndex = entry.c;
                            TextClassification classification = entry.b;
                            Drawable drawable = entry.d;
                            // A negative index means the classification itself supplies the label
                            // and, through an a5 holding the context, the click handling.
                            // Otherwise the RemoteAction at that index of getActions() supplies
                            // both.
                            if (actionIndex < 0) {
                                o label = new o(classification, (byte) 22);
                                ul icon;
                                if (drawable != null) {
                                    ClassificationIcon iconContent = new ClassificationIcon(drawable, (byte) 0);
                                    icon = new ul(-1123224187, true, iconContent);
                                } else {
                                    icon = null;
                                }
                                oo.b(scope, label, icon, new a5(context, classification, (byte) 27), 6);
                            } else {
                                RemoteAction remoteAction = (RemoteAction) classification.getActions().get(actionIndex);
                                o label = new o(remoteAction, (byte) 23);
                                ul icon;
                                if (drawable != null) {
                                    ClassificationIcon iconContent = new ClassificationIcon(drawable, (byte) 1);
                                    icon = new ul(1106162332, true, iconContent);
                                } else {
                                    icon = null;
                                }
                                oo.b(scope, label, icon, new RemoteActionClick(remoteAction, (byte) 8), 6);
                            }
                        }
                    } else if (action instanceof wl1) {
                        scope.a.add(MenuRow.e);
                    }
                }
                return Unit.INSTANCE;
            }
            case 8: {
                // Places the placeable shifted by the scroll delta along one axis only: x for
                // Horizontal and y for Vertical, with the other axis at 0. While wrapper.t() is
                // true the delta is read through scrollState.d() from r.h; otherwise
                // scrollState.f() supplies it. placement.d is true only around the p11.g call.
                MeasureScope wrapper = (FixedMeasureScope) this.arg0;
                AnchoredDraggableNode scrollable = (AnchoredDraggableNode) this.arg1;
                MeasuredPlaceable placeable = (MeasuredPlaceable) this.arg2;
                p11 placement = (p11) p0;
                boolean animating = wrapper.t();
                AnchoredDraggableState scrollState = scrollable.r;
                float scrollDelta;
                if (animating) {
                    scrollDelta = scrollState.d().d(scrollable.r.h.getValue());
                } else {
                    scrollDelta = scrollState.f();
                }
                ox0 orientation = scrollable.t;
                float x = orientation == ox0.Horizontal ? scrollDelta : 0.0F;
                float y = orientation != ox0.Vertical ? 0.0F : scrollDelta;
                placement.d = true;
                p11.g(placement, placeable, kotlin.math.MathKt.roundToInt(x), kotlin.math.MathKt.roundToInt(y));
                placement.d = false;
                return Unit.INSTANCE;
            }
            case 9: {
                // Maps an event instance to a CalendarEvent when its span of days overlaps
                // visibleRange and its key has not been seen yet, and returns null otherwise.
                ZoneId zoneId = (ZoneId) this.arg0;
                DateRange visibleRange = (DateRange) this.arg1;
                HashSet seen = (HashSet) this.arg2;
                EventInstance event = (EventInstance) p0;
                long endTime = event.end;
                boolean isAllDay = event.allDay;
                long startTime = event.begin;
                DateRange eventRange;
                if (isAllDay) {
                    // All-day events are read in UTC and their end is exclusive.
                    LocalDate startDate = Instant.ofEpochMilli(startTime).atOffset(ZoneOffset.UTC).toLocalDate();
                    // A one-day all-day event, ending at the next UTC midnight, therefore gets the
                    // same start and end day. Taking the later of startDate and lastDay keeps an
                    // event whose end is not after its start to a single day.
                    LocalDate endDay = Instant.ofEpochMilli(endTime).atOffset(ZoneOffset.UTC).toLocalDate();
                    LocalDate lastDay = endDay.minusDays(1L);
                    LocalDate endDate = startDate.compareTo(lastDay) >= 0 ? startDate : lastDay;
                    eventRange = new DateRange(startDate, endDate);
                } else {
                    LocalDate startDate = Instant.ofEpochMilli(startTime).atZone(zoneId).toLocalDate();
                    LocalDate lastDay;
                    // Timed events are converted in zoneId, and the end is taken 1 ms early, so an
                    // event from 22:00 to midnight stays on one day. An end at or before the start
                    // gives a single-day range.
                    if (endTime > startTime) {
                        lastDay = Instant.ofEpochMilli(endTime - 1L).atZone(zoneId).toLocalDate();
                    } else {
                        lastDay = startDate;
                    }
                    LocalDate endDate = startDate.compareTo(lastDay) >= 0 ? startDate : lastDay;
                    eventRange = new DateRange(startDate, endDate);
                }
                LocalDate visibleStart = visibleRange.start;
                LocalDate visibleEnd = visibleRange.end;
                LocalDate startDay = eventRange.start;
                // Overlap test with inclusive ends: the event is kept when it starts no later than
                // visibleEnd and ends no earlier than visibleStart.
                if (!visibleEnd.isBefore(startDay)) {
                    LocalDate endDay = eventRange.end;
                    if (!visibleStart.isAfter(endDay)) {
                        EventKey key = new EventKey(event.eventId, startTime);
                        // seen is shared across calls, so a second instance with the same eventId
                        // and begin returns null. The key uses the raw begin time, not the day.
                        if (seen.add(key)) {
                            long calendarId = event.calendarId;
                            String title = event.title;
                            String calendarName = event.calendarName;
                            boolean allDay = event.allDay;
                            long begin = event.begin;
                            // end is raised to begin when the stored end is earlier, so the
                            // duration is never negative.
                            long end = Math.max(begin, endTime);
                            int status = event.attendeeStatus;
                            // An attendee status of 2 sets declined and 4 sets tentative; any
                            // other value sets neither.
                            boolean declined = status == 2;
                            boolean tentative = status == 4;
                            String description = event.description;
                            boolean hasDetails;
                            // hasDetails is true for a non-null description that isBlank does not
                            // flag. Failing that, it needs a location meeting the same test or a
                            // non-null details value.
                            if (description == null || StringsKt.isBlank(description)) {
                                String location = event.location;
                                hasDetails = (location != null && !StringsKt.isBlank(location)) || event.details != null;
                            } else {
                                hasDetails = true;
                            }
                            // startDay and endDay are the event's own span, not clipped to the
                            // visible range.
                            return new CalendarEvent(key, calendarId, title, calendarName, allDay, begin, end, startDay, endDay, declined, tentative, hasDetails);
                        }
                    }
                }
                return null;
            }
            case 10: {
                // Visiting the start node yields false without calling callback. Reaching owner.c
                // is reported through qb.m and returns null. Any other node gets the callback's
                // answer.
                FocusNode start = (FocusNode) this.arg0;
                FocusOwner owner = (FocusOwner) this.arg1;
                Function1 callback = (Function1) this.arg2;
                FocusNode node = (FocusNode) p0;
                boolean result = false;
                if (!kotlin.jvm.internal.Intrinsics.areEqual(node, start)) {
                    if (kotlin.jvm.internal.Intrinsics.areEqual(node, owner.c)) {
                        qb.m("Focus search landed at the root.");
                        return null;
                    }
                    result = (Boolean) callback.invoke(node);
                }
                return result;
            }
            case 11: {
                // Places every item of firstItems and then every item of secondItems, with
                // placement.d true for the whole pass. observedState is read afterwards, and the
                // value it returns is dropped.
                StateHolder observedState = (MutableStateHolder) this.arg0;
                ArrayList firstItems = (ArrayList) this.arg1;
                List secondItems = (List) this.arg2;
                p11 placement = (p11) p0;
                placement.d = true;
                int size = firstItems.size();
                for (int index = 0; index < size; index++) {
                    ((PlaceableItem) firstItems.get(index)).c(placement);
                }
                int size2 = secondItems.size();
                for (int index = 0; index < size2; index++) {
                    ((PlaceableItem) secondItems.get(index)).c(placement);
                }
                placement.d = false;
                observedState.getValue();
                return Unit.INSTANCE;
            }
            case 12: {
                // Ignores p0. Registers a LifecycleStartStopObserver, built from the observer, a fresh h61 and onDispose,
                // with owner.f(), and returns a qk0 holding owner, that registration and the same
                // h61.
                LifecycleOwner owner = (LifecycleOwner) this.arg0;
                LifecycleStartStopEffectScope observer = (LifecycleStartStopEffectScope) this.arg1;
                Function1 onDispose = (Function1) this.arg2;
                h61 ref = new h61();
                LifecycleStartStopObserver registration = new LifecycleStartStopObserver(observer, ref, onDispose);
                owner.f().a(registration);
                return new qk0(owner, registration, ref, (byte) 0);
            }
            case 13: {
                // Sends the new shown flag as SettingUpdate type 0 and logs it. When
                // reloadOnToggle is set, it also starts a ReaderJob in the reader's scope through
                // launch.
                Function1 onToggle = (Function1) this.arg1;
                StatusLog logger = (StatusLog) this.arg2;
                CalendarReader viewModel = (CalendarReader) this.arg0;
                boolean shown = (Boolean) p0;
                onToggle.invoke(new SettingUpdate((byte) 0, shown));
                logger.record(shown ? "DECLINED // SHOWN" : "DECLINED // HIDDEN", false);
                if (viewModel.getReloadOnToggle()) {
                    BuildersKt.launch(viewModel.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReaderJob(viewModel, null, (byte) 0));
                }
                return Unit.INSTANCE;
            }
            case 14: {
                CalendarReader viewModel = (CalendarReader) this.arg0;
                MutableStateHolder selectedDay = (MutableStateHolder) this.arg1;
                MutableStateHolder scaleState = (MutableStateHolder) this.arg2;
                // Today is judged from the reader's clock millis in its zone. Any other day is
                // stored as its epoch-day count, and the scale switches to DAY either way.
                LocalDate date = (LocalDate) p0;
                // Selecting today clears the explicit selection.
                if (date.equals(Instant.ofEpochMilli(((Number) viewModel.getEpochMillisProvider().invoke()).longValue()).atZone((ZoneId) viewModel.getZoneIdProvider().invoke())
                        .toLocalDate())) {
                    date = null;
                }
                selectedDay.setValue(date != null ? Long.valueOf(date.toEpochDay()) : null);
                scaleState.setValue(TimeScale.DAY);
                return Unit.INSTANCE;
            }
            case 15: {
                // Launches SheetSettleBlock with the offset in scope, then passes a SettleCompletion of viewState and
                // onFinished to invokeOnCompletion of the job it returns.
                CoroutineScope scope = (CoroutineScope) this.arg0;
                SheetSwipeState viewState = (SheetSwipeState) this.arg1;
                kotlin.jvm.functions.Function0 onFinished = (kotlin.jvm.functions.Function0) this.arg2;
                float offset = (Float) p0;
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SheetSettleBlock(viewState, offset, null)).invokeOnCompletion(new SettleCompletion(viewState, onFinished, (byte) 1));
                return Unit.INSTANCE;
            }
            case 16: {
                // Adds to collected.d every ed1 that registry.b.g maps p0 to, but only when p0 is
                // in changedScopes. The entry is either a single ed1 or an os0 whose elements are
                // scanned through its metadata. The list in collected.d is created on first use.
                Set changedScopes = (Set) this.arg0;
                ObservedScopeMap registry = (ObservedScopeMap) this.arg1;
                h61 collected = (h61) this.arg2;
                if (changedScopes.contains(p0)) {
                    Object entry = registry.b.g(p0);
                    if (entry != null) {
                        if (entry instanceof os0) {
                            os0 entries = (os0) entry;
                            Object[] elements = entries.b;
                            long[] metadata = entries.a;
                            // Each metadata long covers eight slots, one byte per slot, and
                            // lastIndex marks the last group scanned.
                            int lastIndex = metadata.length - 2;
                            if (lastIndex >= 0) {
                                int group = 0;
                                while (true) {
                                    long word = metadata[group];
                                    // A group whose eight slots are all free is skipped.
                                    if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                        // slotCount is 8 for groups before lastIndex and 7 for the
                                        // last one, because ~(group - lastIndex) is negative only
                                        // when the two are equal. With lastIndex at 1, group 0
                                        // scans eight slots and group 1 scans seven, after which
                                        // the method returns.
                                        int slotCount = 8 - (~(group - lastIndex) >>> 31);
                                        for (int slot = 0; slot < slotCount; slot++) {
                                            // A byte below 128 has its high bit clear, and its
                                            // element is collected from index group * 8 + slot;
                                            // for example, group 2 and slot 3 give index 19.
                                            if ((0xffL & word) < 128L) {
                                                ed1 scope = (ed1) elements[(group << 3) + slot];
                                                if (collected.d == null) {
                                                    collected.d = new ArrayList<>();
                                                }
                                                ((List) collected.d).add(scope);
                                            }
                                            // Shifting brings the next slot's byte into the low
                                            // position.
                                            word >>= 8;
                                        }
                                        if (slotCount != 8) {
                                            return Unit.INSTANCE;
                                        }
                                    }
                                    if (group == lastIndex) {
                                        return Unit.INSTANCE;
                                    }
                                    group++;
                                }
                            }
                        } else {
                            ed1 scope = (ed1) entry;
                            if (collected.d == null) {
                                collected.d = new ArrayList<>();
                            }
                            ((List) collected.d).add(scope);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 17: {
                // Registers entry under key once: the key is removed from holder.d, stored in
                // holder.e, and a qk0 is returned. A key already in holder.e goes to qb.i with a
                // message, and null is returned.
                SaveableStateHolder holder = (SaveableStateHolder) this.arg0;
                SaveableStateRegistry entry = (SaveableStateRegistry) this.arg2;
                Object key = this.arg1;
                ScatterHashMap entries = holder.e;
                if (!entries.b(key)) {
                    holder.d.remove(key);
                    entries.l(key, entry);
                    return new qk0(holder, key, entry, (byte) 1);
                }
                qb.i("Key ", key, " was used multiple times ");
                return null;
            }
            case 18: {
                // The change is consumed only when manager.i() holds, the text is non-empty and
                // the state has a layout from d(). Then selection.c runs at the change position,
                // change.a() is called and consumed.d is set. Empty text or a missing layout
                // leaves the change unconsumed.
                MouseSelectionObserver selection = (MouseSelectionObserver) this.arg0;
                qb adjustment = (qb) this.arg1;
                d61 consumed = (d61) this.arg2;
                PointerChange change = (PointerChange) p0;
                long position = change.c;
                boolean handled = false;
                TextFieldSelectionManager manager = (TextFieldSelectionManager) selection.d;
                if (manager.i() && manager.l().a.e.length() != 0) {
                    TextFieldState state = manager.d;
                    if (state != null && state.d() != null) {
                        selection.c(manager.l(), position, false, adjustment);
                        handled = true;
                    }
                }
                if (handled) {
                    change.a();
                    consumed.d = true;
                }
                return Unit.INSTANCE;
            }
            case 19: {
                // On failure the error goes to scope.i, and the channel is passed the error
                // through d(error, false). Everything still queued is then drained with q() and
                // handed, with the same error, to undeliveredHandler.f.
                m scope = (m) this.arg0;
                MessageActor holder = (MessageActor) this.arg1;
                UndeliveredHandler undeliveredHandler = (UndeliveredHandler) this.arg2;
                Throwable error = (Throwable) p0;
                scope.i(error);
                MessageChannel channel = (MessageChannel) holder.f;
                channel.d(error, false);
                while (true) {
                    Object pending = channel.q();
                    // An ChannelFailure result ends the drain just as null does.
                    if (pending instanceof ChannelFailure) {
                        pending = null;
                    }
                    if (pending == null) {
                        return Unit.INSTANCE;
                    }
                    undeliveredHandler.f(pending, error);
                }
            }
            case 20: {
                // changedRef.d carries a flag between calls. It is set when a range equals
                // previous, and on the next call an eh1 range with previous's bounds gets
                // existingStyle, or a default eh1 when that is null. For example, with previous
                // spanning 2 to 5, a call on an equal range sets the flag, so the following eh1
                // range at 2 to 5 is rebuilt with the replacement style.
                d61 changedRef = (d61) this.arg0;
                wa previous = (wa) this.arg1;
                eh1 existingStyle = (eh1) this.arg2;
                wa range = (wa) p0;
                wa result;
                if (changedRef.d) {
                    Object item = range.a;
                    int end = range.c;
                    int start = range.b;
                    if (item instanceof eh1 && start == previous.b && end == previous.c) {
                        eh1 style = existingStyle == null
                                ? new eh1(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null,
                                null, 65535) : existingStyle;
                        result = new wa(start, end, style);
                    } else {
                        result = range;
                    }
                } else {
                    result = range;
                }
                // Computed after the result, so it affects the next range and not this one.
                changedRef.d = previous.equals(range);
                return result;
            }
            case 21: {
                // Applies the command list through processor.n and tells the listener held in
                // listenerRef.d, if any, with null and the new value. Only then is the value
                // passed to target.i.
                EditProcessor processor = (EditProcessor) this.arg0;
                TextFieldValueSink target = (TextFieldValueSink) this.arg1;
                h61 listenerRef = (h61) this.arg2;
                List commands = (List) p0;
                TextInputSession listener = (TextInputSession) listenerRef.d;
                jn1 value = processor.n(commands);
                if (listener != null) {
                    listener.a(null, value);
                }
                target.i(value);
                return Unit.INSTANCE;
            }
            case 22:
                return handleEdit(p0);
            default: {
                // Fills a text menu framed by a separator at the top and bottom. Each entry is
                // added only when its condition holds, although every action object is built
                // either way.
                TextFieldSelectionManager manager = (TextFieldSelectionManager) this.arg0;
                CoroutineScope scope = (CoroutineScope) this.arg1;
                Context context = (Context) this.arg2;
                TextMenuBuilder menu = (TextMenuBuilder) p0;
                ItemList items = menu.a;
                wl1 separator = wl1.b;
                items.a(separator);

                // Cut needs a selection that is not collapsed, manager.h() and a non-null g; copy
                // drops the h() requirement.
                boolean canCut = !ko1.c(manager.l().b) && manager.h() && manager.g != null;
                um1 cutTask = new um1(manager, null, (byte) 1);
                co1 cutLauncher = new co1(scope, cutTask);
                Resources resources = context.getResources();
                ab1 cutAction = new ab1(cutLauncher, null, (byte) 2);
                if (canCut) {
                    Object key = kr1.p;
                    String label = resources.getString(android.R.string.cut);
                    items.a(new rl1(key, label, android.R.attr.actionModeCutDrawable, cutAction));
                }

                boolean canCopy = !ko1.c(manager.l().b) && manager.g != null;
                um1 copyTask = new um1(manager, null, (byte) 2);
                co1 copyLauncher = new co1(scope, copyTask);
                Resources copyResources = context.getResources();
                ab1 copyAction = new ab1(copyLauncher, null, (byte) 2);
                if (canCopy) {
                    Object key = kr1.q;
                    String label = copyResources.getString(android.R.string.copy);
                    items.a(new rl1(key, label, android.R.attr.actionModeCopyDrawable, copyAction));
                }

                // Paste needs h(), manager.w true and a non-null g, whatever the selection is.
                boolean canPaste = manager.h() && ((Boolean) manager.w.getValue()).booleanValue() && manager.g != null;
                um1 pasteTask = new um1(manager, null, (byte) 3);
                co1 pasteLauncher = new co1(scope, pasteTask);
                Resources pasteResources = context.getResources();
                ab1 pasteAction = new ab1(pasteLauncher, null, (byte) 2);
                if (canPaste) {
                    Object key = kr1.r;
                    String label = pasteResources.getString(android.R.string.paste);
                    items.a(new rl1(key, label, android.R.attr.actionModePasteDrawable, pasteAction));
                }

                // Select all is offered only when ko1.d of the selection differs from the text
                // length, so for a five-character text where ko1.d gives 5 it is left out. Its
                // action pairs en1 kinds 1 and 0.
                boolean canSelectAll = ko1.d(manager.l().b) != manager.l().a.e.length();
                en1 selectAllDone = new en1(manager, (byte) 0);
                en1 selectAll = new en1(manager, (byte) 1);
                Resources selectAllResources = context.getResources();
                ab1 selectAllAction = new ab1(selectAll, selectAllDone, (byte) 2);
                if (canSelectAll) {
                    Object key = kr1.s;
                    String label = selectAllResources.getString(android.R.string.selectAll);
                    items.a(new rl1(key, label, android.R.attr.actionModeSelectAllDrawable, selectAllAction));
                }

                // Autofill needs h() and a collapsed selection, and it is added with icon
                // attribute 0.
                boolean canAutofill = manager.h() && ko1.c(manager.l().b);
                en1 autofill = new en1(manager, (byte) 2);
                Resources autofillResources = context.getResources();
                ab1 autofillAction = new ab1(autofill, null, (byte) 2);
                if (canAutofill) {
                    Object key = kr1.t;
                    String label = autofillResources.getString(android.R.string.autofill);
                    items.a(new rl1(key, label, 0, autofillAction));
                }
                items.a(separator);
                return Unit.INSTANCE;
            }
        }
    }
}
