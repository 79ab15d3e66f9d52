/*
 * Holds Threat elements and drops repeats on add: add rejects any non-Threat with
 * IllegalArgumentException, then asks contains, which scans every element and reports a match only
 * when equals and hashCode both agree. A repeat is logged with a fresh exception for its stack
 * trace, and add returns false without changing the list.
 */
package br.com.oblavo.utils;

import br.com.fs.core.utils.Logger;
import br.com.fs.guard.model.Threat;

import java.util.ArrayList;

public final class DuplicateFilterArrayList<E>
        extends ArrayList<E> {

    private static final String TAG = DuplicateFilterArrayList.class.getSimpleName();

    @Override
    public boolean add(E object) {
        if (!(object instanceof Threat)) {
            throw new IllegalArgumentException("Unsupported Object type " + object.getClass().getSimpleName());
        }

        if (!contains(object)) {
            return super.add(object);
        }

        Logger.error(TAG, "Object already exists", new Exception("Duplicate Object"));
        return false;
    }

    /*
     * A threat is already in the list when an equal threat with the same hash code is found.
     * */
    @Override
    public boolean contains(Object object) {


        // Any non-Threat argument, null included, reports false.
        if(object instanceof Threat) {

            Threat newThreat = (Threat) object;

            for (Threat threat : (DuplicateFilterArrayList<Threat>) (DuplicateFilterArrayList) this) {
                if(threat.equals(newThreat)) {
                    if(threat.hashCode() == newThreat.hashCode()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
