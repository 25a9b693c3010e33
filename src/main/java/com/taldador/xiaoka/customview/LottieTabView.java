/*
 * Builds a tab item from a Lottie animation, a name label and two unread-count badges, all
 * inflated from lottie_tab_view and set up from XML attributes. The two- and three-argument
 * constructors read the attributes, inflate the layout, then either start the animation or show
 * the normal icon depending on the animated flag. startAnimation plays the file at animationPath
 * and switches the label to the selected color. showNormal restores the normal color and the
 * static icon. setMsgCount chooses which badge view is visible from the count.
 */
package com.taldador.xiaoka.customview;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.taldador.xiaoka.R;

import com.blankj.utilcode.util.SizeUtils;

public class LottieTabView extends FrameLayout {

    public LottieAnimationView animationView;
    public TextView tabNameView;
    public TextView msgCountView;
    public Drawable selectedIcon;
    public Drawable normalIcon;
    public String animationPath;
    public String tabName;
    public boolean animated;

    public int normalTextColor;
    public int selectedTextColor;
    public float textSize;
    public TextView msgMaxCountView;

    public LottieTabView(Context context) {
        super(context);
    }

    public LottieTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context,attrs);
    }

    public LottieTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context,attrs);
    }

    /**
     * Indices follow the LottieTabView styleable. textSize defaults to 5 dp converted to pixels,
     * because it is later applied with COMPLEX_UNIT_PX. The array is recycled before initView
     * runs, so every value needed later is copied into a field first.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LottieTabView);
        normalTextColor = typedArray.getColor(5, Color.BLACK);
        selectedTextColor=typedArray.getColor(6, Color.BLUE);
        textSize=typedArray.getDimension(7, SizeUtils.dp2px(5.0F));
        normalIcon=typedArray.getDrawable(0);
        selectedIcon=typedArray.getDrawable(1);
        animationPath = typedArray.getString(2);
        tabName = typedArray.getString(3);
        animated = typedArray.getBoolean(4, false);
        typedArray.recycle();

        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent and then added with addView, so the root's XML layout
        // attributes are ignored and it gets FrameLayout's default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.lottie_tab_view, null, false);
        animationView = view.findViewById(R.id.animation_view);
        // A repeat count of 0 makes the animation play once without repeating.
        animationView.setRepeatCount(0);

        tabNameView = view.findViewById(R.id.tab_name);
        tabNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        tabNameView.setTextColor(normalTextColor);

        tabNameView.setText(tabName);

        msgCountView = view.findViewById(R.id.tv_msg_count);
        msgMaxCountView = view.findViewById(R.id.tv_msg_max_count);
        addView(view);

        // This runs from the constructor, so a view declared animated in XML must also declare a
        // non-empty animation path or construction throws.
        if (animated){
            startAnimation();
        }else {
            showNormal();
        }
    }

    public void startAnimation() {
        if(TextUtils.isEmpty(animationPath)){
            throw new NullPointerException("ainmation path must be not empty");
        }

        // setAnimation takes the path as an asset file name. The label turns to the selected color
        // as playback starts.
        animationView.setAnimation(animationPath);
        animationView.playAnimation();
        tabNameView.setTextColor(selectedTextColor);

        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Counts 1 to 99 show the numeric badge, counts above 99 show only the max-count view, and
     * zero or negative counts hide both. For example, 5 shows "5", while 150 hides msgCountView
     * and shows msgMaxCountView.
     */
    public void setMsgCount(int count){
        if (count > 0 && count <= 99){
            msgMaxCountView.setVisibility(GONE);
            msgCountView.setVisibility(VISIBLE);
            msgCountView.setText(count + "");
        }else if (count > 99){
            msgCountView.setVisibility(GONE);
            msgMaxCountView.setVisibility(VISIBLE);
            msgCountView.setText("99+");
        }else {
            msgCountView.setVisibility(GONE);
            msgMaxCountView.setVisibility(GONE);
        }
    }

    /**
     * Any positive value shows the count badge and zero or negative hides it. This is not a View
     * visibility constant: VISIBLE is 0 and would hide the badge.
     */
    public void setMsgCountVisible(int visibility){
        if (visibility > 0){
            msgCountView.setVisibility(VISIBLE);
        }else{
            msgCountView.setVisibility(GONE);
        }
    }

    /**
     * Clears any view animation and replaces the image with normalIcon; a null normalIcon leaves
     * the image empty.
     */
    public void showNormal() {
        tabNameView.setTextColor(normalTextColor);
        animationView.clearAnimation();
        animationView.setImageDrawable(normalIcon);
    }
}
