// Stand-in for the DCloud uni-app SDK (io.dcloud, not served by any registry): the SDK's string
// obfuscation manager, declared only: nothing here decodes anything.
package io.dcloud.common.DHInterface;

public interface IConfusionMgr {
    String decodeString(String text, boolean flag, int key);

    String getODS();

    String decryptStr(String text);
}
