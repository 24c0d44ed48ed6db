package ir.solvonix;

/** Application resource identifiers. */
public final class R {
  private R() {
  }

  public static final class anim {
    private anim() {
    }

    public static final int enter = 2130771996;

    public static final int exit = 2130771997;

    public static final int item_animation_fall_down = 2130771999;

    public static final int layout_animation = 2130772000;

    public static final int sheet_exit = 2130772016;

    public static final int slide_down = 2130772017;

    public static final int slide_down_reverse = 2130772018;

    public static final int slide_down_splash = 2130772019;

    public static final int slide_out_down = 2130772020;

    public static final int slide_up = 2130772021;

    public static final int slide_up_dialog = 2130772022;

    public static final int slide_up_reverse = 2130772023;
  }

  public static final class array {
    private array() {
    }

    public static final int orders_list = 2130903040;
  }

  public static final class color {
    private color() {
    }

    public static final int black = 2131099681;

    public static final int blackTransparent = 2131099682;

    public static final int blue = 2131099683;

    public static final int blue_bg_light = 2131099684;

    public static final int colorAccent = 2131099699;

    public static final int colorGradient = 2131099700;

    public static final int colorPrimary = 2131099701;

    public static final int colorPrimaryDark = 2131099702;

    public static final int dark_gray = 2131099703;

    public static final int gray = 2131099752;

    public static final int green = 2131099753;

    public static final int green_bg_light = 2131099754;

    public static final int green_button_color = 2131099755;

    public static final int green_pill_normal_color = 2131099756;

    public static final int green_pill_selected_color = 2131099757;

    public static final int ic_launcher_background = 2131099760;

    public static final int mtrl_textinput_default_box_stroke_color = 2131100380;

    public static final int orange = 2131100388;

    public static final int orange_bg_light = 2131100389;

    public static final int overlay_dark_20 = 2131100390;

    public static final int overlay_dark_40 = 2131100391;

    public static final int pink = 2131100392;

    public static final int pink_bg_light = 2131100393;

    public static final int player_switch_track = 2131100394;

    public static final int primary_text = 2131100399;

    public static final int pruple = 2131100404;

    public static final int pruple_bg_light = 2131100405;

    public static final int red = 2131100406;

    public static final int red_bg_light = 2131100407;

    public static final int secondary_text = 2131100410;

    public static final int transparent = 2131100423;

    public static final int tv_bg = 2131100424;

    public static final int tv_bg_2 = 2131100425;

    public static final int tv_button_text_color = 2131100426;

    public static final int tv_card = 2131100427;

    public static final int tv_filter_text_color = 2131100428;

    public static final int tv_focus = 2131100429;

    public static final int tv_muted = 2131100430;

    public static final int tv_nav_text_color = 2131100431;

    public static final int tv_panel = 2131100432;

    public static final int tv_row_all_text_color = 2131100433;

    public static final int tv_tab_text_color = 2131100434;

    public static final int tv_text = 2131100435;

    public static final int white = 2131100436;

    public static final int white_text = 2131100437;

    public static final int yellow = 2131100438;

    public static final int yellow_bg_light = 2131100439;
  }

  public static final class dimen {
    private dimen() {
    }

    public static final int _10sdp = 2131165184;

    public static final int _16sdp = 2131165185;

    public static final int _1sdp = 2131165186;

    public static final int _20sdp = 2131165187;

    public static final int _35sdp = 2131165188;

    public static final int _3sdp = 2131165189;

    public static final int _40sdp = 2131165190;

    public static final int _4sdp = 2131165191;

    public static final int _5sdp = 2131165192;

    public static final int activity_horizontal_margin = 2131165274;

    public static final int activity_vertical_margin = 2131165275;

    public static final int default_corner_radii = 2131165289;

    public static final int fab_margin = 2131165342;

    public static final int global_margin = 2131165346;

    public static final int global_padding = 2131165347;

    public static final int global_widget_margin = 2131165348;

    public static final int navigation_drawer_width = 2131165974;

    public static final int player_base_height = 2131165990;

    public static final int player_controller_base_height = 2131165991;

