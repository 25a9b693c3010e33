/*
 * Static helpers for an Android chat-room screen. They cover resource and unit lookups, lenient
 * number parsing, phone masking, time-window checks, EditText input filters, Glide-driven GIF and
 * image loading, and builders that turn chat, teacher, notice, answer and flower messages into
 * spannables with icons, colors and emoji images. The resource helpers all go through getContext,
 * which returns the application from Utils.getApp(), so they need no Activity but never see an
 * Activity theme. The message builders instead take a Context and write the finished Spannable
 * straight into the given TextView. Both isFastClick overloads read and write the one static
 * lastClickTime. Many methods catch exceptions and fall back to a default value or do nothing.
 */
package com.netease.nim.uikit.chatroom;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.emoji.EmojiManager;
import com.netease.nim.uikit.chatroom.module.ManagersBean;
import com.netease.nim.uikit.chatroom.widget.CenterAlignImageSpan;
import com.netease.nim.uikit.chatroom.widget.MyIm;
import com.netease.nim.uikit.util.DensityUtil;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class UIUtils {

    public static int dip2px(float dpValue) {
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel; e.g.
        // 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28px rather than 27.
        final float densityValue = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * densityValue + 0.5);
    }

    public static String filter(String str) {
        // Inside a character class the parentheses are literal, so '(' and ')' are kept along with
        // ASCII letters, digits and the CJK range; e.g. "a_b(1)中!" becomes "ab(1)中".
        String regEx = "[^(a-zA-Z0-9\u4E00-\u9FA5)]";
        return str.replaceAll(regEx, "");
    }


    public static String getAreaPhone(String areaCode, String phone) {
        // Every '+' is removed, not only a leading one, before the area code and phone are joined
        // with a hyphen; e.g. "+86" and "12345" give "86-12345".
        String result = areaCode.replace("+", "");
        result = result + "-" + phone;
        return result;
    }

    public static int getColor(int colorId) {
        return getContext().getResources().getColor(colorId);
    }

    public static ColorStateList getColorStateList(int colorId) {
        return getContext().getResources().getColorStateList(colorId);
    }

    /**
     * All the no-argument resource, dimension, toast and inflate helpers below resolve through
     * this application context.
     */
    public static Context getContext() {
        return Utils.getApp();
    }

    public static int getDimen(int dimenId) {
        return getContext().getResources().getDimensionPixelSize(dimenId);
    }

    /**
     * 将String转换为Double型
     */
    public static double getDoubleFromString(String num) {
        // Null or empty input returns 0, and so does unparsable text, so a caller cannot tell "0"
        // from bad input; e.g. "3.5" gives 3.5, "abc" gives 0.
        if (TextUtils.isEmpty(num)) return 0;
        double n = 0;
        try {
            n = Double.parseDouble(num);
        } catch (Exception e) {
        }
        return n;
    }

    public static Drawable getDrawable(int drawableId) {
        return getContext().getResources().getDrawable(drawableId);
    }

    public static Drawable getEmotDrawable(Context context, String text, float scale) {
        // The drawable may be null when EmojiManager has no image for the text, and that null is
        // returned as is; otherwise the bounds are scaled, e.g. a 64px emoji at 0.45 becomes 28px
        // (28.8 truncated).
        Drawable d = EmojiManager.getDrawable(context, text);
        if (d != null) {
            int w = (int) (d.getIntrinsicWidth() * scale);
            int h = (int) (d.getIntrinsicHeight() * scale);
            d.setBounds(0, 0, w, h);
        }
        return d;
    }

    public static int getHeight(View view) {
        // Both specs are UNSPECIFIED, so the view reports its own desired size with no parent
        // limit; the call also overwrites the view's measured size until the next layout pass.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredHeight();
    }

    public static int getIntFromString(String num) {
        // Behaves like getDoubleFromString but for int: "12.0" and out-of-range text such as
        // "3000000000" both fall back to 0, because parseInt rejects them.
        if (TextUtils.isEmpty(num)) return 0;
        int n = 0;
        try {
            n = Integer.parseInt(num);
        } catch (Exception e) {
        }
        return n;
    }

    /**
     * 获取区号加手机号，+86的11位手机号中间四位用*代替
     */
    public static String getPhoneSecret(String areaCode, String phone) {
        //手机号姓名中间使用*
        String secreyStyle = areaCode + " " + phone;
        // Only an area code of "+86" or "86" together with exactly 11 characters of phone is
        // masked, keeping the first 3 and last 4 characters, e.g. "+86", "13812345678" becomes
        // "+86 138****5678"; any other input returns area code, space and phone unchanged.
        if (("+86".equals(areaCode) || "86".equals(areaCode)) && phone.length() == 11) {
            String name = areaCode + " " + phone.substring(0, 3) + "****" + phone.substring(7, 11);
            return name;
        }
        return secreyStyle;
    }

    public static String getReplace(JSONObject indexCate) {
        String s = indexCate.toString();
        // Works on the compact JSONObject.toString() text, where the key and value sit next to
        // each other with no spaces, turning "simpleCourseChapterList":"" into
        // "simpleCourseChapterList":[] wherever it occurs.
        return s.replace("simpleCourseChapterList\":\"\"", "simpleCourseChapterList\":[]");
    }

    public static Resources getResource() {
        return Utils.getApp().getResources();
    }

    public static String getResourcesString(int stringId) {
        // Returns the same result as getString; both look the id up in the application resources.
        return getContext().getResources().getString(stringId);
    }

    public static String getString(int stringId) {
        return getContext().getResources().getString(stringId);
    }

    public static String[] getStringArray(int stringArrayId) {
        return getResource().getStringArray(stringArrayId);
    }

    public static int getTeacherType(String teacherId, List<ManagersBean> managers) {
        // Returns 1 when the id is empty, the list is null or empty, no entry's accid matches, or
        // the matched role is empty. Only the first matching entry is used, and an entry with a
        // null accid throws before later entries are checked.
        if (TextUtils.isEmpty(teacherId) || managers == null || managers.size() == 0)
            return 1;
        String role = null;
        for (ManagersBean teacher : managers) {
            if (teacher.getAccid().equals(teacherId)) {
                role = teacher.getRole();
                break;
            }
        }
        if (TextUtils.isEmpty(role))
            return 1;


        // Role "5702" maps to 2 and "5704" maps to 3; "5701", "5703" and every other role map to
        // 1, so this method never returns 4.
        if (role.equals("5701") || role.equals("5703")) {
            return 1;
        } else if (role.equals("5702")) {
            return 2;
        } else if (role.equals("5704")) {
            return 3;
        }
        return 1;
    }

    public static String getWeekOfDate(Date dt) {
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives an index into
        // weekDays, which starts at Sunday; e.g. Wednesday is 4, giving index 3, "周三". The clamp
        // only applies if the field were below 1.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;

        return weekDays[w];
    }

    public static int getWidth(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredWidth();
    }

    /**
     * 创建一个view对象
     *
     * @param layoutId The resource identifier of the desired layout.
     * @return View <code>View</code>
     */
    public static View inflate(int layoutId) {
        // With a null root the layout_* attributes on the XML root are not turned into
        // LayoutParams, and the application context means no Activity theme is applied.
        return View.inflate(getContext(), layoutId, null);
    }

    /**
     * 判断一时间是否在此刻之前
     *
     * @param date 时间字符串
     * @return boolean  过期true ---- 未过期
     */

    public static boolean isExipired(String date) {

        // The string is epoch milliseconds; empty input gives false, and text that Long.parseLong
        // rejects is caught and also gives false. Only a moment strictly before now counts as
        // expired, e.g. "0" is always expired.
        if (TextUtils.isEmpty(date)) return false;

        try {
            Date d = new Date();
            d.setTime(Long.parseLong(date));
            Date curD = new Date();
            if (curD.after(d)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shared by both isFastClick overloads and only written when a click is accepted, so the
     * throttle window is measured from the last accepted click.
     */
    public static long lastClickTime;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // For example, with a click accepted at t=1000, a click at 1300 is rejected and leaves
        // lastClickTime at 1000, and a click at 1600 (600 ms later) is accepted. A difference of 0
        // or a negative one (clock moved back) also counts as not fast.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 判断现在是否在开始日期和结束日期之中间
     *
     * @param begin 开始日期
     * @param end   结束日期
     * @return boolean  ----在中间
     */
    public static boolean isInDate(String begin, String end) {
        if (TextUtils.isEmpty(begin) || TextUtils.isEmpty(end)) return false;
        // Both bounds use this pattern in the default time zone; a parse failure is caught and
        // gives false. Both comparisons are strict, so a now equal to begin or end is outside the
        // window.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date dBegin = sdf.parse(begin);
            Date dEnd = sdf.parse(end);

            Date dNow = new Date();
            if (dNow.after(dBegin) && dNow.before(dEnd)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean isInDateMiSeconds(String begin, String end) {
        // Same strict begin/end window as isInDate, but the bounds are epoch-millisecond strings;
        // non-numeric text is caught and gives false.
        if (TextUtils.isEmpty(begin) || TextUtils.isEmpty(end)) return false;
        try {
            Date dBegin = new Date();
            dBegin.setTime(Long.parseLong(begin));
            Date dEnd = new Date();
            dEnd.setTime(Long.parseLong(end));
            Date dNow = new Date();
            if (dNow.after(dBegin) && dNow.before(dEnd)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断字符串是否是数字
     */
    public static boolean isNumeric(String str) {
        // "[0-9]*" must match the whole string, so "" returns true, "12a" and "-1" return false,
        // and a null argument throws.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 播放gif
     */
    public static void playGif(final ImageView gif_img, File gif) {
        try {
            // Glide delivers the drawable later on the main thread. Only a GifDrawable is shown,
            // played once, so a static image leaves the ImageView untouched. The surrounding catch
            // only covers errors raised while the request is being started, not inside this
            // callback.
            Glide.with(gif_img.getContext()).load(gif).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    if (resource instanceof GifDrawable) {
                        GifDrawable gifDrawable = (GifDrawable) resource;
                        //设置循环次数
                        gifDrawable.setLoopCount(1);
                        gif_img.setImageDrawable(resource);
                        gifDrawable.start();
                    }
                }
            });

        } catch (Exception e) {

        }
    }

    public static float px2dip(float pxValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // No rounding is applied and a float is returned; e.g. 30px at density 3.0 gives 10.0.
        return pxValue / scale;
    }

    /**
     * 通过反射获取mTextView，再拿到宽度，设置tab的宽度和左右间距
     */
    public static void reflex(final TabLayout tabLayout, final int padding) {
        // Posting delays the work until the TabLayout has laid out its tabs, so the text views
        // report real widths. The cast expects child 0 to be the LinearLayout holding the tab
        // views.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // The padding argument is in dp; DensityUtil turns it into pixels used as both
                    // left and right margin for every tab.
                    int dp16 = DensityUtil.dip2px(tabLayout.getContext(), padding);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        // getDeclaredField only searches the tab view's own class. If the field is
                        // absent, NoSuchFieldException ends the loop at that tab, leaving earlier
                        // tabs already resized.
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Clearing the tab's own padding makes the tab exactly as wide as its
                        // text, so the margins set below are the only spacing.
                        tabView.setPadding(0, 0, 0, 0);

                        //测量mTextView的宽度
                        int width = 0;
                        width = mTextView.getWidth();
                        if (width == 0) {
                            // A width of 0 means the text has not been laid out yet. measure(0, 0)
                            // passes UNSPECIFIED specs of size 0, yielding the text's natural
                            // width.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab宽度和左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // For example, text 120px wide with padding 16 at density 3.0 gives 48px
                        // margins, so each tab takes 120 + 2 × 48 = 216px in the strip.
                        params.width = width;
                        params.leftMargin = dp16;
                        params.rightMargin = dp16;

                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void setAllEditTextInhibitInputSpeChat(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // source is the whole inserted chunk, so only inserting exactly one space is
                // dropped; pasting "a b" gets through. Returning "" rejects the chunk and null
                // keeps it unchanged.
                if (source.equals(" ")) return "";
                return null;
            }
        };

        InputFilter filterspecilchar = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Any match anywhere in the chunk rejects the whole chunk. The set covers ASCII
                // and full-width punctuation, but '-', '_', '"', '\\' and space are not in it and
                // pass.
                Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%…&*（）—+|{}【】‘；：”“’。，、？]");

                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) return "";
                return null;
            }
        };
        // setFilters replaces the EditText's whole filter array, so any filter set earlier, such
        // as a length limit, is removed.
        editText.setFilters(new InputFilter[]{filter, filterspecilchar});
    }

    /**
     * 设置答案string
     */
    public static void setChatRoomAnswerrMsg(String msg, TextView tv, Context context) {
        if (TextUtils.isEmpty(msg)) {
            tv.setText("");
            return;
        }

        // Two spaces are appended unless the text already ends in a space, because the icon span
        // replaces the last character; e.g. "thanks" becomes "thanks  " (8 chars), colored over
        // 0–8 with the flower image on 7–8.
        if (!msg.endsWith(" ")) msg = msg + "  ";

        Spannable sp = new SpannableStringBuilder(msg);
        sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_ffd9f1ff)), 0, msg.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(new MyIm(context, R.mipmap.chatroom_flow), msg.length() - 1, msg.length(), 1);
        tv.setText(sp);
    }

    public static void setChatRoomSendFlowerMsg(String msg, TextView tv, Context context) {
        if (TextUtils.isEmpty(msg)) {
            tv.setText("");
            return;
        }

        if (!msg.endsWith(" ")) msg = msg + "  ";

        Spannable sp = new SpannableStringBuilder(msg);
        sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_ffd9f1ff)), 0, msg.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Produces the same spannable as setChatRoomAnswerrMsg: the same color over the whole text
        // and the same trailing chatroom_flow icon.
        sp.setSpan(new MyIm(context, R.mipmap.chatroom_flow), msg.length() - 1, msg.length(), 1);
        tv.setText(sp);
    }

    /**
     * 设置老师消息
     */
    public static void setChatRoomTeacherMsg(int type, String teacherName, String msg, TextView tv, Context context) {
        if (TextUtils.isEmpty(teacherName)) {
            tv.setText("");
            return;
        }
        Drawable teacherImg = null;
        // Only types 1 to 4 get a role icon; any other value leaves teacherImg null and the name
        // is shown with no icon and no padding.
        switch (type) {
            case 1:
                teacherImg = context.getResources().getDrawable(R.mipmap.icon_chatroom_ls);
                break;
            case 2:
                teacherImg = context.getResources().getDrawable(R.mipmap.icon_chatroom_zj);
                break;
            case 3:
                teacherImg = context.getResources().getDrawable(R.mipmap.icon_chatroom_kcjd);
                break;
            case 4:
                teacherImg = context.getResources().getDrawable(R.mipmap.icon_chatroom_bzr);
                break;
            default:
                break;
        }

        if (teacherImg != null) {
            int w = (int) (teacherImg.getIntrinsicWidth() * 0.82f);
            int h = (int) (teacherImg.getIntrinsicHeight() * 0.82f);
            teacherImg.setBounds(0, 0, w, h);

            // The icon span covers index 0, so the leading two spaces keep it from hiding the
            // name's first character; e.g. "Li" becomes "  Li  " (6 chars), the icon replaces the
            // first space and the color covers 0–5.
            teacherName = "  " + teacherName + "  ";
        }

        String m = teacherName + (TextUtils.isEmpty(msg) ? "" : msg);
        Spannable sp = new SpannableStringBuilder(m);
        if (teacherImg != null) {
            sp.setSpan(new CenterAlignImageSpan(teacherImg), 0, 1, 1);
        }

        sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_ff0da9e2)), 0, teacherName.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(sp);
    }

    /**
     * 设置普通消息
     *
     * @param type     身份图标类型
     * @param id       需要高亮的文字
     * @param nick     名字
     * @param msg      消息内容
     * @param tv       显示消息的textView
     * @param context
     * @param nickType 为1或3时在昵称后显示问字图标
     */
    public static void setChatRoomNormalMsg(int type, String id, String nick, String msg, TextView tv, Context context, int nickType) {
        if (TextUtils.isEmpty(nick)) {
            tv.setText("");
            return;
        }

        Drawable typeDrawable = null;
        // Same type-to-icon mapping as setChatRoomTeacherMsg: 1 to 4 get an icon, other values get
        // none and the lighter name color.
        switch (type) {
            case 1:
                typeDrawable = context.getResources().getDrawable(R.mipmap.icon_chatroom_ls);
                break;
            case 2:
                typeDrawable = context.getResources().getDrawable(R.mipmap.icon_chatroom_zj);
                break;
            case 3:
                typeDrawable = context.getResources().getDrawable(R.mipmap.icon_chatroom_kcjd);
                break;
            case 4:
                typeDrawable = context.getResources().getDrawable(R.mipmap.icon_chatroom_bzr);
                break;
            default:
                break;
        }

        Drawable nickTypeDrawble = null;
        // For nickType 1 or 3 the nickname gets three extra spaces. Because m always ends with ":
        // ", the span placed at m.length()-3 lands on the colon, which the icon_live_wen image
        // then replaces.
        if (1 == nickType || 3 == nickType) {
            nickTypeDrawble = context.getResources().getDrawable(R.mipmap.icon_live_wen);
            int mw = (int) (nickTypeDrawble.getIntrinsicWidth() * 0.82f);
            int mh = (int) (nickTypeDrawble.getIntrinsicHeight() * 0.82f);
            nickTypeDrawble.setBounds(0, 0, mw, mh);

            nick = nick + "   ";
        }

        String m;
        int textColor;
        if (typeDrawable != null) {
            int w = (int) (typeDrawable.getIntrinsicWidth() * 0.82f);
            int h = (int) (typeDrawable.getIntrinsicHeight() * 0.82f);
            typeDrawable.setBounds(0, 0, w, h);
            // Worked example with type 2, nick "Amy" and nickType 1: nick becomes "Amy   " and m
            // becomes "  Amy   :  " (11 chars). The role icon covers index 0, the question icon
            // covers index 8 (the colon), and the name color spans 0–10.
            m = "  " + nick + ":  ";//注意 必须要加空格，因为添加的复合图片在这个string长度为1，如果没有空格则代码会利用该复合图性替换掉昵称的第一个字
            textColor = R.color.blue_ff95e5ff;
        } else {
            m = nick + ":  ";
            textColor = R.color.blue_ffd9f1ff;
        }

        String content = m + (!TextUtils.isEmpty(msg) ? msg : "");

        Spannable sp = new SpannableStringBuilder(content);
        if (typeDrawable != null)
            sp.setSpan(new CenterAlignImageSpan(typeDrawable), 0, 1, 1);
        if (nickTypeDrawble != null) {
            sp.setSpan(new CenterAlignImageSpan(nickTypeDrawble), m.length() - 3, m.length() - 2, 1);
        }
        // The color stops one character before the end of m, covering the colon and the first
        // space of ":  " but not the message text.
        sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(textColor)), 0, m.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        if (!TextUtils.isEmpty(msg)) {
            // Highlighting happens only when a message is present, type is positive and id is
            // non-empty. It finds the first occurrence of id anywhere in content, which can be
            // inside the nickname prefix, and colors it with the same textColor as the name.
            if (type > 0 && !TextUtils.isEmpty(id)) {
                try {
                    int index = content.indexOf(id);
                    if (index > -1) {
                        int color1 = context.getResources().getColor(textColor);
                        sp.setSpan(new ForegroundColorSpan(color1), index, id.length() + index - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }

                } catch (Exception e) {

                }
            }


            // 将表情添加到消息中
            Pattern pattern = EmojiManager.getPattern();
            // Emoji tokens are looked up across the whole content, including the nickname. Each
            // token with a known image is replaced by that image at 0.45 scale, and tokens without
            // one stay as text.
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                String e = content.substring(start, end);
                Drawable emot = getEmotDrawable(context, e, 0.45f);
                if (emot != null) {
                    ImageSpan span = new ImageSpan(emot, ImageSpan.ALIGN_BOTTOM);
                    sp.setSpan(span, start, end, 33);
                }
            }
        }


        tv.setText(sp);
    }

    public static void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Same single-space rule as the space filter in setAllEditTextInhibitInputSpeChat,
                // but it replaces every existing filter with this one alone.
                if (source.equals(" ")) {
                    return "";
                }

                return null;
            }
        };

        editText.setFilters(new InputFilter[]{filter});
    }

    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Applies only the punctuation filter from setAllEditTextInhibitInputSpeChat, so
                // spaces are allowed here.
                Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%…&*（）—+|{}【】‘；：”“’。，、？]");

                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) {
                    return "";
                }

                return null;
            }
        };

        editText.setFilters(new InputFilter[]{filter});
    }

    public static void setEditTextInputPwdChat(EditText editText) {
        InputFilter filterspecilchar = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern patter
                        = Pattern.compile("[^(a-zA-Z0-9)]");
                Matcher m = patter.matcher(source.toString());
                if (m.find()) return "";
                return null;
            }
        };

        editText.setFilters(new InputFilter[]{filterspecilchar});
    }

    public static void setEditTextInputSpeChat(EditText editText) {
        InputFilter filterspecilchar = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern patter
                        = Pattern.compile("[^(a-zA-Z0-9\u4E00-\u9FA5)]");
                Matcher m = patter.matcher(source.toString());
                if (m.find()) return "";
                return null;
            }
        };

        editText.setFilters(new InputFilter[]{filterspecilchar});
    }

    /**
     * 设置EditText不能输入emoji表情和表情符号
     */
    public static void setEtFilter(EditText pEditText) {
        if (pEditText == null) {
            return;
        }

        InputFilter emojiFilter = new InputFilter() {
            Pattern emoji = Pattern.compile(
                    "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);

                if (emojiMatcher.find()) {

                    return "";
                }
                return null;

            }
        };
        InputFilter spaceFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern spaceEmoji = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%…&*（）—+|{}【】‘；：”“’。，、？]");
                // Uses matches() rather than find(), so only a chunk that is exactly one listed
                // character is dropped: typing "!" is blocked, but pasting "a!" passes.
                if (spaceEmoji.matcher(source.toString()).matches()) {

                    return "";
                }
                return null;

            }
        };
        InputFilter SpaceFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")) return "";
                return null;
            }
        };
        // The EditText runs the three filters in array order; if any of them returns "", the
        // insertion is dropped.
        pEditText.setFilters(new InputFilter[]{emojiFilter, spaceFilter, SpaceFilter});//设置过滤器放行规则
    }

    /**
     * 设置外布局
     */
    public static void setLayout(View view, int leftMargin, int topMargin) {
        // Requires the view to already have layout params. The copy gives a fresh
        // RelativeLayout.LayoutParams, so any RelativeLayout rules on the old params are not
        // carried over.
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        // For example, left 20, top 30, width 100 and height 50 give margins of 20, 30, 120 and
        // 80.
        margin.setMargins(leftMargin, topMargin, leftMargin + margin.width,
                topMargin + margin.height);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置外布局x坐标
     */
    public static void setLayoutX(View view, int leftMargin) {
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        // Like setLayout, this swaps in new RelativeLayout params. The right margin is computed as
        // leftMargin plus the width from the old params.
        margin.setMargins(leftMargin, margin.topMargin, leftMargin + margin.width,
                margin.bottomMargin);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置外布局y坐标
     */
    public static void setLayoutY(View view, int topMargin) {
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        // Like setLayout, this swaps in new RelativeLayout params. The bottom margin is computed
        // as topMargin plus the height from the old params.
        margin.setMargins(margin.leftMargin, topMargin, margin.rightMargin,
                topMargin + margin.height);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置公告
     */
    public static void setLocalNoticeMsg(String msg, TextView tv, Context context) {
        Drawable notice = context.getResources().getDrawable(R.mipmap.icon_chatroom_gonggao);

        // The icon span replaces the leading space at index 0, and the newline puts the message on
        // the line below the icon.
        String text = " \n" + msg;
        Spannable sp = new SpannableStringBuilder(text);
        if (notice != null) {
            int w = (int) (notice.getIntrinsicWidth() * 0.82f);
            int h = (int) (notice.getIntrinsicHeight() * 0.82f);
            notice.setBounds(0, 0, w, h);
            sp.setSpan(new CenterAlignImageSpan(notice), 0, 1, 1);
        }

        if (!TextUtils.isEmpty(msg)) {
            // 将表情添加到消息中
            Pattern pattern = EmojiManager.getPattern();
            // Emoji offsets are found in text, the same string sp was built from, so match indices
            // line up with the spannable.
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                String e = text.substring(start, end);
                Drawable emot = getEmotDrawable(context, e, 0.45f);
                if (emot != null) {
                    ImageSpan span = new ImageSpan(emot, ImageSpan.ALIGN_BOTTOM);
                    sp.setSpan(span, start, end, 33);
                }
            }
        }


        tv.setText(sp);
    }

    /**
     * 设置直播header
     */
    public static void setTopViewThem(Context context, String url, final ImageView iv) {
        // A custom target is not bound to the ImageView, so Glide will not cancel it when the view
        // is reused; the drawable is set whenever the load completes, replacing what the view
        // shows.
        SimpleTarget<Drawable> target = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                if (iv == null) return;
                iv.setImageDrawable(resource);
            }
        };
        Glide.with(context).load(url).into(target);
    }


    public static void showCenterToast(String s) {
        try {
            // Toast.makeText throws on a thread without a Looper; the catch turns that into a
            // silent no-op, the same as in the other toast helpers.
            Toast toast = Toast.makeText(getContext(), s, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
        }
    }

    public static void showNetErorrToast() {
        try {
            Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    public static void showOrHideSoftKeyBoard(final Activity activity, final View view, final boolean show) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (view == null) {
            return;
        }
        // The work runs 500 ms later on the view's handler. The early return only checks the
        // activity's state before that delay, not inside the Runnable.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager == null) {
                    return;
                }
                if (show) {
                    // The view takes focus first, because the input method only shows the keyboard
                    // for the focused view.
                    view.requestFocus();
                    manager.showSoftInput(view, 0);
                } else {
                    // HIDE_NOT_ALWAYS leaves the keyboard open if it was forced open rather than
                    // shown implicitly.
                    manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }, 500);
    }

    public static void showSystemErorrToast() {
        try {
            Toast.makeText(getContext(), "获取数据失败!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    public static void showToast(String s) {
        try {
            Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    /**
     * 将String转换为Int型
     */
    public static int stringCovertToInt(String num, int defaultNum) {
        // Null, empty, decimal or out-of-range text all yield defaultNum; e.g. "42" gives 42,
        // while "4.2" gives the default.
        int n = defaultNum;
        try {
            n = Integer.parseInt(num);
        } catch (Exception e) {
        }
        return n;
    }

    public static String getReplace(String v, JSONObject indexCate) {
        String s = indexCate.toString();
        // Generalized form of the other getReplace: for key "list", every "list":"" in the compact
        // JSON text becomes "list":[], including in nested objects. The replacement is literal,
        // not a regex.
        return s.replace(v + "\":\"\"", v + "\":[]");
    }


    public static void playGif(final ImageView gif_img, String gif) {
        try {
            // Same flow as the File overload, with the string handed to Glide, which resolves it
            // as a URL or path.
            Glide.with(gif_img.getContext()).load(gif).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    if (resource instanceof GifDrawable) {
                        GifDrawable gifDrawable = (GifDrawable) resource;
                        //设置循环次数
                        gifDrawable.setLoopCount(1);
                        gif_img.setImageDrawable(resource);
                        gifDrawable.start();
                    }
                }
            });

        } catch (Exception e) {

        }
    }

    public static void showToast(String s, int length) {
        try {
            // length is passed straight to Toast, so it should be Toast.LENGTH_SHORT or
            // Toast.LENGTH_LONG.
            Toast.makeText(getContext(), s, length).show();
        } catch (Exception e) {
        }
    }

    /**
     * 播放gif
     */
    public static void playGif(final ImageView gif_img, Object gif, final int count) {
        // A null source returns immediately. A count of 0 or less keeps the GifDrawable's own loop
        // setting, while a positive count limits playback to that many loops.
        if (gif == null) return;

        try {
            // 请求图片
            SimpleTarget<Drawable> target = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    if (resource instanceof GifDrawable) {
                        GifDrawable gifDrawable = (GifDrawable) resource;
                        //设置循环次数
                        if (count > 0) gifDrawable.setLoopCount(count);
                        gif_img.setImageDrawable(resource);
                        gifDrawable.start();
                    }
                }
            };

            // An Integer is loaded as a resource id and a String as a URL or path; any other type,
            // such as a Uri, starts no request and leaves the ImageView unchanged.
            if (gif instanceof Integer) {
                Glide.with(gif_img.getContext()).load((Integer) gif).into(target);
            } else if (gif instanceof String) {
                Glide.with(gif_img.getContext()).load((String) gif).into(target);
            } else if (gif instanceof File) {

                Glide.with(gif_img.getContext()).load((File) gif).into(target);
            }
        } catch (Exception e) {

        }
    }

    public static boolean isFastClick(int timeout) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Shares lastClickTime with the 500 ms overload, so a click accepted by either one starts
        // the window for both; e.g. with timeout 1000, a click 700 ms after the last accepted one
        // is rejected.
        if (0 < timeD && timeD < timeout) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 11位手机号中间四位用*代替
     */
    public static String getPhoneSecret(String phone) {
        // Any 11-character string is masked without checking it is digits, e.g. "13812345678"
        // becomes "138****5678"; null, empty or other lengths are returned unchanged.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            return phone.substring(0, 3) + "****" + phone.substring(7, 11);
        }
        return phone;
    }
}
