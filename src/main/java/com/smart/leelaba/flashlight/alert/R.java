package com.smart.leelaba.flashlight.alert;

public final class R {
    public static final class anim {
        public static final int click_here = 2130968576;
    }

    public static final class attr {
        public static final int animation = 2130771970;
        public static final int banner_type = 2130771969;
        public static final int canShowMR = 2130771972;
        public static final int placementType = 2130771971;
        public static final int test_mode = 2130771968;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034112;
        public static final int activity_vertical_margin = 2131034113;
    }

    public static final class drawable {
        public static final int flash = 2130837504;
        public static final int flashscreenoff = 2130837505;
        public static final int flashscreenon = 2130837506;
        public static final int ic_launcher = 2130837507;
        public static final int icon = 2130837508;
        public static final int off = 2130837509;
        public static final int on = 2130837510;
    }

    public static final class id {
        public static final int OnLengthSMSTextView = 2131296304;
        public static final int OnLengthStatusbarTextView = 2131296318;
        public static final int OnLengthTextView = 2131296261;
        public static final int action_settings = 2131296337;
        public static final int aplicationFilteringLinearLayout = 2131296297;
        public static final int app_icon = 2131296333;
        public static final int app_name = 2131296334;
        public static final int app_paackage = 2131296335;
        public static final int applicationFilteringSettingButton = 2131296294;
        public static final int applicationFilteringToggleButton = 2131296298;
        public static final int applicationLinearLayout = 2131296295;
        public static final int applicationTextView = 2131296296;
        public static final int btn_close = 2131296332;
        public static final int callSettingButton = 2131296286;
        public static final int callToggleButton = 2131296285;
        public static final int cb_app = 2131296336;
        public static final int flashAlertAllTextView = 2131296279;
        public static final int flashLightMainTextView = 2131296274;
        public static final int flashLinearLayout = 2131296278;
        public static final int helpLinearLayout = 2131296299;
        public static final int helpTextView = 2131296300;
        public static final int incommingCallLinearLayout = 2131296283;
        public static final int incommingCallTextView = 2131296284;
        public static final int incommingSMSLinearLayout = 2131296287;
        public static final int incommingSMSTextView = 2131296288;
        public static final int linearLayout1 = 2131296331;
        public static final int linearLayout2 = 2131296330;
        public static final int mainRelativeLayout = 2131296277;
        public static final int mainToggleButton = 2131296280;
        public static final int menu_about = 2131296338;
        public static final int myAdView = 2131296275;
        public static final int myAdViewSms = 2131296301;
        public static final int myAdViewStatus = 2131296315;
        public static final int myAdViewcall = 2131296257;
        public static final int noTimesSMSTextView = 2131296313;
        public static final int noTimesStatusbarTextView = 2131296327;
        public static final int noTimesTextView = 2131296270;
        public static final int offLengthSMSTextView = 2131296308;
        public static final int offLengthStatusbarTextView = 2131296322;
        public static final int offLengthTextView = 2131296265;
        public static final int offMSTextView = 2131296266;
        public static final int offMsSMSTextView = 2131296309;
        public static final int offMsStatusbarTextView = 2131296323;
        public static final int offSMSSeekBar = 2131296310;
        public static final int offSeekBar = 2131296267;
        public static final int offStatusbarSeekBar = 2131296324;
        public static final int onMSTextView = 2131296262;
        public static final int onMsSMSTextView = 2131296305;
        public static final int onMsStatusbarTextView = 2131296319;
        public static final int onSMSSeekBar = 2131296306;
        public static final int onSeekBar = 2131296263;
        public static final int onStatusbarSeekBar = 2131296320;
        public static final int parentTopLinearlayout = 2131296273;
        public static final int popup_element = 2131296329;
        public static final int scrollView1 = 2131296276;
        public static final int smsSettingButton = 2131296290;
        public static final int smsToggleButton = 2131296289;
        public static final int statusLinearLayout = 2131296281;
        public static final int statusTextView = 2131296282;
        public static final int statusbarChangeLinearLayout = 2131296291;
        public static final int statusbarToggleButton = 2131296293;
        public static final int stausbarChangeTextView = 2131296292;
        public static final int testCallButton = 2131296258;
        public static final int testSMSButton = 2131296302;
        public static final int testStatusbarButton = 2131296316;
        public static final int textCallOffRelativeLayout = 2131296264;
        public static final int textCallOnRelativeLayout = 2131296260;
        public static final int textCallTimesRelativeLayout = 2131296268;
        public static final int textSMSOffRelativeLayout = 2131296307;
        public static final int textSMSOnRelativeLayout = 2131296303;
        public static final int textSMSTimesRelativeLayout = 2131296311;
        public static final int textStatusbarOffRelativeLayout = 2131296321;
        public static final int textStatusbarOnRelativeLayout = 2131296317;
        public static final int textStatusbarTimesRelativeLayout = 2131296325;
        public static final int timesSMSSeekBar = 2131296314;
        public static final int timesSMSTextView = 2131296312;
        public static final int timesSeekBar = 2131296271;
        public static final int timesStatusbarSeekBar = 2131296328;
        public static final int timesStatusbarTextView = 2131296326;
        public static final int timesTextView = 2131296269;
        public static final int view = 2131296259;
        public static final int view1 = 2131296272;
        public static final int view2 = 2131296256;
    }

    public static final class layout {
        public static final int activity_all_apps_activity = 2130903040;
        public static final int activity_app_list = 2130903041;
        public static final int activity_application_adapter = 2130903042;
        public static final int activity_call_setting = 2130903043;
        public static final int activity_main = 2130903044;
        public static final int activity_smssettings = 2130903045;
        public static final int activity_statusbar_settings = 2130903046;
        public static final int popup_help = 2130903047;
        public static final int snippet_list_row = 2130903048;
    }

    public static final class menu {
        public static final int call_setting = 2131230720;
        public static final int main = 2131230721;
        public static final int menu = 2131230722;
        public static final int smssettings = 2131230723;
        public static final int splash_screen = 2131230724;
        public static final int splash_screen2nd = 2131230725;
        public static final int statusbar_settings = 2131230726;
    }

    public static final class string {
        public static final int about_desc = 2131099654;
        public static final int about_title = 2131099652;
        public static final int action_about = 2131099651;
        public static final int action_settings = 2131099649;
        public static final int app_name = 2131099648;
        public static final int app_service = 2131099653;
        public static final int description_notify = 2131099658;
        public static final int hello_world = 2131099650;
        public static final int incomming_call = 2131099661;
        public static final int incomming_text = 2131099662;
        public static final int rateus = 2131099664;
        public static final int statusbar_change = 2131099663;
        public static final int title_activity_call_setting = 2131099655;
        public static final int title_activity_smssettings = 2131099656;
        public static final int title_activity_splash_screen = 2131099659;
        public static final int title_activity_splash_screen2nd = 2131099660;
        public static final int title_activity_statusbar_settings = 2131099657;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165185;
    }

    public static final class styleable {
        public static final int AdView_animation = 2;
        public static final int AdView_banner_type = 1;
        public static final int AdView_canShowMR = 4;
        public static final int AdView_placementType = 3;
        public static final int AdView_test_mode = 0;
        public static final int[] AdView = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972};
    }

}
