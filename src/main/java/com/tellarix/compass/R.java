package com.tellarix.compass;

public final class R {
  private R() {}

  public static final class array {
    public static final int acount_record_type = 0x7f030000;

    public static final int orientation = 0x7f030006;

    public static final int orientation_type = 0x7f030007;

    public static final int pay_type = 0x7f030008;

    public static final int record_status = 0x7f030009;

    private array() {}
  }

  public static final class color {
    public static final int black = 0x7f060023;

    public static final int color_666 = 0x7f06008b;

    public static final int color_888 = 0x7f06008c;

    public static final int color_black_gold = 0x7f06008d;

    public static final int color_e6 = 0x7f06008e;

    public static final int color_ffDF6199 = 0x7f06008f;

    public static final int color_ffE3171E = 0x7f060090;

    public static final int color_ffF5231E = 0x7f060091;

    public static final int color_ffc9f0fd = 0x7f060092;

    public static final int color_fffceaeb = 0x7f060093;

    public static final int color_gold = 0x7f060094;

    public static final int goldTextColor = 0x7f06012e;

    public static final int greenTextColor = 0x7f060132;

    public static final int lineBoxColor = 0x7f06013a;

    public static final int lineColor = 0x7f06013b;

    public static final int pageBgColor = 0x7f06031b;

    public static final int purple_200 = 0x7f060332;

    public static final int purple_500 = 0x7f060333;

    public static final int purple_700 = 0x7f060334;

    public static final int redTextColor = 0x7f060337;

    public static final int sel_gold_gray = 0x7f060344;

    public static final int sel_white_black = 0x7f060345;

    public static final int tab_text_color = 0x7f060353;

    public static final int teal_200 = 0x7f060354;

    public static final int teal_700 = 0x7f060355;

    public static final int textColor = 0x7f06035a;

    public static final int white = 0x7f060384;

    private color() {}
  }

  public static final class dimen {
    public static final int text_size_10 = 0x7f0702c9;

    public static final int text_size_12 = 0x7f0702ca;

    public static final int text_size_14 = 0x7f0702cb;

    public static final int text_size_15 = 0x7f0702cc;

    public static final int text_size_16 = 0x7f0702cd;

    public static final int text_size_18 = 0x7f0702ce;

    public static final int text_size_20 = 0x7f0702cf;

    public static final int text_size_24 = 0x7f0702d0;

    public static final int text_size_30 = 0x7f0702d1;

    public static final int text_size_9 = 0x7f0702d2;

    private dimen() {}
  }

  public static final class drawable {
    public static final int ai_content_bg = 0x7f080059;

    public static final int assessing_bg = 0x7f08005c;

    public static final int btn_black = 0x7f080060;

    public static final int btn_glod = 0x7f080065;

    public static final int btn_glod_light = 0x7f080066;

    public static final int del02 = 0x7f08017b;

    public static final int dialog_bg = 0x7f080181;

    public static final int dialog_check_left_btn = 0x7f080182;

    public static final int dialog_check_right_btn = 0x7f080183;

    public static final int dialog_left_btn = 0x7f080184;

    public static final int dialog_left_btn_select = 0x7f080185;

    public static final int dialog_right_btn = 0x7f080186;

    public static final int dialog_right_btn_select = 0x7f080187;

    public static final int g6 = 0x7f080194;

    public static final int home_line = 0x7f080198;

    public static final int ic_launcher_background = 0x7f0801a3;

    public static final int icon_account_card_bg = 0x7f0801c2;

    public static final int icon_add_photo = 0x7f0801c3;

    public static final int icon_after = 0x7f0801c4;

    public static final int icon_after_s = 0x7f0801c5;

    public static final int icon_ai_bg = 0x7f0801c6;

    public static final int icon_alert = 0x7f0801c7;

    public static final int icon_alert_black = 0x7f0801c8;

    public static final int icon_alpay = 0x7f0801c9;

    public static final int icon_alpay_big = 0x7f0801ca;

    public static final int icon_back_round = 0x7f0801cb;

    public static final int icon_book = 0x7f0801cc;

    public static final int icon_c_star_n = 0x7f0801cd;

    public static final int icon_c_star_s = 0x7f0801ce;

    public static final int icon_call = 0x7f0801cf;

    public static final int icon_call_white = 0x7f0801d0;

    public static final int icon_camera = 0x7f0801d1;

    public static final int icon_camera_round = 0x7f0801d2;

    public static final int icon_camera_small = 0x7f0801d3;

    public static final int icon_cameras = 0x7f0801d4;

    public static final int icon_car = 0x7f0801d5;

    public static final int icon_cash_top_bg = 0x7f0801d6;

    public static final int icon_client = 0x7f0801d7;

    public static final int icon_client_n = 0x7f0801d8;

    public static final int icon_collect = 0x7f0801d9;

