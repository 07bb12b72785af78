package app.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

public class DialogUtil {

    /**
     * Pins the dialog to the bottom of the screen at full width. A floating dialog window gets its
     * wrap-content size again when its content is first set, so the width is applied once it
     * shows; this takes the dialog's OnShowListener.
     */
    public static void setBottomDialogStyle(Dialog dialog) {
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface shown) {
                Window window = ((Dialog) shown).getWindow();
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
    }
}
