/*
 * Immutable holder for one zone's name, type, id and status, with getters only. The constructor
 * takes type before id, so callers must pass the values in that order.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

public final class DefendInfo {
    private String name;
    private int id;
    private int type;
    private int status;
    
    public DefendInfo(String name, int type, int id, int status)
    {
        this.name = name;
        this.type = type;
        this.id = id;
        this.status = status;
    }
    
    public String getName()
    {
        return name;
    }
    
    public int getType()
    {
        return type;
    }
    
    public int getId()
    {
        return id;
    }
    
    public int getStatus()
    {
        return status;
    }
}