    public static final int text_margin = 2131165996;
  }

  public static final class drawable {
    private drawable() {
    }

    public static final int adm4 = 2131230840;

    public static final int bg_bn = 2131230843;

    public static final int bg_btn_login = 2131230844;

    public static final int bg_btn_register = 2131230845;

    public static final int bg_buttons_top_login = 2131230846;

    public static final int bg_circl = 2131230847;

    public static final int bg_delete_item = 2131230848;

    public static final int bg_fab_accent = 2131230849;

    public static final int bg_filter_green = 2131230850;

    public static final int bg_filter_pruple = 2131230851;

    public static final int bg_filter_red = 2131230852;

    public static final int bg_filtres = 2131230853;

    public static final int bg_genre = 2131230854;

    public static final int bg_google_btn = 2131230855;

    public static final int bg_google_icon = 2131230856;

    public static final int bg_gradient = 2131230857;

    public static final int bg_gradient_exo_player = 2131230858;

    public static final int bg_gradient_profile = 2131230859;

    public static final int bg_gradient_white_music = 2131230860;

    public static final int bg_item_pack_selector = 2131230861;

    public static final int bg_live = 2131230862;

    public static final int bg_loading_more = 2131230863;

    public static final int bg_loading_subtitles = 2131230864;

    public static final int bg_loading_subtitles_accent = 2131230865;

    public static final int bg_package = 2131230866;

    public static final int bg_phone_btn = 2131230867;

    public static final int bg_player_bottom_gradient = 2131230868;

    public static final int bg_player_button = 2131230869;

    public static final int bg_player_button_accent = 2131230870;

    public static final int bg_player_button_focus = 2131230871;

    public static final int bg_player_chip = 2131230872;

    public static final int bg_player_chip_selected = 2131230873;

    public static final int bg_player_handle = 2131230874;

    public static final int bg_player_icon_focus = 2131230875;

    public static final int bg_player_lock_overlay = 2131230876;

    public static final int bg_player_main_focus = 2131230877;

    public static final int bg_player_panel = 2131230878;

    public static final int bg_player_sheet = 2131230879;

    public static final int bg_player_top_gradient = 2131230880;

    public static final int bg_rectangle = 2131230881;

    public static final int bg_search = 2131230882;

    public static final int bg_season_tab = 2131230883;

    public static final int bg_season_tab_selected = 2131230884;

    public static final int bg_update_box = 2131230885;

    public static final int bg_update_button = 2131230886;

    public static final int bg_zaban = 2131230887;

    public static final int blue_bg = 2131230888;

    public static final int blue_bg_sub = 2131230889;

    public static final int border_bottom = 2131230890;

    public static final int border_bottom_spinner = 2131230891;

    public static final int border_bottom_subtitle = 2131230892;

    public static final int border_left = 2131230893;

    public static final int border_redius_cornwe = 2131230894;

    public static final int border_right = 2131230895;

    public static final int border_right_filtres = 2131230896;

    public static final int border_top = 2131230897;

    public static final int button_round_corner = 2131230906;

    public static final int cinema = 2131230907;

    public static final int circle_transparent_back = 2131230908;

    public static final int clapperboard = 2131230909;

    public static final int cloud_download = 2131230910;

    public static final int color_cursor_white = 2131230911;

    public static final int comment_bg_login = 2131230912;

    public static final int comment_bg_write = 2131230913;

    public static final int cursor_color = 2131230914;

    public static final int dialog_radius = 2131230920;

    public static final int dialog_radius_dark = 2131230921;

    public static final int download_multiple = 2131230922;

    public static final int downloadfgh = 2131230923;

    public static final int downloadll = 2131230924;

    public static final int drawer_shadow = 2131230925;

    public static final int email = 2131230926;

    public static final int solvonix_logo = 2131230966;

    public static final int solvonix_logo2 = 2131230967;

    public static final int gomplayer = 2131230968;

    public static final int gradient_dialog_btn_ads = 2131230969;

    public static final int green_pill_normal_bg = 2131230970;

    public static final int green_pill_selected_bg = 2131230971;

    public static final int heart = 2131230972;

