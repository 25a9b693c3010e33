/*
 * Wraps one string, set by the constructor and read back through getId.
 */
package com.taldador.xiaoka.entity.event;

/**
 * Tells the catalog which level was picked; id is the level id.
 */
public class NoticeCatalogEvent {//EventBus

    public String id;

    public String getId() {
        return id;
    }

    public NoticeCatalogEvent(String id) {
        this.id = id;
    }
}
