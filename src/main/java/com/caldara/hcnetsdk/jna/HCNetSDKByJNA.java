package com.caldara.hcnetsdk.jna;

import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

/**
 * 海康 HCNetSDK 的 JNA 接口, 只声明 VideoActivity 用到的函数。
 * BOOL、LONG、DWORD 都是 32 位整数, WORD 是 16 位。失败时由 NET_DVR_GetLastError 取错误码。
 */
public interface HCNetSDKByJNA extends Library {

    /**
     * 登录时设备返回的信息。只列出用到的字段, 其余部分留足空间给 SDK 填写。
     */
    @Structure.FieldOrder({"sSerialNumber", "byAlarmInPortNum", "byAlarmOutPortNum", "byDiskNum",
            "byDVRType", "byChanNum", "byStartChan", "byRes"})
    class NET_DVR_DEVICEINFO_V30 extends Structure {
        public byte[] sSerialNumber = new byte[48];   //序列号
        public byte byAlarmInPortNum;
        public byte byAlarmOutPortNum;
        public byte byDiskNum;
        public byte byDVRType;
        public byte byChanNum;                        //模拟通道个数
        public byte byStartChan;                      //起始通道号
        public byte[] byRes = new byte[256];
    }

    /**
     * 预览参数。hPlayWnd 为播放窗口句柄, 为空时 SDK 只取流不显示。
     */
    @Structure.FieldOrder({"lChannel", "dwStreamType", "dwLinkMode", "hPlayWnd", "bBlocked", "byRes"})
    class NET_DVR_PREVIEWINFO extends Structure {
        public int lChannel;        //通道号
        public int dwStreamType;    //0 主码流, 1 子码流
        public int dwLinkMode;      //0 TCP, 1 UDP
        public Pointer hPlayWnd;    //播放窗口句柄
        public int bBlocked;        //0 非阻塞取流, 1 阻塞取流
        public byte[] byRes = new byte[256];
    }

    boolean NET_DVR_Init();

    boolean NET_DVR_Cleanup();

    int NET_DVR_GetLastError();

    int NET_DVR_Login_V30(String sDVRIP, short wDVRPort, String sUserName, String sPassword,
                          NET_DVR_DEVICEINFO_V30 lpDeviceInfo);

    boolean NET_DVR_Logout(int lUserID);

    int NET_DVR_RealPlay_V40(int lUserID, NET_DVR_PREVIEWINFO lpPreviewInfo,
                             Pointer fRealDataCallBack_V30, Pointer pUser);

    boolean NET_DVR_StopRealPlay(int lRealHandle);
}
