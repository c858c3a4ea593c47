/*
 * Shows one web page inside a full-screen AgentWeb view and keeps that view in step with the
 * activity. onCreate binds the layout and then builds the web view into its container. The
 * lifecycle overrides pass resume, pause and destroy on to the web view. Key presses go to the web
 * view first and reach the activity only when the web view does not use them.
 */
package com.belbevio.audio.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.just.agentweb.AgentWeb;
import com.belbevio.audio.R;

import app.ui.base.BaseActivity;

public class BelbevioHomePageActivity extends BaseActivity {
    @BindView(R.id.html_layout)
    public LinearLayout htmlLayout;

    public AgentWeb agentWeb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);
        applyStatusBarColor(R.color.status_bar_color);
        // This must run before the AgentWeb builder below, because htmlLayout stays null until the
        // binding fills it in.
        ButterKnife.bind(this);

        // The web view fills htmlLayout.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(htmlLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go("https://www.vendor.example");
    }

    @OnClick(R.id.nav_close)
    public void onCloseClick() {
        finish();
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();//恢复
        super.onResume();
    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause(); //暂停应用内所有WebView ， 调用mWebView.resumeTimers();/mAgentWeb.getWebLifeCycle().onResume(); 恢复。
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // The web view is released before the activity's own teardown runs.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A true result means the web view consumed the key, so the activity's default key
        // handling is skipped for that press.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
