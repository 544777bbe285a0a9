/*
 * Keeps its own copy of the menu rows and binds each one to a title, a dot and a background,
 * sending taps to the controller presenter's onMenuClick with that row's MenuBean. The dot depends
 * on the row's tag and a stored user flag, and the background on MenuStyleConfig's style, both
 * read at bind time, so a change shows only when rows are bound again. setItems only replaces the
 * list; redrawing is left to a notify call.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.personal.ui.base.contract.PersonCenterControllerContract;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The me page's menu rows; the orders and coupons rows show a dot while the user has news there.
 */
public class PersonalMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Filled by copying the entries in, so later changes to the caller's list do not reach the
     * adapter.
     */
    private final List<MenuBean> mItems = new ArrayList<>();
    private PersonCenterControllerContract.Presenter mControllerPresenter;
    private PersonalCenterPresenter mPersonalCenterPresenter;

    public void setItems(List<MenuBean> items) {
        mItems.clear();
        mItems.addAll(items);
    }

    public void setControllerPresenter(PersonCenterControllerContract.Presenter presenter) {
        mControllerPresenter = presenter;
    }

    public void setPersonalCenterPresenter(PersonalCenterPresenter presenter) {
        mPersonalCenterPresenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_item_menu, parent, false);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click listener built below captures this row's bean.
        final MenuBean menu = mItems.get(position);
        String tag = menu.getData().getTag();
        ((TextView) holder.itemView.findViewById(R.id.tv_menu_title)).setText(menu.getData().getTitle());
        // Only the orders row reads is_order_show_dot and only the coupons row reads
        // is_coupons_dot; any other tag, or a flag never stored, hides the dot.
        boolean dot = ("orders".equals(tag) && UserPreferences.getBoolean("is_order_show_dot", false))
                || ("coupons".equals(tag) && UserPreferences.getBoolean("is_coupons_dot", false));
        holder.itemView.findViewById(R.id.iv_menu_dot).setVisibility(dot ? View.VISIBLE : View.GONE);
        // Style 2 gives the card background; any other style passes 0, which removes the
        // background, so a reused row does not keep a card look.
        holder.itemView.setBackgroundResource(MenuStyleConfig.getStyle() == 2 ? R.drawable.personal_menu_card_bg : 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is reported to the view tracker before the presenter handles it.
                ViewTrackerAgent.onClick(v);
                mControllerPresenter.onMenuClick(menu);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
