/*
 * A progress dialog for ongoing work; the titled constructor blocks cancelling by back key or
 * outside touch, and dismissDelay posts message 1 to the dialog's own handler, which closes it 300
 * ms later.
 */
package com.belbevio.audio.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * 提示用户的加载弹窗控件
 */
public class LoadingDialog extends ProgressDialog {
    /**
     * 构造函数
     * @param context    context
     * @param title      弹窗上显示的标题
     * @param message    弹窗上显示的内容
     */
    public LoadingDialog(Context context, String title, String message) {
        super(context);
        this.setTitle(title);
        this.setMessage(message);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 使弹窗延迟 300 毫秒后消失
     */
    public void dismissDelay() {
        dismissHandler.sendEmptyMessageDelayed(1, 300);
    }

    public Handler dismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The check makes a late or repeated delayed dismissal harmless once the dialog
                // has already closed.
                if (isShowing()) {
                    dismiss();
                }
            }
        }
    };
}
