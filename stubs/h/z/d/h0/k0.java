/* Stand-in for the DinamicX template rendering SDK (the maker's, not served; no renderer is rebuilt): the root
 * view a template is rendered into, under the name the code imports it by; it knows its template item. Without a
 * renderer it stays empty. */
package h.z.d.h0;

import android.content.Context;
import android.widget.FrameLayout;

import h.z.d.h0.u1.g.f_2;

public class k0 extends FrameLayout {
    private f_2 dxTemplateItem;

    public k0(Context context) {
        super(context);
    }

    public f_2 getDxTemplateItem() {
        return dxTemplateItem;
    }

    public void setDxTemplateItem(f_2 item) {
        dxTemplateItem = item;
    }
}
