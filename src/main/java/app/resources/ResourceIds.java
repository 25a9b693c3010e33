/*
 * Holds fixed integer identifiers for app resources, split into nested holder classes by kind:
 * animations, attributes, colors, drawables, views, layouts, mipmaps, strings, styles and
 * styleables. Each holder has no state or methods beyond public static final fields, so callers
 * read a value directly, as in ResourceIds.ColorIds.red. In each holder except StyleableIds, all
 * values share their upper 16 bits and rise in the character order of the field names.
 * StyleableIds links back to AttrIds: its array repeats the four attribute ids, and its index
 * constants pick positions in that array.
 */
package app.resources;

/**
 * Acts only as a namespace for the nested holders and declares no fields or methods of its own.
 * Every int field below is a compile-time constant, so javac copies its value into each class that
 * reads it; changing a number here reaches those classes only after they are rebuilt.
 */
public final class ResourceIds {

    /**
     * All four values run without a gap from 0x7f010020 to 0x7f010023: first the dialog enter and
     * exit pair, then the bottom enter and exit pair.
     */
    public static final class AnimIds {

        public static final int cs_anim_dialog_enter = 0x7f010020;

        public static final int cs_anim_dialog_exit = 0x7f010021;

        public static final int cs_bottom_enter = 0x7f010022;

        public static final int cs_bottom_exit = 0x7f010023;
    }

    /**
     * Each of these four values reappears, in this same order, as an element of
     * StyleableIds.ShapedImageView, so a change to any one of them must be matched there.
     */
    public static final class AttrIds {

        public static final int round_radius = 0x7f0403c6;

        public static final int shape_mode = 0x7f0403e8;

        public static final int stroke_color = 0x7f040461;

        public static final int stroke_width = 0x7f040462;
    }

    /**
     * Values are not contiguous: blue is 0x7f060052 while the next field, blue_tran, is
     * 0x7f060059, and deepskyblue 0x7f0600d3 is followed by dimgray 0x7f0600fe. No id should be
     * computed by adding an offset to another.
     */
    public static final class ColorIds {

        public static final int aliceblue = 0x7f06002a;

        public static final int antiquewhite = 0x7f06002d;

        public static final int aqua = 0x7f06003d;

        public static final int aquamarine = 0x7f06003e;

        public static final int azure = 0x7f06003f;

        public static final int beige = 0x7f060044;

        public static final int bisque = 0x7f060048;

        public static final int black = 0x7f06004a;

        public static final int blanchedalmond = 0x7f060050;

        public static final int blank = 0x7f060051;

        public static final int blue = 0x7f060052;

        /**
         * Sorts between blue and blueviolet because the underscore character comes before v, which
         * keeps the ascending order: 0x7f060052, 0x7f060059, 0x7f06005a.
         */
        public static final int blue_tran = 0x7f060059;

        public static final int blueviolet = 0x7f06005a;

        public static final int brown = 0x7f060062;

        public static final int btn_selected = 0x7f060063;

        public static final int btn_stroke = 0x7f060064;

        public static final int burlywood = 0x7f060065;

        public static final int cadetblue = 0x7f060068;

        public static final int chartreuse = 0x7f06007b;

        public static final int chocolate = 0x7f06007d;

        public static final int colorAccent = 0x7f06007e;

        public static final int colorPrimary = 0x7f06007f;

        public static final int colorPrimaryDark = 0x7f060080;

        public static final int colossus_dark = 0x7f0600ad;

        public static final int colossus_text_border_focused = 0x7f0600ae;

        public static final int colossus_text_border_normal = 0x7f0600af;

        public static final int coral = 0x7f0600b8;

        public static final int cornflowerblue = 0x7f0600b9;

        public static final int cornsilk = 0x7f0600ba;

        public static final int crimson = 0x7f0600bb;

        public static final int cs_menu_split_line = 0x7f0600bc;

        public static final int cs_menu_split_space = 0x7f0600bd;

        public static final int cyan = 0x7f0600be;

        public static final int darkblue = 0x7f0600bf;

        public static final int darkcyan = 0x7f0600c0;

        public static final int darkgoldenrod = 0x7f0600c1;

        /**
         * darkgray (0x7f0600c2) and darkgrey (0x7f0600c4) are separate values, so a comparison
         * against one never matches the other; the same holds for every gray and grey pair in this
         * holder.
         */
        public static final int darkgray = 0x7f0600c2;

        public static final int darkgreen = 0x7f0600c3;

        public static final int darkgrey = 0x7f0600c4;

        public static final int darkkhaki = 0x7f0600c5;

        public static final int darkmagenta = 0x7f0600c6;

        public static final int darkolivegreen = 0x7f0600c7;

        public static final int darkorange = 0x7f0600c8;

        public static final int darkorchid = 0x7f0600c9;

