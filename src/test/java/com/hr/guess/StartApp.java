package com.hr.guess;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: launches the manifest's LAUNCHER activity under Robolectric, lets the main looper run,
 * follows each activity it opens and writes a PNG of every screen it reaches under
 * target/screenshots/. Not part of the normal test run; run it with
 *   mvn -q test -Dtest=StartApp            (or -Dstart.activity=com.hr.guess.view.activity.SomeAc)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        stub.server.StubServer.start();
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
            List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
            if (found.isEmpty()) throw new AssertionError("no LAUNCHER activity in the manifest");
            name = found.get(0).activityInfo.name;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(context, name);
        for (int step = 1; intent != null && step <= 6; step++) {
            System.out.println("starting " + intent.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
            assertNotNull(activity.getWindow().getDecorView());
            Screenshots.save(activity.getWindow().getDecorView(), step + "-" + cls.getSimpleName() + ".png");
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
