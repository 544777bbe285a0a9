package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

/**
 * A kind of home list entry; its taps go to the home list's presenter.
 */
public abstract class AbsHomeUIDelegate extends AbsListDelegate<List<IHomeUIItem>> {

    protected LayoutInflater mLayoutInflater;
    protected HomeListPresenter mPresenter;

    public AbsHomeUIDelegate(LayoutInflater inflater, Context context) {
        mLayoutInflater = inflater;
    }

    public void setPresenter(HomeListPresenter presenter) {
        mPresenter = presenter;
    }
}
