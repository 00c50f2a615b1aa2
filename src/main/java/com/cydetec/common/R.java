package com.cydetec.common;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int fade_in = 2130771974;
        public static final int fade_out = 2130771975;

        private anim() {
        }
    }

    public static final class attr {
        public static final int SwipeBackLayoutStyle = 2130837504;
        public static final int edge_flag = 2130837505;
        public static final int edge_size = 2130837506;
        public static final int left_img = 2130837507;
        public static final int left_text = 2130837508;
        public static final int right_img = 2130837509;
        public static final int right_text = 2130837510;
        public static final int shadow_bottom = 2130837511;
        public static final int shadow_left = 2130837512;
        public static final int shadow_right = 2130837513;
        public static final int show_back = 2130837514;
        public static final int sub_right_img = 2130837515;
        public static final int sub_right_text = 2130837516;
        public static final int title_res = 2130837517;

        private attr() {
        }
    }

    public static final class color {
        public static final int accent_color = 2130903040;
        public static final int color_2e313c = 2130903052;
        public static final int color_333333 = 2130903053;
        public static final int color_9399A5 = 2130903054;
        public static final int color_DEDFE4 = 2130903055;
        public static final int color_d8d8d8 = 2130903056;
        public static final int color_ffffffff = 2130903057;
        public static final int main_40_color = 2130903058;
        public static final int main_background = 2130903059;
        public static final int main_black = 2130903060;
        public static final int main_color = 2130903061;
        public static final int main_color_active = 2130903062;
        public static final int main_color_active_1A = 2130903063;
        public static final int main_divider = 2130903064;
        public static final int main_cydetec_green = 2130903065;
        public static final int main_mask_invalid_item = 2130903066;
        public static final int main_text = 2130903067;
        public static final int main_text_sub = 2130903068;
        public static final int splash_black = 2130903069;
        public static final int sub_color = 2130903070;
        public static final int tag_corner_color = 2130903071;
        public static final int transparent = 2130903072;

        private color() {
        }
    }

    public static final class dimen {
        public static final int margin_10 = 2130968576;
        public static final int margin_12 = 2130968577;
        public static final int margin_13 = 2130968578;
        public static final int margin_14 = 2130968579;
        public static final int margin_15 = 2130968580;
        public static final int margin_16 = 2130968581;
        public static final int margin_17 = 2130968582;
        public static final int margin_18 = 2130968583;
        public static final int margin_19 = 2130968584;
        public static final int margin_2 = 2130968585;
        public static final int margin_20 = 2130968586;
        public static final int margin_22 = 2130968587;
        public static final int margin_24 = 2130968588;
        public static final int margin_25 = 2130968589;
        public static final int margin_26 = 2130968590;
        public static final int margin_27 = 2130968591;
        public static final int margin_3 = 2130968592;
        public static final int margin_30 = 2130968593;
        public static final int margin_3p5 = 2130968594;
        public static final int margin_4 = 2130968595;
        public static final int margin_40 = 2130968596;
        public static final int margin_5 = 2130968597;
        public static final int margin_50 = 2130968598;
        public static final int margin_52 = 2130968599;
        public static final int margin_6 = 2130968600;
        public static final int margin_64 = 2130968601;
        public static final int margin_7 = 2130968602;
        public static final int margin_8 = 2130968603;
        public static final int margin_9 = 2130968604;
        public static final int material_07dp = 2130968605;
        public static final int material_100dp = 2130968606;
        public static final int material_10dp = 2130968607;
        public static final int material_15dp = 2130968608;
        public static final int material_168dp = 2130968609;
        public static final int material_16dp = 2130968610;
        public static final int material_18dp = 2130968611;
        public static final int material_190dp = 2130968612;
        public static final int material_1dp = 2130968613;
        public static final int material_200dp = 2130968614;
        public static final int material_20dp = 2130968615;
        public static final int material_24dp = 2130968616;
        public static final int material_256dp = 2130968617;
        public static final int material_2dp = 2130968618;
        public static final int material_300dp = 2130968619;
        public static final int material_32dp = 2130968620;
        public static final int material_3dp = 2130968621;
        public static final int material_40dp = 2130968622;
        public static final int material_45dp = 2130968623;
        public static final int material_48dp = 2130968624;
        public static final int material_4dp = 2130968625;
        public static final int material_50dp = 2130968626;
        public static final int material_55dp = 2130968627;
        public static final int material_56dp = 2130968628;
        public static final int material_62dp = 2130968629;
        public static final int material_64dp = 2130968630;
        public static final int material_72dp = 2130968631;
        public static final int material_75dp = 2130968632;
        public static final int material_80dp = 2130968633;
        public static final int material_85dp = 2130968634;
        public static final int material_8dp = 2130968635;
        public static final int material_90dp = 2130968636;
        public static final int padding_10 = 2130968637;
        public static final int padding_12 = 2130968638;
        public static final int padding_13 = 2130968639;
        public static final int padding_15 = 2130968640;
        public static final int padding_18 = 2130968641;
        public static final int padding_20 = 2130968642;
        public static final int padding_30 = 2130968643;
        public static final int padding_5 = 2130968644;
        public static final int padding_6 = 2130968645;
        public static final int textsize_10 = 2130968646;
        public static final int textsize_11 = 2130968647;
        public static final int textsize_12 = 2130968648;
        public static final int textsize_13 = 2130968649;
        public static final int textsize_14 = 2130968650;
        public static final int textsize_15 = 2130968651;
        public static final int textsize_16 = 2130968652;
        public static final int textsize_17 = 2130968653;
        public static final int textsize_18 = 2130968654;
        public static final int textsize_19 = 2130968655;
        public static final int textsize_20 = 2130968656;
        public static final int textsize_22 = 2130968657;
        public static final int textsize_24 = 2130968658;
        public static final int textsize_25 = 2130968659;
        public static final int textsize_26 = 2130968660;
        public static final int textsize_28 = 2130968661;
        public static final int textsize_32 = 2130968662;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bg_alert_content = 2131034112;
        public static final int edittext_greenline = 2131034126;
        public static final int icon_alert_prompt = 2131034127;
        public static final int icon_back_normal = 2131034128;
        public static final int item_selector = 2131034129;
        public static final int lib_bg_loading_dialog = 2131034130;
        public static final int shadow_bottom = 2131034131;
        public static final int shadow_left = 2131034132;
        public static final int shadow_right = 2131034133;

        private drawable() {
        }
    }

    public static final class id {
        public static final int all = 2131099648;
        public static final int btn_cancel = 2131099701;
        public static final int btn_sure = 2131099702;
        public static final int bottom = 2131099700;
        public static final int iv_divider = 2131099704;
        public static final int iv_divider_horizontal = 2131099705;
        public static final int iv_divider_vertical = 2131099706;
        public static final int iv_icon = 2131099707;
        public static final int item_container = 2131099703;
        public static final int left = 2131099708;
        public static final int ll_message_container = 2131099709;
        public static final int ll_view_container = 2131099710;
        public static final int lv_content = 2131099711;
        public static final int right = 2131099712;
        public static final int right_root = 2131099713;
        public static final int sub_right = 2131099714;
        public static final int sub_right_root = 2131099715;
        public static final int title = 2131099716;
        public static final int tv_content = 2131099717;
        public static final int tv_item = 2131099718;
        public static final int tv_sub_title = 2131099719;
        public static final int tv_toast = 2131099720;

        private id() {
        }
    }

    public static final class layout {
        public static final int common_ui_toast = 2131165195;
        public static final int lib_dialog_alert = 2131165196;
        public static final int lib_dialog_alert_list_item = 2131165197;
        public static final int title_bar = 2131165198;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131230720;
        public static final int app_name_by_channel = 2131230721;
        public static final int back = 2131230722;
        public static final int cancel = 2131230754;
        public static final int save = 2131230755;
        public static final int scheme_lianjialink = 2131230756;
        public static final int sure = 2131230757;

        private string() {
        }
    }

    public static final class style {
        public static final int AnimFade = 2131296256;
        public static final int SwipeBackLayout = 2131296259;
        public static final int Theme = 2131296260;
        public static final int Widget = 2131296261;
        public static final int Widget_LinkTitlebar = 2131296262;
        public static final int dialog = 2131296267;
        public static final int dialog_no_animation = 2131296268;
        public static final int link_divider = 2131296269;
        public static final int link_divider_vertical = 2131296270;
        public static final int tv_content_big = 2131296271;
        public static final int tv_content_big_bold = 2131296272;
        public static final int tv_content_normal = 2131296273;
        public static final int tv_content_small = 2131296274;
        public static final int tv_content_smaller = 2131296275;
        public static final int tv_green_normal = 2131296276;
        public static final int tv_negative_content = 2131296277;
        public static final int tv_positive_content = 2131296278;
        public static final int tv_sub_single_normal = 2131296279;
        public static final int tv_title = 2131296280;
        public static final int tv_white_normal = 2131296281;

        private style() {
        }
    }

    public static final class styleable {
        public static final int LinkTitleBar_left_img = 0;
        public static final int LinkTitleBar_left_text = 1;
        public static final int LinkTitleBar_right_img = 2;
        public static final int LinkTitleBar_right_text = 3;
        public static final int LinkTitleBar_show_back = 4;
        public static final int LinkTitleBar_sub_right_img = 5;
        public static final int LinkTitleBar_sub_right_text = 6;
        public static final int LinkTitleBar_title_res = 7;
        public static final int SwipeBackLayout_edge_flag = 0;
        public static final int SwipeBackLayout_edge_size = 1;
        public static final int SwipeBackLayout_shadow_bottom = 2;
        public static final int SwipeBackLayout_shadow_left = 3;
        public static final int SwipeBackLayout_shadow_right = 4;
        public static final int[] LinkTitleBar = {2130837507, 2130837508, 2130837509, 2130837510, 2130837514, 2130837515, 2130837516, 2130837517};
        public static final int[] SwipeBackLayout = {2130837505, 2130837506, 2130837511, 2130837512, 2130837513};

        private styleable() {
        }
    }
}
