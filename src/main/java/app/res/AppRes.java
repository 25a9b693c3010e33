/*
 * Holds fixed integer resource identifiers, grouped by kind into nested classes: animations,
 * attributes, colors, drawables, view ids, layouts, mipmaps, strings and styles. Styleable also
 * holds an array with index constants. Nothing here is computed: each identifier is a literal,
 * fixed either at its declaration or in its class's static initializer. Styleable is the one group
 * built from another, since its array is made from the Attr values.
 */
package app.res;

/**
 * 工程资源ID索引类。
 */
public final class AppRes {

    /**
     * Fields initialised with a literal are compile-time constants, so javac copies their values
     * into every class that reads them. After changing one, every reader must be recompiled, or it
     * keeps the old number. The four values here are consecutive, 2130772000 to 2130772003, but
     * other groups have gaps.
     */
    public static final class Anim {
        public static final int cs_anim_dialog_enter = 2130772000;
        public static final int cs_anim_dialog_exit = 2130772001;
        /**
         * Each enter id is one below its matching exit id: cs_bottom_enter is 2130772002 and
         * cs_bottom_exit is 2130772003. The same holds for the dialog pair above.
         */
        public static final int cs_bottom_enter = 2130772002;
        public static final int cs_bottom_exit = 2130772003;
    }

    /**
     * These four ids make up Styleable.ShapedImageView, in this order. Changing a value here
     * changes that array as well.
     */
    public static final class Attr {
        public static final int round_radius = 2130969542;
        public static final int shape_mode = 2130969576;
        public static final int stroke_color = 2130969697;
        public static final int stroke_width = 2130969698;
    }

