/*
 * Defines a two-value action bar style enum: DARK and NORMAL.
 */
package androidx.appcompat.taobao;

public class TBActionBar {

    public enum ActionBarStyle {

        DARK,
        NORMAL;

        ActionBarStyle() {
        }
    }


}
