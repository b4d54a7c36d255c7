// Stand-in for the DCloud uni-app SDK (io.dcloud, not served by any registry): the applet's callback
// for one event it sent; it keeps what the host answered, where the applet (or a test) reads it.
package io.dcloud.feature.unimp;

import java.util.ArrayList;
import java.util.List;

public class DCUniMPJSCallback {
    public final List<Object> results = new ArrayList<>();

    public void invoke(Object result) {
        results.add(result);
    }
}
