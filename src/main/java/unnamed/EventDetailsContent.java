/*
 * Draws the body of an event's details screen. It starts with the title and a DECLINED or MAYBE
 * tag, then WHEN, DURATION, WHERE and CALENDAR rows built from the event. Next come the REPEATS,
 * REMINDERS, GUESTS and NOTES rows from separately loaded details, then the action buttons and a
 * read-only footer. invoke takes a Composer and a changed-flags int, and detailsState and
 * showDetails are read on every call. Every conditional branch opens with a V call carrying its
 * own key and ends with p(false), so branches added or removed must keep those pairs balanced.
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

import android.text.Html;

import java.time.LocalDate;
import java.util.Collection;
import java.util.List;

/** Event details: detail rows, action buttons and the read-only note. */
public final class EventDetailsContent implements Function3 {
    public final CalendarEvent event;
    public final CalendarSettings settings;
    public final LabelResolver labelResolver;
    public final DateFormatter dateFormatter;
    public final CalendarLookup calendarLookup;
    public final DetailsNavigator navigator;
    /**
     * Read on every invoke and cast to EventDetails. Once showDetails is true, a null value shows
     * the unavailable caption in place of the detail rows.
     */
    public final StateHolder detailsState;
    /**
     * Holds a Boolean. While it is false, the reading caption replaces every detail row, whatever
     * detailsState holds.
     */
    public final StateHolder showDetails;
    /**
     * dialogState, context, textProvider and callbacks are only forwarded to the
     * EventActionsContent built for the action row.
     */
    public final DialogState dialogState;
    public final android.content.Context context;
    public final TextProvider textProvider;
    public final Callbacks callbacks;

