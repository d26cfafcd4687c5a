package com.syvezo.zxing;

public final class R {
    public static final class color {
        public static final int contents_text=0x7f070025;
        public static final int encode_view=0x7f070026;
        public static final int help_button_view=0x7f070027;
        public static final int help_view=0x7f070028;
        public static final int possible_result_points=0x7f070029;
        public static final int result_image_border=0x7f07002a;
        public static final int result_minor_text=0x7f07002b;
        public static final int result_points=0x7f07002c;
        public static final int result_text=0x7f07002d;
        public static final int result_view=0x7f07002e;
        public static final int sbc_header_text=0x7f07002f;
        public static final int sbc_header_view=0x7f070030;
        public static final int sbc_layout_view=0x7f070032;
        public static final int sbc_list_item=0x7f070031;
        public static final int sbc_page_number_text=0x7f070033;
        public static final int sbc_snippet_text=0x7f070034;
        public static final int share_text=0x7f070035;
        public static final int share_view=0x7f070036;
        public static final int status_text=0x7f070038;
        public static final int status_view=0x7f070037;
        public static final int viewfinder_frame=0x7f070039;
        public static final int viewfinder_laser=0x7f07003a;
        public static final int viewfinder_mask=0x7f07003b;
    }
    public static final class dimen {
        public static final int half_padding=0x7f0c0008;
        public static final int standard_padding=0x7f0c0007;
    }
    public static final class drawable {
        public static final int launcher_icon=0x7f020097;
    }
    public static final class id {
        public static final int auto_focus=0x7f0d0000;
        public static final int barcode_image_view=0x7f0d0214;
        public static final int contents_supplement_text_view=0x7f0d0216;
        public static final int contents_text_view=0x7f0d0215;
        public static final int decode=0x7f0d0001;
        public static final int decode_failed=0x7f0d0002;
        public static final int decode_succeeded=0x7f0d0003;
        public static final int encode_failed=0x7f0d0004;
        public static final int encode_succeeded=0x7f0d0005;
        public static final int launch_product_query=0x7f0d0006;
        public static final int preview_view=0x7f0d0211;
        public static final int quit=0x7f0d0007;
        public static final int restart_preview=0x7f0d0008;
        public static final int result_button_view=0x7f0d0217;
        public static final int result_view=0x7f0d0213;
        public static final int return_scan_result=0x7f0d0009;
        public static final int search_book_contents_failed=0x7f0d000a;
        public static final int search_book_contents_succeeded=0x7f0d000b;
        public static final int status_view=0x7f0d0218;
        public static final int viewfinder_view=0x7f0d0212;
    }
    public static final class layout {
        public static final int capture=0x7f030061;
    }
    public static final class raw {
        public static final int beep=0x7f060000;
    }
    public static final class string {
        public static final int msg_default_status=0x7f0a00b1;
    }
}
