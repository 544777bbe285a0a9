package stubs;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

/**
 * Part of the React Native host stand-in: the activity that shows a React Native page, which asks
 * for permissions on the modules' behalf.
 */
public class RnPageActivity extends AppCompatActivity implements PermissionAwareActivity {

    private PermissionListener mPermissionListener;

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        mPermissionListener = listener;
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPermissionListener != null && mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            mPermissionListener = null;
        }
    }
}
