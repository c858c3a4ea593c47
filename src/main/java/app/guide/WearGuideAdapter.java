/*
 * RecyclerView adapter for wearing guide pages, each showing a label built from titleResId, an
 * HTML description and an image. onCreateViewHolder inflates wear_guide_viewpager_item,
 * WearGuideViewHolder finds the three views, and onBindViewHolder copies the WearGuideItem at that
 * position into them.
 */
package app.guide;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belbevio.audio.R;

import java.util.List;

public class WearGuideAdapter extends RecyclerView.Adapter {
    public List<WearGuideItem> items;
    public LayoutInflater inflater;

    public WearGuideAdapter(Context context, List<WearGuideItem> items, ViewPager2 viewPager2) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WearGuideViewHolder wearGuideViewHolder = (WearGuideViewHolder) holder;
        WearGuideItem guideItem = items.get(position);
        // titleResId is shown as its decimal digits, e.g. 3 becomes "3"; the int is not looked up
        // as a string resource here.
        wearGuideViewHolder.idView.setText("" + guideItem.titleResId);
        // The description is parsed as HTML before display.
        wearGuideViewHolder.titleView.setText(Html.fromHtml(guideItem.description));
        wearGuideViewHolder.image.setImageResource(guideItem.imageResId);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        return new WearGuideViewHolder(inflater.inflate(R.layout.wear_guide_viewpager_item, parent, false));
    }

    public class WearGuideViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView titleView;
        public AppCompatTextView idView;
        public AppCompatImageView image;

        /**
         * The description lands in titleView (txt_data) and the titleResId label in idView
         * (txt_id).
         */
        public WearGuideViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt_data);
            idView = itemView.findViewById(R.id.txt_id);
            image = itemView.findViewById(R.id.imv);
        }
    }

    /**
     * One page: titleResId feeds the label, description is HTML text and imageResId is the image
     * resource id.
     */
    public static class WearGuideItem {
        public int titleResId;
        public String description;
        public int imageResId;

        public WearGuideItem(int titleResId, String description, int imageResId) {
            this.titleResId = titleResId;
            this.description = description;
            this.imageResId = imageResId;
        }
    }
}
