/* Stand-in for the badge-count library (com.algame.badge, not served): told when the count of a badge changes. */
package com.algame.badge.count;

public interface BadgeChangeListener {
    void badgeChange(String badgeId);
}
