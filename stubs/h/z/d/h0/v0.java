/* Stand-in for the DinamicX template rendering SDK (the maker's, not served; no renderer is rebuilt): the engine,
 * under the name the code imports it by. Templates can't be had here: none is cached (a(item) gives null), a fetch
 * (a(items)) tells the listener that each failed, a created view stays empty and a render (a(...)) answers an error.
 * b(listener) sets the fetch listener, a(key, handler) takes an event handler or widget (no render raises events),
 * a(view)/b(view) the view's appearing and disappearing, e()..i() the page's destroy, pause, resume, start, stop. */
package h.z.d.h0;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import h.z.d.h0.r1.b;
import h.z.d.h0.r1.e_2;
import h.z.d.h0.u1.g.f_2;

public class v0 {
    public static final String ERR_NO_RENDERER = "dx_no_renderer";

    private e_2 listener;

    public v0(m_2 config) {
    }

    public void b(e_2 listener) {
        this.listener = listener;
    }

    public void a(long key, Object handler) {
    }

    public f_2 a(f_2 item) {
        return null;
    }

    public void a(List<f_2> items) {
        final b result = new b();
        for (f_2 item : items) {
            if (item != null) {
                result.b.add(item);
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onNotificationListener(result);
            }
        });
    }

    public j0<k0> a(Context context, f_2 item) {
        k0 view = new k0(context);
        view.setDxTemplateItem(item);
        return new j0<>(view);
    }

    public j0<k0> a(Context context, k0 view, f_2 item, JSONObject data, int position, e0 options) {
        return j0.failed(view, ERR_NO_RENDERER, "no DinamicX renderer for " + item);
    }

    public j0<k0> a(k0 view, JSONObject data) {
        return j0.failed(view, ERR_NO_RENDERER, "no DinamicX renderer for " + (view == null ? null : view.getDxTemplateItem()));
    }

    public void a(k0 view) {
    }

    public void b(k0 view) {
    }

    public void e() {
        listener = null;
    }

    public void f() {
    }

    public void g() {
    }

    public void h() {
    }

    public void i() {
    }
}
