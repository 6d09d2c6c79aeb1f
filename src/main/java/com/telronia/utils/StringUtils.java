package com.telronia.utils;

import java.util.List;

public class StringUtils {

    /**
     * Null becomes "", so the text can be appended to SQL or shown as is.
     */
    public static String safe(String s) {
        return s == null ? "" : s;
    }

    public static String join(List<String> list, String separator) {
        // A null list throws NullPointerException. ["a", "b"] with ", " gives "a, b".
        return String.join(separator, list);
    }
}
