/*
 * Binds found Bluetooth devices into rows that reuse the shared title-over-detail row layout,
 * showing the name as the title and the MAC as the detail. A tap passes that row's device to
 * whatever listener is in itemClickListener at the moment of the tap. The list is held as given,
 * not copied, so the owner changes it and then notifies the adapter.
 */
package app.audio.core.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.audio.activity.NewDeviceListActivity;
import com.belbevio.audio.models.BTDevice;

import common.hearing.app.adapter.ConnectedDeviceAdapter;

import java.util.List;

/**
 * Newly found devices by name and MAC; a tap hands the device to itemClickListener.
 */
public class DeviceListAdapter extends RecyclerView.Adapter<ConnectedDeviceAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(BTDevice device);
    }

    public final NewDeviceListActivity activity;
    public final List<BTDevice> devices;
    /**
     * Read on each tap rather than at bind time, so it can be set after the rows exist; while it
     * is null, taps do nothing.
     */
    public OnItemClickListener itemClickListener;

    public DeviceListAdapter(NewDeviceListActivity activity, List<BTDevice> devices) {
        this.activity = activity;
        this.devices = devices;
    }

    @NonNull
    @Override
    public ConnectedDeviceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows come from ConnectedDeviceAdapter's holder, so every device list uses the same row
        // layout.
        return ConnectedDeviceAdapter.ViewHolder.inflate(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ConnectedDeviceAdapter.ViewHolder holder, int position) {
        BTDevice device = devices.get(position);
        holder.title.setText(device.getName());
        holder.detail.setText(device.getMac());
        // A new listener is set on every bind, replacing the one a recycled row held, so a tap
        // always reports the device now at that position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(device);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }
}
