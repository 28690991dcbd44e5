/*
 * Stands in for the text toolkit's editing internals that ActionHandler kinds 2, 18, 21 and 22 use:
 * the KeyCommand values, packed text ranges (ko1), the field value (xa, jn1), the prepared
 * selection that key commands move (mm1, jo1), edit commands and the edit processor
 * (CommitTextCommand, lj1, EditProcessor), undo history (UndoManager, d81), the key input
 * (TextFieldKeyInput), the field state and its callbacks (TextFieldState, TextFieldValueSink,
 * ImeActions, TextInputSession), the TextFieldSelectionManager with its clipboard, and mouse
 * selection (MouseSelectionObserver, PointerChange). Layout is the plain one of TextDrawStubs:
 * lines split at line breaks.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.EditText;

import java.text.BreakIterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** Key commands; handleEdit switches on their ordinals. */
enum KeyCommand {
    LEFT_CHAR, RIGHT_CHAR, RIGHT_WORD, LEFT_WORD, NEXT_PARAGRAPH, PREV_PARAGRAPH, LINE_START, LINE_END,
    LINE_LEFT, LINE_RIGHT, UP, DOWN, CENTER, PAGE_UP, PAGE_DOWN, HOME, END, COPY, PASTE, CUT,
    DELETE_PREV_CHAR, DELETE_NEXT_CHAR, DELETE_PREV_WORD, DELETE_NEXT_WORD, DELETE_FROM_LINE_START,
    DELETE_TO_LINE_END, SELECT_ALL, SELECT_LEFT_CHAR, SELECT_RIGHT_CHAR, SELECT_UP, SELECT_DOWN,
    SELECT_PAGE_UP, SELECT_PAGE_DOWN, SELECT_HOME, SELECT_END, SELECT_RIGHT_WORD, SELECT_LEFT_WORD,
    SELECT_NEXT_PARAGRAPH, SELECT_PREV_PARAGRAPH, SELECT_LINE_START, SELECT_LINE_END, SELECT_LINE_LEFT,
    SELECT_LINE_RIGHT, DESELECT, NEW_LINE, TAB, UNDO, REDO, CHARACTER_PALETTE
}

/** A text range packed in a long: start in the high 32 bits, end in the low 32 bits. */
final class ko1 {
    final long a;

    ko1(long a) {
        this.a = a;
    }

    static long of(int start, int end) {
        return (long) start << 32 | end & 0xffffffffL;
    }

    static int start(long r) {
        return (int) (r >> 32);
    }

    static int end(long r) {
        return (int) r;
    }

    /** Collapsed: start equals end. */
    static boolean c(long r) {
        return start(r) == end(r);
    }

    /** Length. */
    static int d(long r) {
        return e(r) - f(r);
    }

    /** Max. */
    static int e(long r) {
        return Math.max(start(r), end(r));
    }

    /** Min. */
    static int f(long r) {
        return Math.min(start(r), end(r));
    }
}

/** Annotated text; e is the plain text. */
final class xa {
    final String e;

    xa(String e) {
        this.e = e;
    }
}

/** An annotation on a range of annotated text: item a from b to c. */
final class wa {
    final Object a;
    final int b;
    final int c;

    wa(int b, int c, Object a) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof wa && java.util.Objects.equals(((wa) other).a, a) && ((wa) other).b == b && ((wa) other).c == c;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(a, b, c);
    }
}

/** A field value: text a and selection b, coerced into the text. */
final class jn1 {
    final xa a;
    final long b;

    jn1(xa a, long b) {
        this.a = a;
        int n = a.e.length();
        this.b = ko1.of(Math.min(Math.max(ko1.start(b), 0), n), Math.min(Math.max(ko1.end(b), 0), n));
    }

    /** Kotlin's copy$default: bit 1 of defaults keeps the value's text, bit 2 its selection. */
    static jn1 a(jn1 value, xa text, long selection, int defaults) {
        return new jn1((defaults & 1) != 0 ? value.a : text, (defaults & 2) != 0 ? value.b : selection);
    }
}

/** Kept between key commands: a is the column kept for up/down moves, null to take it afresh. */
final class jo1 {
    Float a;
}

