package com.videogo.pre.biz;

import java.lang.reflect.Constructor;

/**
 * Hands out the business objects: for an interface com.videogo.pre.biz.x.IFooBiz a new instance
 * of its implementation com.videogo.pre.biz.x.impl.FooBiz (package-private there), so that each
 * screen's player plays and talks with its own device.
 */
public final class BizFactory {

    private BizFactory() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> bizInterface) {
        String name = bizInterface.getPackage().getName() + ".impl." + bizInterface.getSimpleName().substring(1);
        try {
            Constructor<?> constructor = Class.forName(name).getDeclaredConstructor();
            constructor.setAccessible(true);
            return (T) constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("no implementation for " + bizInterface.getName(), e);
        }
    }
}
