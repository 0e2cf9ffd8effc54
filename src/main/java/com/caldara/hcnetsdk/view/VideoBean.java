package com.caldara.hcnetsdk.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 监控摄像头信息
 */
public class VideoBean {

    /**
     * 一个摄像头: 名称, 直播流地址 url (有则用 PLVideoTextureActivity 播放),
     * 没有 url 时用 cameraIp 直连摄像头 (VideoActivity)。
     */
    public static class DataBean implements Parcelable {
        private String cameraName;
        private String url;
        private String cameraIp;

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            cameraName = in.readString();
            url = in.readString();
            cameraIp = in.readString();
        }

        public String getCameraName() {
            return cameraName;
        }

        public String getUrl() {
            return url;
        }

        public String getCameraIp() {
            return cameraIp;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cameraName);
            dest.writeString(url);
            dest.writeString(cameraIp);
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public String toString() {
            return "DataBean{cameraName=" + cameraName + ", url=" + url + ", cameraIp=" + cameraIp + "}";
        }
    }
}
