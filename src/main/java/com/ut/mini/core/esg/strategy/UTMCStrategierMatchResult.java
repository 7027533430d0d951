/*
 * Result of matching against a rule: a match flag, a cp value and a cp outcome flag that starts
 * false.
 */
package com.ut.mini.core.esg.strategy;

import com.ali.fixHelper;

public class UTMCStrategierMatchResult {
    static {
        fixHelper.fixfunc(new int[]{3676, 3677, 3678, 3679, 3680, 3681});
    }

    native public boolean isMatch();

    native public void setIsMatch(boolean pIsMatch);

    native public int getCP();

    native public void setCP(int pCP);

    native public void setCPSuccess();

    native public boolean getCPResult();

    private boolean mIsMatch;
    private int mCP;
    private boolean mCPResult = false;
}
