/*
 * Stands in for small toolkit helpers the files call under decompiled or grab-bag names: oo0
 * (FontScaleConverter's table interpolation; a suspending write of a file through a scratch
 * file), Equality (kotlin's equality and int comparison, a start arrangement, a rule line and the
 * label's text field composable), Results (a failed Result, createImageBitmap), the Parcelable
 * creator of DefaultLazyKey, the shared bounded ripple settings, an enum's ordinal table and the
 * empty bases of DefaultPlaceholder and ScopedBase.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

final class oo0 {
    /**
     * Maps value through the table sourceValues -> targetValues (sorted, positive), interpolating
     * linearly between entries, from 0 below the first and proportionally past the last; the sign
     * is kept.
     */
    static float H(float value, float[] sourceValues, float[] targetValues) {
        float abs = Math.abs(value);
        float sign = Math.signum(value);
        int index = Arrays.binarySearch(sourceValues, abs);
        if (index >= 0) {
            return sign * targetValues[index];
        }
        int lower = -(index + 1) - 1;
        int last = sourceValues.length - 1;
        if (lower >= last) {
            return sourceValues[last] == 0.0F ? 0.0F : value * (targetValues[last] / sourceValues[last]);
        }
        float startX = lower < 0 ? 0.0F : sourceValues[lower];
        float startY = lower < 0 ? 0.0F : targetValues[lower];
        float endX = sourceValues[lower + 1];
        float endY = targetValues[lower + 1];
        return sign * (startY + (endY - startY) * ((abs - startX) / (endX - startX)));
    }

    /**
     * Writes target through the scratch file target.tmp: write (a suspend function of the scratch
     * file) fills it, then it replaces target. A failed write deletes the scratch file.
     */
    static Object S(File target, Function2 write, Continuation completion) {
        FileOperationContinuation state;
        if (completion instanceof FileOperationContinuation && (((FileOperationContinuation) completion).label & 0x80000000) != 0) {
            state = (FileOperationContinuation) completion;
            state.label &= 0x7fffffff;
        } else {
            state = new FileOperationContinuation(completion);
        }
        if (state.label == 0) {
            state.file = target;
            state.label = 1;
            File scratch = new File(target.getPath() + ".tmp");
            try {
                if (write.invoke(scratch, state) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
            } catch (Throwable failure) {
                scratch.delete();
                throw failure;
            }
        } else {
            try {
                ResultKt.throwOnFailure(state.result);
            } catch (Throwable failure) {
                new File(state.file.getPath() + ".tmp").delete();
                throw failure;
            }
        }
        File scratch = new File(state.file.getPath() + ".tmp");
        if (!scratch.renameTo(state.file)) {
            scratch.delete();
            throw new UncheckedIOException(new IOException("Unable to rename " + scratch + " to " + state.file));
        }
        return kotlin.Unit.INSTANCE;
    }
}

final class Equality {
    static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    static int compare(int first, int second) {
        return Intrinsics.compare(first, second);
    }

    /** Children packed at the start with no space between them. */
    static final SpacedArrangement ARRANGEMENT_START = new SpacedArrangement(0.0F, new Aligner((byte) 0));

    /** A thin rule line in the muted colour that opens a block. */
    static void placeholder(Modifier modifier, Composer composer, int changed) {
        composer.startReplaceGroup(-1171839430);
        TextComposables.text("\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500", modifier,
                ((CalendarSettings) composer.consume(CompositionLocals.calendarSettings)).mutedColor, 0L, 0L, null, 0L, 0, false, 1, 0,
                ((TypeScale) composer.consume(CompositionLocals.typography)).tinyStyle, composer, 0, 0, 131066);
        composer.end(false);
    }

    /**
     * A text field showing value (or the hint when empty); each edit passes the new text to
     * onValueChange. label becomes its content description.
     */
    static void textField(String value, ValueChange onValueChange, String hint, TextStyleSpec style, Modifier modifier, long color, boolean singleLine,
                          InputOptions options, String label, Composer composer, int changed) {
        composer.startReplaceGroup(-1496218426);
        TextFieldSession.field(value, onValueChange, hint, style, modifier, color, singleLine, options, label, composer);
        composer.end(false);
    }
}

final class Results {
    /** A failed kotlin.Result holding exception. */
    static Object wrap(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    private static final Bitmap.Config[] CONFIGS = {Bitmap.Config.ARGB_8888, Bitmap.Config.ALPHA_8, Bitmap.Config.RGB_565, Bitmap.Config.RGBA_F16,
            Bitmap.Config.HARDWARE};

    /** A bitmap of the given size; config 0 ARGB_8888, 1 ALPHA_8, 2 RGB_565, 3 F16, 4 hardware. */
    static ImageBitmapHandle createImageBitmap(int width, int height, int config) {
        return new ImageBitmapHandle(Bitmap.createBitmap(width, height, CONFIGS[config]));
    }
}

/** Reads back a parceled DefaultLazyKey (the only kind, 1). */
final class ParcelCreator implements Parcelable.Creator<DefaultLazyKey> {
    ParcelCreator(byte kind) {
    }

    @Override
    public DefaultLazyKey createFromParcel(Parcel parcel) {
        return new DefaultLazyKey(parcel.readInt());
    }

    @Override
    public DefaultLazyKey[] newArray(int size) {
        return new DefaultLazyKey[size];
    }
}

/** The shared settings of a bounded ripple: its radius and colour come from the bounds and theme. */
final class SharedHelper {
    final boolean bounded = true;
    final float radius = Float.NaN;
    final long color = 16L;
}

final class ArrayConstants {
    /** The ordinals of a nine-entry enum, in declaration order. */
    static final int[] ORDINALS = {0, 1, 2, 3, 4, 5, 6, 7, 8};
}

/** Base type of DefaultPlaceholder. */
abstract class DefaultBase {
}

/** Base type of ScopedBase. */
abstract class ScopeBase {
}
