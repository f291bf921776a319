/*
 * Carries out_trade_no and total_amount between Android components as a Parcelable: writeToParcel
 * writes both strings, the Parcel constructor reads them back, and CREATOR calls that constructor
 * when Android rebuilds the object.
 */
package com.alvebex.yunshisheng.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderBean implements Parcelable {

    private String out_trade_no;
    private String total_amount;

    public OrderBean() {
    }

    /**
     * Reads in the same order writeToParcel writes, out_trade_no then total_amount; swapping the
     * order on either side would swap the two values.
     */
    protected OrderBean(Parcel in) {
        out_trade_no = in.readString();
        total_amount = in.readString();
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(out_trade_no);
        dest.writeString(total_amount);
    }

    /**
     * Parcelable needs this public static CREATOR field to rebuild instances; newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel in) {
            return new OrderBean(in);
        }

        @Override
        public OrderBean[] newArray(int size) {
            return new OrderBean[size];
        }
    };
}
