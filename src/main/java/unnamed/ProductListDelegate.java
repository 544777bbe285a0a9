/*
 * A list delegate that claims every position, so one row layout serves the whole product list.
 * Binding fills in the product's name and info, hiding the info line when the product has none. It
 * also sets a tap listener and a long-press listener, and both pass the product's manual URL to
 * the listener from setOnItemClickListener. That listener must be set before rows are tapped, as
 * both handlers call it directly.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.personal.philip.adapter.PhiProductListAdapter;
import com.tuya.smart.personal.philip.bean.ProductListBean;

import java.util.List;

/**
 * A product of a category's list; a tap and a long press hand the product's manual URL to the
 * listener.
 */
public class ProductListDelegate extends AbsListDelegate<List<ProductListBean.WikiProductBean>> {

    private PhiProductListAdapter.OnItemClickListener mListener;

    public void setOnItemClickListener(PhiProductListAdapter.OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected boolean isForViewType(List<ProductListBean.WikiProductBean> items, int position) {
        // Returns true for every position and item list.
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wiki_product, parent, false);
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    protected void onBindViewHolder(List<ProductListBean.WikiProductBean> items, int position,
                                    RecyclerView.ViewHolder holder, List<Object> payloads) {
        // Final so both listeners capture this row's product.
        final ProductListBean.WikiProductBean product = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_product_name)).setText(product.getName());
        TextView info = holder.itemView.findViewById(R.id.tv_product_info);
        info.setText(product.getInfo());
        // Visibility depends on null only: an empty info string still shows an empty line.
        info.setVisibility(product.getInfo() == null ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracker records the tap before the URL is handed on.
                ViewTrackerAgent.onClick(v);
                mListener.onItemClick(product.getManualUrl());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mListener.onItemLongClick(product.getManualUrl());
                // Returning true consumes the long press, so no tap fires after it.
                return true;
            }
        });
    }
}
