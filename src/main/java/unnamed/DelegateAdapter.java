/*
 * A RecyclerView adapter that hands rows to the delegates added to delegatesManager.
 * getItemViewType asks the delegates in order and returns the index of the first that claims the
 * position; create and bind then fetch the delegate by that index, so each index must keep naming
 * the same delegate while the list is shown.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list whose rows are rendered by the first delegate that claims each position; the view type of
 * a row is its delegate's index.
 */
public class DelegateAdapter<T extends List<?>> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final DelegatesManager<T> delegatesManager = new DelegatesManager<>();
    private T mItems;

    public void setItems(T items) {
        mItems = items;
    }

    @Override
    public int getItemCount() {
        // With no items set the list is empty rather than failing.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Order decides ties: with delegates [A, B] both claiming position 3, A wins and the type
        // is 0.
        for (int i = 0; i < delegatesManager.mDelegates.size(); i++) {
            if (delegatesManager.mDelegates.get(i).isForViewType(mItems, position)) {
                return i;
            }
        }
        // Every position must be claimed by some delegate, or this exception is thrown.
        throw new IllegalStateException("No delegate for position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegatesManager.mDelegates.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A full bind goes through the payload overload with an empty list.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Uses the holder's stored type rather than a fresh lookup, so the delegate that created
        // the holder also binds it.
        delegatesManager.mDelegates.get(holder.getItemViewType()).onBindViewHolder(mItems, position, holder, payloads);
    }

    public static class DelegatesManager<T> {
        /**
         * Private, yet read directly by the enclosing adapter, which Java allows for nested
         * classes.
         */
        private final List<AbsListDelegate<T>> mDelegates = new ArrayList<>();

        public void addDelegate(AbsListDelegate<T> delegate) {
            mDelegates.add(delegate);
        }
    }
}