/** A boolean holder for callers' out-values. */
final class d61 {
    boolean d;
}

/**
 * The value prepared for one key command: g and f are the text and selection being moved, h the
 * value it started from, c and i the layout (null when there is none), e the kept column.
 */
final class mm1 {
    final jn1 h;
    final TextLayoutResult c;
    final TextLayoutResultProxy i;
    final jo1 e;
    final xa g;
    long f;

    mm1(jn1 value, TextLayoutResultProxy layout, jo1 state) {
        h = value;
        g = value.a;
        f = value.b;
        i = layout;
        c = layout == null ? null : layout.a;
        e = state;
    }

    jn1 value() {
        return jn1.a(h, g, f, 4);
    }

    /** Sets the selection. */
    void q(int start, int end) {
        f = ko1.of(start, end);
    }

    /** Whether the paragraph at the cursor runs left to right (its first strong character). */
    boolean f() {
        String t = g.e;
        int end = ko1.end(f);
        for (int k = paraStart(end), n = paraEnd(end); k < n; k++) {
            byte d = Character.getDirectionality(t.charAt(k));
            if (d == Character.DIRECTIONALITY_LEFT_TO_RIGHT) {
                return true;
            }
            if (d == Character.DIRECTIONALITY_RIGHT_TO_LEFT || d == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                return false;
            }
        }
        return true;
    }

    /** Cursor one character left. */
    void i() {
        e.a = null;
        if (!g.e.isEmpty()) {
            int at = f() ? prevChar(ko1.end(f)) : nextChar(ko1.end(f));
            q(at, at);
        }
    }

    /** Cursor one character right. */
    void m() {
        e.a = null;
        if (!g.e.isEmpty()) {
            int at = f() ? nextChar(ko1.end(f)) : prevChar(ko1.end(f));
            q(at, at);
        }
    }

    /** End of the next word, or null at the end of the text. */
    Integer e() {
        String t = g.e;
        int end = ko1.end(f);
        if (end >= t.length()) {
            return null;
        }
        BreakIterator words = BreakIterator.getWordInstance();
        words.setText(t);
        int n = words.following(end);
        while (n != BreakIterator.DONE && n < t.length() && !Character.isLetterOrDigit(t.charAt(n - 1))) {
            n = words.next();
        }
        return n == BreakIterator.DONE ? t.length() : n;
    }

    /** Start of the previous word, or null at the start of the text. */
    Integer d() {
        String t = g.e;
        int end = ko1.end(f);
        if (end == 0) {
            return null;
        }
        BreakIterator words = BreakIterator.getWordInstance();
        words.setText(t);
        int p = words.preceding(end);
        while (p > 0 && !Character.isLetterOrDigit(t.charAt(p))) {
            p = words.previous();
        }
        return Math.max(p, 0);
    }

    /** Cursor to the end of this paragraph, or of the next one when already there. */
    void j() {
        e.a = null;
        if (!g.e.isEmpty()) {
            int max = ko1.e(f);
            int at = paraEnd(max);
            if (at == max && at != g.e.length()) {
                at = paraEnd(at + 1);
            }
            q(at, at);
        }
    }

    /** Cursor to the start of this paragraph, or of the previous one when already there. */
    void l() {
        e.a = null;
        if (!g.e.isEmpty()) {
            int min = ko1.f(f);
            int at = paraStart(min);
            if (at == min && at != 0) {
                at = paraStart(at - 1);
            }
            q(at, at);
        }
    }

    /** Cursor to the start of its line (lines end at line breaks). */
    void o() {
        e.a = null;
        if (!g.e.isEmpty()) {
            int at = paraStart(ko1.end(f));
            q(at, at);
        }
    }

    /** Cursor to the end of its line. */
    void n() {
        e.a = null;
        if (!g.e.isEmpty()) {
            int at = paraEnd(ko1.end(f));
            q(at, at);
        }
    }

    /** The offset the given number of lines up (negative) or down, keeping the column in e.a. */
    int g(TextLayoutResult layout, int lines) {
        ir0 p = layout.b;
        int end = ko1.end(f);
        if (e.a == null) {
            e.a = p.x(end);
        }
        int line = p.line(end) + lines;
        if (line < 0) {
            return 0;
        }
        if (line >= p.lines()) {
            return g.e.length();
        }
        return p.offsetAt(line, e.a);
    }

