/*
 * Models the server reply in layers. Resp carries status and message, and EasyResp adds a Data
 * wrapper whose data_0 field holds the typed payload.
 */
package com.tordaTra.portal.bean.http;

/**
 * Response envelope of the portal server: {"status", "msg", "data": {"data_0": payload}}.
 */
public class EasyInfo {

    /**
     * The status the portal server sends for a successful call.
     */
    public static final String SUCCESS = "1";

    public static class Resp {
        private String status;
        private String msg;

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        /**
         * True only when status equals "1" exactly. A null status, or any other value such as "0",
         * counts as failure, and calling equals on the constant means a null status cannot throw.
         */
        public boolean success() {
            return SUCCESS.equals(status);
        }
    }

    public static class EasyResp<T> extends Resp {
        private Data<T> data;

        public Data<T> getData() {
            return data;
        }
    }

    public static class Data<T> {
        private T data_0;

        public T getData_0() {
            return data_0;
        }
    }
}
