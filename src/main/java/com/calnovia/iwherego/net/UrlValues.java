/*
 * Holds the HTTP endpoint addresses for the network package as static final String constants, with
 * no methods and no state. Most values are built by joining a host root with a path through one of
 * three prefixes: USE_HOST, USE_HOST + DOMAIN_WT, or USE_HOST_DOMAIN. Others are written out in
 * full or use a separate host, so they do not follow edits to USER_HOST. Public constants can be
 * read anywhere, while package-private ones are visible only inside com.calnovia.iwherego.net.
 * Every initializer is a constant expression, so javac inlines the value into each referencing
 * class, and an edit needs those classes recompiled.
 */
package com.calnovia.iwherego.net;

/**
 * net（网络访问）---  url值
 */

public class UrlValues {

    /**
     * Root that most constants build on through USE_HOST. It ends in one slash, so a path appended
     * with its own leading slash produces two. For example, USE_HOST +
     * "/bearbao-footmark/zj/searchPois" puts "//bearbao-footmark" right after the host. Constants
     * written as full literals elsewhere in the class keep their host if this value changes.
     */
    public static final String USER_HOST                                  = "http://www.host.example/";

    /**
     * Written as a full literal rather than derived from USE_HOST, so editing USER_HOST leaves it
     * unchanged. Its text equals what USE_HOST + "/bearbao-footmark/wtzj/synchronizePhotos" would
     * produce.
     */
    public static final String SYNC_PHOTOS = "http://www.host.example//bearbao-footmark/wtzj/synchronizePhotos";

    /**
     * Full literal under wt/personalNews. GETPERSONAL_NEWS_DETAIL and PUBPERSONNAL_NEWS, from the
     * same group, are built from USE_HOST + DOMAIN_WT instead and produce the same
     * "wt/personalNews/" prefix.
     */
    public static final String DEL_PERSONAL_NEWS = "http://www.host.example/wt/personalNews/delPersonalNews";

    /**
     * Alias through which the derived constants reach USER_HOST, holding the identical string.
     * Pointing it elsewhere would move every USE_HOST- and USE_HOST_DOMAIN-based constant but
     * leave USER_HOST itself unchanged.
     */
    public static final String 	USE_HOST 								=   USER_HOST;
    /**
     * Path segment for the wt group. USE_HOST + DOMAIN_WT + "user/getUserInfo" ends in
     * "/wt/user/getUserInfo", with one slash on each side of wt. USE_HOST_DOMAIN below adds one
     * more slash, so the two prefixes give different strings for the same path.
     */
    public static final String 	DOMAIN_WT 								=	"wt/";
    // 注意：以双斜杠结尾
    public static final String  USE_HOST_DOMAIN                  		=   USE_HOST + DOMAIN_WT + "/";

    // -------------------------------------------用户信息段-------------------------------------------
    // 查询用用户管理员列表
    static final String         getTeamUserInfo  						= 	USE_HOST + DOMAIN_WT + "user/getTeamUserInfo";
    // 查询团队成员列表
    static final String         getTeamUserInfoTeam   				    =	USE_HOST + DOMAIN_WT + "team/getTeamUserInfo";
    // 查询指定手机的头像
    static final String         GET_AVATAR_BY_PHONE 			            =   USE_HOST + DOMAIN_WT + "user/getAvatarByPhone";
    // 搜索用户列表
    static final String         searchUserList                          =   USE_HOST + DOMAIN_WT + "user/searchUserList";
    // 查询用户信息 getUserInfo
    static final String         getUserInfo                             =   USE_HOST + DOMAIN_WT + "user/getUserInfo";
    // 备注用户
    static final String         remarkUser                              =   USE_HOST + DOMAIN_WT + "user/remarkUser";
    // 查询用户信息 getUserAlias
    static final String         getUserAlias                             =   USE_HOST_DOMAIN + "umeng/getUserAlias";
    //unbindUserAlias
    static final String         unbindUserAlias                             =   USE_HOST_DOMAIN + "umeng/unbindUserAlias";
    // 位途云头像上传
    public static final String  avatar                                  =	USE_HOST        + "wt///utils/team/avatar";
    // 查询联系人列表
    static final String         GET_PERSON_MESSAGE_LIST                 =   USE_HOST_DOMAIN + "umeng/getPersonMessageList";
    // 获取好友位置上报时间间隔和是否接受对方位置
    static final String         getPositionInformation                  =	 USE_HOST    + "/bearbao-footmark/zj/getPositionInformation";
    // 主动发送消息到其他人
    static final String         pushMsgToTeamUsers                      =	USE_HOST + DOMAIN_WT    + "umeng/pushMsgToTeamUsers";
    // TODO: 获取团队人数
    static final String          GET_TEAM_NUM 							=	USE_HOST_DOMAIN + "team/getTeamNum";
    // TODO: 超级管理员踢出用户
    static final String          REMOVE_TEAMUSER 	                    =	USE_HOST_DOMAIN + "team/removeTeamUser";
    // TODO: 查询成员列表
    static final String          GET_TEAM_USERLIST 						=	USE_HOST_DOMAIN + "team/getTeamUserList";
    // TODO: 查询用户所加入的团队列表
    static final String          getUserJoinTeamList 					=	USE_HOST_DOMAIN + "team/getUserJoinTeamList";
    //同意加入团队协作者申请
    static final String          acceptTeamRoleApply 					=	USE_HOST_DOMAIN + "team/acceptTeamRoleApply";

    // 获取团队可接收任务的导游列表
    static final String         searchTravelAgentList                           =	USE_HOST_DOMAIN + "travelAgent/searchTravelAgentList";
    // 接受/拒绝旅行社加入申请
    static final String         acceptTravelAgentApply                          =	USE_HOST + DOMAIN_WT + "travelAgent/acceptTravelAgentApply";

