/*
 * Shares a local image file to WeChat through the OpenSDK. One shared instance holds an IWXAPI
 * that is created and registered when the instance is built. shareImage then decodes the file,
 * builds an image message with a 150 by 150 thumbnail, and sends it to either the timeline or a
 * chat session.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.ImageUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class WxShare {
    /**
     * Created lazily by getInstance. The Context from the first call is the one used to build api,
     * and contexts passed on later calls are ignored.
     */
    public static WxShare instance;
    public IWXAPI api;

    public WxShare(Context context) {
        initApi(context);
    }

    public static WxShare getInstance(Context context) {
        if (instance == null) {
            instance = new WxShare(context);
        }
        return instance;
    }

    private void initApi(Context context) {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    // nType 2 shares to the timeline, any other value to a chat session
    public void shareImage(File imgFile, int nType) {
        // A missing file ends the call quietly, with nothing sent and no error reported.
        if (!imgFile.exists()) {
            return;
        }
        String imagePath = imgFile.toString();
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        WXImageObject imageObject = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        // The thumbnail has to be made before recycle() on the next line, since a recycled Bitmap
        // can no longer be read.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        bitmap.recycle();
        msg.thumbData = ImageUtils.bitmap2Bytes(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        if (nType == 2) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        req.transaction = "img";

        api.sendReq(req);
    }
}
