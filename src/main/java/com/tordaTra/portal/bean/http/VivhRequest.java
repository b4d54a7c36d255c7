/*
 * Describes one gateway call as a plain bean. The target is named by apiId or url, and appCode,
 * body and the two header forms travel with it. It is filled through setters and read back through
 * getters when serialised.
 */
package com.tordaTra.portal.bean.http;

import java.util.List;
import java.util.Map;

/**
 * Request envelope of the portal server gateway: the call is named by apiId or by url.
 */
public class VivhRequest {
    private String apiId;
    private String url;
    private String appCode;
    /**
     * Holds the named parameters of the call as keys mapped to values.
     */
    private Map<String, Object> body;
    /**
     * Holds header entries as a list of maps, kept apart from headers, which is a single
     * key-to-value map.
     */
    private List<Map<String, Object>> apiHeader;
    private Map<String, Object> headers;

    public String getApiId() {
        return apiId;
    }

    public void setApiId(String apiId) {
        this.apiId = apiId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public Map<String, Object> getBody() {
        return body;
    }

    public void setBody(Map<String, Object> body) {
        this.body = body;
    }

    public List<Map<String, Object>> getApiHeader() {
        return apiHeader;
    }

    public void setApiHeader(List<Map<String, Object>> apiHeader) {
        this.apiHeader = apiHeader;
    }

    public Map<String, Object> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, Object> headers) {
        this.headers = headers;
    }
}
