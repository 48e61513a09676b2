/*
 * Collects key/value pairs in a JSONObject and turns them into an OkHttp request body with the
 * JSON media type.
 */
package com.ralvolor.cjxt.utils;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 描述: 拼装 json 请求体, 同名参数再次添加时覆盖
 */
public class HttpBody {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final JSONObject mJson = new JSONObject();

    public HttpBody addParams(String key, Object value) throws JSONException {
        mJson.put(key, value);
        return this;
    }

    public RequestBody toBody() {
        // Serializes the pairs held at this moment; pairs added later do not change a body that
        // has already been built.
        return RequestBody.create(JSON, mJson.toString());
    }
}
