/*
 * Enumerates the statuses carried by living-status events: channel joining, live and video
 * playback, audio, CDN switching, network loss, session kicks and bans, and line lookup failure.
 */
package com.duowan.event;

public enum LivingStatus {

    InValid,

    Hidden,

    Kick_Other_Terminal,

    Channel_Starting,

    Channel_Success,

    Channel_Failed,

    Join_Group,




    Live_Start,

    Live_Stopped,

    Live_Anchor_Diving,

    Video_Loading,

    Video_Start,

    Video_Stop_Mobile,


    Video_Stop_Not_Mobile,

    Video_Omx_Slow,



    Audio_Arrive_Only,

    Audio_Stop,


    Video_Loading_from_user,



    Cdn_Switching,

    Cdn_Switch_Success,

    Cdn_Switch_Failed,


    NetWorkUnavailable,



    Session_KickedOut_UnLogin,

    Session_KickOff_Login,

    Session_BanId_Login,

    Session_BanDevice_Login,


    Session_RemoveSubChannel,


    GET_LINE_FAILED,
}
