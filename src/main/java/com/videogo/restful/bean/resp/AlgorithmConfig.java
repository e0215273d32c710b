/*
 * Parcelable result bean holding a result string and a list of AlgorithmInfo entries. The Parcel
 * constructor reads the two fields in the same order that writeToParcel writes them.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.restful.annotation.NameAlias;

import java.util.List;

public class AlgorithmConfig implements Parcelable {

	protected AlgorithmConfig(Parcel in) {
		result = in.readString();
		// This read must stay after the result string to match writeToParcel; the list is rebuilt
		// through AlgorithmInfo.CREATOR.
		algorithmList = in.createTypedArrayList(AlgorithmInfo.CREATOR);
	}

	public static final Creator<AlgorithmConfig> CREATOR = new AlgorithmConfigCreator();
	
	public AlgorithmConfig(){}
	
	@NameAlias(value = "result")
	public String result;
	
	@NameAlias(value = "algorithmList")
	public List<AlgorithmInfo> algorithmList;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(result);
		dest.writeTypedList(algorithmList);
	}
}
