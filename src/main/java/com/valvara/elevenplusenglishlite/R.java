package com.valvara.elevenplusenglishlite;

public final class R {
    private R() {}

    public static final class color {
        public static int ic_launcher_background = 0x7f050072;

        private color() {}
    }

    public static final class drawable {
        public static int about_icon = 0x7f070077;
        public static int icon = 0x7f0700b7;
        public static int lock = 0x7f0700bb;
        public static int logic_and_coding = 0x7f0700bc;
        public static int logo = 0x7f0700bd;
        public static int making_words = 0x7f0700c9;
        public static int maths_and_sequences = 0x7f0700d4;
        public static int mock_test = 0x7f0700d6;
        public static int more_apps = 0x7f0700d7;
        public static int paper_1 = 0x7f07010d;
        public static int paper_10 = 0x7f07010e;
        public static int paper_11 = 0x7f07010f;
        public static int paper_12 = 0x7f070110;
        public static int paper_2 = 0x7f070111;
        public static int paper_3 = 0x7f070112;
        public static int paper_4 = 0x7f070113;
        public static int paper_5 = 0x7f070114;
        public static int paper_6 = 0x7f070115;
        public static int paper_7 = 0x7f070116;
        public static int paper_8 = 0x7f070117;
        public static int paper_9 = 0x7f070118;
        public static int revise = 0x7f070119;
        public static int splash_screen = 0x7f07011c;
        public static int study = 0x7f07011d;
        public static int test = 0x7f07011e;
        public static int word_meanings = 0x7f070124;

        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0d0000;
        public static int ic_launcher_foreground = 0x7f0d0001;
        public static int ic_launcher_round = 0x7f0d0002;

        private mipmap() {}
    }

    public static final class string {
        public static int app_id = 0x7f100024;
        public static int app_name = 0x7f100025;
        public static int lite_version_details = 0x7f100093;

        private string() {}
    }
}
