/*
 * Keeps the page's root view for subclasses, which fill it in updateUI for each item.
 */
package unnamed;

import android.view.View;

/**
 * Binds one banner page.
 */
public abstract class BannerHolder<T> {

    protected final View itemView;

    public BannerHolder(View itemView) {
        this.itemView = itemView;
    }

    public abstract void updateUI(T data);
}
