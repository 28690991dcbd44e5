/*
 * Stands in for the text toolkit's context menu and semantics pieces that ActionHandler kinds 3
 * and 7 and its default branch use: the menu builder and its data (TextMenuBuilder, ItemList, kl1,
 * MenuComponent, rl1, yl1, wl1, kr1), the popup's scope and rows (oo, MenuRow, ul, id), the
 * lambdas for labels, icons and clicks (o, MenuItemIcon, ClassificationIcon, a5,
 * RemoteActionClick, ab1, co1, um1, en1), and a long-press semantics action (SemanticsProperties,
 * SemanticsActions, AccessibilityAction, TooltipTask). Coroutines are kotlinx's.
 */
package unnamed;

import android.app.RemoteAction;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.autofill.AutofillManager;
import android.view.textclassifier.TextClassification;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** A growable list; a adds. */
final class ItemList extends ArrayList<Object> {
    void a(Object item) {
        add(item);
    }
}

/** The text menu builder: items a. */
final class TextMenuBuilder {
    final ItemList a = new ItemList();
}

/** Built menu data: components a (MenuComponent). */
final class kl1 {
    final List a;

    kl1(List a) {
        this.a = a;
    }
}

/** A menu component with a key. */
abstract class MenuComponent {
    final Object key;

    MenuComponent(Object key) {
        this.key = key;
    }
}

/** A menu item: label, icon theme attribute c (0: none), onClick. */
final class rl1 extends MenuComponent {
    final String label;
    final int c;
    final Function0 onClick;

    rl1(Object key, String label, int c, Function0 onClick) {
        super(key);
        this.label = label;
        this.c = c;
        this.onClick = onClick;
    }
}

/** A text classification item: the action at index c of b (negative: b itself), icon d. */
final class yl1 extends MenuComponent {
    final TextClassification b;
    final int c;
    final Drawable d;

    yl1(Object key, TextClassification b, int c, Drawable d) {
        super(key);
        this.b = b;
        this.c = c;
        this.d = d;
    }
}

/** The separator, b. */
final class wl1 extends MenuComponent {
    static final wl1 b = new wl1();

    private wl1() {
        super("separator");
    }
}

/** Keys of the text menu items. */
final class kr1 {
    static final Object p = "cut";
    static final Object q = "copy";
    static final Object r = "paste";
    static final Object s = "selectAll";
    static final Object t = "autofill";
}

/** A popup menu row: label (gives a String), onClick (the icon is not shown); e is the separator row. */
final class MenuRow {
    static final MenuRow e = new MenuRow(null, null, null);
    final Function0 label;
    final Function0 onClick;

    MenuRow(Function0 label, ul icon, Function0 onClick) {
        this.label = label;
        this.onClick = onClick;
    }
}

/** The popup menu's scope: its rows a. */
final class oo {
    final List<MenuRow> a = new ArrayList<>();

    /** Adds an item row (Kotlin's $default form; no parameter here is left to a default). */
    static void b(oo scope, Function0 label, ul icon, Function0 onClick, int defaults) {
        scope.a.add(new MenuRow(label, icon, onClick));
    }
}

/** An icon slot (content turns a Context into the Drawable to show); nothing reads it. */
final class ul {
    ul(int key, boolean tracked, Function1 content) {
    }
}

/** Closes a popup: sets its open state false. */
final class id implements Function0 {
    final MutableStateFlow open;

    id(MutableStateFlow open) {
        this.open = open;
    }

    @Override
    public Object invoke() {
        open.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}

/** Item labels: kind 8 of an rl1, 22 of a TextClassification, 23 of a RemoteAction. */
final class o implements Function0 {
    final Object item;
    final byte kind;

    o(Object item, byte kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 8: return ((rl1) item).label;
            case 22: return String.valueOf(((TextClassification) item).getLabel());
            default: return String.valueOf(((RemoteAction) item).getTitle());
        }
    }
}

/** Icon of an rl1 (kind 0): the drawable of its theme attribute. */
final class MenuItemIcon implements Function1 {
    final rl1 item;

    MenuItemIcon(rl1 item, byte kind) {
        this.item = item;
    }

    @Override
    public Object invoke(Object context) {
        TypedArray attrs = ((Context) context).obtainStyledAttributes(new int[] {item.c});
        try {
            return attrs.getDrawable(0);
        } finally {
            attrs.recycle();
        }
    }
}

