/*
 * Static helpers that start or finish screens by building Intents. The chat room and video chat
 * are addressed by class, while home, login and web screens are addressed by a fixed package and
 * class name through a ComponentName, so they resolve only if that component is installed. The
 * receiving screens read the extras by key, so the key strings here must match theirs. Methods
 * that launch through ActivityUtils take no Context, and that utility decides what the start is
 * made from.
 */
package app.call.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tz.imkit.ChatRoomActivity;
import com.tz.imkit.VideoChatViewActivity;

public class ActivityNavigator {

    public static void openChatRoom(Context mActivity, String sessionId, int sessionType, int consultType) {
        // Delegates with an empty alias, so the chat room receives "" rather than null under
        // userName.
        ActivityNavigator.openChatRoomWithUser(mActivity, sessionId, sessionType, consultType, "");
    }

    public static void openChatRoomWithUser(Context mActivity, String sessionId, int sessionType, int consultType, String alias) {
        Intent intent = new Intent(mActivity, ChatRoomActivity.class);
        // SINGLE_TOP reuses a chat room that is already on top of the stack, which then receives
        // the new extras through onNewIntent instead of being created again.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("sessionType", sessionType);
        // consultType travels under the key serviceStatus, so receivers must read that key.
        intent.putExtra("serviceStatus", consultType);
        intent.putExtra("userName", alias);
        mActivity.startActivity(intent);
    }

    public static void openHomeActivity() {
        ComponentName componentName = new ComponentName("com.taldador.xiaoka", "com.taldador.xiaoka.activity.HomeActivity");
        Intent intent = new Intent();
        // NEW_TASK lets the start succeed even when whatever ActivityUtils starts from is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(componentName);
        com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
    }

    public static void openLoginActivity() {
        ComponentName componentName = new ComponentName("com.taldador.xiaoka", "com.taldador.xiaoka.activity.login.LoginActivity");
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(componentName);
        com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
    }

    /**
     * Extras are gathered in a Bundle and copied onto the Intent; the mode uses the lowercase key
     * callmode, and the peer's display data uses name and avatar.
     */
    public static void openVideoChat(Context context, String sessionId, String roomNo, String liveRoomToken, int callMode, String mDoctorName, String mHeadImgUrl, boolean isJoinRoom) {
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", sessionId);
        bundle.putString("roomNo", roomNo);
        bundle.putString("liveRoomToken", liveRoomToken);
        bundle.putInt("callmode", callMode);
        bundle.putString("name", mDoctorName);
        bundle.putString("avatar", mHeadImgUrl);
        bundle.putBoolean("isJoinRoom", isJoinRoom);
        Intent intent = new Intent(context, VideoChatViewActivity.class);
        intent.putExtras(bundle);
        com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
    }

    public static void finishVideoCall() {
        // Closes the video call screen by class through ActivityUtils, so no reference to the
        // running screen is needed.
        com.blankj.utilcode.util.ActivityUtils.finishActivity(VideoChatViewActivity.class);
    }

    public static void openWebPage(String url) {
        // Unlike the home and login helpers, this one sets no NEW_TASK flag.
        ComponentName componentName = new ComponentName("com.taldador.xiaoka", "com.taldador.xiaoka.activity.WebActivity");
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.setComponent(componentName);
        com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
    }
}
