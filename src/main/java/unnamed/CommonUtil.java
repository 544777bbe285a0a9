package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

public final class CommonUtil {

    /**
     * The country of the phone's locale, or the default when it has none.
     */
    public static String getCountryCode(Context context, String defaultCode) {
        String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        return TextUtils.isEmpty(country) ? defaultCode : country;
    }

    /**
     * A content URI that other apps may read the file through.
     */
    public static Uri getFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
