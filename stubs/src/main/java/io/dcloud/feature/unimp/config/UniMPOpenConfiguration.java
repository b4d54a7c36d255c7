// Stand-in for the DCloud uni-app SDK (io.dcloud, not served by any registry): what an applet is opened with.
package io.dcloud.feature.unimp.config;

import org.json.JSONObject;

public class UniMPOpenConfiguration {
    public JSONObject arguments;
    public String redirectPath;
}
