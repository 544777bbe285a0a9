package com.tuya.smart.api.tab.bar;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A bottom tab's indicator: an icon over a title, both following the tab's selected state.
 */
public interface ITabItemUi {

    void setTitle(String title);

    void setIconDrawable(Drawable drawable);

    void setIconResource(int normalResId, int selectedResId);

    void setTitleColor(int normalColor, int selectedColor);

    View getContentView();
}
