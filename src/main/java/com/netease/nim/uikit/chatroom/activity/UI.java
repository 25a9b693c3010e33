/*
 * Base activity for the chat-room screens. It puts an optional Toolbar into the action bar, tracks
 * destruction on old platform levels, and swaps TFragment instances into their own container
 * views. Navigation-up and the back key both end in onBackPressed, which first resets the fragment
 * manager's saved-state note through ReflectionUtil. One main-looper Handler, held in a static
 * field, is shared by every instance and runs the delayed keyboard call. Fragment transactions are
 * committed with commitAllowingStateLoss, and failures during the commit are caught.
 */
package com.netease.nim.uikit.chatroom.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.netease.nim.uikit.chatroom.fragment.TFragment;
import com.netease.nim.uikit.chatroom.widget.ReflectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 基类Activity<br>
 */
public abstract class UI extends AppCompatActivity {

    /**
     * Static, so one value is shared by all subclasses, and it is overwritten each time any of
     * them pauses.
     */
    public static String SECOND_ACTIVITY;

    /**
     * Created lazily by getHandler and kept static, so every activity deriving from this class
     * posts to the same main-looper Handler.
     */
    public static Handler handler;

    public Toolbar toolbar;

    /**
     * Set only in onDestroy. isDestroyedCompatible reads it below API 17, where
     * Activity.isDestroyed is not available.
     */
    public boolean destroyed = false;

    /**
     * Builds the Handler on first use. Later calls, from this or any other instance, return that
     * same object.
     */
    public final Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }

        return handler;
    }

    /**
     * The cast is unchecked and takes whatever view type the caller assigns to. A wrong type fails
     * with ClassCastException at the call site, not here.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int resId) {
        return (T) findViewById(resId);
    }

    /**
     * Any exception here is swallowed. If toolBarId is not found, toolbar becomes null before
     * setTitle throws. After that, setTitle, setSubTitle and getToolBarHeight quietly skip the
     * Toolbar.
     */
    public void setToolBar(int toolBarId, int title, int logoId) {
        try {
            toolbar = findViewById(toolBarId);
            toolbar.setTitle(title);
            toolbar.setLogo(logoId);
            setSupportActionBar(toolbar);
        } catch (Exception e) {

        }
    }

    /**
     * Keeps the Toolbar title in step with the activity title once a Toolbar has been installed.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void setSubTitle(String title) {
        if (toolbar != null) {
            toolbar.setSubtitle(title);
        }
    }

    public Toolbar getToolBar() {
        return toolbar;
    }

    /**
     * Returns 0 when there is no Toolbar, and the Toolbar itself reports 0 before layout.
     */
    public int getToolBarHeight() {
        if (toolbar != null) {
            return toolbar.getHeight();
        }

        return 0;
    }

    /**
     * Example: on API 21, isCompatible(19) is true and isCompatible(23) is false.
     */
    public boolean isCompatible(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }


    /**
     * On API 17 and above the platform flag decides. Below that, the activity counts as destroyed
     * once onDestroy has run or once it is finishing.
     */
    public boolean isDestroyedCompatible() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return isDestroyedCompatible17();
        } else {
            return destroyed || super.isFinishing();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean isDestroyedCompatible17() {
        return super.isDestroyed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key goes to onMenuKeyDown, and that result is returned directly, so
        // super.onKeyDown never sees it. All other keys get the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                return onMenuKeyDown();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 底部虚拟按键点击。<br>
     * 如果子类处理虚拟按键事件请重写此方法，否则默认使用物理按键的逻辑
     */
    public boolean onMenuKeyDown() {
        // The default of false reports the menu key as not consumed.
        return false;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Toolbar's home/up item is consumed and routed to onNavigateUpClicked. Other items
        // get the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                onNavigateUpClicked();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // This runs before the default back handling, so the fragment manager does not treat its
        // state as already saved when that handling pops the back stack.
        invokeFragmentManagerNoteStateNotSaved();
        super.onBackPressed();
    }

    /**
     * By default the up arrow behaves exactly like the back key.
     */
    public void onNavigateUpClicked() {
        onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        destroyed = true;
    }


    @Override
    public void onPause() {
        super.onPause();
        // UI.class.getSimpleName() is always "UI" whichever subclass is pausing.
        SECOND_ACTIVITY=UI.class.getSimpleName();
        Log.d("UI","SECOND_ACTIVITY ="+SECOND_ACTIVITY);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Replaces the container's fragment without adding to the back stack.
     */
    public TFragment  switchContent(TFragment fragment) {
        return switchContent(fragment, false);
    }


    /**
     * Does the same replace as switchContent(fragment, false), but prints a failed commit's stack
     * trace and returns nothing.
     */
    public void  switchFragmentContent(TFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(fragment.getContainerId(), fragment);
        try {
            transaction.commitAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Replaces whatever is in the fragment's own container. With justAdd true the transaction goes
     * on the back stack, so back brings the previous fragment back. The passed fragment is
     * returned even if the commit threw.
     */
    public TFragment switchContent(TFragment fragment, boolean justAdd) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(fragment.getContainerId(), fragment);
        if (justAdd) {
            transaction.addToBackStack(null);
        }
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {

        }
        return fragment;
    }

    public TFragment addFragment(TFragment fragment) {
        List<TFragment> fragments = new ArrayList<>(1);
        fragments.add(fragment);

        List<TFragment> attachedFragments = addFragments(fragments);

        return attachedFragments.get(0);
    }

    /**
     * Each fragment's container is checked for an existing fragment, and only empty containers get
     * the new one. The returned list holds, at the same index, whichever fragment now occupies
     * that container. Example: for [A, B] where A's container already shows X, the result is [X,
     * B] and only B is added. Nothing is committed when no container was empty.
     */
    public List<TFragment> addFragments(List<TFragment> fragments) {
        List<TFragment> attachedFragments = new ArrayList<>(fragments.size());

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        boolean commitNow = false;
        for (int i = 0; i < fragments.size(); i++) {
            TFragment fragment = fragments.get(i);
            int contentId = fragment.getContainerId();
            TFragment current = (TFragment) fm.findFragmentById(contentId);

            if (current == null) {
                trans.add(contentId, fragment);
                commitNow = true;

                current = fragment;
            }

            attachedFragments.add(i, current);
        }

        if (commitNow) {
            try {
                trans.commitAllowingStateLoss();
            } catch (Exception e) {

            }
        }

        return attachedFragments;
    }

    /**
     * Showing with no focused view falls back to forcing the input method open by toggle. Hiding
     * does nothing when no view has focus.
     */
    public void showKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏、显示输入法
        if (show) {
            if (getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(getCurrentFocus(), 0);
            }
        } else {
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * Focus is requested at once. The keyboard is shown 200 ms later on the shared handler, and
     * only if the view still has focus then or no view was given.
     */
    public void showKeyboardDelayed(final View viewToFocus) {
        if (viewToFocus != null) {
            viewToFocus.requestFocus();
        }

        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (viewToFocus == null || viewToFocus.isFocused()) {
                    showKeyboard(true);
                }
            }
        }, 200);
    }

    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    /**
     * Calls FragmentManager's noteStateNotSaved by name through ReflectionUtil, with no arguments.
     */
    private void invokeFragmentManagerNoteStateNotSaved() {
        ReflectionUtil.invokeMethod(getSupportFragmentManager(), "noteStateNotSaved", null);
    }
}
