package com.videogo.pre.biz;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the business objects: for an interface com.videogo.pre.biz.x.IFooBiz the one instance
 * of its implementation com.videogo.pre.biz.x.impl.FooBiz (package-private there).
 */
public final class BizFactory {

    private static final Map<Class<?>, Object> INSTANCES = new HashMap<Class<?>, Object>();

    private BizFactory() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T create(Class<T> bizInterface) {
        Object biz = INSTANCES.get(bizInterface);
        if (biz == null) {
            String name = bizInterface.getPackage().getName() + ".impl." + bizInterface.getSimpleName().substring(1);
            try {
                Constructor<?> constructor = Class.forName(name).getDeclaredConstructor();
                constructor.setAccessible(true);
                biz = constructor.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no implementation for " + bizInterface.getName(), e);
            }
            INSTANCES.put(bizInterface, biz);
        }
        return (T) biz;
    }
}