    public static final int heart2 = 2131230973;

    public static final int homeme = 2131230974;

    public static final int homennoe = 2131230975;

    public static final int ic_access_time = 2131230976;

    public static final int ic_account = 2131230977;

    public static final int ic_add = 2131230978;

    public static final int ic_apps = 2131230979;

    public static final int ic_arrow_back = 2131230980;

    public static final int ic_arrow_down = 2131230982;

    public static final int ic_arrow_drop_down_black_24dp = 2131230983;

    public static final int ic_arrow_forward = 2131230984;

    public static final int ic_arrow_home_black_24dp = 2131230985;

    public static final int ic_aspect_ratio_black_24dp = 2131230986;

    public static final int ic_baseline_keyboard_arrow_down = 2131230987;

    public static final int ic_baseline_keyboard_arrow_up = 2131230988;

    public static final int ic_baseline_menu_book_24 = 2131230989;

    public static final int ic_basket = 2131230990;

    public static final int ic_bookmark = 2131230991;

    public static final int ic_brightness = 2131230992;

    public static final int ic_check = 2131230999;

    public static final int ic_close = 2131231002;

    public static final int ic_comment = 2131231003;

    public static final int ic_coupon = 2131231004;

    public static final int ic_data_empty = 2131231005;

    public static final int ic_date = 2131231006;

    public static final int ic_delete = 2131231007;

    public static final int ic_delete_sweep = 2131231008;

    public static final int ic_direct_download = 2131231009;

    public static final int ic_download = 2131231010;

    public static final int ic_drawer = 2131231011;

    public static final int ic_email = 2131231012;

    public static final int ic_embed_file = 2131231013;

    public static final int ic_exit = 2131231014;

    public static final int ic_eye = 2131231015;

    public static final int ic_fiber_manual_record_red = 2131231016;

    public static final int ic_file_download = 2131231017;

    public static final int ic_file_download2 = 2131231018;

    public static final int ic_folder = 2131231019;

    public static final int ic_format_color = 2131231020;

    public static final int ic_format_color_bg = 2131231021;

    public static final int ic_forward_10 = 2131231022;

    public static final int ic_forward_10_white = 2131231023;

    public static final int ic_full = 2131231024;

    public static final int ic_google_login = 2131231025;

    public static final int ic_help = 2131231026;

    public static final int ic_home = 2131231027;

    public static final int ic_imdb = 2131231028;

    public static final int ic_keyboard_voice = 2131231030;

    public static final int ic_launcher_background = 2131231031;

    public static final int ic_lock = 2131231032;

    public static final int ic_lock_black_24dp = 2131231033;

    public static final int ic_lock_open = 2131231034;

    public static final int ic_lock_outline_black_24dp = 2131231035;

    public static final int ic_login_black = 2131231036;

    public static final int ic_logout = 2131231037;

    public static final int ic_m3u_file = 2131231041;

    public static final int ic_media_pause = 2131231042;

    public static final int ic_media_play = 2131231043;

    public static final int ic_media_stop = 2131231044;

    public static final int ic_mkv_file = 2131231045;

    public static final int ic_mov_file = 2131231046;

    public static final int ic_movie = 2131231047;

    public static final int ic_mp4_file = 2131231048;

    public static final int ic_notifications = 2131231053;

    public static final int ic_open_in_new_white = 2131231054;

    public static final int ic_pause_white = 2131231055;

    public static final int ic_phone = 2131231056;

    public static final int ic_phone_msg = 2131231057;

    public static final int ic_photo = 2131231058;

    public static final int ic_play = 2131231059;

    public static final int ic_play_arrow_black_24dp = 2131231060;

    public static final int ic_play_arrow_white = 2131231061;

    public static final int ic_play_button = 2131231062;

    public static final int ic_play_button_arrowhead = 2131231063;

    public static final int ic_play_button_arrowhead2 = 2131231064;

    public static final int ic_play_circle_tranparent = 2131231065;

    public static final int ic_public = 2131231066;

    public static final int ic_remove = 2131231067;

    public static final int ic_repeat = 2131231068;

    public static final int ic_repeat_select = 2131231069;

