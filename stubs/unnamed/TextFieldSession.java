// Stands in for the toolkit's BasicTextField: the field value remembered in the composition, its
// text input session, key handling, text toolbar, mouse selection, selection handles and indicator
// line, joined through ActionHandler's text-input kinds (2 value, 21 edit commands, 22 key
// commands, 3 long press, the menu kinds, 18 mouse drag). One EditText per field is kept across
// compositions, so the renderer shows it again each time with the value and focus it keeps.
package unnamed;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Sets the selection of the edit buffer (the input method's setSelection). */
final class SetSelectionCommand implements EditCommand {
    private final int start;
    private final int end;

    SetSelectionCommand(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public void apply(EditProcessor p) {
        p.selectionStart = start;
        p.selectionEnd = end;
    }
}

final class TextFieldSession implements TextWatcher, View.OnKeyListener, View.OnTouchListener {
    /** Any kind without a case of its own builds the text menu. */
    static final byte TEXT_MENU = 23;
    private static final HashMap<TypefaceRequest, Typeface> TYPEFACES = new HashMap<>();
    final MutableStateHolder value;
    final MutableStateHolder text;
    final TextFieldState state;
    final UndoManager undo = new UndoManager();
    final TextFieldValueSink sink;
    final ActionHandler edits;
    final EditText view;
    final TextFieldSelectionManager manager;
    final TextFieldKeyInput keys;
    /** The text menu, shown by the field's long-press semantics action (kind 3). */
    final TooltipTask menu = new TooltipTask();
    final SemanticsProperties semantics = new SemanticsProperties();
    private final HandleState startHandle = new HandleState();
    private final HandleState endHandle = new HandleState();
    private final int[] padding;
    boolean focused = true;
    private boolean syncing;
    private boolean keyHandled;
    private int changeStart;
    private int changeEnd;
    private String inserted;

    TextFieldSession(Context context, String initial, Function1 onValueChange, String hint, TextStyleSpec style, ScreenDensity density,
            boolean singleLine, InputOptions options, String label, kotlinx.coroutines.CoroutineScope scope) {
        jn1 first = new jn1(new xa(initial), ko1.of(initial.length(), initial.length()));
        value = ComposeKt.mutableStateOf(first);
        text = ComposeKt.mutableStateOf(initial);
        float px = density.spToPx(style.fontSize);
        long selectionColor = ComposeUtils.color(Palette.accent.argb & 0xFFFFFFL | 0x66000000L);
        state = new TextFieldState(new TextLayoutStyle(new eh1(ComposeUtils.color(style.color), Float.floatToRawIntBits(px), null, null, null, null, null, 0L,
                null, null, null, 0L, null, null, 0x3000)), selectionColor, new ImeActions(this::imeAction));
        state.processor.value = first;
        // Every value the field takes is recorded for undo (one that only moves the selection
        // replaces the last record), so a new text after an undo drops what could be redone.
        ActionHandler change = new ActionHandler(onValueChange, value, text, (byte) 2);
        undo.a(first);
        sink = new TextFieldValueSink(state, v -> {
            undo.a((jn1) v);
            return change.invoke(v);
        });
        edits = new ActionHandler(state.processor, sink, new h61(), (byte) 21);
        view = new EditText(context);
        view.setInputType(options.inputType);
        view.setSingleLine(singleLine);
        view.setImeOptions(options.imeAction);
        view.setHint(hint);
        view.setContentDescription(label);
        style.applyTo(view, density);
        view.setTypeface(typeface(style));
        view.setHighlightColor((int) (selectionColor >>> 32));
        padding = new int[] {view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom()};
        manager = new TextFieldSelectionManager(state, context.getSystemService(ClipboardManager.class), view, undo, true, true);
        keys = new TextFieldKeyInput(state, manager, singleLine, undo, sink, options.imeAction);
        new ActionHandler("Text menu", scope, menu, (byte) 3).invoke(semantics);
        show(first);
        view.addTextChangedListener(this);
        view.setOnKeyListener(this);
        view.setOnTouchListener(this);
        view.setOnEditorActionListener((v, action, event) -> state.r.o(action));
        view.setOnLongClickListener(v -> {
            ((AccessibilityAction) semantics.values.get(SemanticsActions.c)).action.invoke();
            Composition.invalidateAll();
            return true;
        });
    }

    /** The field's typeface: monospace in the style's weight and slant, one per request. */
    static Typeface typeface(TextStyleSpec style) {
        TypefaceRequest request = new TypefaceRequest(new FontFamilyRef("monospace"), style.fontWeight != null ? style.fontWeight : new FontWeightRef(400),
                style.fontStyle != null && (style.fontStyle & Typeface.ITALIC) != 0 ? 1 : 0, 65535);
        return TYPEFACES.computeIfAbsent(request, r -> Typeface.create(Typeface.create(r.fontFamily.name, Typeface.NORMAL), r.fontWeight.weight, r.fontStyle == 1));
    }

    /**
     * The text field composable: remembers the session, takes an outside change of value, emits
     * the EditText, its indicator line, the selection handles and, while shown, the text menu.
     */
    static void field(String value, Function1 onValueChange, String hint, TextStyleSpec style, Modifier modifier, long color, boolean singleLine,
            InputOptions options, String label, Composer composer) {
        Object remembered = composer.rememberedValue();
        if (remembered == ComposerSentinels.Empty) {
            remembered = new TextFieldSession((Context) composer.consume(CompositionLocals.context), value, onValueChange, hint, style,
                    (ScreenDensity) composer.consume(PlatformLocals.localDensity), singleLine, options, label, composer.scope);
            composer.updateRememberedValue(remembered);
        }
        TextFieldSession s = (TextFieldSession) remembered;
        if (!s.state.processor.value.a.e.equals(value)) {
            s.sink.i(jn1.a(s.state.processor.value, new xa(value), 0L, 2));
        }
        if (s.view.getParent() != null) {
            s.focused = s.view.hasFocus();
        }
        if (color != 0L) {
            s.view.setTextColor((int) color);
        }
        Layouts.node(composer, context -> s.attach(), modifier);
        composer.end(true);
        CalendarSettings colors = (CalendarSettings) composer.consume(CompositionLocals.calendarSettings);
        ComposeUtils.drawStroke(1.0F, new PaintBrush(s.focused ? colors.activeColor : colors.mutedColor), composer, 0, 1);
        jn1 v = s.state.processor.value;
        if (!ko1.c(v.b)) {
            composer.startReplaceGroup(-1805423153);
            ir0 lines = s.state.d().a.b;
            TextDirection direction = new mm1(v, null, new jo1()).f() ? TextDirection.Ltr : TextDirection.Rtl;
            boolean crossed = ko1.start(v.b) > ko1.end(v.b);
            Layouts.node(composer, new BoxPolicy(Alignments.TOP_START), SizeModifiers.FILL_WIDTH);
            s.handle(s.startHandle, lines, ko1.start(v.b), true, direction, crossed, composer);
            s.handle(s.endHandle, lines, ko1.end(v.b), false, direction, crossed, composer);
            composer.end(true);
            composer.end(false);
        }
        if ((Boolean) s.menu.shown.getValue()) {
            composer.startReplaceGroup(-1805423154);
            Context context = s.view.getContext();
            TextMenuBuilder built = new TextMenuBuilder();
            new ActionHandler(s.manager, composer.scope, context, TEXT_MENU).invoke(built);
            oo rows = new oo();
            new ActionHandler(new kl1(built.a), context, new id(s.menu.shown)).invoke(rows);
            for (MenuRow row : rows.a) {
                if (row != MenuRow.e) {
                    String entry = (String) row.label.invoke();
                    ModifierUtils.textButton(entry, true, new ClickAction() {
                        @Override
                        public Unit invoke() {
                            row.onClick.invoke();
                            Composition.invalidateAll();
                            return Unit.INSTANCE;
                        }
                    }, EmptyModifier.INSTANCE, entry, 0L, 0.0F, false, 0.0F, 48.0F, composer, 0, 480);
                }
            }
            composer.end(false);
        }
    }

    /** A selection handle under offset, its point relative to the box below the field. */
    private void handle(HandleState h, ir0 lines, int offset, boolean isStart, TextDirection direction, boolean crossed, Composer composer) {
        h.x = view.getTotalPaddingLeft() - view.getScrollX() + lines.x(offset);
        h.y = (lines.line(offset) + 1 - lines.shown) * lines.lineHeight;
        ComposeHelpersKt.selectionHandle(h, isStart, direction, crossed, 0L, 0.0F, EmptyModifier.INSTANCE, composer, 0);
    }

    /** The EditText for this render: taken from the last render's tree, padding, focus and value restored. */
    View attach() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setPaddingRelative(padding[0], padding[1], padding[2], padding[3]);
        if (focused) {
            view.requestFocus();
        }
        show(state.processor.value);
        return view;
    }

    /** Shows v in the EditText through the identity visual transformation. */
    void show(jn1 v) {
        TransformedText shown = new TransformedText(new RichText(v.a.e), OffsetMap.IDENTITY);
        syncing = true;
        if (!view.getText().toString().equals(shown.text.text)) {
            view.setText(shown.text.text);
        }
        view.setSelection(shown.offsetMapping.originalToTransformed(ko1.start(v.b)), shown.offsetMapping.originalToTransformed(ko1.end(v.b)));
        syncing = false;
    }

    /** Runs a key command on the value with the EditText's selection (a tap may have moved it); the menu closes. */
    boolean run(KeyCommand command) {
        menu.shown.setValue(Boolean.FALSE);
        long selection = ko1.of(view.getSelectionStart(), view.getSelectionEnd());
        if (selection != state.processor.value.b) {
            sink.i(new jn1(state.processor.value.a, selection));
        }
        boolean handled = keys.run(command);
        show(state.processor.value);
        return handled;
    }

    /** The key command of a key press, or null for keys the EditText types itself. */
    static KeyCommand command(KeyEvent event) {
        boolean ctrl = event.isCtrlPressed();
        boolean shift = event.isShiftPressed();
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_Z: return ctrl ? shift ? KeyCommand.REDO : KeyCommand.UNDO : null;
            case KeyEvent.KEYCODE_Y: return ctrl ? KeyCommand.REDO : null;
            case KeyEvent.KEYCODE_A: return ctrl ? KeyCommand.SELECT_ALL : null;
            case KeyEvent.KEYCODE_C: return ctrl ? KeyCommand.COPY : null;
            case KeyEvent.KEYCODE_X: return ctrl ? KeyCommand.CUT : null;
            case KeyEvent.KEYCODE_V: return ctrl ? KeyCommand.PASTE : null;
            case KeyEvent.KEYCODE_DPAD_LEFT: return ctrl ? shift ? KeyCommand.SELECT_LEFT_WORD : KeyCommand.LEFT_WORD : shift ? KeyCommand.SELECT_LEFT_CHAR : KeyCommand.LEFT_CHAR;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return ctrl ? shift ? KeyCommand.SELECT_RIGHT_WORD : KeyCommand.RIGHT_WORD : shift ? KeyCommand.SELECT_RIGHT_CHAR : KeyCommand.RIGHT_CHAR;
            case KeyEvent.KEYCODE_DPAD_UP: return shift ? KeyCommand.SELECT_UP : KeyCommand.UP;
            case KeyEvent.KEYCODE_DPAD_DOWN: return shift ? KeyCommand.SELECT_DOWN : KeyCommand.DOWN;
            case KeyEvent.KEYCODE_MOVE_HOME: return ctrl ? shift ? KeyCommand.SELECT_HOME : KeyCommand.HOME : shift ? KeyCommand.SELECT_LINE_START : KeyCommand.LINE_START;
            case KeyEvent.KEYCODE_MOVE_END: return ctrl ? shift ? KeyCommand.SELECT_END : KeyCommand.END : shift ? KeyCommand.SELECT_LINE_END : KeyCommand.LINE_END;
            case KeyEvent.KEYCODE_DEL: return ctrl ? KeyCommand.DELETE_PREV_WORD : KeyCommand.DELETE_PREV_CHAR;
            case KeyEvent.KEYCODE_FORWARD_DEL: return ctrl ? KeyCommand.DELETE_NEXT_WORD : KeyCommand.DELETE_NEXT_CHAR;
            case KeyEvent.KEYCODE_ENTER: return KeyCommand.NEW_LINE;
            case KeyEvent.KEYCODE_TAB: return KeyCommand.TAB;
            default: return null;
        }
    }

    @Override
    public boolean onKey(View v, int code, KeyEvent event) {
        KeyCommand command = command(event);
        if (command == null || event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return false;
        }
        // The release goes where the press went.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            keyHandled = run(command);
        }
        return keyHandled;
    }

    /** The input method action: Done hides the keyboard. */
    private Object imeAction(Object action) {
        if ((Integer) action != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        view.getContext().getSystemService(InputMethodManager.class).hideSoftInputFromWindow(view.getWindowToken(), 0);
        return true;
    }

    /** A mouse press puts the cursor under the pointer and a drag selects to it (kind 18). */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!event.isFromSource(InputDevice.SOURCE_MOUSE)) {
            return false;
        }
        long position = (long) Float.floatToRawIntBits(event.getX() - view.getTotalPaddingLeft() + view.getScrollX()) << 32
                | Float.floatToRawIntBits(event.getY() - view.getTotalPaddingTop() + view.getScrollY()) & 0xffffffffL;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            view.requestFocus();
            int at = state.d().a.offsetAt(position);
            sink.i(new jn1(state.processor.value.a, ko1.of(at, at)));
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            new ActionHandler(new MouseSelectionObserver(manager), null, new d61(), (byte) 18).invoke(new PointerChange(position));
        }
        show(state.processor.value);
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        changeStart = start;
        changeEnd = start + before;
        inserted = s.subSequence(start, start + count).toString();
    }

    /** A change typed into the EditText, applied as edit commands (kind 21); the menu closes. */
    @Override
    public void afterTextChanged(Editable s) {
        if (!syncing) {
            menu.shown.setValue(Boolean.FALSE);
            edits.invoke(List.of(new SetSelectionCommand(changeStart, changeEnd), new CommitTextCommand(inserted, 1)));
        }
    }
}
