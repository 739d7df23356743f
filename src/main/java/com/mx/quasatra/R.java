package com.mx.quasatra;

public final class R {
    private R() {
    }

    public static final class animator {
        public static final int mx_fragment_in = 2130837536;
        public static final int mx_fragment_out = 2130837537;

        private animator() {
        }
    }

    public static final class color {
        public static final int mx_picker_color_background = 2131100434;
        public static final int mx_picker_color_important = 2131100435;
        public static final int mx_picker_color_item_background = 2131100436;
        public static final int mx_picker_color_select = 2131100437;

        private color() {
        }
    }

    public static final class dimen {
        public static final int mx_img_picker_text_size_normal = 2131165835;
        public static final int mx_img_picker_text_size_small = 2131165836;
        public static final int mx_img_picker_text_size_small_most = 2131165837;
        public static final int mx_picker_bar_height = 2131165838;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int mx_bg_picker_check_button = 2131231356;
        public static final int mx_bg_picker_folder_select = 2131231357;
        public static final int mx_bg_picker_grid_bottom_info = 2131231358;
        public static final int mx_icon_picker_camera = 2131231359;
        public static final int mx_icon_picker_checked_text = 2131231360;
        public static final int mx_icon_picker_image_place_holder = 2131231361;
        public static final int mx_icon_picker_more = 2131231362;
        public static final int mx_icon_picker_play = 2131231363;
        public static final int mx_icon_picker_return = 2131231364;
        public static final int mx_icon_picker_select = 2131231365;
        public static final int mx_icon_picker_video = 2131231366;
        public static final int mx_picker_radio_select = 2131231367;
        public static final int mx_picker_radio_unselect = 2131231368;

        private drawable() {
        }
    }

    public static final class id {
        public static final int bottomLay = 2131296392;
        public static final int emptyTxv = 2131296613;
        public static final int folderMoreImg = 2131296692;
        public static final int folderMoreLay = 2131296693;
        public static final int folderNameTxv = 2131296694;
        public static final int folderRecycleView = 2131296695;
        public static final int img = 2131296799;
        public static final int imgSizeTxv = 2131296801;
        public static final int indexLay = 2131296807;
        public static final int indexTxv = 2131296808;
        public static final int photoView = 2131297137;
        public static final int playBtn = 2131297143;
        public static final int previewBtn = 2131297159;
        public static final int recycleView = 2131297235;
        public static final int returnBtn = 2131297262;
        public static final int rootLay = 2131297277;
        public static final int selectBG = 2131297331;
        public static final int selectBtn = 2131297332;
        public static final int selectImg = 2131297333;
        public static final int selectLay = 2131297334;
        public static final int selectTag = 2131297335;
        public static final int titleTxv = 2131297482;
        public static final int videoLengthTxv = 2131297750;
        public static final int videoTag = 2131297751;
        public static final int willResizeImg = 2131297784;
        public static final int willResizeLay = 2131297785;

        private id() {
        }
    }

    public static final class layout {
        public static final int mx_picker_activity_img_picker = 2131493254;
        public static final int mx_picker_activity_img_show = 2131493255;
        public static final int mx_picker_adapt_folder_item = 2131493256;
        public static final int mx_picker_adapt_img_camera = 2131493257;
        public static final int mx_picker_adapt_img_item = 2131493258;
        public static final int mx_picker_adapt_img_scan_item = 2131493259;
        public static final int mx_picker_adapt_img_scan_video_item = 2131493260;
        public static final int mx_picker_adapt_img_show_item = 2131493261;
        public static final int mx_picker_fragment_picker = 2131493262;
        public static final int mx_picker_fragment_picker_full = 2131493263;

        private layout() {
        }
    }

    public static final class string {
        public static final int mx_picker_string_all = 2131755806;
        public static final int mx_picker_string_image_limit_tip = 2131755807;
        public static final int mx_picker_string_need_permission_storage = 2131755808;
        public static final int mx_picker_string_need_permission_storage_camera = 2131755809;
        public static final int mx_picker_string_not_compress = 2131755810;
        public static final int mx_picker_string_open_failed = 2131755811;
        public static final int mx_picker_string_preview = 2131755812;
        public static final int mx_picker_string_select = 2131755813;
        public static final int mx_picker_string_show_list = 2131755814;
        public static final int mx_picker_string_take_pic = 2131755815;
        public static final int mx_picker_string_take_video = 2131755816;
        public static final int mx_picker_string_video_limit_length_tip = 2131755817;
        public static final int mx_picker_string_video_limit_tip = 2131755818;

        private string() {
        }
    }

    public static final class xml {
        public static final int mx_image_picker_file_paths = 2131951621;

        private xml() {
        }
    }
}
