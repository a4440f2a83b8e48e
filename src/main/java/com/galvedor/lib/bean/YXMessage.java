package com.galvedor.lib.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A push message in the one form the app reads, whatever vendor delivered it. content is the
 * customized action (a code or a link), type its action type ("0" none, "1" param, "2" link) and
 * msgType the action parameter (JSON with bizType). errorMessage is set when the payload could not
 * be parsed.
 */
public class YXMessage implements Parcelable {
    public static final Parcelable.Creator CREATOR = new YXMessageCreator();

    public String title = "";
    public String text = "";
    public String ticker = "";
    public String badge = "";
    public String image = "";
    public String sound = "";
    public String content = "";
    public String msgType = "";
    public String type = "";
    public String upnsId = "";
    public String msgId = "";
    public String errorMessage = "";

    private YXMessage(Builder builder) {
        title = builder.title;
        text = builder.text;
        ticker = builder.ticker;
        badge = builder.badge;
        image = builder.image;
        sound = builder.sound;
        content = builder.action;
        msgType = builder.actionParam;
        type = builder.actionType;
        upnsId = builder.upnsId;
        msgId = builder.msgId;
        errorMessage = builder.errorMessage;
    }

    YXMessage(Parcel source) {
        title = source.readString();
        text = source.readString();
        ticker = source.readString();
        badge = source.readString();
        image = source.readString();
        sound = source.readString();
        content = source.readString();
        msgType = source.readString();
        type = source.readString();
        upnsId = source.readString();
        msgId = source.readString();
        errorMessage = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(ticker);
        dest.writeString(badge);
        dest.writeString(image);
        dest.writeString(sound);
        dest.writeString(content);
        dest.writeString(msgType);
        dest.writeString(type);
        dest.writeString(upnsId);
        dest.writeString(msgId);
        dest.writeString(errorMessage);
    }

    @Override
    public String toString() {
        return "YXMessage{title='" + title + "', text='" + text + "', ticker='" + ticker + "', badge='" + badge
                + "', image='" + image + "', sound='" + sound + "', content='" + content + "', msgType='" + msgType
                + "', type='" + type + "', upnsId='" + upnsId + "', msgId='" + msgId + "', errorMessage='" + errorMessage + "'}";
    }

    public static class Builder {
        private String title = "";
        private String text = "";
        private String ticker = "";
        private String badge = "";
        private String image = "";
        private String sound = "";
        private String action = "";
        private String actionParam = "";
        private String actionType = "";
        private String upnsId = "";
        private String msgId = "";
        private String errorMessage = "";

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder ticker(String ticker) {
            this.ticker = ticker;
            return this;
        }

        public Builder badge(String badge) {
            this.badge = badge;
            return this;
        }

        public Builder image(String image) {
            this.image = image;
            return this;
        }

        public Builder sound(String sound) {
            this.sound = sound;
            return this;
        }

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        public Builder actionParam(String actionParam) {
            this.actionParam = actionParam;
            return this;
        }

        public Builder actionType(String actionType) {
            this.actionType = actionType;
            return this;
        }

        public Builder upnsId(String upnsId) {
            this.upnsId = upnsId;
            return this;
        }

        public Builder msgId(String msgId) {
            this.msgId = msgId;
            return this;
        }

        public Builder errorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public YXMessage build() {
            return new YXMessage(this);
        }
    }
}
