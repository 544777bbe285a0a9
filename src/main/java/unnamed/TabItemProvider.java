/*
 * Supplies the bottom tab bar with its per-tab pieces: a view built in code with an icon over a
 * title, titles and icons looked up by resource name from a tab key, and the normal and selected
 * colours. The icon's state list and the title's colour list both switch on the view's selected
 * state, so one selected flag restyles both.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tuya.smart.api.tab.bar.ITabItemUi;

/**
 * Builds the bottom tabs' indicators and gives each tab's title, configured icon and colours.
 */
public final class TabItemProvider {

    /**
     * One shared instance; the class holds no state of its own.
     */
    private static final TabItemProvider INSTANCE = new TabItemProvider();

    public static TabItemProvider getInstance() {
        return INSTANCE;
    }

    public ITabItemUi createTabItemUi(Context context) {
        return new TabItemUi(context);
    }

    /**
     * The string "tab_" + key.
     */
    public String getTabTitle(Context context, String key) {
        // getIdentifier returns 0 for a missing string, and getString(0) throws
        // Resources.NotFoundException; unlike getTabIcon, this method does not check for 0.
        return context.getString(context.getResources().getIdentifier("tab_" + key, "string", context.getPackageName()));
    }

    /**
     * The icon configured for the tab as the drawable "tab_icon_" + key, or null when none is.
     */
    public Drawable getTabIcon(Context context, String key) {
        int resId = context.getResources().getIdentifier("tab_icon_" + key, "drawable", context.getPackageName());
        // A resource id of 0 means the app's package has no drawable of that name, so a key "home"
        // without tab_icon_home gives null.
        return resId == 0 ? null : ContextCompat.getDrawable(context, resId);
    }

    public int getNormalColor() {
        // Resolved from AppContext.get() on each call, not cached.
        return ContextCompat.getColor(AppContext.get(), R.color.tab_normal);
    }

    public int getSelectedColor() {
        return ContextCompat.getColor(AppContext.get(), R.color.tab_selected);
    }

    /**
     * One tab's view: a vertical, centred LinearLayout with a square icon above a centred title.
     */
    private static final class TabItemUi implements ITabItemUi {
        private final LinearLayout mContent;
        private final ImageView mIcon;
        private final TextView mTitle;

        TabItemUi(Context context) {
            mContent = new LinearLayout(context);
            mContent.setOrientation(LinearLayout.VERTICAL);
            mContent.setGravity(Gravity.CENTER);
            mIcon = new ImageView(context);
            mTitle = new TextView(context);
            mTitle.setGravity(Gravity.CENTER);
            // The icon's side is 24 passed through DensityUtils.dp2px.
            int size = DensityUtils.dp2px(context, 24);
            mContent.addView(mIcon, new LinearLayout.LayoutParams(size, size));
            mContent.addView(mTitle);
        }

        @Override
        public void setTitle(String title) {
            mTitle.setText(title);
        }

        @Override
        public void setIconDrawable(Drawable drawable) {
            mIcon.setImageDrawable(drawable);
        }

        @Override
        public void setIconResource(int normalResId, int selectedResId) {
            Context context = mContent.getContext();
            StateListDrawable icon = new StateListDrawable();
            // The selected drawable must be added first: a StateListDrawable uses the first
            // matching entry, and the empty state set added next matches any state.
            icon.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(context, selectedResId));
            icon.addState(new int[]{}, ContextCompat.getDrawable(context, normalResId));
            mIcon.setImageDrawable(icon);
        }

        @Override
        public void setTitleColor(int normalColor, int selectedColor) {
            // The same first-match rule applies here: the selected colour comes before the
            // catch-all empty state, which would otherwise always win.
            mTitle.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{selectedColor, normalColor}));
        }

        @Override
        public View getContentView() {
            // Returns the same layout on every call; the setters change its children in place.
            return mContent;
        }
    }
}
