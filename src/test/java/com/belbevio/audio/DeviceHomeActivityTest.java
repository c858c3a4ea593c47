package com.belbevio.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;
import android.widget.TextView;

import com.belbevio.audio.activity.DeviceHomeActivity;
import com.belbevio.audio.activity.SearchDeviceActivity;

import org.junit.Test;

import standin.HearingAid;

public class DeviceHomeActivityTest extends AppTest {

    @Test
    public void searchConnectsTheBondedEarpieceAndOpensItsHome() {
        HearingAid aid = bondedAid();
        SearchDeviceActivity search = start(SearchDeviceActivity.class);
        waitFor(() -> search.isFinishing());
        assertEquals(DeviceHomeActivity.class.getName(), Screens.nextStartedActivity(search));

        DeviceHomeActivity home = start(DeviceHomeActivity.class);
        waitFor(() -> home.mLeftVolumeLevelSeekBar.getProgress() == 33);
        assertEquals("Belbevio X1", ((TextView) home.findViewById(R.id.txt_title)).getText().toString());
        assertTrue(((Switch) home.findViewById(R.id.switchview_anc)).isChecked());
        assertEquals("3", ((TextView) home.findViewById(R.id.txt_anc_level)).getText().toString());
        assertEquals(66, (int) home.mRightVolumeLevelSeekBar.getProgress());
    }
}
