/*
 * Carries catalog display data in one of two shapes. The first constructor sets the visibility
 * flag and a list of CourseRootNode. The second sets the flag with a play index and an id. Fields
 * the chosen constructor skips keep Java defaults (null list, null id, index 0), so a receiver
 * should read only the fields that match the shape it was built with.
 */
package com.taldador.xiaoka.entity.event;

import com.taldador.xiaoka.entity.study.node.CourseRootNode;

import java.util.List;

public class CatalogEvent {

    public boolean isShowCatalog;
    public String id;
    public int indexPlay;
    public String moduleId;


    public String getId() {
        return id;
    }

    public int getIndexPlay() {
        return indexPlay;
    }

    /**
     * The constructor and setter store the caller's list reference, so later changes to that list
     * show through getNodeList.
     */
    public List<CourseRootNode> nodeList;


    public List<CourseRootNode> getNodeList() {
        return nodeList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndexPlay(int indexPlay) {
        this.indexPlay = indexPlay;
    }

    public void setNodeList(List<CourseRootNode> nodeList) {
        this.nodeList = nodeList;
    }

    public boolean isShowCatalog() {
        return isShowCatalog;
    }

    public void setShowCatalog(boolean showCatalog) {
        isShowCatalog = showCatalog;
    }

    public CatalogEvent(boolean isShowCatalog, List<CourseRootNode> nodeList) {
        this.nodeList = nodeList;
        this.isShowCatalog = isShowCatalog;
    }
    /**
     * Argument order differs from the field order: index first, then id, then the flag.
     */
    public CatalogEvent(int indexPlay,String id,boolean isShowCatalog) {
        this.isShowCatalog = isShowCatalog;
        this.id = id;
        this.indexPlay = indexPlay;
    }

}
