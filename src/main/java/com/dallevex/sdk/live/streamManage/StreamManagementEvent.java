/*
 * Decodes stream-management messages into typed objects. Each nested event class extends
 * MediaBaseEvent, fixes its event type code in its constructor, and in unmarshall lets the base
 * class take the buffer before popping its own fields into an SMObject holder. The pops run
 * strictly in wire order, so every field must be read in the same sequence and width the sender
 * wrote it; reading one out of turn shifts every field after it. Counted collections arrive as an
 * int count followed by that many items, and the stream list nests this pattern three levels deep.
 */
package com.dallevex.sdk.live.streamManage;

import com.dallevex.sdk.live.MediaBaseEvent;

/**
 * Holder only; every nested class is static and can be created without an instance of this class.
 */
public class StreamManagementEvent {


    //请求异常错误消息
    public static class SMETMediaReqException extends MediaBaseEvent {
        public SMETMediaReqException() {
            mEvtType = 2000;
        }
        /**
         * Filled in by unmarshall; it has no access modifier, so only code in this package can
         * read it directly.
         */
        SMObject.ReqException errInfo = new SMObject.ReqException();

        @Override
        public void unmarshall(byte[] buf) {
            // Runs before any pop, so the fields below are read after whatever the base class
            // takes from buf.
            super.unmarshall(buf);
            errInfo.errorType = popInt();
            errInfo.errMsg = popString16();
        }
    }

    //PushConfInfo推流信息
    public static class SMETMediaPushConf extends MediaBaseEvent {
        public SMETMediaPushConf() {
            mEvtType = 1000;
        }
        SMObject.PushConfInfoRsp confInfo = new SMObject.PushConfInfoRsp();

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            // Layout is streamType, three strings, a 64-bit sequence, then the group id; changing
            // the order misreads every later field.
            confInfo.streamType = popInt();
            confInfo.upUrl = popString16();
            confInfo.streamName = popString16();
            confInfo.additionalParam = popString16();
            confInfo.sequence = popInt64();
            confInfo.micGroupId = popString16();
        }
    }

    //回放时通知的信息
    public static class SMETPlaybackInfo extends MediaBaseEvent {
        public SMETPlaybackInfo() {
            mEvtType = 3000;
        }
        SMObject.PlayBackInfo info = new SMObject.PlayBackInfo();

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);

            info.url = popString16();
            // Count of IP strings that follow; zero leaves IPlist untouched, otherwise each entry
            // is appended in wire order.
            int size = popInt();
            for (int index = 0; index < size; index++) {
                String IP = popString16();
                info.IPlist.add(IP);
            }
        }
    }

    //StreamInfoList
    public static class SMETStreamInfoList extends MediaBaseEvent {

        public SMETStreamInfoList() {
            mEvtType = 1;
        }
        public SMObject.StreamInfoList InfoList = new SMObject.StreamInfoList();

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            InfoList.roomID = popString16();
            InfoList.roomGroupID = popString16();
            // Number of streams; each one is laid out as name, streamID, uid, property, group id,
            // then its own counted line table.
            int streamInfoSize = popInt();

            for (int index1 = 0; index1 < streamInfoSize; index1++) {
                SMObject.SingleStreamInfo info = new SMObject.SingleStreamInfo();
                // The name is read first and becomes the key under which the finished
                // SingleStreamInfo is stored, so it is never set on info itself.
                String streamName = popString16();

                info.streamID = popInt64(); info.uid = popInt64(); info.uProperty = popInt(); info.streamGroupID = popString16();

                int lineSize = popInt();
                for (int index2 = 0; index2 < lineSize; index2++) {
                    // lineID keys this line in info.singleInfo; it comes before the LineInfo
                    // fields, with priorityRate next.
                    int lineID = popInt();

                    SMObject.LineInfo lineInfo = new SMObject.LineInfo();
                    lineInfo.priorityRate = popInt();

                    int bitRateInfoSize = popInt();

                    // Each bit-rate entry is five values in order: H.264 rate, H.265 rate, display
                    // name, width, height.
                    for (int index3 = 0; index3 < bitRateInfoSize; index3++) {
                        SMObject.BitRateInfo item = new SMObject.BitRateInfo();
                        item.H264BitRate = popInt(); item.H265BitRate = popInt();
                        item.disPlayName = popString16();
                        item.width = popInt(); item.height = popInt();
                        lineInfo.bitRateInfoList.add(item);
                    }

                    int streamTypeSize = popInt();

                    // Stream types are plain ints that follow the bit-rate entries of the same
                    // line.
                    for (int k = 0; k < streamTypeSize; ++k) {
                        int streamType = popInt();
                        lineInfo.streamTypeList.add(streamType);
                    }

                    // Stored only after both of its lists are complete.
                    info.singleInfo.put(lineID, lineInfo);
                }
                InfoList.streamInfoList.put(streamName, info);
            }
        }
    }


    //MediaGroupChangeStatus
    public static class SMETMediaGroupChangeStatus extends MediaBaseEvent {
        public SMETMediaGroupChangeStatus() {
            mEvtType = 2;
        }
        public SMObject.GroupStatusChange status = new SMObject.GroupStatusChange();

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            status.action = popInt();
            status.resCode = popInt();
            status.msg = popString16();
            // Group ids follow the action, result code and message as a counted list of strings.
            int groupIDSize = popInt();
            for (int i = 0; i < groupIDSize; i++) {
                String groupID = popString16();
                status.groupIDs.add(groupID);
            }
        }
    }

    //GetUpConfirmRsp
    public static class SMETGetUpConfirmRsp extends MediaBaseEvent {
        public SMETGetUpConfirmRsp() {
            mEvtType = 4;
        }
        SMObject.GetUpConfirmRsp upConfirm = new SMObject.GetUpConfirmRsp();

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            upConfirm.resCode = popInt();
            upConfirm.pushMethod = popInt();
        }
    }

    //GetAntiCodeRsp
    public static class SMETGetAntiCodeRsp extends MediaBaseEvent {
        public SMETGetAntiCodeRsp() {
            mEvtType = 3;
        }
        SMObject.GetAntiCodeRsp antiCode = new SMObject.GetAntiCodeRsp();

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            antiCode.streamName = popString16();
            antiCode.antiCode = popString16();
        }
    }

    public static class SMETMediaStopStreamNotify extends MediaBaseEvent {
        public SMETMediaStopStreamNotify() {
            mEvtType = 10002;
        }
        SMObject.MediaStopStream stopInfo = new SMObject.MediaStopStream();

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            // Five fields in fixed order: 64-bit sequence, stream name, reason text, numeric
            // reason and flag.
            stopInfo.lSequnce = popInt64();
            stopInfo.sStreamName = popString16();
            stopInfo.sReason = popString16();
            stopInfo.iReason = popInt();
            stopInfo.iFlag = popInt();
        }
    }
}
