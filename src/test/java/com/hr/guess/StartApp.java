/*
 * Walks the app from its launcher activity through at most six screens under Robolectric, with the
 * stub server answering its requests. Each round builds the activity named by the current intent,
 * runs the main looper and saves a screenshot. It then acts on what the screen shows: it confirms
 * a showing popup, presses the guide pager's button and only captures an "update" dialog. The
 * intent that screen started becomes the next round's intent, and the walk ends when none was
 * started. Screenshot names share one counter, so the files sort in the order they were taken.
 */
package com.hr.guess;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: launches the manifest's LAUNCHER activity under Robolectric against the stub server, lets
 * the main looper run and follows what it opens as a user would (agreement popup: confirm; guide: last
 * page's button), writing a PNG of each screen under target/screenshots/. Not part of the normal run:
 *   mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Counter shared by every shot; shot increments it before use, so the first file name starts
     * with 1-.
     */
    private int step;

    @Test
    public void start() throws Exception {
        stub.server.StubServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Six rounds at most, so screens that keep starting each other cannot loop forever; a null
        // intent ends the walk early.
        for (int i = 0; intent != null && i < 6; i++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            System.out.println("starting " + cls.getName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            run(3);
            shot(activity.getWindow().getDecorView(), cls.getSimpleName());
            // The latest popup is app-wide and may be left over from an earlier screen; the
            // isShowing check skips one already dismissed.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (popup != null && popup.isShowing()) {
                shot(popup.getContentView().getRootView(), popup.getClass().getSimpleName());
                popup.getContentView().findViewById(R.id.agreement_confirm_tv).performClick();
            }
            ViewPager guide = activity.findViewById(R.id.guide_viewpager);
            if (guide != null) {
                // Jumps to page index 2 and lets the looper settle, so the shot and the button tap
                // both happen on that page.
                guide.setCurrentItem(2);
                run(1);
                shot(activity.getWindow().getDecorView(), cls.getSimpleName() + "-last");
                guide.findViewById(R.id.guide_btn).performClick();
            }
            if (activity instanceof FragmentActivity) {
                DialogFragment update = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("update");
                if (update != null && update.getDialog() != null) {
                    shot(update.getDialog().getWindow().getDecorView(), "UpDateDialogFragment");
                }
            }
            // One short idle so work posted by the taps, such as starting the next activity, runs
            // before the next intent is read.
            run(0);
            // Takes the next intent this activity started, or null when it started none, which
            // ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /** Lets the main looper run (the server's answers arrive there) for about the given seconds. */
    private static void run(int seconds) throws InterruptedException {
        // The bound is inclusive, giving seconds*10+1 steps of 100 ms of looper time: run(3) idles
        // 3.1 s and run(0) still idles once. The 20 ms real sleep gives the server's threads time
        // to answer.
        for (int i = 0; i <= seconds * 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private void shot(View view, String name) throws Exception {
        Screenshots.save(view, ++step + "-" + name + ".png");
    }
}