    /**
     * Several spellings get separate ids, such as gray 2131099923 and grey 2131099934, or darkgray
     * 2131099842 and darkgrey 2131099844. Code that compares ids treats each spelling as its own
     * resource and must check both if either one should match.
     */
    public static final class Color2 {
        public static final int aliceblue = 2131099690;
        public static final int antiquewhite = 2131099693;
        public static final int aqua = 2131099709;
        public static final int aquamarine = 2131099710;
        public static final int azure = 2131099711;
        public static final int beige = 2131099716;
        public static final int bisque = 2131099720;
        public static final int black = 2131099722;
        public static final int blanchedalmond = 2131099728;
        public static final int blank = 2131099729;
        public static final int blue = 2131099730;
        public static final int blue_tran = 2131099737;
        public static final int blueviolet = 2131099738;
        public static final int brown = 2131099746;
        public static final int btn_selected = 2131099747;
        public static final int btn_stroke = 2131099748;
        public static final int burlywood = 2131099749;
        public static final int cadetblue = 2131099752;
        public static final int chartreuse = 2131099771;
        public static final int chocolate = 2131099773;
        /**
         * colorAccent, colorPrimary and colorPrimaryDark hold three consecutive ids, 2131099774 to
         * 2131099776, and sit between chocolate and colossus_dark. Neighbouring values here follow
         * name order rather than purpose.
         */
        public static final int colorAccent = 2131099774;
        public static final int colorPrimary = 2131099775;
        public static final int colorPrimaryDark = 2131099776;
        public static final int colossus_dark = 2131099821;
        public static final int colossus_text_border_focused = 2131099822;
        public static final int colossus_text_border_normal = 2131099823;
        public static final int coral = 2131099832;
        public static final int cornflowerblue = 2131099833;
        public static final int cornsilk = 2131099834;
        public static final int crimson = 2131099835;
        public static final int cs_menu_split_line = 2131099836;
        public static final int cs_menu_split_space = 2131099837;
        public static final int cyan = 2131099838;
        public static final int darkblue = 2131099839;
        public static final int darkcyan = 2131099840;
        public static final int darkgoldenrod = 2131099841;
        public static final int darkgray = 2131099842;
        public static final int darkgreen = 2131099843;
        public static final int darkgrey = 2131099844;
        public static final int darkkhaki = 2131099845;
        public static final int darkmagenta = 2131099846;
        public static final int darkolivegreen = 2131099847;
        public static final int darkorange = 2131099848;
        public static final int darkorchid = 2131099849;
        public static final int darkred = 2131099850;
        public static final int darksalmon = 2131099851;
        public static final int darkseagreen = 2131099852;
        public static final int darkslateblue = 2131099853;
        public static final int darkslategray = 2131099854;
        public static final int darkslategrey = 2131099855;
        public static final int darkturquoise = 2131099856;
        public static final int darkviolet = 2131099857;
        public static final int deeppink = 2131099858;
        public static final int deepskyblue = 2131099859;
        public static final int dimgray = 2131099902;
        public static final int dimgrey = 2131099903;
        public static final int dodgerblue = 2131099905;
        public static final int firebrick = 2131099912;
        public static final int floralwhite = 2131099913;
        public static final int forestgreen = 2131099916;
        public static final int fuchsia = 2131099917;
        public static final int gainsboro = 2131099918;
        public static final int ghostwhite = 2131099920;
        public static final int gold = 2131099921;
        public static final int goldenrod = 2131099922;
        public static final int gray = 2131099923;
        public static final int green = 2131099931;
        public static final int greenyellow = 2131099933;
        public static final int grey = 2131099934;
        public static final int honeydew = 2131099937;
        public static final int hotpink = 2131099938;
        public static final int indianred = 2131099940;
        public static final int indigo = 2131099941;
        public static final int ivory = 2131099944;
        public static final int khaki = 2131099945;
        public static final int lavender = 2131099954;
        public static final int lavenderblush = 2131099955;
        public static final int lawngreen = 2131099956;
        public static final int lemonchiffon = 2131099959;
        public static final int lightblue = 2131099961;
        public static final int lightcoral = 2131099962;
        public static final int lightcyan = 2131099963;
        public static final int lightgoldenrodyellow = 2131099964;
        public static final int lightgray = 2131099965;
        public static final int lightgreen = 2131099966;
        public static final int lightgrey = 2131099967;
        public static final int lightpink = 2131099968;
        public static final int lightsalmon = 2131099969;
        public static final int lightseagreen = 2131099970;
        public static final int lightskyblue = 2131099971;
        public static final int lightslategray = 2131099972;
        public static final int lightslategrey = 2131099973;
        public static final int lightsteelblue = 2131099974;
        public static final int lightyellow = 2131099975;
        public static final int lime = 2131099976;
        public static final int limegreen = 2131099977;
        public static final int linen = 2131099978;
        public static final int magenta = 2131099981;
        public static final int maroon = 2131099983;
        public static final int mediumaquamarine = 2131100018;
        public static final int mediumblue = 2131100019;
        public static final int mediumorchid = 2131100020;
        public static final int mediumpurple = 2131100021;
        public static final int mediumseagreen = 2131100022;
        public static final int mediumslateblue = 2131100023;
        public static final int mediumspringgreen = 2131100024;
        public static final int mediumturquoise = 2131100025;
        public static final int mediumvioletred = 2131100026;
        public static final int midnightblue = 2131100029;
        public static final int mintcream = 2131100030;
        public static final int mistyrose = 2131100031;
        public static final int moccasin = 2131100032;
        public static final int navajowhite = 2131100084;
        public static final int navy = 2131100085;
        public static final int oldlace = 2131100089;
        public static final int olive = 2131100090;
        public static final int olivedrab = 2131100091;
        public static final int orange = 2131100095;
        public static final int orangered = 2131100096;
        public static final int orchid = 2131100097;
        public static final int palegoldenrod = 2131100098;
        public static final int palegreen = 2131100099;
        public static final int paleturquoise = 2131100100;
        public static final int palevioletred = 2131100101;
        public static final int papayawhip = 2131100102;
        public static final int peachpuff = 2131100103;
        public static final int peru = 2131100104;
        public static final int pink = 2131100156;
        public static final int plum = 2131100157;
        public static final int powderblue = 2131100166;
        public static final int purple = 2131100176;
        public static final int red = 2131100182;
        public static final int rosybrown = 2131100193;
        public static final int royalblue = 2131100194;
        public static final int saddlebrown = 2131100195;
        public static final int salmon = 2131100196;
        public static final int sandybrown = 2131100197;
        public static final int seagreen = 2131100198;
        public static final int seashell = 2131100199;
        public static final int sienna = 2131100204;
        public static final int silver = 2131100205;
        public static final int skyblue = 2131100206;
        public static final int slateblue = 2131100207;
        public static final int slategray = 2131100208;
        public static final int slategrey = 2131100209;
        public static final int snow = 2131100210;
        public static final int springgreen = 2131100212;
        public static final int steelblue = 2131100214;
        public static final int tan = 2131100221;
        public static final int teal = 2131100222;
        public static final int thistle = 2131100231;
        public static final int tomato = 2131100232;
        public static final int trans = 2131100244;
        public static final int turquoise = 2131100247;
        public static final int violet = 2131100282;
        public static final int wheat = 2131100283;
        public static final int white = 2131100284;
        public static final int whitesmoke = 2131100287;
        public static final int yellow = 2131100291;
    }

