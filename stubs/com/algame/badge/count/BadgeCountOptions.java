/* Stand-in for the badge-count library (com.algame.badge, not served): the options of a count
 * read; callers pass a fresh instance and set nothing, so a count is always the badge's own unread
 * number plus that of all badges below it. */
package com.algame.badge.count;

public class BadgeCountOptions {
}