    /** The offset some pages up or down; with no scrolling the page is the whole layout. */
    int h(TextLayoutResultProxy layout, int pages) {
        return g(layout.a, pages * layout.a.b.lines());
    }

    /** Keeps the starting selection's start with the moved end, making a selection. */
    void p() {
        if (!g.e.isEmpty()) {
            f = ko1.of(ko1.start(h.b), ko1.end(f));
        }
    }

    /** The commands of a delete: the selection when there is one, else what kind finds (null: none). */
    List a(lj1 kind) {
        if (!ko1.c(f)) {
            return List.of(new CommitTextCommand("", 1));
        }
        Object command = kind.invoke(this);
        return command == null ? null : List.of(command);
    }

    int prevChar(int offset) {
        if (offset == 0) {
            return 0;
        }
        BreakIterator chars = BreakIterator.getCharacterInstance();
        chars.setText(g.e);
        return chars.preceding(offset);
    }

    int nextChar(int offset) {
        if (offset >= g.e.length()) {
            return offset;
        }
        BreakIterator chars = BreakIterator.getCharacterInstance();
        chars.setText(g.e);
        return chars.following(offset);
    }

    int paraStart(int offset) {
        return g.e.lastIndexOf('\n', offset - 1) + 1;
    }

    int paraEnd(int offset) {
        int at = g.e.indexOf('\n', offset);
        return at < 0 ? g.e.length() : at;
    }
}

/** One edit applied to the processor's buffer. */
interface EditCommand {
    void apply(EditProcessor buffer);
}

/** Commits text in place of the selection, the cursor just after it (newCursor 1, the only one given). */
final class CommitTextCommand implements EditCommand {
    final String text;

    CommitTextCommand(String text, int newCursor) {
        this.text = text;
    }

    @Override
    public void apply(EditProcessor p) {
        int lo = Math.min(p.selectionStart, p.selectionEnd);
        p.buffer.replace(lo, Math.max(p.selectionStart, p.selectionEnd), text);
        p.selectionStart = p.selectionEnd = lo + text.length();
    }
}

/** Deletes before characters ahead of the selection and after characters behind it. */
final class DeleteSurroundingText implements EditCommand {
    final int before;
    final int after;

    DeleteSurroundingText(int before, int after) {
        this.before = before;
        this.after = after;
    }

    @Override
    public void apply(EditProcessor p) {
        int lo = Math.min(p.selectionStart, p.selectionEnd);
        int hi = Math.max(p.selectionStart, p.selectionEnd);
        p.buffer.delete(hi, Math.min(p.buffer.length(), hi + after));
        int from = Math.max(0, lo - before);
        p.buffer.delete(from, lo);
        p.selectionStart -= lo - from;
        p.selectionEnd -= lo - from;
    }
}

/**
 * The delete key commands as lambdas over an mm1 (kinds 4 to 9: previous and next character,
 * previous and next word, to the line start and to the line end); null when nothing is deleted.
 */
final class lj1 implements Function1 {
    final byte kind;

    lj1(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object p0) {
        mm1 s = (mm1) p0;
        int end = ko1.end(s.f);
        Integer to;
        switch (kind) {
            case 4: to = s.prevChar(end); break;
            case 5: to = s.nextChar(end); break;
            case 6: to = s.d(); break;
            case 7: to = s.e(); break;
            case 8: to = s.paraStart(end); break;
            default: to = s.paraEnd(end);
        }
        if (to == null || to == end) {
            return null;
        }
        return to < end ? new DeleteSurroundingText(end - to, 0) : new DeleteSurroundingText(0, to - end);
    }
}

/** The edit processor: holds the value and applies edit commands to it. */
final class EditProcessor {
    jn1 value = new jn1(new xa(""), 0L);
    StringBuilder buffer;
    int selectionStart;
    int selectionEnd;