    public static final int icon_collect_n = 0x7f0801da;

    public static final int icon_collect_s = 0x7f0801db;

    public static final int icon_compass = 0x7f0801dc;

    public static final int icon_consult = 0x7f0801dd;

    public static final int icon_consult_n = 0x7f0801de;

    public static final int icon_cross = 0x7f0801df;

    public static final int icon_d = 0x7f0801e0;

    public static final int icon_del = 0x7f0801e1;

    public static final int icon_dir = 0x7f0801e2;

    public static final int icon_down = 0x7f0801e3;

    public static final int icon_edit = 0x7f0801e4;

    public static final int icon_edit2 = 0x7f0801e5;

    public static final int icon_flower = 0x7f0801e6;

    public static final int icon_gold = 0x7f0801e7;

    public static final int icon_gossip_bg = 0x7f0801e8;

    public static final int icon_gossip_black = 0x7f0801e9;

    public static final int icon_gossip_white = 0x7f0801ea;

    public static final int icon_gourd = 0x7f0801eb;

    public static final int icon_hang_up = 0x7f0801ec;

    public static final int icon_home1 = 0x7f0801ed;

    public static final int icon_home1_n = 0x7f0801ee;

    public static final int icon_home2 = 0x7f0801ef;

    public static final int icon_home2_n = 0x7f0801f0;

    public static final int icon_home3 = 0x7f0801f1;

    public static final int icon_home3_n = 0x7f0801f2;

    public static final int icon_home4 = 0x7f0801f3;

    public static final int icon_home4_n = 0x7f0801f4;

    public static final int icon_home5 = 0x7f0801f5;

    public static final int icon_home5_n = 0x7f0801f6;

    public static final int icon_image = 0x7f0801f7;

    public static final int icon_in = 0x7f0801f8;

    public static final int icon_localhost = 0x7f0801f9;

    public static final int icon_localhost_small = 0x7f0801fa;

    public static final int icon_login_bg = 0x7f0801fb;

    public static final int icon_map = 0x7f0801fc;

    public static final int icon_master_bg = 0x7f0801fd;

    public static final int icon_mic = 0x7f0801fe;

    public static final int icon_money = 0x7f0801ff;

    public static final int icon_move = 0x7f080200;

    public static final int icon_msg = 0x7f080201;

    public static final int icon_msg_white = 0x7f080202;

    public static final int icon_my_top_bg = 0x7f080203;

    public static final int icon_onload = 0x7f080204;

    public static final int icon_order1 = 0x7f080205;

    public static final int icon_order2 = 0x7f080206;

    public static final int icon_order3 = 0x7f080207;

    public static final int icon_order4 = 0x7f080208;

    public static final int icon_order5 = 0x7f080209;

    public static final int icon_order_confirm_tag = 0x7f08020a;

    public static final int icon_pay_al = 0x7f08020b;

    public static final int icon_pay_bal = 0x7f08020c;

    public static final int icon_pay_wx = 0x7f08020d;

    public static final int icon_person = 0x7f08020e;

    public static final int icon_phone_red = 0x7f08020f;

    public static final int icon_phone_white = 0x7f080210;

    public static final int icon_qq = 0x7f080211;

    public static final int icon_red_del = 0x7f080212;

    public static final int icon_right_black = 0x7f080213;

    public static final int icon_right_white = 0x7f080214;

    public static final int icon_round_add = 0x7f080215;

    public static final int icon_round_x = 0x7f080216;

    public static final int icon_search_gray = 0x7f080217;

    public static final int icon_sel = 0x7f080218;

    public static final int icon_sel_dot = 0x7f080219;

    public static final int icon_sel_dot2 = 0x7f08021a;

    public static final int icon_sel_dot_n = 0x7f08021b;

    public static final int icon_sel_dot_s = 0x7f08021c;

    public static final int icon_sel_dots = 0x7f08021d;

    public static final int icon_sel_green = 0x7f08021e;

    public static final int icon_sel_n = 0x7f08021f;

    public static final int icon_sel_s = 0x7f080220;

    public static final int icon_service = 0x7f080221;

    public static final int icon_setting = 0x7f080222;

    public static final int icon_share = 0x7f080223;

    public static final int icon_share_friend = 0x7f080224;

    public static final int icon_share_wx = 0x7f080225;

    public static final int icon_shop_car = 0x7f080226;

    public static final int icon_smile = 0x7f080227;

    public static final int icon_start = 0x7f080228;

    public static final int icon_start_n = 0x7f080229;

    public static final int icon_switch = 0x7f08022a;

    public static final int icon_switch_off = 0x7f08022b;

    public static final int icon_switch_on = 0x7f08022c;

    public static final int icon_tag_left = 0x7f08022d;

    public static final int icon_tag_money = 0x7f08022e;

    public static final int icon_tag_money2 = 0x7f08022f;

