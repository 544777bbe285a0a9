package unnamed;

import android.view.View;

/**
 * A view that holds a sliding drawer.
 */
public interface SlidingDrawerHost {

    <T extends View> T findViewById(int id);
}
