/*
 * Turns a JSON message body into an attachment object. The constructor saves the raw text and
 * parses it; fromJson forwards any non-null result to parseData, which assigns the seven fields
 * from keys of the same names. packData produces the matching JSONObject for storage, and
 * getInnerBean reads the nested msg object as an instance of a class the caller supplies.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;

public class MvpRefreshGoStudyAttachment<T> implements MsgAttachment, Serializable
{

    /**
     * 原始的JSON内容
     */
    public String content;

    public String msgType;//消息类型
    public String msgId;//消息id
    public String addId;//添加的类型
    public JSONObject msg;
    public String nickname;//昵称
    public String accid;//用户的云信账号
    public String message;//消息内容

    /**
     * The whole parse is wrapped in one try. Any exception leaves content null and all parsed
     * fields null, so a bad string yields an empty attachment rather than a failed construction.
     */
    public MvpRefreshGoStudyAttachment(String content)
    {
        try
        {
            this.content = content;
            fromJson(JSON.parseObject(content));
        } catch (Exception e)
        {
            this.content = null;
        }
    }

    public void fromJson(JSONObject data)
    {
        if (data != null)
        {//不为空才解析
            parseData(data);
        }
    }

    /**
     * Every field is overwritten, with null for each absent key. For {"accid":"u","message":"hi"},
     * accid is u, message is hi, and the rest are null.
     */
    public void parseData(JSONObject data)
    {
        this.accid = data.getString("accid");
        this.msgId = data.getString("msgId");
        this.msgType = data.getString("msgType");
        this.addId = data.getString("addId");
        this.msg = data.getJSONObject("msg");
        this.nickname = data.getString("nickname");
        this.message = data.getString("message");
    }

    /**
     * 打包存储
     *
     * @return
     */
    public JSONObject packData()
    {
        // Mirrors parseData key for key, so passing this object to fromJson reproduces the same
        // field values. The original content text is not carried over.
        JSONObject data = new JSONObject();
        data.put("accid", this.accid);
        data.put("msgId", this.msgId);
        data.put("msgType", this.msgType);
        data.put("addId", this.addId);
        data.put("nickname", this.nickname);
        data.put("msg", this.msg);
        data.put("message", this.message);
        return data;
    }

    @Override
    public String toJson(boolean send)
    {
        return null;
    }

    public String getAccid()
    {
        return accid;
    }

    public String getAddId()
    {
        return addId;
    }

    public String getContent()
    {
        return content;
    }

    /**
     * 获取内部的消息对象(应用内自定义)
     *
     * @return
     */
    public T getInnerBean(Class<T> tClass)
    {
        // With no nested msg there is nothing to map, so the method returns null. A conversion
        // error from fastjson is caught and also reported as null.
        if (msg == null)
        {
            return null;
        }
        try
        {
            @SuppressWarnings({"UnnecessaryLocalVariable", "unchecked"})
            T t = (T) JSON.toJavaObject(msg, tClass);
            return t;
        } catch (Exception e)
        {
            return null;
        }
    }

    public String getMessage()
    {
        return message;
    }

    public JSONObject getMsg()
    {
        return msg;
    }

    public String getMsgId()
    {
        return msgId;
    }

    public String getMsgType()
    {
        return msgType;
    }

    public String getNickname()
    {
        return nickname;
    }

    public void setAccid(String accid)
    {
        this.accid = accid;
    }

    public void setAddId(String addId)
    {
        this.addId = addId;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setMsg(JSONObject msg)
    {
        this.msg = msg;
    }

    public void setMsgId(String msgId)
    {
        this.msgId = msgId;
    }

    public void setMsgType(String msgType)
    {
        this.msgType = msgType;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }
}
