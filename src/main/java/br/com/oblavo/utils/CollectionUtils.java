package br.com.oblavo.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CollectionUtils {

    private CollectionUtils() {}

    /**
     * True for a null or empty collection.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Empties the collection; a null one is left alone.
     */
    public static void clear(Collection<?> collection) {
        if (collection != null) {
            collection.clear();
        }
    }

    /**
     * Reads an untyped object (e.g. a cached value) as a list of clazz: each element is cast, and an
     * element of another type throws ClassCastException. Anything but a collection gives an empty
     * list.
     */
    public static <T> List<T> castList(Object object, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (object instanceof Collection) {
            for (Object element : (Collection<?>) object) {
                list.add(clazz.cast(element));
            }
        }
        return list;
    }
}