    public static final int icon_tag_right = 0x7f080230;

    public static final int icon_th = 0x7f080231;

    public static final int icon_time = 0x7f080232;

    public static final int icon_time_gray = 0x7f080233;

    public static final int icon_tk = 0x7f080234;

    public static final int icon_top_door = 0x7f080235;

    public static final int icon_tower = 0x7f080236;

    public static final int icon_tree = 0x7f080237;

    public static final int icon_true = 0x7f080238;

    public static final int icon_true_big = 0x7f080239;

    public static final int icon_u = 0x7f08023a;

    public static final int icon_unscramble = 0x7f08023b;

    public static final int icon_up = 0x7f08023c;

    public static final int icon_vip = 0x7f08023d;

    public static final int icon_wallet = 0x7f08023e;

    public static final int icon_wechat_big = 0x7f08023f;

    public static final int icon_wechat_small = 0x7f080240;

    public static final int icon_wz = 0x7f080241;

    public static final int icon_x = 0x7f080242;

    public static final int launcher_bg = 0x7f08024e;

    public static final int search = 0x7f0802aa;

    public static final int sel_client = 0x7f0802ab;

    public static final int sel_consult = 0x7f0802ac;

    public static final int sel_glod_null_bg = 0x7f0802ad;

    public static final int sel_member_type = 0x7f0802ae;

    public static final int sel_size_bg = 0x7f0802af;

    public static final int sel_star = 0x7f0802b0;

    public static final int sel_true = 0x7f0802b1;

    public static final int shadow_white_bg = 0x7f0802b8;

    public static final int shape_3a3b49_round = 0x7f0802b9;

    public static final int shape_6000_round = 0x7f0802ba;

    public static final int shape_dialog_bg = 0x7f0802bd;

    public static final int shape_e6e6e6_round_box = 0x7f0802be;

    public static final int shape_e8e9ea_round25_bg = 0x7f0802bf;

    public static final int shape_f5dec4_round3_bg = 0x7f0802c0;

    public static final int shape_f5dec4_round_bg = 0x7f0802c1;

    public static final int shape_f5f6fa_ff_00 = 0x7f0802c2;

    public static final int shape_f5f6fa_round4_bg_box = 0x7f0802c3;

    public static final int shape_f5f6fa_round6_bg = 0x7f0802c4;

    public static final int shape_faf8f5_ebca90_box = 0x7f0802c5;

    public static final int shape_ff727273_box = 0x7f0802c6;

    public static final int shape_ffd08129_round = 0x7f0802c7;

    public static final int shape_ffd08129_round_box = 0x7f0802c8;

    public static final int shape_ffd6a0_ffedd5 = 0x7f0802c9;

    public static final int shape_fffecdf_round = 0x7f0802ca;

    public static final int shape_green_round_box = 0x7f0802cc;

    public static final int shape_left_btn = 0x7f0802cd;

    public static final int shape_my_top_bg = 0x7f0802ce;

    public static final int shape_red_circle = 0x7f0802cf;

    public static final int shape_red_round_6 = 0x7f0802d0;

    public static final int shape_red_round_box = 0x7f0802d1;

    public static final int shape_right_btn = 0x7f0802d2;

    public static final int shape_white_circle = 0x7f0802d6;

    public static final int shape_white_round_14 = 0x7f0802d7;

    public static final int shape_white_round_6 = 0x7f0802d8;

    public static final int shape_white_top8 = 0x7f0802d9;

    public static final int shop_top_bg = 0x7f0802da;

    public static final int tab_home1 = 0x7f0802e3;

    public static final int tab_home2 = 0x7f0802e4;

    public static final int tab_home3 = 0x7f0802e5;

    public static final int tab_home4 = 0x7f0802e6;

    public static final int tab_home5 = 0x7f0802e7;

    private drawable() {}
  }

  public static final class id {
    public static final int after_tv1 = 0x7f090055;

    public static final int after_tv2 = 0x7f090056;

    public static final int after_tv3 = 0x7f090057;

    public static final int after_tv4 = 0x7f090058;

    public static final int btn_love = 0x7f09009c;

    public static final int btn_luck = 0x7f09009d;

    public static final int btn_wealth = 0x7f0900a1;

    public static final int cancel_btn = 0x7f0900a8;

    public static final int cl_address = 0x7f0900d2;

    public static final int cl_al = 0x7f0900d3;

    public static final int cl_balance = 0x7f0900d4;

    public static final int cl_binded = 0x7f0900d5;

    public static final int cl_history = 0x7f0900d6;

    public static final int cl_info = 0x7f0900d7;

    public static final int cl_status = 0x7f0900d8;

    public static final int cl_wechat = 0x7f0900d9;

    public static final int cl_wx = 0x7f0900da;

    public static final int confirm_btn = 0x7f0900e8;

    public static final int contact_layout = 0x7f0900ed;

