package com.videogo.b;

/** A message list that can switch into edit (select and delete) mode. */
public interface CheckModeList {
    void setCheckMode(boolean editMode);
}
