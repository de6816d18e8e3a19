package com.vn.fa.superrecyclerview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int drag_edge = 2130969063;
        public static final int horizontalSwipeOffset = 2130969245;
        public static final int layout_empty = 2130969368;
        public static final int layout_moreProgress = 2130969386;
        public static final int layout_progress = 2130969389;
        public static final int mainLayoutId = 2130969419;
        public static final int recyclerClipToPadding = 2130969698;
        public static final int recyclerPadding = 2130969699;
        public static final int recyclerPaddingBottom = 2130969700;
        public static final int recyclerPaddingLeft = 2130969701;
        public static final int recyclerPaddingRight = 2130969702;
        public static final int recyclerPaddingTop = 2130969703;
        public static final int scrollbarStyle = 2130969755;
        public static final int show_mode = 2130969797;
        public static final int vega_horizontal_scrollbarEnabled = 2130970038;
        public static final int vega_horizontal_wrap_content = 2130970039;
        public static final int vega_layout_empty = 2130970040;
        public static final int vega_layout_moreProgress = 2130970041;
        public static final int vega_layout_progress = 2130970042;
        public static final int vega_load_more = 2130970043;
        public static final int vega_orientation = 2130970044;
        public static final int vega_progress_in_center = 2130970045;
        public static final int vega_pull_to_refresh = 2130970046;
        public static final int vega_recyclerClipToPadding = 2130970047;
        public static final int vega_recyclerPadding = 2130970048;
        public static final int vega_recyclerPaddingBottom = 2130970049;
        public static final int vega_recyclerPaddingLeft = 2130970050;
        public static final int vega_recyclerPaddingRight = 2130970051;
        public static final int vega_recyclerPaddingTop = 2130970052;
        public static final int vega_scrollbarStyle = 2130970053;
        public static final int vega_spanCount = 2130970054;
        public static final int vega_type = 2130970058;
        public static final int vega_vertical_scrollbarEnabled = 2130970059;
        public static final int vega_vertical_wrap_content = 2130970060;
        public static final int verticalSwipeOffset = 2130970062;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int swipe_progress_bar_height = 2131166040;

        private dimen() {
        }
    }

    public static final class id {
        public static final int bottom = 2131296428;
        public static final int empty = 2131296915;
        public static final int lay_down = 2131297379;
        public static final int left = 2131297420;
        public static final int more_progress = 2131297643;
        public static final int ptr_layout = 2131297843;
        public static final int pull_out = 2131297844;
        public static final int recyclerview_swipe = 2131297884;
        public static final int right = 2131297936;
        public static final int root_content = 2131297962;
        public static final int super_list = 2131298109;
        public static final int textView = 2131298162;
        public static final int top = 2131298269;

        private id() {
        }
    }

    public static final class layout {
        public static final int layout_more_progress = 2131493407;
        public static final int layout_progress = 2131493414;
        public static final int layout_progress_recyclerview = 2131493415;
        public static final int layout_recyclerview_horizontalscroll = 2131493416;
        public static final int layout_recyclerview_verticalscroll = 2131493417;
        public static final int vage_layout_horizontal_wrap_content = 2131493681;
        public static final int vega_emptyview = 2131493682;
        public static final int vega_layout_horizontal = 2131493684;
        public static final int vega_layout_horizontal_main = 2131493685;
        public static final int vega_layout_horizontal_main_wrap_content = 2131493686;
        public static final int vega_layout_vertical = 2131493687;
        public static final int vega_layout_vertical_main = 2131493688;
        public static final int vega_layout_vertical_main_wrap_content = 2131493689;
        public static final int vega_layout_vertical_wrap_content = 2131493690;
        public static final int vega_viewmore_progress = 2131493691;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820636;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] RecyclerViewWrapper = {2130970038, 2130970039, 2130970040, 2130970041, 2130970042, 2130970043, 2130970044, 2130970045, 2130970046, 2130970047, 2130970048, 2130970049, 2130970050, 2130970051, 2130970052, 2130970053, 2130970054, 2130970058, 2130970059, 2130970060};
        public static final int RecyclerViewWrapper_vega_horizontal_scrollbarEnabled = 0;
        public static final int RecyclerViewWrapper_vega_horizontal_wrap_content = 1;
        public static final int RecyclerViewWrapper_vega_layout_empty = 2;
        public static final int RecyclerViewWrapper_vega_layout_moreProgress = 3;
        public static final int RecyclerViewWrapper_vega_layout_progress = 4;
        public static final int RecyclerViewWrapper_vega_load_more = 5;
        public static final int RecyclerViewWrapper_vega_orientation = 6;
        public static final int RecyclerViewWrapper_vega_progress_in_center = 7;
        public static final int RecyclerViewWrapper_vega_pull_to_refresh = 8;
        public static final int RecyclerViewWrapper_vega_recyclerClipToPadding = 9;
        public static final int RecyclerViewWrapper_vega_recyclerPadding = 10;
        public static final int RecyclerViewWrapper_vega_recyclerPaddingBottom = 11;
        public static final int RecyclerViewWrapper_vega_recyclerPaddingLeft = 12;
        public static final int RecyclerViewWrapper_vega_recyclerPaddingRight = 13;
        public static final int RecyclerViewWrapper_vega_recyclerPaddingTop = 14;
        public static final int RecyclerViewWrapper_vega_scrollbarStyle = 15;
        public static final int RecyclerViewWrapper_vega_spanCount = 16;
        public static final int RecyclerViewWrapper_vega_type = 17;
        public static final int RecyclerViewWrapper_vega_vertical_scrollbarEnabled = 18;
        public static final int RecyclerViewWrapper_vega_vertical_wrap_content = 19;
        public static final int[] SwipeLayout = {2130969063, 2130969245, 2130969797, 2130970062};
        public static final int SwipeLayout_drag_edge = 0;
        public static final int SwipeLayout_horizontalSwipeOffset = 1;
        public static final int SwipeLayout_show_mode = 2;
        public static final int SwipeLayout_verticalSwipeOffset = 3;
        public static final int[] superrecyclerview = {2130969368, 2130969386, 2130969389, 2130969419, 2130969698, 2130969699, 2130969700, 2130969701, 2130969702, 2130969703, 2130969755};
        public static final int superrecyclerview_layout_empty = 0;
        public static final int superrecyclerview_layout_moreProgress = 1;
        public static final int superrecyclerview_layout_progress = 2;
        public static final int superrecyclerview_mainLayoutId = 3;
        public static final int superrecyclerview_recyclerClipToPadding = 4;
        public static final int superrecyclerview_recyclerPadding = 5;
        public static final int superrecyclerview_recyclerPaddingBottom = 6;
        public static final int superrecyclerview_recyclerPaddingLeft = 7;
        public static final int superrecyclerview_recyclerPaddingRight = 8;
        public static final int superrecyclerview_recyclerPaddingTop = 9;
        public static final int superrecyclerview_scrollbarStyle = 10;

        private styleable() {
        }
    }
}
