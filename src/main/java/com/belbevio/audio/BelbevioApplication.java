package com.belbevio.audio;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import org.xutils.x;

/**
 * Initialises what the screens use at once: utilcode (SPUtils, ToastUtils, PermissionUtils) and
 * xutils (x.http() and the database).
 */
public class BelbevioApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        x.Ext.init(this);
    }
}
