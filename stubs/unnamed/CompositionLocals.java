// Stands in for the composition locals of the toolkit and of the app's theme (LocalContext,
// LocalDensity, the theme's colours, type scale and spacing, ...). Each local exists once, in
// CompositionLocals; the other holders give the same instances under the names their callers use.
package unnamed;

public final class CompositionLocals {
    /** CalendarSettings (= ThemeColors). */
    static final ProvidedLocal calendarSettings = new ProvidedLocal("LocalColors");
    /** TypeScale (= AgendaStyles = Theme). */
    static final ProvidedLocal typography = new ProvidedLocal("LocalTypography");
    /** AgendaSpacing (= Spacing). */
    static final ProvidedLocal spacing = new ProvidedLocal("LocalSpacing");
    /** CalendarLookup (= CalendarNames). */
    static final ProvidedLocal calendarLookup = new ProvidedLocal("LocalCalendarLookup");
    static final ProvidedLocal detailsOpener = new ProvidedLocal("LocalDetailsOpener");
    static final ProvidedLocal clockSetting = new ProvidedLocal("LocalClockSetting");
    /** Read by the files and never used: nothing needs to provide it. */
    static final ProvidedLocal detailsNavigator = new ProvidedLocal("LocalDetailsNavigator", () -> null);
    static final ProvidedLocal scale = new ProvidedLocal("LocalScale");
    /** android.content.Context: the Composition provides it. */
    static final ProvidedLocal context = new ProvidedLocal("LocalContext");
    static final ProvidedLocal density = new ProvidedLocal("LocalDensity");
    static final ProvidedLocal viewSettings = new ProvidedLocal("LocalViewSettings");
}

final class CompositionKeys {
    static final ProvidedLocal theme = CompositionLocals.typography;
    static final ProvidedLocal colors = CompositionLocals.calendarSettings;
    static final ProvidedLocal navigator = CompositionLocals.detailsNavigator;
}

final class CalendarLocals {
    static final ProvidedLocal colors = CompositionLocals.calendarSettings;
    static final ProvidedLocal typography = CompositionLocals.typography;
    static final ProvidedLocal spacing = CompositionLocals.spacing;
    static final ProvidedLocal NAMES = CompositionLocals.calendarLookup;
}

final class AgendaLocals {
    static final ProvidedLocal calendarLookup = CompositionLocals.calendarLookup;
    static final ProvidedLocal detailsOpener = CompositionLocals.detailsOpener;
    static final ProvidedLocal clockSetting = CompositionLocals.clockSetting;
}

final class AndroidLocals {
    static final ProvidedLocal context = CompositionLocals.context;
}

final class PlatformLocals {
    static final ProvidedLocal localDensity = CompositionLocals.density;
    static final ProvidedLocal localViewSettings = CompositionLocals.viewSettings;
}
