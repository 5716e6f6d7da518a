package com.oblano;

public final class R
{
    public static final class attr
    {
        public static final int sadBackgroundBottom = 2130903483;
        public static final int sadBackgroundFull = 2130903484;
        public static final int sadBackgroundMiddle = 2130903485;
        public static final int sadBackgroundTop = 2130903486;
        public static final int sadButtonTextStyle = 2130903487;
        public static final int sadButtonTopDividerBackground = 2130903488;
        public static final int sadButtonVerticalDividerBackground = 2130903489;
        public static final int sadListChoiceIndicatorSingle = 2130903490;
        public static final int sadListItemTextStyle = 2130903491;
        public static final int sadListSelectorBackground = 2130903492;
        public static final int sadMessageTextStyle = 2130903493;
        public static final int sadTitleSeparatorBackground = 2130903494;
        public static final int sadTitleSeparatorHeight = 2130903495;
        public static final int sadTitleTextStyle = 2130903496;
        public static final int simpleAlertDialogStyle = 2130903543;
    }

    public static final class color
    {
        public static final int sad__black = 2131034219;
        public static final int sad__holo_blue = 2131034220;
        public static final int sad__holo_dark_divider = 2131034221;
        public static final int sad__holo_light_divider = 2131034222;
        public static final int sad__white = 2131034223;
    }

    public static final class dimen
    {
        public static final int sad__dialog_title_height = 2131099794;
        public static final int sad__dialog_title_separator_height = 2131099795;
        public static final int sad__simple_list_item_padding_left = 2131099796;
        public static final int sad__simple_list_item_padding_right = 2131099797;
    }

    public static final class drawable
    {
        public static final int sad__btn_radio_holo_dark = 2131165383;
        public static final int sad__btn_radio_holo_light = 2131165384;
        public static final int sad__btn_radio_off_disabled_focused_holo_dark = 2131165385;
        public static final int sad__btn_radio_off_disabled_focused_holo_light = 2131165386;
        public static final int sad__btn_radio_off_disabled_holo_dark = 2131165387;
        public static final int sad__btn_radio_off_disabled_holo_light = 2131165388;
        public static final int sad__btn_radio_off_focused_holo_dark = 2131165389;
        public static final int sad__btn_radio_off_focused_holo_light = 2131165390;
        public static final int sad__btn_radio_off_holo_dark = 2131165391;
        public static final int sad__btn_radio_off_holo_light = 2131165392;
        public static final int sad__btn_radio_off_pressed_holo_dark = 2131165393;
        public static final int sad__btn_radio_off_pressed_holo_light = 2131165394;
        public static final int sad__btn_radio_on_disabled_focused_holo_dark = 2131165395;
        public static final int sad__btn_radio_on_disabled_focused_holo_light = 2131165396;
        public static final int sad__btn_radio_on_disabled_holo_dark = 2131165397;
        public static final int sad__btn_radio_on_disabled_holo_light = 2131165398;
        public static final int sad__btn_radio_on_focused_holo_dark = 2131165399;
        public static final int sad__btn_radio_on_focused_holo_light = 2131165400;
        public static final int sad__btn_radio_on_holo_dark = 2131165401;
        public static final int sad__btn_radio_on_holo_light = 2131165402;
        public static final int sad__btn_radio_on_pressed_holo_dark = 2131165403;
        public static final int sad__btn_radio_on_pressed_holo_light = 2131165404;
        public static final int sad__dialog_bottom_holo_dark = 2131165405;
        public static final int sad__dialog_bottom_holo_light = 2131165406;
        public static final int sad__dialog_full_holo_dark = 2131165407;
        public static final int sad__dialog_full_holo_light = 2131165408;
        public static final int sad__dialog_middle_holo_dark = 2131165409;
        public static final int sad__dialog_middle_holo_light = 2131165410;
        public static final int sad__dialog_top_holo_dark = 2131165411;
        public static final int sad__dialog_top_holo_light = 2131165412;
        public static final int sad__list_focused_holo = 2131165413;
        public static final int sad__list_longpressed_holo = 2131165414;
        public static final int sad__list_longpressed_holo_dark = 2131165415;
        public static final int sad__list_longpressed_holo_light = 2131165416;
        public static final int sad__list_pressed_holo_dark = 2131165417;
        public static final int sad__list_pressed_holo_light = 2131165418;
        public static final int sad__list_pressed_jb_holo = 2131165419;
        public static final int sad__list_selector_background_transition_holo_dark = 2131165420;
        public static final int sad__list_selector_background_transition_holo_light = 2131165421;
        public static final int sad__list_selector_background_transition_jb_holo_dark = 2131165422;
        public static final int sad__list_selector_background_transition_jb_holo_light = 2131165423;
        public static final int sad__list_selector_disabled_holo_dark = 2131165424;
        public static final int sad__list_selector_disabled_holo_light = 2131165425;
        public static final int sad__list_selector_focused_holo_dark = 2131165426;
        public static final int sad__list_selector_focused_holo_light = 2131165427;
        public static final int sad__list_selector_holo_dark = 2131165428;
        public static final int sad__list_selector_holo_light = 2131165429;
        public static final int sad__list_selector_jb_holo_dark = 2131165430;
        public static final int sad__list_selector_jb_holo_light = 2131165431;
    }

