/*
 * Sends WUP packets over the shared WebSocket connection instead of HTTP, and ignores the address
 * passed to newCall. isActive decides whether this path may carry a request. Each WsCall either
 * blocks on one packet, or queues several and waits for their callbacks. It then turns the task
 * results into a ResponseCode and response packets keyed by request id.
 */
package com.duowan.kiwitv.base.datasource;

import android.util.SparseArray;

import com.duowan.ark.util.KLog;
import com.duowan.jce.wup.WupPacket;
import com.duowan.kiwitv.base.proto.ProDoLaunch;
import com.duowan.lang.ws.WebSocketCall;
import com.duowan.lang.ws.WebSocketClient;
import com.duowan.lang.ws.WebSocketTaskCallback;
import com.duowan.lang.ws.task.TaskCode;
import com.duowan.lang.ws.task.TaskResult;
import com.duowan.lang.ws.task.WupTask;
import com.duowan.lang.wup.Address;
import com.duowan.lang.wup.DataSource;
import com.duowan.lang.wup.ResponseCode;
import com.duowan.lang.wup.WupProtocol;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 基于websocket的长连接数据源
 */

public class WebSocketDataSource implements DataSource {
    @Override
    public Call newCall(List<WupPacket> requestPackets, Address address) {
        return new WsCall(requestPackets);
    }

    @Override
    public boolean isActive(List<WupProtocol<?>> rootServices) {
        // Declines empty requests and any request that contains a ProDoLaunch protocol; otherwise
        // the answer is whatever WebSocketClient.isActive reports.
        if (rootServices == null || rootServices.size() <= 0) {
            return false;
        }
        for (WupProtocol rootService : rootServices) {
            // do启动接口不使用ws链路
            if (rootService instanceof ProDoLaunch) {
                return false;
            }
        }
        return WebSocketClient.isActive();
    }

    private static class WsCall implements Call {
        private static final String TAG = "wsCall";
        private WebSocketCall[] mCalls;
        private CountDownLatch mCountDownLatch;
        private TaskResult[] mTaskResults;
        private List<WupPacket> mRequestPackets;
        public WsCall(List<WupPacket> requestPackets) {
            mRequestPackets = requestPackets;
        }

        @Override
        public Result execute() {
            // More than one packet goes through the queued path; exactly one uses a blocking
            // execute.
            return mRequestPackets.size() > 1 ? executeMultiPacket(mRequestPackets) :
                    executeSinglePacket(mRequestPackets.get(0));
        }

        private Result executeMultiPacket(List<WupPacket> requestPackets) {
            final Result result = new Result();
            try {
                int packetSize = requestPackets.size();
                // The latch counts one per packet, and each callback stores its result in its own
                // slot, so results keep request order whatever their arrival order.
                mCountDownLatch = new CountDownLatch(packetSize);
                mCalls = new WebSocketCall[packetSize];
                mTaskResults = new TaskResult[packetSize];
                for (int i = 0; i < packetSize; i++) {
                    final int index = i;
                    mCalls[i] = WebSocketClient.newCall(new WupTask(requestPackets.get(i)));
                    mCalls[i].enqueue(new WebSocketTaskCallback() {
                        @Override
                        public void onResponse(TaskResult taskResult) {
                            mTaskResults[index] = taskResult;
                            mCountDownLatch.countDown();
                        }
                    });
                }
                // Waits at most 10 seconds whether or not every callback has arrived; slots still
                // empty then are skipped below.
                mCountDownLatch.await(10, TimeUnit.SECONDS);
                SparseArray<WupPacket> responsePackets = new SparseArray<WupPacket>(packetSize);
                int successTaskCount = 0;
                // Responses are kept even for failed tasks, and one success makes the whole call
                // SUCCESS. E.g. three packets where one succeeded, one failed with a response and
                // one timed out give SUCCESS with two response packets.
                for (TaskResult<WupPacket> taskResult : mTaskResults) {
                    if (taskResult != null && taskResult.response != null) {
                        responsePackets.put(taskResult.response.getRequestId(), taskResult.response);
                        if (taskResult.code == TaskCode.RESPONSE_SUCCESS) {
                            successTaskCount++;
                        }
                    }
                }
                if (successTaskCount > 0) {
                    result.code = ResponseCode.SUCCESS;
                } else {
                    result.code = ResponseCode.ERR_UNKNOW;
                }
                result.responsePackets = responsePackets;
            } catch (Throwable throwable) {
                // On an exception the result is returned with an error code.
                if (throwable instanceof InterruptedException) {
                    // Restores the interrupt flag that await cleared, so callers can still see it.
                    Thread.currentThread().interrupt();
                }
                result.code = ResponseCode.ERR_UNKNOW;
                KLog.warn(TAG, "ws执行业务wup请求失败1", throwable);
            }
            return result;
        }

        private Result executeSinglePacket(WupPacket wupPacket) {
            final Result result = new Result();
            try {
                mCalls = new WebSocketCall[1];
                mCalls[0] = WebSocketClient.newCall(new WupTask(wupPacket));
                TaskResult<WupPacket> taskResult = mCalls[0].execute();
                // Maps task codes: EXIST becomes ERR_INPUT, REQUEST_FAIL becomes ERR_REQUEST, and
                // every code other than these and RESPONSE_SUCCESS becomes ERR_PARSE.
                switch (taskResult.code) {
                    case RESPONSE_SUCCESS:
                        result.code = ResponseCode.SUCCESS;
                        break;
                    case EXIST:
                        result.code = ResponseCode.ERR_INPUT;
                        break;
                    case REQUEST_FAIL:
                        result.code = ResponseCode.ERR_REQUEST;
                        break;
                    default:
                        result.code = ResponseCode.ERR_PARSE;
                }
                // The response packet is attached whenever one is present, even when the code is
                // not SUCCESS.
                if (taskResult.response != null) {
                    SparseArray<WupPacket> responsePackets = new SparseArray<WupPacket>(1);
                    responsePackets.put(taskResult.response.getRequestId(), taskResult.response);
                    result.responsePackets = responsePackets;
                }
            } catch (Throwable throwable) {
                KLog.warn(TAG, "ws执行业务wup请求失败2", throwable);
            }
            return result;
        }

        @Override
        public boolean cancel() {
            // Cancels every WebSocket call created so far. Before execute there are none, so
            // nothing happens, and true is returned either way.
            if (mCalls != null) {
                for (WebSocketCall call : mCalls) {
                    if (call != null) {
                        call.cancel();
                    }
                }
            }
            return true;
        }
    }
}
