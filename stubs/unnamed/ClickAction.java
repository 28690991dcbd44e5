// Stands in for the click lambdas of the toolkit-built screens: opening an event's details (kinds
// 0 and 1, from the event card and an event row), and the calendar configuration's buttons (edit
// label, OK, RESET, show/hide).
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class ClickAction implements Function0<Unit> {
    private final Function1 detailsOpener;
    private final Object event;

    /** Kinds 0 and 1 both hand the event to the details opener. */
    public ClickAction(Function1 detailsOpener, Object event, byte kind) {
        this.detailsOpener = detailsOpener;
        this.event = event;
    }

    /** For the button actions below, which override invoke. */
    ClickAction() {
        this(null, null, (byte) 0);
    }

    @Override
    public Unit invoke() {
        detailsOpener.invoke(event);
        return Unit.INSTANCE;
    }

    static void setEditing(StateHolder editing, boolean on) {
        ((MutableStateHolder) editing).setValue(on);
    }
}

/**
 * Kind 3, the [LABEL] button: opens the label editor with the draft set to the current label.
 * Kind 4, [ OK ]: passes the cleaned label to the label change and closes the editor; an empty
 * label does nothing (OK is enabled only for a non-empty label).
 */
final class ClosureAction extends ClickAction {
    private final String label;
    private final Object target;
    private final StateHolder editing;
    private final byte kind;

    ClosureAction(String label, Object target, StateHolder editing, byte kind) {
        this.label = label;
        this.target = target;
        this.editing = editing;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        if (kind == 3) {
            ((MutableStateHolder) target).setValue(label);
            setEditing(editing, true);
        } else if (!label.isEmpty()) {
            ((Function1) target).invoke(label);
            setEditing(editing, false);
        }
        return Unit.INSTANCE;
    }
}

/** Kind 11, [ RESET ]: drops the custom label (null) and closes the editor. */
final class PairAction extends ClickAction {
    private final Function1 labelChange;
    private final StateHolder editing;

    PairAction(Function1 labelChange, StateHolder editing, byte kind) {
        this.labelChange = labelChange;
        this.editing = editing;
    }

    @Override
    public Unit invoke() {
        labelChange.invoke(null);
        setEditing(editing, false);
        return Unit.INSTANCE;
    }
}

/** Kind 0, SHOWN/HIDDEN: asks for the opposite of the shown state. */
final class ToggleAction extends ClickAction {
    private final Function1 visibilityChange;
    private final boolean shown;

    ToggleAction(Function1 visibilityChange, boolean shown, byte kind) {
        this.visibilityChange = visibilityChange;
        this.shown = shown;
    }

    @Override
    public Unit invoke() {
        visibilityChange.invoke(!shown);
        return Unit.INSTANCE;
    }
}
