/*
 * Carries two account summaries, current and candidate, between Android components through Parcel.
 * Each object has the same shape: writeToParcel writes fields in a fixed order, the Parcel
 * constructor reads them back in that same order, and CREATOR is how the framework rebuilds
 * instances. MultiAccountResponse nests AccountInfoBean, which nests BindingLogoMapBean, so one
 * top-level write flattens the whole tree. Adding, removing or reordering a field means changing
 * both writeToParcel and the Parcel constructor of that class together, or every later field is
 * read from the wrong position.
 */
package com.pribevan.xsb.loginregister.response;

import android.os.Parcel;
import android.os.Parcelable;

public class MultiAccountResponse implements Parcelable {
    /**
     * Either account may be null; writeParcelable and readParcelable carry a null through the
     * parcel and back.
     */
    public AccountInfoBean current_account;
    public AccountInfoBean candidate_account;

    /**
     * One account's profile data plus a nested map of boolean flags; its parcel layout is the
     * seven fields below, in declaration order.
     */
    public static class AccountInfoBean implements Parcelable {
        public BindingLogoMapBean binding_logo_map;
        public String image_url;
        public String nick_name;
        public int total_score;
        public int comment_size;
        public int favorite_size;
        public String passport_id;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here is the wire layout: the nested map, image_url, nick_name, three ints,
            // then passport_id. The constructor below must read it in exactly this sequence.
            dest.writeParcelable(this.binding_logo_map, flags);
            dest.writeString(this.image_url);
            dest.writeString(this.nick_name);
            dest.writeInt(this.total_score);
            dest.writeInt(this.comment_size);
            dest.writeInt(this.favorite_size);
            dest.writeString(this.passport_id);
        }

        public AccountInfoBean() {
        }

        /**
         * Used only by CREATOR; it consumes values in the order writeToParcel produced them, so
         * the two methods must stay in sync.
         */
        protected AccountInfoBean(Parcel in) {
            // The nested class's loader is passed so the parcel can resolve the class name that
            // writeParcelable recorded alongside the object.
            this.binding_logo_map = in.readParcelable(BindingLogoMapBean.class.getClassLoader());
            this.image_url = in.readString();
            this.nick_name = in.readString();
            this.total_score = in.readInt();
            this.comment_size = in.readInt();
            this.favorite_size = in.readInt();
            this.passport_id = in.readString();
        }

        /**
         * Android looks up this static field by name to rebuild AccountInfoBean from a parcel;
         * newArray only allocates the typed array.
         */
        public static final Creator<AccountInfoBean> CREATOR = new Creator<AccountInfoBean>() {
            @Override
            public AccountInfoBean createFromParcel(Parcel source) {
                return new AccountInfoBean(source);
            }

            @Override
            public AccountInfoBean[] newArray(int size) {
                return new AccountInfoBean[size];
            }
        };

        /**
         * Six boolean flags, parcelled as one byte each in declaration order.
         */
        public static class BindingLogoMapBean implements Parcelable {
            public boolean qq;
            public boolean wei_xin;
            public boolean wei_bo;
            public boolean ding_ding;
            public boolean hai_gang;
            public boolean phone_number;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Parcel writes booleans here as single bytes, 1 for true and 0 for false, so six
                // flags take six bytes.
                dest.writeByte(this.qq ? (byte) 1 : (byte) 0);
                dest.writeByte(this.wei_xin ? (byte) 1 : (byte) 0);
                dest.writeByte(this.wei_bo ? (byte) 1 : (byte) 0);
                dest.writeByte(this.ding_ding ? (byte) 1 : (byte) 0);
                dest.writeByte(this.hai_gang ? (byte) 1 : (byte) 0);
                dest.writeByte(this.phone_number ? (byte) 1 : (byte) 0);
            }

            public BindingLogoMapBean() {
            }

            protected BindingLogoMapBean(Parcel in) {
                // Any non-zero byte decodes as true; the reads follow the same flag order as
                // writeToParcel.
                this.qq = in.readByte() != 0;
                this.wei_xin = in.readByte() != 0;
                this.wei_bo = in.readByte() != 0;
                this.ding_ding = in.readByte() != 0;
                this.hai_gang = in.readByte() != 0;
                this.phone_number = in.readByte() != 0;
            }

            public static final Creator<BindingLogoMapBean> CREATOR = new Creator<BindingLogoMapBean>() {
                @Override
                public BindingLogoMapBean createFromParcel(Parcel source) {
                    return new BindingLogoMapBean(source);
                }

                @Override
                public BindingLogoMapBean[] newArray(int size) {
                    return new BindingLogoMapBean[size];
                }
            };
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Current account first, then candidate; the constructor reads them back in this same
        // order.
        dest.writeParcelable(this.current_account, flags);
        dest.writeParcelable(this.candidate_account, flags);
    }

    public MultiAccountResponse() {
    }

    protected MultiAccountResponse(Parcel in) {
        this.current_account = in.readParcelable(AccountInfoBean.class.getClassLoader());
        this.candidate_account = in.readParcelable(AccountInfoBean.class.getClassLoader());
    }

    public static final Creator<MultiAccountResponse> CREATOR = new Creator<MultiAccountResponse>() {
        @Override
        public MultiAccountResponse createFromParcel(Parcel source) {
            return new MultiAccountResponse(source);
        }

        @Override
        public MultiAccountResponse[] newArray(int size) {
            return new MultiAccountResponse[size];
        }
    };
}
