package com.miterio.optimizer.utils;

import java.util.Collection;

public final class CollectionUtils {

    private CollectionUtils() {
        throw new InstantiationError("Cannot instantiate " + CollectionUtils.class.getSimpleName());
    }

    /**
     * True for a null or empty collection.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