    public static final int ic_replay_10 = 2131231070;

    public static final int ic_replay_10_white = 2131231071;

    public static final int ic_replay_black_24dp = 2131231072;

    public static final int ic_screen_rotation = 2131231073;

    public static final int ic_search = 2131231074;

    public static final int ic_send = 2131231076;

    public static final int ic_server = 2131231077;

    public static final int ic_settings = 2131231078;

    public static final int ic_settings_white = 2131231079;

    public static final int ic_share = 2131231080;

    public static final int ic_signal_wifi_off = 2131231081;

    public static final int ic_sort = 2131231082;

    public static final int ic_speed = 2131231083;

    public static final int ic_star = 2131231084;

    public static final int ic_star_half = 2131231085;

    public static final int ic_stop = 2131231086;

    public static final int ic_stop_ads = 2131231087;

    public static final int ic_subscribe = 2131231088;

    public static final int ic_subtitle = 2131231089;

    public static final int ic_subtitles = 2131231090;

    public static final int ic_television_box = 2131231091;

    public static final int ic_text_fields = 2131231092;

    public static final int ic_thumb_up = 2131231093;

    public static final int ic_tune = 2131231094;

    public static final int ic_tune_vertical = 2131231095;

    public static final int ic_tv_search = 2131231096;

    public static final int ic_tv_show = 2131231097;

    public static final int ic_undraw_welcome = 2131231098;

    public static final int ic_update = 2131231099;

    public static final int ic_volume_up_white = 2131231100;

    public static final int ic_webm_file = 2131231101;

    public static final int ic_youtube = 2131231102;

    public static final int imdb = 2131231103;

    public static final int line_on_price = 2131231104;

    public static final int lockfilm = 2131231105;

    public static final int login_button_support_bg = 2131231106;

    public static final int login_button_support_bg1 = 2131231107;

    public static final int login_buttons_bg = 2131231108;

    public static final int login_top_bg = 2131231109;

    public static final int minit = 2131231132;

    public static final int nsf = 2131231184;

    public static final int padlock = 2131231185;

    public static final int pill_ripple_effect = 2131231186;

    public static final int place_holder_channel = 2131231187;

    public static final int placeholder = 2131231188;

    public static final int placeholder_profile = 2131231189;

    public static final int play_circle = 2131231190;

    public static final int playlist = 2131231191;

    public static final int playlist2 = 2131231192;

    public static final int poster_placeholder = 2131231193;

    public static final int progress_comment = 2131231194;

    public static final int rounded_black_transparent = 2131231195;

    public static final int serializedbooks = 2131231196;

    public static final int seriesfh = 2131231197;

    public static final int settingss = 2131231198;

    public static final int shape_btn_intro = 2131231199;

    public static final int shape_dialog = 2131231200;

    public static final int shape_ed_dialog = 2131231201;

    public static final int slide_1 = 2131231202;

    public static final int slide_2 = 2131231203;

    public static final int slide_3 = 2131231204;

    public static final int slide_4 = 2131231205;

    public static final int slide_5 = 2131231206;

    public static final int sliderbottom = 2131231207;

    public static final int splashshadow = 2131231208;

    public static final int starr = 2131231209;

    public static final int tv_banner = 2131231213;

    public static final int tv_bg_gradient = 2131231214;

    public static final int tv_button_bg = 2131231215;

    public static final int tv_button_primary = 2131231216;

    public static final int tv_circle_button = 2131231217;

    public static final int tv_field_bg = 2131231218;

    public static final int tv_filter_chip = 2131231219;

    public static final int tv_hero_gradient = 2131231220;

    public static final int tv_nav_bg = 2131231221;

    public static final int tv_panel_bg = 2131231222;

    public static final int tv_placeholder = 2131231223;

    public static final int tv_poster_focus = 2131231224;

    public static final int tv_tab_selected = 2131231225;

    public static final int tv_tab_selector = 2131231226;

    public static final int tv_tab_unselected = 2131231227;

    public static final int tvmonitor = 2131231228;

    public static final int tvvv = 2131231229;

    public static final int vlc = 2131231230;
  }

