/*
 * Fills one advertising banner page: the drawee view loads the bean's image URL and the text view
 * shows its title; both views are looked up again on every update.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.personal.philip.bean.AdBannerBean;

public class AdBannerHolder extends BannerHolder<AdBannerBean> {

    public AdBannerHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void updateUI(AdBannerBean data) {
        ((SimpleDraweeView) itemView.findViewById(R.id.sdv_banner)).setImageURI(data.getImageUrl());
        ((TextView) itemView.findViewById(R.id.tv_banner_title)).setText(data.getTitle());
    }
}
