package com.meldaren.peopleedge;

public final class R {
    public static final class anim {
        public static final int activity_slide_down=0x7f040000;
        public static final int activity_slide_up=0x7f040001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int blue_light=0x7f060009;
        public static final int darkgreen=0x7f060003;
        public static final int default_color=0x7f06000b;
        public static final int green=0x7f060002;
        public static final int green_light=0x7f060007;
        public static final int grey=0x7f060001;
        public static final int orange_light=0x7f060008;
        public static final int pressed_color=0x7f06000a;
        public static final int red_light=0x7f060004;
        public static final int transparent=0x7f060000;
        public static final int violet_light=0x7f060006;
        public static final int yellow_light=0x7f060005;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
        public static final int default_panel_icon_padding=0x7f070004;
        public static final int default_window_width=0x7f070003;
        public static final int icon_note_pen_space_margin=0x7f070002;
        public static final int item_height=0x7f070006;
        public static final int item_height_new=0x7f070007;
        public static final int item_margin=0x7f070005;
        public static final int panel_horizonal_margin=0x7f070009;
        public static final int panel_vertical_margin=0x7f070008;
    }
    public static final class drawable {
        public static final int avatardefaultforcall=0x7f020000;
        public static final int avdefault=0x7f020001;
        public static final int bg_preview=0x7f020002;
        public static final int btn_delete=0x7f020003;
        public static final int btn_setting=0x7f020004;
        public static final int button_cir1=0x7f020005;
        public static final int button_cir1_config=0x7f020006;
        public static final int button_cir2=0x7f020007;
        public static final int button_cir2_config=0x7f020008;
        public static final int button_cir3=0x7f020009;
        public static final int button_cir3_config=0x7f02000a;
        public static final int button_cir4=0x7f02000b;
        public static final int button_cir4_config=0x7f02000c;
        public static final int button_cir5=0x7f02000d;
        public static final int button_cir5_config=0x7f02000e;
        public static final int cir1=0x7f02000f;
        public static final int cir1_new=0x7f020010;
        public static final int cir1_new_press=0x7f020011;
        public static final int cir1_press=0x7f020012;
        public static final int cir2=0x7f020013;
        public static final int cir2_new=0x7f020014;
        public static final int cir2_new_press=0x7f020015;
        public static final int cir2_press=0x7f020016;
        public static final int cir3=0x7f020017;
        public static final int cir3_new=0x7f020018;
        public static final int cir3_new_press=0x7f020019;
        public static final int cir3_press=0x7f02001a;
        public static final int cir4=0x7f02001b;
        public static final int cir4_new=0x7f02001c;
        public static final int cir4_new_press=0x7f02001d;
        public static final int cir4_press=0x7f02001e;
        public static final int cir5=0x7f02001f;
        public static final int cir5_new=0x7f020020;
        public static final int cir5_new_press=0x7f020021;
        public static final int cir5_press=0x7f020022;
        public static final int delete=0x7f020023;
        public static final int delete_press=0x7f020024;
        public static final int ic_launcher=0x7f020025;
        public static final int icon=0x7f020026;
        public static final int item_bg=0x7f020027;
        public static final int ls_custom_scroll_style=0x7f020028;
        public static final int mess=0x7f020029;
        public static final int mess1=0x7f02002a;
        public static final int mess2=0x7f02002b;
        public static final int mess3=0x7f02002c;
        public static final int mess4=0x7f02002d;
        public static final int mess5=0x7f02002e;
        public static final int peopleicon=0x7f02002f;
        public static final int phone=0x7f020030;
        public static final int phone1=0x7f020031;
        public static final int phone2=0x7f020032;
        public static final int phone3=0x7f020033;
        public static final int phone4=0x7f020034;
        public static final int phone5=0x7f020035;
        public static final int setting=0x7f020036;
        public static final int setting_press=0x7f020037;
    }
    public static final class id {
        public static final int action_settings=0x7f0b0028;
        public static final int btn_1=0x7f0b001e;
        public static final int btn_2=0x7f0b0020;
        public static final int btn_3=0x7f0b0022;
        public static final int btn_4=0x7f0b0024;
        public static final int btn_5=0x7f0b0026;
        public static final int btn_setting=0x7f0b001d;
        public static final int imgBtnAvt1=0x7f0b0000;
        public static final int imgBtnAvt2=0x7f0b0005;
        public static final int imgBtnAvt3=0x7f0b000a;
        public static final int imgBtnAvt4=0x7f0b000f;
        public static final int imgBtnAvt5=0x7f0b0014;
        public static final int imgBtnDelete1=0x7f0b0001;
        public static final int imgBtnDelete2=0x7f0b0006;
        public static final int imgBtnDelete3=0x7f0b000b;
        public static final int imgBtnDelete4=0x7f0b0010;
        public static final int imgBtnDelete5=0x7f0b0015;
        public static final int layout=0x7f0b0019;
        public static final int panellist=0x7f0b001a;
        public static final int reLayoutAppInfos=0x7f0b0002;
        public static final int reLayoutAppInfos2=0x7f0b0007;
        public static final int reLayoutAppInfos3=0x7f0b000c;
        public static final int reLayoutAppInfos4=0x7f0b0011;
        public static final int reLayoutAppInfos5=0x7f0b0016;
        public static final int text1=0x7f0b001f;
        public static final int text2=0x7f0b0021;
        public static final int text3=0x7f0b0023;
        public static final int text4=0x7f0b0025;
        public static final int text5=0x7f0b0027;
        public static final int txtName1=0x7f0b0003;
        public static final int txtName2=0x7f0b0008;
        public static final int txtName3=0x7f0b000d;
        public static final int txtName4=0x7f0b0012;
        public static final int txtName5=0x7f0b0017;
        public static final int txtPhone1=0x7f0b0004;
        public static final int txtPhone2=0x7f0b0009;
        public static final int txtPhone3=0x7f0b000e;
        public static final int txtPhone4=0x7f0b0013;
        public static final int txtPhone5=0x7f0b0018;
        public static final int txt_item=0x7f0b001c;
        public static final int widget_item_layout=0x7f0b001b;
    }
    public static final class layout {
        public static final int activity_config=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int panel_list=0x7f030002;
        public static final int panel_list_item=0x7f030003;
        public static final int quick_contact_panel=0x7f030004;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
    }
    public static final class string {
        public static final int action_settings=0x7f080003;
        public static final int app_config=0x7f080001;
        public static final int app_name=0x7f080000;
        public static final int hello_world=0x7f080002;
        public static final int description_single=0x7f080005;
        public static final int single_cocktail_name=0x7f080004;
        public static final int list_cocktail_name=0x7f080006;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int PopupAnimation=0x7f090002;
        public static final int Theme_FloatingWindow_Popup = 0x7f090003;
    }
    public static final class xml {
        public static final int list_cocktail=0x7f050000;
        public static final int single_cocktail=0x7f050001;
    }
}
