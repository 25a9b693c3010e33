/*
 * A TextView that puts the medium font from the app's assets in place in each of its three
 * constructors; setTextStyle can later switch it to bold, medium or regular, so it differs from
 * the bold variant only in its starting font.
 */
package com.netease.nim.uikit.chatroom.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class BrandMiddleTextView extends TextView {


    public BrandMiddleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/medium.otf");
        super.setTypeface(tf);
    }

    /**
     * Type 1 gives bold, 2 gives medium (the font the constructors already set), and any other
     * value gives regular; each call reloads the asset.
     */
    public void setTextStyle(int type){
        if(type == 1) {
            Typeface tf1 = Typeface.createFromAsset(getContext().getAssets(), "fonts/bold.otf");
            super.setTypeface(tf1);
        }else if(type == 2) {
            Typeface tf2 = Typeface.createFromAsset(getContext().getAssets(), "fonts/medium.otf");
            super.setTypeface(tf2);
        }else {
            Typeface tf0 = Typeface.createFromAsset(getContext().getAssets(), "fonts/regular.otf");
            super.setTypeface(tf0);
        }
    }

    /**
     * Layout inflation calls this two-argument form, so XML-declared instances start with the
     * medium font.
     */
    public BrandMiddleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/medium.otf");
        super.setTypeface(tf);
    }

    public BrandMiddleTextView(Context context) {
        super(context);
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/medium.otf");
        super.setTypeface(tf);
    }

}
