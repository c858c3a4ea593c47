/*
 * Shows stored hearing-test records in the shared row layout. The title is the update time
 * formatted to the minute, and the detail is both ears' thresholds. The records list is used as
 * given, and rows have no click handling.
 */
package common.hearing.app.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.audio.activity.MyFittingListActivity;
import com.blankj.utilcode.util.TimeUtils;

import common.hearing.app.model.EqRecord;

import java.util.List;

/**
 * The stored hearing tests: when each was made and both ears' thresholds.
 */
public class FittingListAdapter extends RecyclerView.Adapter<ConnectedDeviceAdapter.ViewHolder> {

    public interface FittingItemListener {
    }

    public final MyFittingListActivity activity;
    public final List<EqRecord> records;
    public FittingItemListener fittingItemListener;

    public FittingListAdapter(MyFittingListActivity activity, List<EqRecord> records) {
        this.activity = activity;
        this.records = records;
    }

    @NonNull
    @Override
    public ConnectedDeviceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ConnectedDeviceAdapter.ViewHolder.inflate(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ConnectedDeviceAdapter.ViewHolder holder, int position) {
        EqRecord record = records.get(position);
        // Seconds are dropped, so two tests made within the same minute show the same title.
        holder.title.setText(TimeUtils.date2String(record.updateTime, "yyyy-MM-dd HH:mm"));
        // The stored strings are shown as they are, e.g. L [20,25,30,35,40,45]  R
        // [15,20,25,30,35,40].
        holder.detail.setText("L " + record.leftThresholds + "  R " + record.rightThresholds);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }
}
