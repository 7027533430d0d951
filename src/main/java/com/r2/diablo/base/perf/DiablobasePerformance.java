/*
 * Sets up logging and APM page monitoring from values read from the app's options. initialize
 * starts the log initializer, sets static APM config flags, and hands a parameter map to the APM
 * initiator. It then fills the page white and black lists and touches the remote-config singleton,
 * reporting its timing and outcome as "ConfigInit" to the monitors. configOrangeApm is a separate
 * path that turns ApmConfig.enabled off and runs the launcher part directly.
 */
package com.r2.diablo.base.perf;

import android.app.Application;

import androidx.annotation.NonNull;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.config.DiablobaseRemoteConfig;
import com.r2.diablo.base.monitor.DiablobaseMonitor;
import com.taobao.monitor.adapter.SimpleApmInitiator;
import com.taobao.monitor.adapter.TBAPMAdapterLauncherPart2;
import com.taobao.monitor.impl.common.PageVisibleAlgorithm;

import com.taobao.tao.log.TLogInitializer;
import com.r2.diablo.arch.library.base.ipc.ProcessManager;
import com.taobao.monitor.impl.common.ApmConfig;
import com.taobao.monitor.impl.common.Config2;
import ext.monitor.apm.adapter.page.filter.PageListManager;

import java.util.HashMap;

public class DiablobasePerformance {
    @NonNull
    public static DiablobasePerformance getInstance() {
        DiablobasePerformance perf = DiablobaseApp.getInstance().get(DiablobasePerformance.class);
        if (perf == null) {
            throw new NullPointerException("DiablobasePerformance component is not present.");
        }
        return perf;
    }


    /**
     * ApmConfig.enabled is static, so clearing it here stays in effect for the whole process. The
     * launcher part is then started with a null second argument.
     */
    public void configOrangeApm(Application application) {
        ApmConfig.enabled = false;
        TBAPMAdapterLauncherPart2 tbapmAdapterLauncherPart2 = new TBAPMAdapterLauncherPart2();
        tbapmAdapterLauncherPart2.init(application,null);
    }
    /**
     * Exceptions thrown anywhere in the try block, including a null settings object or a null page
     * list, are caught and reported rather than propagated to the caller.
     */
    public void initialize(PerformanceSettings settings) {
        long startTime = System.currentTimeMillis();
        try {
            String onlineAppKey = DiablobaseApp.getInstance().getOptions().getAppKey();
            String appVersion = DiablobaseApp.getInstance().getOptions().getAppVersion();
            String appBuild = DiablobaseApp.getInstance().getOptions().getAppBuild();


            String channel = DiablobaseApp.getInstance().getOptions().getChannelId();
            String deviceId = DiablobaseApp.getInstance().getOptions().getUtdid();
            String uuid = DiablobaseApp.getInstance().getOptions().getUuid();
            String buildId = DiablobaseApp.getInstance().getOptions().getBuildId();
            // The first argument is the app key with "@android" appended, so key "abc" gives
            // "abc@android". The plain key, version, channel and uuid follow in that order.
            TLogInitializer.getInstance().init(
                    DiablobaseApp.getInstance().getApplicationContext(),
                    onlineAppKey + "@android",
                    onlineAppKey,
                    appVersion,
                    channel,
                    uuid);

            //默认阴影算法
            ApmConfig.pageVisibleAlgorithm = PageVisibleAlgorithm.SHADOW;

            //默认动态规则
            if(settings.setupDefaultDynamicConstants){
                // These static flags are written only when setupDefaultDynamicConstants is true;
                // otherwise they keep whatever values they already hold.
                Config2.enableFirst = true;
                Config2.enableSecond = true;
                Config2.disableThird = false;
                Config2.enableFourth = true;
                Config2.enableFifth = true;
            }



            // A fresh map is built on each call and includes the current process name, so the
            // initiator can tell which process is starting it.
            HashMap<String, Object> params = new HashMap<>();
            params.put("deviceId", deviceId);
            params.put("onlineAppKey", onlineAppKey);
            params.put("appVersion", appBuild);
            params.put("appBuild", buildId);
            params.put("process", ProcessManager.getInstance().getCurrentProcessName());
            params.put("channel", channel);


            SimpleApmInitiator simpleApmInitiator = new SimpleApmInitiator();

            simpleApmInitiator.init(DiablobaseApp.getInstance().getApplication(),params);


            // Pages are added after the initiator has run. An empty list adds nothing, while a
            // null list throws and skips the remote-config step and the success report.
            for (String white:settings.whitePages) {
                PageListManager.addWhitePage(white);
            }
            for (String black:settings.blackPages) {
                PageListManager.addBlackPage(black);
            }

            // make sure the remote config component is created
            DiablobaseRemoteConfig.getInstance();

            // Success is reported only when a performance monitor exists, with a timing span from
            // entry to now that covers every step above.
            if (DiablobaseMonitor.getInstance().getPerformanceMonitor()!=null){
                DiablobaseMonitor.getInstance().getPerformanceMonitor().didComponentInitAtTime("ConfigInit",true,startTime,System.currentTimeMillis());
            }
        } catch (Exception e) {
            // On failure the same "ConfigInit" name is reported as unsuccessful. The error monitor
            // also receives code "-1" and the exception's localized message, which may be null.
            if (DiablobaseMonitor.getInstance().getPerformanceMonitor()!=null){
                DiablobaseMonitor.getInstance().getPerformanceMonitor().didComponentInitAtTime("ConfigInit",false,startTime,System.currentTimeMillis());
            }
            if (DiablobaseMonitor.getInstance().getErrorMonitor()!=null){
                DiablobaseMonitor.getInstance().getErrorMonitor().didOccurComponentInitError("ConfigInit","-1",e.getLocalizedMessage());
            }
        }
    }
}
