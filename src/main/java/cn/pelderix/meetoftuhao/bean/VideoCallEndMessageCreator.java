/*
 * Rebuilds a VideoCallEndMessage from a Parcel by reading one string into content, so the parcel
 * must hold that string first.
 */
package cn.pelderix.meetoftuhao.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoCallEndMessageCreator implements Parcelable.Creator<VideoCallEndMessage> {
   public VideoCallEndMessage[] newArray(int size) {
      return new VideoCallEndMessage[size];
   }

   public VideoCallEndMessage createFromParcel(Parcel src) {
      VideoCallEndMessage videoCallEndMessage = new VideoCallEndMessage();

      videoCallEndMessage.content = src.readString();
      return videoCallEndMessage;
   }
}
