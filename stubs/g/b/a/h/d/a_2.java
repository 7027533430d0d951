/* Stand-in for the maker's NGNet library (not served; names as the obfuscated code imports them): builds the text a
   request sends from its parameters; registered per channel in c. */
package g.b.a.h.d;

import cn.gardero.netadapter.protocal.post.PostBody;

import com.alibaba.fastjson.JSONObject;

public abstract class a_2 {

    public abstract JSONObject buildClient(g.b.a.h.a_2 request);

    public abstract JSONObject buildPost(g.b.a.h.a_2 request, PostBody body);
}
