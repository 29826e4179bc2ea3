/*
 * Holds plain value types passed between game-list code, together with static factory methods that
 * build them. Most types keep final public fields fixed at construction. DetailRequest and
 * DetailListTask each carry page, pageSize and gameId, plus one mutable slot (a DetailCursor or a
 * TaskId) that is null until its setter is called. DetailListResult hands a TaskId back so a
 * caller can match it to the task that asked. HttpRequestListener and HttpTaskState describe
 * request callbacks and stages and are not used within this file.
 */
package com.duowan.kiwitv.tv.module.home;

import com.duowan.ark.http.HttpClient.RequestParams;

/**
 * Define all the input and output parameters for game request.
 */
public class TVGameInterface {

    /**
     * The values are declared in the order IDLE, START, END.
     */
    public static enum HttpTaskState{ IDLE, START, END}

    /**
     * Both callbacks receive the RequestParams of the request, so a listener shared by several
     * requests can tell which one finished.
     */
    public static interface HttpRequestListener {
        void onSuccess(RequestParams reqParams);

        void onFailure(RequestParams reqParams);
    }

    /**
     * The returned request has no cursor; one is attached later through setCursor.
     */
    public static DetailRequest newDetailRequest(final int page, final int pageSize, final long gameId) {
        return new DetailRequest(page, pageSize, gameId);
    }

    public static DetailCountEvent newDetailCount(final long count) {
        return new DetailCountEvent(count);
    }

    public static DetailParamsEvent newDetailParams(final RequestParams params) {
        return new DetailParamsEvent(params);
    }

    public static CategoryRequestEvent newCategoryRequest(final RequestParams params) {
        return new CategoryRequestEvent(params);
    }

    public static PageInfoEvent newPageInfo(final int page, final int pageSize) {
        return new PageInfoEvent(page, pageSize);
    }

    /**
     * The count is an int here, while DetailCountEvent carries a long.
     */
    public static CategoryCountEvent newCategoryCount(final int count)  {
        return new CategoryCountEvent(count);
    }

    public static class DetailRequest {
        public final int page;
        public final int pageSize;
        public final long gameId;
        /**
         * This is the only mutable field. getCursor returns null until setCursor has been called.
         */
        private DetailCursor cursor;

        public DetailRequest(final int page, final int pageSize, final long gameId) {
            this.page = page;
            this.pageSize = pageSize;
            this.gameId = gameId;
        }

        public DetailCursor getCursor() {
            return cursor;
        }

        public void setCursor(DetailCursor cursor) {
            this.cursor = cursor;
        }

        @Override
        public String toString() {
            // The labels read mPage and mPageSize although the fields are page and pageSize, so
            // log searches must use these labels.
            return "DetailRequest{" +
                    "mPage=" + page +
                    ", mPageSize=" + pageSize +
                    ", gameId=" + gameId +
                    '}';
        }
    }

    public static class DetailCountEvent {
        /**
         * A long holds counts beyond the int range that CategoryCountEvent allows.
         */
        public final long count;

        public DetailCountEvent(long count) {
            this.count = count;
        }

        @Override
        public String toString() {
            return "DetailCountEvent{" +
                    "mCount=" + count +
                    '}';
        }
    }

    /**
     * define event to send the params to start the http request.
     */
    public static class DetailParamsEvent {
        /**
         * The reference is stored as passed, so later changes to the same RequestParams object
         * show through this event.
         */
        public final RequestParams params;

        public DetailParamsEvent(final RequestParams params) {
            this.params = params;
        }
    }


    /**
     * define event to send the category count.
     */
    public static class CategoryCountEvent {
        public final int count;

        public CategoryCountEvent(final int count) {
            this.count = count;
        }

        @Override
        public String toString() {
            return "CategoryCountEvent{" +
                    "mCount=" + count +
                    '}';
        }
    }

    /**
     * define event to send the params to start the http request.
     */
    public static class CategoryRequestEvent {
        public final RequestParams params;

        public CategoryRequestEvent(final RequestParams params) {
            this.params = params;
        }
    }

    /**
     * define the struct to hold home tag info(page, pageSize,)
     */
    public static class PageInfoEvent {
        /**
         * Together these two fields describe one slice of a list. For example, page 2 with
         * pageSize 20 names the third or the second block of 20 items, depending on whether the
         * caller counts pages from zero.
         */
        public final int page;
        public final int pageSize;

        public PageInfoEvent(int page, int pageSize) {
            this.page = page;
            this.pageSize = pageSize;
        }
    }

    public static class DetailCursor {
        /**
         * There is no setter, so the token stays as given to the constructor, including null.
         */
        private String token;

        public DetailCursor(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }

    /**
     * The task starts without a TaskId; it is assigned separately through setTaskId.
     */
    public static DetailListTask createDetailListTask(final int page, final int pageSize, final long gameId) {
        return new DetailListTask(page, pageSize, gameId);
    }

    /** Names the page that asked, so a result can be matched to its page. */
    public static class TaskId {
        private final String id;

        public TaskId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /** Asks for a page of a game's detail list; its result comes back as a DetailListResult. */
    public static class DetailListTask {
        public final int page;
        public final int pageSize;
        public final long gameId;
        /**
         * Unlike the final request fields, this can be replaced at any time. It stays null until
         * setTaskId is called.
         */
        private TaskId taskId;

        public DetailListTask(final int page, final int pageSize, final long gameId) {
            this.page = page;
            this.pageSize = pageSize;
            this.gameId = gameId;
        }

        public TaskId getTaskId() {
            return taskId;
        }

        public void setTaskId(TaskId taskId) {
            this.taskId = taskId;
        }
    }

    /** A detail list has been stored for the page that asked. */
    public static class DetailListResult {
        /**
         * This is the same TaskId object the task carried, so a receiver can compare it by
         * reference or by getId.
         */
        public final TaskId taskId;

        public DetailListResult(TaskId taskId) {
            this.taskId = taskId;
        }
    }
}
