/*
 * Stand-in for a vendor audio SDK's device capabilities, which no registry serves: the fields that
 * AppUtils.resolveAudioFlags reads.
 */
package vendor.audio.sdk.core.model;

import java.util.List;

import vendor.audio.sdk.core.feature.endpoint.AudioEndpoint;
import vendor.audio.sdk.core.feature.stream.AudioStream;

public class DeviceCapabilities {
    public boolean channelSpecific;
    public List<AudioEndpoint> primaryEndpoints;
    public List<AudioEndpoint> secondaryEndpoints;
    public List<AudioStream> streams;
}
