/*
 * Agent or customer profile mapped by Gson and passed between Android components either as a
 * Parcelable or as a Serializable. writeToParcel and the Parcel constructor must list the same
 * fields in the same order and with the same types. storeInfo, markInfo, avatarHD and houseSurvey
 * are never parceled, so a copy read back from a Parcel has them null.
 */
package com.cydetec.common.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AgentInfoVo implements Parcelable, Serializable {
    public static final String SEX_MAN = "M";
    public static final String SEX_FEMALE = "F";
    public static final String TAG = "AgentInoVo";

    public static final int TYPE_WORKMATE = 1;
    public static final int TYPE_CUSTOMER = 2;

    public static final String POSITION_RENT = "784";
    public static final String POSITION_BUY = "761";
    public static final String POSITION_SUM = "785";
    public static final String POSITION_MANAGER = "765";
    public static final String POSITION_RENT_MANAGER = "764";

    @Expose
    public String token; // 经纪人token
    @Expose
    public String usercode;
    @Expose
    public String id; // 职员id
    @Expose
    public String name; // 真实姓名
    @Expose
    public String sex; // 性别 M|F
    @Expose
    public String mobile; // 手机号
    @Expose
    public String homePhone; // 家庭电话
    @Expose
    public String compPhone; // 公司电话
    @Expose
    public String avatar; // 头像
    @Expose
    public String orgName; // 角色名称
    @Expose
    public String positionCode; // 客服位置code
    @Expose
    public String positionName; // 客服位置名称
    @Expose
    public String level;
    @Expose
    public String compCode; // 所属岗位code
    @Expose
    public String cityName;
    @Expose
    public String cityCode;
    @Expose
    public int type; // 0(没有数据) 1(职员) 2(客户)
    @Expose
    public boolean isAccompany;
    @Expose
    public int isOnline; // 是否在线 1:在线(非忙碌) -1:忙碌 0:离线
    @Expose
    public StoreInfo storeInfo; // 店长信息
    @Expose
    public MarkInfo markInfo;  // 门店信息
    public String avatarHD;   // 环信头像
    public HouseBean houseSurvey;
    public String email; // 邮箱
    public String addInfo; // 希望居住区域
    public boolean blockStatus; // true:黑名单
    public boolean unMarkVocation; // true:非默认板块
    public boolean self;
    public String remark;
    public String displayMobile; //用于IM for PC使用
    public String firstChatTime;
    @Expose
    public int showCnt;              //带看数
    @Expose
    public int dealCnt;              //客源带成交数
    @Expose
    public String taskExp;           //成长值
    @Expose
    public int taskLevel;            //带客任务等级
    @Expose
    public String taskLevelTitle;    //任务等级title
    @Expose
    public int taskStoreRank;        //门店任务排名
    @Expose
    public String taskHomepageUrl;   //任务主页url
    @Expose
    public PushSettingVo setting;//推送相关

    @Expose
    public boolean isModifyAvatar;

    @Expose
    public int battleTeamStatus; // 战狼状态

    @Expose
    public String battleTeamText; // 战狼提示文案

    public String directManagerId;
    public String directManagerName;

    public String orgCode;
    public String compName;
    public String officeAddress;


    public AgentInfoVo() {
    }

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing AgentInfoVo and
     * can only be created through one.
     */
    public class StoreInfo implements Serializable {
        public int status; // -1, 关闭,不显示  1,开启,显示并跳转
        public String text; // 店长照片下方描述
        public String url;
        public static final int CLOSE = -1;
        public static final int OPEN = 1;
    }

    /**
     * The values 1 and 2 coincide with TYPE_WORKMATE and TYPE_CUSTOMER above.
     */
    public interface USER_TYPE {
        int cydetec_agent = 1;
        int cydetec_user = 2;
    }
    
    public class HouseBean implements Serializable {
        public String priceChange;
        public String surveyUrl;
        public String bizcircleName;
        public String roomCnt;
    }

    public static final int BATTLE_TEAM_NOT_OPEN = -1; // 岗位未开启战狼功能
    public static final int BATTLE_TEAM_NO_IN = 0; // 岗位开启战狼功能，但是已经暂停
    public static final int BATTLE_TEAM_ALREADY_IN = 1; // 岗位开启战狼功能，且在战狼中


    //========================= Parcelable start =======================================

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write needs a matching read at the same position in AgentInfoVo(Parcel); adding,
        // removing or reordering a field on only one side shifts every later value. Note that
        // cityCode comes before cityName on both sides, unlike the field declarations.
        dest.writeString(this.token);
        dest.writeString(this.usercode);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.sex);
        dest.writeString(this.mobile);
        dest.writeString(this.homePhone);
        dest.writeString(this.compPhone);
        dest.writeString(this.avatar);
        dest.writeString(this.orgName);
        dest.writeString(this.positionCode);
        dest.writeString(this.positionName);
        dest.writeString(this.level);
        dest.writeString(this.compCode);
        dest.writeString(this.cityCode);
        dest.writeString(this.cityName);
        dest.writeInt(this.type);
        // Booleans travel as a single byte, 1 or 0, and are read back as byte != 0.
        dest.writeByte(this.isAccompany ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isOnline);
        dest.writeByte(this.self ? (byte) 1 : (byte) 0);
        dest.writeString(this.email);
        dest.writeString(this.addInfo);
        dest.writeByte(this.blockStatus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.unMarkVocation ? (byte) 1 : (byte) 0);
        dest.writeString(this.displayMobile);
        dest.writeString(this.firstChatTime);
        dest.writeString(this.remark);
        dest.writeInt(this.showCnt);
        dest.writeInt(this.dealCnt);
        dest.writeString(this.taskExp);
        dest.writeInt(this.taskLevel);
        dest.writeString(this.taskLevelTitle);
        dest.writeInt(this.taskStoreRank);
        dest.writeString(taskHomepageUrl);
        // PushSettingVo goes through Java serialization here, so its serialVersionUID must stay
        // fixed; a null setting is written as null and read back as null.
        dest.writeSerializable(setting);
        dest.writeByte(this.isModifyAvatar ? (byte) 1 : (byte) 0);
        dest.writeInt(this.battleTeamStatus);
        dest.writeString(this.battleTeamText);
        dest.writeString(this.directManagerId);
        dest.writeString(this.directManagerName);
        dest.writeString(this.orgCode);
        dest.writeString(this.compName);
        dest.writeString(this.officeAddress);
    }


    /**
     * Restores fields in exactly the write order. It is protected so subclasses can chain to it,
     * while CREATOR is the public entry point.
     */
    protected AgentInfoVo(Parcel in) {
        this.token = in.readString();
        this.usercode = in.readString();
        this.id = in.readString();
        this.name = in.readString();
        this.sex = in.readString();
        this.mobile = in.readString();
        this.homePhone = in.readString();
        this.compPhone = in.readString();
        this.avatar = in.readString();
        this.orgName = in.readString();
        this.positionCode = in.readString();
        this.positionName = in.readString();
        this.level = in.readString();
        this.compCode = in.readString();
        this.cityCode = in.readString();
        this.cityName = in.readString();
        this.type = in.readInt();
        this.isAccompany = in.readByte() != 0;
        this.isOnline = in.readInt();
        this.self = in.readByte() != 0;
        this.email = in.readString();
        this.addInfo = in.readString();
        this.blockStatus = in.readByte() != 0;
        this.unMarkVocation = in.readByte() != 0;
        this.displayMobile = in.readString();
        this.firstChatTime = in.readString();
        this.remark = in.readString();
        this.showCnt = in.readInt();
        this.dealCnt = in.readInt();
        this.taskExp = in.readString();
        this.taskLevel = in.readInt();
        this.taskLevelTitle = in.readString();
        this.taskStoreRank = in.readInt();
        this.taskHomepageUrl = in.readString();
        this.setting = (PushSettingVo) in.readSerializable();
        this.isModifyAvatar = in.readByte() != 0;
        this.battleTeamStatus = in.readInt();
        this.battleTeamText = in.readString();
        this.directManagerId = in.readString();
        this.directManagerName = in.readString();
        this.orgCode = in.readString();
        this.compName = in.readString();
        this.officeAddress = in.readString();
    }

    /**
     * Android finds this field by the exact name CREATOR when unparceling, so it must stay public,
     * static and named this way.
     */
    public static final Parcelable.Creator<AgentInfoVo> CREATOR = new Parcelable.Creator<AgentInfoVo>() {
        @Override
        public AgentInfoVo createFromParcel(Parcel source) {
            return new AgentInfoVo(source);
        }

        @Override
        public AgentInfoVo[] newArray(int size) {
            return new AgentInfoVo[size];
        }
    };

    // ========================= Parcelable end =====================================


}