/** Icon of a classification item (kinds 0 and 1, one per call site): its drawable. */
final class ClassificationIcon implements Function1 {
    final Drawable icon;

    ClassificationIcon(Drawable icon, byte kind) {
        this.icon = icon;
    }

    @Override
    public Object invoke(Object context) {
        return icon;
    }
}

/**
 * Clicks: kind 7 launches the popup state b in scope a and answers true; kind 15 runs rl1 a's click
 * then closes the menu b; kind 27 starts the intent of TextClassification b from Context a.
 */
final class a5 implements Function0 {
    final Object a;
    final Object b;
    final byte kind;

    a5(Object a, Object b, byte kind) {
        this.a = a;
        this.b = b;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 7:
                co1.launch((CoroutineScope) a, (TooltipTask) b);
                return Boolean.TRUE;
            case 15:
                ((rl1) a).onClick.invoke();
                ((id) b).invoke();
                return Unit.INSTANCE;
            default:
                Intent intent = ((TextClassification) b).getIntent();
                if (intent != null) {
                    ((Context) a).startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                return Unit.INSTANCE;
        }
    }
}

/** Click of a RemoteAction (kind 8): sends its intent. */
final class RemoteActionClick implements Function0 {
    final RemoteAction action;

    RemoteActionClick(RemoteAction action, byte kind) {
        this.action = action;
    }

    @Override
    public Object invoke() {
        try {
            action.getActionIntent().send();
        } catch (PendingIntent.CanceledException e) {
            Log.w("TextMenu", "action intent cancelled", e);
        }
        return Unit.INSTANCE;
    }
}

/** Kind 2: runs first, then second when there is one. */
final class ab1 implements Function0 {
    final Function0 first;
    final Function0 second;

    ab1(Function0 first, Function0 second, byte kind) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke() {
        first.invoke();
        if (second != null) {
            second.invoke();
        }
        return Unit.INSTANCE;
    }
}

/** Launches the suspending task in scope. */
final class co1 implements Function0 {
    final CoroutineScope scope;
    final Function2 task;

    co1(CoroutineScope scope, Function2 task) {
        this.scope = scope;
        this.task = task;
    }

    @Override
    public Object invoke() {
        launch(scope, task);
        return Unit.INSTANCE;
    }

    static void launch(CoroutineScope scope, Function2 task) {
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
    }
}

/** Suspending menu tasks on a manager: kind 1 cut, 2 copy (and deselect), 3 paste. */
final class um1 implements Function2 {
    final TextFieldSelectionManager manager;
    final byte kind;

    um1(TextFieldSelectionManager manager, Continuation completion, byte kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        if (kind == 1) {
            manager.c();
        } else if (kind == 2) {
            manager.a(true);
        } else {
            manager.o();
        }
        return Unit.INSTANCE;
    }
}

/** Manager actions: kind 0 shows the toolbar again, 1 selects all, 2 asks for autofill. */
final class en1 implements Function0 {
    final TextFieldSelectionManager manager;
    final byte kind;

    en1(TextFieldSelectionManager manager, byte kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            manager.toolbarShown.setValue(Boolean.TRUE);
        } else if (kind == 1) {
            jn1 value = manager.l();
            manager.d.x.i(new jn1(value.a, ko1.of(0, value.a.e.length())));
        } else {
            manager.view.getContext().getSystemService(AutofillManager.class).requestAutofill(manager.view);
        }
        return Unit.INSTANCE;
    }
}

/** A popup (such as a tooltip) shown on long press: shown is its state; as a task it shows it. */
final class TooltipTask implements Function2 {
    final MutableStateFlow shown = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    @Override
    public Object invoke(Object scope, Object continuation) {
        shown.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}

/** A labelled accessibility action: label and action (answers a Boolean). */
final class AccessibilityAction {
    final String label;
    final Function0 action;

    AccessibilityAction(String label, Function0 action) {
        this.label = label;
        this.action = action;
    }
}

/** Semantics properties of a node, in values; a sets one. */
final class SemanticsProperties {
    final Map<Object, Object> values = new LinkedHashMap<>();

    void a(Object key, Object value) {
        values.put(key, value);
    }
}

/** Semantics action keys: c is the long click. */
final class SemanticsActions {
    static final String c = "OnLongClick";
}
