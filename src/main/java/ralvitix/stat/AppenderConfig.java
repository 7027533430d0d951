/*
 * Exposes a set of keys and looks up each key's string value.
 */
package ralvitix.stat;

public interface AppenderConfig{
    public String[] appenderKeySets();
    public String getAppenderValue(String key);
}
