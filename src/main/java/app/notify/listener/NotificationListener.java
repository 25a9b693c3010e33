package app.notify.listener;

/**
 * 通知回调（NotificationConfig.setListener 设置）
 */
public interface NotificationListener {
}
