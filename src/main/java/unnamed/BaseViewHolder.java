/*
 * Base holder for a device card: subclasses draw the bean in update and supply an online and an
 * offline look, which setItemBackgroundStyle picks between by the bean's online flag.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

/**
 * A device card's holder.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void update(HomeItemUIBean uiBean);

    public abstract void onlineUpdate(HomeItemUIBean uiBean);

    public abstract void offlineUpdate();

    /**
     * Styles the card by the device's online state.
     */
    protected void setItemBackgroundStyle(HomeItemUIBean uiBean) {
        if (uiBean.isOnline()) {
            onlineUpdate(uiBean);
        } else {
            // The offline look takes no bean, so it can't depend on the device's data.
            offlineUpdate();
        }
    }
}
