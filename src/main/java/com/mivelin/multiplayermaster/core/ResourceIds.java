/*
 * Holds Android resource IDs as named int constants, grouped by resource type into nested static
 * classes: raw files, drawables and strings, plus one group of styleable attribute references.
 * Only the Styleable group reads its values from the generated R class; every other value is a
 * literal number, which must equal the ID the resource build gives that name. Some fields carry
 * their number in the declaration, and others are blank finals set in a static block, which
 * changes how the compiler and class initialization treat them. The nested classes share no state
 * and need no call order.
 */
package com.mivelin.multiplayermaster.core;

/**
 * The outer class has no fields or methods of its own and only groups the four nested classes.
 * Each nested class is static, so initializing one of them does not initialize the others.
 */
public final class ResourceIds {
	/**
	 * Raw resource IDs. Of the seven fields, two carry their value in the declaration and five are
	 * blank finals assigned in the static block below. The values rise as the names sort as text,
	 * from as_rolelist at 2131099648 to wv_rolelist at 2131099667.
	 */
	public static final class RawRes{
		/**
		 * A blank final: Java requires the static block to assign it exactly once, and the class
		 * fails to compile if that assignment is removed or repeated. It is not a constant
		 * variable, so it cannot serve as a switch case label, and the first read from another
		 * class initializes RawRes at run time.
		 */
		public static final int wf_rolelist;
		/**
		 * Declared with its value, so this is a compile-time constant: the compiler copies
		 * 2131099664 into each class that reads it, and a changed number here reaches such a class
		 * only after that class is compiled again.
		 */
		public static final int tw__cacerts=2131099664;
		/**
		 * Also a compile-time constant. Its name sorts between reckless_rolelist (2131099657) and
		 * tw__cacerts (2131099664), and its value 2131099659 sits between theirs.
		 */
		public static final int rh_skill_list=2131099659;
		public static final int el_rolelist;
		public static final int as_rolelist;
		public static final int reckless_rolelist;
		public static final int wv_rolelist;

		static {
			// These assignments run once, when RawRes is initialized. None of them reads another
			// field, so their order has no effect.
			as_rolelist=2131099648;
			el_rolelist=2131099652;
			reckless_rolelist=2131099657;
			// wf_rolelist gets 2131099665, one above tw__cacerts at 2131099664, which matches the
			// two names' place in text order.
			wf_rolelist=2131099665;
			wv_rolelist=2131099667;
		}
	}

