/*
 * Supplies priority levels 1 and 2, freshly allocated on every call.
 */
package ralvitix.stat;

public class PriorityLevels {
	public static int[] getPriorities() {
		return new int[]{1, 2};
	}
}
