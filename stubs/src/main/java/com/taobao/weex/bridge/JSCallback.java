// Stand-in for Weex (com.taobao.weex, inside the DCloud uni-app SDK; not served by any registry): a
// module method's callback to the applet, once or kept for further calls.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