        public static final int darkred = 0x7f0600ca;

        public static final int darksalmon = 0x7f0600cb;

        public static final int darkseagreen = 0x7f0600cc;

        public static final int darkslateblue = 0x7f0600cd;

        public static final int darkslategray = 0x7f0600ce;

        public static final int darkslategrey = 0x7f0600cf;

        public static final int darkturquoise = 0x7f0600d0;

        public static final int darkviolet = 0x7f0600d1;

        public static final int deeppink = 0x7f0600d2;

        public static final int deepskyblue = 0x7f0600d3;

        public static final int dimgray = 0x7f0600fe;

        public static final int dimgrey = 0x7f0600ff;

        public static final int dodgerblue = 0x7f060101;

        public static final int firebrick = 0x7f060108;

        public static final int floralwhite = 0x7f060109;

        public static final int forestgreen = 0x7f06010c;

        public static final int fuchsia = 0x7f06010d;

        public static final int gainsboro = 0x7f06010e;

        public static final int ghostwhite = 0x7f060110;

        public static final int gold = 0x7f060111;

        public static final int goldenrod = 0x7f060112;

        public static final int gray = 0x7f060113;

        public static final int green = 0x7f06011b;

        public static final int greenyellow = 0x7f06011d;

        public static final int grey = 0x7f06011e;

        public static final int honeydew = 0x7f060121;

        public static final int hotpink = 0x7f060122;

        public static final int indianred = 0x7f060124;

        public static final int indigo = 0x7f060125;

        public static final int ivory = 0x7f060128;

        public static final int khaki = 0x7f060129;

        public static final int lavender = 0x7f060132;

        public static final int lavenderblush = 0x7f060133;

        public static final int lawngreen = 0x7f060134;

        public static final int lemonchiffon = 0x7f060137;

        public static final int lightblue = 0x7f060139;

        public static final int lightcoral = 0x7f06013a;

        public static final int lightcyan = 0x7f06013b;

        public static final int lightgoldenrodyellow = 0x7f06013c;

        public static final int lightgray = 0x7f06013d;

        public static final int lightgreen = 0x7f06013e;

        public static final int lightgrey = 0x7f06013f;

        public static final int lightpink = 0x7f060140;

        public static final int lightsalmon = 0x7f060141;

        public static final int lightseagreen = 0x7f060142;

        public static final int lightskyblue = 0x7f060143;

        public static final int lightslategray = 0x7f060144;

        public static final int lightslategrey = 0x7f060145;

        public static final int lightsteelblue = 0x7f060146;

        public static final int lightyellow = 0x7f060147;

        public static final int lime = 0x7f060148;

        public static final int limegreen = 0x7f060149;

        public static final int linen = 0x7f06014a;

        public static final int magenta = 0x7f06014d;

        public static final int maroon = 0x7f06014f;

        public static final int mediumaquamarine = 0x7f060172;

        public static final int mediumblue = 0x7f060173;

        public static final int mediumorchid = 0x7f060174;

        public static final int mediumpurple = 0x7f060175;

        public static final int mediumseagreen = 0x7f060176;

        public static final int mediumslateblue = 0x7f060177;

        public static final int mediumspringgreen = 0x7f060178;

        public static final int mediumturquoise = 0x7f060179;

        public static final int mediumvioletred = 0x7f06017a;

        public static final int midnightblue = 0x7f06017d;

        public static final int mintcream = 0x7f06017e;

        public static final int mistyrose = 0x7f06017f;

        public static final int moccasin = 0x7f060180;

        public static final int navajowhite = 0x7f0601b4;

        public static final int navy = 0x7f0601b5;

        public static final int oldlace = 0x7f0601b9;

        public static final int olive = 0x7f0601ba;

        public static final int olivedrab = 0x7f0601bb;

        public static final int orange = 0x7f0601bf;

        public static final int orangered = 0x7f0601c0;

        public static final int orchid = 0x7f0601c1;

        public static final int palegoldenrod = 0x7f0601c2;

        public static final int palegreen = 0x7f0601c3;

        public static final int paleturquoise = 0x7f0601c4;

        public static final int palevioletred = 0x7f0601c5;

        public static final int papayawhip = 0x7f0601c6;

        public static final int peachpuff = 0x7f0601c7;

        public static final int peru = 0x7f0601c8;

        public static final int pink = 0x7f0601fc;

        public static final int plum = 0x7f0601fd;

        public static final int powderblue = 0x7f060206;

        public static final int purple = 0x7f060210;

        public static final int red = 0x7f060216;

        public static final int rosybrown = 0x7f060221;

        public static final int royalblue = 0x7f060222;

        public static final int saddlebrown = 0x7f060223;

        public static final int salmon = 0x7f060224;

        public static final int sandybrown = 0x7f060225;

