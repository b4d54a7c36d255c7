/*
 * Carries the public key the server returns, in a single string field.
 */
package com.tordaTra.portal.bean.vo;

public class EncryptVo {
    private String publicKey;

    public String getPublicKey() {
        return publicKey;
    }
}
