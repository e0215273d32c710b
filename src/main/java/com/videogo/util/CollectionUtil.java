package com.videogo.util;

import java.util.Collection;

/** Null-safe emptiness checks; b(...) is the short name of isNotEmpty. */
public class CollectionUtil {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean b(Collection<?> collection) {
        return isNotEmpty(collection);
    }
}
