package com.hr.guess;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.common.ClickFilter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Finding views by their text, and letting the next tap through the app's click filter. */
public final class Views {
    private Views() {
    }

    /** The TextViews under root (laid out first) whose text is text. */
    public static List<TextView> withText(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    private static void collect(View v, String text, List<TextView> found) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) found.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text, found);
        }
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    public static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.message)).getText().toString();
    }

    /** ClickFilter keeps its last accepted tap across tests while the clock restarts: forget it. */
    public static void allowTap() {
        try {
            Field last = ClickFilter.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
