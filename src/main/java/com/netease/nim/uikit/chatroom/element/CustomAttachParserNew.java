/*
 * Turns chat-room custom-message JSON into attachment objects and builds the JSON strings that
 * attachments send. parse reads msgType and switches on its text to pick an attachment class,
 * which it constructs from the whole original string. Some listed types map to null and unknown
 * types map to NewCustomAttachment. Any exception inside parse also ends in NewCustomAttachment.
 * The packData overloads and packDataForPlusOne are the writers that the attachments' toJson
 * methods call.
 */
package com.netease.nim.uikit.chatroom.element;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.business.session.viewholder.AskAnswerAttachment;
import com.netease.nim.uikit.business.session.viewholder.BookingCourseAttachment;
import com.netease.nim.uikit.business.session.viewholder.ChangesMsgAttachment;
import com.netease.nim.uikit.business.session.viewholder.ComplaintChangeAttachment;
import com.netease.nim.uikit.business.session.viewholder.CouponAttachment;
import com.netease.nim.uikit.business.session.viewholder.CourseAttachment;
import com.netease.nim.uikit.business.session.viewholder.EvaluateAttachment;
import com.netease.nim.uikit.business.session.viewholder.EvaluateFinishAttachment;
import com.netease.nim.uikit.business.session.viewholder.GetTzaiAttachment;
import com.netease.nim.uikit.business.session.viewholder.GiftAttachment;
import com.netease.nim.uikit.business.session.viewholder.GiftEndAttachment;
import com.netease.nim.uikit.business.session.viewholder.GouTongEndAttachment;
import com.netease.nim.uikit.business.session.viewholder.LinkAttachment;
import com.netease.nim.uikit.business.session.viewholder.MvpAdvertisingAttachment;
import com.netease.nim.uikit.business.session.viewholder.MvpNewSetTopMsgAttachment;
import com.netease.nim.uikit.business.session.viewholder.MvpRefreshGoStudyAttachment;
import com.netease.nim.uikit.business.session.viewholder.MvpSetTopMsgAttachment;
import com.netease.nim.uikit.business.session.viewholder.MvpTeamMemberChangeMsgAttachment;
import com.netease.nim.uikit.business.session.viewholder.NewCustomAttachment;
import com.netease.nim.uikit.business.session.viewholder.StuAnswerAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 *
 *
 * 自己的类型
 * 例如发红包的消息是
 * {"type":100, "data":{"treno":"xxxx"}, "attach":{}}
 *
 * 由于是客户自定义消息，SDK不会处理，需要客户自己去解析，一般是这种格式
 */
public class CustomAttachParserNew {

    public static final String KEY_TYPE = "type";
    public static final String MSG_TYPE = "msgType";
    public static final String KEY_DATA = "data";
    public static final String KEY_ATTACH = "attach";

    /**
     * Serializes data as it is, with no msgType wrapper added, so the caller's object must already
     * carry that key.
     */
    public static String packData(JSONObject data){

        return data.toJSONString();
    }

    /**
     * Produces an object with msgType, content and classRoomFlag, the shape that parse reads back
     * for "followOne".
     */
    public static String packDataForPlusOne(String msgType,String content,String classRoomFlag){
        JSONObject object = new JSONObject();
        object.put(MSG_TYPE, msgType);
        object.put("content", content);
        object.put("classRoomFlag",classRoomFlag);
        return object.toJSONString();
    }

