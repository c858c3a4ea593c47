package com.belbevio.audio.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 自定义确认弹窗
 */
public class MyAlertDialog extends AlertDialog {

    /**
     * 默认提示界面, 仅一行文本提示, 没有按键
     * @param context context
     * @param title   弹窗上显示的标题
     * @param message 弹窗上显示的内容
     * @param onClickListener 按键监听器, 此构造函数中未使用
     */
    public MyAlertDialog(Context context, String title, String message, OnClickListener onClickListener) {
        // onClickListener is ignored. With no buttons and cancelling off, this dialog closes only
        // when dismiss() is called.
        super(context);
        this.setTitle(title);
        this.setMessage(message);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * 构造函数
     * @param context 相应的context
     * @param title   弹窗上显示的标题
     * @param message 弹窗上显示的内容
     * @param cancelString 取消按键相应的文本
     * @param okString 确定按键相应的文本
     * @param onClickListener 确定按键的点击监听器
     */
    public MyAlertDialog(Context context, String title, String message, String cancelString, String okString, OnClickListener onClickListener) {
        super(context);
        this.setTitle(title);
        this.setMessage(message);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // 取消点击按钮
        this.setButton(DialogInterface.BUTTON_NEGATIVE, cancelString, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancel only closes the dialog; the caller gets no callback for it.
                dialogInterface.dismiss();
            }
        });

        // The caller's listener handles confirm. AlertDialog closes itself after any button click,
        // so the listener need not dismiss it.
        this.setButton(DialogInterface.BUTTON_POSITIVE, okString, onClickListener);
    }



    public MyAlertDialog(Context context) {
        super(context);
    }

    public MyAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
