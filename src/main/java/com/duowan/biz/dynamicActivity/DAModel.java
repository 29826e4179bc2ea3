package com.duowan.biz.dynamicActivity;

/**
 * The data of dynamic activities (parsed from their JSON by Gson): tasks, advertisements, the
 * channel's left-side entry and the "my record" items.
 */
public interface DAModel {
    /** A task of an activity: task_type picks who handles it; info is its JSON settings. */
    class Task {
        public int activity_id;
        public int task_id;
        public int task_type;
        /** 0: a new full list (the old task caches are cleared). */
        public int occasion_task;
        public String info;
    }

    /** An advertisement picture and the page it opens. */
    class Advertisement {
        public String imageUrl;
        public String clickUrl;
    }

    /** The entry shown at the channel page's left side, and the report it makes when clicked. */
    class ChannelLeftInfo {
        public String iconUrl;
        public String clickUrl;
        public boolean clickReport;
        public long reportDelay;
        public Task task;
    }

    /** An item of the "my record" page. */
    class MyRecordItem {
        public int itemId;
        public String text;
        public String iconUrl;
        public String clickUrl;
        public String clickCDKey;

        public int getItemId() {
            return itemId;
        }
    }
}