	/**
	 * Drawable resource IDs, all between 2130837781 (com_facebook_auth_dialog_background) and
	 * 2130839267 (u2b50). That is below every RawRes and StringRes value, so an ID from this class
	 * never equals one from the other two. Every field except rc_ic_extend carries its value
	 * inline. The declarations at the top are unsorted, but the numbers follow the names sorted as
	 * text, which helps when checking an entry against the generated table.
	 */
	public static final class DrawableRes {
		/**
		 * The com_facebook_ drawables occupy 2130837781 to 2130837806. For example,
		 * com_facebook_button_background is 2130837784, and com_facebook_button_icon, whose name
		 * sorts right after it, is 2130837785.
		 */
		public static final int com_facebook_button_icon=2130837785;
		/**
		 * rc_ic_bubble_no_right (2130838777) sorts after rc_ic_bubble_no_left (2130838776) and
		 * before rc_ic_bubble_right (2130838778), so their numbers are adjacent even though the
		 * declarations are scattered.
		 */
		public static final int rc_ic_bubble_no_right=2130838777;
		public static final int tw__login_btn_pressed=2130839126;
		public static final int rc_ic_bubble_white=2130838780;
		public static final int tw__bg_media_badge=2130839032;
		public static final int rc_corner_style=2130838739;
		/**
		 * The three rc_ic_voice_sent_play frames are 2130838836, 2130838837 and 2130838838, and
		 * the rc_ic_voice_receive_play frames are 2130838831 to 2130838833. Each name resolves one
		 * image, and nothing in this class links the frames to one another.
		 */
		public static final int rc_ic_voice_sent_play2=2130838837;
		public static final int com_facebook_button_like_icon_selected=2130837789;
		public static final int rc_indicator=2130838857;
		/**
		 * The dgts__ drawables run from dgts__addressbook_header at 2130837859 to
		 * dgts__spinner_light at 2130837868. dgts__ic_success, at 2130837863, falls between
		 * dgts__digits_btn_pressed (2130837862) and dgts__login_header (2130837864).
		 */
		public static final int dgts__ic_success=2130837863;
		public static final int com_facebook_button_login_silver_background=2130837790;
		public static final int com_facebook_auth_dialog_cancel_background=2130837782;
		public static final int rc_ic_delete=2130838787;
		public static final int tw__login_btn_default_light=2130839123;
		public static final int tw__ic_inline_share=2130839099;
		public static final int rc_ic_voice_sent_play3=2130838838;
		public static final int com_facebook_profile_picture_blank_square=2130837797;
		public static final int rc_read_receipt_request=2130838886;
		public static final int tw__ic_logo_blue=2130839100;
		public static final int rc_indicator_hover=2130838858;
		public static final int rc_default_group_portrait=2130838756;
		public static final int rc_btn_voice_hover=2130838729;
		/**
		 * messenger_button_blue_bg_round (2130838141) and messenger_button_blue_bg_selector
		 * (2130838142) are adjacent. The messenger_ drawables as a whole span 2130838137 to
		 * 2130838145.
		 */
		public static final int messenger_button_blue_bg_round=2130838141;
		public static final int messenger_button_blue_bg_selector=2130838142;
		public static final int rc_sp_grid_mask=2130838898;
		/**
		 * select_check_nor (2130838960) and select_check_sel (2130838961) are adjacent, because
		 * "nor" sorts before "sel".
		 */
		public static final int select_check_nor=2130838960;
		public static final int tw__ic_tweet_photo_error_light=2130839111;
		/**
		 * The u-prefixed names are used as they stand. Their numbers run from u1f004 at 2130839138
		 * to u2b50 at 2130839267 and rise with the name order, so u1f004 is the lowest and u1f30f,
		 * the next name, is 2130839139.
		 */
		public static final int u1f004=2130839138;
		public static final int dgts__digits_btn=2130837860;
		public static final int tw__ic_play_default=2130839103;
		public static final int rc_ic_camera_selected=2130838783;
		public static final int u1f62d=2130839231;
		public static final int rc_ic_no_selector=2130838806;
		public static final int rc_ic_setting_friends_add=2130838816;
		public static final int rc_ic_admin_selector=2130838773;
		public static final int com_facebook_button_send_icon_white=2130837793;
		public static final int rc_ic_bubble_left_file=2130838775;
		public static final int tw__action_heart_on_default=2130839030;
		public static final int rc_ic_trangle=2130838827;
		public static final int rc_fr_file_list_ad_icon_file=2130838768;
		public static final int rc_ic_emoji_block=2130838788;
		public static final int rc_conversation_newmsg=2130838736;
		public static final int u1f4aa=2130839187;
		public static final int dgts__addressbook_header=2130837859;
		public static final int u1f636=2130839240;
		public static final int rc_btn_download_cancel=2130838715;
		public static final int u1f602=2130839197;
		public static final int com_facebook_button_background=2130837784;
		public static final int tw__seekbar_thumb=2130839130;
		/**
		 * rc_ic_volume_7 is 2130838846. The levels from rc_ic_volume_0 at 2130838839 to
		 * rc_ic_volume_8 at 2130838847 are consecutive, because single-digit suffixes sort the
		 * same way as numbers.
		 */
		public static final int rc_ic_volume_7=2130838846;
		public static final int rc_ic_notice_loading=2130838807;
		public static final int rc_default_portrait=2130838757;
		public static final int u1f339=2130839142;
		public static final int rc_cs_group_list_divide_line=2130838748;
		public static final int rc_ic_phone_selected=2130838812;
		public static final int select_check_sel=2130838961;
		public static final int rc_an_voice_receive=2130838704;
		public static final int rc_voice_unread=2130838906;
		public static final int rc_loading=2130838861;
		public static final int u1f611=2130839210;
		public static final int com_facebook_button_icon_white=2130837787;
        /**
         * u270a is 2130839262, right after u26c5 at 2130839261 and right before u270b at
         * 2130839263.
         */
        public static final int u270a=2130839262;
        public static final int rc_conversation_list_empty=2130838733;
        public static final int rc_ic_volume_5=2130838844;
        public static final int u1f60a=2130839204;
        public static final int rc_cs_group_checkbox_selector=2130838745;
        public static final int rc_ic_bubble_right=2130838778;
        public static final int rc_praise_hover=2130838880;
        public static final int u1f47d=2130839175;
        public static final int rc_bg_menu=2130838709;
        public static final int tw__ic_seekbar_bg=2130839107;
        public static final int tw__composer_close=2130839034;
        public static final int u1f630=2130839234;
        public static final int u26c5=2130839261;
        public static final int rc_origin_check_sel=2130838869;
        public static final int com_facebook_close=2130837794;
        public static final int u1f52b=2130839193;
        public static final int tw__composer_logo_white=2130839036;
        public static final int rc_read_receipt_request_hover=2130838888;
        public static final int rc_ic_bubble_no_left=2130838776;
        public static final int u1f46a=2130839171;
        public static final int rc_ic_star_selector=2130838823;
        public static final int u1f3b2=2130839157;
        public static final int messenger_bubble_large_blue=2130838137;
        /**
         * friend_conversation_bg, at 2130837991, lies between the end of the dgts__ drawables
         * (2130837868) and the start of the messenger_ drawables (2130838137).
         */
        public static final int friend_conversation_bg=2130837991;
        public static final int rc_picsel_back_normal=2130838873;
        public static final int rc_ic_menu_keyboard=2130838802;
        public static final int rc_voice_icon_left=2130838904;
        public static final int tw__login_btn_default=2130839122;
        public static final int com_facebook_profile_picture_blank_portrait=2130837796;
        public static final int u1f634=2130839238;
        public static final int com_facebook_send_button_icon=2130837798;
        public static final int u2601=2130839253;
        public static final int rc_conversation_time_bg=2130838737;
        public static final int rc_ic_files_normal=2130838793;
        public static final int rc_ic_phone_normal=2130838811;
        public static final int u1f60b=2130839205;
        public static final int rc_bg_item=2130838707;
        public static final int com_facebook_tooltip_black_xout=2130837802;
        public static final int com_facebook_tooltip_blue_bottomnub=2130837804;
        public static final int tw__app_info_layout_border=2130839031;
        public static final int rc_ic_location_item_default=2130838799;
        public static final int tw__install_button_border=2130839119;
        public static final int u1f6bf=2130839249;
        public static final int rc_ac_video_file_icon=2130838695;
        public static final int u1f607=2130839201;
        public static final int rc_ad_list_video_icon=2130838702;
        public static final int com_facebook_favicon_white=2130837795;
        public static final int dgts__logo=2130837865;
        public static final int rc_progress_sending_style=2130838881;
        public static final int rc_cs_group_ok_pressed=2130838751;
        public static final int u1f44f=2130839169;
        public static final int u1f36b=2130839148;
        public static final int u1f33b=2130839143;
        /**
         * Name order, not the word in the name, sets these numbers: rc_receive_voice_one is
         * 2130838889, rc_receive_voice_three is 2130838890 and rc_receive_voice_two is 2130838891,
         * so the numeric order reads one, three, two.
         */
        public static final int rc_receive_voice_one=2130838889;
        public static final int rc_bg_editinput=2130838706;
        public static final int u26c4=2130839260;
        public static final int com_facebook_auth_dialog_background=2130837781;
        public static final int com_facebook_tooltip_blue_topnub=2130837805;
        public static final int rc_ic_volume_4=2130838843;
        public static final int rc_ad_list_folder_icon=2130838700;
        public static final int rc_bg_mentionlist_item=2130838708;
        public static final int rc_corner_location_style=2130838738;
        public static final int rc_ac_ram_icon=2130838692;
        public static final int u1f635=2130839239;
        public static final int rc_ic_voice_receive_play1=2130838831;
        public static final int rc_bg_sidebar=2130838710;
        public static final int rc_selector_grid_camera_mask=2130838894;
        public static final int rc_ad_list_file_unchecked=2130838699;
        public static final int rc_btn_public_service_enter_selector=2130838723;
        public static final int u1f44d=2130839167;
        public static final int tw__composer_logo_blue=2130839035;
        public static final int u1f601=2130839196;
        public static final int u1f3e1=2130839161;
        public static final int rc_unread_message_count=2130838901;
        public static final int u1f494=2130839181;
        public static final int rc_bg_text_hover=2130838711;
        public static final int rc_btn_pub_service_follow_hover=2130838721;
        public static final int tw__action_heart_off_default=2130839029;
        public static final int com_facebook_button_like_background=2130837788;
        public static final int messenger_bubble_small_white=2130838140;
        public static final int tw__transparent=2130839133;
        public static final int u261d=2130839256;
        public static final int u1f605=2130839199;
        public static final int dgts__spinner_dark=2130837867;
        public static final int com_facebook_tooltip_black_background=2130837799;
        public static final int com_facebook_tooltip_blue_xout=2130837806;
        public static final int u263a=2130839257;
        public static final int rc_ic_extend_normal=2130838790;
        public static final int rc_grid_image_error=2130838772;
        public static final int u1f600=2130839195;
        public static final int u270f=2130839265;
        public static final int tw__share_action=2130839131;
        public static final int rc_ic_files=2130838792;
        public static final int rc_ic_picture_selected=2130838815;
        public static final int u1f621=2130839222;
        public static final int u1f613=2130839212;
        public static final int u1f614=2130839213;
        public static final int tw__like_action=2130839120;
        public static final int u26bd=2130839259;
        public static final int rc_ed_public_service_search_selector=2130838760;
        public static final int rc_file_icon_file=2130838764;
        public static final int rc_picsel_empty_pic=2130838877;
        public static final int dgts__login_header=2130837864;
        public static final int dgts__digits_btn_pressed=2130837862;
        public static final int rc_btn_pub_service_follow_normal=2130838722;
        public static final int rc_ic_files_selected=2130838794;
        public static final int rc_origin_check_nor=2130838868;
        public static final int rc_ad_list_other_icon=2130838701;
        public static final int u23f3=2130839251;
        public static final int rc_btn_send=2130838725;
        public static final int rc_btn_send_normal=2130838727;
        public static final int rc_notification_network_available=2130838867;
        public static final int rc_picsel_catalog_pic_shadow=2130838875;
        public static final int rc_ic_keyboard=2130838795;
        public static final int rc_ac_sd_card_icon=2130838693;
        public static final int u2b50=2130839267;
        public static final int rc_cs_group_cancel_normal=2130838742;
        public static final int rc_pb_file_download_progress_progress=2130838872;
        public static final int messenger_button_white_bg_round=2130838144;
        public static final int rc_ad_list_file_checked=2130838697;
        public static final int u1f62c=2130839230;
        public static final int u1f60f=2130839209;
        public static final int rc_cs_corner_single_check_style=2130838741;
        public static final int rc_ic_star=2130838821;
        public static final int rc_file_icon_audio=2130838761;
        public static final int u1f436=2130839163;
        public static final int u1f4e2=2130839191;
        public static final int u1f47f=2130839176;
        public static final int rc_corner_voice_style=2130838740;
        public static final int rc_ac_file_preview=2130838690;
        public static final int rc_file_icon_video=2130838766;
        public static final int tw__video_play_btn=2130839135;
        public static final int rc_ic_def_rich_content=2130838786;
        public static final int com_facebook_button_send_background=2130837791;
        public static final int rc_btn_input=2130838716;
        public static final int com_facebook_tooltip_blue_background=2130837803;
        /**
         * rc_send_voice_three is 2130838896, between rc_send_voice_one (2130838895) and
         * rc_send_voice_two (2130838897). Walking these frames in numeric order therefore visits
         * them as one, three, two.
         */
        public static final int rc_send_voice_three=2130838896;
        public static final int u1f4de=2130839190;
        public static final int com_facebook_tooltip_black_bottomnub=2130837800;
        public static final int rc_send_voice_two=2130838897;
        public static final int com_facebook_button_icon_blue=2130837786;
        public static final int rc_conversation_list_msg_sending=2130838735;
        public static final int rc_ic_picture_normal=2130838814;
        public static final int rc_btn_send_hover=2130838726;
        public static final int rc_pb_file_download_progress_background=2130838871;
        public static final int rc_ic_smiley_normal=2130838819;
        public static final int rc_btn_pub_service_enter_normal=2130838720;
        public static final int u1f389=2130839154;
        public static final int u1f648=2130839242;
        public static final int u1f649=2130839243;
        public static final int rc_ad_list_file_icon=2130838698;
        public static final int rc_read_receipt_request_button=2130838887;
        public static final int rc_ac_other_file_icon=2130838691;
        public static final int rc_ic_text_normal=2130838825;
        public static final int rc_picsel_pictype_normal=2130838878;
        public static final int rc_cs_group_ok_normal=2130838750;
        public static final int rc_picsel_back_pressed=2130838874;
        public static final int rc_notification_connecting_animated=2130838866;
        public static final int tw__ic_gif_badge=2130839098;
        public static final int u1f319=2130839140;
        public static final int rc_voice_icon_right=2130838905;
        public static final int rc_an_voice_sent=2130838705;
        public static final int rc_fr_file_list_ad_icon_folder=2130838769;
        public static final int tw__video_seekbar=2130839137;
        public static final int rc_switch_btn=2130838899;
        /**
         * rc_radio_button_on is 2130838884, and rc_radio_button_off is one lower at 2130838883,
         * because "off" sorts before "on".
         */
        public static final int rc_radio_button_on=2130838884;
        public static final int rc_complete_hover=2130838732;
        public static final int rc_send_voice_one=2130838895;
        public static final int rc_btn_pub_service_enter_hover=2130838719;
        public static final int rc_complete=2130838731;
        public static final int rc_no=2130838863;
        public static final int rc_cs_group_cancel_pressed=2130838743;
        public static final int dgts__spinner_light=2130837868;
        public static final int rc_no_hover=2130838864;
        public static final int rc_ad_list_audio_icon=2130838696;
        public static final int rc_item_list_selector=2130838859;
        public static final int u2744=2130839266;
        public static final int rc_grid_camera=2130838770;
        public static final int u1f3c2=2130839160;
        public static final int rc_voide_message_unread=2130838907;
        public static final int rc_file_icon_excel=2130838763;
        public static final int rc_btn_open_file_selected=2130838718;
        public static final int rc_ic_volume_wraning=2130838849;
        public static final int rc_ic_yes=2130838851;
        public static final int rc_ic_location=2130838798;
        public static final int rc_ic_location_selected=2130838801;
        public static final int rc_ic_notice_point=2130838808;
        public static final int rc_ic_yes_selector=2130838853;
        public static final int com_facebook_tooltip_black_topnub=2130837801;
        public static final int rc_ic_warning=2130838850;
        public static final int rc_ic_camera=2130838781;
        public static final int rc_ic_bubble_left=2130838774;
        public static final int u26a1=2130839258;
        public static final int u2614=2130839254;
        public static final int rc_radio_button_off=2130838883;
        public static final int u1f4b0=2130839188;
        public static final int rc_ic_message_block=2130838803;
        public static final int rc_img_camera=2130838856;
        public static final int u1f623=2130839224;
        public static final int u1f44c=2130839166;
        public static final int rc_cs_group_ok_text_selector=2130838752;
        public static final int rc_ic_no_hover=2130838805;
        public static final int tw__ic_play_pressed=2130839104;
        public static final int tw__ic_video_play_pressed=2130839116;
        public static final int u1f4a3=2130839184;
        public static final int u1f637=2130839241;
        public static final int tw__video_pause_btn=2130839134;
        public static final int tw__ic_video_replay=2130839117;
        public static final int u1f622=2130839223;
        public static final int rc_ac_btn_file_download_open_button=2130838689;
        public static final int rc_file_icon_word=2130838767;
        public static final int tw__ic_logo_default=2130839101;
        public static final int rc_conversation_list_msg_send_failure=2130838734;
        public static final int u1f612=2130839211;
        public static final int u1f4a1=2130839182;
        public static final int rc_cs_group_dialog_ok_selector=2130838747;
        /**
         * The only blank final among the drawables; the static block at the end of this class sets
         * it. It is never a compile-time constant, so unlike its neighbours it cannot appear in a
         * switch case label, and reading it from another class initializes DrawableRes.
         */
        public static final int rc_ic_extend;
        public static final int u1f628=2130839226;
        public static final int com_facebook_auth_dialog_header_background=2130837783;
        public static final int rc_ic_smiley=2130838818;
        public static final int u1f61d=2130839219;
        public static final int rc_grid_image_default=2130838771;
        public static final int dgts__digits_btn_default=2130837861;
        public static final int messenger_button_white_bg_selector=2130838145;
        public static final int tw__ic_logo_white=2130839102;
        public static final int rc_btn_open_file_normal=2130838717;
        public static final int u1f6ab=2130839247;
        public static final int rc_bg_voice_popup=2130838714;
        public static final int tw__ic_video_pause=2130839113;
        public static final int rc_btn_voice_normal=2130838730;
        public static final int rc_read_receipt=2130838885;
        public static final int rc_ic_star_hover=2130838822;
		/**
		 * From here to the end of the class the declarations are in ascending numeric order. They
		 * start at com_facebook_button_send_icon_blue (2130837792) and end at u270c (2130839264).
		 */
		public static final int com_facebook_button_send_icon_blue=2130837792;
		public static final int dgts__logo_name=2130837866;
		public static final int messenger_bubble_large_white=2130838138;
		public static final int messenger_bubble_small_blue=2130838139;
		public static final int messenger_button_send_round_shadow=2130838143;
		/**
		 * progress_dark (2130838644) and progress_light (2130838645) sit between the messenger_
		 * drawables and the rc_ drawables, which begin at 2130838688 with rc_ac_audio_file_icon.
		 */
		public static final int progress_dark=2130838644;
		public static final int progress_light=2130838645;
		public static final int rc_ac_audio_file_icon=2130838688;
		public static final int rc_ac_text_file_icon=2130838694;
		public static final int rc_add_people=2130838703;
		public static final int rc_bg_text_normal=2130838712;
		public static final int rc_bg_toast=2130838713;
		public static final int rc_btn_public_service_unfollow_selector=2130838724;
		public static final int rc_btn_voice=2130838728;
		public static final int rc_cs_group_check=2130838744;
		public static final int rc_cs_group_dialog_cancel_selector=2130838746;
		public static final int rc_cs_group_ok_disabled=2130838749;
		public static final int rc_cs_group_uncheck=2130838753;
		public static final int rc_cs_list_divider_style=2130838754;
		public static final int rc_default_discussion_portrait=2130838755;
		public static final int rc_ed_pub_service_search_hover=2130838758;
		public static final int rc_ed_pub_service_search_normal=2130838759;
		public static final int rc_file_icon_else=2130838762;
		public static final int rc_file_icon_picture=2130838765;
		public static final int rc_ic_bubble_right_file=2130838779;
		public static final int rc_ic_camera_normal=2130838782;
		public static final int rc_ic_def_coversation_portrait=2130838784;
		public static final int rc_ic_def_msg_portrait=2130838785;
		public static final int rc_ic_extend_selected=2130838791;
		public static final int rc_ic_keyboard_normal=2130838796;
		public static final int rc_ic_keyboard_selected=2130838797;
		public static final int rc_ic_location_normal=2130838800;
		public static final int rc_ic_no=2130838804;
		public static final int rc_ic_notice_wraning=2130838809;
		public static final int rc_ic_phone=2130838810;
		public static final int rc_ic_picture=2130838813;
		public static final int rc_ic_setting_friends_delete=2130838817;
		public static final int rc_ic_smiley_selected=2130838820;
		public static final int rc_ic_text=2130838824;
		public static final int rc_ic_text_selected=2130838826;
		public static final int rc_ic_voice=2130838828;
		public static final int rc_ic_voice_normal=2130838829;
		public static final int rc_ic_voice_receive=2130838830;
		public static final int rc_ic_voice_receive_play2=2130838832;
		public static final int rc_ic_voice_receive_play3=2130838833;
		public static final int rc_ic_voice_selected=2130838834;
		public static final int rc_ic_voice_sent=2130838835;
		public static final int rc_ic_voice_sent_play1=2130838836;
		/**
		 * rc_ic_volume_0 through rc_ic_volume_3 are 2130838839 to 2130838842. rc_ic_volume_cancel
		 * (2130838848) and rc_ic_volume_wraning (2130838849) come right after rc_ic_volume_8,
		 * because their names sort after the digit suffixes.
		 */
		public static final int rc_ic_volume_0=2130838839;
		public static final int rc_ic_volume_1=2130838840;
		public static final int rc_ic_volume_2=2130838841;
		public static final int rc_ic_volume_3=2130838842;
		public static final int rc_ic_volume_6=2130838845;
		public static final int rc_ic_volume_8=2130838847;
		public static final int rc_ic_volume_cancel=2130838848;
		public static final int rc_ic_yes_hover=2130838852;
		public static final int rc_icon_admin=2130838854;
		public static final int rc_icon_admin_hover=2130838855;
		public static final int rc_item_top_list_selector=2130838860;
		public static final int rc_mebmer_delete=2130838862;
		public static final int rc_notification_connecting=2130838865;
		public static final int rc_pb_file_download_progress=2130838870;
		public static final int rc_picsel_catalog_selected=2130838876;
		public static final int rc_praise=2130838879;
		public static final int rc_public_service_menu_bg=2130838882;
		public static final int rc_receive_voice_three=2130838890;
		public static final int rc_receive_voice_two=2130838891;
		public static final int rc_sel_picsel_toolbar_back=2130838892;
		public static final int rc_sel_picsel_toolbar_send=2130838893;
		public static final int rc_unread_count_bg=2130838900;
		public static final int rc_unread_remind_list_count=2130838902;
		public static final int rc_unread_remind_without_count=2130838903;
		public static final int tw__btn_composer_tweet=2130839033;
		public static final int tw__gif_badge=2130839037;
		/**
		 * Sixty tw__heart_animation_detail_60fps_ frames, 00000 through 00059, hold the
		 * consecutive values 2130839038 through 2130839097 (2130839097 − 2130839038 = 59). The
		 * suffixes are zero-padded to five digits, so name order and number order agree here,
		 * unlike the unpadded game_vocation_dropweapon_ strings.
		 */
		public static final int tw__heart_animation_detail_60fps_00000=2130839038;
		public static final int tw__heart_animation_detail_60fps_00001=2130839039;
		public static final int tw__heart_animation_detail_60fps_00002=2130839040;
		public static final int tw__heart_animation_detail_60fps_00003=2130839041;
		public static final int tw__heart_animation_detail_60fps_00004=2130839042;
		public static final int tw__heart_animation_detail_60fps_00005=2130839043;
		public static final int tw__heart_animation_detail_60fps_00006=2130839044;
		public static final int tw__heart_animation_detail_60fps_00007=2130839045;
		public static final int tw__heart_animation_detail_60fps_00008=2130839046;
		public static final int tw__heart_animation_detail_60fps_00009=2130839047;
		public static final int tw__heart_animation_detail_60fps_00010=2130839048;
		public static final int tw__heart_animation_detail_60fps_00011=2130839049;
		public static final int tw__heart_animation_detail_60fps_00012=2130839050;
		public static final int tw__heart_animation_detail_60fps_00013=2130839051;
		public static final int tw__heart_animation_detail_60fps_00014=2130839052;
		public static final int tw__heart_animation_detail_60fps_00015=2130839053;
		public static final int tw__heart_animation_detail_60fps_00016=2130839054;
		public static final int tw__heart_animation_detail_60fps_00017=2130839055;
		public static final int tw__heart_animation_detail_60fps_00018=2130839056;
		public static final int tw__heart_animation_detail_60fps_00019=2130839057;
		public static final int tw__heart_animation_detail_60fps_00020=2130839058;
		public static final int tw__heart_animation_detail_60fps_00021=2130839059;
		public static final int tw__heart_animation_detail_60fps_00022=2130839060;
		public static final int tw__heart_animation_detail_60fps_00023=2130839061;
		public static final int tw__heart_animation_detail_60fps_00024=2130839062;
		public static final int tw__heart_animation_detail_60fps_00025=2130839063;
		public static final int tw__heart_animation_detail_60fps_00026=2130839064;
		public static final int tw__heart_animation_detail_60fps_00027=2130839065;
		public static final int tw__heart_animation_detail_60fps_00028=2130839066;
		public static final int tw__heart_animation_detail_60fps_00029=2130839067;
		public static final int tw__heart_animation_detail_60fps_00030=2130839068;
		public static final int tw__heart_animation_detail_60fps_00031=2130839069;
		public static final int tw__heart_animation_detail_60fps_00032=2130839070;
		public static final int tw__heart_animation_detail_60fps_00033=2130839071;
		public static final int tw__heart_animation_detail_60fps_00034=2130839072;
		public static final int tw__heart_animation_detail_60fps_00035=2130839073;
		public static final int tw__heart_animation_detail_60fps_00036=2130839074;
		public static final int tw__heart_animation_detail_60fps_00037=2130839075;
		public static final int tw__heart_animation_detail_60fps_00038=2130839076;
		public static final int tw__heart_animation_detail_60fps_00039=2130839077;
		public static final int tw__heart_animation_detail_60fps_00040=2130839078;
		public static final int tw__heart_animation_detail_60fps_00041=2130839079;
		public static final int tw__heart_animation_detail_60fps_00042=2130839080;
		public static final int tw__heart_animation_detail_60fps_00043=2130839081;
		public static final int tw__heart_animation_detail_60fps_00044=2130839082;
		public static final int tw__heart_animation_detail_60fps_00045=2130839083;
		public static final int tw__heart_animation_detail_60fps_00046=2130839084;
		public static final int tw__heart_animation_detail_60fps_00047=2130839085;
		public static final int tw__heart_animation_detail_60fps_00048=2130839086;
		public static final int tw__heart_animation_detail_60fps_00049=2130839087;
		public static final int tw__heart_animation_detail_60fps_00050=2130839088;
		public static final int tw__heart_animation_detail_60fps_00051=2130839089;
		public static final int tw__heart_animation_detail_60fps_00052=2130839090;
		public static final int tw__heart_animation_detail_60fps_00053=2130839091;
		public static final int tw__heart_animation_detail_60fps_00054=2130839092;
		public static final int tw__heart_animation_detail_60fps_00055=2130839093;
		public static final int tw__heart_animation_detail_60fps_00056=2130839094;
		public static final int tw__heart_animation_detail_60fps_00057=2130839095;
		public static final int tw__heart_animation_detail_60fps_00058=2130839096;
		/**
		 * The final frame is 2130839097. The next value, 2130839098, belongs to tw__ic_gif_badge,
		 * which is declared much higher in this class.
		 */
		public static final int tw__heart_animation_detail_60fps_00059=2130839097;
		public static final int tw__ic_retweet_dark=2130839105;
		public static final int tw__ic_retweet_light=2130839106;
		public static final int tw__ic_seekbar_progress_bg=2130839108;
		public static final int tw__ic_seekbar_secondary_bg=2130839109;
		public static final int tw__ic_tweet_photo_error_dark=2130839110;
		public static final int tw__ic_tweet_verified=2130839112;
		public static final int tw__ic_video_pause_pressed=2130839114;
		public static final int tw__ic_video_play=2130839115;
		public static final int tw__ic_video_replay_pressed=2130839118;
		public static final int tw__login_btn=2130839121;
		public static final int tw__login_btn_disabled=2130839124;
		public static final int tw__login_btn_light=2130839125;
		public static final int tw__login_btn_pressed_light=2130839127;
		public static final int tw__login_btn_text_color_light=2130839128;
		public static final int tw__player_overlay=2130839129;
		public static final int tw__share_email_header=2130839132;
		public static final int tw__video_replay_btn=2130839136;
		/**
		 * u1f30f, at 2130839139, is the first u-prefixed value in this ordered tail. u1f004
		 * (2130839138), which sorts before it, is declared near the top of the class.
		 */
		public static final int u1f30f=2130839139;
		public static final int u1f332=2130839141;
		public static final int u1f349=2130839144;
		public static final int u1f356=2130839145;
		public static final int u1f35a=2130839146;
		public static final int u1f366=2130839147;
		public static final int u1f377=2130839149;
		public static final int u1f37b=2130839150;
		public static final int u1f381=2130839151;
		public static final int u1f382=2130839152;
		public static final int u1f384=2130839153;
		public static final int u1f393=2130839155;
		public static final int u1f3a4=2130839156;
		public static final int u1f3b5=2130839158;
		public static final int u1f3c0=2130839159;
		public static final int u1f434=2130839162;
		public static final int u1f437=2130839164;
		public static final int u1f44a=2130839165;
		public static final int u1f44e=2130839168;
		public static final int u1f451=2130839170;
		public static final int u1f46b=2130839172;
		public static final int u1f47b=2130839173;
		public static final int u1f47c=2130839174;
		public static final int u1f484=2130839177;
		public static final int u1f48a=2130839178;
		public static final int u1f48b=2130839179;
		public static final int u1f48d=2130839180;
		public static final int u1f4a2=2130839183;
		public static final int u1f4a4=2130839185;
		public static final int u1f4a9=2130839186;
		public static final int u1f4da=2130839189;
		public static final int u1f525=2130839192;
		public static final int u1f556=2130839194;
		public static final int u1f603=2130839198;
		public static final int u1f606=2130839200;
		public static final int u1f608=2130839202;
		public static final int u1f609=2130839203;
		public static final int u1f60c=2130839206;
		public static final int u1f60d=2130839207;
		public static final int u1f60e=2130839208;
		public static final int u1f615=2130839214;
		public static final int u1f616=2130839215;
		public static final int u1f618=2130839216;
		public static final int u1f61a=2130839217;
		public static final int u1f61c=2130839218;
		public static final int u1f61e=2130839220;
		public static final int u1f61f=2130839221;
		public static final int u1f624=2130839225;
		public static final int u1f629=2130839227;
		public static final int u1f62a=2130839228;
		public static final int u1f62b=2130839229;
		public static final int u1f62e=2130839232;
		public static final int u1f62f=2130839233;
		public static final int u1f631=2130839235;
		public static final int u1f632=2130839236;
		public static final int u1f633=2130839237;
		public static final int u1f64a=2130839244;
		public static final int u1f64f=2130839245;
		public static final int u1f680=2130839246;
		public static final int u1f6b2=2130839248;
		public static final int u23f0=2130839250;
		public static final int u2600=2130839252;
		public static final int u2615=2130839255;
		public static final int u270b=2130839263;
		public static final int u270c=2130839264;

