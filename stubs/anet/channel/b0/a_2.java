/* Stand-in for the anet network SDK's log switch (not served), named as the obfuscated code imports it:
 * b(boolean) turns the TLog output of anet's log on or off (anet.channel.util.ALog). */
package anet.channel.b0;

public class a_2 {
    public static void b(boolean useTlog) {
        anet.channel.util.ALog.setUseTlog(useTlog);
    }
}