    // -------------------------------------------团队位置共享-------------------------------------------
    // 获取设置的团队最大上报时间间隔
    static final String         getPositionInforOfMember  					=   USE_HOST + "/bearbao-footmark/zj/getPositionInforOfMember";

    // -------------------------------------------足迹段-------------------------------------------
    // --------星标单个轨迹信息
    static final String         GET_SINGLE_TRACK_INFO                           =   USE_HOST + "/bearbao-footmark/wtzj/getSingleTrackInfor ";
    // 更新单个轨迹信息
    static final String         UPDATE_SINGLE_FP_INFO                           =   USE_HOST + "/bearbao-footmark/wtzj/updateSingleTrackInfor";
    // 获取足迹封面
    static final String         GET_COVER                                       =   USE_HOST + "/bearbao-footmark/track/getCover";
    //删除一个行程
    static final String         DELETE_JOURNEY                                  =     USE_HOST  + "/bearbao-footmark/wtzj/deleteJourney";
    //上传照片
    static final String         uploadPhotos                                 =       USE_HOST  + "/bearbao-footmark/wtzj/uploadPhotos";
    //设置照片信息
    static final String         SET_PHOTOS_INFO                                   =       USE_HOST  + "bearbao-footmark/bulk/setPhotosInfo";

    /**
     * Full share/gr literal with two slashes after the host. It has no trailing slash, so anything
     * appended directly extends the final "load" segment.
     */
    public static final String DOWNLOAD_URL="http://www.host.example//share/gr/load";
    // 上传手机位置
    static final String         UPLOAD_LOCATION                                   =	USE_HOST_DOMAIN + "other/uploadLocation";
    //微信绑定
    static final String         BUNDLE_WX                                   =	USE_HOST + "ucv2/user/user/bundle_wx";
    //qq绑定
    static final String         BUNDLE_QQ                                   =	USE_HOST + "ucv2/user/user/bundle_qq";
    /**
     * Same ucv2/user/user group as BUNDLE_WX and BUNDLE_QQ. It is built from USE_HOST without
     * DOMAIN_WT, so the path follows the host after a single slash.
     */
    static final String         BUNDLE_SINA                                   =	USE_HOST + "ucv2/user/user/bundle_xl";
    //解除绑定
    static final String         UNBUNDLE_ACCOUNT                                   =	USE_HOST + "ucv2/user/user/un_bundle_account";
    //第三方登录绑定
    static final String         SANFANG_BIND_PHONE                                   =	USE_HOST + "ucv2/user/user/bundle_phone";


    //-------------------------------推荐地图item------------------------------------

    static final String         GET_SHARE_LIST                                  =USE_HOST  + "/bearbao-footmark/wtzj/getShareList0201";

    //---------------刚进程序获取经纬度特产推荐area-----------------
    static final String         GET_SHARE_INIT_NAME                                  =USE_HOST  + "/bearbao-footmark/wtzj/shareInit0201";


    // TODO: 进行数据上传
    static final String          UPLOAD_LOCATION_TO_FP 	                =	USE_HOST + "bearbao-footmark/track/uploadLocation";

    //查看城市轨迹中的集团

    static final String          GET_TRACKS_BY_TIME 	                =	USE_HOST + "bearbao-footmark/track/getLocations";

    //查看该城市的轨迹的行程和单天轨迹
    public static final String          GET_TRACKS_OF_CITY 	                =	USE_HOST + "/bearbao-footmark/wtzj/getTracksOfArea";
    //查看该城市全景的详情
    static final String          getScenicScope 	                =	USE_HOST + "/bearbao-footmark/track/getScenicScope";
    //获取该城市的的同城关系
    static final String          getNearUserList 	                =	USE_HOST + DOMAIN_WT + "user/getNearUserList";

    //设置开启同城关系
    static final String          setLocProtect									=	USE_HOST_DOMAIN + "team/setLocProtect";

    // TODO: 获取图片剩余集值
    static final String          SURPLUS_PHOTO_COUNT 					= 	USE_HOST + "bearbao-footmark/track/getSurplusPhotoCount";

    //查看留言板信息
    static final String         GETPERSONAL_NEWS_DETAIL               =USE_HOST + DOMAIN_WT +"personalNews/getPersonalNewsDetail";

    //留言板点赞
    static final String         ARTI_CLELIKES                         =USE_HOST + DOMAIN_WT +"likes/articleLikes";

    //取消留言板点赞
    static final String         REMOVE_ARTICLE_LIKES                  =USE_HOST + DOMAIN_WT +"likes/removeArticleLikes";

    //查看留言版首页简略
    static final String         GETHOME_PAGELIST                  =USE_HOST + DOMAIN_WT +"user/getHomePageList";

    //首页留言板发布
    static final String         PUBPERSONNAL_NEWS                  =USE_HOST + DOMAIN_WT +"personalNews/pubPersonalNews";

    //个人动态详情分享
    public static final String  GEREN_DONGTAI_DETAIL                  = "http://www.host.example//share/gr/matter/";


    /**
     * One of two constants naming getSingleJourneyTracks1208. This public one appends a leading
     * slash, giving two slashes after the host. The package-private GET_FP_BY_JOURNEY_ID appends
     * none, so the two strings differ by one character and never compare equal.
     */
    public static   final String GET_SINGLE_JOURNEY_TRACKS=USE_HOST + "/bearbao-footmark/wtzj/getSingleJourneyTracks1208";

