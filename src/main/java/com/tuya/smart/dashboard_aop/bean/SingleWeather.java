/*
 * Holds one weather entry as five public strings and implements Parcelable. The Parcel constructor
 * reads the strings in the same order writeToParcel writes them. Adding or reordering a field
 * means changing both together, or values shift into the wrong fields. The only constructor takes
 * a Parcel, so instances come only from parcels.
 */
package com.tuya.smart.dashboard_aop.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SingleWeather  implements Parcelable {
    /**
     * condition : text
     * city : text
     * inIconUrl : text
     * iconUrl : text
     * mark : text
     */

    public String condition;
    public String city;
    public String inIconUrl;
    public String iconUrl;
    public String mark;



    protected SingleWeather(Parcel in) {
        condition = in.readString();
        city = in.readString();
        inIconUrl = in.readString();
        iconUrl = in.readString();
        mark = in.readString();
    }

    public static final Creator<SingleWeather> CREATOR = new Creator<SingleWeather>() {
        @Override
        public SingleWeather createFromParcel(Parcel in) {
            return new SingleWeather(in);
        }

        @Override
        public SingleWeather[] newArray(int size) {
            return new SingleWeather[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(condition);
        dest.writeString(city);
        dest.writeString(inIconUrl);
        dest.writeString(iconUrl);
        dest.writeString(mark);
    }
}
