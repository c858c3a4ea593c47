/*
 * Checks that the device settings screen fills its MAC address, firmware version and battery
 * fields from the connected HearingAid, and provides a helper that reads a TextView's text.
 */
package com.belbevio.audio;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.belbevio.audio.activity.DeviceSettingActivity;

import org.junit.Test;

import standin.HearingAid;

public class DeviceSettingActivityTest extends AppTest {

    @Test
    public void showsMacFirmwareAndBatteryFromTheDevice() {
        HearingAid aid = connectedAid();
        aid.batteryLeft = 95;
        DeviceSettingActivity settings = start(DeviceSettingActivity.class);
        TextView battery = settings.findViewById(R.id.txt_battery);
        // The battery text stays empty until the device answers, so a non-empty text marks the
        // point where all fields can be checked.
        waitFor(() -> battery.getText().length() > 0);

        assertEquals("95%", battery.getText().toString());
        assertEquals(settings.getString(R.string.mac_address) + ": " + MAC, text(settings, R.id.txt_mac));
        assertEquals(settings.getString(R.string.fw_version) + ": 1.2.3", text(settings, R.id.txt_fw_version));
        // A left battery of 95 percent selects ic_battery_4, which the test reads back as the
        // resource id the background was created from.
        assertEquals(R.drawable.ic_battery_4, org.robolectric.Shadows.shadowOf(
                settings.findViewById(R.id.imv_battery_level).getBackground()).getCreatedFromResId());
    }

    /**
     * Casts the found view to TextView, so the id must name a TextView or the call throws
     * ClassCastException.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