    //查看单个新轨迹
    public static final String          GET_SINGLE_DAY_TRACKS                       =       USE_HOST  + "/bearbao-footmark/wtzj/getSingleDayTracks";
    /**
     * Package-private track/ endpoint, readable only from classes in this package. The leading
     * slash in the path gives two slashes after the host.
     */
    static final String          getSinglePayItem                                 = USE_HOST + "/bearbao-footmark/track/getSinglePayItem"  ;
    //获取轨迹的内容
    public static final String          GET_MULTI_DAY_TRACK 						=	 "http://www.host.example//bearbao-footmark/zj/getAndCreateMultiDay";

    //获取北斗个体展示定制的套餐项和内容定制的套餐项

    public static final String          GET_PERSONAL_SHOW_ITEM 						=	 "http://www.host.example//bearbao-footmark/zj/getIndividualityCustom ";

    //获得特产推荐的选择评论

    public static final String          GET_SHARE_TRACK_INFO                       =USE_HOST  + "/bearbao-footmark/wtzj/getShareTrackInfo0201";


    //------------获得我的行程---------

    public static final String          GET_MY_JOURNEY                        = USE_HOST  + "/bearbao-footmark/zj/getMultiDayJourneyList";
    /**
     * Private copy of the same root text as USER_HOST, used only by GET_AUTHOR_INFO. That constant
     * therefore does not follow edits to USER_HOST.
     */
    private static final String	HOST_PUB                         = 	"http://www.host.example/";

    /**
     * Resolves to HOST_PUB followed by "wt//user/getPersonalCard". GET_PERSONAL_CARD further down
     * names the same user/getPersonalCard path through USE_HOST + DOMAIN_WT, with one slash after
     * wt.
     */
    public static final String
            GET_AUTHOR_INFO                 =   HOST_PUB   + "wt//user/getPersonalCard";


    /**
     * Share page with one slash after the host and a trailing slash, so any text concatenated onto
     * it lands as its own path segment.
     */
    public static final String SHARE_FOOTPRINT_HOMEPAGE                     =   "http://www.host.example/share/gr/map/";
    /**
     * Like the other share/gr prefixes that end in a slash, concatenated text becomes a new path
     * segment. This literal has two slashes after the host.
     */
    public static final String SHARE_BEIDOU_ZHILU                     =   "http://www.host.example//share/gr/new_way/";
    /**
     * Share-page prefix with a trailing slash. Its host part is fixed text, not USER_HOST.
     */
    public static final String SHARE_CHUTUAN_TONGZHI                     =   "http://www.host.example//share/gr/notice/";

    /**
     * Ends in a slash like SHARE_BEIDOU_ZHILU, so text concatenated onto it forms the final path
     * segment.
     */
    public static final String SHARE_BEIDOU_BIAOPAI_DETAIL                     =   "http://www.host.example//share/gr/sign/";

    private static final String DOMAIN_SHARE                          =   "";

    /**
     * No trailing slash, unlike the sign/ and notice/ prefixes above, so text appended directly
     * would extend the download segment itself.
     */
    public static final String       SHARE_DOWNLOAD       =   "http://www.host.example//share/gr/download";

    /**
     * Full literal for share/gr/downapp. Like SHARE_DOWNLOAD, it is independent of USER_HOST.
     */
    public static final String  SHARE_ADD_TEAM          =   "http://www.host.example//share/gr/downapp";
    /**
     * Together with SHARE_downcode on the next line, these are full share/gr literals with no
     * trailing slash.
     */
    public static final String  SHARE_YOULECHAGN          =   "http://www.host.example//share/gr/amuse";
    public static final String  SHARE_downcode          =   "http://www.host.example//share/gr/downcode";

    /**
     * Holds the share/gr/service page address, whatever its field name suggests.
     */
    public static final String  ASSERTS          =   "http://www.host.example//share/gr/service";
    /**
     * Has a single slash after the host, while most share/gr literals here carry two.
     */
    public static final String  SHARE_NEW_OUT_TEMA_BOOK          =   "http://www.host.example/share/gr/lump";
    /**
     * Full literal for the share/gr/concerning page, fixed regardless of USER_HOST.
     */
    public static final String ABOUT_US = "http://www.host.example//share/gr/concerning";


