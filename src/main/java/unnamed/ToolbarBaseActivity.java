package unnamed;

/**
 * A screen with a toolbar whose colour it sets.
 */
public abstract class ToolbarBaseActivity extends BaseActivity {

    public void setToolBarColor(int color) {
        mToolBar.setBackgroundColor(color);
    }
}