    public EventDetailsContent(
            CalendarEvent event,
            CalendarSettings settings,
            LabelResolver labelResolver,
            DateFormatter dateFormatter,
            CalendarLookup calendarLookup,
            DetailsNavigator navigator,
            StateHolder detailsState,
            StateHolder showDetails,
            DialogState dialogState,
            android.content.Context context,
            TextProvider textProvider,
            Callbacks callbacks) {
        this.event = event;
        this.settings = settings;
        this.labelResolver = labelResolver;
        this.dateFormatter = dateFormatter;
        this.calendarLookup = calendarLookup;
        this.navigator = navigator;
        this.detailsState = detailsState;
        this.showDetails = showDetails;
        this.dialogState = dialogState;
        this.context = context;
        this.textProvider = textProvider;
        this.callbacks = callbacks;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object $changed) {
        // p1 is never read. p2 is the Composer and $changed carries the flags that decide whether
        // anything is drawn.
        Composer $composer = (Composer) p2;
        int $changedParam = (Integer) $changed;

        // N gets bit 0 of the flags and a test of bits 0x11 against 16. When it returns false,
        // nothing is drawn and only Q runs.
        if ($composer.shouldExecute($changedParam & 1, ($changedParam & 0x11) != 16)) {
            StringUtils.f(false, $composer, 0);
            CalendarEvent ev = event;
            String title = ev.title();
            boolean allDay = ev.allDay;
            boolean declined = ev.declined;
            long calendarId = ev.calendarId;
            long startMillis = ev.startMillis;
            long endMillis = ev.endMillis;
            CalendarSettings settings1 = settings;
            long titleColor;
            // A declined event draws its title in declinedColor and uses that same colour for its
            // tag below.
            if (declined) {
                titleColor = settings1.declinedColor;
            } else {
                titleColor = settings1.textColor;
            }
            TypeScale theme = (TypeScale) $composer.consume(CompositionKeys.theme);
            TextComposables.text(title, null, titleColor, 0L, 0L, null, 0L, 0, false, 0, 0, theme.titleStyle, $composer, 0, 0, 131066);
            // Declined takes priority over tentative, so an event that is both shows only
            // DECLINED.
            if (declined) {
                $composer.startReplaceGroup(-1208213003);
                TypeScale theme2 = (TypeScale) $composer.consume(CompositionKeys.theme);
                TextComposables.text("DECLINED", null, settings1.declinedColor, 0L, 0L, null, 0L, 0, false, 0, 0, theme2.tagStyle, $composer, 6, 0, 131066);
                $composer.end(false);
            } else {
                if (ev.tentative) {
                    $composer.startReplaceGroup(-1208209331);
                    TypeScale theme2 = (TypeScale) $composer.consume(CompositionKeys.theme);
                    TextComposables.text("MAYBE", null, settings1.tentativeColor, 0L, 0L, null, 0L, 0, false, 0, 0, theme2.tagStyle, $composer, 6, 0, 131066);
                    $composer.end(false);
                } else {
                    // The empty V/p pair means every path through the tag choice makes exactly one
                    // V and one p call.
                    $composer.startReplaceGroup(1200298400);
                    $composer.end(false);
                }
            }

            // title is reused from here on to hold the WHEN row's label.
            title = ContentHelpers.whenLabel(ev, labelResolver);
            DateFormatter df = dateFormatter;
            String whenValue;
            LocalDate endDate = ev.endDate;
            LocalDate startDate = ev.startDate;
            // Examples of the value: one all-day date gives "D, all day"; several gives "From D1
            // to D2, all day". A timed event on one day gives "D, T1 to T2", across days "From D1,
            // T1, to D2, T2".
            if (allDay) {
                if (ev.spansMultipleDays()) {
                    String startStr = df.formatDate(startDate);
                    String dateStr = df.formatDate(endDate);
                    whenValue = "From " + startStr + " to " + dateStr + ", all day";
                } else {
                    String startStr2 = df.formatDate(startDate);
                    whenValue = startStr2.concat(", all day");
                }
            } else {
                // A zero-length timed event shows one time, e.g. "D, at T".
                if (startMillis == endMillis) {
                    String dateStr = df.formatDate(startDate);
                    String timeStr = df.formatTime(startMillis);
                    whenValue = dateStr + ", at " + timeStr;
                } else {
                    if (!ev.spansMultipleDays()) {
                        String a = df.formatDate(startDate);
                        String c = df.formatTime(startMillis);
                        String c2 = df.formatTime(endMillis);
                        whenValue = a + ", " + c + " to " + c2;
                    } else {
                        String a2 = df.formatDate(startDate);
                        String c3 = df.formatTime(startMillis);
                        String a3 = df.formatDate(endDate);
                        String c4 = df.formatTime(endMillis);
                        StringBuilder sb = new StringBuilder();
                        sb.append("From ");
                        sb.append(a2);
                        sb.append(", ");
                        sb.append(c3);
                        sb.append(", to ");
                        sb.append(a3);
                        sb.append(", ");
                        sb.append(c4);
                        whenValue = sb.toString();
                    }
                }
            }
            ContentHelpers.detailRow("WHEN", title, whenValue, $composer, 6);

            // Only timed events with a positive length get a DURATION row. For example, 90 minutes
            // is 5,400,000 ms, and dividing by 60000 gives minutes = 90, which is passed to W.
            if (!allDay && endMillis > startMillis) {
                $composer.startReplaceGroup(-1208198610);
                long durationMillis = endMillis - startMillis;
                String shortDuration = DurationFormatter.formatShort(durationMillis);
                long clamped = durationMillis < 0 ? 0 : durationMillis;
                long minutes = clamped / 60000;
                String minutesStr = StringUtils.W(minutes);
                // When W yields an empty string, the detail text falls back to "less than a
                // minute".
                String detail = minutesStr.length() == 0 ? "less than a minute" : minutesStr;
                ContentHelpers.detailRow("DURATION", shortDuration, detail, $composer, 6);
            } else {
                $composer.startReplaceGroup(1200652544);
            }
            $composer.end(false);

            String location = ev.location;
            // A null location, or one that e0 accepts, counts as absent and produces no WHERE row.
            if (location == null || StringsKt.isBlank(location)) {
                location = null;
            }
            if (location == null) {
                $composer.startReplaceGroup(1200706266);
            } else {
                $composer.startReplaceGroup(1200706267);
                ContentHelpers.detailRow("WHERE", location, StringsKt.trim(location).toString(), $composer, 6);
            }
            $composer.end(false);

            // The CALENDAR value combines the calendar name and account name with a space. The
            // detail combines the account name and an optional label with ", ".
            String[] parts2 = new String[2];
            String name2 = calendarLookup.accountName(calendarId);
            String labelId2 = (String) calendarLookup.labelsById.get(calendarId);
            parts2[0] = calendarLookup.calendarName(calendarId);
            parts2[1] = name2;
            String calendarValue = String.join(" ", CollectionsKt.listOfNotNull(parts2));

            // The "label " prefix is added only when labelsById has an entry for this calendarId;
            // otherwise that slot stays null.
            String labelStr2 = labelId2 != null ? "label ".concat(labelId2) : null;
            String joined2 = String.join(", ", CollectionsKt.listOfNotNull(new String[]{name2, labelStr2}));

            // An empty combined detail string is shown as "unknown".
            ContentHelpers.detailRow("CALENDAR", calendarValue, joined2.length() == 0 ? "unknown" : joined2, $composer, 6);

            EventDetails details = (EventDetails) detailsState.getValue();
            // There are three states: showDetails false shows the reading caption; true with no
            // EventDetails shows the unavailable caption; otherwise the rows below are drawn.
            if (!(Boolean) showDetails.getValue()) {
                $composer.startReplaceGroup(-1208178561);
                TextHelpers.caption("> READING DETAILS_", null, 0L, $composer, 6, 6);
                $composer.end(false);
            } else if (details == null) {
                $composer.startReplaceGroup(-1208176797);
                TextHelpers.caption("// DETAILS UNAVAILABLE", null, 0L, $composer, 6, 6);
                $composer.end(false);
            } else {
                String recurrence = details.recurrenceRule;
                Collection reminders = details.reminders;
                int guests = details.guestCount;

                // This V is closed by the second of the two p(false) calls at the end of this
                // branch.
                $composer.startReplaceGroup(1201297189);
                // describe runs twice on the same rule. A null result means the rule has no
                // REPEATS row.
                String repeatLabel = RecurrenceFormatter.describe(recurrence);
                if (repeatLabel != null) {
                    $composer.startReplaceGroup(1201327042);
                    String repeatValue = RecurrenceFormatter.describe(recurrence);
                    String detailValue = repeatValue;
                    if (repeatValue != null) {
                        // The detail text is derived from the description. It goes through T with
                        // the no-break space and a plain space, then h0 with the "REPEATS // "
                        // prefix, then m0 on " // ". The pieces go to g0 with ", " and a
                        // RecurrenceSeparator.
                        String normalized = repeatValue.replace("\u00A0", " ");
                        String prefix = "REPEATS // ";
                        String withoutPrefix = StringsKt.removePrefix(normalized, prefix);
                        String delimiter = " // ";
                        String[] arr = new String[1];
                        arr[0] = delimiter;
                        List pieces = StringsKt.split(withoutPrefix, arr, false, 0);
                        String separator = ", ";
                        detailValue = CollectionsKt.joinToString(pieces, separator, "", "", -1, "...", new RecurrenceSeparator((byte) 8));
                    }
                    String finalValue = detailValue;
                    // If that derivation gives null, the label itself is used as the detail.
                    if (finalValue == null) {
                        finalValue = repeatLabel;
                    }
                    ContentHelpers.detailRow("REPEATS", repeatLabel, finalValue, $composer, 6);
                } else {
                    $composer.startReplaceGroup(1201327041);
                }
                $composer.end(false);

                // An empty reminder collection produces no REMINDERS row.
                if (!reminders.isEmpty()) {
                    $composer.startReplaceGroup(1201445121);
                    // Each formatter object is created only when K returns the ComposerSentinels.Empty marker, and is
                    // then passed to f0. Otherwise the object K returned is used.
                    Object shortFormatter = $composer.rememberedValue();
                    if (shortFormatter == ComposerSentinels.Empty) {
                        shortFormatter = new ReminderFormatter((byte) 29);
                        $composer.updateRememberedValue(shortFormatter);
                    }
                    String joined = CollectionsKt.joinToString(reminders, ", ", "", "", -1, "...", (Function1) shortFormatter);
                    Object spokenFormatter = $composer.rememberedValue();
                    if (spokenFormatter == ComposerSentinels.Empty) {
                        spokenFormatter = new ReminderDescriptionFormatter((byte) 0);
                        $composer.updateRememberedValue(spokenFormatter);
                    }
                    // The same reminders are formatted twice: once with the short formatter for
                    // the value and once with the description formatter for the detail.
                    ContentHelpers.detailRow("REMINDERS", joined, CollectionsKt.joinToString(reminders, ", ", "", "", -1, "...", (Function1) spokenFormatter), $composer, 6);
                    $composer.end(false);
                } else {
                    $composer.startReplaceGroup(1201628672);
                    $composer.end(false);
                }

                if (guests > 0) {
                    $composer.startReplaceGroup(-1208162406);
                    String guestsValue = "\u00A0"; // nbsp
                    guestsValue = guests + guestsValue + (guests == 1 ? "GUEST" : "GUESTS");
                    String detail = guests == 1 ? "1 guest" : guests + " guests";
                    ContentHelpers.detailRow("GUESTS", guestsValue, detail, $composer, 6);
                } else {
                    $composer.startReplaceGroup(1201786400);
                }
                $composer.end(false);

                String notes = details.description;
                String finalNotes = null;
                if (notes != null) {
                    String text = notes;
                    // Only text containing a '<' is passed through Html.fromHtml. Plain text skips
                    // that step and goes straight to r0.
                    if (StringsKt.contains(notes, '<', false)) {
                        text = Html.fromHtml(notes, 63).toString();
                    }
                    String trimmed = StringsKt.trim(text).toString();
                    // Notes that e0 accepts after r0 are dropped, so no NOTES row appears.
                    if (trimmed != null && !StringsKt.isBlank(trimmed)) {
                        finalNotes = trimmed;
                    }
                }

                if (finalNotes == null) {
                    $composer.startReplaceGroup(1201864705);
                } else {
                    $composer.startReplaceGroup(1201864706);
                    ContentHelpers.detailRow("NOTES", finalNotes, finalNotes, $composer, 6);
                }

                // The first p(false) closes the NOTES branch. The second closes the V(1201297189)
                // opened for the details branch.
                $composer.end(false);
                $composer.end(false);
            }
            DetailsNavigator nav = navigator;
            Modifier modifier = EmptyModifier.INSTANCE;

            // A 14-unit spacer separates the details from the action row. A 6-unit spacer later
            // separates the actions from the footer.
            Spacers.spacer($composer, Modifiers.height(modifier, 14.0f));

            // The action row's content is an EventActionsContent holding the navigator, dialog
            // state, event, context, label resolver, text provider and callbacks. It is passed
            // through ComposableLambdas.composableLambda with a fixed key.
            StringUtils.d(null, new SpacedBy(10.0F, new qb((byte) 0)), new SpacedBy(10.0F, new qb((byte) 0)), null, 0, 0,
                    ComposableLambdas.composableLambda(-591733881,
                            new EventActionsContent(nav, dialogState, ev, context, labelResolver, textProvider, callbacks),
                            $composer),
                    $composer, 1572864);

            Spacers.spacer($composer, Modifiers.height(modifier, 6.0f));
            String footer = "To change this event, open it in your calendar app. CyberAgenda only reads.";
            TextHelpers.caption(footer, null, 0L, $composer, 0, 6);
        } else {
            // Reached when N returns false. No row, tag or button is drawn on this call.
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

}
