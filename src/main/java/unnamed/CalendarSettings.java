/*
 * The app's terminal look: the palette, the colours each screen reads (CalendarSettings, also
 * called ThemeColors), the type scale (TypeScale, also AgendaStyles and Theme), the spacing, the
 * sp unit and the 12/24-hour clock setting. Colours are packed ARGB longs.
 */
package unnamed;

/** Colours of the screens by role; several roles share one palette colour. */
public final class CalendarSettings {
    public static final CalendarSettings TERMINAL = new CalendarSettings();

    // Day agenda rows and cards
    public final long titleText = Palette.primary.argb;
    public final long timeText = Palette.secondary.argb;
    public final long accentText = Palette.accent.argb;
    public final long declinedText = Palette.declined.argb;
    public final long dateHeaderText = Palette.primary.argb;
    public final long cardContainer = Palette.card.argb;
    public final long cardContent = Palette.primary.argb;
    public final long declinedCardContainer = Palette.surface.argb;
    public final long declinedCardContent = Palette.declined.argb;
    // Countdown
    public final long accent = Palette.accent.argb;
    public final long primaryText = Palette.primary.argb;
    public final long secondaryText = Palette.secondary.argb;
    // Calendar configuration and the app's background
    public final long activeColor = Palette.primary.argb;
    public final long inactiveColor = Palette.muted.argb;
    public final long secondaryColor = Palette.secondary.argb;
    public final long mutedColor = Palette.muted.argb;
    public final long surfaceColor = Palette.background.argb;
    // Event details and errors
    public final long textColor = Palette.primary.argb;
    public final long declinedColor = Palette.declined.argb;
    public final long tentativeColor = Palette.tentative.argb;
    public final long errorColor = Palette.error.argb;
}

/** A colour as a packed ARGB long. */
final class ColorSpec {
    final long argb;

    ColorSpec(long argb) {
        this.argb = argb;
    }
}

/** The terminal palette: light green-grey text on near black, one neon accent. */
final class Palette {
    static final ColorSpec background = new ColorSpec(0xFF0B0F0CL);
    static final ColorSpec surface = new ColorSpec(0xFF121A14L);
    static final ColorSpec card = new ColorSpec(0xFF1B2A1FL);
    static final ColorSpec primary = new ColorSpec(0xFFD6F2DAL);
    static final ColorSpec secondary = new ColorSpec(0xFF93B39AL);
    static final ColorSpec muted = new ColorSpec(0xFF5F7364L);
    static final ColorSpec accent = new ColorSpec(0xFF3DFF8CL);
    static final ColorSpec declined = new ColorSpec(0xFF9A7B7BL);
    static final ColorSpec tentative = new ColorSpec(0xFFFFC24DL);
    static final ColorSpec error = new ColorSpec(0xFFFF5C5CL);
}

/** Text sizes travel as longs holding whole sp; 0 means unspecified. */
final class Units {
    static long sp(int value) {
        return value;
    }
}

/** Text styles by role (TypeScale = AgendaStyles = Theme). */
final class TypeScale {
    static final TypeScale TERMINAL = new TypeScale();

    final TextStyleSpec titleStyle = style(20);
    final TextStyleSpec headingStyle = style(17);
    final TextStyleSpec eventStyle = style(15);
    final TextStyleSpec fieldStyle = style(16);
    final TextStyleSpec detail = style(15);
    final TextStyleSpec ongoing = style(14);
    final TextStyleSpec smallStyle = style(13);
    final TextStyleSpec tinyStyle = style(12);
    final TextStyleSpec tagStyle = style(12);

    private static TextStyleSpec style(int sp) {
        return new TextStyleSpec(0L, Units.sp(sp), null, Palette.primary, 0L, null, 0, 0L, 16777181);
    }
}

/** The gap of the agenda between a section's label and its rows. */
final class AgendaSpacing {
    static final AgendaSpacing TERMINAL = new AgendaSpacing();

    final float item = 6.0F;
}

/** How times are shown: as the system says, or always 24-hour, or always 12-hour. */
final class ClockSetting {
    enum Mode { SYSTEM, H24, H12 }

    final Mode mode;

    /** storedMode as the settings keep it: 0 system, 1 24-hour, 2 12-hour. */
    ClockSetting(int storedMode) {
        mode = Mode.values()[storedMode];
    }
}