    public static final int delete_iv = 0x7f090138;

    public static final int et_account = 0x7f09016b;

    public static final int et_address = 0x7f09016c;

    public static final int et_code = 0x7f09016d;

    public static final int et_comment = 0x7f09016e;

    public static final int et_fw = 0x7f09016f;

    public static final int et_input_introduce = 0x7f090170;

    public static final int et_inputname = 0x7f090171;

    public static final int et_invite = 0x7f090172;

    public static final int et_money = 0x7f090173;

    public static final int et_name = 0x7f090174;

    public static final int et_phone = 0x7f090175;

    public static final int et_pwd = 0x7f090176;

    public static final int et_pwd2 = 0x7f090177;

    public static final int et_remark = 0x7f090178;

    public static final int et_search = 0x7f090179;

    public static final int et_text = 0x7f09017b;

    public static final int et_year = 0x7f09017c;

    public static final int fl_bg = 0x7f0901a7;

    public static final int fl_content = 0x7f0901a8;

    public static final int fl_online = 0x7f0901aa;

    public static final int fl_phone = 0x7f0901ab;

    public static final int fl_pop = 0x7f0901ac;

    public static final int fl_result = 0x7f0901ad;

    public static final int fl_service = 0x7f0901ae;

    public static final int gv_photo = 0x7f090200;

    public static final int image = 0x7f090210;

    public static final int item = 0x7f090234;

    public static final int item_send_delete = 0x7f090240;

    public static final int item_send_img = 0x7f090241;

    public static final int iv_al = 0x7f090245;

    public static final int iv_al_sel = 0x7f090246;

    public static final int iv_alert = 0x7f090247;

    public static final int iv_back = 0x7f090248;

    public static final int iv_bal = 0x7f090249;

    public static final int iv_balance_sel = 0x7f09024a;

    public static final int iv_bg = 0x7f09024b;

    public static final int iv_card = 0x7f09024c;

    public static final int iv_close = 0x7f09024e;

    public static final int iv_compass = 0x7f09024f;

    public static final int iv_cover = 0x7f090250;

    public static final int iv_cross = 0x7f090251;

    public static final int iv_defult = 0x7f090252;

    public static final int iv_del = 0x7f090253;

    public static final int iv_edit = 0x7f090254;

    public static final int iv_expedite = 0x7f090255;

    public static final int iv_gossip = 0x7f090256;

    public static final int iv_image = 0x7f090257;

    public static final int iv_img = 0x7f090258;

    public static final int iv_msg = 0x7f090259;

    public static final int iv_offline_store = 0x7f09025a;

    public static final int iv_phone = 0x7f09025b;

    public static final int iv_qq = 0x7f09025c;

    public static final int iv_sel = 0x7f09025d;

    public static final int iv_setting = 0x7f09025e;

    public static final int iv_shop_car = 0x7f09025f;

    public static final int iv_start1 = 0x7f090265;

    public static final int iv_start2 = 0x7f090266;

    public static final int iv_start3 = 0x7f090267;

    public static final int iv_start4 = 0x7f090268;

    public static final int iv_start5 = 0x7f090269;

    public static final int iv_tag = 0x7f09026a;

    public static final int iv_tower = 0x7f09026b;

    public static final int iv_vip = 0x7f09026c;

    public static final int iv_wechat_sel = 0x7f09026d;

    public static final int iv_wx = 0x7f09026e;

    public static final int iv_wx_sel = 0x7f09026f;

    public static final int lin1 = 0x7f09028d;

    public static final int lin2 = 0x7f09028e;

    public static final int lin3 = 0x7f09028f;

    public static final int lin4 = 0x7f090290;

    public static final int lin_order = 0x7f090291;

    public static final int linear = 0x7f090295;

    public static final int ll_all = 0x7f09029a;

    public static final int ll_assess = 0x7f09029b;

    public static final int ll_assessing = 0x7f09029c;

    public static final int ll_bottom = 0x7f09029e;

    public static final int ll_code = 0x7f09029f;

    public static final int ll_comment = 0x7f0902a1;

    public static final int ll_content = 0x7f0902a2;

    public static final int ll_gobind = 0x7f0902a3;

    public static final int ll_introduce = 0x7f0902a4;

    public static final int ll_journey = 0x7f0902a5;

    public static final int ll_more_comment = 0x7f0902a6;

    public static final int ll_name = 0x7f0902a7;

    public static final int ll_only = 0x7f0902a9;

    public static final int ll_open = 0x7f0902aa;

    public static final int ll_pay_type = 0x7f0902ab;

    public static final int ll_pwd = 0x7f0902ac;

    public static final int ll_renewal = 0x7f0902ad;

    public static final int ll_result = 0x7f0902ae;

    public static final int ll_send_type = 0x7f0902af;

    public static final int ll_start = 0x7f0902b1;

