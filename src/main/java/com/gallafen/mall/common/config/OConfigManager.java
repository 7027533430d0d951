/*
 * Configures and starts the Orange remote-config client, then gives the app thin static wrappers
 * to read values and subscribe to namespaces. init maps AppEnvironment to an environment mode,
 * builds an OConfig for that mode, initializes the OrangeConfig singleton and registers a
 * "channel" candidate carrying this install's channel id. registerListener and getConfig delegate
 * to the same singleton that init configures.
 */
package com.gallafen.mall.common.config;

import com.gallafen.commonlibrary.channel.ChannelUtil;
import com.gallafen.commonlibrary.utils.AppInfoUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.AppEnvironment;
import com.taobao.orange.ICandidateCompare;
import com.taobao.orange.OCandidate;
import com.taobao.orange.OConfig;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OConstant;
import com.taobao.orange.OrangeConfig;

public class OConfigManager {

    public static void init(){
        // Online is the default mode, so if none of the three environment checks below is true the
        // client still runs against online.
        int env = OConstant.ENV.ONLINE.getEnvMode();
        boolean isTest = AppEnvironment.isTestEnvironment();
        // Test is checked first, so if several environment flags were true at once, test would win
        // over prepare and online.
        if(isTest){
            env = OConstant.ENV.TEST.getEnvMode();
        } else if (AppEnvironment.isPrepareEnvironment()) {
            env = OConstant.ENV.PREPARE.getEnvMode();
        } else if (AppEnvironment.isOnlineEnvironment()) {
            env = OConstant.ENV.ONLINE.getEnvMode();
        }

        OConfig.Builder builder = new OConfig.Builder();
        // Only test mode takes the test key; prepare uses the online key string. For example, a
        // prepare build ends with env PREPARE and the online key.
        builder.setAppKey(env == OConstant.ENV.TEST.getEnvMode() ? "ORANGE_TEST_APP_KEY" : "ORANGE_ONLINE_APP_KEY");
        builder.setAppVersion(AppInfoUtil.getVersionName(JymApplication.getInstance()));
        builder.setEnv(env);
        builder.setServerType(OConstant.SERVER.TAOBAO.ordinal());
        builder.setIndexUpdateMode(OConstant.UPDMODE.O_XMD.ordinal());
        builder.setTime(0);
        builder.setProbeHosts(new String[]{"mtop.shop.example", "pre-mtop.shop.example", "acs.waptest.taobao.com"});
        OConfig oConfig = builder.build();


        OrangeConfig.getInstance().init(JymApplication.getInstance(), oConfig);
        // Registers a candidate named "channel" whose value is this install's channel id, compared
        // through ChannelComPare.
        OrangeConfig.getInstance().addCandidate(new OCandidate("channel", ChannelUtil.getChannelId(JymApplication.getInstance()), new ChannelComPare()));


    }

    /**
     * 注册监听
     *
     * @param oConfigListener 监听
     * @param nameSpaceList   注册空间
     */
    public static void registerListener(OConfigListener oConfigListener, String... nameSpaceList) {
        // Subscribes the same listener to every namespace given; an empty varargs call passes an
        // empty array.
        OrangeConfig.getInstance().registerListener(nameSpaceList, oConfigListener, false);
    }



    public static String getConfig(String nameSpace, String key, String defvalue){
        // defvalue is passed through to the client as the fallback for this namespace and key.
        return OrangeConfig.getInstance().getConfig(nameSpace, key, defvalue);
    }

    /**
     * All eight comparisons reduce to String.equals on the two values: the two negated ones return
     * its inverse and the other six return it unchanged. A null first argument throws
     * NullPointerException.
     */
    public static class ChannelComPare implements ICandidateCompare{

        @Override
        public boolean equals(String s, String s1) {
            return s.equals(s1);
        }

        @Override
        public boolean equalsNot(String s, String s1) {
            return !s.equals(s1);
        }

        @Override
        public boolean greater(String s, String s1) {
            return s.equals(s1);
        }

        @Override
        public boolean greaterEquals(String s, String s1) {
            return s.equals(s1);
        }

        @Override
        public boolean less(String s, String s1) {
            return s.equals(s1);
        }

        @Override
        public boolean lessEquals(String s, String s1) {
            return s.equals(s1);
        }

        @Override
        public boolean fuzzy(String s, String s1) {
            return s.equals(s1);
        }

        @Override
        public boolean fuzzyNot(String s, String s1) {
            return !s.equals(s1);
        }
    }

}
