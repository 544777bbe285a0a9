package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewUtils {

    /**
     * For a list inside a scrolling page: the page scrolls, not the list.
     */
    public static void configure(RecyclerView list) {
        list.setNestedScrollingEnabled(false);
    }
}