    public static final int ll_title = 0x7f0902b2;

    public static final int ltv_tag = 0x7f0902b5;

    public static final int message = 0x7f0902da;

    public static final int nsv_scroll = 0x7f090348;

    public static final int pb_progress = 0x7f09036b;

    public static final int photo_iv = 0x7f090372;

    public static final int photo_tv = 0x7f090373;

    public static final int ptv_banner = 0x7f090394;

    public static final int ptv_recommend = 0x7f090395;

    public static final int pv_image = 0x7f0903b8;

    public static final int rel_banner = 0x7f0903d7;

    public static final int rel_tuikuan_price2 = 0x7f0903d8;

    public static final int rl_title = 0x7f0903fc;

    public static final int rv = 0x7f090402;

    public static final int rv_address = 0x7f090403;

    public static final int rv_article = 0x7f090404;

    public static final int rv_collects = 0x7f090405;

    public static final int rv_comments = 0x7f090406;

    public static final int rv_customer = 0x7f090408;

    public static final int rv_detail = 0x7f090409;

    public static final int rv_goods = 0x7f09040b;

    public static final int rv_hint = 0x7f09040c;

    public static final int rv_history = 0x7f09040d;

    public static final int rv_image = 0x7f09040e;

    public static final int rv_member_type = 0x7f09040f;

    public static final int rv_msg = 0x7f090410;

    public static final int rv_order = 0x7f090411;

    public static final int rv_photo = 0x7f090412;

    public static final int rv_record = 0x7f090413;

    public static final int rv_store = 0x7f090414;

    public static final int rv_sudoku = 0x7f090415;

    public static final int rv_type = 0x7f090417;

    public static final int scrollable = 0x7f090423;

    public static final int srl_refresh = 0x7f09046e;

    public static final int sv_goods = 0x7f090483;

    public static final int sv_service = 0x7f090484;

    public static final int sv_wuliu = 0x7f090485;

    public static final int tab_layout = 0x7f09048c;

    public static final int title = 0x7f0904c8;

    public static final int tv = 0x7f0904df;

    public static final int tv_ = 0x7f0904e3;

    public static final int tv_about_us = 0x7f0904e4;

    public static final int tv_add = 0x7f0904e5;

    public static final int tv_add_car = 0x7f0904e6;

    public static final int tv_add_time = 0x7f0904e7;

    public static final int tv_add_tuikuan_time = 0x7f0904e8;

    public static final int tv_address = 0x7f0904e9;

    public static final int tv_after = 0x7f0904ea;

    public static final int tv_al = 0x7f0904eb;

    public static final int tv_all = 0x7f0904ec;

    public static final int tv_area = 0x7f0904ed;

    public static final int tv_assess = 0x7f0904ee;

    public static final int tv_balance = 0x7f0904ef;

    public static final int tv_banner_size = 0x7f0904f0;

    public static final int tv_bind_code = 0x7f0904f1;

    public static final int tv_binded = 0x7f0904f2;

    public static final int tv_birthday = 0x7f0904f3;

    public static final int tv_buy = 0x7f0904f5;

    public static final int tv_cancel = 0x7f0904f6;

    public static final int tv_cancel_the_refund = 0x7f0904f7;

    public static final int tv_car = 0x7f0904f8;

    public static final int tv_car_num = 0x7f0904f9;

    public static final int tv_category = 0x7f0904fc;

    public static final int tv_change = 0x7f0904fd;

    public static final int tv_change_pwd = 0x7f0904fe;

    public static final int tv_closing = 0x7f090500;

    public static final int tv_code = 0x7f090501;

    public static final int tv_collect = 0x7f090502;

    public static final int tv_comment_count = 0x7f090505;

    public static final int tv_complete = 0x7f090507;

    public static final int tv_confirm = 0x7f090508;

    public static final int tv_consult = 0x7f090509;

    public static final int tv_consultation_list = 0x7f09050a;

    public static final int tv_content = 0x7f09050b;

    public static final int tv_count = 0x7f09050c;

    public static final int tv_countdown = 0x7f09050d;

    public static final int tv_customer_list = 0x7f09050e;

    public static final int tv_default = 0x7f09050f;

    public static final int tv_del = 0x7f090510;

    public static final int tv_des = 0x7f090511;

    public static final int tv_destiny = 0x7f090512;

    public static final int tv_detail = 0x7f090513;

    public static final int tv_edit = 0x7f090514;

    public static final int tv_expire = 0x7f090516;

    public static final int tv_expressage = 0x7f090517;

    public static final int tv_expressage_id = 0x7f090518;

    public static final int tv_fangwei2 = 0x7f090519;

    public static final int tv_fangwei4 = 0x7f09051a;

    public static final int tv_fangwei6 = 0x7f09051b;

    public static final int tv_fangwei8 = 0x7f09051c;

