package com.r2.diablo.base.perf;

import java.util.ArrayList;
import java.util.List;

/** What DiablobasePerformance.initialize sets up: Config2's default dynamic rules and the APM page filters. */
public class PerformanceSettings {
    public boolean setupDefaultDynamicConstants;
    public List<String> whitePages = new ArrayList<>();
    public List<String> blackPages = new ArrayList<>();
}