    /**朋友帮付*/
    public static final String payByFriend = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=%s&redirect_uri=%s&response_type=code&scope=snsapi_base&state=%s&connect_redirect=1#wechat_redirect";
    /**
     * Plain constant that is concatenated into no URL in this class. The payByFriend template just
     * above it has three %s slots, which String.format fills in the order appid, redirect_uri,
     * state.
     */
    public static final String  payByFriendWxCode ="YOUR_WX_APP_ID";
    /**
     * Submits to zj/shareAndCustomTracks. GET_SHARE_ALBUM_DETAIL reads getShareAndCustomTracks and
     * GET_SHARED_CUSTOMED_FOOTPRINT_LIST reads getShareAndCustomList in the same zj group.
     */
    public static final String  SUBMIT_TEMPLATE_FOOTPRINT ="http://www.host.example//bearbao-footmark/zj/shareAndCustomTracks";
    /**
     * Share address page with no trailing slash. SHARE_TRIPID on the next line follows the same
     * pattern for share/gr/line.
     */
    public static final String  SHARE_BABY_LOCATION ="http://www.host.example//share/gr/address";
    public static final String  SHARE_TRIPID ="http://www.host.example//share/gr/line";
    //电子相册发布
    public static final String       SHARE_ALBUM_DIGITAL              =   "http://www.host.example//share/gr/clgfoot/";
    /**
     * Template share prefix ending in a slash, like SHARE_ALBUM_DIGITAL above, so appended text
     * becomes its own segment.
     */
    public static final String       SHARE_ALBUM_TEMPLATE              =   "http://www.host.example//share/gr/template/";
    /**
     * Unlike its neighbours, it has one slash after the host, but it keeps the trailing slash.
     */
    public static final String       SHARE_STORYORMUSIC              =   "http://www.host.example/share/gr/player/";
    /**
     * Ends with the query key "?tradeNo=", so the caller appends the trade number as that
     * parameter's value. A value containing reserved URL characters would need encoding before it
     * is appended.
     */
    public static final String       PAY_BY_FRIEND              =   "http://www.host.example//share/trade/payByFriend?tradeNo=";
    /**
     * Public full literal for wtzj/shareTracks0201. SHARE_TRACKS on the next line is the
     * package-private, USE_HOST-derived wtzj/shareTracks without the suffix.
     */
    public static final String       SHARE_TRACKS_NEW              =   "http://www.host.example//bearbao-footmark/wtzj/shareTracks0201";
    static final String          SHARE_TRACKS 	                =	USE_HOST + "/bearbao-footmark/wtzj/shareTracks";
    /**
     * Package-private wt/likes list. ARTI_CLELIKES and REMOVE_ARTICLE_LIKES above use the same
     * "wt/likes/" prefix through USE_HOST + DOMAIN_WT.
     */
    static final String GET_LIKES_LIST=USE_HOST + DOMAIN_WT + "likes/getLikesList";
    /**
     * Produces exactly the same text as the public GET_SHARE_TRACK_INFO, which is built as
     * USE_HOST + "/bearbao-footmark/wtzj/getShareTrackInfo0201". Both are compile-time constants
     * and so refer to the same interned String. Editing USER_HOST would change only the derived
     * one.
     */
    static final String SHARE_TRACK_INFO = "http://www.host.example//bearbao-footmark/wtzj/getShareTrackInfo0201";
    // TODO: 检查手机号是否已注册
    static final String          checkPhoneRegistered 					=	USE_HOST + DOMAIN_WT + "family/checkPhoneRegistered";
    // 检查手机号是否已绑定设备
    static final String          checkPhoneBindDevice 					=	USE_HOST + DOMAIN_WT + "family/checkPhoneBindDevice";
    // TODO: 取消集合地点
    static final String          UNSET_TEAM_ASSEMBLING_PLACE				=	USE_HOST_DOMAIN + "team/unsetTeamAssemblingPlace";
    // TODO: 设置电子围栏
    static final String          SET_TEAM_FENCE  						    =	USE_HOST_DOMAIN + "team/setTeamFence";
    // TODO: 删除电子围栏
    static final String          unsetTeamFence  						=	USE_HOST_DOMAIN + "team/unsetTeamFence";
    // TODO: 获取寻人历史信息
    static final String          getIntercomOwner  						=	USE_HOST + DOMAIN_WT + "team/getIntercomOwner";
    // TODO: 设置用户权限
    static final String          SET_TEAMUSER_PERMISSION 			        =	USE_HOST + DOMAIN_WT + "team/setTeamUserPermission";
    // TODO: 设置用户角色
    static final String          SET_TEAM_USERROLE                       =	USE_HOST_DOMAIN + "team/setTeamUserRole";
    /**
     * Team writes from here through SEND_TEAM_INVITE use USE_HOST_DOMAIN, so their paths carry two
     * slashes after wt.
     */
    static final String          SET_TEAM_ASSEMBLING_PLACE               =	USE_HOST_DOMAIN + "team/setTeamAssemblingPlace";
    static final String          SEND_TEAM_NOTICE  						=	USE_HOST_DOMAIN + "team/sendTeamNotice";
    static final String          SEND_TEAM_INVITE  						=	USE_HOST_DOMAIN + "team/sendTeamInvite";
    /**
     * Unlike the team constants just above, it is built from USE_HOST + DOMAIN_WT, giving one
     * slash after wt.
     */
    static final String          addTbb  						            =	USE_HOST + DOMAIN_WT + "team/addTbb";
    // TODO: 全景护持屏幕
    static final String          setHoldScreen  						=	USE_HOST + DOMAIN_WT + "team/setHoldScreen";
    // TODO: 编辑团队信息
    static final String          editTeamInfo  						=	USE_HOST_DOMAIN + "team/editTeamInfo";
    // TODO: 位途云意见反馈
    static final String          feedback  						        =	USE_HOST + DOMAIN_WT + "other/feedback";
    // TODO: 创建团队
    static final String          CREATE_TEAM  						    =	USE_HOST_DOMAIN + "team/createTeam";
    // TODO: 加入用户到团队
    static final String          JOIN_TEAM  					            =	USE_HOST_DOMAIN + "team/joinTeam";
    // TODO: 解散团队
    static final String          DISBAND_TEAM  					        =	USE_HOST_DOMAIN + "team/disbandTeam";
    // TODO: 退出团队
    static final String          quitTeam  					        =	USE_HOST + DOMAIN_WT + "team/quitTeam";
    // TODO: 编辑成员信息
    static final String          editTeamUserName                        =	USE_HOST + DOMAIN_WT + "team/editTeamUserName";
    // TODO: 设置团队角色
    static final String          setTeamRole                              =	USE_HOST_DOMAIN + "team/setTeamRole";
    // TODO: 删除团队角色
    static final String          removeTeamUserRole                      =	USE_HOST_DOMAIN + "team/removeTeamUserRole";

