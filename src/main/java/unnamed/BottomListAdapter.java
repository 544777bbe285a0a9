/*
 * Adapts a title and a list of items for a dialog list. A non-empty title takes position 0 and
 * shifts every item down by one; each row is a newly inflated TextView showing the title or the
 * item's String.valueOf.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a bottom list dialog: the title first, when there is one, then the items.
 */
public class BottomListAdapter extends BaseAdapter {

    private final Activity mActivity;
    /**
     * Filled by copying in setData, so later changes to the caller's list aren't seen until
     * setData runs again.
     */
    private final List<Object> mItems = new ArrayList<>();
    private String mTitle;

    public BottomListAdapter(Activity activity) {
        mActivity = activity;
    }

    public void setData(List<Object> items, String title) {
        mItems.clear();
        mItems.addAll(items);
        mTitle = title;
        notifyDataSetChanged();
    }

    private int titleRows() {
        // A null title and an empty title both give no title row.
        return mTitle == null || mTitle.isEmpty() ? 0 : 1;
    }

    @Override
    public int getCount() {
        return mItems.size() + titleRows();
    }

    /**
     * Null for the title row.
     */
    @Override
    public Object getItem(int position) {
        // Example: title "Pick", items [a, b]: count 3, position 0 gives null, position 2 gives b.
        return position < titleRows() ? null : mItems.get(position - titleRows());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused; every call inflates a new row.
        TextView row = (TextView) mActivity.getLayoutInflater().inflate(R.layout.dashboard_item_choose, parent, false);
        row.setText(position < titleRows() ? mTitle : String.valueOf(getItem(position)));
        return row;
    }
}
