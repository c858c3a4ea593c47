/*
 * Checks the fitting records list, which shows EqRecord rows saved through DatabaseHelper, newest
 * first. With a device connected, clear sends one restore and then toasts success, and start
 * fitting opens preparation. With no records and no device, the empty layout shows, the clear
 * section is gone, and both actions only toast that no device is connected.
 */
package com.belbevio.audio;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.audio.activity.HearFittingPrepareActivity;
import com.belbevio.audio.activity.MyFittingListActivity;

import org.junit.Test;

import java.util.Date;

import common.hearing.app.db.DatabaseHelper;
import common.hearing.app.model.EqRecord;
import standin.HearingAid;

public class MyFittingListActivityTest extends AppTest {

    /**
     * Saves a record straight to the database before the screen starts; the time is epoch
     * milliseconds and the right thresholds are fixed.
     */
    static void store(String left, long time) throws Exception {
        EqRecord record = new EqRecord();
        record.leftThresholds = left;
        record.rightThresholds = "[40,40,40,40,40,40]";
        record.updateTime = new Date(time);
        DatabaseHelper.DatabaseHolder.INSTANCE.getDbManager().save(record);
    }

    @Test
    public void listsTheRecordsNewestFirstAndClearsTheDevice() throws Exception {
        HearingAid aid = connectedAid();
        // The record saved at 1000000000000 is older than the one at 1700000000000, so the second
        // record must list first.
        store("[10,10,10,10,10,10]", 1000000000000L);
        store("[20,20,20,20,20,20]", 1700000000000L);
        MyFittingListActivity list = start(MyFittingListActivity.class);
        RecyclerView recycler = list.findViewById(R.id.fitting_list);
        assertEquals(2, recycler.getAdapter().getItemCount());
        String first = ((TextView) Screens.firstRow(recycler).findViewById(R.id.txt_row_detail)).getText().toString();
        // A row shows the left thresholds after "L" and the right after "R", separated by two
        // spaces.
        assertEquals("L [20,20,20,20,20,20]  R [40,40,40,40,40,40]", first);

        list.findViewById(R.id.btn_clear_fitting).performClick();
        // restores counts restore requests; one clear must send exactly one.
        waitFor(() -> aid.restores == 1);
        waitFor(() -> list.getString(R.string.clear_fitting_success).equals(Screens.latestToast()));

        list.findViewById(R.id.btn_start_fitting).performClick();
        assertEquals(HearFittingPrepareActivity.class.getName(), Screens.nextStartedActivity(list));
    }

    @Test
    public void withNoRecordsAndNoDeviceItSaysSo() {
        MyFittingListActivity list = start(MyFittingListActivity.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.none_data_layout).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.clear_fitting_data_layout).getVisibility());

        // Invoked directly rather than through a click; without a device, it ends in the
        // device_not_connected toast instead of a restore.
        list.onClearFittingButtonClicked();
        waitFor(() -> list.getString(R.string.device_not_connected).equals(Screens.latestToast()));
        list.findViewById(R.id.btn_start_fitting).performClick();
        assertEquals(list.getString(R.string.device_not_connected), Screens.latestToast());
        // Start fitting is blocked as well: only the toast appears and no screen is started.
        assertEquals(null, Screens.nextStartedActivity(list));
    }
}
