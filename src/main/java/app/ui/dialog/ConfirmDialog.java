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
        // Not cancelable, so the two buttons are the only ways out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // -2 is the negative (left) button, which only dismisses. -1 is the positive button, which
        // runs rightListener.
        setButton(-2, buttonLeft, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        setButton(-1, buttonRight, rightListener);
    }
}
