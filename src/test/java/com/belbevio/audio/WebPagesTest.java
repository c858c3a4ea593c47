/*
 * Robolectric tests of two web-page screens. Each test starts an activity and finds its WebView as
 * the first child of the html_layout container. It then checks the URL and back calls that the
 * shadow WebView recorded, and expects the nav_close button to finish the activity.
 */
package com.belbevio.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbevio.audio.activity.BelbevioHomePageActivity;
import com.belbevio.audio.activity.HtmlActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WebPagesTest extends AppTest {

    /**
     * The cast relies on the WebView being child 0 of html_layout; any other first child makes
     * this throw ClassCastException.
     */
    static WebView webView(android.app.Activity activity) {
        return (WebView) ((LinearLayout) activity.findViewById(R.id.html_layout)).getChildAt(0);
    }

    @Test
    public void aPageLoadsWithItsTitleAndBackGoesThroughItsHistoryFirst() {
        HtmlActivity html = start(HtmlActivity.class, new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class)
                .putExtra("title", "Terms of use")
                .putExtra("url", "file:///android_asset/html/belbevio_user_terms_en.html"));
        assertEquals("Terms of use", ((TextView) html.findViewById(R.id.tv_title)).getText().toString());
        WebView web = webView(html);
        assertEquals("file:///android_asset/html/belbevio_user_terms_en.html", shadowOf(web).getLastLoadedUrl());

        // The shadow WebView has no history of its own, so two entries are pushed. With a page to
        // return to, Back is expected to be consumed (true) by exactly one goBack rather than
        // close the screen.
        shadowOf(web).pushEntryToHistory("file:///android_asset/html/belbevio_user_terms_en.html");
        shadowOf(web).pushEntryToHistory("file:///android_asset/html/belbevio_privacy_policy_en.html");
        assertTrue(html.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        html.findViewById(R.id.nav_close).performClick();
        assertTrue(html.isFinishing());
    }

    @Test
    public void theHomePageLoadsIntoItsLayout() {
        BelbevioHomePageActivity home = start(BelbevioHomePageActivity.class);
        assertEquals("https://www.vendor.example", shadowOf(webView(home)).getLastLoadedUrl());
        home.findViewById(R.id.nav_close).performClick();
        assertTrue(home.isFinishing());
    }
}
