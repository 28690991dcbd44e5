/*
 * Small pieces of the agenda's rows: the caption text of empty sections and detail lines, and the
 * row click and description modifiers with the actions they carry (open an event's details, open
 * the next event in the calendar app).
 */
package unnamed;

import android.content.ContentUris;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

final class Placeholders {
    /**
     * A caption line, such as "// NO TIMED EVENT" or a detail line. Bit 1 of defaults leaves out
     * modifier and bit 2 gives the theme's secondary colour instead of color.
     */
    static void emptyText(String text, Modifier modifier, long color, Composer composer, int changed, int defaults) {
        long shown = (defaults & 4) != 0 ? ((CalendarSettings) composer.consume(CalendarLocals.colors)).secondaryColor : color;
        TextComposables.text(text, (defaults & 2) != 0 ? null : modifier, shown, 0L, 0L, null, 0L, 0, false, 0, 0,
                ((TypeScale) composer.consume(CalendarLocals.typography)).smallStyle, composer, 0, 0, 131066);
    }

    /**
     * Makes the row tappable (onClick runs on a tap) unless disabled; bit 0 of defaults means
     * enabled. label names the tap for accessibility until a description replaces it.
     */
    static Modifier clickable(Modifier modifier, boolean enabled, String label, InteractionSource source, Function0 onClick, int defaults) {
        if ((defaults & 1) == 0 && !enabled) {
            return modifier;
        }
        return modifier.then(new ClickHandlerNode(v -> onClick.invoke(), label));
    }
}

/** Where a clickable's press interactions would be reported; the View renderer reports none. */
final class InteractionSource {
}

final class Interactions {
    /** Runs the block on the row's View once the row is built (its semantics). */
    static Modifier withCallback(Modifier modifier, DetailsOpener block) {
        return modifier.then(new ViewBlockModifier(block));
    }
}

/** A row's semantics: its description, and a tap that opens the event's details. */
final class OpenDetailsAction implements DetailsOpener {
    private final String description;
    private final DetailsOpener opener;
    private final CalendarEvent event;

    /** kind is the tag of the one action this class has. */
    OpenDetailsAction(String description, DetailsOpener opener, CalendarEvent event, byte kind) {
        this.description = description;
        this.opener = opener;
        this.event = event;
    }

    @Override
    public Object invoke(Object view) {
        View row = (View) view;
        row.setContentDescription(description);
        row.setOnClickListener(v -> opener.invoke(event));
        return Unit.INSTANCE;
    }
}

/**
 * The countdown's tap: opens the next event's details. now is the time the countdown was computed
 * against, which the composer remembers this action with. view builds the intent that shows an
 * event in a calendar app.
 */
final class OpenEventAction implements Function1 {
    private final CalendarEvent event;

    OpenEventAction(CalendarEvent event, long now) {
        this.event = event;
    }

    /** The intent that shows the event's occurrence in a calendar app. */
    static Intent view(CalendarEvent event) {
        return new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, event.key.eventId()))
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.startMillis)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.endMillis);
    }

    @Override
    public Object invoke(Object view) {
        return ((MainActivity) ((View) view).getContext()).navigator.invoke(event);
    }
}
