/*
 * A null collection counts as empty, so isNotEmpty is simply the negation of isEmpty.
 */
package com.videogo.util;

import java.util.Collection;

/** Null-safe emptiness checks. */
public class CollectionUtil {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
