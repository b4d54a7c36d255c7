// Stand-in for the DCloud uni-app SDK (io.dcloud, not served by any registry): a module method's callback to the applet.
package io.dcloud.feature.uniapp.bridge;

import com.taobao.weex.bridge.JSCallback;

public interface UniJSCallback extends JSCallback {
}
