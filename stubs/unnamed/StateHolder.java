// Stands in for the Compose runtime's State (StateHolder, read-only) and MutableState
// (MutableStateHolder): a value whose writes make every live composition run again.
package unnamed;

import java.util.Objects;
import kotlin.Unit;

public class StateHolder {
    volatile Object value;

    StateHolder(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}

final class MutableStateHolder extends StateHolder {
    MutableStateHolder(Object value) {
        super(value);
    }

    /** An equal value changes nothing; another one schedules a new composition. */
    public void setValue(Object newValue) {
        if (!Objects.equals(value, newValue)) {
            value = newValue;
            Composition.invalidateAll();
        }
    }
}

/** Writes what it is given into a state (a text field's onValueChange). */
final class StateSetter implements ValueChange {
    private final MutableStateHolder state;

    StateSetter(MutableStateHolder state, byte kind) {
        this.state = state;
    }

    @Override
    public Object invoke(Object value) {
        state.setValue(value);
        return Unit.INSTANCE;
    }
}
