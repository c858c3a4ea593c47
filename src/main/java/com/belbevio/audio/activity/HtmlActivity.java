/*
 * Displays a web page in an embedded AgentWeb view, taking the header text and the address from
 * the intent extras "title" and "url". The view fills htmlLayout and has JavaScript and file
 * access switched on. Destroy, pause and resume are forwarded to AgentWeb's lifecycle, and key
 * presses go to AgentWeb first, so it can act on back before the activity does.
 */
package com.belbevio.audio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.just.agentweb.AgentWeb;
import com.belbevio.audio.R;

import app.ui.base.BaseActivity;

public class HtmlActivity extends BaseActivity {
    @BindView(R.id.html_layout)
    public LinearLayout htmlLayout;
    @BindView(R.id.tv_title)
    public TextView titleTxtView;
    public AgentWeb agentWeb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        applyStatusBarColor(R.color.status_bar_color);
        ButterKnife.bind(this);
        Intent data = getIntent();
        String title = data.getStringExtra("title");
        String url = data.getStringExtra("url");
        // Concatenating with an empty string turns a missing title extra into the text "null"
        // instead of throwing.
        titleTxtView.setText("" + title);

        // The web view fills htmlLayout.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(htmlLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
        agentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
        agentWeb.getAgentWebSettings().getWebSettings().setAllowFileAccess(true);
        // Even with file access on, these two settings stop scripts in file URLs from reading
        // other file URLs or content from any other origin.
        agentWeb.getAgentWebSettings().getWebSettings().setAllowFileAccessFromFileURLs(false);
        agentWeb.getAgentWebSettings().getWebSettings().setAllowUniversalAccessFromFileURLs(false);
    }

    @OnClick(R.id.nav_close)
    public void onCloseClick() {
        finish();
    }

    @Override
    public void onDestroy() {
        // AgentWeb is torn down before the superclass finishes destroying the activity.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true when AgentWeb consumes the key skips the activity's default handling,
        // such as closing on back.
        if (agentWeb.handleKeyEvent(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }

}