    // TODO: 合并轨迹
    static final String          MERGE_TRACK_POINT 			            =	USE_HOST + "/bearbao-footmark/wtzj/mergeTrackPoint";
    // TODO: 删除轨迹
    static final String          DELETE_FP_POINT 			            =	USE_HOST + "/bearbao-footmark/wtzj/deleteTrack";
    // 手动添加轨迹
    static final String          ADD_FP_POINT_BY_HAND 			        =	USE_HOST + "bearbao-footmark/wtzj/addTrack";
    // 手动创建行程
    static final String          CREATE_JOURNEY_BY_HAND 			        =	USE_HOST + "/bearbao-footmark/wtzj/createJourney";
    // 查询足迹是否存在
    static final String          IS_FOOTPRINT_EXIST 			            =	USE_HOST + "bearbao-footmark/wtzj/getFootprintExist";
    // 更新行程信息
    public static final String   UPDATE_JOURNEY_INFO 			        =	USE_HOST + "bearbao-footmark/wtzj/updateSingleJourneyInfor";

    // TODO: 获取行程的轨迹
    static final String          GET_FP_BY_JOURNEY_ID 			            =	USE_HOST + "bearbao-footmark/wtzj/getSingleJourneyTracks1208";

    /**
     * Same user/getPersonalCard path as GET_AUTHOR_INFO, but built from USE_HOST + DOMAIN_WT. It
     * therefore follows USER_HOST and has one slash after wt.
     */
    public static final String GET_PERSONAL_CARD = USE_HOST + DOMAIN_WT+"user/getPersonalCard"; // 名片查询
    /**
     * Pairs with GET_PERSONAL_CARD. Its trailing comment says a single endpoint serves both
     * creating and editing the card.
     */
    public static final String SAVE_PERSONAL_CARD = USE_HOST + DOMAIN_WT+"user/savePersonalCard"; // 名片修改，创建

    //位途云发送寻人通知
    static final String          START_INTERCOM 			                =	USE_HOST_DOMAIN + "intercom/startIntercom";
    // TODO: 结束寻人信息
    static final String          END_INTERCOM 			                =	USE_HOST_DOMAIN + "intercom/endIntercom";

    //获取行程列表
    static final String          GET_JOURNEIES 			                =	USE_HOST + "bearbao-footmark/wtzj/getJourneies";

    // TODO: 获取本地故事内容
    public static final String          GET_LOCAL_STORIES 	                =	USE_HOST + "bearbao-footmark/info/getColumnChangeInfor";

    // TODO: 创建获得创建多日的轨迹
    static final String          MERGE_DAILY_FP                         =	USE_HOST + "/bearbao-footmark/wtzj/mergeTracksIntoJourney";

    /**
     * Uses its own host rather than USE_HOST, so editing USER_HOST leaves it unchanged. It ends in
     * a slash, so a key concatenated onto it forms the path.
     */
    static final String         QiniuRoot                               = "http://cdn.host.example/";
    // TODO: 获取单个轨迹、行程的背景音乐
    static final String          GET_BGM_URL                            =	USE_HOST + "/bearbao-footmark/track/getBackgroundMusic";

    // TODO: 获取本年的轨迹信息
    public static final String          GET_THIS_YEAR_TRACKS 			        =	USE_HOST + "bearbao-footmark/wtzj/getYearTracks";
    // TODO: 获取所有年份的轨迹信息
    public static final String          GET_ALL_YEAR_TRACKS 			        =	USE_HOST + "/bearbao-footmark/wtzj/getAllYearTracks";
    // TODO: 获取北斗的主页信息
    public static final String          GET_BEIDOU_HOMEPAGE 			        =	USE_HOST + "/bearbao-footmark/zj/getBeiDouHomePage";
    // 分享北斗位置
    public static final String          GET_BEIDOU_SHAREID 			        =	USE_HOST + "/bearbao-footmark/zj/shareBeidouPosition";
    /**
     * The "01"-suffixed sibling of GET_BEIDOU_SHAREID. Both are public and differ only in that
     * suffix.
     */
    public static final String          GET_BEIDOU_SHAREID1 			        =	USE_HOST + "/bearbao-footmark/zj/shareBeidouPosition01";
    // TODO: 搜索POI
    public static final String          SEARCH_POIS 			        =	USE_HOST + "/bearbao-footmark/zj/searchPois";
    // 搜索子POI
    static final String                 searchChildrenPois 			        =	USE_HOST + "/bearbao-footmark/zj/searchChildrenPois";
    // 搜索资讯
    static final String                 searchInformations 			        =	USE_HOST + "/bearbao-footmark/zj/searchInformations";
    // 坐标转换为地理编码
    public static final String          tranPointToGeoCode 			        =	USE_HOST + "/geosot-basis/tranPointToGeoCode";

    /**
     * Spelled out in full, yet it matches what USE_HOST + DOMAIN_WT + "team/getTravelNotification"
     * would give. The travel-notification and guide-info literals that follow are likewise fixed
     * and do not follow USER_HOST.
     */
    public static final String          GET_TRAVEL_NOTIFICATION 			        =	"http://www.host.example/wt/team/getTravelNotification";
    //获取新接口
    public static final String          GET_NEW_TRAVEL_NOTIFICATION 			        =	"http://www.host.example/wt/team/getTeamTravelNotification";
    //创建通知接口
    static final String          CREATE_TRAVE_NOTIFICATION 			        =	"http://www.host.example/wt/team/createTravelNotification";
    //保存通知接口
    public static final String          SAVETEAM_TRAVEL_NOTIFICATION 			        =	"http://www.host.example/wt/team/saveTeamTravelNotification";
    //获取导游信息的接口
    public static final String          GET_GUIDEINFO_TRAVEL_NOTIFICATION 			        =	"http://www.host.example/wt/guide/getGuideInfoForTravelNotification";

