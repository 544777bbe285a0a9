/*
 * Converts a React Native ReadableArray into a Java list of its values.
 */
package unnamed;

import com.facebook.react.bridge.ReadableArray;

import java.util.List;

public final class ReadableArrayUtil {

    public static List<Object> toList(ReadableArray array) {
        return array.toArrayList();
    }
}
