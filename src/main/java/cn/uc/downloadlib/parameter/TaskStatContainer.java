package cn.uc.downloadlib.parameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Receives the statistics of the downloads that ended since the last collection, one map each.
 */
public class TaskStatContainer {
    public final List<Map<String, String>> stats = new ArrayList<>();
}
