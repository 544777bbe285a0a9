package unnamed;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;

import java.util.List;

public final class SceneConditionUtils {

    /**
     * A scene is locked when one of its conditions is a door lock.
     */
    public static boolean isLocked(List<SceneCondition> conditions) {
        for (SceneCondition condition : conditions) {
            if ("lock".equals(condition.getEntityType())) {
                return true;
            }
        }
        return false;
    }
}