  public static final class font {
    private font() {
    }

    public static final int sans = 2131296256;

    public static final int yekan = 2131296257;
  }

  public static final class id {
    private id() {
    }

    public static final int exo_live = 2131361985;

    public static final int exo_pause = 2131361988;

    public static final int exo_play = 2131361989;

    public static final int image_view_exo_player_back = 2131362044;

    public static final int image_view_exo_player_brightness = 2131362045;

    public static final int image_view_exo_player_forward_10 = 2131362046;

    public static final int image_view_exo_player_lock_bottom = 2131362047;

    public static final int image_view_exo_player_replay_10 = 2131362048;

    public static final int image_view_exo_player_rotation = 2131362049;

    public static final int image_view_exo_player_settings = 2131362050;

    public static final int image_view_exo_player_subtitles = 2131362051;

    public static final int image_view_exo_player_volume = 2131362052;

    public static final int image_view_player_unlock = 2131362053;

    public static final int payer_pause_play = 2131362185;

    public static final int player_loading = 2131362189;

    public static final int player_lock_overlay = 2131362190;

    public static final int player_quick_close = 2131362191;

    public static final int player_quick_icon = 2131362192;

    public static final int player_quick_label = 2131362193;

    public static final int player_quick_panel = 2131362194;

    public static final int player_quick_seek = 2131362195;

    public static final int player_quick_value = 2131362196;

    public static final int player_settings_close = 2131362197;

    public static final int player_settings_scroll = 2131362198;

    public static final int player_top_bar = 2131362199;

    public static final int settings_bg_colors_container = 2131362241;

    public static final int settings_brightness_seek = 2131362242;

    public static final int settings_brightness_value = 2131362243;

    public static final int settings_fonts_container = 2131362244;

    public static final int settings_lock_player = 2131362245;

    public static final int settings_subtitle_size_seek = 2131362246;

    public static final int settings_subtitle_size_value = 2131362247;

    public static final int settings_subtitle_state = 2131362248;

    public static final int settings_subtitle_switch = 2131362249;

    public static final int settings_text_colors_container = 2131362250;

    public static final int settings_volume_seek = 2131362251;

    public static final int settings_volume_value = 2131362252;

    public static final int text_view_exo_player_live = 2131362318;

    public static final int text_view_exo_player_loading_subtitles = 2131362319;

    public static final int text_view_exo_player_locked_hint = 2131362320;

    public static final int text_view_exo_player_title = 2131362321;

    public static final int tv_browse_back = 2131362345;

    public static final int tv_browse_empty = 2131362346;

    public static final int tv_browse_empty_text = 2131362347;

    public static final int tv_browse_genre_row = 2131362348;

    public static final int tv_browse_genres = 2131362349;

    public static final int tv_browse_genres_scroll = 2131362350;

    public static final int tv_browse_order_row = 2131362351;

    public static final int tv_browse_orders = 2131362352;

    public static final int tv_browse_orders_scroll = 2131362353;

    public static final int tv_browse_progress = 2131362354;

    public static final int tv_browse_results = 2131362355;

    public static final int tv_browse_retry = 2131362356;

    public static final int tv_browse_saved = 2131362357;

    public static final int tv_browse_search = 2131362358;

    public static final int tv_browse_title = 2131362359;

    public static final int tv_categories_back = 2131362360;

    public static final int tv_categories_empty = 2131362361;

    public static final int tv_categories_progress = 2131362362;

    public static final int tv_categories_results = 2131362363;

    public static final int tv_categories_tab_countries = 2131362364;

    public static final int tv_categories_tab_genres = 2131362365;

    public static final int tv_category_item_title = 2131362366;

    public static final int tv_detail_back = 2131362367;

    public static final int tv_detail_background = 2131362368;

    public static final int tv_detail_description = 2131362369;

    public static final int tv_detail_episodes = 2131362370;

    public static final int tv_detail_episodes_label = 2131362371;

    public static final int tv_detail_episodes_message = 2131362372;

    public static final int tv_detail_episodes_progress = 2131362373;

    public static final int tv_detail_genres = 2131362374;