    //保存导游信息
    public static final String          SAVE_GUIDEINFO_TRAVELNOTIFICATION 			        =	"http://www.host.example/wt/guide/saveGuideInfoForTravelNotification";

    /**
     * Two constants name trip/getTripDetail. This one has one slash after wt, while getTripDetail
     * on the next line, built through USE_HOST_DOMAIN, has two.
     */
    static final String          GET_TRIP_DETAIL                           = USE_HOST + DOMAIN_WT + "trip/getTripDetail";
    /**
     * Package-private like GET_TRIP_DETAIL, so both are reachable only from inside this package.
     */
    static final String          getTripDetail                           = USE_HOST_DOMAIN + "trip/getTripDetail";

    /**
     * The only public constant among the four wt/user income lists here. The journey, pay and gift
     * lists that follow are package-private.
     */
    public static final String          GET_INCOME_LIST                         =   USE_HOST + DOMAIN_WT   + "user/getIncomeList";
    static final String          getJourneyIncomeList                         =   USE_HOST + DOMAIN_WT   + "user/getJourneyIncomeList";
    static final String          getJourneyPayList                         =   USE_HOST + DOMAIN_WT   + "user/getJourneyPayList";
    static final String          getLikesGiftIncomeList                         =   USE_HOST + DOMAIN_WT   + "user/getLikesGiftIncomeList";
    /**
     * Public zj endpoint with two slashes after the host, as holds for every USE_HOST +
     * "/bearbao-footmark/..." constant in this class.
     */
    public static final String          GET_BIGDIPPER_CATEGORYMODEL                =  USE_HOST    + "/bearbao-footmark/zj/getBigDipperCategoryModel";
    /**
     * Share-Beidou price lookup and trade creation use the pay/ group under USE_HOST_DOMAIN.
     * deleteShareBeidouInfor and UPDATE_SHARE_BEIDOU instead go to the zj group under
     * bearbao-footmark.
     */
    public static final String          getShareBeidouUnitPrice                =  USE_HOST_DOMAIN    + "pay/getShareBeidouUnitPrice";
    public static final String         createShareBeidouTrade                =  USE_HOST_DOMAIN    + "pay/createShareBeidouTrade";
    public static final String         deleteShareBeidouInfor                =  USE_HOST    + "/bearbao-footmark/zj/deleteShareBeidouInfor";
    //修改委托的接口
    public static final String        UPDATE_SHARE_BEIDOU               =  USE_HOST    + "/bearbao-footmark/zj/updateShareBeidou";
    /**
     * The platform segment "android" is fixed text in the path, so this constant always addresses
     * the Android version entry.
     */
    static final String          appVersion                             =USE_HOST + DOMAIN_WT + "utils/appVersion/android";
    /**
     * Resolves to the root followed by "wt//utils/getQiniuUpToken". It sits on the main host, not
     * on QiniuRoot's host.
     */
    static final String          getQiniuUpToken                        = USE_HOST_DOMAIN +"utils/getQiniuUpToken";

    //-----获取北斗购买列表
    public static final String     getUserPayShareBeidouList              = USE_HOST + "/bearbao-footmark/zj/getUserPayShareBeidouList";
    /**
     * getShareBeidouInfor and its "01" sibling on the next line are both public and differ only in
     * that suffix.
     */
    public static final String      getShareBeidouInfor              = USE_HOST + "/bearbao-footmark/zj/getShareBeidouInfor";
    public static final String      getShareBeidouInfor01              = USE_HOST + "/bearbao-footmark/zj/getShareBeidouInfor01";

    // TODO: 获得北斗第一页的信息
    static final String          shareFirstPage                     =   USE_HOST + "/bearbao-footmark/zj/shareFirstPage";
    // TODO: 获得北斗子页面第一页的信息
    static final String          shareChildrenFirstPage                     =   USE_HOST + "/bearbao-footmark/zj/shareChildrenFirstPage";
    /**
     * Package-private zj detail endpoint. SEARCH_POIS and searchChildrenPois share the same zj
     * group.
     */
    static final String          getPoiDetail             =   USE_HOST + "/bearbao-footmark/zj/getPoiDetail";

    /**
     * Public wtzj endpoint, derived from USE_HOST with a leading slash, so it has two slashes
     * after the host.
     */
    public static final String JUDGE_PHOTOS_UPLOAD                            = USE_HOST + "/bearbao-footmark/wtzj/judgePhotosUpload";
    /**
     * Reading and grading guide scores share the guide/ group under USE_HOST_DOMAIN, with two
     * slashes after wt.
     */
    static final String getTeamGuideScore				=	USE_HOST_DOMAIN + "guide/getTeamGuideScore";

    static final String gradeTeamGuideScore				=	USE_HOST_DOMAIN + "guide/gradeTeamGuideScore";
    static final String shareFirstPageInit = USE_HOST_DOMAIN +  "/bearbao-footmark/zj/shareFirstPageInit";
    /**
     * Resolves to the root followed by "wt//other/getIndexScrollMsgList".
     */
    static final String getIndexScrollMsgList                 = USE_HOST_DOMAIN +"other/getIndexScrollMsgList";
    public static final String  getPayMarkerAndPoisList = USE_HOST + "/bearbao-footmark/zj/getPayMarkerAndPoisList";
    /**
     * Carries the same "01" suffix as getShareBeidouInfor01 and is public.
     */
    public static final String GET_SHARE_BDS_INFO_LIST   = USE_HOST + "/bearbao-footmark/zj/getShareBeidouInforList01";


