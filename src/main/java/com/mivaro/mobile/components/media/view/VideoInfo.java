package com.mivaro.mobile.components.media.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a video stood when it was handed to another screen (extra "video_info"): its URL, title,
 * position and play, mute and completed flags.
 */
public class VideoInfo implements Parcelable {
    private final String videoUrl;
    private final String title;
    private final int playProgress;
    private final boolean playing;
    private final boolean mute;
    private final boolean completed;

    public VideoInfo(String videoUrl, String title, int playProgress, boolean playing, boolean mute, boolean completed) {
        this.videoUrl = videoUrl;
        this.title = title;
        this.playProgress = playProgress;
        this.playing = playing;
        this.mute = mute;
        this.completed = completed;
    }

    protected VideoInfo(Parcel in) {
        this(in.readString(), in.readString(), in.readInt(), in.readByte() != 0, in.readByte() != 0, in.readByte() != 0);
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getPlayProgress() {
        return playProgress;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isCompleted() {
        return completed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoUrl);
        dest.writeString(title);
        dest.writeInt(playProgress);
        dest.writeByte(playing ? (byte) 1 : (byte) 0);
        dest.writeByte(mute ? (byte) 1 : (byte) 0);
        dest.writeByte(completed ? (byte) 1 : (byte) 0);
    }

    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
}
