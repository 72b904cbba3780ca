/*
 * Rebuilds VideoDatingData for its CREATOR field: createFromParcel calls the protected Parcel
 * constructor, and newArray returns an array of nulls of the requested size.
 */
package com.cysaro.plugin.body.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoDatingDataCreator implements Parcelable.Creator<VideoDatingData> {
    VideoDatingDataCreator() {
    }
    @Override
    public VideoDatingData createFromParcel(Parcel source) {
        return new VideoDatingData(source);
    }

    @Override
    public VideoDatingData[] newArray(int size) {
        return new VideoDatingData[size];
    }
}
