/*
 * Holds the server addresses as public static strings. Most command URLs are BaseUrl followed by a
 * command code, which becomes the value of the trailing cmd= query parameter. The image, upload
 * and room addresses stand on their own. The command URLs are concatenated once, when the class
 * initializes, so assigning a new BaseUrl at runtime leaves every command URL already built
 * unchanged.
 */
package com.norsavel.health_code.utils;

public class NetApi {
    /**
     * 请求链接（正式）
     */
    public static String BaseUrl = "https://www.portal.example/bes_health/dbapi?cmd=";
    /**
     * A bare host with no path, separate from BaseUrl, so it is unaffected by the command prefix.
     */
    public static String IMG_SHOW_URL = "https://www.portal.example";

    /**
     * 上传图片链接
     */
    public static String MallUrl = "https://shell.vendor.example/hcscart/upload/";
    /**
     * Upload endpoints are separate from BaseUrl and take no command code.
     */
    public static String UPLOAD_IMG = "https://shell.vendor.example/appupload";
    //房间请求地址
    public static String RoomUrl = "https://w.portal.example/health/web/index.php?r=front/dorm-room&params=";
    /**
     * 通过账号密码登陆
     */
    public static String Login = BaseUrl + "APP0001";
    /**
     * 手机号、验证码获取，注册
     */
    public static String SignUp = BaseUrl + "APP0002";
    /**
     * 查询用户信息
     */
    public static String QueryUserInfo = BaseUrl + "APP0003";
    /**
     * 修改登录密码
     */
    public static String ModifyPassword = BaseUrl + "APP0004";
    /**
     * 信息修改
     */
    public static String InformationEditing = BaseUrl + "APP0005";
    /**
     * Built like the others, but it carries a textual code in place of the numbered pattern used
     * around it.
     */
    public static String InformationEditing1 = BaseUrl + "APPTEST";
    /**
     * 忘记密码-忘记密码重置
     */
    public static String resetPassword = BaseUrl + "APP0006";
    /**
     * 忘记密码-身份证识别
     */
    public static String IDCardIdentify = BaseUrl + "APP0007";
    /**
     * 我的消息——查询消息列表
     */
    public static String QueryNotificationList = BaseUrl + "APP0008";
    /**
     * 我的消息——设置消息是已读
     */
    public static String NotificationHasBeenRead = BaseUrl + "APP0009";
    /**
     * 查询申报信息列表
     */
    public static String QueryPersonalStatementList = BaseUrl + "APP0101V2";
    /**
     * 申报信息修改
     */
    public static String EditPersonalStatementList = BaseUrl + "APP0102";
    /**
     * 体温填报
     */
    public static String SubmitTemperature = BaseUrl + "APP0103";
    /**
     * 历史体温填报记录
     */
    public static String QueryTemperatureList = BaseUrl + "APP0104";
    /**
     * 被追踪者定位信息请求
     */
    public static String QueryTrackList = BaseUrl + "APP0105";
    /**
     * 进入追踪地理围栏前上报位置信息
     */
    public static String LocationClickIn = BaseUrl + "APP0106";
    /**
     * 扫码通行
     */
    public static String ScanCodeThrough = BaseUrl + "APP0107";
    /**
     * 获取健康码信息
     */
    public static String GetHealthCode = BaseUrl + "APP0108";
    /**
     * The next three fields have no doc comment but follow the same pattern: BaseUrl plus a code.
     */
    public static String SwabTestSubmit = BaseUrl + "APP0110";
    public static String SwabTestHistory = BaseUrl + "APP0111";
    public static String getEmployerUEN = BaseUrl + "APP0201";
    /**
     * 针对项目管理人员所有项目信息总览
     */
    public static String QueryDashboardProjectLists = BaseUrl + "APP0301";
    /**
     * Shares the numbering of the dashboard commands below, but unlike them has no doc comment.
     */
    public static String QueryDashboardDeviceLists = BaseUrl + "APP0302";
    /**
     * 首页——实时人数
     */
    public static String QueryDashboardCurrentPerCountLists = BaseUrl + "APP0310";
    /**
     * 首页——进出场记录人数
     */
    public static String QueryDashboardINOUTLists = BaseUrl + "APP0311";
    /**
     * 首页——工地现场人数
     */
    public static String QueryDashboardOnSiteLists = BaseUrl + "APP0312";
    /**
     * 首页——Safe entry
     */
    public static String QueryDashboardSafeEntryLists = BaseUrl + "APP0313";
    /**
     * 首页——匹配人数记录
     */
    public static String QueryDashboardUnMathedLists = BaseUrl + "APP0314";
    /**
     * 首页——进出场人数详情点击
     */
    public static String QueryDashboardHeadcountINOUTPersonList = BaseUrl + "APP0315";
    /**
     * 首页——人员信息详情（姓名）
     */
    public static String QueryDashboardHeadcountPersonList = BaseUrl + "APP0316";
    /**
     * 实时人数——自动计算人数
     */
    public static String QueryProjectPersonCountList = BaseUrl + "APP0317";
    /**
     * 实时人数——指定出入口人数查询该门口实时人数
     */
    public static String QueryProjectSpecifiedDoorPersonCountList = BaseUrl + "APP0318";
    /**
     * 实时人数——指定出入口人数
     */
    public static String QueryProjectNumberList = BaseUrl + "APP0319";
    /**
     * 关于OMES的所有信息
     */
    public static String QueryBedData = BaseUrl + "APP0320";
    /**
     * 点击具体公司的床信息
     */
    public static String QueryCompanyBedData = BaseUrl + "APP0321";
    /**
     * 房间信息url
     */
    public static String QueryBedRoomData = BaseUrl + "APP0322";
}
