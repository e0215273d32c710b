/*
 * Wraps a nested Parcelable PicData that holds a picture id and a picture URL; the outer class has
 * no members of its own. PicData writes picId and then picUrl, and its Parcel constructor reads
 * them back in the same order. The two methods must keep that order in step.
 */
package com.videogo.restful.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.restful.annotation.NameAlias;

@NameAlias
public class RouterWifiService {

    @NameAlias
    public static class PicData implements Parcelable {

        protected PicData(Parcel in) {
            picId = in.readString();
            picUrl = in.readString();
        }

        public PicData() {
        }

        @NameAlias(value = "picId")
        private String picId;
        @NameAlias(value = "picUrl")
        private String picUrl;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(picId);
            parcel.writeString(picUrl);
        }

        public static final Creator<PicData> CREATOR = new PicDataCreator();

    }
}
