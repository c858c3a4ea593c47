/*
 * Stand-in for AgentWeb (com.just.agentweb), which no registry serves: only the members the app
 * calls, over a real android.webkit.WebView added to the parent that the app hands in.
 */
package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AgentWeb {

    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle(webView);
    }

    public IAgentWebSettings getAgentWebSettings() {
        return new IAgentWebSettings(webView);
    }

    /** Back goes back in the page history while there is one; any other key is not handled. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            WebView webView = new WebView(activity);
            // Links open inside this view, so they join its history.
            webView.setWebViewClient(new WebViewClient());
            parent.addView(webView, params);
            return new IndicatorBuilder(webView);
        }
    }

    public static class IndicatorBuilder {
        private final WebView webView;

        IndicatorBuilder(WebView webView) {
            this.webView = webView;
        }

        /**
         * This and the next three return the same builder with no effect, so no progress indicator
         * ever shows, while AgentWeb uses them to add or hide its top progress bar and to build
         * the instance.
         */
        public IndicatorBuilder useDefaultIndicator() {
            return this;
        }

        public IndicatorBuilder closeIndicator() {
            return this;
        }

        public IndicatorBuilder createAgentWeb() {
            return this;
        }

        public IndicatorBuilder ready() {
            return this;
        }

        public AgentWeb go(String url) {
            webView.loadUrl(url);
            return new AgentWeb(webView);
        }
    }

    public static class WebLifeCycle {
        private final WebView webView;

        WebLifeCycle(WebView webView) {
            this.webView = webView;
        }

        public void onResume() {
            webView.onResume();
        }

        public void onPause() {
            webView.onPause();
        }

        public void onDestroy() {
            webView.destroy();
        }
    }

    public static class IAgentWebSettings {
        private final WebView webView;

        IAgentWebSettings(WebView webView) {
            this.webView = webView;
        }

        public WebSettings getWebSettings() {
            return webView.getSettings();
        }
    }
}
