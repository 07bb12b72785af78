/*
 * Reusable singleton function that dismisses whatever DialogInterface it is invoked with.
 */
package app.ui.dialog

import android.content.DialogInterface

object DismissDialogAction : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
