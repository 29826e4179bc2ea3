package com.duowan.event;

/** Reading the watch history failed. */
public class GetWatchHistoryError {
}
