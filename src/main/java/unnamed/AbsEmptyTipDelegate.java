package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

/**
 * The tip shown when the home has no device.
 */
public abstract class AbsEmptyTipDelegate extends AbsHomeUIDelegate {

    public AbsEmptyTipDelegate(LayoutInflater inflater, Context context) {
        super(inflater, context);
    }

    public abstract int getLayoutResId();

    /**
     * The tip itself is static, so there is nothing of the item to bind.
     */
    @Override
    public void onBindViewHolder(List<IHomeUIItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
    }
}
