/*
 * Declares the push SDK's PushService under this app, adding no behavior.
 */
package com.tordaTra.portal.service;

import com.igexin.sdk.PushService;

public class MyPushService extends PushService {
    public MyPushService() {
        super();
    }
}