    public static final int tv_forget = 0x7f09051e;

    public static final int tv_friend = 0x7f09051f;

    public static final int tv_fw = 0x7f090520;

    public static final int tv_gender = 0x7f090521;

    public static final int tv_get_code = 0x7f090522;

    public static final int tv_get_money = 0x7f090523;

    public static final int tv_gobind = 0x7f090524;

    public static final int tv_goods_name = 0x7f090525;

    public static final int tv_hint = 0x7f090526;

    public static final int tv_hint1 = 0x7f090527;

    public static final int tv_hint2 = 0x7f090528;

    public static final int tv_hint3 = 0x7f090529;

    public static final int tv_hint4 = 0x7f09052a;

    public static final int tv_hint5 = 0x7f09052b;

    public static final int tv_hint6 = 0x7f09052c;

    public static final int tv_hint7 = 0x7f09052d;

    public static final int tv_hint8 = 0x7f09052e;

    public static final int tv_hint9 = 0x7f09052f;

    public static final int tv_home1 = 0x7f090530;

    public static final int tv_home2 = 0x7f090531;

    public static final int tv_home3 = 0x7f090532;

    public static final int tv_home4 = 0x7f090533;

    public static final int tv_home5 = 0x7f090534;

    public static final int tv_id = 0x7f090535;

    public static final int tv_in = 0x7f090536;

    public static final int tv_introduce = 0x7f090537;

    public static final int tv_invitation_code = 0x7f090538;

    public static final int tv_leng = 0x7f09053a;

    public static final int tv_localhost = 0x7f09053c;

    public static final int tv_location = 0x7f09053d;

    public static final int tv_login = 0x7f09053e;

    public static final int tv_login_type = 0x7f09053f;

    public static final int tv_logistics = 0x7f090540;

    public static final int tv_logout = 0x7f090541;

    public static final int tv_luck = 0x7f090542;

    public static final int tv_man = 0x7f090543;

    public static final int tv_match = 0x7f090544;

    public static final int tv_member = 0x7f090545;

    public static final int tv_money = 0x7f090546;

    public static final int tv_money1 = 0x7f090547;

    public static final int tv_money_tag = 0x7f090548;

    public static final int tv_money_title = 0x7f090549;

    public static final int tv_more_goods = 0x7f09054a;

    public static final int tv_more_store = 0x7f09054b;

    public static final int tv_msg = 0x7f09054c;

    public static final int tv_my_account = 0x7f09054d;

    public static final int tv_my_collect = 0x7f09054e;

    public static final int tv_my_comment = 0x7f09054f;

    public static final int tv_my_customer = 0x7f090550;

    public static final int tv_my_distribution = 0x7f090551;

    public static final int tv_my_order = 0x7f090552;

    public static final int tv_name = 0x7f090553;

    public static final int tv_name_phone = 0x7f090554;

    public static final int tv_new_version = 0x7f090555;

    public static final int tv_nickname = 0x7f090556;

    public static final int tv_num = 0x7f090557;

    public static final int tv_old_money = 0x7f09055d;

    public static final int tv_open = 0x7f09055e;

    public static final int tv_option1 = 0x7f09055f;

    public static final int tv_option2 = 0x7f090560;

    public static final int tv_option3 = 0x7f090561;

    public static final int tv_order = 0x7f090562;

    public static final int tv_order1 = 0x7f090563;

    public static final int tv_order2 = 0x7f090564;

    public static final int tv_order3 = 0x7f090565;

    public static final int tv_order4 = 0x7f090566;

    public static final int tv_order5 = 0x7f090567;

    public static final int tv_order_code = 0x7f090568;

    public static final int tv_order_id = 0x7f090569;

    public static final int tv_order_status = 0x7f09056a;

    public static final int tv_orderid = 0x7f09056b;

    public static final int tv_pay_time = 0x7f09056c;

    public static final int tv_pay_type = 0x7f09056d;

    public static final int tv_performance = 0x7f09056e;

    public static final int tv_phone = 0x7f09056f;

    public static final int tv_photo = 0x7f090570;

    public static final int tv_price = 0x7f090571;

    public static final int tv_privacy = 0x7f090572;

    public static final int tv_processing = 0x7f090573;

    public static final int tv_protocol = 0x7f090574;

    public static final int tv_pwd_txt = 0x7f090575;

    public static final int tv_read = 0x7f090576;

    public static final int tv_reason = 0x7f090577;

    public static final int tv_record = 0x7f090578;

    public static final int tv_refund_money = 0x7f090579;

    public static final int tv_regist = 0x7f09057a;

    public static final int tv_renewal = 0x7f09057b;

    public static final int tv_sale_status = 0x7f09057c;

    public static final int tv_search = 0x7f09057d;

    public static final int tv_sel = 0x7f09057e;

    public static final int tv_sel_all = 0x7f09057f;

