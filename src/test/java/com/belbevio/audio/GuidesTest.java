/*
 * Checks the pair and wear guide pagers. The dot row marks the current page, the next button shows
 * only on the last page and leads on, and the wear guide's last page shows its steps as bulleted
 * lines. Pages are reached by setting the ViewPager2 item without animation and then idling, so
 * page callbacks run before the assertions.
 */
package com.belbevio.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.audio.activity.DeviceHomeActivity;
import com.belbevio.audio.activity.FoundDeviceActivity;
import com.belbevio.audio.activity.PairGuideLessonActivity;
import com.belbevio.audio.activity.SearchDeviceActivity;
import com.belbevio.audio.activity.WearGuideActivity;
import com.belbevio.audio.activity.WearGuideLessonActivity;

import org.junit.Test;

public class GuidesTest extends AppTest {

    /**
     * Returns the drawable resource an ImageView was created from, which tells a selected dot from
     * a normal one.
     */
    static int dot(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * ViewPager2 holds its pages in an inner RecyclerView as child 0; the position must already be
     * bound, since an unbound one has no view holder.
     */
    static View page(androidx.viewpager2.widget.ViewPager2 pager, int position) {
        RecyclerView recycler = (RecyclerView) pager.getChildAt(0);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void thePairGuideShowsNextOnlyOnItsLastPage() {
        PairGuideLessonActivity guide = start(PairGuideLessonActivity.class);
        assertEquals("打开手机蓝牙", ((TextView) page(guide.viewPager, 0).findViewById(R.id.txt_data_1)).getText().toString());
        assertEquals(R.drawable.ic_cicle_dot_selected, dot(guide.dotViews[0]));
        // On the first page the next button is INVISIBLE, so it keeps its layout space while
        // hidden.
        assertEquals(View.INVISIBLE, guide.nextButton.getVisibility());

        // Page 1 is the last pair page: after idling, its dot is selected, dot 0 returns to normal
        // and the next button becomes visible.
        guide.viewPager.setCurrentItem(1, false);
        Screens.idle();
        assertEquals(R.drawable.ic_cicle_dot_selected, dot(guide.dotViews[1]));
        assertEquals(R.drawable.ic_cicle_dot_normal, dot(guide.dotViews[0]));
        assertEquals(View.VISIBLE, guide.nextButton.getVisibility());
        guide.nextButton.performClick();
        assertEquals(SearchDeviceActivity.class.getName(), Screens.nextStartedActivity(guide));
    }

    @Test
    public void theWearGuideRendersItsLastStepAsHtmlAndLeadsHome() {
        WearGuideActivity intro = start(WearGuideActivity.class);
        intro.findViewById(R.id.button_wear_lesson).performClick();
        assertEquals(WearGuideLessonActivity.class.getName(), Screens.nextStartedActivity(intro));

        WearGuideLessonActivity guide = start(WearGuideLessonActivity.class);
        guide.viewPager.setCurrentItem(3, false);
        Screens.idle();
        assertEquals(R.drawable.ic_cicle_dot_selected, dot(guide.dotViews[3]));
        // The last step's text is rendered into two bullet lines joined by a newline.
        assertEquals("•短按按键1次，调节辅听音量\n•短按按键2次，切换辅听模式",
                ((TextView) page(guide.viewPager, 3).findViewById(R.id.txt_data)).getText().toString());
        // Next on the last wear page goes to the device home and finishes the guide.
        guide.nextButton.performClick();
        assertEquals(DeviceHomeActivity.class.getName(), Screens.nextStartedActivity(guide));
        assertTrue(guide.isFinishing());

        // The found-device screen's wear lesson button skips the lesson and opens the device home
        // directly.
        FoundDeviceActivity found = start(FoundDeviceActivity.class);
        found.findViewById(R.id.button_wear_lesson).performClick();
        assertEquals(DeviceHomeActivity.class.getName(), Screens.nextStartedActivity(found));
    }
}
