/*
 * Accumulates per-key metric values in five maps, one per kind of merge: last value wins, weighted
 * average, sum with a sample count, maximum and minimum. Each static merge method takes the target
 * body and returns silently when the body, key or value is null. Otherwise it fetches the matching
 * map through a native getter and updates that map in place. The map-taking overloads loop over
 * the entries and delegate to the single-key overload, so both forms follow the same rules. The
 * accessors, init and size checks, body conversion and toString are declared native.
 */
package com.wa.base.wa.cache;

import android.util.Log;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unused")
public class WaTmpBody {
    /**
     * Per-key string values where a later write replaces the earlier one, with no check on the
     * value's type.
     */
    private HashMap<String, String> mLastBody;
    /**
     * Per-key running averages, each kept as a count together with the current mean.
     */
    private HashMap<String, AvgStruct> mAvgBody;
    /**
     * Per-key running totals, each with a sample count and an aggregation-count flag.
     */
    private HashMap<String, SumStruct> mSumBody;
    private HashMap<String, Long> mMaxBody;
    private HashMap<String, Long> mMinBody;

    static {
        // Runs once when the class is initialized, so it comes before any call into this class,
        // native methods included.
        fixHelper.fixfunc(new int[]{704, 705, 706, 707, 708, 709, 710, 711, 712, 713, 714, 715, 716, 717, 718, 719});
    }

    public native HashMap<String, String> getLastBody();

    public native boolean isLastBodyInited();

    public native HashMap<String, AvgStruct> getAvgBody();

    public native boolean isAvgInited();

    public native HashMap<String, SumStruct> getSumBody();

    public native boolean isSumInited();

    public native HashMap<String, Long> getMaxBody();

    public native boolean isMaxInited();

    public native HashMap<String, Long> getMinBody();

    public native boolean isMinInited();

    public native boolean isEmpty();

    public native int size();

    public static void mergeLast(WaTmpBody waTmpBody, String key, String val) {
        if (waTmpBody == null || key == null || val == null) {
            return;
        }
        // The merge methods use the getter's map directly, so it must be non-null or put throws a
        // NullPointerException; changes go straight into the body's state.
        HashMap<String, String> mLastBody = waTmpBody.getLastBody();
        // 因为lastBody的值是最终值，则会将字段做覆盖处理
        // 注：需注意的是，LastJson的值都类不校验类型，直接覆盖
        mLastBody.put(key, val);
    }

    /**
     * 缓存LastJson
     * <br> 关于LastJson：最终的值，会按字段覆盖原值。
     * @param tempLast Last类型的变量
     */
    public static void mergeLast(WaTmpBody waTmpBody, HashMap<String, String> tempLast) {
        if (waTmpBody == null || tempLast == null) {
            return;
        }
        HashMap<String, String> mLastBody = waTmpBody.getLastBody();
        // 因为lastBody的值是最终值，则会将字段做覆盖处理
        mLastBody.putAll(tempLast);
    }

    /**
     * Wraps one reading as an AvgStruct with count 1, so repeated calls build a running mean: 2.0
     * and then 4.0 give (1/2)*2.0 + (1/2)*4.0 = 3.0.
     */
    public static void mergeAvg(WaTmpBody waTmpBody, String key, Double val) {
        if (waTmpBody == null || key == null || val == null) {
            return;
        }
        // 处理历史 avg 与 当前 avg 的合并
        mergeAvgStruct(waTmpBody, key, new AvgStruct(val, 1));
    }

    /**
     * 缓存AvgJson
     * <br> 每个值按数量 1 合并到已有的均值中
     * @param waTmpBody 目标缓存
     * @param tempAvg 要合并的均值
     */
    public static void mergeAvg(WaTmpBody waTmpBody, HashMap<String, Double> tempAvg) {
        if (waTmpBody == null || tempAvg == null) {
            return;
        }
        Set<Map.Entry<String, Double>> mapSet = tempAvg.entrySet();
        String key;
        Double val;
        for (Map.Entry<String, Double> entry : mapSet) {
            key = entry.getKey();
            val = entry.getValue();
            mergeAvg(waTmpBody, key, val);
        }
    }

