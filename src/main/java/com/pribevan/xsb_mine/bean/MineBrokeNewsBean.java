/*
 * Parcelable post entity that bundles post text, author and client details, a tag list, an
 * attachment list and an address so it can be carried in a Parcel. writeToParcel and the protected
 * Parcel constructor must walk the fields in the same order, which differs from declaration order
 * and starts with the address. The nested tag, attachment and address objects are written through
 * their own Parcelable code, so a change to any of those formats changes this one too.
 */
package com.pribevan.xsb_mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 我要爆料的 post 实体类
 *
 */
public class MineBrokeNewsBean implements Parcelable {
    public String articleType;
    public String articleContent;
    public String relatedName;
    public String clientPassportId;
    public String articleCostStatus;
    public String articleHtmlCon;
    public String clientNickName;
    public Long postTime;
    public String postUser;
    public String phoneNumber;
    public String clientSource;
    public String crtime;
    public String cruser;
    public List<MineBrokeTagBean> tagList;
    public List<MineBrokeAppendixMsgBean> appendixMsg;
    public String eventAddress;
    public MineBrokeAddress address;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name ahead of the data, which is why the reader passes
        // MineBrokeAddress's class loader. A null address is written as a null marker and read
        // back as null.
        dest.writeParcelable(this.address, flags);
        dest.writeString(this.eventAddress);
        // writeTypedList writes a length, or -1 for a null list, followed by each element.
        // createTypedArrayList on the read side turns -1 back into null.
        dest.writeTypedList(this.tagList);
        dest.writeTypedList(this.appendixMsg);
        dest.writeString(this.relatedName);
        dest.writeString(this.clientPassportId);
        dest.writeString(this.articleCostStatus);
        dest.writeString(this.articleHtmlCon);
        dest.writeString(this.clientNickName);
        dest.writeString(this.crtime);
        dest.writeString(this.clientSource);
        // writeLong cannot carry a boxed null, so a one-byte flag marks whether postTime is
        // present. For example, a null postTime writes just 0, while 42 writes 1 and then 42.
        if (this.postTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.postTime);
        }
        dest.writeString(this.phoneNumber);
        dest.writeString(this.postUser);
        dest.writeString(this.articleType);
        dest.writeString(this.cruser);
        dest.writeString(this.articleContent);
    }

    public MineBrokeNewsBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Any added field must go into both methods
     * at the same position.
     */
    protected MineBrokeNewsBean(Parcel in) {
        this.address = in.readParcelable(MineBrokeAddress.class.getClassLoader());
        this.eventAddress = in.readString();
        this.tagList = in.createTypedArrayList(MineBrokeTagBean.CREATOR);
        this.appendixMsg = in.createTypedArrayList(MineBrokeAppendixMsgBean.CREATOR);
        this.relatedName = in.readString();
        this.clientPassportId = in.readString();
        this.articleCostStatus = in.readString();
        this.articleHtmlCon = in.readString();
        this.clientNickName = in.readString();
        this.crtime = in.readString();
        this.clientSource = in.readString();
        // Reads the presence flag first and only then the long, mirroring the null check in
        // writeToParcel.
        this.postTime = in.readByte() == 0 ? null : in.readLong();
        this.phoneNumber = in.readString();
        this.postUser = in.readString();
        this.articleType = in.readString();
        this.cruser = in.readString();
        this.articleContent = in.readString();
    }

    public static final Parcelable.Creator<MineBrokeNewsBean> CREATOR = new Parcelable.Creator<MineBrokeNewsBean>() {
        @Override
        public MineBrokeNewsBean createFromParcel(Parcel source) {
            return new MineBrokeNewsBean(source);
        }

        @Override
        public MineBrokeNewsBean[] newArray(int size) {
            return new MineBrokeNewsBean[size];
        }
    };
}
