/*
 * Holds a list of SingleWeather entries and makes it Parcelable so it can be passed in an Intent
 * or Bundle. writeToParcel writes the list as a typed list, and the Parcel constructor rebuilds it
 * with SingleWeather.CREATOR, so the two must stay in step. A null list is written as a null
 * marker and read back as null.
 */
package com.tuya.smart.dashboard_aop.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 天气数据
 *
 */
public class PhilipWeather implements Parcelable {
    /**
     * weatherdata : [{"condition":"text","city":"text","inIconUrl":"text","iconUrl":"text","mark":"text"}]
     */
    private ArrayList<SingleWeather> weatherdata;

    public ArrayList<SingleWeather> getWeatherdata() {
        return weatherdata;
    }

    public void setWeatherdata(ArrayList<SingleWeather> weatherdata) {
        this.weatherdata = weatherdata;
    }

    public PhilipWeather() {
    }

    protected PhilipWeather(Parcel in) {
        weatherdata = in.createTypedArrayList(SingleWeather.CREATOR);
    }

    public static final Creator<PhilipWeather> CREATOR = new Creator<PhilipWeather>() {
        @Override
        public PhilipWeather createFromParcel(Parcel in) {
            return new PhilipWeather(in);
        }

        @Override
        public PhilipWeather[] newArray(int size) {
            return new PhilipWeather[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(weatherdata);
    }
}
