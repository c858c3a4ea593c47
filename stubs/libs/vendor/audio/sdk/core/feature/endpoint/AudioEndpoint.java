/*
 * Stand-in for a vendor audio SDK's endpoint, which no registry serves: the field that
 * AppUtils.resolveAudioFlags reads.
 */
package vendor.audio.sdk.core.feature.endpoint;

public class AudioEndpoint {
    public int type;
}
