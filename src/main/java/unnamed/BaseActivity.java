package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * A screen with the toolbar "toolbar_top_view" of its layout, which shows the screen's title.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Toolbar mToolBar;

    public void initToolbar() {
        mToolBar = findViewById(R.id.toolbar_top_view);
        mToolBar.setTitle(getTitle());
    }

    /**
     * Gives the toolbar a back button that closes the screen.
     */
    public void setDisplayHomeAsUpEnabled() {
        mToolBar.setNavigationIcon(R.drawable.toolbar_back);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mToolBar != null) {
            mToolBar.setTitle(title);
        }
    }

    public abstract String getPageName();
}
