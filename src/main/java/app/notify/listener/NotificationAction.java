package app.notify.listener;

/**
 * 通知上的操作按钮（NotificationConfig.addAction 添加，Notifier.send 随通知发出）
 */
public interface NotificationAction {
}