		static {
			// Runs once, when DrawableRes is initialized. Removing this assignment is a compile
			// error, because a blank static final must be definitely assigned. The value
			// 2130838789 places rc_ic_extend between rc_ic_emoji_block (2130838788) and
			// rc_ic_extend_normal (2130838790).
			rc_ic_extend=2130838789;
		}
	}

	/**
	 * String resource IDs, from 2131165203 to 2131166889, all above the RawRes and DrawableRes
	 * ranges. Most fields are inline compile-time constants. The blank finals are assigned
	 * together in the static block at the end: the game_vocation_dropweapon_ set, the
	 * friends_add_friend_tips_ pair, most mm_ names and a few others. A new blank final declared
	 * here without an assignment there stops compilation.
	 */
	public static final class StringRes{
		/**
		 * visitor_name is a blank final whose value, 2131166222, is set by the last statement of
		 * the static block. Reading it from another class triggers StringRes initialization, which
		 * reading an inline constant does not.
		 */
		public static final int visitor_name;
		/**
		 * This dgts__ entry belongs to a second run, 2131166482 to 2131166487, well above the main
		 * dgts__ run of 2131165254 to 2131165297. Names that look related can therefore have
		 * values far apart.
		 */
		public static final int dgts__twitter_cookies_policy_url=2131166485;
		/**
		 * One of 32 game_vocation_dropweapon_ blank finals scattered through the declarations. All
		 * 32 get their values in the static block, where _15 receives 2131166503.
		 */
		public static final int game_vocation_dropweapon_15;
        public static final int com_facebook_like_button_liked=2131165207;
        public static final int rc_media_message_default_save_path=2131166846;
        public static final int dgts__unsupported_operator_error=2131165295;
        public static final int rc_recalled_a_message=2131166360;
        public static final int rc_name=2131166309;
        public static final int dgts__digits_com_settings_url=2131166483;
		/**
		 * cancel (2131166478) is a separate ID from rc_cancel (2131166244), rc_dialog_cancel
		 * (2131166271) and rc_cs_cancel (2131166264). Each constant resolves only its own entry,
		 * so using one in place of another shows a different string.
		 */
		public static final int cancel=2131166478;
        public static final int dgts__dismiss=2131165265;
        public static final int dgts__okay=2131165275;
        public static final int rc_new_messages=2131166313;
        /**
         * The com_facebook_ strings span 2131165203 to 2131165219.
         * com_facebook_like_button_not_liked, at 2131165208, sits right after
         * com_facebook_like_button_liked at 2131165207.
         */
        public static final int com_facebook_like_button_not_liked = 2131165208;
        public static final int com_facebook_loginview_logged_in_using_facebook = 2131165216;
        public static final int dgts__phone_number_text = 2131165277;
        public static final int rc_search = 2131166365;
        public static final int rc_ac_file_download_preview=2131166812;
        public static final int rc_notice_enter_chatroom= 2131166322;
        public static final int dgts__confirmation_error_alternative=2131165259;
        /**
         * The rc_notice_ strings fill the consecutive block 2131166316 to 2131166327, with
         * rc_notice_connecting first and rc_notice_tick last, even though their declarations are
         * spread through the class.
         */
        public static final int rc_notice_connecting=2131166316;
        public static final int game_vocation_dropweapon_4;
        public static final int dgts__try_again=2131165290;
        public static final int dgts__email_request_edit_hint=2131165267;
        public static final int rc_discussion_nt_msg_for_is_open_invite_open=2131166280;
        public static final int success_copy=2131166882;
        /**
         * mm_toast_param_failed is an inline constant at 2131165934, while mm_twitter_share_title,
         * one higher at 2131165935, is a blank final set in the static block. Neighbouring IDs can
         * therefore differ in whether readers get them inlined at compile time.
         */
        public static final int mm_toast_param_failed = 2131165934;
        public static final int invalid_skin_tip;
        /**
         * app_name is an inline constant at 2131165331, so each class that reads it holds its own
         * copy of the number from its own compilation.
         */
        public static final int app_name = 2131165331;
        public static final int rc_notice_create_discussion_fail=2131166318;
        public static final int dgts__create_account=2131165262;
        public static final int dgts__confirmation_code=2131165256;
        public static final int rc_conversation_list_system_conversation=2131166263;
        public static final int double_click_for_leave =2131165409;
        public static final int game_vocation_dropweapon_10;
        public static final int rc_notification_ticker_text=2131166330;
        public static final int invalid_name_tip;
        public static final int dgts__resend_confirmation_text=2131165280;
        public static final int rc_picsel_take_picture=2131166342;
        public static final int message_has_send = 2131165659;
        public static final int rc_exit_calling=2131166285;
        public static final int rc_dialog_item_message_delete=2131166273;
        /**
         * tw__relative_date_format_short is 2131165308, and tw__relative_date_format_long is one
         * lower at 2131165307, because "long" sorts before "short".
         */
        public static final int tw__relative_date_format_short=2131165308;
        public static final int rc_ac_file_download_progress_tv=2131166813;
        public static final int dgts__not_now=2131165274;
        public static final int dgts__success_desc=2131165283;
        public static final int dgts__email_request_title=2131165268;
        public static final int rc_notice_download_fail=2131166321;
        public static final int com_facebook_internet_permission_error_title = 2131165206;
        public static final int rc_fr_loading_file_message=2131166841;
        public static final int rc_info_forbidden_to_talk=2131166289;
        public static final int com_facebook_internet_permission_error_message = 2131165205;
        public static final int com_facebook_loading=2131165209;
        public static final int rc_picsel_toolbar_send_num=2131166347;
        public static final int dgts__login_digits_text=2131165272;
        public static final int dgts__confirmation_error=2131165258;
        public static final int com_facebook_share_button_text=2131165218;
        public static final int game_vocation_dropweapon_5;
        public static final int rc_notice_input_conversation_error=2131166323;
        public static final int dgts__find_your_friends=2131165269;
        public static final int rc_ad_file_size=2131166829;
        public static final int rc_plugins_image=2131166349;
        public static final int game_vocation_dropweapon_14;
        public static final int dgts__sending=2131165282;
        public static final int rc_notice_create_discussion=2131166317;
		public static final int dgts__phone_number_edit_hint = 2131165276;
        public static final int rc_picsel_pictype=2131166340;
        public static final int rc_join_chatroom_failure=2131166296;
        public static final int rc_picprev_origin_size=2131166336;
        public static final int rc_ac_file_manager_category_video=2131166819;
        public static final int rc_discussion_nt_msg_for_is_open_invite_close=2131166279;
        public static final int rc_ac_file_download_open_file_btn=2131166811;
		public static final int rc_message_content_file=2131166847;
		public static final int dgts__country_spinner_format=2131166482;
		/**
		 * friends_add_friend_tips_201 and friends_add_friend_tips_202 are blank finals, set in the
		 * static block to 2131165454 and 2131165455. Their numeric suffixes are part of the names
		 * and are not computed from anything in this class.
		 */
		public static final int friends_add_friend_tips_201;
        public static final int rc_ac_file_manager_SD_card=2131166814;
        public static final int dgts__confirmation_edit_hint=2131165257;
        public static final int rc_picprev_origin=2131166335;
        public static final int dgts__terms_text_create=2131165287;
        public static final int rc_notice_select_one_picture_at_last=2131166326;
        public static final int rc_setting_name=2131166374;
        public static final int rc_picsel_toolbar_send=2131166346;
        public static final int dgts__image_header_description=2131165270;
        public static final int rc_dialog_item_message_copy=2131166272;
        public static final int rc_init_failed=2131166293;
        public static final int rc_discussion_nt_msg_for_removed=2131166281;
        public static final int rc_called_is_calling=2131166241;
		public static final int dgts__confirmation_expired=2131165260;
        public static final int com_facebook_loginview_log_out_button = 2131165214;
        public static final int rc_notice_tick=2131166327;
        public static final int game_vocation_dropweapon_9;
        public static final int dgts__pin_code_verification_title = 2131165278;
        public static final int dgts__done=2131165266;
		/**
		 * mc_default_room_header gets 2131165656 in the static block, three below message_has_send
		 * (2131165659), which is declared inline.
		 */
		public static final int mc_default_room_header;
        public static final int rc_pub_service_info_unfollow=2131166356;
        public static final int rc_dialog_item_message_recall=2131166274;
        public static final int rc_discussion_nt_msg_for_who_removed=2131166283;
        public static final int dgts__terms_text_sign_in=2131165288;
        public static final int rc_picsel_toolbar_preview_num=2131166345;
        public static final int dgts__try_again_confirmation=2131165291;
        public static final int dgts__network_error=2131165273;
        public static final int tw__login_btn_txt=2131165303;
        public static final int dgts__twitter_privacy_url=2131166486;
        public static final int dgts__verification_code=2131165297;
		public static final int dgts__calling=2131165255;
		public static final int rc_notice_data_is_loading=2131166319;
        public static final int com_facebook_device_auth_instructions=2131165203;
        public static final int rc_picsel_selected_max=2131166341;
        public static final int rc_ad_folder_no_files=2131166831;
        public static final int rc_ac_file_manager_category_file=2131166816;
        public static final int game_vocation_dropweapon_26;
        public static final int com_facebook_image_download_unknown_error=2131165204;
        public static final int rc_ac_file_preview_begin_download=2131166822;
		public static final int rc_forbidden_in_chatroom=2131166287;
        public static final int rc_setting_clear_msg_name=2131166368;
        public static final int rc_notice_load_data_fail=2131166324;
		public static final int dgts__terms_text_updated=2131165289;
        public static final int tw__retweeted_by_format=2131165310;
        public static final int rc_ad_send_file_select_file=2131166833;
        public static final int rc_plugins_camera=2131166348;
		public static final int rc_discussion_nt_msg_for_rename=2131166282;
		public static final int com_facebook_loginview_log_in_button_long = 2131165212;
        public static final int rc_notice_disconnect=2131166320;
        public static final int rc_called_on_hook=2131166243;
        public static final int com_facebook_loginview_logged_in_as=2131165215;
		public static final int rc_picsel_catalog_number=2131166339;
		/**
		 * The three pomelo_ strings are 2131166041, 2131166042 and 2131166043, in the order
		 * disconnect_hint, reconnected_exceed_max_retry, reconnected_hint, which is their name
		 * order. All three are inline constants.
		 */
		public static final int pomelo_disconnect_hint=2131166041;
        /**
         * mm_network_error (2131165843, set in the static block) and rc_network_error (2131166310,
         * inline) are separate IDs, and neither resolves the other's entry.
         */
        public static final int mm_network_error;
        public static final int pomelo_reconnected_exceed_max_retry=2131166042;
		public static final int com_facebook_send_button_text=2131165217;
		public static final int dgts__invalid_email=2131165271;
		public static final int com_facebook_loginview_cancel_action = 2131165210;
		public static final int tw__loading_tweet=2131165302;
		public static final int rc_ac_file_download_btn=2131166810;
		public static final int com_facebook_loginview_log_in_button = 2131165211;
		public static final int rc_ac_file_manager_category_title=2131166818;
        public static final int rc_plugins_files=2131166848;
        public static final int rc_message_content_rich_text=2131166302;
        public static final int com_facebook_tooltip_default=2131165219;
		public static final int tw__share_subject_format=2131165314;
		public static final int copy=2131166481;
		public static final int com_facebook_loginview_log_out_action=2131165213;
		/**
		 * core_login_fail_msg (2131165379) and core_login_fail_msg_param (2131165380) are adjacent
		 * but independent IDs.
		 */
		public static final int core_login_fail_msg=2131165379;
		public static final int core_login_fail_msg_param=2131165380;
		public static final int dgts__call_me=2131165254;
		public static final int dgts__continue=2131165261;
		public static final int dgts__digits_com_url=2131166484;
		public static final int dgts__digits_logo_desc=2131165263;
		public static final int dgts__digits_logo_name_desc=2131165264;
		public static final int dgts__resend_confirmation_button_code=2131165279;
		public static final int dgts__send_confirmation_code=2131165281;
		public static final int dgts__terms_email_request=2131165284;
		public static final int dgts__terms_text=2131165285;
		public static final int dgts__terms_text_call_me=2131165286;
		public static final int dgts__try_again_email=2131165292;
		public static final int dgts__try_again_phone_number=2131165293;
		public static final int dgts__try_another_phone=2131165294;
		public static final int dgts__twitter_tos_url=2131166487;
		public static final int dgts__upload_contacts=2131165296;
		public static final int dgts_pin_code_terms=2131165298;
		public static final int friends_add_friend_tips_202;
		/**
		 * This run, ending with _8, lists game_vocation_dropweapon_ names in text order. Together
		 * with _4, _5, _9, _10, _14, _15 and _26, declared earlier, they make up _1 through _32.
		 */
		public static final int game_vocation_dropweapon_1;
		public static final int game_vocation_dropweapon_11;
		public static final int game_vocation_dropweapon_12;
		public static final int game_vocation_dropweapon_13;
		public static final int game_vocation_dropweapon_16;
		public static final int game_vocation_dropweapon_17;
		public static final int game_vocation_dropweapon_18;
		public static final int game_vocation_dropweapon_19;
		public static final int game_vocation_dropweapon_2;
		public static final int game_vocation_dropweapon_20;
		public static final int game_vocation_dropweapon_21;
		public static final int game_vocation_dropweapon_22;
		public static final int game_vocation_dropweapon_23;
		public static final int game_vocation_dropweapon_24;
		public static final int game_vocation_dropweapon_25;
		public static final int game_vocation_dropweapon_27;
		public static final int game_vocation_dropweapon_28;
		public static final int game_vocation_dropweapon_29;
		public static final int game_vocation_dropweapon_3;
		public static final int game_vocation_dropweapon_30;
		public static final int game_vocation_dropweapon_31;
		public static final int game_vocation_dropweapon_32;
		public static final int game_vocation_dropweapon_6;
		public static final int game_vocation_dropweapon_7;
		public static final int game_vocation_dropweapon_8;
		/**
		 * has_kickout_tip, like the other blank finals in this class, is not a constant variable.
		 * It cannot be used where Java demands a constant expression, such as a switch case label
		 * or an annotation element value.
		 */
		public static final int has_kickout_tip;
		public static final int kit_name=2131166532;
		public static final int messenger_send_button_text=2131165251;
		/**
		 * mm_googleplay_url through mm_twitter_share_title are all blank finals, with values from
		 * 2131165821 to 2131165935 given in the static block. There, mm_network_error (2131165843)
		 * falls between mm_mcgameplayer_map_destory (2131165841) and mm_p2pmgr_p2p_start
		 * (2131165844).
		 */
		public static final int mm_googleplay_url;
		public static final int mm_mcgameplayer_detect_crashed;
		public static final int mm_mcgameplayer_map_destory;
		public static final int mm_p2pmgr_p2p_start;
		public static final int mm_p2pmgr_p2p_timeout;
		public static final int mm_share_subject;
		public static final int mm_share_title;
		public static final int mm_twitter_share_title;
		public static final int net_disconnect_tip;
		public static final int pomelo_reconnected_hint=2131166043;
		public static final int rc_ac_file_manager_category_audio=2131166815;
		public static final int rc_ac_file_manager_category_picture=2131166817;
		public static final int rc_ac_file_manager_dir_title=2131166820;
		public static final int rc_ac_file_manager_mobile_memory=2131166821;
		public static final int rc_ac_file_preview_can_not_open_file=2131166823;
		public static final int rc_ac_file_preview_deleted=2131166824;
		public static final int rc_ac_file_preview_download_cancel=2131166825;
		public static final int rc_ac_file_preview_download_error=2131166826;
		public static final int rc_ac_file_preview_downloaded=2131166827;
		public static final int rc_ac_file_send_preview=2131166828;
		public static final int rc_ad_folder_files_number=2131166830;
		public static final int rc_ad_send_file_no_select_file=2131166832;
		/**
		 * The rc_ time-word format strings are not adjacent. rc_afternoon_format is 2131166238
		 * while rc_morning_format is 2131166308, because other rc_ names sort between them.
		 */
		public static final int rc_afternoon_format=2131166238;
		public static final int rc_blacklist_prompt=2131166239;
		public static final int rc_called_accept=2131166240;
		public static final int rc_called_not_accept=2131166242;
		public static final int rc_cancel=2131166244;
		public static final int rc_choose_members=2131166245;
		public static final int rc_confirm=2131166246;
		public static final int rc_conversation_List_operation_failure=2131166247;
		public static final int rc_conversation_list_app_public_service=2131166248;
		public static final int rc_conversation_list_default_discussion_name=2131166249;
		public static final int rc_conversation_list_dialog_cancel_top=2131166250;
		public static final int rc_conversation_list_dialog_remove=2131166251;
		public static final int rc_conversation_list_dialog_set_top=2131166252;
		public static final int rc_conversation_list_empty_prompt=2131166253;
		public static final int rc_conversation_list_my_chatroom=2131166254;
		public static final int rc_conversation_list_my_customer_service=2131166255;
		public static final int rc_conversation_list_my_discussion=2131166256;
		public static final int rc_conversation_list_my_group=2131166257;
		public static final int rc_conversation_list_my_private_conversation=2131166258;
		public static final int rc_conversation_list_not_connected=2131166259;
		public static final int rc_conversation_list_popup_cancel_top=2131166260;
		public static final int rc_conversation_list_popup_set_top=2131166261;
		public static final int rc_conversation_list_public_service=2131166262;
		public static final int rc_cs_cancel=2131166264;
		public static final int rc_cs_evaluate_human=2131166265;
		public static final int rc_cs_evaluate_robot=2131166266;
		public static final int rc_cs_select_group=2131166267;
		public static final int rc_cs_submit=2131166268;
		public static final int rc_day_format=2131166269;
		public static final int rc_daybreak_format=2131166270;
		public static final int rc_dialog_cancel=2131166271;
		public static final int rc_dialog_ok=2131166275;
		public static final int rc_discussion_nt_msg_for_add=2131166276;
		public static final int rc_discussion_nt_msg_for_added=2131166277;
		public static final int rc_discussion_nt_msg_for_exit=2131166278;
		public static final int rc_discussion_nt_msg_for_you=2131166284;
		public static final int rc_file_not_exist=2131166286;
		public static final int rc_fr_file_category_title_audio=2131166834;
		public static final int rc_fr_file_category_title_other=2131166835;
		public static final int rc_fr_file_category_title_ram=2131166836;
		public static final int rc_fr_file_category_title_sd=2131166837;
		public static final int rc_fr_file_category_title_text=2131166838;
		public static final int rc_fr_file_category_title_video=2131166839;
		public static final int rc_fr_file_list_most_selected_files=2131166840;
		public static final int rc_fr_no_file_message=2131166842;
		public static final int rc_fr_storage_folder_list_no_files=2131166843;
		public static final int rc_fr_storage_folder_list_search=2131166844;
		/**
		 * The weekday strings are not adjacent either: rc_friday_format is 2131166288,
		 * rc_monday_format 2131166306 and rc_saturday_format 2131166362, then three sit at
		 * 2131166378 to 2131166380, and rc_wednesday_format is 2131166390.
		 */
		public static final int rc_friday_format=2131166288;
		public static final int rc_image_default_saved_path=2131166845;
		public static final int rc_info_not_in_chatroom=2131166290;
		public static final int rc_info_not_in_discussion=2131166291;
		public static final int rc_info_not_in_group=2131166292;
		public static final int rc_input_send=2131166294;
		public static final int rc_input_voice=2131166295;
		public static final int rc_kicked_from_chatroom=2131166297;
		public static final int rc_message_content_draft=2131166298;
		public static final int rc_message_content_image=2131166299;
		public static final int rc_message_content_location=2131166300;
		public static final int rc_message_content_mentioned=2131166301;
		public static final int rc_message_content_voice=2131166303;
		public static final int rc_message_unknown=2131166304;
		public static final int rc_message_unread_count=2131166305;
		public static final int rc_monday_format=2131166306;
		public static final int rc_month_format=2131166307;
		public static final int rc_morning_format=2131166308;
		/**
		 * rc_network_error (2131166310), rc_network_exception (2131166311) and rc_network_is_busy
		 * (2131166312) are consecutive.
		 */
		public static final int rc_network_error=2131166310;
		public static final int rc_network_exception=2131166311;
		public static final int rc_network_is_busy=2131166312;
		public static final int rc_night_format=2131166314;
		public static final int rc_noon_format=2131166315;
		public static final int rc_notice_network_unavailable=2131166325;
		public static final int rc_notification_new_msg=2131166328;
		public static final int rc_notification_new_plural_msg=2131166329;
		public static final int rc_permission_camera=2131166331;
		public static final int rc_permission_grant_needed=2131166332;
		public static final int rc_permission_microphone=2131166333;
		public static final int rc_permission_microphone_and_camera=2131166334;
		public static final int rc_picprev_select=2131166337;
		public static final int rc_picsel_catalog_allpic=2131166338;
		public static final int rc_picsel_toolbar=2131166343;
		public static final int rc_picsel_toolbar_preview=2131166344;
		public static final int rc_plugins_location=2131166350;
		public static final int rc_plugins_voip=2131166351;
		public static final int rc_pub_service_info_account=2131166352;
		public static final int rc_pub_service_info_description=2131166353;
		public static final int rc_pub_service_info_enter=2131166354;
		public static final int rc_pub_service_info_follow=2131166355;
		public static final int rc_quit_custom_service=2131166357;
		public static final int rc_read_all=2131166358;
		/**
		 * rc_read_receipt_status is 2131166849, far from rc_read_all at 2131166358. The rc_
		 * strings fall into two runs, 2131166238 to 2131166394 and 2131166810 to 2131166849, and
		 * this entry is the highest of the second.
		 */
		public static final int rc_read_receipt_status=2131166849;
		public static final int rc_recall_failed=2131166359;
		public static final int rc_rejected_by_blacklist_prompt=2131166361;
		public static final int rc_saturday_format=2131166362;
		public static final int rc_save_picture=2131166363;
		public static final int rc_save_picture_at=2131166364;
		public static final int rc_send_format=2131166366;
		public static final int rc_setting_clear_msg_fail=2131166367;
		public static final int rc_setting_clear_msg_prompt=2131166369;
		public static final int rc_setting_clear_msg_success=2131166370;
		public static final int rc_setting_conversation_notify=2131166371;
		public static final int rc_setting_conversation_notify_fail=2131166372;
		public static final int rc_setting_get_conversation_notify_fail=2131166373;
		public static final int rc_setting_set_top=2131166375;
		public static final int rc_setting_set_top_fail=2131166376;
		public static final int rc_src_file_not_found=2131166377;
		public static final int rc_sunsay_format=2131166378;
		public static final int rc_thuresday_format=2131166379;
		public static final int rc_tuesday_format=2131166380;
		public static final int rc_voice_cancel=2131166381;
		public static final int rc_voice_dialog_cancel_send=2131166382;
		public static final int rc_voice_dialog_swipe=2131166383;
		public static final int rc_voice_dialog_time_short=2131166384;
		public static final int rc_voice_failure=2131166385;
		public static final int rc_voice_rec=2131166386;
		public static final int rc_voice_short=2131166387;
		public static final int rc_voip_cpu_error=2131166388;
		public static final int rc_waiting=2131166389;
		public static final int rc_wednesday_format=2131166390;
		public static final int rc_year_format=2131166391;
		public static final int rc_yes=2131166392;
		public static final int rc_yesterday_format=2131166393;
		public static final int rc_you_recalled_a_message=2131166394;
		/**
		 * sure (2131166883) and success_copy (2131166882) are adjacent. copy, at 2131166481, sits
		 * next to dgts__country_spinner_format at 2131166482.
		 */
		public static final int sure=2131166883;
		public static final int tw__allow_btn_txt=2131165299;
		/**
		 * The tw__ strings also form two runs, 2131165299 to 2131165316 and 2131166885 to
		 * 2131166889, and tw__composer_hint opens the second.
		 */
		public static final int tw__composer_hint=2131166885;
		public static final int tw__install=2131166886;
		public static final int tw__like_tweet=2131165300;
		public static final int tw__liked_tweet=2131165301;
		public static final int tw__max_tweet_chars=2131166887;
		public static final int tw__not_now_btn_txt=2131165304;
		public static final int tw__pause=2131165305;
		public static final int tw__play=2131165306;
		public static final int tw__play_store=2131166888;
		public static final int tw__post_tweet=2131166889;
		public static final int tw__relative_date_format_long=2131165307;
		public static final int tw__replay=2131165309;
		public static final int tw__share_content_format=2131165311;
		public static final int tw__share_email_desc=2131165312;
		public static final int tw__share_email_title=2131165313;
		public static final int tw__share_tweet=2131165315;
		public static final int tw__tweet_content_description=2131165316;