        public static final int seagreen = 0x7f060226;

        public static final int seashell = 0x7f060227;

        public static final int sienna = 0x7f06022c;

        public static final int silver = 0x7f06022d;

        public static final int skyblue = 0x7f06022e;

        public static final int slateblue = 0x7f06022f;

        public static final int slategray = 0x7f060230;

        public static final int slategrey = 0x7f060231;

        public static final int snow = 0x7f060232;

        public static final int springgreen = 0x7f060234;

        public static final int steelblue = 0x7f060236;

        public static final int tan = 0x7f06023d;

        public static final int teal = 0x7f06023e;

        public static final int thistle = 0x7f060247;

        public static final int tomato = 0x7f060248;

        public static final int trans = 0x7f060254;

        public static final int turquoise = 0x7f060257;

        public static final int violet = 0x7f06027a;

        public static final int wheat = 0x7f06027b;

        public static final int white = 0x7f06027c;

        public static final int whitesmoke = 0x7f06027f;

        public static final int yellow = 0x7f060283;
    }

    /**
     * The fields with the cs_ prefix fill the unbroken run 0x7f0800cc to 0x7f0800da, while
     * loading_bg and test sit far higher at 0x7f080229 and 0x7f080415.
     */
    public static final class DrawableIds {

        public static final int cs_anim_dialog_progress_gray = 0x7f0800cc;

        public static final int cs_bg_bottom_menu = 0x7f0800cd;

        public static final int cs_selector_btn_bg = 0x7f0800ce;

        public static final int cs_selector_btn_close = 0x7f0800cf;

        public static final int cs_selector_btn_left_bg = 0x7f0800d0;

        public static final int cs_selector_btn_right_bg = 0x7f0800d1;

        public static final int cs_shape_btn = 0x7f0800d2;

        public static final int cs_shape_btn_h = 0x7f0800d3;

        public static final int cs_shape_btn_left = 0x7f0800d4;

        public static final int cs_shape_btn_left_h = 0x7f0800d5;

        public static final int cs_shape_btn_right = 0x7f0800d6;

        public static final int cs_shape_btn_right_h = 0x7f0800d7;

        public static final int cs_shape_dialog_progress_bg = 0x7f0800d8;

        public static final int cs_shape_dialog_textview_bg = 0x7f0800d9;

        public static final int cs_shape_toast_bg = 0x7f0800da;

        public static final int loading_bg = 0x7f080229;

        public static final int test = 0x7f080415;
    }

    /**
     * Of the 17 fields, the dialog_progress_layout and dialog_tv groups take the consecutive range
     * 0x7f09014f to 0x7f090158; the rest are spread out, from box_cancel at 0x7f09009a up to
     * tv_cancel at 0x7f09062f.
     */
    public static final class ViewIds {

        public static final int box_cancel = 0x7f09009a;

        public static final int circle = 0x7f090101;

        public static final int dialog_progress_layout_ib_close = 0x7f09014f;

        public static final int dialog_progress_layout_pb_message = 0x7f090150;

        public static final int dialog_progress_layout_tv_message = 0x7f090151;

        public static final int dialog_tv_content = 0x7f090152;

        public static final int dialog_tv_layout_btn = 0x7f090153;

        public static final int dialog_tv_layout_btn_left = 0x7f090154;

        public static final int dialog_tv_layout_btn_ll = 0x7f090155;

        public static final int dialog_tv_layout_btn_ll_double = 0x7f090156;

        public static final int dialog_tv_layout_btn_right = 0x7f090157;

        public static final int dialog_tv_title = 0x7f090158;

        public static final int listview = 0x7f090323;

        public static final int progressBar = 0x7f090450;

        public static final int round_rect = 0x7f0904cf;

        public static final int text = 0x7f09058f;

        public static final int tv_cancel = 0x7f09062f;
    }

    /**
     * progress_layout (0x7f0c01f7) lies well apart from the four consecutive cs_dialog values
     * 0x7f0c0064 to 0x7f0c0067.
     */
    public static final class LayoutIds {

        public static final int cs_dialog_bottom_menu_item = 0x7f0c0064;

        public static final int cs_dialog_bottom_menu_layout = 0x7f0c0065;

        public static final int cs_dialog_progress_layout = 0x7f0c0066;

        public static final int cs_dialog_textview_layout = 0x7f0c0067;

        public static final int progress_layout = 0x7f0c01f7;
    }

    public static final class MipmapIds {

        public static final int cs_icon_guanbi_shen = 0x7f0e001b;

        public static final int cs_icon_guanbi_white = 0x7f0e001c;

