/*
 * Restyles scene screens at runtime through AspectJ advice. Around advice intercepts image,
 * background, layout-inflate and setContentView calls and compares the resource id argument with a
 * known scene resource. On a match it proceeds with a phi resource put into the argument array;
 * other ids proceed with the original arguments. One around advice replaces the confirm dialog
 * outright, and another swaps the matrix execute activity's layout and wires its close button. Two
 * after advice hide views once toolbar or attribute setup has run. The only state is the log tag,
 * so each advice acts on its own join point.
 */
package com.tuya.philip.custom.philip_scene_aop;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.philip.custom.philip_view.PhiliDialogUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.scene.edit.activity.SmartEditActivity;
import com.tuya.smart.scene.ui.MatrixSceneExecuteActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import unnamed.SceneBaseActivity;
import unnamed.SlidingDrawerHost;

@Aspect
public class SceneAspect {

    private String TAG = "SceneAspect";

    /**
     * Swaps the stock switch on and off icons for phi versions. Exceptions from the proceeded call
     * are printed, not rethrown, so a failing setImageResource is swallowed here.
     */
    @Around("call(void android.widget.ImageView.setImageResource(int))")
    public void setImageResource(final ProceedingJoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();

        Integer arg = (Integer) args[0];
        // arg is unboxed for this comparison, so == compares values, not Integer identity.
        if (arg == R.drawable.scene_switch_on) {
            args[0] = R.drawable.phi_scene_switch_on;
            try {
                joinPoint.proceed(args);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else if (arg == R.drawable.scene_switch_off) {
            args[0] = R.drawable.phi_scene_switch_off;
            try {
                joinPoint.proceed(args);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            try {
                joinPoint.proceed();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Applies the same substitution to the device background; any other id proceeds unchanged, and
     * errors are printed rather than propagated.
     */
    @Around("call(void android.widget.ImageView.setBackgroundResource(int))")
    public void setBackgroundResource(final ProceedingJoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();

        Integer arg = (Integer) args[0];
        if (arg == R.drawable.scene_device_bg) {
            args[0] = R.drawable.phi_scene_device_bg;
            try {
                joinPoint.proceed(args);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            try {
                joinPoint.proceed();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Never proceeds, so the original confirm dialog is suppressed for every matched call and its
     * title, message and listener arguments are ignored. An Activity context instead gets a phi
     * dialog built from an empty string, the offline-scene text and a null listener; any other
     * context gets no dialog.
     */
    @Around("call(void com.tuya.smart.commonutil.CommonUtil.showConfirmDialog(android.content.Context, java.lang.String, java.lang.String, com.tuya.smart.commonutil.listener.ConfirmListener))")
    public void showNoDevDialog(ProceedingJoinPoint joinPoint) throws Throwable {
        Object[] args = joinPoint.getArgs();
        Context context = (Context) args[0];
        if (context instanceof Activity) {
            PhiliDialogUtil.showConfirmDialog(context, "", context.getResources().getString(R.string.phi_scene_offline), null);
        }
        L.e(TAG, "showNoDevDialog=>=>=>");
    }

    /**
     * Only the matrix execute list item is redirected; the parent and attachToRoot arguments pass
     * through, and the inflated View is returned to the caller.
     */
    @Around("call(android.view.View android.view.LayoutInflater.inflate(int, android.view.ViewGroup, boolean))")
    public View changeLayoutInflate(ProceedingJoinPoint joinPoint) throws Throwable {
        Log.e(TAG, "changeLayout>>>>>>>");
        Object[] args = joinPoint.getArgs();
        Integer resource = (Integer) args[0];
        if (resource == R.layout.scene_recycle_item_matrix_excute) {
            args[0] = R.layout.scene_recycle_item_matrix_excute_phi;
            Log.e(TAG, "changeLayout SUCCESS!");
            return (View) joinPoint.proceed(args);
        } else {
            return (View) joinPoint.proceed();
        }
    }

    /**
     * Runs after initToolbar returns, then hides the color background view; findViewById must find
     * iv_style_color_bg, or setVisibility throws.
     */
    @After("execution(* com.tuya.smart.scene.edit.activity.SmartEditActivity.initToolbar())")
    public void hideColorCircle(JoinPoint joinPoint) {
        Object obj = joinPoint.getTarget();
        if (obj instanceof SmartEditActivity) {
            SceneBaseActivity smartEditActivity = (SceneBaseActivity) obj;
            smartEditActivity.findViewById(R.id.iv_style_color_bg).setVisibility(View.GONE);
        }
    }

    /**
     * The !within(SceneAspect) clause stops this advice from intercepting its own setContentView
     * call below, which would otherwise recurse. When the matrix execute layout is requested, the
     * original call is not proceeded. The activity gets the phi AOP layout instead, and its
     * iv_close_philip button finishes it with RESULT_OK. Calls on other targets proceed unchanged.
     */
    @Around("call(void com.tuya.smart.scene.ui.MatrixSceneExecuteActivity.setContentView(int)) && !within(SceneAspect)")
    public void setContentView(ProceedingJoinPoint joinPoint) throws Throwable {
        Log.i(TAG, "setContentView>>>");
        Object target = joinPoint.getTarget();
        if (target instanceof MatrixSceneExecuteActivity){
            Object[] args = joinPoint.getArgs();
            if (args != null && args.length > 0) {
                int resId = (int) args[0];
                if (resId == R.layout.scene_activity_matrix_execute) {
                    Log.i(TAG, "get success");
                    final MatrixSceneExecuteActivity activity = (MatrixSceneExecuteActivity) joinPoint.getTarget();
                    activity.setContentView(R.layout.scene_activity_matrix_execute_phi_aop);
                    activity.findViewById(R.id.iv_close_philip).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewTrackerAgent.onClick(v);
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    });
                }
            }
        }else {
            joinPoint.proceed();
        }
    }

    // Performs the original setContentView call for SetContentViewClosure.
    static final void setContentViewBody(SceneAspect aspect, MatrixSceneExecuteActivity activity, int layoutResId, JoinPoint joinPoint) {
        activity.setContentView(layoutResId);
    }

    /**
     * The target must be a SlidingDrawerHost whose views include slidingdrawer, because it is cast
     * and looked up without a check.
     */
    @After("call(* com.tuya.smart.rnplugin.tyrctdevicecontrol.TYRCTDeviceControlView.initAttrs())")
    public void hideComponent(JoinPoint joinPoint) {
        Object activity = joinPoint.getTarget();
        SlidingDrawerHost drawerHost = (SlidingDrawerHost) activity;
        /**
         * 隐藏抽屉控件
         * */
        drawerHost.findViewById(R.id.slidingdrawer).setVisibility(View.GONE);
    }

    /**
     * Matches any Activity.setContentView(int) call, so every activity asking for the base scene
     * layout gets the phi version; other ids proceed as given.
     */
    @Around("call(void android.app.Activity.setContentView(int))")
    public void changeActivitylayout(ProceedingJoinPoint joinPoint) throws Throwable {
        Object[] args = joinPoint.getArgs();
        Integer layoutId = (Integer) args[0];
        if (layoutId == R.layout.scene_activity_base_scene) {
            args[0] = R.layout.scene_activity_base_scene_phi;
            joinPoint.proceed(args);
        } else {
            joinPoint.proceed();
        }
    }
}
