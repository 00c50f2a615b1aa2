/*
 * Push and auto-reply settings carried inside AgentInfoVo. It is parceled whole through
 * writeSerializable, so its fixed serialVersionUID keeps stored parcels readable.
 */
package com.cydetec.common.base.model;

import java.io.Serializable;

public class PushSettingVo implements Serializable {

    private static final long serialVersionUID = 1L;

    public boolean autoReply;    //自动回复

    public int replyWait;    //等待时间，回复等待时间，单位：秒

    public boolean sound; //声音，新消息响铃

    public boolean shake;  //震动，新消息震动

    public boolean status; //状态，true:开启，false:关闭

    public String replyContent; //回复内容，自定义回复内容
}
