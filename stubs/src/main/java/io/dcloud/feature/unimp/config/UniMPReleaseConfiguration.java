// Stand-in for the DCloud uni-app SDK (io.dcloud, not served by any registry): the .wgt file to install.
package io.dcloud.feature.unimp.config;

public class UniMPReleaseConfiguration {
    public String wgtPath;
}
