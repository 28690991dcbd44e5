/*
 * Draws a composable body chosen by kind. Kind 0 draws a "[ RETRY ]" text button that calls the
 * reader's refresh. Any other kind draws an error heading in errorColor, a caption saying nothing
 * was changed, and a button row. That row's content is a kind-0 instance of this same class
 * sharing the reader. Both branches skip to Q when N returns false.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Retry button (kind 0) and the calendar read error block (any other kind). */
public final class RetryOrErrorContent implements Function2 {
    public final byte kind;
    public final CalendarReader viewModel;

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                Composer $composer = (Composer) p1;
                int $changedParam = (int) p2;

                if ($composer.shouldExecute($changedParam & 1, ($changedParam & 3) != 2)) {
                    CalendarReader reader = viewModel;
                    boolean changed = $composer.changed(reader);
                    Object rememberedA = $composer.rememberedValue();
                    // The retry callback is rebuilt and passed to f0 when h reports the reader as
                    // changed, or when K returns the ComposerSentinels.Empty marker. Otherwise the object K returned
                    // is reused.
                    if (changed || rememberedA == ComposerSentinels.Empty) {
                        // Points at CalendarReader.sync with the "sync()V" signature on the
                        // captured reader.
                        RetryFunction retry = new RetryFunction(0, reader, CalendarReader.class, "sync", "sync()V", 0, (byte) 0);
                        $composer.updateRememberedValue(retry);
                        rememberedA = retry;
                    }
                    TextHelpers.textButton("[ RETRY ]", true, (Function0) rememberedA, null, null, 0L, 0.0f, false, 0.0f, 0.0f, $composer, 54, 1016);
                } else {
                    $composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
            default: {
                Composer $composer = (Composer) p1;
                int $changedParam = (int) p2;

                if ($composer.shouldExecute($changedParam & 1, ($changedParam & 3) != 2)) {
                    ErrorHelpers.heading("> CALENDAR READ // ERROR_", ((CalendarSettings) $composer.consume(CompositionKeys.colors)).errorColor, $composer, 6, 0);
                    $composer.consume(CompositionKeys.navigator);
                    Spacers.spacer($composer, Modifiers.height(EmptyModifier.INSTANCE, 6.0f));
                    TextHelpers.caption("Android's calendar could not be read. Nothing was changed.", null, 0L, $composer, 6, 6);
                    // The nested content uses kind 0 and the same viewModel, so its button
                    // refreshes the reader shown in this error block.
                    ErrorHelpers.buttonRow(ComposableLambdas.composableLambda(-1495829168, new RetryOrErrorContent(viewModel, (byte) 0), $composer), $composer, 6);
                } else {
                    $composer.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
        }
    }

    /**
     * kind 0 selects the retry button; every other value selects the error block.
     */
    public RetryOrErrorContent(CalendarReader reader, byte kind) {
        this.kind = kind;
        viewModel = reader;
    }
}