    /**
     * Ids from cs_anim_dialog_progress_gray to cs_shape_toast_bg run consecutively from 2131230924
     * to 2131230938, but loading_bg jumps to 2131231273. No id here can be derived by adding an
     * offset to another.
     */
    public static final class Drawable2 {
        public static final int cs_anim_dialog_progress_gray = 2131230924;
        public static final int cs_bg_bottom_menu = 2131230925;
        public static final int cs_selector_btn_bg = 2131230926;
        public static final int cs_selector_btn_close = 2131230927;
        public static final int cs_selector_btn_left_bg = 2131230928;
        public static final int cs_selector_btn_right_bg = 2131230929;
        public static final int cs_shape_btn = 2131230930;
        public static final int cs_shape_btn_h = 2131230931;
        public static final int cs_shape_btn_left = 2131230932;
        public static final int cs_shape_btn_left_h = 2131230933;
        public static final int cs_shape_btn_right = 2131230934;
        public static final int cs_shape_btn_right_h = 2131230935;
        public static final int cs_shape_dialog_progress_bg = 2131230936;
        public static final int cs_shape_dialog_textview_bg = 2131230937;
        public static final int cs_shape_toast_bg = 2131230938;
        public static final int loading_bg = 2131231273;
    }

    /**
     * Five ids are initialised at declaration and the rest in the static block below. Both kinds
     * are plain ints, but only the first kind are constant expressions.
     */
    public static final class Id {
        public static final int box_cancel = 2131296410;
        public static final int circle = 2131296513;
        /**
         * Blank final: it is left unset here and given its value exactly once in the static block.
         * A missing or second assignment there is a compile error.
         */
        public static final int dialog_progress_layout_ib_close;
        /**
         * Initialised inline, so unlike its neighbours this one is a compile-time constant and can
         * serve as a switch case label.
         */
        public static final int dialog_progress_layout_pb_message = 2131296592;
        public static final int dialog_progress_layout_tv_message;
        public static final int dialog_tv_content;
        public static final int dialog_tv_layout_btn;
        public static final int dialog_tv_layout_btn_left;
        public static final int dialog_tv_layout_btn_ll;
        public static final int dialog_tv_layout_btn_ll_double;
        public static final int dialog_tv_layout_btn_right;
        public static final int dialog_tv_title;
        public static final int listview;
        public static final int progressBar = 2131297360;
        public static final int round_rect = 2131297487;
        public static final int text;
        public static final int tv_cancel;

        static {
            // Values assigned in a static initializer are read from the field at run time rather
            // than inlined. They therefore cannot be case labels, but a changed value reaches
            // other classes without recompiling them. The block runs once, when Id is first
            // initialised, before any of these fields is read.
            dialog_progress_layout_ib_close = 2131296591;
            dialog_progress_layout_tv_message = 2131296593;
            dialog_tv_content = 2131296594;
            dialog_tv_layout_btn = 2131296595;
            dialog_tv_layout_btn_left = 2131296596;
            dialog_tv_layout_btn_ll = 2131296597;
            dialog_tv_layout_btn_ll_double = 2131296598;
            dialog_tv_layout_btn_right = 2131296599;
            dialog_tv_title = 2131296600;
            listview = 2131297059;
            text = 2131297679;
            tv_cancel = 2131297839;
        }
    }

    /**
     * Split the same way as Id: progress_layout is a constant expression, while the four cs_
     * layouts, 2131492964 to 2131492967, are blank finals set in the static block.
     */
    public static final class Layout2 {
        public static final int cs_dialog_bottom_menu_item;
        public static final int cs_dialog_bottom_menu_layout;
        public static final int cs_dialog_progress_layout;
        public static final int cs_dialog_textview_layout;
        public static final int progress_layout = 2131493367;

        static {
            // Each assignment is a plain literal with no dependence on another field, so their
            // order within the block has no effect.
            cs_dialog_bottom_menu_item = 2131492964;
            cs_dialog_bottom_menu_layout = 2131492965;
            cs_dialog_progress_layout = 2131492966;
            cs_dialog_textview_layout = 2131492967;
        }
    }

