/*
 * Recreates a ParcelableSparseIntArray from a Parcel through its Parcel constructor, and makes
 * typed arrays for the framework.
 */
package cn.pelderix.meetoftuhao.utils;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableSparseIntArrayCreator implements Parcelable.Creator<ParcelableSparseIntArray> {
    @Override
    public ParcelableSparseIntArray createFromParcel(Parcel in) {
        return new ParcelableSparseIntArray(in);
    }

    @Override
    public ParcelableSparseIntArray[] newArray(int size) {
        return new ParcelableSparseIntArray[size];
    }
}
