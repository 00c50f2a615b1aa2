package com.renrevio.walletsdk.common.uus.encrypt;

/**
 * Base64 解码；同时接受标准字母表与 URL 安全字母表（JWT 段），可缺省结尾的 '='。
 */
public class Base64 {

    /** flags are accepted for compatibility; both alphabets and missing padding always decode. */
    public static byte[] decode(String str, int flags) {
        String s = str.replaceAll("\\s", "").replace('-', '+').replace('_', '/');
        while (s.length() % 4 != 0) {
            s += "=";
        }
        return java.util.Base64.getDecoder().decode(s);
    }
}
