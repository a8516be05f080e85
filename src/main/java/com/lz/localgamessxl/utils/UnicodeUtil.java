/*
 * Decodes backslash-u escapes with four hex digits into characters, leaving other text unchanged
 * and returning null for null.
 */
package com.lz.localgamessxl.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unicode 转义处理
 */
public class UnicodeUtil {

    private static final Pattern UNICODE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    /**
     * 把文本中的 unicode 转义(反斜杠 u 加 4 位十六进制)换成对应字符, 其它文本不变
     */
    public static String unicodeToString(String str) {
        if (str == null) {
            return null;
        }
        Matcher matcher = UNICODE.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            char ch = (char) Integer.parseInt(matcher.group(1), 16);
            // quoteReplacement keeps a decoded backslash or dollar sign from being read as a group
            // reference.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf(ch)));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
