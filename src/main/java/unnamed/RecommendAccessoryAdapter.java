/*
 * Shows each recommended accessory's name in a row inflated from the adapter's own context. A tap
 * is first recorded by the view tracker, then sent to PhilipPanelMorePresenter.onAccessoryClick,
 * which opens the accessory's link. The list is held as passed in, not copied, so changes to it
 * show once the adapter is notified. The presenter is given separately through setPresenter and is
 * read only when a row is tapped.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.philip_questionnaire_api.bean.RecommendInfoBean;

import java.util.List;

/**
 * The accessories recommended for the device; a tap opens the accessory through the presenter.
 */
public class RecommendAccessoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * The same list object the caller passed in, so its size and entries drive the rows directly.
     */
    private final List<RecommendInfoBean.AccessoriesBean> mAccessories;
    private PhilipPanelMorePresenter mPresenter;

    public RecommendAccessoryAdapter(Context context, List<RecommendInfoBean.AccessoriesBean> accessories) {
        mContext = context;
        mAccessories = accessories;
    }

    public void setPresenter(PhilipPanelMorePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(mContext).inflate(R.layout.panel_item_accessory, parent, false);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the listener captures this position's accessory instead of reading the position
        // at tap time.
        final RecommendInfoBean.AccessoriesBean accessory = mAccessories.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_accessory_name)).setText(accessory.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                mPresenter.onAccessoryClick(accessory);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAccessories.size();
    }
}
