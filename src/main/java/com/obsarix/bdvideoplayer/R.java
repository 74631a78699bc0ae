package com.obsarix.bdvideoplayer;

public final class R {
    public static final class color {
        public static final int bg_video_controller = 0x7f0c0012;
        public static final int bg_video_controller_divider = 0x7f0c0013;
        public static final int black = 0x7f0c0015;
        public static final int colorAccent = 0x7f0c002d;
        public static final int colorPrimary = 0x7f0c002e;
        public static final int colorPrimaryDark = 0x7f0c002f;
        public static final int color_efefef = 0x7f0c003e;
        public static final int transparent = 0x7f0c00ac;
        public static final int white = 0x7f0c00b0;
    }
    public static final class drawable {
        public static final int bg_bottom_shadow = 0x7f02004f;
        public static final int bg_top_shadow = 0x7f020054;
        public static final int bg_video_progress_dialog = 0x7f020059;
        public static final int correct_bg_video_controller = 0x7f020077;
        public static final int correct_white_stroke = 0x7f020078;
        public static final int ic_back_white = 0x7f020121;
        public static final int ic_launcher = 0x7f020122;
        public static final int ic_music_close = 0x7f020123;
        public static final int ic_video_back = 0x7f020124;
        public static final int ic_video_back_home = 0x7f020125;
        public static final int ic_video_free_complete = 0x7f020126;
        public static final int ic_video_fullscreen = 0x7f020127;
        public static final int ic_video_more_download = 0x7f020128;
        public static final int ic_video_more_share = 0x7f020129;
        public static final int ic_video_needbuy = 0x7f02012a;
        public static final int ic_video_pause = 0x7f02012b;
        public static final int ic_video_play = 0x7f02012c;
        public static final int ic_video_speed = 0x7f02012d;
        public static final int ic_video_stroke = 0x7f02012e;
        public static final int media_thumb = 0x7f020161;
        public static final int oval_gray_solid = 0x7f020167;
        public static final int oval_lightred_solid = 0x7f020168;
        public static final int oval_red_stroke = 0x7f020169;
        public static final int oval_white_stroke = 0x7f02016a;
        public static final int player_system_ui_progressbar = 0x7f02016e;
        public static final int system_ui_brightness = 0x7f02018e;
        public static final int system_ui_no_volume = 0x7f02018f;
        public static final int system_ui_volume = 0x7f020190;
        public static final int video_locked = 0x7f02019c;
        public static final int video_more = 0x7f02019d;
        public static final int video_progressbar = 0x7f02019e;
        public static final int video_unlock = 0x7f02019f;
    }
    public static final class id {
        public static final int iv_seek_direction = 0x7f0d04f6;
        public static final int player_duration = 0x7f0d04ec;
        public static final int player_lock_screen = 0x7f0d04f2;
        public static final int player_pause = 0x7f0d04e9;
        public static final int player_progress = 0x7f0d04ea;
        public static final int player_seek_bar = 0x7f0d04eb;
        public static final int system_ui_image = 0x7f0d04fa;
        public static final int system_ui_seek_bar = 0x7f0d04fb;
        public static final int system_ui_title = 0x7f0d04f9;
        public static final int tv_seek_current_progress = 0x7f0d04f7;
        public static final int tv_seek_duration = 0x7f0d04f8;
        public static final int video_back = 0x7f0d04f5;
        public static final int video_controller = 0x7f0d04fd;
        public static final int video_controller_bottom = 0x7f0d04f1;
        public static final int video_controller_error = 0x7f0d04f3;
        public static final int video_controller_title = 0x7f0d04f4;
        public static final int video_error_info = 0x7f0d04ee;
        public static final int video_error_retry = 0x7f0d04ef;
        public static final int video_full_screen = 0x7f0d04ed;
        public static final int video_loading = 0x7f0d04fe;
        public static final int video_progress_overlay = 0x7f0d0500;
        public static final int video_surface = 0x7f0d04fc;
        public static final int video_system_overlay = 0x7f0d04ff;
        public static final int video_title = 0x7f0d04f0;
        public static final int vv = 0x7f0d026c;
    }
    public static final class layout {
        public static final int activity_main = 0x7f040041;
        public static final int activity_video_detail = 0x7f040057;
        public static final int video_controller_bottom = 0x7f040125;
        public static final int video_controller_error = 0x7f040126;
        public static final int video_controller_loading = 0x7f040127;
        public static final int video_controller_title = 0x7f040128;
        public static final int video_media_controller = 0x7f04012a;
        public static final int video_overlay_progress = 0x7f04012b;
        public static final int video_overlay_system = 0x7f04012c;
        public static final int video_view = 0x7f04012d;
    }
    public static final class style {
        public static final int Widget_SeekBar_Media = 0x7f090169;
    }
}