    /**
     * The progress frames are numbered 1 to 12, but their ids follow the text order of the names
     * rather than the number. gray_1 is 2131623965, gray_10 is 2131623966, gray_12 is 2131623968
     * and gray_2 is 2131623969. Code that builds the frame sequence must list the fields by
     * numeric suffix rather than sort them by id.
     */
    public static final class Mipmap {
        public static final int cs_icon_guanbi_shen = 2131623963;
        public static final int cs_icon_guanbi_white = 2131623964;
        public static final int cs_progress_dialog_gray_1 = 2131623965;
        public static final int cs_progress_dialog_gray_10 = 2131623966;
        public static final int cs_progress_dialog_gray_11 = 2131623967;
        public static final int cs_progress_dialog_gray_12 = 2131623968;
        public static final int cs_progress_dialog_gray_2 = 2131623969;
        public static final int cs_progress_dialog_gray_3 = 2131623970;
        public static final int cs_progress_dialog_gray_4 = 2131623971;
        public static final int cs_progress_dialog_gray_5 = 2131623972;
        public static final int cs_progress_dialog_gray_6 = 2131623973;
        public static final int cs_progress_dialog_gray_7 = 2131623974;
        public static final int cs_progress_dialog_gray_8 = 2131623975;
        public static final int cs_progress_dialog_gray_9 = 2131623976;
    }

    /**
     * Ids are not contiguous: error_sdcard_other is 2131820706 and error_timeout is 2131820708,
     * with no field for 2131820707. Stepping from one string id to the next by adding one does not
     * reliably reach a declared field.
     */
    public static final class Strings {
        public static final int back = 2131820610;
        public static final int cancel = 2131820624;
        public static final int certain = 2131820634;
        public static final int connect_message = 2131820656;
        public static final int error_network = 2131820701;
        public static final int error_no_network = 2131820702;
        public static final int error_parser = 2131820703;
        public static final int error_read_sdcard = 2131820704;
        public static final int error_sdcard_full = 2131820705;
        public static final int error_sdcard_other = 2131820706;
        public static final int error_timeout = 2131820708;
        public static final int error_unknowhost = 2131820709;
        public static final int error_unknown = 2131820710;
        public static final int error_unknownetwork = 2131820711;
        public static final int error_write_sdcard = 2131820712;
        public static final int load_tip = 2131820814;
        public static final int no = 2131820913;
        public static final int request_tip = 2131821115;
        public static final int retry = 2131821116;
        public static final int update_fail = 2131821306;
        public static final int yes = 2131821372;
    }

    /**
     * Mixed like Id: ProgressDialog, dialogProgressGrayStyle and dialog_bg_blank are compile-time
     * constants, and the other four are set in the static block. Values rise with the names in
     * character order, upper case first, so PopuAnimationDown 2131886360 comes before
     * cs_bottomMenuAnimStyle 2131886872.
     */
    public static final class Style {
        public static final int PopuAnimationDown;
        public static final int ProgressDialog = 2131886392;
        public static final int cs_bottomMenuAnimStyle;
        public static final int cs_bottom_menu;
        public static final int dialogProgressGrayStyle = 2131886876;
        public static final int dialog_bg_blank = 2131886878;
        public static final int dialog_default_style;

        static {
            PopuAnimationDown = 2131886360;
            cs_bottomMenuAnimStyle = 2131886872;
            cs_bottom_menu = 2131886873;
            dialog_default_style = 2131886880;
        }
    }

    /**
     * ShapedImageView lists four attribute ids, and each ShapedImageView_ constant is the position
     * of one of them in that array. For example, ShapedImageView_stroke_width is 3, and
     * ShapedImageView[3] is Attr.stroke_width, 2130969698. Reordering the array, or inserting an
     * id without renumbering the constants, makes every lookup by index read a different
     * attribute.
     */
    public static final class Styleable {
        /**
         * Being an array, this field is not a compile-time constant, so it is created when
         * Styleable is initialised. The int index constants below are inlined into their readers
         * instead.
         */
        public static final int[] ShapedImageView = {Attr.round_radius, Attr.shape_mode, Attr.stroke_color, Attr.stroke_width};
        /**
         * Index 0 selects Attr.round_radius. Indices must stay within 0 to 3, the array length
         * minus one, or a direct array read throws ArrayIndexOutOfBoundsException.
         */
        public static final int ShapedImageView_round_radius = 0;
        public static final int ShapedImageView_shape_mode = 1;
        public static final int ShapedImageView_stroke_color = 2;
        public static final int ShapedImageView_stroke_width = 3;
    }
}
