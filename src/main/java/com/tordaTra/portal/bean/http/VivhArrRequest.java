/*
 * Describes a gateway call whose body is a JSON array rather than a map. It has setters only, so
 * the fields are read by whatever serialises the object.
 */
package com.tordaTra.portal.bean.http;

import com.alibaba.fastjson.JSONArray;

import java.util.List;
import java.util.Map;

/**
 * Request envelope whose body is an array of records.
 */
public class VivhArrRequest {
    private String apiId;
    private String url;
    private JSONArray body;
    /**
     * Holds one map per header entry, in the same shape VivhRequest uses.
     */
    private List<Map<String, Object>> apiHeader;

    public void setApiId(String apiId) {
        this.apiId = apiId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBody(JSONArray body) {
        this.body = body;
    }

    public void setApiHeader(List<Map<String, Object>> apiHeader) {
        this.apiHeader = apiHeader;
    }
}