    jn1 n(List commands) {
        buffer = new StringBuilder(value.a.e);
        selectionStart = ko1.start(value.b);
        selectionEnd = ko1.end(value.b);
        for (Object command : commands) {
            ((EditCommand) command).apply(this);
        }
        value = new jn1(new xa(buffer.toString()), ko1.of(selectionStart, selectionEnd));
        return value;
    }
}

/** A history entry (kind 8, the only one built): e is the entry beneath, f the jn1 snapshot. */
final class d81 {
    Object e;
    final Object f;

    d81(Object e, Object f, byte kind) {
        this.e = e;
        this.f = f;
    }
}

/** Undo history: a undo stack, b redo stack, c the characters the undo stack holds. */
final class UndoManager {
    private static final int MAX_CHARS = 100_000;
    d81 a;
    d81 b;
    int c;

    /** Records value on the undo stack (replacing the top when only the selection differs). */
    void a(jn1 value) {
        if (a != null && ((jn1) a.f).a.e.equals(value.a.e)) {
            a = new d81(a.e, value, (byte) 8);
            return;
        }
        a = new d81(a, value, (byte) 8);
        b = null;
        c += value.a.e.length();
        while (c > MAX_CHARS && a.e != null) {
            d81 n = a;
            while (((d81) n.e).e != null) {
                n = (d81) n.e;
            }
            c -= ((jn1) ((d81) n.e).f).a.e.length();
            n.e = null;
        }
    }
}

/** Runs the IME action given by its code; true when it was handled. */
final class ImeActions {
    final Function1 onAction;

    ImeActions(Function1 onAction) {
        this.onAction = onAction;
    }

    boolean o(int action) {
        return Boolean.TRUE.equals(onAction.invoke(action));
    }
}

/** A text field's value sink: i keeps the state's processor in step and calls onValueChange. */
final class TextFieldValueSink {
    final TextFieldState e;
    final Function1 onValueChange;

    TextFieldValueSink(TextFieldState e, Function1 onValueChange) {
        this.e = e;
        this.onValueChange = onValueChange;
        e.x = this;
    }

    void i(jn1 value) {
        e.processor.value = value;
        onValueChange.invoke(value);
    }
}

/** The input method's session for a field, here its platform EditText kept in step. */
final class TextInputSession {
    EditText view;

    void a(jn1 old, jn1 value) {
        view.setText(value.a.e);
        view.setSelection(ko1.f(value.b), ko1.e(value.b));
    }
}

/**
 * A text field's state: the processor with the current value, the highlight ranges A
 * (selection preview) and B (deletion preview), paint y and selection colour z for drawing, the
 * IME actions r and the value sink x; d() lays out the current text.
 */
final class TextFieldState {
    final EditProcessor processor = new EditProcessor();
    final MutableStateFlow A = StateFlowKt.MutableStateFlow(new ko1(0L));
    final MutableStateFlow B = StateFlowKt.MutableStateFlow(new ko1(0L));
    final DrawPaint y = new DrawPaint();
    final long z;
    final TextLayoutStyle style;
    final ImeActions r;
    TextFieldValueSink x;
    private TextLayoutResultProxy layout;

    TextFieldState(TextLayoutStyle style, long z, ImeActions r) {
        this.style = style;
        this.z = z;
        this.r = r;
    }

    TextLayoutResultProxy d() {
        if (layout == null || layout.a.a.text != processor.value.a) {
            layout = new TextLayoutResultProxy(new TextLayoutResult(new TextLayoutInput(processor.value.a, style, 1, Integer.MAX_VALUE)));
        }
        return layout;
    }
}

/** Key input of a field: state a, selection manager b, single line e, undo h, sink j, IME action k. */
final class TextFieldKeyInput {
    final TextFieldState a;
    final TextFieldSelectionManager b;
    final boolean e;
    final jo1 keptColumn = new jo1();
    final UndoManager h;
    final TextFieldValueSink j;
    final int k;

    TextFieldKeyInput(TextFieldState a, TextFieldSelectionManager b, boolean singleLine, UndoManager h, TextFieldValueSink j, int imeAction) {
        this.a = a;
        this.b = b;
        this.e = singleLine;
        this.h = h;
        this.j = j;
        this.k = imeAction;
    }