    public static final int tv_detail_meta = 2131362375;

    public static final int tv_detail_play = 2131362376;

    public static final int tv_detail_play_hint = 2131362377;

    public static final int tv_detail_poster = 2131362378;

    public static final int tv_detail_save = 2131362379;

    public static final int tv_detail_seasons = 2131362380;

    public static final int tv_detail_series_section = 2131362381;

    public static final int tv_detail_title = 2131362382;

    public static final int tv_episode_image = 2131362383;

    public static final int tv_episode_number = 2131362384;

    public static final int tv_episode_title = 2131362385;

    public static final int tv_forgot_back = 2131362386;

    public static final int tv_forgot_keypad = 2131362387;

    public static final int tv_forgot_message = 2131362388;

    public static final int tv_forgot_phone = 2131362389;

    public static final int tv_forgot_progress = 2131362390;

    public static final int tv_forgot_submit = 2131362391;

    public static final int tv_grid_image = 2131362392;

    public static final int tv_grid_title = 2131362393;

    public static final int tv_home_countries = 2131362394;

    public static final int tv_home_error = 2131362395;

    public static final int tv_home_error_text = 2131362396;

    public static final int tv_home_genres = 2131362397;

    public static final int tv_home_loading = 2131362398;

    public static final int tv_home_retry = 2131362399;

    public static final int tv_home_rows = 2131362400;

    public static final int tv_home_scroll = 2131362401;

    public static final int tv_keyboard_rows = 2131362402;

    public static final int tv_login_error = 2131362403;

    public static final int tv_login_fields = 2131362404;

    public static final int tv_login_forgot = 2131362405;

    public static final int tv_login_password = 2131362406;

    public static final int tv_login_progress = 2131362407;

    public static final int tv_login_submit = 2131362408;

    public static final int tv_login_title = 2131362409;

    public static final int tv_login_username = 2131362410;

    public static final int tv_nav_home = 2131362411;

    public static final int tv_nav_logout = 2131362412;

    public static final int tv_nav_movies = 2131362413;

    public static final int tv_nav_saved = 2131362414;

    public static final int tv_nav_search = 2131362415;

    public static final int tv_nav_series = 2131362416;

    public static final int tv_poster_image = 2131362417;

    public static final int tv_poster_title = 2131362418;

    public static final int tv_quality_cancel = 2131362419;

    public static final int tv_quality_options = 2131362420;

    public static final int tv_quality_overlay = 2131362421;

    public static final int tv_quality_subtitle = 2131362422;

    public static final int tv_register_change_phone = 2131362423;

    public static final int tv_register_complete = 2131362424;

    public static final int tv_register_login = 2131362425;

    public static final int tv_register_message = 2131362426;

    public static final int tv_register_otp = 2131362427;

    public static final int tv_register_password = 2131362428;

    public static final int tv_register_phone = 2131362429;

    public static final int tv_register_resend = 2131362430;

    public static final int tv_register_send = 2131362431;

    public static final int tv_register_step_otp = 2131362432;

    public static final int tv_register_step_password = 2131362433;

    public static final int tv_register_step_phone = 2131362434;

    public static final int tv_register_verify = 2131362435;

    public static final int tv_row_items = 2131362436;

    public static final int tv_row_title = 2131362437;

    public static final int tv_saved_back = 2131362438;

    public static final int tv_saved_empty = 2131362439;

    public static final int tv_saved_results = 2131362440;

    public static final int tv_saved_search = 2131362441;

    public static final int tv_search_back = 2131362442;

    public static final int tv_search_body = 2131362443;

    public static final int tv_search_button = 2131362444;

    public static final int tv_search_empty = 2131362445;

    public static final int tv_search_empty_hint = 2131362446;

    public static final int tv_search_empty_text = 2131362447;

    public static final int tv_search_input = 2131362448;

    public static final int tv_search_keyboard = 2131362449;

    public static final int tv_search_progress = 2131362450;

    public static final int tv_search_results = 2131362451;

    public static final int tv_search_retry = 2131362452;

    public static final int tv_search_status = 2131362453;

    public static final int tv_subscription_close = 2131362454;

