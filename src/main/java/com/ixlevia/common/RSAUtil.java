/*
 * Holds a single shared RSA instance, built once at class load.
 */
package com.ixlevia.common;

import cn.hutool.crypto.asymmetric.RSA;

public class RSAUtil {
    public static final RSA rsa;

    static {
        rsa = new RSA();
    }
}
