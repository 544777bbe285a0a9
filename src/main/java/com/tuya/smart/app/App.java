/*
 * onCreate sets things up in a fixed order. AppContext comes first so later code can reach the
 * context, then the SDK, Fresco, the router's routes and the services. Two routes share one
 * PhilipPersonalApp instance. Services are keyed by their abstract class's name, and two of them
 * are anonymous adapters over the SDK: firmware-update status from the BLE manager, and tourist
 * status from the current user.
 */
package com.tuya.smart.app;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.tuya.bleota_capability_api.AbsBleOtaUpdateStatusService;
import com.tuya.philip.homepage_view_classic_philip.PhiClassicHomepageViewServiceImpl;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.loginapi.LoginUserService;
import com.tuya.smart.deviceconfig.api.DeviceConfigService;
import com.tuya.smart.deviceconfig.discover.TuyaConfigServiceImpl;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;
import com.tuya.smart.personal.philip.PhilipPersonalApp;
import com.tuya.smart.scene.api.SceneMainService;
import com.tuya.smart.scene.ui.PhiSceneUiServiceImpl;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.tuyamall.api.TuyaMallService;

import unnamed.AppContext;
import unnamed.Router;
import unnamed.ServiceManager;

/**
 * The app's Application: sets the context holders, the SDK, Fresco, the router's modules and the
 * service registry with the app's services before any screen starts.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first: code such as PhilipDeviceFilterUtils reads resources through
        // AppContext.get().
        AppContext.init(this);
        TuyaHomeSdk.init();
        // Fresco is set up with buffer memory chunks and the Java image transcoder.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).build());
        PhilipPersonalApp personalApp = new PhilipPersonalApp();
        // Both routes are handled by this one instance.
        Router.register("wiki_category", personalApp);
        Router.register("connect_service", personalApp);
        ServiceManager services = ServiceManager.getInstance();
        // The key is the class name string, so a lookup must use the same abstract class's name to
        // find the implementation.
        services.register(AbsHomePageViewService.class.getName(), new PhiClassicHomepageViewServiceImpl());
        services.register(SceneMainService.class.getName(), new PhiSceneUiServiceImpl());
        services.register(DeviceConfigService.class.getName(), new TuyaConfigServiceImpl());
        services.register(TuyaMallService.class.getName(), new TuyaMallService());
        services.register(StatService.class.getName(), new StatService());
        services.register(AbsBleOtaUpdateStatusService.class.getName(), new AbsBleOtaUpdateStatusService() {
            @Override
            public boolean isControlling(String devId) {
                // Uses the same BLE manager call that sets the updating flag on home cards, so
                // both agree on which devices are in an update.
                return TuyaHomeSdk.getBleManager().isDeviceInOta(devId);
            }
        });
        services.register(LoginUserService.class.getName(), new LoginUserService() {
            @Override
            public boolean isTouristUser() {
                User user = TuyaHomeSdk.getUserInstance().getUser();
                // With no signed-in user, the account does not count as a tourist.
                return user != null && user.isTourist();
            }
        });
    }
}