        /**
         * Numbered names follow character order, not numeric order: gray_1 is 0x7f0e001d, gray_10
         * through gray_12 follow at 0x7f0e001e to 0x7f0e0020, and gray_2 comes only at 0x7f0e0021.
         * Stepping from gray_1 by adding 1 therefore visits frames as 1, 10, 11, 12, 2, and so on,
         * not 1 to 12.
         */
        public static final int cs_progress_dialog_gray_1 = 0x7f0e001d;

        public static final int cs_progress_dialog_gray_10 = 0x7f0e001e;

        public static final int cs_progress_dialog_gray_11 = 0x7f0e001f;

        public static final int cs_progress_dialog_gray_12 = 0x7f0e0020;

        public static final int cs_progress_dialog_gray_2 = 0x7f0e0021;

        public static final int cs_progress_dialog_gray_3 = 0x7f0e0022;

        public static final int cs_progress_dialog_gray_4 = 0x7f0e0023;

        public static final int cs_progress_dialog_gray_5 = 0x7f0e0024;

        public static final int cs_progress_dialog_gray_6 = 0x7f0e0025;

        public static final int cs_progress_dialog_gray_7 = 0x7f0e0026;

        public static final int cs_progress_dialog_gray_8 = 0x7f0e0027;

        public static final int cs_progress_dialog_gray_9 = 0x7f0e0028;
    }

    /**
     * Values rise with the field names in character order. For example, error_unknowhost
     * (0x7f1100a5) comes before error_unknown (0x7f1100a6) because h precedes n, and error_unknown
     * comes before error_unknownetwork (0x7f1100a7) because a name that is a prefix of another
     * sorts first.
     */
    public static final class StringIds {

        public static final int app_name = 0x7f11003f;

        public static final int back = 0x7f110042;

        public static final int cancel = 0x7f110050;

        public static final int certain = 0x7f11005a;

        public static final int connect_message = 0x7f110070;

        public static final int error_network = 0x7f11009d;

        public static final int error_no_network = 0x7f11009e;

        public static final int error_parser = 0x7f11009f;

        public static final int error_read_sdcard = 0x7f1100a0;

        public static final int error_sdcard_full = 0x7f1100a1;

        public static final int error_sdcard_other = 0x7f1100a2;

        public static final int error_timeout = 0x7f1100a4;

        public static final int error_unknowhost = 0x7f1100a5;

        public static final int error_unknown = 0x7f1100a6;

        public static final int error_unknownetwork = 0x7f1100a7;

        public static final int error_write_sdcard = 0x7f1100a8;

        public static final int ijkplayer_dummy = 0x7f1100eb;

        public static final int load_tip = 0x7f11010e;

        public static final int no = 0x7f110171;

        public static final int request_tip = 0x7f11023b;

        public static final int retry = 0x7f11023c;

        public static final int update_fail = 0x7f1102fa;

        public static final int yes = 0x7f11033c;
    }

    /**
     * Uppercase letters sort before lowercase ones by character code, so PopuAnimationDown
     * (0x7f120118) and ProgressDialog (0x7f120138) get lower values than cs_bottomMenuAnimStyle
     * (0x7f120318) and the fields after it.
     */
    public static final class StyleIds {

        public static final int PopuAnimationDown = 0x7f120118;

        public static final int ProgressDialog = 0x7f120138;

        public static final int cs_bottomMenuAnimStyle = 0x7f120318;

        public static final int cs_bottom_menu = 0x7f120319;

        public static final int dialogProgressGrayStyle = 0x7f12031c;

        public static final int dialog_bg_blank = 0x7f12031e;

        public static final int dialog_default_style = 0x7f120320;
    }

    /**
     * Unlike the other holders, this one pairs an array of attribute ids with small index
     * constants; the indices are positions in that array, not resource ids.
     */
    public static final class StyleableIds {

        /**
         * Holds the AttrIds values for round_radius, shape_mode, stroke_color and stroke_width, in
         * that order. The index constants below depend on this order, so inserting or reordering
         * elements means renumbering them. final fixes only the reference: every reader shares
         * this single array and must leave its elements unchanged.
         */
        public static final int[] ShapedImageView = {0x7f0403c6, 0x7f0403e8, 0x7f040461, 0x7f040462};

        /**
         * Index 0: ShapedImageView[0] is 0x7f0403c6, equal to AttrIds.round_radius.
         */
        public static final int ShapedImageView_round_radius = 0;

        /**
         * Index 1 selects 0x7f0403e8, the AttrIds.shape_mode value.
         */
        public static final int ShapedImageView_shape_mode = 1;

        /**
         * Index 2 selects 0x7f040461, equal to AttrIds.stroke_color.
         */
        public static final int ShapedImageView_stroke_color = 2;

        /**
         * Index 3 selects 0x7f040462 and is the last valid position: the array has four elements,
         * so any index of 4 or more, or below 0, throws ArrayIndexOutOfBoundsException.
         */
        public static final int ShapedImageView_stroke_width = 3;
    }
}
