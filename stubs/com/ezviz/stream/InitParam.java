/*
 * Plain public fields with no checks or defaults; EZMediaPlayer.start reads only iStreamSource and
 * szDevSerial.
 */
package com.ezviz.stream;

/**
 * Stand-in for the native library class com.ezviz.stream.InitParam: the start parameters of a media player.
 */
public class InitParam {
    public String szDevIP;
    public String szDevLocalIP;
    public int iDevCmdPort;
    public int iDevCmdLocalPort;
    public int iDevStreamPort;
    public int iDevStreamLocalPort;
    public String szDevSerial;
    public String szChnlSerial;
    public int iChannelNumber;
    public int iChannelCount;
    public int iVoiceChannelNumber;
    public int iStreamType;
    public int iStreamTimeOut;
    public int iStreamSource;
    public int iStreamInhibit;
    public String szTtsIP;
    public int iTtsPort;
    public String szCasServerIP;
    public int iCasServerPort;
    public String szStunIP;
    public int iStunPort;
    public String szVtmIP;
    public int iVtmPort;
    public String szCloudServerIP;
    public int iCloudServerPort;
    public String szClientSession;
    public String szPermanetkey;
    public String szHardwareCode;
    public int iClnType;
    public int iClnIspType;
}
