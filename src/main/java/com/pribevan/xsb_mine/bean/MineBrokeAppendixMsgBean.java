/*
 * Parcelable holder for one entry of MineBrokeNewsBean's appendixMsg list, with a toString for
 * logging. writeToParcel and the protected Parcel constructor handle the six fields in one fixed
 * order.
 */
package com.pribevan.xsb_mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MineBrokeAppendixMsgBean implements Parcelable {
    public String appendixId;
    public String filePath;
    public String articleId;
    public int type;
    public int fileType;
    public String url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly. A
        // parcel stores no field names, so reordering one side shifts every later value into the
        // wrong field.
        dest.writeString(this.appendixId);
        dest.writeString(this.filePath);
        dest.writeString(this.articleId);
        dest.writeInt(this.type);
        dest.writeInt(this.fileType);
        dest.writeString(this.url);
    }

    public MineBrokeAppendixMsgBean() {
    }

    /**
     * CREATOR calls this constructor. It reads the values back in write order: three strings, two
     * ints, then one string.
     */
    protected MineBrokeAppendixMsgBean(Parcel in) {
        this.appendixId = in.readString();
        this.filePath = in.readString();
        this.articleId = in.readString();
        this.type = in.readInt();
        this.fileType = in.readInt();
        this.url = in.readString();
    }

    /**
     * MineBrokeNewsBean passes this CREATOR to createTypedArrayList to rebuild its appendixMsg
     * list.
     */
    public static final Parcelable.Creator<MineBrokeAppendixMsgBean> CREATOR = new Parcelable.Creator<MineBrokeAppendixMsgBean>() {
        @Override
        public MineBrokeAppendixMsgBean createFromParcel(Parcel source) {
            return new MineBrokeAppendixMsgBean(source);
        }

        @Override
        public MineBrokeAppendixMsgBean[] newArray(int size) {
            return new MineBrokeAppendixMsgBean[size];
        }
    };

    @Override
    public String toString() {
        // String fields are wrapped in single quotes even when null; for example, a null
        // appendixId prints as appendixId='null'.
        return "MineBrokeAppendixMsgBean{" +
                "appendixId='" + appendixId + '\'' +
                ", filePath='" + filePath + '\'' +
                ", articleId='" + articleId + '\'' +
                ", type=" + type +
                ", fileType=" + fileType +
                ", url='" + url + '\'' +
                '}';
    }
}
