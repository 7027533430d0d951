/* Stand-in for fastjson's SerializerFeature (the maker's JSON library, not served): the feature the code passes
 * to JSON.toJSONString. */
package com.alibaba.fastjson.serializer;

public enum SerializerFeature {
    /** A null list or other collection is written as []. */
    WriteNullListAsEmpty
}
