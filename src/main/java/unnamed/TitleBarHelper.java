/*
 * Wraps a page's toolbar found by id under a root view; init must run first, because every other
 * call uses the field it sets.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * The title bar of a page: its toolbar's title and menu.
 */
public class TitleBarHelper {

    private Toolbar mToolbar;

    public void init(View root) {
        mToolbar = root.findViewById(R.id.toolbar_top_view);
    }

    public void setTitle(String title) {
        mToolbar.setTitle(title);
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public void setMenu(int menuRes, Toolbar.OnMenuItemClickListener listener) {
        // inflateMenu adds to the existing menu, so clearing first keeps repeated calls from
        // stacking items.
        mToolbar.getMenu().clear();
        mToolbar.inflateMenu(menuRes);
        mToolbar.setOnMenuItemClickListener(listener);
    }
}
