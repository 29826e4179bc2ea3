/*
 * Builds the uplink packets for the push protocol: each constant fills its own request struct from
 * device, network and stored account data and wraps it in a UniPacket. Callers go through
 * buildPacket, which dispatches on the constant to a private builder. Every builder ends in
 * wrapPacket, which either reworks the constant's last packet or makes a fresh one. Because
 * constants are singletons, the packet field is state that persists between calls for the whole
 * process.
 */
package com.duowan.biz.pushmsg.wup;

import android.content.Context;

import com.duowan.jce.wup.UniPacket;
import com.duowan.push.Conn;
import com.duowan.push.Heart;
import com.duowan.push.LogIn;
import com.duowan.push.LogOut;
import com.duowan.push.PushAck;
import com.duowan.push.SetMask;
import com.duowan.taf.jce.JceStruct;

import ryxq.AppContextHolder;
import ryxq.PreferenceStore;
import com.duowan.ark.util.DeviceUtils;
import ryxq.ServerUrlProvider;
import ryxq.NetworkUtils;
import ryxq.UniPacketBuilder;

public enum KiwiWupMessage {
    LogIn,   //登陆
    LogOut,  //登出
    Conn,    //连接上行
    SetMask, //设置掩码
    PushAck("MsgHandle", false),//应答
    Heart;//心跳

    /**
     * Read once when the enum class initializes, so it keeps whatever the holder held at that
     * moment.
     */
    private Context context;
    private UniPacket packet;//包体
    private String handleName;//handle名
    /**
     * True for every constant except PushAck, which gets a new packet on each build.
     */
    private boolean reusePacket;

    /**
     * Constants declared without arguments use the "Auth" handle name and reuse their packet.
     */
    KiwiWupMessage() {
        this("Auth");
    }

    KiwiWupMessage(String handleName) {
        this(handleName, true);
    }

    /**
     * constructor.<br>
     *
     * @param reusePacket 上行包体复用<br>
     *                    true，复用上一个包体<br>
     *                    false，重新建一个包体<br>
     */
    KiwiWupMessage(String handleName, boolean reusePacket) {
        this.handleName = handleName;
        this.reusePacket = reusePacket;
        context = AppContextHolder.context;
    }

    /**
     * build uni packet.<br>
     */
    public UniPacket buildPacket(Object... objects) {
        // PushAck needs the packet id as the first argument; with no arguments objects[0] throws,
        // and a null argument becomes the string "null" through String.valueOf.
        switch (this) {
            case LogIn:
                this.packet = buildLogInPacket();
                break;
            case LogOut:
                this.packet = buildLogOutPacket();
                break;
            case Conn:
                this.packet = buildConnPacket();
                break;
            case SetMask:
                this.packet = buildSetMaskPacket();
                break;
            case PushAck:
                this.packet = buildPushAckPacket(String.valueOf(objects[0]));
                break;
            case Heart:
                this.packet = buildHeartPacket();
                break;
            default:
                packet = null;
                break;
        }
        return this.packet;
    }

    /**
     * 包装packet.<br>
     * reusePacket = true，复用上一个包体<br>
     * reusePacket = false，重新建包体<br>
     */
    private UniPacket wrapPacket(JceStruct jStruct) {
        // The struct's simple class name, such as "Heart" or "LogIn", is passed along with the
        // handle name, so renaming a struct class changes what goes into the packet.
        if (null == this.packet) {
            this.packet = UniPacketBuilder.build(this.handleName, jStruct.getClass().getSimpleName(), jStruct);
        } else {
            // Reuse feeds the previous packet into rebuild instead of allocating; the returned
            // packet replaces the stored one either way.
            if (this.reusePacket == true) {
                this.packet = UniPacketBuilder.rebuild(this.packet, this.handleName, jStruct.getClass().getSimpleName(), jStruct);
            } else {
                this.packet = UniPacketBuilder.build(this.handleName, jStruct.getClass().getSimpleName(), jStruct);
            }
        }
        return this.packet;
    }

    /**
     * build heart packet.<br>
     */
    private UniPacket buildHeartPacket() {
        Heart jStruct = new Heart();
        return wrapPacket(jStruct);
    }

    /**
     * build login packet.<br>
     */
    private UniPacket buildLogInPacket() {
        PreferenceStore prefs = PreferenceStore.getInstance(context);
        // Missing preference keys come back as empty strings, so an unknown account still produces
        // a packet with blank yyid and uid.
        String yyid = prefs.getString("yyid", "");
        String uid = prefs.getString("uid", "");

        JceStruct jStruct = new LogIn();
        ((LogIn) jStruct).setImei(DeviceUtils.getImei(context));
        ((LogIn) jStruct).setServerUrl(ServerUrlProvider.getServerUrl());
        ((LogIn) jStruct).setYyid(String.valueOf(yyid));
        ((LogIn) jStruct).setUid(uid);
        return wrapPacket(jStruct);
    }

    /**
     * build logout packet.<br>
     */
    private UniPacket buildLogOutPacket() {
        JceStruct jStruct = new LogOut();
        ((LogOut) jStruct).setImei(DeviceUtils.getImei(context));
        ((LogOut) jStruct).setServerUrl(ServerUrlProvider.getServerUrl());
        return wrapPacket(jStruct);
    }

    /**
     * build set mask packet.<br>
     */
    private UniPacket buildSetMaskPacket() {
        int netType = NetworkUtils.getNetType();
        JceStruct jStruct = new SetMask();
        ((SetMask) jStruct).setImei(DeviceUtils.getImei(context));
        ((SetMask) jStruct).setMask(netType);
        return wrapPacket(jStruct);
    }

    /**
     * build conn packet.<br>
     */
    private UniPacket buildConnPacket() {
        JceStruct jStruct = new Conn();
        ((Conn) jStruct).setServerUrl(ServerUrlProvider.getServerUrl());
        ((Conn) jStruct).setImei(DeviceUtils.getImei(context));
        ((Conn) jStruct).setMask(NetworkUtils.getNetType());

        // Account ids are read at build time, so a Conn built before they are stored carries empty
        // values.
        PreferenceStore prefs = PreferenceStore.getInstance(context);
        String yyid = prefs.getString("yyid", "");
        String uid = prefs.getString("uid", "");
        ((Conn) jStruct).setUid(uid);
        ((Conn) jStruct).setYyid(yyid);
        return wrapPacket(jStruct);
    }

    /**
     * build push ack packet.<br>
     */
    private UniPacket buildPushAckPacket(String sPacketID) {
        // The id given to buildPacket is placed in the ack struct unchanged.
        JceStruct jStruct = new PushAck();
        ((PushAck) jStruct).setPacket(sPacketID);
        return wrapPacket(jStruct);
    }
}
