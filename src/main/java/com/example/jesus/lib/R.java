package com.example.jesus.lib;

public final class R {
	private R() {
	}

	public static final class attr {
		public static final int end_angle = 2130968788;

		public static final int init_position = 2130968855;

		public static final int max = 2130968942;

		public static final int pointer_color = 2130969012;

		public static final int pointer_halo_color = 2130969013;

		public static final int pointer_size = 2130969014;

		public static final int show_text = 2130969073;

		public static final int start_angle = 2130969082;

		public static final int text_color = 2130969161;

		public static final int text_size = 2130969162;

		public static final int wheel_active_color = 2130969241;

		public static final int wheel_size = 2130969242;

		public static final int wheel_unactive_color = 2130969243;

		private attr() {
		}
	}

	public static final class string {
		public static final int app_name = 2131689533;

		private string() {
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

		public static final int[] HoloCircleSeekBar = new int[] {
				2130968788, 2130968855, 2130968942, 2130969012, 2130969013,
				2130969014, 2130969073, 2130969082, 2130969161, 2130969162,
				2130969241, 2130969242, 2130969243
		};

		private styleable() {
		}
	}
}
