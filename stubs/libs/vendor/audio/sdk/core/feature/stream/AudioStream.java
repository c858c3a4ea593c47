/*
 * Stand-in for a vendor audio SDK's stream, which no registry serves: the field that
 * AppUtils.resolveAudioFlags reads.
 */
package vendor.audio.sdk.core.feature.stream;

public class AudioStream {
    public int type;
}
