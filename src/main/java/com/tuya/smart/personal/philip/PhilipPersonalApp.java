/*
 * Routes module paths to activities: a static table maps a path to an activity class, and route
 * starts that activity with the given extras. If a request code above zero is given and the
 * context is an Activity, the activity is started for a result. Otherwise it is started normally,
 * with a new-task flag when the context is not an Activity.
 */
package com.tuya.smart.personal.philip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.personal.philip.activity.PhiWikiCategoryActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.ModuleApp;

/**
 * 个人中心服务配置
 */
public class PhilipPersonalApp extends ModuleApp {

    private static Map<String, Class> routeTable = new HashMap<>();

    static {
        //wiki分类页面入口
        routeTable.put("wiki_category", PhiWikiCategoryActivity.class);
        routeTable.put("connect_service", ConnectServiceAcitivity.class);
    }

    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {
        // A path not in the table starts nothing.
        Class aClass = routeTable.get(path);

        if (aClass != null) {
            Intent target = new Intent(context, aClass);
            target.putExtras(bundle);

            // A request code of 0 or less, or a context that is not an Activity, falls through to
            // a plain start.
            if (requestCode > 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(target, requestCode);
            } else {

                if (!(context instanceof Activity)) {
                    // Android needs this flag to start an activity from a context that is not an
                    // Activity.
                    target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(target);
            }

        }

    }

}
