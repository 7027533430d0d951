/*
 * Abstracts one way to obtain an OAID string for a given Context.
 */
package oaid.api;

import android.content.Context;

public interface OaidSource {

    String getOaid(Context context);
}