    /**
     * Null or non-JSON text makes parsing fail, so the catch returns a NewCustomAttachment built
     * from the same text.
     */
    public static MsgAttachment parse(String json){
        MsgAttachment attachment=null;
        try {
            JSONObject object = JSON.parseObject(json);
            String type = object.getString(KEY_TYPE);
            String msgType = object.getString(MSG_TYPE);

            // Fallback for a missing or empty msgType. For a missing key, getInteger gives null,
            // which String.valueOf turns into "null", so the switch takes the default branch.
            if(TextUtils.isEmpty(msgType)){
                msgType = String.valueOf(object.getInteger(MSG_TYPE));
            }
            // "data"/"attach" 非对象时抛出异常，按默认消息处理
            JSONObject data = object.getJSONObject(KEY_DATA);
            JSONObject dataAttach = object.getJSONObject(KEY_ATTACH);
            // Cases match on the text of msgType, so "613" and 613 in the JSON both select the
            // gift case.
            switch (msgType){
                case "613"://礼物
                    attachment = new GiftAttachment<>(json);
                    break;
                case "615"://礼物打赏结束
                    attachment = new GiftEndAttachment<>(json);
                    break;
                case "100"://发送鲜花
                    attachment = new FlowerAttachment(json);
                    break;
                case "107"://连接公告
                    attachment = new AnnouncementAttachment(json);
                    break;
                case "213"://角色变化
                    attachment = new ChangeRoleAttachment<>(json);
                    break;
                case "401"://打赏提取到账提示
                    attachment = new GetTzaiAttachment<>(json);
                    break;
                case "408"://刷新用户状态
                    attachment = new RefreshLivingRoomAttachment(json);
                    break;
                // These types give null instead of an attachment, and no fallback is built for
                // them.
                case "405":
                case "406":
                case "407":
                case "109":
                case "602"://退出双师
                case "604"://确认退出双师
                case "618":
                    attachment=null;
                    break;
                case "610"://询问回答
                    attachment = new AskAnswerAttachment<>(json);
                    break;
                case "611"://学生回答
                    attachment = new StuAnswerAttachment<>(json);
                    break;
                case "501"://发起双师
                    attachment = new LinkAttachment<>(json);
                    break;
                case "3004"://预约
                    attachment = new BookingCourseAttachment<>(json);
                    break;
                case "503"://评价
                    attachment = new EvaluateAttachment<>(json);
                    break;
                case "504"://评价结束
                    attachment = new EvaluateFinishAttachment<>(json);
                    break;
                case "505"://投诉
                    attachment = new ComplaintChangeAttachment<>(json);
                    break;
                // Both values build the same attachment class.
                case "2000"://新客广告或者置顶消息
                case "2001"://回访用户置顶消息
                    attachment = new MvpAdvertisingAttachment<>(json);
                    break;
                case "2002":
                    attachment = new MvpRefreshGoStudyAttachment<>(json);
                    break;
                case "3000"://更新置顶消息
                    attachment = new MvpSetTopMsgAttachment<>(json);
                    break;
                case "3001"://SessionId更新
                    attachment = new MvpNewSetTopMsgAttachment<>(json);
                    break;
                case "3002"://直播间群成员变化监听
                    attachment = new MvpTeamMemberChangeMsgAttachment<>(json);
                    break;
                case "603"://课程
                    attachment = new CourseAttachment<>(json);
                    break;
                case "601"://优惠券
                    attachment = new CouponAttachment<>(json);
                    break;
                case "510":
                    attachment = new ChangesMsgAttachment<>(json);
                    break;
                case "502":
                    attachment = new GouTongEndAttachment<>(json);
                    break;
                // Only classRoomFlag is taken from the incoming text, and the content is always
                // "1" whatever was sent.
                case "followOne"://+1
                    String classRoomFlag = object.getString("classRoomFlag");
                    attachment = new ChatSendOneAttachment(classRoomFlag);
                    break;
                case "normalText"://发言-文本
                    attachment = new ChatTextAttachment(json);
                 break;
                // Any msgType not listed, such as "agreeRaiseHand" or "localNotice", becomes a
                // NewCustomAttachment.
                default:
                    attachment = new NewCustomAttachment<>(json);
                    break;
            }
        }catch (Exception e){
            // Also reached when an attachment constructor throws, so parse returns null only for
            // the explicit null cases above.
            attachment = new NewCustomAttachment<>(json);
        }
        return attachment;
    }

    /**
     * Example: packData("normalText", "hi") gives an object with msgType "normalText" and content
     * "hi".
     */
    public static String packData(String msgType,String content){
        JSONObject object = new JSONObject();
        object.put(MSG_TYPE, msgType);
        object.put("content", content);
        return object.toJSONString();
    }

    /**
     * With null data only msgType is written. Otherwise data is nested under the key "data".
     */
    public static String packData(String msgType,JSONObject data ){
        JSONObject object = new JSONObject();

        object.put(MSG_TYPE, msgType);

        if (data != null) {
            object.put(KEY_DATA, data);
        }

        return object.toJSONString();
    }
}
