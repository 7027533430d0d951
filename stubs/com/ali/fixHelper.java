/* Stand-in for the maker's hot-fix helper (not served): fixfunc binds patched method bodies by id in the real
 * runtime. No patch exists here, so it changes nothing and the classes keep their own methods. */
package com.ali;

public final class fixHelper {
    private fixHelper() {
    }

    public static void fixfunc(int[] methodIds) {
    }
}
