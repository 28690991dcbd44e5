/*
 * A click callback that passes the stored context, ResolveInfo, boxed flag, package name and a
 * TimeoutSpec built from timeoutMillis to the shared ErrorHelpers.launcher. It then closes the
 * DetailsNavigatorScope it was given. All inputs are fixed at construction, so each call repeats
 * the same launch.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.content.pm.ResolveInfo;

public final class LaunchIntentAction implements Function1 {
    public final Context context;
    public final ResolveInfo resolveInfo;
    public final boolean flag;
    public final String packageName;
    public final long timeoutMillis;

    @Override
    public Object invoke(Object p1) {
        DetailsNavigatorScope scope = (DetailsNavigatorScope) p1;
        IntentLauncher launcher = ErrorHelpers.launcher;
        Context context = this.context;
        ResolveInfo info = resolveInfo;
        Boolean boolRef = flag;
        String pkg = packageName;
        TimeoutSpec spec = new TimeoutSpec(timeoutMillis);
        launcher.launch(context, info, boolRef, pkg, spec);
        // close runs only after launch returns; if launch throws, the scope stays open.
        scope.close();
        return Unit.INSTANCE;
    }

    public LaunchIntentAction(Context context,
                              ResolveInfo resolveInfo, boolean flag,
                              String packageName, long timeoutMillis) {
        this.context = context;
        this.resolveInfo = resolveInfo;
        this.flag = flag;
        this.packageName = packageName;
        this.timeoutMillis = timeoutMillis;
    }
}