    public static void mergeAvgStruct(WaTmpBody waTmpBody, String key, AvgStruct tempAvgStruct) {
        if (waTmpBody == null || key == null || tempAvgStruct == null) {
            return;
        }
        HashMap<String, AvgStruct> mAvgBody = waTmpBody.getAvgBody();
        // 获取Body中key对应的avg 结构
        AvgStruct existingAvgStruct = mAvgBody.get(key);
        // 若没有，则新建并放进去
        if (existingAvgStruct == null) {
            // The zero-count placeholder is stored before the count check below. A key merged with
            // an incoming count of 0 or less therefore still appears in the map, with count 0 and
            // value 0.
            existingAvgStruct = new AvgStruct(0, 0);
            mAvgBody.put(key, existingAvgStruct);
        }
        if (tempAvgStruct.getN() > 0) {
            // 若已有结构尚无数据，直接取新值；否则根据N值进行动态均值计算
            if (existingAvgStruct.getN() <= 0) {
                // AvgStruct.set takes the count first and the value second, the reverse of
                // SumStruct.set.
                existingAvgStruct.set(tempAvgStruct.getN(), tempAvgStruct.getValue());
            } else {
                // total N = n1 + n2
                int totalN = existingAvgStruct.getN() + tempAvgStruct.getN();
                // 若此次均值N个数为0或1，则原avg没有修改。此处防止被除数为0
                if (totalN <= 1) {
                    // Reached only when the combined count is at most 1. It logs a stack trace
                    // under this tag and leaves the existing average unchanged, so there is never
                    // a division by zero.
                    Log.e("xyz_WebAnalyse", "", new Throwable());
                } else {
                    // double value = ((n1 / N) * value1) + ((n2 / N) * value2)
                    double totalValue = ((double) existingAvgStruct.getN() / totalN) * existingAvgStruct.getValue() + ((double) tempAvgStruct.getN() / totalN) * tempAvgStruct.getValue();
                    // Example: an existing count of 2 with mean 4.0 plus an incoming count of 3
                    // with mean 9.0 gives totalN 5 and 0.4*4.0 + 0.6*9.0 = 7.0.
                    existingAvgStruct.set(totalN, totalValue);
                }
            }
        }
    }

    /**
     * 缓存AvgStruct（将AvgStruct合并到当前内存的avgStruct中）
     * @param tempAvg 将其合并进去
     */
    public static void mergeAvgStruct(WaTmpBody waTmpBody, HashMap<String, AvgStruct> tempAvg) {
        if (waTmpBody == null || tempAvg == null) {
            return;
        }
        Set<Map.Entry<String, AvgStruct>> entrySet = tempAvg.entrySet();
        String key;
        AvgStruct value;
        for (Map.Entry<String, AvgStruct> entry : entrySet) {
            key = entry.getKey();
            value = entry.getValue();
            // 处理历史 avg 与 当前 avg 的合并
            mergeAvgStruct(waTmpBody, key, value);
        }
    }

    /**
     * N is passed through unchanged, so a caller can merge a pre-aggregated total that stands for
     * several samples.
     */
    public static void mergeSum(WaTmpBody waTmpBody, String key, Long val, int N, boolean isShouldCalcAggCount) {
        if (waTmpBody == null || key == null || val == null) {
            return;
        }
        // 处理历史 sum 与 当前 sum 的合并
        mergeSumStruct(waTmpBody, key, new SumStruct(val, N, isShouldCalcAggCount));
    }

    /**
     * 缓存SumJson
     * <br> 每个值按数量 1 累加到已有的 sum 中
     * @param tempSum 临时sum Json
     */
    public static void mergeSum(WaTmpBody waTmpBody, HashMap<String, Long> tempSum, boolean isShouldCalcAggCount) {
        if (waTmpBody == null || tempSum == null) {
            return;
        }
        Set<Map.Entry<String, Long>> entrySet = tempSum.entrySet();
        String key;
        Long val;
        for (Map.Entry<String, Long> entry : entrySet) {
            key = entry.getKey();
            val = entry.getValue();
            // Each map entry counts as a single sample.
            mergeSum(waTmpBody, key, val, 1, isShouldCalcAggCount);
        }
    }

    public static void mergeSum(WaTmpBody waTmpBody, HashMap<String, Long> tempSum) {
        // Overload that leaves aggregation counting off.
        mergeSum(waTmpBody, tempSum, false);
    }

    public static void mergeSumStruct(WaTmpBody waTmpBody, String key, SumStruct tempSumStruct) {
        if (waTmpBody == null || key == null || tempSumStruct == null) {
            return;
        }
        HashMap<String, SumStruct> mSumBody = waTmpBody.getSumBody();
        // 获取Body中key对应的sum 结构
        SumStruct existingSumStruct = mSumBody.get(key);
        // 若没有，则新建并放进去
        if (existingSumStruct == null) {
            // A newly created struct takes its aggregation flag from the first incoming struct for
            // that key.
            existingSumStruct = new SumStruct(0, 0, tempSumStruct.isEnabledCalcAggCount());
            mSumBody.put(key, existingSumStruct);
        }
        // 若已有结构尚无数据，直接取新值；否则累加值与N值
        if (tempSumStruct.getN() > 0) {
            if (existingSumStruct.getN() <= 0) {
                // This branch does not touch the aggregation flag; the flag was copied only if the
                // struct was just created above.
                existingSumStruct.set(tempSumStruct.getValue(), tempSumStruct.getN());
            } else {
                // total N = n1 + n2
                int totalN = existingSumStruct.getN() + tempSumStruct.getN();
                // 若此次N个数为0或1，则原sum没有修改
                if (totalN <= 1) {
                    Log.e("xyz_WebAnalyse", "", new Throwable());
                } else {
                    // Plain long addition: an existing value of 10 with N 2 plus an incoming 5
                    // with N 1 becomes 15 with N 3.
                    long totalValue = tempSumStruct.getValue() + existingSumStruct.getValue();
                    existingSumStruct.set(totalValue, totalN);
                }
                // 此 SumStruct 是否启用 聚合次数统计功能
                if (tempSumStruct.isEnabledCalcAggCount()) {
                    // This path only switches the flag on; nothing in these merges turns it off
                    // again.
                    existingSumStruct.enabledCalcAggCount();
                }
            }
        }
    }

