/*
 * Builds the JSON post body for a request. The body holds an "id", and a "client" block that
 * ClientInfo builds from the shared ParamsBuilder and the request's own client extras. It also
 * holds the body's "data", with "page" and "option" added only when they are non-null.
 */
package cn.gardero.im.common.network;

import androidx.annotation.NonNull;

import cn.gardero.im.common.log.IMLog;
import cn.gardero.netadapter.protocal.post.PostBody;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import g.b.a.h.d.a_2;

public class IMPostBodyFactory extends a_2 {

    public static final String TAG = "IMPostBodyFactory";

    public ParamsBuilder builder;

    public IMPostBodyFactory(@NonNull final ParamsBuilder builder) {
        this.builder = builder;
    }

    @Override
    public JSONObject buildClient(final g.b.a.h.a_2 request) {
        final JSONObject clientEx = request.a_5().getClientEx();
        return ClientInfo.buildClientInfo(clientEx, builder);
    }

    @Override
    public JSONObject buildPost(final g.b.a.h.a_2 request, final PostBody body) {
        final JSONObject post = new JSONObject();
        // A JSON error is logged rather than thrown, so the caller may get a post with only the
        // keys set before the failure.
        try {
            post.put("id", request.d());
            post.put("client", buildClient(request));
            post.put("data", body.getData());
            if (body.getPage() != null) {
                post.put("page", body.getPage());
            }
            if (body.getOption() != null) {
                post.put("option", body.getOption());
            }
        } catch (JSONException e) {
            IMLog.e(TAG, e);
        }
        return post;
    }
}
