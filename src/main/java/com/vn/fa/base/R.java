package com.vn.fa.base;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int ScaleBaseHeight = 0x7f040000;
        public static final int ScaleHeight = 0x7f040001;
        public static final int ScaleWidth = 0x7f040002;
        public static final int border = 0x7f040099;
        public static final int border_color = 0x7f04009d;
        public static final int border_width = 0x7f04009e;
        public static final int circularImageViewStyle = 0x7f040131;
        public static final int disableAutoScaleImage = 0x7f0401be;
        public static final int shadow = 0x7f0404af;

        private attr() {
        }
    }

    public static final class color {
        public static final int color_firstShadowColor = 0x7f0600a5;
        public static final int color_loading = 0x7f0600ac;
        public static final int color_secondShadowColor = 0x7f0600ad;
        public static final int color_selectedColor = 0x7f0600ae;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_no_connection = 0x7f0803f4;
        public static final int new_loadding_icon = 0x7f08052d;
        public static final int new_progress_bar = 0x7f08052e;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_retry = 0x7f090163;
        public static final int fragmentLoadingContanner = 0x7f090339;
        public static final int fragment_vega_content = 0x7f09033d;
        public static final int loading = 0x7f09051c;
        public static final int loadingContanner = 0x7f09051d;
        public static final int no_network_content = 0x7f0905c9;
        public static final int progressbar_loading = 0x7f09062c;
        public static final int root_view = 0x7f0906b1;
        public static final int toolbar = 0x7f0907d7;
        public static final int vega_content = 0x7f090983;
        public static final int view_toolbar_content = 0x7f0909cd;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_vega = 0x7f0c0061;
        public static final int fragment_vega = 0x7f0c0184;
        public static final int view_no_network = 0x7f0c034a;
        public static final int view_toolbar = 0x7f0c0355;

        private layout() {
        }
    }

    public static final class style {
        public static final int AppTheme_AppBarOverlay = 0x7f120009;
        public static final int AppTheme_PopupOverlay = 0x7f12000c;
        public static final int CustomAlertDialogStyle = 0x7f1200f8;
        public static final int TransparentProgressDialog = 0x7f1202ac;

        private style() {
        }
    }

    public static final class styleable {
        public static final int AutoResizeKeepRatio_ScaleBaseHeight = 0;
        public static final int AutoResizeKeepRatio_ScaleHeight = 1;
        public static final int AutoResizeKeepRatio_ScaleWidth = 2;
        public static final int AutoResizeKeepRatio_disableAutoScaleImage = 3;
        public static final int[] AutoResizeKeepRatio = {0x7f040000, 0x7f040001, 0x7f040002, 0x7f0401be};
        public static final int CircularImageView_border = 0;
        public static final int CircularImageView_border_color = 1;
        public static final int CircularImageView_border_width = 2;
        public static final int CircularImageView_shadow = 3;
        public static final int[] CircularImageView = {0x7f040099, 0x7f04009d, 0x7f04009e, 0x7f0404af};
        public static final int Theme_circularImageViewStyle = 0;
        public static final int[] Theme = {0x7f040131};

        private styleable() {
        }
    }
}
