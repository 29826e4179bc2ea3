/*
 * Loads pages of videos for the tab and pushes the results into an ICommonVideoView.
 * request(channelId) resets the page counter to 0 and stores the channel, and requestMore asks for
 * page mPageNum. An empty channel id uses the top-video call, whose first page also carries the
 * channel list; any other id uses the per-channel call. Every fetch stamps a token, so only the
 * latest request's responses reach the view.
 */
package com.duowan.kiwitv.main.video;

import android.text.TextUtils;

import com.duowan.HUYA.GetTopVideoListRsp;
import com.duowan.HUYA.GetVideoListByChannelRsp;
import com.duowan.HUYA.MomentInfo;
import com.duowan.HUYA.VideoChannel;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.util.FP;
import com.duowan.biz.wup.mobileui.MobileUiWupFunction;

import java.util.ArrayList;

public class CommonVideoPreImpl implements ICommonVideoPre {
    private ICommonVideoView mView;

    /**
     * Next page to fetch; it advances only when an accepted response arrives, so a failed page is
     * asked for again by the next requestMore.
     */
    private int mPageNum;
    private String mChannelId;
    private long certificate;

    public CommonVideoPreImpl(ICommonVideoView view) {
        mView = view;
    }


    @Override
    public void request(String channelId) {
        mPageNum = 0;
        mChannelId = channelId;
        requestMore();
    }

    @Override
    public void requestMore() {
        request(mPageNum);
    }

    private void request(final int pageNum) {

        // Wall-clock millis serve as a token: a callback whose captured copy no longer matches has
        // been superseded by a newer request, and it is dropped.
        certificate = System.currentTimeMillis();
        final long currentCertificate = certificate;

        // Only a first page puts the view into loading; later pages are appended without it.
        if (pageNum == 0) {
            mView.loadingContent();
        }
        if (TextUtils.isEmpty(mChannelId)) {
            if (pageNum == 0) {
                mView.loadingChannel();
            }
            new MobileUiWupFunction.getTopVideoList(pageNum) {
                @Override
                public void onResponse(GetTopVideoListRsp response, boolean fromCache) {
                    super.onResponse(response, fromCache);
                    if (currentCertificate == certificate) {
                        mPageNum++;
                        if (pageNum == 0) {
                            if (!FP.empty(response.vVideoList)) {
                                // A leading channel entry with a null id is added only when videos
                                // came back; selecting it requests with a null id and so goes back
                                // to the top list.
                                response.vChannels.add(0, new VideoChannel(null, "热门视频"));
                                mView.showContent(getAggregateResult(response.vVideoList));
                            }
                            mView.showChannel(response.vChannels);
                        } else {
                            mView.addContent(getAggregateResult(response.vVideoList));
                        }
                    }
                }

                @Override
                public void onError(DataException e, boolean fromCache) {
                    super.onError(e, fromCache);
                    if (currentCertificate == certificate) {
                        // Errors on later pages are not reported to the view.
                        if (pageNum == 0) {
                            mView.errorChannel();
                            mView.errorContent();
                        }
                    }
                }
            }.execute();
        } else {

            new MobileUiWupFunction.getVideoListByChannel(pageNum, mChannelId) {
                @Override
                public void onResponse(GetVideoListByChannelRsp response, boolean fromCache) {
                    super.onResponse(response, fromCache);
                    if (currentCertificate == certificate) {
                        mPageNum++;
                        if (pageNum == 0) {
                            mView.showContent(getAggregateResult(response.vVideoList));
                        } else {
                            mView.addContent(getAggregateResult(response.vVideoList));
                        }
                    }
                }

                @Override
                public void onError(DataException e, boolean fromCache) {
                    super.onError(e, fromCache);
                    if (currentCertificate == certificate) {
                        if (pageNum == 0) {
                            mView.errorContent();
                        }
                    }
                }
            }.execute();
        }
    }

    /**
     * Drops any item whose lUid matches the item kept just before it, so a run of consecutive
     * entries with the same lUid keeps only its first. Example: uids 1,1,2,2,1 become 1,2,1. The
     * loop visits the first item again, and it is skipped because its uid matches itself. Null or
     * empty input gives an empty list.
     */
    public static ArrayList<MomentInfo> getAggregateResult(ArrayList<MomentInfo> list) {
        ArrayList<MomentInfo> mid = new ArrayList<>();
        if (list != null && list.size() > 0) {
            mid.add(list.get(0));
            for (MomentInfo info : list) {
                if (mid.get(mid.size() - 1).lUid != info.lUid) {
                    mid.add(info);
                }
            }
        }
        return mid;
    }
}