		static {
			// Runs once, when StringRes is first initialized, for example on the first outside
			// read of any blank final above. Each blank final declared in this class must be
			// assigned here exactly once, or the class does not compile. The statements are
			// independent of each other, so their order has no effect.
			friends_add_friend_tips_201=2131165454;
			friends_add_friend_tips_202=2131165455;
			// _1 gets 2131166497 and _10 gets 2131166498, because the values follow the names
			// sorted as text. As a result, _10 through _19 come before _2, which is 2131166508.
			game_vocation_dropweapon_1=2131166497;
			game_vocation_dropweapon_10=2131166498;
			game_vocation_dropweapon_11=2131166499;
			game_vocation_dropweapon_12=2131166500;
			game_vocation_dropweapon_13=2131166501;
			game_vocation_dropweapon_14=2131166502;
			game_vocation_dropweapon_15=2131166503;
			game_vocation_dropweapon_16=2131166504;
			game_vocation_dropweapon_17=2131166505;
			game_vocation_dropweapon_18=2131166506;
			game_vocation_dropweapon_19=2131166507;
			// _3 (2131166519) likewise comes after _20 through _29 (2131166509 to 2131166518), and
			// _4 through _9 close the set at 2131166523 to 2131166528.
			game_vocation_dropweapon_2=2131166508;
			game_vocation_dropweapon_20=2131166509;
			game_vocation_dropweapon_21=2131166510;
			game_vocation_dropweapon_22=2131166511;
			game_vocation_dropweapon_23=2131166512;
			game_vocation_dropweapon_24=2131166513;
			game_vocation_dropweapon_25=2131166514;
			game_vocation_dropweapon_26=2131166515;
			game_vocation_dropweapon_27=2131166516;
			game_vocation_dropweapon_28=2131166517;
			game_vocation_dropweapon_29=2131166518;
			game_vocation_dropweapon_3=2131166519;
			game_vocation_dropweapon_30=2131166520;
			game_vocation_dropweapon_31=2131166521;
			game_vocation_dropweapon_32=2131166522;
			game_vocation_dropweapon_4=2131166523;
			game_vocation_dropweapon_5=2131166524;
			game_vocation_dropweapon_6=2131166525;
			game_vocation_dropweapon_7=2131166526;
			game_vocation_dropweapon_8=2131166527;
			game_vocation_dropweapon_9=2131166528;
			// The values assigned from here on are spread out among the inline IDs. For example,
			// invalid_name_tip (2131165600) and invalid_skin_tip (2131165601) are adjacent, while
			// mc_default_room_header jumps to 2131165656.
			has_kickout_tip=2131165578;
			invalid_name_tip=2131165600;
			invalid_skin_tip=2131165601;
			mc_default_room_header=2131165656;
			mm_googleplay_url=2131165821;
			mm_mcgameplayer_detect_crashed=2131165840;
			mm_mcgameplayer_map_destory=2131165841;
			mm_network_error=2131165843;
			mm_p2pmgr_p2p_start=2131165844;
			mm_p2pmgr_p2p_timeout=2131165845;
			mm_share_subject=2131165909;
			mm_share_title=2131165910;
			mm_twitter_share_title=2131165935;
			net_disconnect_tip=2131165993;
			// visitor_name receives 2131166222, just below the start of the first rc_ string run
			// at 2131166238.
			visitor_name=2131166222;
		}
	}

