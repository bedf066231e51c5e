package at.com.evvaria.ui;


public final class R {
    public static final class anim {
        public static final int popup_enter=0x7f040000;
        public static final int popup_exit=0x7f040001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f050001;
        public static final int transparent=0x7f050000;
        public static final int white=0x7f050002;
    }
    public static final class drawable {
    	public static final int about=0x7f020000;
    	public static final int about1=0x7f020001;
        public static final int about_bg=0x7f020002;
    	public static final int account_1=0x7f020003;
    	public static final int account_2=0x7f020004;
        public static final int ap_info=0x7f020005;
        public static final int ap_level_1=0x7f020006;
        public static final int ap_level_2=0x7f020007;
        public static final int ap_level_3=0x7f020008;
        public static final int ap_level_4=0x7f020009;
        public static final int biaozhu=0x7f02000a;
        public static final int biaozhu_bg=0x7f02000b;
        public static final int body=0x7f02000c;
        public static final int btn_1=0x7f02000d;
        public static final int btn_2=0x7f02000e;
        public static final int button_blue=0x7f02000f;
        public static final int button_blues=0x7f020010;
        public static final int button_green=0x7f020011;
        public static final int button_greens=0x7f020012;
        public static final int button_white=0x7f020013;
        public static final int button_whites=0x7f020014;
        public static final int dlg_bg=0x7f020015;
        public static final int icon=0x7f020016;
        public static final int jian_tou=0x7f020017;
        public static final int key=0x7f020018;
        public static final int lock=0x7f020019;
        public static final int login=0x7f02001a;
        public static final int login_down=0x7f02001b;
        public static final int login_normal=0x7f02001c;
        public static final int login_over=0x7f02001d;
        public static final int menu_bg=0x7f02001e;
        public static final int much_normal=0x7f02001f;
        public static final int much_over=0x7f020020;
        public static final int much_top=0x7f020021;
        public static final int much_wifibg=0x7f020022;
        public static final int pay=0x7f020023;
        public static final int question=0x7f020024;
        public static final int question_normal=0x7f020025;
        public static final int question_over=0x7f020026;
        public static final int refresh=0x7f020027;
        public static final int refresh_normal=0x7f020028;
        public static final int refresh_over=0x7f020029;
        public static final int reg_down=0x7f02002a;
        public static final int reg_message=0x7f02002b;
        public static final int reg_normal=0x7f02002c;
        public static final int reg_over=0x7f02002d;
        public static final int splash=0x7f02002e;
        public static final int split=0x7f02002f;
        public static final int start_logo=0x7f020030;
        public static final int tab=0x7f020031;
        public static final int tab_account=0x7f020032;
        public static final int tab_ap=0x7f020033;
        public static final int tab_map=0x7f020034;
        public static final int tab_setting=0x7f020035;
        public static final int tip=0x7f020036;
        public static final int top=0x7f020037;
        public static final int update=0x7f020038;
        public static final int update_normal=0x7f020039;
        public static final int update_over=0x7f02003a;     
        public static final int wifi_bg=0x7f02003b;      
        public static final int wifi_dian=0x7f02003c;
        public static final int wifi_notify=0x7f02003d;
        public static final int ydwz=0x7f02003e;
    }