    public static final int tv_subscription_overlay = 2131362455;

    public static final int tv_tab_login = 2131362456;

    public static final int tv_tab_register = 2131362457;

    public static final int video_view = 2131362465;
  }

  public static final class layout {
    private layout() {
    }

    public static final int activity_tv_browse = 2131558428;

    public static final int activity_tv_categories = 2131558429;

    public static final int activity_tv_detail = 2131558430;

    public static final int activity_tv_forgot = 2131558431;

    public static final int activity_tv_home = 2131558432;

    public static final int activity_tv_login = 2131558433;

    public static final int activity_tv_player = 2131558434;

    public static final int activity_tv_saved = 2131558435;

    public static final int activity_tv_search = 2131558436;

    public static final int activity_tv_splash = 2131558437;

    public static final int dialog_player_settings = 2131558454;

    public static final int exo_playback_control_view = 2131558456;

    public static final int item_tv_category = 2131558463;

    public static final int item_tv_episode = 2131558464;

    public static final int item_tv_grid = 2131558465;

    public static final int item_tv_poster = 2131558466;

    public static final int item_tv_row = 2131558467;

    public static final int item_tv_show_all = 2131558468;
  }

  public static final class mipmap {
    private mipmap() {
    }

    public static final int ic_launcher = 2131689472;

    public static final int ic_launcher_foreground = 2131689473;

    public static final int ic_launcher_round = 2131689474;

    public static final int ic_noti_close = 2131689475;

    public static final int ic_noti_next = 2131689476;

    public static final int ic_noti_pause = 2131689477;

    public static final int ic_noti_play = 2131689478;

    public static final int ic_noti_previous = 2131689479;
  }

  public static final class string {
    private string() {
    }

    public static final int AD_MOB_ENABLED_BANNER = 2131820544;

    public static final int Downloaded = 2131820545;

    public static final int Logout = 2131820546;

    public static final int account_disabled = 2131820574;

    public static final int action_MyPLAYLIST = 2131820575;

    public static final int action_PLAYLIST = 2131820576;

    public static final int action_rate = 2131820577;

    public static final int action_settings = 2131820578;

    public static final int action_support = 2131820579;

    public static final int app_name = 2131820581;

    public static final int app_name_tv = 2131820582;

    public static final int cancel = 2131820597;

    public static final int channel_added_fav = 2131820598;

    public static final int channel_removed_fav = 2131820599;

    public static final int channels_livetv = 2131820600;

    public static final int clear_cache = 2131820604;

    public static final int comment_hidden = 2131820606;

    public static final int contact_us = 2131820607;

    public static final int description_slide_1 = 2131820609;

    public static final int description_slide_2 = 2131820610;

    public static final int description_slide_3 = 2131820611;

    public static final int description_slide_4 = 2131820612;

    public static final int description_slide_5 = 2131820613;

    public static final int description_subsribte = 2131820614;

    public static final int download_file = 2131820615;

    public static final int download_foler = 2131820616;

    public static final int download_more_from_link = 2131820617;

    public static final int download_more_from_link_direct = 2131820618;

    public static final int download_premium_content = 2131820619;

    public static final int download_title = 2131820620;

    public static final int enable_subtitles = 2131820621;

    public static final int error_mail_valide = 2131820624;

    public static final int error_server = 2131820625;

    public static final int error_short_value = 2131820626;

    public static final int exit = 2131820627;

    public static final int facebook_app_id = 2131820671;

    public static final int fb_login_protocol_scheme = 2131820672;

    public static final int file_has_been_downloaded = 2131820673;

    public static final int filtres = 2131820674;

    public static final int finish_intro = 2131820675;

    public static final int first_fragment_label = 2131820676;

    public static final int for_you = 2131820677;

    public static final int get_this_channel_here = 2131820678;

    public static final int get_this_movie_here = 2131820679;

    public static final int get_this_serie_here = 2131820680;

    public static final int hello_blank_fragment = 2131820681;

    public static final int hello_first_fragment = 2131820682;

    public static final int hello_second_fragment = 2131820683;

    public static final int hint_edit_text_new_confirm_pass = 2131820685;