	/**
	 * Styleable arrays and attribute indices, taken from the generated table (aapt numbers attrs
	 * at build time, so these are not fixed here).
	 */
	public static final class Styleable {
		/**
		 * Unlike the other nested classes, this one holds no hand-written numbers. The array field
		 * refers to the same int[] object as R.styleable.StrokedTextView, because Java assigns the
		 * reference, so a change made through either name is visible through the other.
		 * Initializing Styleable also initializes the generated styleable class it reads from.
		 */
		public static final int[] StrokedTextView = com.mivelin.multiplayermaster.R.styleable.StrokedTextView;
		/**
		 * Each index constant names a position in the StrokedTextView array. On an Android
		 * TypedArray obtained with that array, the index selects the matching attribute's value.
		 * These three indices apply only to this array; used with a different styleable array,
		 * they select unrelated attributes.
		 */
		public static final int StrokedTextView_tv_strokeColor = com.mivelin.multiplayermaster.R.styleable.StrokedTextView_tv_strokeColor;
		public static final int StrokedTextView_tv_strokeTextColor = com.mivelin.multiplayermaster.R.styleable.StrokedTextView_tv_strokeTextColor;
		public static final int StrokedTextView_tv_strokeWidth = com.mivelin.multiplayermaster.R.styleable.StrokedTextView_tv_strokeWidth;
	}
}
