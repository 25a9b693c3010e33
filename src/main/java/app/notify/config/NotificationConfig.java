/*
 * Mutable bundle of notification settings, built by chaining setters that each return the same
 * object. It holds the Notifier that does the sending, an optional channel, a notification ID, a
 * listener, a list of actions, and flags and values for badge, LED, vibration, color, ongoing and
 * auto-cancel. The fields are public, so they can also be read or written directly without the
 * setters.
 */
package app.notify.config;

import android.app.NotificationChannel;

import androidx.annotation.ColorInt;

import app.notify.core.Notifier;
import app.notify.listener.NotificationAction;
import app.notify.listener.NotificationListener;
import app.notify.util.NotificationUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationConfig {

    // 通知对象可以重写
    public Notifier notifier;

    // 通知渠道，可设置
    public NotificationChannel channel;

    // 这里给默认的兜底方案
    public int notificationId = 1011;

    /**
     * Has no default and stays null until setListener is called.
     */
    public NotificationListener listener;

    // 是否允许显示角标
    public boolean badgeEnabled = true;

    /**
     * Starts empty and keeps insertion order. addAction appends without checking for duplicates,
     * and getActions returns this same list, so changes made through it alter the config.
     */
    public List<NotificationAction> actions = new ArrayList<>();

    // 通知灯 默认显示
    public boolean ledEnabled = true;

    // 通知显示震动 默认显示
    public boolean vibrationEnabled = true;

    // 通知颜色
    public int color = -1;

    // 设置通知的常驻
    public boolean ongoing = false;

    // 消息栏里点击后自动取消
    public boolean autoCancel = true;

    /**
     * LED color, LED on and off times, and color all start at -1, and their getters return the
     * stored value unchanged.
     */
    public int ledColor = -1;

    public int ledOnTime = -1;

    public int ledOffTime = -1;

    /**
     * Reassigns the same defaults as the field initializers; notifier, channel and listener stay
     * null, and actions stays empty.
     */
    public NotificationConfig() {
        this.notificationId = 1011;
        ongoing = false;
        autoCancel = true;
        ledColor = -1;
        ledOnTime = -1;
        ledOffTime = -1;
        badgeEnabled = true;
        ledEnabled = true;
        vibrationEnabled = true;
        color = -1;
    }


    public NotificationConfig setVibrationEnabled(boolean vibrationEnabled) {
        this.vibrationEnabled = vibrationEnabled;
        return this;
    }

    public NotificationConfig setBadgeEnabled(boolean badgeEnabled) {
        this.badgeEnabled = badgeEnabled;
        return this;
    }

    public NotificationConfig setAutoCancel(final boolean autoCancel) {
        this.autoCancel = autoCancel;
        return this;
    }

    public NotificationConfig setColor(@ColorInt int color) {
        this.color = color;
        return this;
    }


    public int getLedOnTime() {
        return ledOnTime;
    }

    public NotificationConfig setLedOnTime(final int ledOnTime) {
        this.ledOnTime = ledOnTime;
        return this;
    }

    public int getLedColor() {
        return ledColor;
    }

    public NotificationConfig setLedColor(final int ledColor) {
        this.ledColor = ledColor;
        return this;
    }

    public int getLedOffTime() {
        return ledOffTime;
    }

    public NotificationConfig setLedOffTime(final int ledOffTime) {
        this.ledOffTime = ledOffTime;
        return this;
    }

    /**
     * Nothing is stored here: the flag goes to the static NotificationUtils.enableLog, so the
     * setting is not held per config instance.
     */
    public NotificationConfig setLoggable(final boolean loggable) {
        NotificationUtils.enableLog(loggable);
        return this;
    }


    public NotificationConfig setOngoing(final boolean ongoing) {
        this.ongoing = ongoing;
        return this;
    }

    /**
     * The config only holds this instance and never calls start, send or stop on it.
     */
    public NotificationConfig setNotifier(Notifier notifier) {
        this.notifier = notifier;
        return this;
    }

    public NotificationConfig setLedEnabled(boolean ledEnabled) {
        this.ledEnabled = ledEnabled;
        return this;
    }

    public NotificationConfig setChannel(NotificationChannel channel) {
        this.channel = channel;
        return this;
    }

    /**
     * Replaces the default of 1011; any int is accepted.
     */
    public NotificationConfig setNotificationId(int notificationId) {
        this.notificationId = notificationId;
        return this;
    }

    public NotificationConfig addAction(NotificationAction action) {
        actions.add(action);
        return this;
    }

    public int getColor() {
        return color;
    }

    public Notifier getNotifier() {
        return notifier;
    }

    public NotificationChannel getChannel() {
        return channel;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public NotificationListener getListener() {
        return listener;
    }

    public List<NotificationAction> getActions() {
        return actions;
    }


    public boolean isOngoing() {
        return ongoing;
    }

    public boolean isLedEnabled() {
        return ledEnabled;
    }

    public boolean isVibrationEnabled() {
        return vibrationEnabled;
    }

    public NotificationConfig setListener(NotificationListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean isBadgeEnabled() {
        return badgeEnabled;
    }

    public boolean isAutoCancel() {
        return autoCancel;
    }
}
