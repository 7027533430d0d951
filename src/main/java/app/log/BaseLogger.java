/*
 * Holds the tag and numeric threshold shared by logger implementations. It lets an optional config
 * file override the threshold and switch on file logging through init().
 */
package app.log;

import android.text.TextUtils;

import java.util.HashMap;

public abstract class BaseLogger {
    public String tag;
    public BaseLogger(String tag) {
        this.tag = tag;
    }

    public int level = 32;
    public void setLevel(int level) {

        if (ConfigReader.load("/sdcard/ABLog.conf")) {
            try {
                HashMap<String, String> config = ConfigReader.getConfig();
                String v = config.get("logLevel");
                if (!TextUtils.isEmpty(v)) {
                    // This assigns the parameter, so a valid logLevel in the config replaces the
                    // caller's value before it is stored below.
                    level = Integer.parseInt(v);
                }


                if (TextUtils.equals(config.get("localLogcat"), "true")) {
                    init();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        this.level = level;
    }

    public void init() {

    }

    /**
     * A call passes when its level is at least the threshold, which starts at 32. With threshold
     * 8, levels 16 and 8 pass and 2 does not.
     */
    public boolean isLoggable(int level) {
        return level >= this.level;
    }
    public abstract void error(String format, Object... args);
    public abstract void warn(String format, Object... args);
    public abstract void debug(String format, Object... args);
}