    /**
     * 合并或缓存SumStruct
     * @param tempSum 将其合并进去
     */
    public static void mergeSumStruct(WaTmpBody waTmpBody, HashMap<String, SumStruct> tempSum) {
        if (waTmpBody == null || tempSum == null) {
            return;
        }
        Set<Map.Entry<String, SumStruct>> entrySet = tempSum.entrySet();
        String key;
        SumStruct value;
        for (Map.Entry<String, SumStruct> entry : entrySet) {
            key = entry.getKey();
            value = entry.getValue();
            // 处理历史 sum 与 当前 sum 的合并
            mergeSumStruct(waTmpBody, key, value);
        }
    }

    public static void mergeMax(WaTmpBody waTmpBody, String key, Long val) {
        if (waTmpBody == null || key == null || val == null) {
            return;
        }
        HashMap<String, Long> mMaxBody = waTmpBody.getMaxBody();
        Long orgVal = mMaxBody.get(key);
        if (orgVal == null) {
            // The first value seen for a key is stored as it is.
            orgVal = val;
            mMaxBody.put(key, orgVal);
        } else {
            // Math.max unboxes both Longs: with 5 already stored, an incoming 3 keeps 5 and an
            // incoming 8 replaces it.
            mMaxBody.put(key, Math.max(val, orgVal));
        }
    }

    /**
     * 缓存MaxJson
     * <br> 只保存最大值
     * @param tempMax max Json
     */
    public static void mergeMax(WaTmpBody waTmpBody, HashMap<String, Long> tempMax) {
        if (waTmpBody == null || tempMax == null) {
            return;
        }
        Set<Map.Entry<String, Long>> entrySet = tempMax.entrySet();
        String key;
        Long val;
        for (Map.Entry<String, Long> entry : entrySet) {
            key = entry.getKey();
            val = entry.getValue();
            mergeMax(waTmpBody, key, val);
        }
    }

    public static void mergeMin(WaTmpBody waTmpBody, String key, Long val) {
        if (waTmpBody == null || key == null || val == null) {
            return;
        }
        HashMap<String, Long> mMinBody = waTmpBody.getMinBody();
        Long orgVal = mMinBody.get(key);
        if (orgVal == null) {
            orgVal = val;
            mMinBody.put(key, orgVal);
        } else {
            // Mirrors the max merge: with 5 already stored, an incoming 3 replaces it and an
            // incoming 8 is ignored.
            mMinBody.put(key, Math.min(val, orgVal));
        }
    }

    /**
     * 缓存MinJson
     * <br> 只保存最小值
     * @param tempMin min Json
     */
    public static void mergeMin(WaTmpBody waTmpBody, HashMap<String, Long> tempMin) {
        if (waTmpBody == null || tempMin == null) {
            return;
        }
        Set<Map.Entry<String, Long>> entrySet = tempMin.entrySet();
        String key;
        Long val;
        for (Map.Entry<String, Long> entry : entrySet) {
            key = entry.getKey();
            val = entry.getValue();
            mergeMin(waTmpBody, key, val);
        }
    }

    public native int mergeFrom(WaTmpBody tmpBody);

    /**
     * 获取合并后的多个body
     * @param bodyToUpload json body
     * @return 多个json body
     */
    public native ArrayList<HashMap<String, String>> mergeToBody(HashMap<String, String> bodyToUpload);

    public native WaTmpBody mergeFromBody(HashMap<String, String> bodyToUpload, String mNowStatus);

    @Override
    public native String toString();

    // ----- 私有 -----

    private static String appendLineToKey(String lineStr, String key) {
        // A null key or line yields an empty string rather than null.
        if (key != null && lineStr != null) {
            if (key.startsWith("`")) {
                // Only keys that start with a backtick are rewritten: lineStr "L" and key "`cnt"
                // give "`L`cnt". Any other key is returned unchanged.
                return "`" + lineStr + "`" + key.substring(1);
            }
            return key;
        }
        return "";
    }

}
