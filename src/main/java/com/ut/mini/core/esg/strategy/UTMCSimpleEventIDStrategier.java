/*
 * Keeps a table of event IDs, each with a cp value, and answers a query for an event ID with a
 * UTMCStrategyResult. That result carries an ok flag, an exists flag, the cp and a separate cp
 * outcome flag. Items are stored in a HashMap keyed by string, next to a Random instance and a
 * static lock object that subclasses can reach.
 */
package com.ut.mini.core.esg.strategy;

import com.ali.fixHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class UTMCSimpleEventIDStrategier {
    public static class UTMCStrategyResult {
        static {
            fixHelper.fixfunc(new int[]{9294, 9295, 9296, 9297, 9298, 9299, 9300, 9301});
        }

        native public boolean isOk();

        native public void setIsOk(boolean pIsOk);

        native public int getCP();

        native public void setCP(int pCP);

        native public boolean isExist();

        native public void setIsEixst(boolean pIsExist);

        native public void setCPSuccess();

        native public boolean getCPResult();

        /**
         * A new result has all its flags false and a cp of 0 until its setters run.
         */
        private boolean mIsOk;
        private int mCP;
        private boolean mIsExist = false;
        private boolean mCPResult = false;
    }

    static private final String S_LEVEL_ONE = "-1";
    static private final String S_LEVEL_TWO = "-2";
    static private final String S_LEVEL_THREE = "-3";

    native public void addEventIDStrategy(int pEventID, int pCP);

    native public UTMCStrategyResult isOK(int pEventID);

    native public UTMCStrategyResult esRandomResult(EventIDStrategyItem pEventIDStrategyItem);

    static {
        fixHelper.fixfunc(new int[]{13562, 13563, 13564});
    }

    /**
     * Being static, this one lock object is shared by every instance of this class and its
     * subclasses.
     */
    protected static Object S_OPT_LOCK = new Object();

    /**
     * The map is keyed by String rather than Integer, so an int event ID has to be turned into a
     * string before lookup.
     */
    protected Map<String, EventIDStrategyItem> mEventStrategyDict = new HashMap<String, EventIDStrategyItem>();
    private Random mRandom = new Random();

    /**
     * This is an inner, non-static class, so each item belongs to an enclosing strategier
     * instance.
     */
    class EventIDStrategyItem {
        static {
            fixHelper.fixfunc(new int[]{11738, 11739, 11740, 11741});
        }

        native public int getEventID();

        native public void setEventID(int pEventID);

        native public int getCP();

        native public void setCP(int pCP);

        private int mEventID;
        private int mCP;
    }
}
