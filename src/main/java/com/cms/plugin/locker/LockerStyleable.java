package com.cms.plugin.locker;

/**
 * Attribute sets read by the custom views, by index: each array lists the attributes in the
 * order its view reads them.
 */
public final class LockerStyleable {
    public static final int[] CIRCLE_IMAGE_VIEW = {
            R.attr.lk_civ_border_width,
            R.attr.lk_civ_border_color
    };

    public static final int[] CLOCK_ATTRS = {
            R.attr.lk_clock_hour_ratio,
            R.attr.lk_clock_minute_ratio,
            R.attr.lk_clock_dot_radius,
            R.attr.lk_clock_cap_radius,
            R.attr.lk_clock_radius,
            R.attr.lk_clock_color,
            R.attr.lk_clock_ring_width,
            R.attr.lk_clock_ring_gap,
            R.attr.lk_clock_dot_count
    };

    public static final int[] DeskBoxCircleView = {
            R.attr.lk_dbc_ring_color,
            R.attr.lk_dbc_radius,
            R.attr.lk_dbc_show_text,
            R.attr.lk_dbc_color_normal,
            R.attr.lk_dbc_color_warning,
            R.attr.lk_dbc_color_danger,
            R.attr.lk_dbc_circle_color,
            R.attr.lk_dbc_stroke_width,
            R.attr.lk_dbc_fill,
            R.attr.lk_dbc_image
    };

    public static final int[] FontIconView = {
            R.attr.lk_fiv_has_background,
            R.attr.lk_fiv_background_color,
            R.attr.lk_fiv_icon_color,
            R.attr.lk_fiv_ripple_color,
            R.attr.lk_fiv_ripple_spread
    };

    public static final int[] FontTextView = {
            R.attr.lk_ftv_font
    };

    public static final int[] HollowCircle = {
            R.attr.lk_hc_radius,
            R.attr.lk_hc_fill_color,
            R.attr.lk_hc_stroke_width,
            R.attr.lk_hc_stroke_color
    };

    public static final int[] ROUNDED_IMAGE_VIEW = {
            R.attr.lk_riv_radius,
            R.attr.lk_riv_border_width,
            R.attr.lk_riv_border_color
    };

    public static final int[] RatioFrameLayout = {
            R.attr.lk_rfl_width_ratio,
            R.attr.lk_rfl_height_ratio,
            R.attr.lk_rfl_base,
            R.attr.lk_rfl_min_height,
            R.attr.lk_rfl_max_height,
            R.attr.lk_rfl_aspect_ratio
    };

    public static final int[] RatioImageView = {
            R.attr.lk_riv_stroke_width,
            R.attr.lk_riv_stroke_color,
            R.attr.lk_riv_corner,
            R.attr.lk_riv_base,
            R.attr.lk_riv_mask_color,
            R.attr.lk_riv_aspect_ratio
    };

    public static final int[] RatioLayout = {
            R.attr.lk_rl_base,
            R.attr.lk_rl_fixed,
            R.attr.lk_rl_ratio
    };

    public static final int[] SwipeItemLayout = {
            R.attr.lk_sil_left_view,
            R.attr.lk_sil_right_view,
            R.attr.lk_sil_swipe_view,
            R.attr.lk_sil_max_offset
    };

    public static final int[] TEXT_VIEW_ATTRS = {
            R.attr.lk_stv_style,
            R.attr.lk_stv_font
    };

    public static final int[] TYPEFACED_TEXT_VIEW = {
            R.attr.lk_tftv_typeface,
            R.attr.lk_tftv_fake_bold,
            R.attr.lk_tftv_english_only
    };

    public static final int[] TypefacedTextView = {
            R.attr.lk_ctftv_typeface,
            R.attr.lk_ctftv_fake_bold,
            R.attr.lk_ctftv_english_only
    };

    public static final int[] WeatherIconFontTextView = {
            R.attr.lk_witv_icon,
            R.attr.lk_witv_background_color,
            R.attr.lk_witv_background_shape,
            R.attr.lk_witv_stroke_color,
            R.attr.lk_witv_stroke_width,
            R.attr.lk_witv_mirrored
    };

    public static final int[] toggleButton = {
            R.attr.lk_tb_font
    };

    public static final int[] verticalGridView = {
            R.attr.lk_vgv_column_width,
            R.attr.lk_vgv_num_columns
    };

    private LockerStyleable() {
    }
}