    public static final int hint_edit_text_new_pass = 2131820686;

    public static final int hint_edit_text_old_pass = 2131820687;

    public static final int hint_email = 2131820688;

    public static final int hint_message = 2131820689;

    public static final int hint_name = 2131820690;

    public static final int home = 2131820691;

    public static final int infos_updated_successfully = 2131820693;

    public static final int label_cache = 2131820695;

    public static final int label_notification = 2131820696;

    public static final int later = 2131820697;

    public static final int link_bazzar = 2131820707;

    public static final int link_myket = 2131820708;

    public static final int loading_subtitles = 2131820709;

    public static final int login = 2131820710;

    public static final int media_route_menu_title = 2131820749;

    public static final int message_logout = 2131820750;

    public static final int message_sended = 2131820751;

    public static final int movies_and_series = 2131820752;

    public static final int movies_and_series_countries = 2131820753;

    public static final int my_list = 2131820816;

    public static final int my_profile = 2131820817;

    public static final int navigation_drawer_close = 2131820818;

    public static final int navigation_drawer_open = 2131820819;

    public static final int next = 2131820820;

    public static final int next_intro = 2131820821;

    public static final int no_source_available = 2131820822;

    public static final int now_time = 2131820823;

    public static final int off = 2131820824;

    public static final int on = 2131820825;

    public static final int operation_loading = 2131820826;

    public static final int operation_no_internet = 2131820827;

    public static final int operation_progress = 2131820828;

    public static final int operation_progressـcancelled = 2131820829;

    public static final int panel_url = 2131820830;

    public static final int play_live = 2131820836;

    public static final int play_premium_content = 2131820837;

    public static final int please_login = 2131820838;

    public static final int policy_privacy = 2131820839;

    public static final int popular_starts = 2131820840;

    public static final int premium_title = 2131820841;

    public static final int premium_title_download = 2131820842;

    public static final int premium_title_extension = 2131820843;

    public static final int premium_title_play = 2131820844;

    public static final int previous = 2131820845;

    public static final int publisher_id = 2131820846;

    public static final int purchase_failed = 2131820847;

    public static final int rate_this_channel = 2131820848;

    public static final int rate_this_movie = 2131820849;

    public static final int rate_this_serie_tv = 2131820850;

    public static final int rating_done = 2131820851;

    public static final int search_about_actors = 2131820852;

    public static final int search_actors = 2131820853;

    public static final int seasons = 2131820858;

    public static final int second_fragment_label = 2131820859;

    public static final int see_more = 2131820860;

    public static final int send_support = 2131820861;

    public static final int share_this_app = 2131820862;

    public static final int site_url = 2131820865;

    public static final int skip = 2131820866;

    public static final int skip_intro = 2131820867;

    public static final int submit = 2131820869;

    public static final int subscribe = 2131820870;

    public static final int subscribe_now = 2131820871;

    public static final int text_no_ads_title = 2131820872;

    public static final int there_was_a_problem = 2131820873;

    public static final int title_activity_audio = 2131820874;

    public static final int title_notification = 2131820875;

    public static final int title_slide_1 = 2131820876;

    public static final int title_slide_2 = 2131820877;

    public static final int title_slide_3 = 2131820878;

    public static final int title_slide_4 = 2131820879;

    public static final int title_slide_5 = 2131820880;

    public static final int track_selection_title = 2131820881;

    public static final int try_again = 2131820882;

    public static final int update_my_profile = 2131820883;

    public static final int update_now = 2131820884;

    public static final int use_content_for_free = 2131820885;

    public static final int version_label = 2131820886;

    public static final int watch_video_ads_to_unlock = 2131820887;

    public static final int website = 2131820888;

    public static final int write_comment = 2131820889;

    public static final int yes = 2131820890;
  }

  public static final class style {
    private style() {
    }

    public static final int PlayerSettingsDialog = 2131886412;

    public static final int PlayerSheetAnimation = 2131886413;

    public static final int TvTheme = 2131886834;
  }

  public static final class xml {
    private xml() {
    }

    public static final int network_security_config = 2132017152;
  }
}
