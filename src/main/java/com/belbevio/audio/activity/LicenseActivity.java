/*
 * Runs the agreement screen shown before login. Three text links each open HtmlActivity on a
 * bundled HTML page, choosing the Chinese or English copy from UserManager's locale check. The
 * agree button requires two checkboxes before it records a preference flag and moves to phone or
 * email login. The disagree button asks for confirmation and then ends the app. Click handlers and
 * view fields are wired by ButterKnife.bind in onCreate through LicenseActivity_ViewBinding, so
 * every annotated field stays null until that call.
 */
package com.belbevio.audio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.belbevio.audio.R;

import app.ui.base.BaseActivity;
import app.ui.dialog.ConfirmDialog;
import app.user.UserManager;

public class LicenseActivity extends BaseActivity {

    /**
     * Fields are public so the binding class in this package can assign them and later null them;
     * they are null before onCreate's bind and after unbind.
     */
    @BindView(R.id.textview_privacy)
    public TextView privacyTextView;

    @BindView(R.id.checkbox_privacy)
    public CheckBox privacyCheckbox;

    @BindView(R.id.textview_term)
    public TextView termTextView;

    @BindView(R.id.checkbox_term)
    public CheckBox termCheckbox;

    @BindView(R.id.textview_license)
    public TextView licenseTextView;

    @BindView(R.id.checkbox_license)
    public CheckBox licenseCheckbox;

    @BindView(R.id.button_agree)
    public Button agreeButton;

    @BindView(R.id.license_layout)
    public LinearLayout licenseLayout;


    @OnClick(R.id.textview_privacy)
    public void onGotoPrivacyActivity(){
        Intent intent = new Intent(this, HtmlActivity.class);
        intent.putExtra("title", getString(R.string.primary));
        if(UserManager.InstanceHolder.INSTANCE.isChineseLocale())
            intent.putExtra("url", "file:///android_asset/html/belbevio_privacy_policy_cn.html");
        else
            intent.putExtra("url", "file:///android_asset/html/belbevio_privacy_policy_en.html");
        startActivity(intent);
    }

    @OnClick(R.id.textview_term)
    public void onGotoTermActivity(){
        Intent intent = new Intent(this, HtmlActivity.class);
        intent.putExtra("title", getString(R.string.usage_term));
        if(UserManager.InstanceHolder.INSTANCE.isChineseLocale())
            intent.putExtra("url", "file:///android_asset/html/belbevio_user_terms_cn.html");
        else
            intent.putExtra("url", "file:///android_asset/html/belbevio_user_terms_en.html");
        startActivity(intent);
    }

    @OnClick(R.id.textview_license)
    public void onGotoLicenseActivity(){
        Intent intent = new Intent(this, HtmlActivity.class);
        intent.putExtra("title", getString(R.string.user_license));
        if(UserManager.InstanceHolder.INSTANCE.isChineseLocale())
            intent.putExtra("url", "file:///android_asset/html/belbevio_user_license_cn.html");
        else
            intent.putExtra("url", "file:///android_asset/html/belbevio_user_license_en.html");
        startActivity(intent);
    }

    @OnClick(R.id.button_agree)
    public void onGotoLoginActivity(){
        // 如果没有选中用户隐私协议，禁止进入下一步。
        if(!privacyCheckbox.isChecked()){
            showToast(getString(R.string.not_select_privacy));
            return;
        }

        // 如果没有选中用户协议，禁止进入下一步
        if(!licenseCheckbox.isChecked()){
            showToast(getString(R.string.not_select_license));
            return;
        }

        UserManager userManager = UserManager.InstanceHolder.INSTANCE;
        // 标记为非首次启动
        SPUtils.getInstance().put("belbevio.not.first.launcher", true);
        Intent intent;
        // 如果是中文设置跳转到手机号码登陆，其他的到邮箱登陆
        if(userManager.isChineseLocale())
            intent = new Intent(this, PhoneLoginActivity.class);
        else
            intent = new Intent(this, EmailLoginActivity.class);

        // finish() after starting the login screen removes this agreement screen from the back
        // stack, so pressing back from login does not return here.
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.button_disagree)
    public void onClickDisagreeButton() {
        new ConfirmDialog(this,
            getString(R.string.license_disagree_dialog_title),
            getString(R.string.license_disagree_dialog_message),
            getString(R.string.license_disagree_dialog_caceltitle),
            getString(R.string.license_disagree_dialog_oktitle),
            (dialog, which) -> {
                // The dialog is dismissed and every activity tracked by ActivityUtils is finished
                // before the process is killed. System.exit then ends the JVM, so nothing placed
                // after these calls in the lambda would run.
                dialog.dismiss();
                ActivityUtils.finishAllActivities();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        )
        .show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加载布局文件
        setContentView(R.layout.activity_license);

        applyStatusBarColor(R.color.status_bar_color);

        // bind has to follow setContentView because it resolves views by id in the inflated
        // layout; the binding throws if any required id is absent.
        ButterKnife.bind(this);

    }
}
