package com.dalsanex.fileutils;

public final class R {
    public static final class attr {
        public static final int actionbarCompatItemHomeStyle = 0x7f01001b;
        public static final int actionbarCompatItemStyle = 0x7f01001a;
        public static final int actionbarCompatProgressIndicatorStyle = 0x7f01001c;
        public static final int actionbarCompatTitleStyle = 0x7f010019;
        public static final int vpiCirclePageIndicatorStyle = 0x7f010000;
        public static final int vpiTabPageIndicatorStyle = 0x7f010002;
        public static final int vpiTabTextStyle = 0x7f010003;
        public static final int vpiTitlePageIndicatorStyle = 0x7f010001;
        public static final int clipPadding = 0x7f01000c;
        public static final int footerColor = 0x7f01000d;
        public static final int footerIndicatorHeight = 0x7f010010;
        public static final int footerIndicatorStyle = 0x7f01000f;
        public static final int footerIndicatorUnderlinePadding = 0x7f010011;
        public static final int footerLineHeight = 0x7f01000e;
        public static final int footerPadding = 0x7f010012;
        public static final int selectedColor = 0x7f010013;
        public static final int selectedBold = 0x7f010014;
        public static final int textColor = 0x7f010015;
        public static final int textSize = 0x7f010016;
        public static final int titlePadding = 0x7f010017;
        public static final int topPadding = 0x7f010018;
        public static final int centered = 0x7f010004;
        public static final int fillColor = 0x7f010005;
        public static final int pageColor = 0x7f010006;
        public static final int orientation = 0x7f010007;
        public static final int radius = 0x7f010008;
        public static final int snap = 0x7f010009;
        public static final int strokeColor = 0x7f01000a;
        public static final int strokeWidth = 0x7f01000b;
    }
    public static final class bool {
        public static final int default_circle_indicator_centered = 0x7f080000;
        public static final int default_circle_indicator_snap = 0x7f080001;
        public static final int default_title_indicator_selected_bold = 0x7f080002;
    }
    public static final class color {
        public static final int actionbar_background_end = 0x7f070014;
        public static final int actionbar_background_item_pressed_end = 0x7f070016;
        public static final int actionbar_background_item_pressed_start = 0x7f070015;
        public static final int actionbar_background_start = 0x7f070013;
        public static final int actionbar_bg_color = 0x7f07000f;
        public static final int actionbar_separator = 0x7f070010;
        public static final int actionbar_seperator = 0x7f070011;
        public static final int actionbar_title = 0x7f070012;
        public static final int actionbar_title_color = 0x7f07000e;
        public static final int default_circle_indicator_fill_color = 0x7f070008;
        public static final int default_circle_indicator_page_color = 0x7f070009;
        public static final int default_circle_indicator_stroke_color = 0x7f07000a;
        public static final int default_title_indicator_footer_color = 0x7f07000b;
        public static final int default_title_indicator_selected_color = 0x7f07000c;
        public static final int default_title_indicator_text_color = 0x7f07000d;
        public static final int vpi__background_holo_dark = 0x7f070000;
        public static final int vpi__background_holo_light = 0x7f070001;
        public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f070004;
        public static final int vpi__bright_foreground_disabled_holo_light = 0x7f070005;
        public static final int vpi__bright_foreground_holo_dark = 0x7f070002;
        public static final int vpi__bright_foreground_holo_light = 0x7f070003;
        public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f070006;
        public static final int vpi__bright_foreground_inverse_holo_light = 0x7f070007;
        public static final int vpi__dark_theme = 0x7f070017;
        public static final int vpi__light_theme = 0x7f070018;
    }
    public static final class dimen {
        public static final int actionbar_compat_button_home_width = 0x7f0a000c;
        public static final int actionbar_compat_button_width = 0x7f0a000b;
        public static final int actionbar_compat_height = 0x7f0a000a;
        public static final int default_circle_indicator_radius = 0x7f0a0000;
        public static final int default_circle_indicator_stroke_width = 0x7f0a0001;
        public static final int default_title_indicator_clip_padding = 0x7f0a0002;
        public static final int default_title_indicator_footer_indicator_height = 0x7f0a0004;
        public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f0a0005;
        public static final int default_title_indicator_footer_line_height = 0x7f0a0003;
        public static final int default_title_indicator_footer_padding = 0x7f0a0006;
        public static final int default_title_indicator_text_size = 0x7f0a0007;
        public static final int default_title_indicator_title_padding = 0x7f0a0008;
        public static final int default_title_indicator_top_padding = 0x7f0a0009;
        public static final int progressHeight = 0x7f0a000d;
    }
    public static final class drawable {
        public static final int actionbar_compat_item = 0x7f020000;
        public static final int actionbar_compat_item_focused = 0x7f020001;
        public static final int actionbar_compat_item_pressed = 0x7f020002;
        public static final int arrow = 0x7f020003;
        public static final int blackbtn = 0x7f020004;
        public static final int blackbtn_click = 0x7f020005;
        public static final int blackbtn_on = 0x7f020006;
        public static final int ic_back = 0x7f020007;
        public static final int ic_home = 0x7f020008;
        public static final int ic_launcher = 0x7f020009;
        public static final int ic_menu_help = 0x7f02000a;
        public static final int ic_title_add = 0x7f02000b;
        public static final int ic_title_call = 0x7f02000c;
        public static final int ic_title_delete = 0x7f02000d;
        public static final int ic_title_edit = 0x7f02000e;
        public static final int ic_title_plus = 0x7f02000f;
        public static final int icon = 0x7f020010;
        public static final int roundborder = 0x7f020011;
        public static final int roundborder_blue = 0x7f020012;
        public static final int roundborder_white = 0x7f020013;
        public static final int rounded_border_hidden = 0x7f020014;
        public static final int rounded_border_received = 0x7f020015;
        public static final int rounded_border_sent = 0x7f020016;
        public static final int stat_notify_error = 0x7f020017;
        public static final int sym_call_incoming = 0x7f020018;
        public static final int sym_call_missed = 0x7f020019;
        public static final int sym_call_outgoing = 0x7f02001a;
        public static final int titlebar = 0x7f02001b;
        public static final int vpi__tab_indicator = 0x7f02001c;
        public static final int vpi__tab_selected_focused_holo = 0x7f02001d;
        public static final int vpi__tab_selected_holo = 0x7f02001e;
        public static final int vpi__tab_selected_pressed_holo = 0x7f02001f;
        public static final int vpi__tab_unselected_focused_holo = 0x7f020020;
        public static final int vpi__tab_unselected_holo = 0x7f020021;
        public static final int vpi__tab_unselected_pressed_holo = 0x7f020022;
    }
    public static final class id {
        public static final int actionbar_compat = 0x7f060005;
        public static final int actionbar_compat_item_refresh = 0x7f060008;
        public static final int actionbar_compat_item_refresh_progress = 0x7f060007;
        public static final int actionbar_compat_title = 0x7f060006;
        public static final int button1 = 0x7f06001a;
        public static final int button2 = 0x7f06000c;
        public static final int checkBox1 = 0x7f060011;
        public static final int checkBox2 = 0x7f060013;
        public static final int checkBox3 = 0x7f060015;
        public static final int checkBox4 = 0x7f060016;
        public static final int checkBox5 = 0x7f060017;
        public static final int checkBox6 = 0x7f060018;
        public static final int clear = 0x7f060023;
        public static final int delete = 0x7f060024;
        public static final int editContact = 0x7f060022;
        public static final int editText1 = 0x7f06000d;
        public static final int editText2 = 0x7f06000f;
        public static final int horizontal = 0x7f060000;
        public static final int imageButton1 = 0x7f060020;
        public static final int imageView1 = 0x7f06001d;
        public static final int indicator_stub = 0x7f06001e;
        public static final int item1 = 0x7f060025;
        public static final int item2 = 0x7f060027;
        public static final int item3 = 0x7f060026;
        public static final int linearLayout1 = 0x7f060019;
        public static final int listView1 = 0x7f06001c;
        public static final int menu_refresh = 0x7f060009;
        public static final int none = 0x7f060002;
        public static final int progressBar1 = 0x7f06001b;
        public static final int relativeLayout1 = 0x7f06000b;
        public static final int scrollView1 = 0x7f06000a;
        public static final int textView1 = 0x7f06000e;
        public static final int textView2 = 0x7f060010;
        public static final int textView3 = 0x7f060012;
        public static final int textView4 = 0x7f060014;
        public static final int titles = 0x7f060021;
        public static final int triangle = 0x7f060003;
        public static final int underline = 0x7f060004;
        public static final int vertical = 0x7f060001;
        public static final int viewPager = 0x7f06001f;
    }
    public static final class integer {
        public static final int default_circle_indicator_orientation = 0x7f090000;
        public static final int default_title_indicator_footer_indicator_style = 0x7f090001;
    }
    public static final class layout {
        public static final int actionbar_compat = 0x7f030000;
        public static final int actionbar_indeterminate_progress = 0x7f030001;
        public static final int actionbar_none = 0x7f030002;
        public static final int add_contact = 0x7f030003;
        public static final int calllog = 0x7f030004;
        public static final int calllog_listview = 0x7f030005;
        public static final int compound = 0x7f030006;
        public static final int hidden_contacts = 0x7f030007;
        public static final int hidden_contacts_listview = 0x7f030008;
        public static final int home = 0x7f030009;
        public static final int main = 0x7f03000a;
        public static final int pageindicator_stub = 0x7f03000b;
        public static final int sms_template = 0x7f03000c;
        public static final int sms_thread = 0x7f03000d;
        public static final int sms_thread_listview = 0x7f03000e;
        public static final int vpi__tab = 0x7f03000f;
    }
    public static final class menu {
        public static final int compound = 0x7f0c0000;
        public static final int edit_contact = 0x7f0c0001;
        public static final int hidden_contacts = 0x7f0c0002;
    }
    public static final class string {
        public static final int app_name = 0x7f050001;
        public static final int hello = 0x7f050000;
    }
    public static final class style {
        public static final int ActionBar = 0x7f0b0010;
        public static final int ActionBarCompat = 0x7f0b0009;
        public static final int ActionBarCompatHomeItem = 0x7f0b000f;
        public static final int ActionBarCompatItem = 0x7f0b000e;
        public static final int ActionBarCompatItemBase = 0x7f0b000a;
        public static final int ActionBarCompatProgressIndicator = 0x7f0b000b;
        public static final int ActionBarCompatTitle = 0x7f0b000d;
        public static final int ActionBarCompatTitleBase = 0x7f0b000c;
        public static final int ActionBarTitle = 0x7f0b0011;
        public static final int AppTheme = 0x7f0b0008;
        public static final int MyTheme = 0x7f0b0017;
        public static final int TextAppearance_TabPageIndicator = 0x7f0b0006;
        public static final int Theme_PageIndicatorDefaults = 0x7f0b0000;
        public static final int Widget = 0x7f0b0001;
        public static final int Widget_CirclePageIndicator = 0x7f0b0002;
        public static final int Widget_TabPageIndicator = 0x7f0b0004;
        public static final int Widget_TabPageIndicator_Text = 0x7f0b0005;
        public static final int Widget_TitlePageIndicator = 0x7f0b0003;
        public static final int baseTheme = 0x7f0b0007;
        public static final int msgTextView = 0x7f0b0014;
        public static final int roundCallsCount = 0x7f0b0013;
        public static final int roundTextView = 0x7f0b0012;
        public static final int seperatorTextView = 0x7f0b0015;
        public static final int titleTextView = 0x7f0b0016;
    }
    public static final class styleable {
        public static final int[] AppTheme = {
            0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c
        };
        public static final int AppTheme_actionbarCompatItemHomeStyle = 2;
        public static final int AppTheme_actionbarCompatItemStyle = 1;
        public static final int AppTheme_actionbarCompatProgressIndicatorStyle = 3;
        public static final int AppTheme_actionbarCompatTitleStyle = 0;
        public static final int[] CirclePageIndicator = {
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
        };
        public static final int CirclePageIndicator_centered = 0;
        public static final int CirclePageIndicator_fillColor = 1;
        public static final int CirclePageIndicator_orientation = 3;
        public static final int CirclePageIndicator_pageColor = 2;
        public static final int CirclePageIndicator_radius = 4;
        public static final int CirclePageIndicator_snap = 5;
        public static final int CirclePageIndicator_strokeColor = 6;
        public static final int CirclePageIndicator_strokeWidth = 7;
        public static final int[] TitlePageIndicator = {
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
            0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017,
            0x7f010018
        };
        public static final int TitlePageIndicator_clipPadding = 0;
        public static final int TitlePageIndicator_footerColor = 1;
        public static final int TitlePageIndicator_footerLineHeight = 2;
        public static final int TitlePageIndicator_footerIndicatorStyle = 3;
        public static final int TitlePageIndicator_footerIndicatorHeight = 4;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 5;
        public static final int TitlePageIndicator_footerPadding = 6;
        public static final int TitlePageIndicator_selectedColor = 7;
        public static final int TitlePageIndicator_selectedBold = 8;
        public static final int TitlePageIndicator_textColor = 9;
        public static final int TitlePageIndicator_textSize = 10;
        public static final int TitlePageIndicator_titlePadding = 11;
        public static final int TitlePageIndicator_topPadding = 12;
        public static final int[] ViewPagerIndicator = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTabTextStyle = 3;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 1;
    }
    public static final class xml {
        public static final int settings = 0x7f040000;
    }
}
