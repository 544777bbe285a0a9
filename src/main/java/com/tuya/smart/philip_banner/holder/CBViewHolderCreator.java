package com.tuya.smart.philip_banner.holder;

import android.view.View;

import unnamed.BannerHolder;

/**
 * Gives a banner page's layout and the holder that binds it.
 */
public interface CBViewHolderCreator {

    int getLayoutId();

    BannerHolder createHolder(View itemView);
}