    public static final class id {
    	public static final int LinearLayout01=0x7f08005a;
    	public static final int RelativeLayout_Item=0x7f080031;
    	public static final int TextView01=0x7f08005b;
    	public static final int about=0x7f080050;
    	public static final int about1=0x7f080051;
        public static final int account_button_login=0x7f08000b;
        public static final int account_button_reg=0x7f08000c;
        public static final int account_info_exit=0x7f080003;
        public static final int account_info_img_1=0x7f080004;
        public static final int account_info_ll_1=0x7f080000;
        public static final int account_info_score=0x7f080002;
        public static final int account_info_uname=0x7f080001;
        public static final int account_ll_1=0x7f080006;
        public static final int account_ll_2=0x7f08000d;
        public static final int account_login=0x7f080007;
        public static final int account_sv_1=0x7f080005;
        public static final int account_tex_pwd=0x7f080009;
        public static final int account_tex_user_name=0x7f080008;
        public static final int account_tex_view_tip=0x7f08000e;
        public static final int acount_reg_btn_cancle=0x7f080015;
        public static final int acount_reg_btn_ok=0x7f080014;
        public static final int acount_reg_pwd=0x7f080012;
        public static final int acount_reg_pwd2=0x7f080013;
        public static final int acount_reg_static=0x7f080010;
        public static final int acount_reg_user_name=0x7f080011;
        public static final int address=0x7f08002b;
        public static final int an_conn_img_level=0x7f08001f;
        public static final int apPwd=0x7f08001b;
        public static final int ap_1=0x7f080024;
        public static final int ap_2=0x7f080026;
        public static final int ap_conn_check_share=0x7f080022;
        public static final int ap_conn_checkbox_share=0x7f080021;
        public static final int ap_conn_ll_1=0x7f080020;
        public static final int ap_enable_btn_wifi_enable=0x7f080025;
        public static final int ap_enable_ll_1=0x7f080023;
        public static final int ap_list_list_wifi=0x7f080028;
        public static final int ap_list_ll_1=0x7f080027;
        public static final int ap_list_wifi=0x7f08004a;
        public static final int auto_login=0x7f08000a;
        public static final int btApConnCancle=0x7f08001e;
        public static final int btApConnOk=0x7f08001d;
        public static final int btnmap=0x7f080029;
        public static final int cancel=0x7f080055;
        public static final int close=0x7f08002f;
        public static final int connect=0x7f08002e;
        public static final int containerBody=0x7f080045;
        public static final int dian=0x7f08004c;
        public static final int find=0x7f080047;
        public static final int gridview=0x7f080030;
        public static final int img_ap_con_level=0x7f080017;
        public static final int item_image=0x7f080032;
        public static final int item_text=0x7f080033;
        public static final int layer_ap_con_bottom=0x7f08001c;
        public static final int layer_ap_con_center=0x7f080019;
        public static final int layer_ap_con_top=0x7f080016;
        public static final int layerout_ap_conn=0x7f08000f;
        public static final int level=0x7f08002a;
        public static final int list_items_img_level=0x7f080035;
        public static final int list_items_img_state=0x7f080039;
        public static final int list_items_ll_1=0x7f080034;
        public static final int list_items_rl_1=0x7f080037;
        public static final int list_items_text_apstate=0x7f080038;
        public static final int list_items_text_ssid=0x7f080036;
        public static final int main_layout=0x7f08003a;
        public static final int main_ll_top=0x7f08003b;
        public static final int main_ll_tab1=0x7f08003c;
        public static final int main_img_ap=0x7f08003d;
        public static final int main_text_static_ap=0x7f08003e;
        public static final int main_ll_tab2=0x7f08003f;
        public static final int main_img_map=0x7f080040;
        public static final int main_text_static_map=0x7f080041;
        public static final int main_ll_tab3=0x7f080042;
        public static final int main_img_account=0x7f080043;
        public static final int main_text_static_account=0x7f080044;
        public static final int map_layout=0x7f080046;
        public static final int map_view=0x7f080048;
        public static final int mapap_list=0x7f080049;
        public static final int much_layout=0x7f08004b;
        public static final int name=0x7f080052;
        public static final int notify=0x7f08004e;
        public static final int provider=0x7f08002d;
        public static final int ok=0x7f080054;
        public static final int pwd=0x7f080053;
        public static final int setting_checkbox_open=0x7f080058;
        public static final int setting_ll_1=0x7f080056;
        public static final int setting_text_1=0x7f080057;
        public static final int ssid=0x7f08002c;
        public static final int tex_ap_con_ssid=0x7f080018;
        public static final int textWifiState=0x7f08001a;
        public static final int userName=0x7f080059;
        public static final int wifi_dian=0x7f08004d;
        public static final int wifi_notify=0x7f08004f;
    }


    public static final class layout {
        public static final int account_info=0x7f030000;
        public static final int account_login=0x7f030001;
        public static final int account_loginbak=0x7f030002;
        public static final int account_reg=0x7f030003;
        public static final int ap_conn=0x7f030004;
        public static final int ap_conn_dlg=0x7f030005;
        public static final int ap_enable=0x7f030006;
        public static final int ap_list=0x7f030007;
        public static final int biaozhu=0x7f030008;
        public static final int color=0x7f030009;
        public static final int gridview_menu=0x7f03000a;
        public static final int item_menu=0x7f03000b;
        public static final int list_items=0x7f03000c;
        public static final int main=0x7f03000d;
        public static final int map=0x7f03000e;
        public static final int mapaplistview=0x7f03000f;
        public static final int muchview=0x7f030010;
        public static final int popupwindow=0x7f030011;
        public static final int setting=0x7f030012;
        public static final int splash=0x7f030013;
        public static final int style=0x7f030014;
        public static final int test=0x7f030015;
        public static final int testmenu=0x7f030016;
    }


    public static final class string {
        public static final int account_tip=0x7f07000a;
        public static final int ap_conn_failed=0x7f070007;
        public static final int ap_conn_success=0x7f070006;
        public static final int ap_conning=0x7f070002;
        public static final int ap_cur_conn=0x7f070008;
        public static final int ap_disconn=0x7f070004;
        public static final int ap_error_pwd=0x7f070003;
        public static final int ap_find_pwd=0x7f070009;
        public static final int ap_get_ip=0x7f070005;
        public static final int app_about_title=0x7f07000d;
        public static final int app_name=0x7f070001;
        public static final int app_update_count=0x7f07000c;
        public static final int app_ver=0x7f07000b;
        public static final int hello=0x7f070000;
        public static final int str_message=0x7f07000e;
    }


    public static final class style {
        public static final int PopupAnimation=0x7f060000;
        public static final int Theme_FloatActivity=0x7f060001;
        public static final int dialog=0x7f060002;
    }
}