    public static final String GET_SHARE_ALBUM_DETAIL     = USE_HOST + "/bearbao-footmark/zj/getShareAndCustomTracks";
    public static final String GET_SHARED_CUSTOMED_FOOTPRINT_LIST     = USE_HOST + "/bearbao-footmark/zj/getShareAndCustomList";
    /**
     * Scutcheon samples and detail are reads in zj. GET_SCUTCHEON_APPLICATION further down submits
     * to the same group.
     */
    public static final String GET_SCUTCHEON_SAMPLES     = USE_HOST + "/bearbao-footmark/zj/getScutcheonSamples";
    public static final String GET_SCUTCHEON_DETAIL     = USE_HOST + "/bearbao-footmark/zj/getScutcheonDetail";

    // 模板相关
    public static final String GET_FOOTPRINT_TEMPLATE_LIST     = USE_HOST + "/bearbao-footmark/zj/getTemplate";
    /**
     * The annotation makes javac warn at each use of GET_TEMPLATE_DETAIL outside this class. The
     * constant is still compiled and still inlined into its callers.
     */
    @Deprecated
    public static final String GET_TEMPLATE_DETAIL     = USE_HOST + "/bearbao-footmark/zj/getDetailOfTemplate";
    /**
     * Template detail through getDynaDetailOfTemplate, which carries no deprecation mark.
     */
    public static final String GET_TEMPLATE_DYNA_DETAIL     = USE_HOST + "/bearbao-footmark/zj/getDynaDetailOfTemplate";

    //创建北斗足迹信息
    public static final String CREATE_FOOTMARK_TRADE_NEW          = USE_HOST_DOMAIN + "pay/createFootmarkTradeNew";
    /**
     * pay/getLastAddress under USE_HOST_DOMAIN, in the same pay/ group as
     * CREATE_FOOTMARK_TRADE_NEW.
     */
    static final String GET_LAST_ADDRESS           =USE_HOST_DOMAIN + "pay/getLastAddress";

    /**
     * getFootmarkTradeList and getFootmarkTradeDetail are both user/ reads with two slashes after
     * wt.
     */
    static final String getFootmarkTradeList           =USE_HOST_DOMAIN + "user/getFootmarkTradeList";
    /**
     * Withdrawal status read under the pay/ group with two slashes after wt.
     */
    static final String GET_WITHDRAW_STATUS          =USE_HOST_DOMAIN + "pay/withdrawStatus";
    /**
     * Two constants name pay/withdrawApply. This public one uses USE_HOST + DOMAIN_WT, with one
     * slash after wt. The package-private WITHDRAW_REQUEST uses USE_HOST_DOMAIN, with two.
     */
    public static final String WIHT_DRAW_APPLY           =USE_HOST + DOMAIN_WT + "pay/withdrawApply";
    static final String getFootmarkTradeDetail              =USE_HOST_DOMAIN+"user/getFootmarkTradeDetail";
    /**
     * Its text equals uploadPhotos, which is built as USE_HOST +
     * "/bearbao-footmark/wtzj/uploadPhotos". Being a literal, it does not follow USER_HOST.
     * uploadPhotos is package-private, while this one is public.
     */
    public static final String BIND_PHOTOS_ON_SERVER_AFTER_UPLOAD = "http://www.host.example//bearbao-footmark/wtzj/uploadPhotos";
    /**
     * One slash after the host, unlike most bearbao-footmark constants here, which have two.
     */
    public static final String GET_LAST_TRACK_TRAVEL = "http://www.host.example/bearbao-footmark/wtzj/getLastTrackTravel1208";
    /**
     * Full literal with two slashes after the host.
     */
    public static final String TAKE_PHOTO = "http://www.host.example//bearbao-footmark/wtzj/takePhoto";
    /**
     * Trip publishing uses USE_HOST_DOMAIN, while the team trip lists use USE_HOST + DOMAIN_WT.
     * getTeamTrip sits under flow/ rather than trip/.
     */
    static final String pubTrip  				  				=   USE_HOST_DOMAIN + "trip/pubTrip";
    static final String getTeamTripList  				  				=   USE_HOST + DOMAIN_WT + "trip/getTeamTripList";
    static final String getTeamTrip  				  				=   USE_HOST + DOMAIN_WT + "flow/getTeamTrip";
    /**
     * Public literal for zj/getAllTrackPoint, fixed regardless of USER_HOST.
     */
    public static final String GET_FOOTPRINT = "http://www.host.example//bearbao-footmark/zj/getAllTrackPoint";
    /**
     * The path is commitCustomScutcheonApplication in the zj group, written out as a full literal.
     */
    public static final String GET_SCUTCHEON_APPLICATION = "http://www.host.example//bearbao-footmark/zj/commitCustomScutcheonApplication";

    /**
     * Reads team/getUserPermission. SET_TEAMUSER_PERMISSION writes to team/setTeamUserPermission
     * under USE_HOST + DOMAIN_WT instead.
     */
    static final String GET_USER_PERMISSION                   =USE_HOST_DOMAIN+"team/getUserPermission";
    /**
     * The path has no leading slash, so there is one slash after the host.
     */
    static final String GET_CURRENT_JOURNEIES                   =USE_HOST+"bearbao-footmark/wtzj/getCurrentJourneies";

