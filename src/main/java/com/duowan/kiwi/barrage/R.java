package com.duowan.kiwi.barrage;

public final class R {
    private R() {
    }

    public static final class string {

        private string() {
        }

        public static final int app_name = 2131296275;

        public static final int barrage_english = 2131296344;
        public static final int barrage_chinese = 2131296342;

    }

    public static final class color {
        private color() {
        }

        public static final int channel_text_barrage_base = 2131492891;
    }
}
