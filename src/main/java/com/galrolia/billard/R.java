package com.galrolia.billard;

public final class R {
    public static final class attr {
    }

    public static final class drawable {
        public static final int icon = 0x7f020000;
    }

    public static final class layout {
        public static final int main = 0x7f030000;
    }

    public static final class string {
        public static final int app_description = 0x7f040002;
        public static final int app_name = 0x7f040000;
        public static final int app_name_lite = 0x7f040001;
        public static final int dialog_title_foul = 0x7f04000e;
        public static final int dialog_title_frame_won = 0x7f040012;
        public static final int dialog_title_highscore = 0x7f040011;
        public static final int dialog_title_quit = 0x7f040010;
        public static final int dialog_title_time_up = 0x7f04000f;
        public static final int foul_9ball_pocketed = 0x7f040009;
        public static final int foul_no_ball_touched = 0x7f040006;
        public static final int foul_white_ball_pocketed = 0x7f040007;
        public static final int foul_wrong_ball_touched = 0x7f040008;
        public static final int highscore_date = 0x7f040018;
        public static final int highscore_name = 0x7f040015;
        public static final int highscore_rang = 0x7f040014;
        public static final int highscore_score = 0x7f040016;
        public static final int highscore_tables = 0x7f040017;
        public static final int hud_next_ball = 0x7f040005;
        public static final int hud_score = 0x7f040004;
        public static final int hud_time = 0x7f040003;
        public static final int quit_game = 0x7f040013;
        public static final int table_cleared = 0x7f04000d;
        public static final int table_cleared_9ball = 0x7f04000c;
        public static final int time_up = 0x7f04000b;
        public static final int time_up_highscore = 0x7f04000a;
    }
}
