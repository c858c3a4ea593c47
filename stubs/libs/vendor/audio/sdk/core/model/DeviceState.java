/*
 * Stand-in for a vendor audio SDK's device state, which no registry serves: the fields that
 * AppUtils.resolveAudioFlags reads.
 */
package vendor.audio.sdk.core.model;

public class DeviceState {
    public int icType;
    public boolean inCallActive;
    public int channelSelection;
}