    /** Applies edit commands, recording the value before them for undo. */
    void a(List commands) {
        h.a(a.processor.value);
        j.i(a.processor.n(commands));
    }

    /** Runs a key command on the current value; false when the field did not consume it. */
    boolean run(KeyCommand command) {
        jn1 value = a.processor.value;
        mm1 prepared = new mm1(value, a.d(), keptColumn);
        d61 handled = new d61();
        handled.d = true;
        new ActionHandler(command, this, handled, (byte) 22).invoke(prepared);
        if (prepared.f != value.b && a.processor.value == value) {
            j.i(prepared.value());
        }
        return handled.d;
    }
}

/**
 * The field's selection manager: state d, clipboard g, host view, undo history; w tells whether
 * the clipboard holds something, toolbarShown whether the text toolbar shows. a copies, c cuts, o pastes.
 */
final class TextFieldSelectionManager {
    final TextFieldState d;
    final ClipboardManager g;
    final View view;
    final UndoManager undo;
    final boolean enabled;
    final boolean editable;
    final MutableStateFlow w;
    final MutableStateFlow toolbarShown = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    TextFieldSelectionManager(TextFieldState d, ClipboardManager g, View view, UndoManager undo, boolean enabled, boolean editable) {
        this.d = d;
        this.g = g;
        this.view = view;
        this.undo = undo;
        this.enabled = enabled;
        this.editable = editable;
        w = StateFlowKt.MutableStateFlow(g != null && g.hasPrimaryClip());
        if (g != null) {
            g.addPrimaryClipChangedListener(() -> w.setValue(g.hasPrimaryClip()));
        }
    }

    boolean i() {
        return enabled;
    }

    boolean h() {
        return editable;
    }

    jn1 l() {
        return d.processor.value;
    }

    void a(boolean cancelSelection) {
        jn1 value = l();
        if (ko1.c(value.b)) {
            return;
        }
        g.setPrimaryClip(ClipData.newPlainText(null, value.a.e.substring(ko1.f(value.b), ko1.e(value.b))));
        if (cancelSelection) {
            int max = ko1.e(value.b);
            d.x.i(new jn1(value.a, ko1.of(max, max)));
        }
        toolbarShown.setValue(Boolean.FALSE);
    }

    void c() {
        if (!ko1.c(l().b)) {
            a(false);
            replace("");
        }
    }

    void o() {
        ClipData clip = g.getPrimaryClip();
        CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getText();
        if (text != null) {
            replace(text.toString());
        }
    }

    /** Puts s in place of the selection, cursor after it. */
    private void replace(String s) {
        jn1 value = l();
        String t = value.a.e;
        int lo = ko1.f(value.b);
        int at = lo + s.length();
        undo.a(value);
        d.x.i(new jn1(new xa(t.substring(0, lo) + s + t.substring(ko1.e(value.b))), ko1.of(at, at)));
        toolbarShown.setValue(Boolean.FALSE);
    }
}

/** Mouse selection over a field's manager d: c extends the selection to a pointer position. */
final class MouseSelectionObserver {
    final TextFieldSelectionManager d;

    MouseSelectionObserver(TextFieldSelectionManager d) {
        this.d = d;
    }

    /** Selection by character; the adjustment (word or paragraph snapping) is not applied. */
    void c(jn1 value, long position, boolean isStartOfSelection, Object adjustment) {
        int at = d.d.d().a.offsetAt(position);
        d.d.x.i(new jn1(value.a, ko1.of(isStartOfSelection ? at : ko1.start(value.b), at)));
    }
}

/** A pointer change at position c (x and y as float bits, high and low); a() consumes it. */
final class PointerChange {
    final long c;
    boolean consumed;

    PointerChange(long c) {
        this.c = c;
    }

    void a() {
        consumed = true;
    }
}

/** Checks that an offset lies in a text of the given length and passes it through. */
final class OffsetCheck {
    final int length;

    OffsetCheck(int length) {
        this.length = length;
    }

    int a(int offset) {
        if (offset < 0 || offset > length) {
            throw new IllegalStateException("Offset " + offset + " is not in [0, " + length + "]");
        }
        return offset;
    }
}
