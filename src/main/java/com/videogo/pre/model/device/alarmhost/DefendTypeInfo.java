/*
 * Plain holder for one selectable zone or detector type: an id and a name to show, a detail text,
 * and a select flag read with isSelect and written with setSelect. detail has a getter only.
 */
package com.videogo.pre.model.device.alarmhost;

/**
 * A zone or detector type offered for selection.
 */
public class DefendTypeInfo {

    private String id;

    private String name;

    private String detail;

    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