    public static final int tv_seled_count = 0x7f090580;

    public static final int tv_send_type = 0x7f090582;

    public static final int tv_service = 0x7f090583;

    public static final int tv_share = 0x7f090584;

    public static final int tv_size = 0x7f090585;

    public static final int tv_socre = 0x7f090586;

    public static final int tv_specification = 0x7f090587;

    public static final int tv_status = 0x7f090588;

    public static final int tv_submit = 0x7f090589;

    public static final int tv_subtract = 0x7f09058c;

    public static final int tv_tag = 0x7f09058d;

    public static final int tv_text = 0x7f09058e;

    public static final int tv_time = 0x7f09058f;

    public static final int tv_title = 0x7f090590;

    public static final int tv_topup = 0x7f090591;

    public static final int tv_total = 0x7f090592;

    public static final int tv_total_money = 0x7f090593;

    public static final int tv_tuikuan_describe = 0x7f090594;

    public static final int tv_tuikuan_price = 0x7f090595;

    public static final int tv_tuikuan_price1 = 0x7f090596;

    public static final int tv_tuikuan_price2 = 0x7f090597;

    public static final int tv_tuikuan_reason = 0x7f090598;

    public static final int tv_tuikuan_reason1 = 0x7f090599;

    public static final int tv_tuikuan_type = 0x7f09059a;

    public static final int tv_type = 0x7f09059b;

    public static final int tv_unscramble = 0x7f09059c;

    public static final int tv_watch = 0x7f09059d;

    public static final int tv_withdraw = 0x7f09059e;

    public static final int tv_woman = 0x7f09059f;

    public static final int tv_wx = 0x7f0905a0;

    public static final int tv_wz = 0x7f0905a1;

    public static final int tv_year = 0x7f0905a2;

    public static final int tv_years = 0x7f0905a3;

    public static final int tv_zx = 0x7f0905a4;

    public static final int v_address = 0x7f0905c0;

    public static final int v_for_click = 0x7f0905c2;

    public static final int v_in = 0x7f0905c3;

    public static final int v_line = 0x7f0905c4;

    public static final int v_line1 = 0x7f0905c5;

    public static final int v_line2 = 0x7f0905c6;

    public static final int v_name = 0x7f0905c7;

    public static final int view = 0x7f0905de;

    public static final int vp_banner = 0x7f0905f2;

    public static final int vp_goods = 0x7f0905f3;

    public static final int vp_image = 0x7f0905f4;

    public static final int vp_order = 0x7f0905f5;

    public static final int vp_recommend = 0x7f0905f6;

    public static final int wv_content = 0x7f090604;

    public static final int wv_equity = 0x7f090605;

    private id() {}
  }

  public static final class layout {
    public static final int activity_address_edit = 0x7f0c001c;

    public static final int activity_address_manager = 0x7f0c001d;

    public static final int activity_after_sale = 0x7f0c001e;

    public static final int activity_after_sale_detail = 0x7f0c001f;

    public static final int activity_all_comment = 0x7f0c0020;

    public static final int activity_analysis_record = 0x7f0c0021;

    public static final int activity_apply_refund = 0x7f0c0022;

    public static final int activity_apply_refund2 = 0x7f0c0023;

    public static final int activity_article_detail = 0x7f0c0024;

    public static final int activity_articles = 0x7f0c0025;

    public static final int activity_binding_al = 0x7f0c0026;

    public static final int activity_comment_detail = 0x7f0c0027;

    public static final int activity_confirm_order = 0x7f0c0028;

    public static final int activity_customer_detail = 0x7f0c0029;

    public static final int activity_forget = 0x7f0c002a;

    public static final int activity_geomantic_analysis = 0x7f0c002b;

    public static final int activity_goods_detail = 0x7f0c002c;

    public static final int activity_image_scan = 0x7f0c002d;

    public static final int activity_input = 0x7f0c002e;

    public static final int activity_invitation_code = 0x7f0c002f;

    public static final int activity_launcher = 0x7f0c0030;

    public static final int activity_login = 0x7f0c0031;

    public static final int activity_logistics_information = 0x7f0c0032;

    public static final int activity_main = 0x7f0c0033;

    public static final int activity_master = 0x7f0c0034;

    public static final int activity_modify_pwd = 0x7f0c0037;

    public static final int activity_msg_list = 0x7f0c0038;

    public static final int activity_my_account = 0x7f0c0039;

    public static final int activity_my_collect = 0x7f0c003a;

    public static final int activity_my_comments = 0x7f0c003b;

    public static final int activity_my_customer = 0x7f0c003c;

    public static final int activity_my_distribution = 0x7f0c003d;

    public static final int activity_my_member = 0x7f0c003e;

    public static final int activity_my_order = 0x7f0c003f;

    public static final int activity_number = 0x7f0c0040;

