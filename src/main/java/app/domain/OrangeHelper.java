/*
 * Sets up the Orange remote-config client and wraps its listener and lookup calls. initOrange
 * builds an OConfig whose app key and environment follow the env mode of
 * DialogRegistry.orangeChannel, and initializes OrangeConfig with the application. It then adds a
 * "channel" candidate holding the app channel and compared by StringMatcher. StringMatcher answers
 * every comparison with exact string equality, negated only for the two Not variants.
 */
package app.domain;

import com.taobao.orange.ICandidateCompare;
import com.taobao.orange.OCandidate;
import com.taobao.orange.OConfig;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OConstant;
import com.taobao.orange.OrangeConfig;

import app.dialog.registry.DialogRegistry;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;
import com.r2.diablo.arch.library.base.util.AppChannel;

public class OrangeHelper {
    public static void initOrange() {
        OConfig.Builder builder = new OConfig.Builder();
        // The test key is used only when the channel's env mode equals TEST; every other mode gets
        // the production key.
        builder.setAppKey(DialogRegistry.orangeChannel.get().getEnvMode() == OConstant.ENV.TEST.getEnvMode() ? "YOUR_ORANGE_TEST_APP_KEY" : "YOUR_ORANGE_APP_KEY");
        builder.setAppVersion("6.25.1");
        builder.setEnv(DialogRegistry.orangeChannel.get().getEnvMode());
        builder.setServerType(OConstant.SERVER.TAOBAO.ordinal());
        builder.setIndexUpdateMode(OConstant.UPDMODE.O_XMD.ordinal());
        builder.setTime(0L);
        // These hosts are passed as probe hosts to the client.
        builder.setProbeHosts(new String[] {"mtop.shop.example", "pre-mtop.shop.example", "acs.gateway-test.example"});
        OConfig config = builder.build();
        OrangeConfig.getInstance().init(AppContextHolder.getInstance().getApplication(), config);
        //指定参数,渠道
        OCandidate dCa = new OCandidate("channel", AppChannel.getChannel(), new StringMatcher());
        OrangeConfig.getInstance().addCandidate(dCa);
    }

    /**
     * 新增 orange 监听器
     */
    public static void addOrangeListener(OConfigListener orListener,String... group) {
        // The varargs groups go straight through as an array, so one listener covers all of them.
        OrangeConfig.getInstance().registerListener(group, orListener, false);
    }

    /**
     * 获取orange对应的值
     */
    public static String getOrangeConfig(String group, String key, String defVal) {
        // The caller's defVal is passed through as the fallback to OrangeConfig's lookup.
        return OrangeConfig.getInstance().getConfig(group, key, defVal);
    }

    /**
     * Ordering checks reduce to equality, e.g. greater("a","b") is false and greater("a","a") is
     * true.
     */
    public static class StringMatcher implements ICandidateCompare {
        @Override public boolean fuzzy(String s, String s1) {
            return s.equals(s1);
        }

        @Override public boolean fuzzyNot(String s, String s1) {
            return !s.equals(s1);
        }

        @Override public boolean equals(String s, String s1) {
            return s.equals(s1);
        }

        @Override public boolean equalsNot(String s, String s1) {
            return !s.equals(s1);
        }

        @Override public boolean greater(String s, String s1) {
            return s.equals(s1);
        }

        @Override public boolean greaterEquals(String s, String s1) {
            return s.equals(s1);
        }

        @Override public boolean less(String s, String s1) {
            return s.equals(s1);
        }

        @Override public boolean lessEquals(String s, String s1) {
            return s.equals(s1);
        }
    }
}
