package com.baidu.t5videoplayer;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090000;
        public static final int activity_vertical_margin=0x7f090001;
    }
    public static final class drawable {
        public static final int click_video_pause_selector=0x7f02006f;
        public static final int click_video_play_selector=0x7f020070;
        public static final int enlarge_video=0x7f0200d7;
        public static final int ic_back_white=0x7f020146;
        public static final int ic_exitfullscreen=0x7f020149;
        public static final int ic_fullscreen=0x7f02014a;
        public static final int ic_pause=0x7f02015e;
        public static final int ic_pause_disable=0x7f02015f;
        public static final int ic_play=0x7f020160;
        public static final int ic_play_disable=0x7f020161;
        public static final int new_pause_video=0x7f0201eb;
        public static final int new_pause_video_press=0x7f0201ec;
        public static final int new_play_video=0x7f0201ed;
        public static final int new_play_video_press=0x7f0201ee;
        public static final int pause_btn_style=0x7f0201f5;
        public static final int play_btn_style=0x7f0201fd;
        public static final int player_settings_bright_thumb=0x7f0201fe;
        public static final int po_seekbar=0x7f0201ff;
        public static final int progress_holo_light=0x7f020206;
        public static final int seek_progress=0x7f020233;
        public static final int seek_thumb=0x7f020234;
        public static final int seek_thumb_normal=0x7f020235;
        public static final int seek_thumb_press=0x7f020236;
        public static final int setting_bright_seekbar_background=0x7f02023b;
        public static final int setting_bright_seekbar_progress=0x7f02023c;
        public static final int shrink_video=0x7f020263;
        public static final int title_gradient_bg=0x7f0202ba;
        public static final int video_loading=0x7f0202f6;
        public static final int video_loading_icon=0x7f0202f7;
        public static final int video_progress=0x7f0202f8;
        public static final int volumn_bg=0x7f020303;
        public static final int volumn_front=0x7f020304;
        public static final int volumn_primary=0x7f020305;
    }
    public static final class id {
        public static final int back=0x7f0e0341;
        public static final int bottom_control=0x7f0e033b;
        public static final int bottom_progressbar=0x7f0e0339;
        public static final int current=0x7f0e033c;
        public static final int fullscreen=0x7f0e0011;
        public static final int live=0x7f0e033d;
        public static final int loading=0x7f0e033a;
        public static final int progress=0x7f0e033e;
        public static final int start=0x7f0e0342;
        public static final int title=0x7f0e0018;
        public static final int title_container=0x7f0e0340;
        public static final int total=0x7f0e033f;
    }
    public static final class layout {
        public static final int view_controller=0x7f030106;
    }
    public static final class string {
        public static final int action_settings=0x7f0a0002;
        public static final int app_name=0x7f0a0000;
        public static final int hello_world=0x7f0a0003;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070001;
        public static final int AppTheme=0x7f070002;
    }
}
