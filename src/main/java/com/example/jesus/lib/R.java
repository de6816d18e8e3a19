package com.example.jesus.lib;

public final class R {
    public static final class string {
        public static final int app_name = 2131820636;

        private string() {
        }
    }


    public static final class attr {
        public static final int end_angle = 2130969100;
        public static final int init_position = 2130969268;
        public static final int max = 2130969442;
        public static final int pointer_color = 2130969601;
        public static final int pointer_halo_color = 2130969604;
        public static final int pointer_size = 2130969609;
        public static final int show_text = 2130969799;
        public static final int start_angle = 2130969846;
        public static final int text_color = 2130969956;
        public static final int text_size = 2130969957;
        public static final int wheel_active_color = 2130970084;
        public static final int wheel_size = 2130970085;
        public static final int wheel_unactive_color = 2130970086;

        private attr() {
        }
    }


    public static final class styleable {


        public static final int HoloCircleSeekBar_end_angle = 0;
        public static final int HoloCircleSeekBar_init_position = 1;
        public static final int HoloCircleSeekBar_max = 2;
        public static final int HoloCircleSeekBar_pointer_color = 3;
        public static final int HoloCircleSeekBar_pointer_halo_color = 4;
        public static final int HoloCircleSeekBar_pointer_size = 5;
        public static final int HoloCircleSeekBar_show_text = 6;
        public static final int HoloCircleSeekBar_start_angle = 7;
        public static final int HoloCircleSeekBar_text_color = 8;
        public static final int HoloCircleSeekBar_text_size = 9;
        public static final int HoloCircleSeekBar_wheel_active_color = 10;
        public static final int HoloCircleSeekBar_wheel_size = 11;
        public static final int HoloCircleSeekBar_wheel_unactive_color = 12;
        public static final int[] HoloCircleSeekBar = {2130969100, 2130969268, 2130969442, 2130969601, 2130969604, 2130969609, 2130969799, 2130969846, 2130969956, 2130969957, 2130970084, 2130970085, 2130970086};

        private styleable() {
        }
    }


    private R() {
    }
}
