/*
 * RecyclerView adapter for pairing guide pages, each an image with two or three HTML-formatted
 * text lines. onCreateViewHolder inflates pair_guide_viewpager_item, PairGuideViewHolder finds the
 * image and three text views in it, and onBindViewHolder fills them from the PairGuideItem at that
 * position.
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

public class PairGuideAdapter extends RecyclerView.Adapter {
    public List<PairGuideItem> items;
    public LayoutInflater inflater;

    public PairGuideAdapter(Context context, List<PairGuideItem> items, ViewPager2 viewPager2) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PairGuideViewHolder pairGuideViewHolder = (PairGuideViewHolder) holder;
        PairGuideItem guideItem = items.get(position);
        // The image is set for every item; the texts only for lengths 2 and 3, and any other
        // length leaves the text views as this recycled holder last had them.
        pairGuideViewHolder.image.setImageResource(guideItem.imageRes);
        // With two texts the third view is INVISIBLE rather than GONE, so it keeps its space in
        // the layout.
        if (guideItem.texts.length == 2) {
            // Each string is parsed as HTML, so tags in the text render as styling.
            pairGuideViewHolder.text1.setText(Html.fromHtml(guideItem.texts[0]));
            pairGuideViewHolder.text2.setText(Html.fromHtml(guideItem.texts[1]));
            pairGuideViewHolder.text1.setVisibility(View.VISIBLE);
            pairGuideViewHolder.text2.setVisibility(View.VISIBLE);
            pairGuideViewHolder.text3.setVisibility(View.INVISIBLE);
        } else if (guideItem.texts.length == 3) {
            pairGuideViewHolder.text1.setText(Html.fromHtml(guideItem.texts[0]));
            pairGuideViewHolder.text2.setText(Html.fromHtml(guideItem.texts[1]));
            pairGuideViewHolder.text3.setText(Html.fromHtml(guideItem.texts[2]));
            pairGuideViewHolder.text1.setVisibility(View.VISIBLE);
            pairGuideViewHolder.text2.setVisibility(View.VISIBLE);
            pairGuideViewHolder.text3.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return new PairGuideViewHolder(inflater.inflate(R.layout.pair_guide_viewpager_item, parent, false));
    }

    /**
     * Looks up its four views once at creation so binding does not repeat findViewById.
     */
    public class PairGuideViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView image;
        public AppCompatTextView text1;
        public AppCompatTextView text2;
        public AppCompatTextView text3;

        public PairGuideViewHolder(@NonNull View itemView) {
            super(itemView);
            text1 = itemView.findViewById(R.id.txt_data_1);
            text2 = itemView.findViewById(R.id.txt_data_2);
            text3 = itemView.findViewById(R.id.txt_data_3);
            image = itemView.findViewById(R.id.imv);
        }
    }

    /**
     * One page: texts holds the 2 or 3 lines to show and imageRes is the image resource id.
     */
    public static class PairGuideItem {
        public String[] texts;
        public int imageRes;

        public PairGuideItem(String[] texts, int imageRes) {
            this.texts = texts;
            this.imageRes = imageRes;
        }
    }
}
