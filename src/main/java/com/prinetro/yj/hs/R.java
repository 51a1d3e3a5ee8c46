package com.prinetro.yj.hs;

public final class R {
    public static final class attr {
    }
     public static final class id{
     	public static final int tx_msg=0x7f060011;
     	public static final int tx_sdk_msg=0x7f060010;
    	public static final int pb_bt_logout=0x7f06000b;
    	public static final int pb_bt_switchacc=0x7f06000e;
    	public static final int pb_bt_openchannel=0x7f06000d;
    	public static final int pb_bt_subrole=0x7f06000c;
    	public static final int pb_bt_pay=0x7f06000a;
    	public static final int pb_bt_entergame=0x7f060009;
    	public static final int pb_bt_login=0x7f060008;
    	public static final int forum_bt=0x7f060005;
    	public static final int logout_bt=0x7f060004;
    	public static final int ya_login_bt=0x7f060006;
    	public static final int ya_enter_game_bt=0x7f060007;
    	public static final int ya_submit_role_data_bt=0x7f060003;
    	public static final int pb_bt_openbbs = 0x7f06000f;
    	public static final int ya_switch_account_bt=0x7f060002;
    	public static final int ya_channel_center=0x7f060000;
    	public static final int ya_pay_bt=0x7f060001;
    	
     }
    
    public static final class string {
        public static final int app_name=0x7f040000;
     }
    
    public static final class layout {
    	public static final int public_sdk_self_test=0x7f050002;
    	public static final int public_sdk_self_game=0x7f050000;
    	public static final int public_sdk_self_game_login=0x7f050001;
    	
     }
    
    public static final class style{
        public static final int UnityThemeSelector=0x7f030000;
     }
     
    public static final class drawable{
    	public static final int public_sdk_self_ya_login_bt_selector=0x7f02000a;
    	public static final int public_sdk_self_ya_bt_selector=0x7f020009;
    	public static final int public_sdk_self_sdk_login_bg=0x7f020008;
    	public static final int public_sdk_self_ic_launcher=0x7f020007;
    	public static final int public_sdk_self_demo_main=0x7f020006;
    	public static final int public_sdk_self_demo_btn_main_s=0x7f020005;
    	public static final int public_sdk_self_demo_btn_main_n=0x7f020004;
    	public static final int public_sdk_self_demo_btn_login_s=0x7f020003;
    	public static final int public_sdk_self_demo_btn_login_n=0x7f020002;
    	public static final int app_icon=0x7f020001;
    	public static final int app_banner=0x7f020000;

     }
}
