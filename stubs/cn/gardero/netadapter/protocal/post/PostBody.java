package cn.gardero.netadapter.protocal.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostBody extends JSONObject {
    public static final String KEY_PARAMS = "params";
    public static final String KEY_FILE = "file";
    public static final String KEY_PAGE = "page";
    public static final String KEY_OPTION = "option";
    public static final String KEY_CLIENT = "client";
    public static final String KEY_NG_META = "ngMeta";

    public static final String KEY_SIZE = "size";
    public static final String KEY_ID = "id";
    public static final String KEY_CURR_PAGE = "currPage";
    public static final String KEY_DATA = "data";
    public static final String KEY_ENCRYPT = "encrypt";

    /**
     * 默认的请求分页大小
     */
    public static final int DEF_REQUEST_PAGE_SIZE = 10;

    /**
     * 提交的数据内容,默认为自身
     */
    public Object mData = this;

    /**
     * 分页参数
     */
    public JSONObject mPage;

    /**
     * 操作选项参数
     */
    public JSONObject mOption;

    public JSONObject mClientEx;

    /**
     * 附件
     */
    public static class Attachment {

    }

    /**
     * 附件列表
     */
    public Map<String, Attachment> mAttachmentList;

    /**
     * 创建参数包体
     */
    public PostBody(JSONObject data, JSONObject clientEx, JSONObject option) {
        // The given data replaces the default of this; passing null leaves mData null rather than
        // this.
        mData = data;
        mClientEx = clientEx;
        mOption = option;

    }

    /**
     * 创建参数包体
     */
    public PostBody(JSONArray data, JSONObject clientEx, JSONObject option) {
        mData = data;
        mClientEx = clientEx;
        mOption = option;
    }

    public PostBody() {
    }

    /**
     * 通过名字设置附件
     */
    public void add(String name, Attachment attachment){
        // Created lazily with a small capacity; a repeated name replaces the earlier attachment.
        if (mAttachmentList == null) {
            mAttachmentList = new HashMap<>(2);
        }
        mAttachmentList.put(name, attachment);
    }

    public PostBody build(){
        return this;
    }

    /**
     * 添加参数附件和文件附件
     */
    public void addAttachment(Attachment params, Attachment file) {
        // Stored under the fixed keys "params" and "file"; null arguments still become entries.
        add(KEY_PARAMS,params);
        add(KEY_FILE,file);
    }

    /**
     * 获取附件列表
     */
    public Map<String, Attachment> getAttachmentList() {
        return mAttachmentList;
    }

    /**
     * 获取客户端相关扩展
     */
    public JSONObject getClientEx() {
        return mClientEx;
    }

    /**
     * 获取提交的数据内容
     */
    public Object getData() {
        return mData;
    }

    /**
     * 获取自定义的操作选项参数
     */
    public JSONObject getOption() {
        return mOption;
    }

    /**
     * 获取自定义的分页参数
     */
    public JSONObject getPage() {
        return mPage;
    }

    /**
     * 哈希值
     */
    @Override
    public int hashCode() {
        List<Object> hashList = new ArrayList<>();
        // mData defaults to this, so adding it directly would make the list hash call back into
        // this method; the map's own hash stands in instead. mClientEx is left out of the hash.
        hashList.add(mData == this ? super.hashCode() : mData);
        hashList.add(mPage);
        hashList.add(mOption);
        hashList.add(mAttachmentList);
        return hashList.hashCode();
    }

    public void setClientEx(JSONObject clientEx) {
        mClientEx = clientEx;
    }

    /**
     * 非JSON对象先序列化再解析为JSON结构,失败时回退为自身
     */
    public void setData(Object data) {
        // JSON values are kept as given; any other non-null value is round-tripped through JSON
        // text, and null leaves mData unchanged.
        if (data instanceof JSONObject) {
            setData((JSONObject) data);
        } else if (data instanceof JSONArray) {
            setData((JSONArray) data);
        } else if (data != null) {
            try {
                String jsonString = JSON.toJSON(data).toString();
                mData = JSON.parse(jsonString);
            } catch (Throwable e) {
                // On any failure the body itself becomes the data, so its own map entries are what
                // gets submitted.
                mData = this;
            }
        }
    }

    public void setData(JSONObject data) {
        mData = data;
    }

    public void setData(JSONArray data) {
        mData = data;
    }

    public void setOption(JSONObject option) {
        mOption = option;
    }

    /**
     * 标准分页中的参数
     * 使用默认分页大小
     */
    public void setPaging(int currPage) {
        setPaging(currPage, DEF_REQUEST_PAGE_SIZE);
    }

    /**
     * 标准分页中的参数
     */
    public void setPaging(int currPage, int pageSize) {
        // Replaces any earlier paging object; setPaging(3) gives {"page":3,"size":10}.
        mPage = new JSONObject();
        mPage.put(KEY_PAGE, currPage);
        mPage.put(KEY_SIZE, pageSize);
    }


    /**
     * 标准分页中的参数
     */
    public void setPaging(JSONObject paging) {
        mPage = paging;
    }

    @Override
    public String toString() {
        return toJSONString();
    }
}
