/*
 * Describes the arming schedule of one device channel: an enable value, channel identifiers and a
 * list of WeekPlan entries, each holding one weekday's TimePlanInfo periods. copy produces an
 * independent instance and fills in an empty seven-day schedule when none exists. toJson writes
 * the channel number, enable value, sub-serial and schedule under two-letter keys, and the
 * Parcelable methods pass the plan between components.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.restful.annotation.NameAlias;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备通道布防计划
 *
 */
@NameAlias
public class DefencePlanInfo implements Parcelable {

    @NameAlias(value = "enable")
    private int enable;

    @NameAlias(value = "channelType")
    private String channelType;

    @NameAlias(value = "type")
    private int type;

    @NameAlias(value = "channelNo")
    private int channelNo;

    @NameAlias(value = "subType")
    private int subType;

    @NameAlias(value = "subSerial")
    private String subSerial;

    @NameAlias(value = "weekPlans")
    private List<WeekPlan> weekPlans;

    public DefencePlanInfo() {
    }

    /**
     * Starts a plan for the given sub-serial and channel with no week plans yet; copy on such a
     * plan yields seven empty days.
     */
    public DefencePlanInfo(String subSerial, int channelNo) {
        this();
        this.channelNo = channelNo;
        this.subSerial = subSerial;
    }

    public final void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public final void setSubSerial(String subSerial) {
        this.subSerial = subSerial;
    }

    /**
     * Returns the stored list itself, so edits to it change this plan.
     */
    public final List<WeekPlan> getWeekPlans() {
        return weekPlans;
    }

    public final void setWeekPlans(List<WeekPlan> weekPlans) {
        this.weekPlans = weekPlans;
    }

    /**
     * Each week plan is copied through WeekPlan.copy into a new list, so adding or removing days
     * on the copy leaves this plan's list untouched.
     */
    public final DefencePlanInfo copy() {
        DefencePlanInfo newCopy = new DefencePlanInfo();
        newCopy.channelNo = channelNo;
        newCopy.channelType = channelType;
        newCopy.enable = enable;
        LogUtil.debugLog("Robin", "newCopy serial:" + subSerial);
        newCopy.subSerial = subSerial;
        newCopy.subType = subType;

        List<WeekPlan> weekPlans1;
        // Only a null list is replaced, with weekdays 0 through 6; an empty but non-null list is
        // copied as empty. Either way the copy's list is non-null, which toJson needs.
        if (weekPlans == null) {
            // 无计划时为每周七天各建一个空计划
            weekPlans1 = new ArrayList<>();
            weekPlans1.add(new WeekPlan(0, new ArrayList<>()));
            weekPlans1.add(new WeekPlan(1, new ArrayList<>()));
            weekPlans1.add(new WeekPlan(2, new ArrayList<>()));
            weekPlans1.add(new WeekPlan(3, new ArrayList<>()));
            weekPlans1.add(new WeekPlan(4, new ArrayList<>()));
            weekPlans1.add(new WeekPlan(5, new ArrayList<>()));
            weekPlans1.add(new WeekPlan(6, new ArrayList<>()));
        } else {
            weekPlans1 = new ArrayList<>();
            for (WeekPlan weekPlan : weekPlans) {
                weekPlans1.add(weekPlan.copy());
            }
        }
        newCopy.weekPlans = weekPlans1;
        return newCopy;
    }

    /**
     * weekPlans must be non-null, because it is iterated directly. For example, channel 2 with
     * enable 1 and one period on day 0 gives CN 2, EL 1, SS, and WP holding one entry with TP of
     * one BT/ET pair and WD 0. channelType, type and subType are not written, and a null subSerial
     * leaves SS out, since JSONObject.put with null removes the key.
     */
    public final String toJson() {
        JSONObject result = new JSONObject();
        try {
            result.put("CN", channelNo);
            result.put("EL", enable);
            result.put("SS", subSerial);
            JSONArray weekPlansJson = new JSONArray();
            for (WeekPlan weekPlan : weekPlans) {
                JSONObject weekPlanJson = new JSONObject();
                JSONArray timePlanJsonArray = new JSONArray();
                for (TimePlanInfo timePlanInfo : weekPlan.getTimePlans()) {
                    JSONObject timePlanJson = new JSONObject();
                    timePlanJson.put("BT", timePlanInfo.getBeginTime());
                    timePlanJson.put("ET", timePlanInfo.getEndTime());
                    timePlanJsonArray.put(timePlanJson);
                }
                weekPlanJson.put("TP", timePlanJsonArray);
                weekPlanJson.put("WD", weekPlan.getWeekDay());
                weekPlansJson.put(weekPlanJson);
            }
            result.put("WP", weekPlansJson);

        } catch (JSONException e) {
            // After a JSONException the object built so far is still returned, so the output can
            // be partial.
            e.printStackTrace();
        }
        return result.toString();
    }

    public final int getEnable() {
        return enable;
    }

    public final void setEnable(int enable) {
        this.enable = enable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the six scalar fields, then the week plans (each with its periods); a null list
     * comes back null.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.enable);
        out.writeString(this.channelType);
        out.writeInt(this.type);
        out.writeInt(this.channelNo);
        out.writeInt(this.subType);
        out.writeString(this.subSerial);
        // readArrayList on the reading side returns an ArrayList, so any other List implementation
        // comes back as ArrayList.
        out.writeList(this.weekPlans);
    }

    /**
     * Reads in the same order writeToParcel writes: enable, channelType, type, channelNo, subType,
     * subSerial, weekPlans.
     */
    protected DefencePlanInfo(Parcel in) {
        this.enable = in.readInt();
        this.channelType = in.readString();
        this.type = in.readInt();
        this.channelNo = in.readInt();
        this.subType = in.readInt();
        this.subSerial = in.readString();
        // The WeekPlan class loader lets the parcel instantiate the list's WeekPlan elements.
        this.weekPlans = in.readArrayList(WeekPlan.class.getClassLoader());
    }

    /**
     * Creator that Android's parceling uses under the required name CREATOR.
     */
    public static final Creator<DefencePlanInfo> CREATOR = new DefencePlanInfoCreator();
}
