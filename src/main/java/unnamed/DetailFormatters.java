/*
 * Texts of the event details: the repeat rule (RRULE) described in the terminal look, reminders
 * and durations short ("1H\u00A030M") and spoken ("1 hour 30 minutes before"), and the WHEN label's
 * formatter.
 */
package unnamed;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import kotlin.jvm.functions.Function1;

final class RecurrenceFormatter {
    private static final DateTimeFormatter UNTIL = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH);

    /**
     * "WEEKLY // MON, WED", "EVERY 2 MONTHS // 1ST FRI // 10 TIMES", "DAILY // UNTIL 30 JUN 2025":
     * pieces joined by " // ", spaces inside a piece no-break. null for no rule or an unknown FREQ.
     */
    static String describe(String rule) {
        if (rule == null) {
            return null;
        }
        HashMap<String, String> parts = new HashMap<>();
        for (String part : rule.toUpperCase(Locale.ROOT).split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                parts.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
        String freq = parts.getOrDefault("FREQ", "");
        String unit = switch (freq) {
            case "DAILY" -> "DAYS";
            case "WEEKLY" -> "WEEKS";
            case "MONTHLY" -> "MONTHS";
            case "YEARLY" -> "YEARS";
            default -> null;
        };
        if (unit == null) {
            return null;
        }
        String interval = parts.getOrDefault("INTERVAL", "1");
        ArrayList<String> pieces = new ArrayList<>();
        pieces.add(interval.equals("1") ? freq : "EVERY " + interval + " " + unit);
        if (parts.containsKey("BYDAY")) {
            ArrayList<String> days = new ArrayList<>();
            for (String code : parts.get("BYDAY").split(",")) {
                int at = code.length() - 2;
                DayOfWeek day = DayOfWeek.of("MOTUWETHFRSASU".indexOf(code.substring(at)) / 2 + 1);
                String name = day.getDisplayName(TextStyle.SHORT, Locale.ENGLISH).toUpperCase(Locale.ROOT);
                days.add(at > 0 ? ordinal(Integer.parseInt(code.substring(0, at).replace("+", ""))) + " " + name : name);
            }
            pieces.add(String.join(", ", days));
        }
        if (parts.containsKey("BYMONTHDAY")) {
            pieces.add("DAY " + parts.get("BYMONTHDAY").replace(",", ", "));
        }
        if (parts.containsKey("COUNT")) {
            pieces.add(parts.get("COUNT") + " TIMES");
        }
        if (parts.containsKey("UNTIL")) {
            LocalDate until = LocalDate.parse(parts.get("UNTIL").substring(0, 8), DateTimeFormatter.BASIC_ISO_DATE);
            pieces.add("UNTIL " + UNTIL.format(until).toUpperCase(Locale.ROOT));
        }
        return String.join(" // ", pieces).replace(" ", "\u00A0").replace("\u00A0//\u00A0", " // ");
    }

    /** 1ST, 2ND, 3RD, 4TH; -1 LAST, -2 2ND LAST. */
    private static String ordinal(int n) {
        if (n < 0) {
            return n == -1 ? "LAST" : ordinal(-n) + " LAST";
        }
        int tens = n % 100 / 10;
        return n + (tens == 1 || n % 10 > 3 || n % 10 == 0 ? "TH" : new String[]{"", "ST", "ND", "RD"}[n % 10]);
    }
}

/** One piece of a repeat description, spoken: "every 2 weeks", "mon, wed". */
final class RecurrenceSeparator implements Function1<Object, String> {
    RecurrenceSeparator(byte kind) {
    }

    @Override
    public String invoke(Object piece) {
        return ((String) piece).toLowerCase(Locale.ROOT);
    }
}

/** A reminder's minutes before the start, short: "10M", "1D", "AT START". */
final class ReminderFormatter implements Function1<Object, String> {
    ReminderFormatter(byte kind) {
    }

    @Override
    public String invoke(Object minutes) {
        int m = (Integer) minutes;
        return m <= 0 ? "AT\u00A0START" : DurationFormatter.formatShort(m * 60000L);
    }
}

/** A reminder's minutes before the start, spoken: "1 hour 30 minutes before", "at the start". */
final class ReminderDescriptionFormatter implements Function1<Object, String> {
    ReminderDescriptionFormatter(byte kind) {
    }

    @Override
    public String invoke(Object minutes) {
        int m = (Integer) minutes;
        return m <= 0 ? "at the start" : StringUtils.W(m) + " before";
    }
}

final class DurationFormatter {
    /** "2D\u00A03H", "1H\u00A030M", "45M"; "<1M" under a minute. */
    static String formatShort(long millis) {
        long minutes = Math.max(0, millis) / 60000;
        ArrayList<String> parts = new ArrayList<>();
        long[] sizes = {1440, 60, 1};
        String[] units = {"D", "H", "M"};
        for (int i = 0; i < 3; i++) {
            if (minutes >= sizes[i]) {
                parts.add(minutes / sizes[i] + units[i]);
                minutes %= sizes[i];
            }
        }
        return parts.isEmpty() ? "<1M" : String.join("\u00A0", parts);
    }
}

/** Gives the details screen's WHEN label (ContentHelpers.whenLabel) in the agenda's time format. */
final class LabelResolver {
    final TimeFormatter formatter;

    LabelResolver(TimeFormatter formatter) {
        this.formatter = formatter;
    }
}