    public static final int activity_offline_store = 0x7f0c0041;

    public static final int activity_offline_store_detail = 0x7f0c0042;

    public static final int activity_order_comment = 0x7f0c0043;

    public static final int activity_order_detail = 0x7f0c0044;

    public static final int activity_pay = 0x7f0c0045;

    public static final int activity_performance_detail = 0x7f0c0046;

    public static final int activity_refund_detail = 0x7f0c0047;

    public static final int activity_regist = 0x7f0c0048;

    public static final int activity_search_goods = 0x7f0c0049;

    public static final int activity_setting = 0x7f0c004a;

    public static final int activity_shop_car = 0x7f0c004b;

    public static final int activity_textview = 0x7f0c004c;

    public static final int activity_topup = 0x7f0c004d;

    public static final int activity_withdraw = 0x7f0c004e;

    public static final int comment_layout = 0x7f0c0085;

    public static final int dialog_after_sale = 0x7f0c00cd;

    public static final int dialog_calibration = 0x7f0c00ce;

    public static final int dialog_confirm = 0x7f0c00cf;

    public static final int dialog_content = 0x7f0c00d0;

    public static final int dialog_hint = 0x7f0c00d1;

    public static final int dialog_input_assess = 0x7f0c00d2;

    public static final int dialog_loading = 0x7f0c00d3;

    public static final int dialog_protocol = 0x7f0c00d4;

    public static final int fragment_ai_assess = 0x7f0c00e4;

    public static final int fragment_compass = 0x7f0c00e5;

    public static final int fragment_mall = 0x7f0c00e7;

    public static final int fragment_mall_goods = 0x7f0c00e8;

    public static final int fragment_mall_goods_small = 0x7f0c00e9;

    public static final int fragment_my = 0x7f0c00ea;

    public static final int fragment_my_customer = 0x7f0c00eb;

    public static final int fragment_my_order = 0x7f0c00ec;

    public static final int item_address = 0x7f0c00f4;

    public static final int item_analysis_record = 0x7f0c00f5;

    public static final int item_article = 0x7f0c00f6;

    public static final int item_big_image = 0x7f0c00f7;

    public static final int item_calendar_photo = 0x7f0c00f8;

    public static final int item_car_goods = 0x7f0c00f9;

    public static final int item_comment = 0x7f0c00fa;

    public static final int item_confirm_goods = 0x7f0c00fb;

    public static final int item_customer = 0x7f0c00fc;

    public static final int item_distribution = 0x7f0c00fd;

    public static final int item_distribution_two = 0x7f0c00fe;

    public static final int item_goods = 0x7f0c0100;

    public static final int item_goods_small = 0x7f0c0101;

    public static final int item_image = 0x7f0c0102;

    public static final int item_logistics = 0x7f0c0103;

    public static final int item_member_type = 0x7f0c0104;

    public static final int item_money_order = 0x7f0c0105;

    public static final int item_moren = 0x7f0c0106;

    public static final int item_msg = 0x7f0c0107;

    public static final int item_msg_order = 0x7f0c0108;

    public static final int item_my_collect = 0x7f0c0109;

    public static final int item_my_comment = 0x7f0c010a;

    public static final int item_offline_store = 0x7f0c010b;

    public static final int item_order = 0x7f0c010c;

    public static final int item_order_detail_goods = 0x7f0c010d;

    public static final int item_order_goods = 0x7f0c010e;

    public static final int item_orders = 0x7f0c010f;

    public static final int item_photo = 0x7f0c0110;

    public static final int item_search_history = 0x7f0c0111;

    public static final int item_sel_address = 0x7f0c0112;

    public static final int item_send = 0x7f0c0113;

    public static final int item_size = 0x7f0c0114;

    public static final int item_store_small = 0x7f0c0115;

    public static final int item_sudoku = 0x7f0c0116;

    public static final int popup_bottom = 0x7f0c019d;

    public static final int popup_sel_address = 0x7f0c01a0;

    public static final int popup_sel_count = 0x7f0c01a1;

    public static final int popup_shape = 0x7f0c01a2;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0e0000;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name = 0x7f10014c;

    public static final int protocol_text = 0x7f10036a;

    private string() {}
  }

  public static final class style {
    public static final int LoadingDialog = 0x7f110123;

    public static final int Theme_Compass = 0x7f110215;

    public static final int Theme_Compass_AppBarOverlay = 0x7f110216;

    public static final int Theme_Compass_NoActionBar = 0x7f110217;

    public static final int Theme_Compass_PopupOverlay = 0x7f110218;

    public static final int dialog_hint_style = 0x7f110426;

    public static final int dialog_sty = 0x7f110427;

    private style() {}
  }

  public static final class xml {
    public static final int backup_rules = 0x7f130000;

    public static final int data_extraction_rules = 0x7f130001;

    private xml() {}
  }
}
