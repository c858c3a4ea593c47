/*
 * A blocking progress dialog that can be closed at once or after a short delay.
 */
package app.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class LoadingDialog extends ProgressDialog {

    /**
     * Message 1 closes the dialog. The handler is tied to the looper of the thread that creates
     * the dialog.
     */
    public Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            // The isShowing check makes a late message do nothing if the dialog is already closed.
            if ((msg.what == 1) && (isShowing()))
                dismiss();
        }
    };

    public LoadingDialog(Context context, String title, String message) {
        super(context);
        setTitle(title);
        setMessage(message);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void dismissDelayed() {
        // Queues message 1 to arrive 300 ms later.
        handler.sendEmptyMessageDelayed(1, 300L);
    }
}
