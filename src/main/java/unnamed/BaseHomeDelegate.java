package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * A kind of device card of the home list.
 */
public abstract class BaseHomeDelegate extends AbsHomeUIDelegate {

    public BaseHomeDelegate(LayoutInflater inflater, Context context) {
        super(inflater, context);
    }

    public abstract void clear();
}