    /**
     * Points at pay/getIncomeList, a different path from GET_INCOME_LIST, which is
     * user/getIncomeList.
     */
    static final String GET_INCOM_DETAIL                   =USE_HOST_DOMAIN+"pay/getIncomeList";
    /**
     * Journey trades go through pay/ under USE_HOST_DOMAIN. The ali, wx, friend and cash payment
     * constants below use USE_HOST + DOMAIN_WT, with one slash after wt.
     */
    static final String createJourneyTrade                   =USE_HOST_DOMAIN+"pay/createJourneyTrade";
    /**
     * The ali and wx trade creation paths differ only in the pay/ sub-segment.
     */
    static final String createAliTrade                   =USE_HOST + DOMAIN_WT+"pay/ali/createTrade";
    static final String createWxTrade                   =USE_HOST + DOMAIN_WT+"pay/wx/createTrade";
    static final String createTradeByFriend                   =USE_HOST + DOMAIN_WT+"pay/createTradeByFriend";
    /**
     * Cash payment sits one level deeper, under pay/cash.
     */
    static final String cashPay                   =USE_HOST + DOMAIN_WT+"pay/cash/cashPay";
    // 云存储
    public static final String CLOUD_STORAGE_CREATE_ORDER                   =USE_HOST + DOMAIN_WT+"pay/createCloudStorage";
    /**
     * The cloud-storage order goes to wt/pay and the status read to wt/user. Both are public.
     */
    public static final String CLOUD_STORAGE_STATE                   =USE_HOST + DOMAIN_WT+"user/getCloudStorageStatus";
    /**
     * Travel-book customisation paths vary. The two customize...TravelBook paths and
     * PRE_SEE_ZHI_TRACK_BOOK carry a leading slash, but the two ...TrackInit paths do not, so the
     * slash count after the host differs between them.
     */
    static final String CUSTOMIZE_TRAVEL_BOOK                   =USE_HOST+"/bearbao-footmark/wtzj/customizeTravelBook1226";
    static final String CUSTOMIZE_ZHI_TRAVEL_BOOK                   =USE_HOST+"/bearbao-footmark/wtzj/customizeZhiTravelBook";
    static final String CUSTOMIZE_GROUP_TRACK_INIT                   =USE_HOST+"bearbao-footmark/wtzj/customizeGroupTrackInit";
    static final String CUSTOMIZE_ZHI_TRACK_INIT                   =USE_HOST+"bearbao-footmark/wtzj/customizeZhiTrackInit";
    /**
     * Preview path with a leading slash, giving two slashes after the host.
     */
    static final String  PRE_SEE_ZHI_TRACK_BOOK                     =USE_HOST+"/bearbao-footmark/wtzj/preSeeZhiTrackBook";
    // TODO: 创建团队 --- 家庭版
    static final String          CREATE_TEAM_FAMILY  						    =	USE_HOST_DOMAIN + "family/createTeam";
    // TODO: 加入用户到团队 --- 家庭版
    static final String          JOIN_TEAM_FAMILY  					            =	USE_HOST_DOMAIN + "family/joinTeam";
    // TODO: 获取用户加入团队的状态
    static final String          getUserJoinChildTeamList =	USE_HOST_DOMAIN + "family/getUserJoinChildTeamList";
    // TODO: 添加家庭脚印成员 ---- 家庭版
    static final String          ADD_MEMBER                              =	USE_HOST + DOMAIN_WT + "family/addMember";
     // TODO: 添加家庭成员
    static final String          ADD_FAMILY_CHILD                              =	USE_HOST + DOMAIN_WT + "family/addChild";
    // TODO: 获取成员列表
    static final String          getMemberList                              =	USE_HOST_DOMAIN + "family/getMemberList";

    // TODO: 申请提现信息
    static final String          WITHDRAW_REQUEST 			                =	USE_HOST_DOMAIN + "pay/withdrawApply";

    // TODO: 获取团队信息
    static final String          GET_TEAM_INFO  							= 	USE_HOST_DOMAIN + "team/getTeamInfo";

    // 北斗个人主页
    static final String          getBeiDouHomePage 			            =	USE_HOST + "/bearbao-footmark/zj/getBeiDouHomePage";
    /**
     * fullView2 and updateWindow2 both resolve under "wt//display/".
     */
    static final String          fullView2                             =USE_HOST_DOMAIN   + "display/fullView2";
    static final String          updateWindow2                           =USE_HOST_DOMAIN   + "display/updateWindow2";

    //我喜欢的
    static final String          LIKE                                   =USE_HOST_DOMAIN   + "gift/like";
    /**
     * Public pay/footmarkTradeReceived under USE_HOST_DOMAIN.
     */
    public static final String                footmarkTradeReceived                                   =USE_HOST_DOMAIN   + "pay/footmarkTradeReceived";

    //---创建标牌订单
    public static final String          CRAATE_SCUTCHEON_TRADE                                   =USE_HOST + DOMAIN_WT   + "pay/createScutcheonTrade";
    //--获取足迹书单价
    static final String          GET_FOOTMARK_BOOK_PRICE                                   =USE_HOST_DOMAIN   + "pay/getFootmarkBookUnitPrice";
    //创建留言点赞订单
    public static final String          CREATEARTICLE_LIKES_TRADE                                   =USE_HOST + DOMAIN_WT   + "pay/createArticleLikesTrade";

    //创建打赏的订单
    static final String   CREATE_LIKES_TRADE = USE_HOST_DOMAIN +"pay/createLikesTrade";
    // 地图中心周边的地点、按文字搜索地点
    static final String getPoiRoundInfoByMap = USE_HOST + "/bearbao-footmark/zj/getPoiRoundInfoByMap";
    /**
     * Text-search counterpart of getPoiRoundInfoByMap. Both are zj endpoints with two slashes
     * after the host.
     */
    static final String getPoiRoundInfoBytext = USE_HOST + "/bearbao-footmark/zj/getPoiRoundInfoBytext";

    // 百度语音合成的access token (Footprints: POI commentary)
    static final String BD_SPEECH_TOKEN = "https://openapi.baidu.com/oauth/2.0/token";
}
