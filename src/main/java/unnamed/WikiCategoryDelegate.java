/*
 * Renders one category cell per item in a list-delegate adapter, with the category's name and its
 * icon URL loaded into a Fresco image view. A tap records a tracker click and then, if a listener
 * is set, passes the category to it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.personal.philip.adapter.PhiWikiCategoryAdapter;
import com.tuya.smart.personal.philip.bean.PhiWikiCategoryBean;

import java.util.List;

/**
 * A category of the encyclopedia's grid; a tap hands the category to the listener.
 */
public class WikiCategoryDelegate extends AbsListDelegate<List<PhiWikiCategoryBean.CategoryBean>> {

    /**
     * May be null, and then taps only record the tracking event.
     */
    private PhiWikiCategoryAdapter.OnItemClickListener mListener;

    public void setOnItemClickListener(PhiWikiCategoryAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected boolean isForViewType(List<PhiWikiCategoryBean.CategoryBean> items, int position) {
        // Claims every item, whatever its position or contents.
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wiki_category, parent, false);
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    protected void onBindViewHolder(List<PhiWikiCategoryBean.CategoryBean> items, int position,
                                    RecyclerView.ViewHolder holder, List<Object> payloads) {
        // The category is captured as final for the click listener, and each rebind replaces that
        // listener with one for the new item.
        final PhiWikiCategoryBean.CategoryBean category = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_category_name)).setText(category.getName());
        ((SimpleDraweeView) holder.itemView.findViewById(R.id.sdv_category_icon)).setImageURI(category.getIconUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracker records the click before the listener check, so it is counted even
                // when no listener is set.
                ViewTrackerAgent.onClick(v);
                if (mListener != null) {
                    mListener.onCategoryClick(category);
                }
            }
        });
    }
}
