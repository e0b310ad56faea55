/*
 * Stand-in for the LitePal library (org.litepal), NOT the real library: written for this app from
 * its own calls. It does real work over android.database.sqlite; the store itself is in
 * org.litepal.LitePal. An entity extends this class; its non-static, non-transient fields of type
 * int/long/short/byte/boolean/double/float/String (or their boxed forms) and Date (as
 * milliseconds) are its columns.
 */
package org.litepal.crud;

import java.util.Collections;

import org.litepal.LitePal;

public class LitePalSupport {

    /** Row id of this object, 0 while not saved. Read and written by org.litepal.LitePal. */
    private transient long baseObjId;

    /** Inserts the object, or updates its row when it has been saved or loaded before. */
    public boolean save() {
        return LitePal.saveAll(Collections.singletonList(this));
    }

    /** Deletes this object's row; returns the number of rows deleted. */
    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = LitePal.delete(getClass(), baseObjId);
        baseObjId = 0;
        return rows;
    }

    /** True once the object has a row (saved, or loaded by a query). */
    public boolean isSaved() {
        return baseObjId > 0;
    }
}
