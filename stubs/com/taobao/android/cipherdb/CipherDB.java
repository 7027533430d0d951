/* Stand-in for the maker's encrypted database library (not served; its native part cannot load here): the
 * database handle the JNI bridge keeps, with the listener told when the native side upgrades the schema. */
package com.taobao.android.cipherdb;

public class CipherDB {
    public UpgradeListener upgradeListener;

    public interface UpgradeListener {
        void onUpgrade(CipherDB db, int oldVersion, int newVersion);
    }
}