    public static final class id
    {
        public static final int bar = 2131230761;
        public static final int bar_wrapper = 2131230762;
        public static final int body = 2131230771;
        public static final int button_divider = 2131230791;
        public static final int button_divider_neutral = 2131230792;
        public static final int button_divider_top = 2131230793;
        public static final int button_negative = 2131230794;
        public static final int button_negative_label = 2131230795;
        public static final int button_neutral = 2131230796;
        public static final int button_neutral_label = 2131230797;
        public static final int button_positive = 2131230798;
        public static final int button_positive_label = 2131230799;
        public static final int fill_parent = 2131230911;
        public static final int footer = 2131230922;
        public static final int header = 2131230927;
        public static final int icon = 2131230935;
        public static final int list = 2131231079;
        public static final int match_parent = 2131231118;
        public static final int message = 2131231124;
        public static final int title = 2131231460;
        public static final int view = 2131231486;
        public static final int wrap_content = 2131231501;
    }

    public static final class layout
    {
        public static final int sad__dialog_simple = 2131361911;
        public static final int sad__dialog_simple_footer = 2131361912;
        public static final int sad__dialog_view_editor = 2131361913;
    }

    public static final class string
    {
        public static final int sad__icon_description = 2131624191;
    }

    public static final class style
    {
        public static final int TextAppearance = 2131689728;
        public static final int TextAppearance_SimpleAlertDialog = 2131689780;
        public static final int TextAppearance_SimpleAlertDialog_Light = 2131689781;
        public static final int TextAppearance_SimpleAlertDialog_Light_Widget = 2131689782;
        public static final int TextAppearance_SimpleAlertDialog_Light_Widget_Button = 2131689783;
        public static final int TextAppearance_SimpleAlertDialog_Light_Widget_ListItem = 2131689784;
        public static final int TextAppearance_SimpleAlertDialog_Light_Widget_Message = 2131689785;
        public static final int TextAppearance_SimpleAlertDialog_Light_Widget_Title = 2131689786;
        public static final int TextAppearance_SimpleAlertDialog_Widget = 2131689787;
        public static final int TextAppearance_SimpleAlertDialog_Widget_Button = 2131689788;
        public static final int TextAppearance_SimpleAlertDialog_Widget_ListItem = 2131689789;
        public static final int TextAppearance_SimpleAlertDialog_Widget_Message = 2131689790;
        public static final int TextAppearance_SimpleAlertDialog_Widget_Title = 2131689791;
        public static final int Theme = 2131689801;
        public static final int Theme_SimpleAlertDialog = 2131689824;
        public static final int Theme_SimpleAlertDialogBase = 2131689826;
        public static final int Theme_SimpleAlertDialogBase_Light = 2131689827;
        public static final int Theme_SimpleAlertDialog_Light = 2131689825;
    }

    public static final class styleable
    {
        public static final int[] SimpleAlertDialog = {
            2130903543
        };
        public static final int SimpleAlertDialogStyle_sadBackgroundBottom = 0;
        public static final int SimpleAlertDialogStyle_sadBackgroundFull = 1;
        public static final int SimpleAlertDialogStyle_sadBackgroundMiddle = 2;
        public static final int SimpleAlertDialogStyle_sadBackgroundTop = 3;
        public static final int SimpleAlertDialogStyle_sadButtonTextStyle = 4;
        public static final int SimpleAlertDialogStyle_sadButtonTopDividerBackground = 5;
        public static final int SimpleAlertDialogStyle_sadButtonVerticalDividerBackground = 6;
        public static final int SimpleAlertDialogStyle_sadListChoiceIndicatorSingle = 7;
        public static final int SimpleAlertDialogStyle_sadListItemTextStyle = 8;
        public static final int SimpleAlertDialogStyle_sadListSelectorBackground = 9;
        public static final int SimpleAlertDialogStyle_sadMessageTextStyle = 10;
        public static final int SimpleAlertDialogStyle_sadTitleSeparatorBackground = 11;
        public static final int SimpleAlertDialogStyle_sadTitleSeparatorHeight = 12;
        public static final int SimpleAlertDialogStyle_sadTitleTextStyle = 13;
        public static final int SimpleAlertDialog_simpleAlertDialogStyle = 0;
        public static final int[] SimpleAlertDialogStyle = {
            2130903483,
            2130903484,
            2130903485,
            2130903486,
            2130903487,
            2130903488,
            2130903489,
            2130903490,
            2130903491,
            2130903492,
            2130903493,
            2130903494,
            2130903495,
            2130903496
        };
    }
}
