/*
 * Stores one saved path with a numeric id as a LitePal record.
 */
package com.elbeto.dvzc.jkchy.entity;

import org.litepal.crud.LitePalSupport;

public final class CollectionModel extends LitePalSupport {
    private long id;
    private String path;

    public CollectionModel() {
        // Path starts as an empty string, so it is null only if setPath is given null.
        this.path = "";
    }

    public final long getId() {
        return this.id;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setPath(String path) {
        this.path = path;
    }
}
