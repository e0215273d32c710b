/*
 * Holds one weekday's list of TimePlanInfo time slots, mapped from the keys weekDay and timePlan
 * by NameAlias. copy() gives an independent deep copy of the slots, and getWeekDayName turns the
 * day index into a localized string resource. It is Serializable along with its slots.
 */
package com.videogo.restful.bean.resp;

import android.content.Context;

import com.videogo.restful.annotation.NameAlias;
import com.renririx.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 一周计划信息
 */
@NameAlias
public class WeekPlan implements Serializable {

    /**
     * 星期几（0~6）
     */
    @NameAlias(value = "weekDay")
    private int weekDay;
    /**
     * 时间段
     */
    @NameAlias(value = "timePlan")
    private List<TimePlanInfo> timePlans;


    public WeekPlan() {
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show up in
     * this plan.
     */
    public WeekPlan(int weekDay, List<TimePlanInfo> timePlans) {
        this.timePlans = timePlans;
        this.weekDay = weekDay;
    }

    /**
     * Deep copy: each slot is cloned through TimePlanInfo.copy, so the copies' enabled flags come
     * back false, and a null slot list becomes an empty ArrayList.
     */
    public final WeekPlan copy() {
        WeekPlan o = new WeekPlan();
        o.weekDay = this.weekDay;
        List<TimePlanInfo> copyTimePlans = new ArrayList<>();
        if (this.timePlans != null) {
            Iterator<TimePlanInfo> iterator = this.timePlans.iterator();

            while (iterator.hasNext()) {
                TimePlanInfo item = iterator.next();
                copyTimePlans.add(item.copy());
            }
        }
        o.timePlans = this.timePlans;
        o.timePlans = copyTimePlans;
        return o;
    }

    public final int getWeekDay() {
        return weekDay;
    }

    public final void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }

    public final List<TimePlanInfo> getTimePlans() {
        return timePlans;
    }

    public final void setTimePlans(List<TimePlanInfo> timePlans) {
        this.timePlans = timePlans;
    }

    /**
     * Index 0 is Monday and 6 is Sunday; for example, weekDay 6 loads R.string.sunday. Any value
     * outside 0 to 6 returns the empty string.
     */
    public final String getWeekDayName(Context context) {
        String weekDayName = "";
        switch (weekDay) {
            case 0:
                weekDayName = context.getResources().getString(R.string.monday);
                break;
            case 1:
                weekDayName = context.getResources().getString(R.string.tuesday);
                break;
            case 2:
                weekDayName = context.getResources().getString(R.string.wednesday);
                break;
            case 3:
                weekDayName = context.getResources().getString(R.string.thursday);
                break;
            case 4:
                weekDayName = context.getResources().getString(R.string.friday);
                break;
            case 5:
                weekDayName = context.getResources().getString(R.string.saturday);
                break;
            case 6:
                weekDayName = context.getResources().getString(R.string.sunday);
                break;
            default:
                // do nothing
        }
        return weekDayName;
    }
}
