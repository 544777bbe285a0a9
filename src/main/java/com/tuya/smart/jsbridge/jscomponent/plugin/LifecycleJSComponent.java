/*
 * Bridges the host page lifecycle to JavaScript. Script calls onShow or onHide with a completion
 * handler, and the component keeps that handler so it can push an event each time the host resumes
 * or stops. A show event carries an "initial" flag taken from a lifecycle-status service. Handler
 * updates and state checks run on the UI thread through the container.
 */
package com.tuya.smart.jsbridge.jscomponent.plugin;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.jsbridge.base.LifecycleEventListener;
import com.tuya.smart.jsbridge.data.ErrorResponseData;
import com.tuya.smart.jsbridge.data.ResponseData;
import com.tuya.smart.jsbridge.dsbridge.CompletionHandler;

import java.util.HashMap;

import unnamed.ErrorCallbacks;
import unnamed.LifecycleKeys;
import unnamed.ResponseCallbacks;
import unnamed.JSComponent;
import unnamed.LifecycleState;
import unnamed.JSContainer;

/**
 * 生命周期组件，监听对应的生命周期事件
 */
public class LifecycleJSComponent extends JSComponent implements LifecycleEventListener {
    //自定义两个Handler 保存，用于生命周期中返回事件
    public CompletionHandler mOnShowHandler;
    /**
     * Only the most recent handler from each bridge call is kept; the host callbacks read these
     * fields.
     */
    public CompletionHandler mOnHideHandler;

    @Override
    public String getName() {
        return "plugin.lifecycle";
    }


    public LifecycleJSComponent(final JSContainer context) {
        super(context);
        // Registering with the container is what routes the onHost lifecycle callbacks to this
        // component.
        mContext.register(this);
    }


    /**
     * Reads the first-show flag from the status service and, when it is true, calls the
     * first-show-off action so the flag is consumed by this read.
     */
    private boolean isFirstInitial() {
        boolean isFirstInitial = (Boolean) mContext.getServiceManager().
                getService(LifecycleKeys.lifecycle_status_component)
                .invoke(mContext, LifecycleKeys.lifecycle_status_is_first_show_action, null);
        //进行第一次的设置
        if (isFirstInitial) {
            mContext.getServiceManager().
                    getService(LifecycleKeys.lifecycle_status_component)
                    .invoke(mContext, LifecycleKeys.lifecycle_status_first_show_off_action, null);
        }

        return isFirstInitial;
    }


    //onShow
    @Override
    public void onHostResume() {
        if (mOnShowHandler != null) {
            ResponseData responseData = new ResponseData();
            responseData.setSuccess(true);
            HashMap<String, Object> map = new HashMap<>();
            map.put("initial", isFirstInitial());
            responseData.setData(map);
            // Uses progress data rather than a final reply, so the same script callback can
            // receive an event on every later resume.
            mOnShowHandler.setProgressData(JSON.toJSON(responseData));
        }
    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {

    }

    @JavascriptInterface
    public void onShow(Object parameters, final CompletionHandler handler) {
        if (mContext != null) {
            mContext.runOnUi(new Runnable() {
                @Override
                public void run() {
                    // If the page is already shown, script gets an answer at once instead of
                    // waiting for the next resume.
                    if (mContext.getLifecycleState() == LifecycleState.ON_SHOW) {
                        ResponseData responseData = new ResponseData();
                        HashMap<String, Object> map = new HashMap<>();
                        //是否是第一次启动
                        map.put("initial", isFirstInitial());
                        ResponseCallbacks.send(responseData, map, handler, false);
                    }
                    // Replaces any earlier show handler, so only the latest caller gets resume
                    // events.
                    mOnShowHandler = handler;
                }
            });
        } else {
            // With no container there is nothing to watch, so the handler gets an
            // invalid-container error as a final reply.
            ErrorCallbacks.send(new ErrorResponseData(), ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID, handler, true);
        }
    }


    @Override
    public void onHostStop() {
        //处理页面stop之后返回事件
        if (mOnHideHandler != null) {
            // A hide event carries no data; the null payload alone signals it.
            mOnHideHandler.setProgressData(null);
        }
    }

    @JavascriptInterface
    public void onHide(Object parameters, final CompletionHandler handler) {
        if (mContext != null) {
            mContext.runOnUi(new Runnable() {
                @Override
                public void run() {
                    // Mirrors onShow: the caller is answered immediately only when the page is
                    // already hidden.
                    if (mContext.getLifecycleState() == LifecycleState.ON_HIDE) {
                        ResponseData responseData = new ResponseData();
                        ResponseCallbacks.send(responseData, null, handler, false);
                    }
                    mOnHideHandler = handler;
                }
            });
        } else {
            ErrorCallbacks.send(new ErrorResponseData(), ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID, handler, true);
        }
    }
}
