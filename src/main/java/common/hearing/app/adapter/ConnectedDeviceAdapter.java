/*
 * Lists bonded Bluetooth devices, each row titled with the device name and marked connected or not
 * from its status. A tap shows the activity's loading dialog and asks the shared SppManager to
 * connect to the remote device with that MAC; the outcome arrives later, not through this adapter.
 * Its nested ViewHolder and inflate factory build the row that the other list adapters reuse.
 */
package common.hearing.app.adapter;

import android.bluetooth.BluetoothAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.audio.R;
import com.belbevio.audio.activity.ConnectedDeviceListActivity;
import com.belbevio.audio.models.BTDevice;

import app.bluetooth.SppManager;

import java.util.List;

/**
 * Bonded devices with their connected state. A tap connects; the activity's events 6, 7 and 8 then
 * close its loading dialog.
 */
public class ConnectedDeviceAdapter extends RecyclerView.Adapter<ConnectedDeviceAdapter.ViewHolder> {

    public interface ConnectedDeviceItemListener {
    }

    public final ConnectedDeviceListActivity activity;
    public final List<BTDevice> devices;
    public ConnectedDeviceItemListener connectedDeviceItemListener;

    public ConnectedDeviceAdapter(ConnectedDeviceListActivity activity, List<BTDevice> devices) {
        this.activity = activity;
        this.devices = devices;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.inflate(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BTDevice device = devices.get(position);
        holder.title.setText(device.getName());
        // Only the CONNECTED status reads as connected; every other status shows not connected.
        holder.detail.setText(device.getStatus() == BTDevice.CONNECTED ? R.string.connected : R.string.not_connected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before the connect call, so it is already up while the
                // request runs.
                activity.loadingDialog.show();
                SppManager.InstanceHolder.INSTANCE.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getMac()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView detail;

        /** A row of the app's lists: a title over a detail line. */
        public static ViewHolder inflate(ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_row, parent, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in item_list_row; otherwise these fields are null and binding
            // fails.
            title = itemView.findViewById(R.id.txt_row_title);
            detail = itemView.findViewById(R.id.txt_row_detail);
        }
    }
}
