/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which no Maven registry serves.
 * Headless fragment that asks for one request's permissions with requestPermissions, runs the
 * given callback when the answer comes, and removes itself.
 */
package com.tbruyelle.rxpermissions2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The library keeps one such fragment per activity and reuses it for each request; this stub adds
 * a new one each time and removes it after the answer.
 */
public final class RxPermissionsFragment extends Fragment {

    private static final int CODE = 42;

    private String[] permissions;
    private Runnable onResult;

    static void request(FragmentActivity activity, String[] permissions, Runnable onResult) {
        RxPermissionsFragment fragment = new RxPermissionsFragment();
        fragment.permissions = permissions;
        fragment.onResult = onResult;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissions == null || onResult == null) {
            // Recreated by the system after the request's owner went away: nothing to report to.
            remove();
            return;
        }
        requestPermissions(permissions, CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CODE) {
            remove();
            onResult.run();
        }
    }

    private void remove() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
