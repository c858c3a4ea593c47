/*
 * A two-button confirmation dialog that the user can only close through its buttons.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ConfirmDialog extends AlertDialog {

    public ConfirmDialog(Context context, String title, String message, String buttonLeft, String buttonRight,
                         DialogInterface.OnClickListener rightListener) {
        super(context);
        setTitle(title);
        setMessage(message);
        // With cancelling off, neither the back key nor an outside touch closes the dialog, so the
        // user has to pick a button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The negative (left) button only dismisses; the positive one runs rightListener.
        setButton(DialogInterface.BUTTON_NEGATIVE, buttonLeft, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        setButton(DialogInterface.BUTTON_POSITIVE, buttonRight, rightListener);
    }
}
