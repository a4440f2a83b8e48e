/*
 * Holds every network endpoint the chat client uses: field initializers carry the production
 * hosts, and switchEnvironment rewrites the fields for one of four Environment2 values. A switch
 * runs four steps in order: applyEnvironment, then applyGroupEnvironment, then
 * EnvServiceIds.setEnvironment, then applyImServerSetting. The last step has to follow the first
 * because both write the static socket host, IP and port fields, and the system-property overrides
 * must win. Socket address fields are static and shared by every instance, while the URL fields
 * belong to each object. Getters only read fields, and each proxied method first offers its call
 * to the Robust PatchProxy and skips its own body when a patch handles it.
 */
package com.mivaro.mobile.yunxin.common.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Each UrlConfig object carries its own copy of every URL field, so two objects can point at
 * different environments. They still share the static socket host, IP and port fields, whose
 * values come from the latest switch made on any object.
 */
public class UrlConfig {
    /**
     * Robust patch hook passed to every PatchProxy.proxy call in the outer class; when a loaded
     * patch claims a call, the method returns at once and its body does not run.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Chat socket host and its fallback. Both are static, so switchEnvironment on any instance
     * rewrites them for all. The initial values are the same ones the PRD branch assigns, so a
     * class that is never switched starts on the production socket host.
     */
    public static String host = "talk8ca.shop.example";
    public static String backupHost = "talk8cabak.shop.example";
    /**
     * Three fixed socket addresses kept next to the host names. The PREXG branch fills them with a
     * host name instead, so code that reads them must accept either form. A non-empty
     * yunxin.im.host replaces all three.
     */
    public static String primaryIp = "203.0.113.10";
    public static String secondaryIp = "203.0.113.11";
    public static String tertiaryIp = "203.0.113.12";
    /**
     * Port for the chat socket. Every environment branch assigns this same number, so only the
     * yunxin.im.port property changes it; for example, setting that property to 9000 gives
     * socketPort 9000 and httpPort 9000.
     */
    public static int socketPort = 6700;
    /**
     * The standard HTTP port. Each environment branch resets it to 80, and it is overwritten
     * together with socketPort when yunxin.im.port is set.
     */
    public static int httpPort = 80;
    protected static UrlConfig instance;
    public String emptyUrl = "";
    /**
     * Visitor chat page and message endpoints. These private fields start on production hosts and
     * are reassigned in all four branches of applyEnvironment, so after a switch they hold that
     * environment's value.
     */
    private String visitorChatUrl = "http://talk8.shop.example/yunxin-web/visitor/chat";
    private String cometUrl = "http://talk8msg.shopcdn.example/yunxinmsg-web/comet.do";
    private String msgUrl = "http://talk8msg.shopcdn.example/yunxinmsg-web/msg/msg.do";
    private String sendMsgUrl = "http://talk8msg.shopcdn.example/yunxinmsg-web/msg/send.do";
    /**
     * Upload endpoints for the file service; the getters below hand them out. Each branch puts
     * both on the same host as the visitor chat page.
     */
    private String uploadFileUrl = "http://talk8.shop.example/yunxin-web/file/mupload.do";
    private String appUploadUrl = "http://talk8.shop.example/yunxin-web/file/appUpload.do";
    private String switchUrl = "http://talk8.shop.example/switch.do";
    /**
     * Login endpoint over https. The SIT and PRE branches both send it to the same pre-release
     * auth host, which in PRE also serves logout, switchcon, identity, refresh and seat-quit.
     */
    private String mobileLoginUrl = "https://talk8a.shop.example/yunxinauth-web/pptl/mobileLogin.do";
    /**
     * Channel lookup endpoints. The DCC variant has a host of its own in PRE, PREXG and PRD, while
     * the SIT branch puts it on the same business-service host as queryChannelsUrl.
     */
    private String queryChannelsUrl = "http://talk8b.shop.example/yunxinbusi-service-web/CustomerRelative/queryChanels.do";
    private String channelInfoUrl = "http://talk8.shop.example/getChannelInfo.do";
    private String dccChannelInfoUrl = "http://yunxindcc.shop.example/yxdcc-web/getChannelInfo.do";
    private String channelUserInfoUrl = "http://talk8.shop.example/getChannelAndUserInfo.do";
    private String superAfterSalesChannelUrl = "http://talk8.shop.example/superAfterSalesChannel.do";
    private String businessListUrl = "http://talk8.shop.example/yunxin-web/mobile/getBusinessList.do";
    /**
     * Robot-guidance endpoints for the order page, the product list and commands. They share one
     * host in each environment, and all three have getters.
     */
    private String orderPageBeanUrl = "http://talk8.shop.example/yunxin-web/robotGuidance/getOrderPageBean.do";
    private String productListUrl = "http://talk8.shop.example/yunxin-web/robotGuidance/productList.do";
    private String robotCommandUrl = "http://talk8.shop.example/yunxin-web/robotGuidance/robotCommand.do";
    /**
     * Customer information endpoint on the main chat host. It is reassigned in all four
     * environment branches.
     */
    private String customerInfoUrl = "http://talk8.shop.example/chat/getCustomerInfo.do";
    private String labelInfoUrl = "http://talk8.shop.example/yunxin-web/robotGuidance/labelInfo.do";
    /**
     * Feed-service category counter. Like the other feed endpoints further down, it lives on the
     * feed host and ends in .htm rather than .do.
     */
    private String cateCntUrl = "http://feed.shop.example/yxfeed-web/v1/feed/user/cateCnt.htm";
    /**
     * Close-chat and transfer endpoints on the business-service host. Their getters are
     * getCloseCustChatUrl and getTransferChannelUrl.
     */
    private String closeCustChatUrl = "http://talk8b.shop.example/yunxinbusi-service-web/custCloseChat.do";
    private String transferChannelUrl = "http://talk8b.shop.example/yunxinbusi-service-web/business/transferChatByChannel.do";
    private String channelUserInfoWebUrl = "http://talk8.shop.example/yunxin-web/getChannelAndUserInfo.do";
    /**
     * Every branch assigns visitorChatAltUrl and visitorChatBackupUrl the same string as each
     * other; only the backup field has a getter.
     */
    private String visitorChatAltUrl = "http://talk8.shop.example/visitor/chat";
    private String appToQueueUrl = "http://talk8.shop.example/yunxin-web/chat/appToQueue.do";
    private String isAppAvailableUrl = "http://talk8.shop.example/chat/isAppAvailable.do";
    /**
     * Customer-manager query and update plus busy-template lookup. All three are reassigned in
     * every environment branch and have getters.
     */
    private String queryCustomerManagerUrl = "http://talk8.shop.example/yunxin-web/app/queryCustomerManagerNew.do";
    private String setCustomerManagerUrl = "http://talk8.shop.example/yunxin-web/app/setCustomerManagerNew.do";
    private String queryBusyTemplateUrl = "http://talk8.shop.example/yunxin-web/app/queryBusyTemplate.do";
    private String visitorChatBackupUrl = "http://talk8.shop.example/visitor/chat";
    private String consumerEvaluateUrl = "http://talk8.shop.example/yunxin-web/robotGuidance/getConsumerEvaluate.do";
    /**
     * Group-service endpoints. They use https in production, but the SIT, PRE and PREXG branches
     * switch them to plain http, so callers must not assume a scheme.
     */
    private String queryGroupInfoUrl = "https://yxgp.shop.example/yxgroup-web/queryGroupInfo.do";
    private String queryGroupMembersUrl = "https://yxgp.shop.example/yxgroup-web/group/queryGroupMembers.do";
    private String modifyNickNameUrl = "https://yxgp.shop.example/yxgroup-web/group/group/modifyUserNickNameInGroup.do";
    private String modifyGroupDisturbUrl = "https://yxgp.shop.example/yxgroup-web/group/modifyGroupDisturb.do";
    private String quitGroupByAdminUrl = "https://yxgp.shop.example/yxgroup-web/group/quitGroupByAdmin.do";
    private String forbiddenTalkUserUrl = "https://yxgp.shop.example/yxgroup-web/group/forbiddenTalkUser.do";
    private String forbiddenTalkGroupUrl = "https://yxgp.shop.example/yxgroup-web/forbiddenTalkGroup.do";
    /**
     * Unlike the group URLs around it, applyEnvironment never assigns this one; only
     * applyGroupEnvironment does. For its value to change, that method must run during the switch.
     */
    private String groupSwitchUrl = "https://yxgp.shop.example/yxgroup-web/getGroupSwitch.do";
    private String quitGroupUrl = "https://yxgp.shop.example/yxgroup-web/group/quitGroup.do";
    /**
     * Off-queue, category, robot question and increment endpoints on the main chat host. In the
     * SIT branch the category endpoint moves to a message-side host and path instead.
     */
    private String appToOffQueueUrl = "http://talk8.shop.example/yunxin-web/chat/appToOffQueue.do";
    private String categoryInfoUrl = "http://talk8.shop.example/mobile/getCategoryInfo.do";
    private String askRobotUrl = "http://talk8.shop.example/robot/appAskRobot.do";
    private String appIncrUrl = "http://talk8.shop.example/mobile/appIncr.do";
    /**
     * Base for chat images. It ends in a slash, so appending a relative file name gives a path
     * beneath it.
     */
    private String imageBaseUrl = "http://image.shopcdn.example/uimg/yunxin/yunxinImg/";
    private String custIsBlackUrl = "http://talk8.shop.example/mobile/getCustIsBlack.do";
    /**
     * Base for catalogue images. Unlike imageBaseUrl it has no trailing slash, so a caller joining
     * a path segment must add the separator itself.
     */
    private String catEntriesUrl = "http://image.shopcdn.example/b2c/catentries";
    /**
     * Exception-log and push-activity counters on the business-service host; every branch
     * reassigns both.
     */
    private String expLogUrl = "http://talk8b.shop.example/yunxinbusi-service-web/log/mobiExpLog.do";
    private String pushActCountUrl = "http://talk8b.shop.example/yunxinbusi-service-web/collect/pushActCount.do";
    /**
     * Most fields from here on are public, so other code can read or replace them directly. The
     * next switchEnvironment overwrites any such replacement for each field its branch assigns.
     */
    public String orderListUrl = "http://order.shop.example/mobile/v1/onlineOrder/queryCrmOrderList.do";
    /**
     * Order list and detail endpoints over https on the chat host. The older order list above uses
     * the separate order host over http.
     */
    public String orderInfoListUrl = "https://talk8.shop.example/yunxin-web/getOrderInfo/appOrderInfoList.do";
    public String orderDetailUrl = "https://talk8.shop.example/yunxin-web/getOrderInfo/appOrderInfoDetail.do";
    public String userContactByCustUrl = "http://contacts.shop.example/userContacts/getUserContactByCust.do";
    /**
     * Base for customer head pictures. It ends in a slash, so a picture name can be appended
     * directly.
     */
    public String headPicBaseUrl = "http://image.shopcdn.example/uimg/cmf/cust_headpic/";
    public String addUserToContactUrl = "http://contacts.shop.example/userContacts/addUserToContact.do";
    /**
     * Complaint submission and type list, followed by the friend lookups, all on the
     * business-service host in production.
     */
    public String submitComplaintUrl = "http://talk8b.shop.example/yunxinbusi-service-web/complaint/submitCmp.do";
    public String complaintTypeListUrl = "http://talk8b.shop.example/yunxinbusi-service-web/complaint/typeList.do";
    public String getFrdUrl = "http://talk8b.shop.example/yunxinbusi-service-web/CustomerRelative/getFrd.do";
    public String getFrdByMobiUrl = "http://talk8b.shop.example/yunxinbusi-service-web/CustomerRelative/getFrdByMobi.do";
    /**
     * Contact-book update endpoints on the contacts host, one field for each operation.
     */
    public String updateContactInfoUrl = "http://contacts.shop.example/userContacts/updateContactInfo.do";
    public String editUserContactTipUrl = "http://contacts.shop.example/userContacts/editUserContactTip.do";
    public String updateUserToContactUrl = "http://contacts.shop.example/userContacts/updateUserToContact.do";
    private String updateContactByCustUrl = "http://contacts.shop.example/userContacts/updateContactByCust.do";
    private String generalPushUrl = "http://talk8msg.shopcdn.example/yunxinmsg-web/msg/generalPushV2Message.do";
    private String existsContactsUrl = "http://contacts.shop.example/userContacts/existsContacts.do";
    /**
     * Device start-up endpoints on the gather host. Production uses https and the three test
     * branches use http.
     */
    public String deviceStartupUrl = "https://yxgather.shop.example/device/startup.do";
    public String gatherDeviceStartupUrl = "https://yxgather.shop.example/gather/device/startup.do";
    /**
     * Chat-room management endpoints on the contacts service, one field for each operation; each
     * environment branch reassigns every one of them.
     */
    public String editChatRoomNameUrl = "http://contacts.shop.example/userChatRoom/editChatRoomName.do";
    public String editChatRoomNoticeUrl = "http://contacts.shop.example/userChatRoom/editChatRoomNotice.do";
    public String editChatRoomUserRemarkUrl = "http://contacts.shop.example/userChatRoom/editChatRoomUserRemark.do";
    public String tranChatRoomManagerUrl = "http://contacts.shop.example/userChatRoom/tranChatRoomManager.do";
    public String addChatRoomByCustUrl = "http://contacts.shop.example/userChatRoom/addChatRoomByCust.do";
    public String getUserChatRoomByCustUrl = "http://contacts.shop.example/userChatRoom/getUserChatRoomByCust.do";
    public String getChatRoomInfoUsersUrl = "http://contacts.shop.example/userChatRoom/getChatRoomInfoUsers.do";
    /**
     * The chatRoom-path endpoints here and below use https in production, while most
     * userChatRoom-path ones use http.
     */
    public String chatRoomListUrl = "https://contacts.shop.example/chatRoom/chatRoomList.do";
    public String deleteChatRoomUrl = "http://contacts.shop.example/userChatRoom/deleteChatRoom.do";
    public String autoExitChatRoomUrl = "http://contacts.shop.example/userChatRoom/autoExitChatRoom.do";
    public String invitedChatRoomUserUrl = "http://contacts.shop.example/userChatRoom/invitedChatRoomUserByCust.do";
    public String removeChatRoomUserUrl = "http://contacts.shop.example/userChatRoom/removeChatRoomUser.do";
    public String agreeToChatRoomUrl = "http://contacts.shop.example/userChatRoom/agreeToChatRoom.do";
    public String unDoChatRoomUserUrl = "http://contacts.shop.example/userChatRoom/unDoChatRoomUser.do";
    public String editChatRoomTipUrl = "http://contacts.shop.example/userChatRoom/editChatRoomTip.do";
    public String refreshChatRoomQrUrl = "http://contacts.shop.example/userChatRoom/refreshChatRoomQr.do";
    public String scanQrChatRoomUserUrl = "http://contacts.shop.example/userChatRoom/scanQrChatRoomUser.do";
    /**
     * Read-message version endpoint on the message host, alongside the send and msg endpoints.
     */
    public String readMsgVerUrl = "http://talk8msg.shopcdn.example/yunxinmsg-web/msg/getReadMsgVer.do";
    /**
     * Profile endpoints on the contacts host. Only the edit call uses https in production.
     */
    public String getMyInfoUrl = "http://contacts.shop.example/userInfo/getMyInfo.do";
    public String roomCustInfoUrl = "http://talk8b.shop.example/yunxinbusi-service-web/CustomerRelative/getRoomCustInfo.do";
    public String upLoadUserPicUrl = "http://contacts.shop.example/userInfo/upLoadUserPic.do";
    public String editUserInfoUrl = "https://contacts.shop.example/userInfo/editUserInfo.do";
    /**
     * Versioned chat-room info, room encryption, exit and short-room endpoints, all https on the
     * contacts host.
     */
    public String chatRoomInfoByVersionsUrl = "https://contacts.shop.example/chatRoom/getChatRoomInfoByVersions.do";
    public String encryptUrl = "https://contacts.shop.example/chatRoom/encrypt.do";
    public String exitRoomUrl = "https://contacts.shop.example/chatRoom/exitRoom.do";
    public String existShortRoomUrl = "https://contacts.shop.example/chatRoom/existShortRoomByRange.do";
    public String exitShortRoomUrl = "https://contacts.shop.example/chatRoom/exitShortRoomByRange.do";
    public String accessShortRoomUrl = "https://contacts.shop.example/chatRoom/accessShortRoomByRange.do";
    /**
     * Per-environment code kept as a String. PRD writes the same value as this initializer, and
     * SIT, PRE and PREXG all write one shared other value.
     */
    public String deviceCode = "70155791";
    /**
     * Logout, turn and quit chat endpoints over https. Logout sits on the auth host, and the other
     * two are on the main chat host.
     */
    public String mobiLoginOutUrl = "https://talk8a.shop.example/yunxinauth-web/mobiLoginOut.do";
    public String turnChatUrl = "https://talk8.shop.example/chat/turn.do";
    public String quitChatUrl = "https://talk8.shop.example/chat/quit.do";
    /**
     * Feed follow, category and message endpoints, all on the feed host with .htm paths.
     */
    public String followUrl = "http://feed.shop.example/yxfeed-web/v1/feed/follow.htm";
    public String unfollowUrl = "http://feed.shop.example/yxfeed-web/v1/feed/unfollow.htm";
    public String userCategoriesUrl = "http://feed.shop.example/yxfeed-web/v1/feed/user/categories.htm";
    public String recommendCategoriesUrl = "http://feed.shop.example/yxfeed-web/v1/feed/recommend/categories.htm";
    public String feedCategoryInfoUrl = "http://feed.shop.example/yxfeed-web/v1/feed/categoryInfo.htm";
    public String categoryMessagesUrl = "http://feed.shop.example/yxfeed-web/v1/feed/category/messages.htm";
    public String firstCategoryMessagesUrl = "http://feed.shop.example/yxfeed-web/v1/feed/category/first/messages.htm";
    /**
     * Commodity projection endpoint over https on the main chat host.
     */
    public String commodityProjectionUrl = "https://talk8.shop.example/projection/getCommodityProjection.do";
    private String feedCategoryConfigUrl = "http://feed.shop.example/yxfeed-web/v1/feed/category/config.htm";
    /**
     * Video channel, video close and store-guide endpoints on the business-service host.
     */
    public String videoChannelInfoUrl = "http://talk8b.shop.example/yunxinbusi-service-web/business/getVideoChannelInfo.do";
    public String closeVideoChatUrl = "http://talk8b.shop.example/yunxinbusi-service-web/closeVideoChat.do";
    public String storGuidInfoUrl = "http://talk8b.shop.example/yunxinbusi-service-web/user/getStorGuidInfo.do";
    /**
     * Navigation endpoints. Only the temporary navigation page has the yunxin-web prefix in its
     * path.
     */
    public String navServersUrl = "http://talk8.shop.example/mobile/getNavServers.do";
    public String navChannelListUrl = "http://talk8.shop.example/mobile/getNavChannelList.do";
    public String temporaryNavPageUrl = "http://talk8.shop.example/yunxin-web/mobile/getTemporaryNavPage.do";
    public String navInfoListUrl = "http://talk8.shop.example/mobile/getNavInfoList.do";
    /**
     * Customer nickname query and insert on the business-service host.
     */
    public String queryCustNickNameUrl = "http://talk8b.shop.example/yunxinbusi-service-web/custnickname/queryCustNickName.do";
    public String insertCustNickNameUrl = "http://talk8b.shop.example/yunxinbusi-service-web/custnickname/insertCustNickName.do";
    /**
     * Floor, notice and directory endpoints. Notice is the only one on its own push-notification
     * host.
     */
    public String floorUrl = "http://talk8.shop.example/yunxin-web/app/getFloor.do";
    public String noticeUrl = "https://talk8u.shop.example/yunxin-upns/shop/notice.do";
    public String dirUrl = "https://talk8.shop.example/yunxin-web/app/getDir.do";
    public String dirSwitchStateUrl = "https://talk8.shop.example/yunxin-web/app/getDirSwitchState.do";
    /**
     * Push switch endpoint on the gather host, https in production.
     */
    public String pushSwitchUrl = "https://yxgather.shop.example/device/pushSwitch.do";
    /**
     * After-sales wap pages: price protection, return and exchange list, and dispute list.
     */
    public String priceProtectedListUrl = "https://assss.shop.example/wap/sNWapPriceProtectedController/getWapPriceProtectedList_1_0.do";
    public String returnChangeListUrl = "https://assss.shop.example/wap/servicefusion/goReturnChangeList_1.do";
    public String advDisputeListUrl = "https://assss.shop.example/wap/adviceDispute/goAdvDisputeListPag_1.do";
    /**
     * The same page as returnChangeListUrl with a fixed tabIndex query parameter appended. Every
     * branch keeps this pairing, so the two change together.
     */
    public String returnChangeListTabUrl = "https://assss.shop.example/wap/servicefusion/goReturnChangeList_1.do?tabIndex=3";
    /**
     * Connection switch endpoint on the auth host.
     */
    public String switchConUrl = "https://talk8a.shop.example/yunxinauth-web/pptl/switchcon.do";
    /**
     * Robot input-word endpoint; it is private and is read through getInputWordUrl.
     */
    private String inputWordUrl = "http://talk8.shop.example/yunxin-web/robotGuidance/inputWord.do";
    /**
     * Appointment pages ending in .html rather than .do, on a separate host.
     */
    public String appointmentStoreUrl = "https://sntk.shop.example/sntk-web/vgo/appointmentStore.html";
    public String appointmentDetailsUrl = "https://sntk.shop.example/sntk-web/vgo/appointmentDetails.html";
    /**
     * Chat template query over https on the main chat host.
     */
    public String queryChatTemplateUrl = "https://talk8.shop.example/yunxin-web/app/queryChatTemplate.do";
    /**
     * Opaque per-environment text returned by getEncryptedPayloadUrl. Nothing in this class
     * decodes or interprets it. SIT, PRE and PREXG assign one identical value, and PRD assigns the
     * same value as this initializer.
     */
    public String encryptedPayload = "hWdzuKV0rnbPE+70a1jBudwOGQhNgTzcoXlPewa3EqFDuc6IQM8aaUeRMOFWAZDG5LAaQO1/BogqOwH5B45ct0OJOEbXt1Zp7rKXNZqHiDeauFaAP6mcfYKGi8rbnwjo6UWvUyifJCUGisKYkPXX1s4nZuCNYZbbRYwjjy66Xrc=";
    /**
     * Format string with positional arguments: %1$s takes a String and %2$d an integer. For
     * example, String.format(salesManInfoUrl, "G1", 3) fills guideId with G1 and channel with 3,
     * with longitude and latitude left empty. Passing a non-integer second argument makes
     * String.format throw IllegalFormatConversionException.
     */
    public String salesManInfoUrl = "https://sntk.shop.example/sntk-web/vgo/salesManInfo.html?guideId=%1$s&longitude=&latitude=&channel=%2$d";
    /**
     * REST endpoints for business info, channels and orders. Production paths start at /rest,
     * while the test branches insert /yunxin-web before it.
     */
    private String bizInfoUrl = "https://talk8.shop.example/rest/app/biz/bizInfo.do";
    private String custChatInfoUrl = "http://talk8.shop.example/yunxin-web/mobile/getCustChatInfo.do";
    private String channelGetUrl = "https://talk8.shop.example/rest/app/channel/get.do";
    private String orderListRestUrl = "https://talk8.shop.example/rest/app/order/list.do";
    private String orderDetailRestUrl = "https://talk8.shop.example/rest/app/order/detail.do";
    private String channelFindUrl = "https://talk8.shop.example/rest/app/channel/find.do";
    /**
     * Conversation and group-member endpoints on the group host, https in production.
     */
    private String queryUserConversationsUrl = "https://yxgp.shop.example/yxgroup-web/contacts/queryUserConversations.do";
    private String queryUserConversationByIdUrl = "https://yxgp.shop.example/yxgroup-web/contacts/queryUserConversationById.do";
    private String modifyGroupNoteUrl = "https://yxgp.shop.example/yxgroup-web/group/modifyGroupNote.do";
    private String queryGroupMemberInfoUrl = "https://yxgp.shop.example/yxgroup-web/group/queryGroupMemberInfo.do";
    /**
     * Auth identity, refresh and seat-quit endpoints. applyEnvironment sets them for SIT, PRE and
     * PREXG, but for PRD they are written by the else branch of applyGroupEnvironment.
     */
    public String customerIdentityUrl = "https://talk8a.shop.example/yunxinauth-web/auth/customerIdentity.htm";
    public String refreshAuthUrl = "https://talk8a.shop.example/yunxinauth-web/auth/refresh.do";
    public String seatQuitUrl = "https://talk8a.shop.example/yunxinauth-web/auth/seatQuit.do";
    /**
     * Same split as the auth fields above: the test branches of applyEnvironment set it, and the
     * PRD value comes from applyGroupEnvironment.
     */
    private String customerRelativeInfoUrl = "http://talk8b.shop.example/yunxinbusi-service-web/user/CustomerRelative/getCustomerInfo.do";

    /**
     * Group opening, QR, join and group edit endpoints. Only applyGroupEnvironment reassigns them,
     * never applyEnvironment.
     */
    private String openGroupUrl = "https://yxgp.shop.example/yxgroup-web/group/openGroup.do";
    public String queryGroupQrUrl = "https://yxgp.shop.example/yxgroup-web/group/queryGroupQR.do";
    public String validGroupQrUrl = "https://yxgp.shop.example/yxgroup-web/group/validGroupQR.do";
    public String joinGroupUrl = "https://yxgp.shop.example/yxgroup-web/group/joinGroup.do";
    public String modifyGroupImageUrl = "https://yxgp.shop.example/yxgroup-web/group/modifyGroupImage.do";
    public String modifyGroupNameUrl = "https://yxgp.shop.example/yxgroup-web/group/modifyGroupName.do";

//活动相关
    public String couponListByGroupUrl = "https://yxgp.shop.example/yxgroup-web/group/queryCouponListByGroup.do";
    /**
     * Coupon detail, coupon receipt, SMS code and coupon-record endpoints, also owned by
     * applyGroupEnvironment. The SMS code endpoint uses its own host over http in every
     * environment.
     */
    public String couponDetailUrl = "https://yxgp.shop.example/yxgroup-web/group/queryCouponDetail.do";
    public String receiveCouponUrl = "https://yxgp.shop.example/yxgroup-web/group/receiveCoupon.do";
    public String smsCodeUrl = "http://quan.shop.example/sms/getSmsCode.do";
    public String sendCouponRecordUrl = "https://yxgp.shop.example/yxgroup-web/group/sendCouponRecord.do";



    /**
     * Returns this object's upload URL, which every applyEnvironment branch reassigns; before any
     * switch it holds the production initializer.
     */
    public String getUploadFileUrl() {
        return uploadFileUrl;
    }

    /**
     * Returns the app upload URL. In each environment it shares a host with getUploadFileUrl, and
     * only the last path segment differs.
     */
    public String getAppUploadUrl() {
        return appUploadUrl;
    }

    /**
     * Returns the https login URL set by the latest switch of this object.
     */
    public String getMobileLoginUrl() {
        return mobileLoginUrl;
    }

    /**
     * Instance accessor for the static host, so every UrlConfig object sees the same value. It
     * reflects yunxin.im.host whenever that property is non-empty.
     */
    public String getHost() {
        return host;
    }

    /**
     * Reads the static httpPort: 80 unless yunxin.im.port overrode it at class load or after the
     * latest switch.
     */
    public int getHttpPort() {
        return httpPort;
    }

    /**
     * Reads the static socketPort. It is 6700 by default, or the yunxin.im.port value when that
     * property decodes as an integer.
     */
    public int getSocketPort() {
        return socketPort;
    }

    /**
     * Returns the robot-guidance order page URL for the current environment.
     */
    public String getOrderPageBeanUrl() {
        return orderPageBeanUrl;
    }

    /**
     * Returns the robot-guidance product list URL; it shares a host with the order page and
     * command URLs.
     */
    public String getProductListUrl() {
        return productListUrl;
    }

    /**
     * Returns the robot command URL, reassigned in all four environment branches.
     */
    public String getRobotCommandUrl() {
        return robotCommandUrl;
    }

    /**
     * Returns the web-path channel-and-user URL, the one with the yunxin-web prefix rather than
     * the plain channelUserInfoUrl.
     */
    public String getChannelUserInfoWebUrl() {
        return channelUserInfoWebUrl;
    }

    /**
     * Returns the robot-guidance label URL for the current environment.
     */
    public String getLabelInfoUrl() {
        return labelInfoUrl;
    }

    /**
     * Returns the feed category counter URL, which ends in .htm and lives on the feed host.
     */
    public String getCateCntUrl() {
        return cateCntUrl;
    }

    /**
     * Returns the close-chat URL on the business-service host. In SIT and PRE that host carries an
     * extra service subdomain.
     */
    public String getCloseCustChatUrl() {
        return closeCustChatUrl;
    }

    /**
     * Returns the channel transfer URL on the business-service host.
     */
    public String getTransferChannelUrl() {
        return transferChannelUrl;
    }

    /**
     * Returns the queue-entry URL; its counterpart for leaving the queue is getAppToOffQueueUrl.
     */
    public String getAppToQueueUrl() {
        return appToQueueUrl;
    }


    /**
     * Returns the backup visitor chat URL. Each branch assigns it the same string as the private
     * visitorChatAltUrl.
     */
    public String getVisitorChatBackupUrl() {
        return visitorChatBackupUrl;
    }

    /**
     * Returns the customer-manager query URL; the matching update is getSetCustomerManagerUrl.
     */
    public String getQueryCustomerManagerUrl() {
        return queryCustomerManagerUrl;
    }

    /**
     * Returns the customer-manager update URL for the current environment.
     */
    public String getSetCustomerManagerUrl() {
        return setCustomerManagerUrl;
    }

    /**
     * Returns the busy-template query URL for the current environment.
     */
    public String getQueryBusyTemplateUrl() {
        return queryBusyTemplateUrl;
    }

    /**
     * Returns the consumer evaluation URL under the robot-guidance path.
     */
    public String getConsumerEvaluateUrl() {
        return consumerEvaluateUrl;
    }

    /**
     * Returns the group info URL. In production its path has no group segment, while the test
     * branches include one.
     */
    public String getQueryGroupInfoUrl() {
        return queryGroupInfoUrl;
    }

    /**
     * Returns the group member list URL on the group host.
     */
    public String getQueryGroupMembersUrl() {
        return queryGroupMembersUrl;
    }

    /**
     * Returns the group nickname edit URL. In production the path repeats the group segment twice,
     * while the test branches have it once.
     */
    public String getModifyNickNameUrl() {
        return modifyNickNameUrl;
    }

    /**
     * Returns the group do-not-disturb URL for the current environment.
     */
    public String getModifyGroupDisturbUrl() {
        return modifyGroupDisturbUrl;
    }

    /**
     * Returns the admin-removal URL for groups.
     */
    public String getQuitGroupByAdminUrl() {
        return quitGroupByAdminUrl;
    }

    /**
     * Returns the per-user mute URL for groups.
     */
    public String getForbiddenTalkUserUrl() {
        return forbiddenTalkUserUrl;
    }

    /**
     * Returns the whole-group mute URL. Like group info, its production path omits the group
     * segment.
     */
    public String getForbiddenTalkGroupUrl() {
        return forbiddenTalkGroupUrl;
    }

    /**
     * Returns groupSwitchUrl, whose value comes from applyGroupEnvironment alone.
     */
    public String getGroupSwitchUrl() {
        return groupSwitchUrl;
    }

    /**
     * Returns the leave-group URL, which applyEnvironment reassigns in all four branches.
     */
    public String getQuitGroupUrl() {
        return quitGroupUrl;
    }

    /**
     * Returns the queue-leaving URL paired with getAppToQueueUrl.
     */
    public String getAppToOffQueueUrl() {
        return appToOffQueueUrl;
    }

    /**
     * Returns the category info URL. In SIT it points at a message-side path instead of the mobile
     * path the other environments use.
     */
    public String getCategoryInfoUrl() {
        return categoryInfoUrl;
    }

    /**
     * Returns the chat image base, which always ends in a slash so file names can be appended.
     */
    public String getImageBaseUrl() {
        return imageBaseUrl;
    }

    /**
     * Returns the push-activity counter URL on the business-service host.
     */
    public String getPushActCountUrl() {
        return pushActCountUrl;
    }

    /**
     * Returns the public orderListUrl field, so a direct write to that field shows up here until
     * the next switch.
     */
    public String getOrderListUrl() {
        return orderListUrl;
    }

    /**
     * Returns the https order list URL on the chat host.
     */
    public String getOrderInfoListUrl() {
        return orderInfoListUrl;
    }

    /**
     * Returns the https order detail URL that pairs with getOrderInfoListUrl.
     */
    public String getOrderDetailUrl() {
        return orderDetailUrl;
    }

    /**
     * Returns the general push message URL on the message host.
     */
    public String getGeneralPushUrl() {
        return generalPushUrl;
    }

    /**
     * Returns the device start-up URL: https in production, http in the test environments.
     */
    public String getDeviceStartupUrl() {
        return deviceStartupUrl;
    }

    /**
     * Returns the gather-path device start-up URL, which differs from getDeviceStartupUrl only by
     * an extra gather segment.
     */
    public String getGatherDeviceStartupUrl() {
        return gatherDeviceStartupUrl;
    }

    /**
     * Returns the read-message version URL on the message host.
     */
    public String getReadMsgVerUrl() {
        return readMsgVerUrl;
    }

    /**
     * Returns the room customer info URL on the business-service host.
     */
    public String getRoomCustInfoUrl() {
        return roomCustInfoUrl;
    }

    /**
     * Returns the logout URL on the auth host, the same host as login.
     */
    public String getMobiLoginOutUrl() {
        return mobiLoginOutUrl;
    }

    /**
     * Returns the chat turn URL over https.
     */
    public String getTurnChatUrl() {
        return turnChatUrl;
    }

    /**
     * Returns the chat quit URL over https, on the same host as turn.
     */
    public String getQuitChatUrl() {
        return quitChatUrl;
    }

    /**
     * Returns the feed unfollow URL. Its follow counterpart is the public followUrl field, which
     * has no getter.
     */
    public String getUnfollowUrl() {
        return unfollowUrl;
    }

    /**
     * Returns the feed category info URL, distinct from getCategoryInfoUrl on the chat host.
     */
    public String getFeedCategoryInfoUrl() {
        return feedCategoryInfoUrl;
    }

    /**
     * Returns the feed category messages URL.
     */
    public String getCategoryMessagesUrl() {
        return categoryMessagesUrl;
    }

    /**
     * Returns the first-page variant of the category messages URL, which adds a first segment to
     * the path.
     */
    public String getFirstCategoryMessagesUrl() {
        return firstCategoryMessagesUrl;
    }

    /**
     * Returns the commodity projection URL over https.
     */
    public String getCommodityProjectionUrl() {
        return commodityProjectionUrl;
    }

    /**
     * Returns the feed category config URL, reassigned in every environment branch.
     */
    public String getFeedCategoryConfigUrl() {
        return feedCategoryConfigUrl;
    }

    /**
     * Returns the store-guide info URL on the business-service host.
     */
    public String getStorGuidInfoUrl() {
        return storGuidInfoUrl;
    }

    /**
     * Returns the temporary navigation page URL, the only navigation endpoint with the yunxin-web
     * prefix.
     */
    public String getTemporaryNavPageUrl() {
        return temporaryNavPageUrl;
    }

    /**
     * Returns the nickname query URL; its write counterpart is getInsertCustNickNameUrl.
     */
    public String getQueryCustNickNameUrl() {
        return queryCustNickNameUrl;
    }

    /**
     * Returns the nickname insert URL on the business-service host.
     */
    public String getInsertCustNickNameUrl() {
        return insertCustNickNameUrl;
    }

    /**
     * Returns the floor URL under the yunxin-web app path.
     */
    public String getFloorUrl() {
        return floorUrl;
    }

    /**
     * Returns the notice URL on the push-notification host: https in production, http in the test
     * environments.
     */
    public String getNoticeUrl() {
        return noticeUrl;
    }

    /**
     * Returns the directory URL: https in SIT and production, http in PRE and PREXG.
     */
    public String getDirUrl() {
        return dirUrl;
    }

    /**
     * Returns the directory switch-state URL, which follows the same scheme pattern as getDirUrl.
     */
    public String getDirSwitchStateUrl() {
        return dirSwitchStateUrl;
    }

    /**
     * Returns the push switch URL on the gather host.
     */
    public String getPushSwitchUrl() {
        return pushSwitchUrl;
    }

    /**
     * Returns the price-protection list page URL.
     */
    public String getPriceProtectedListUrl() {
        return priceProtectedListUrl;
    }

    /**
     * Returns the return and exchange list page without a tab parameter.
     */
    public String getReturnChangeListUrl() {
        return returnChangeListUrl;
    }

    /**
     * Returns the dispute list page URL.
     */
    public String getAdvDisputeListUrl() {
        return advDisputeListUrl;
    }

    /**
     * Returns the return and exchange list page with its fixed tabIndex query already appended, so
     * callers must not add another query string with a second question mark.
     */
    public String getReturnChangeListTabUrl() {
        return returnChangeListTabUrl;
    }

    /**
     * Returns the connection switch URL on the auth host.
     */
    public String getSwitchConUrl() {
        return switchConUrl;
    }

    /**
     * Returns the robot input-word URL for the current environment.
     */
    public String getInputWordUrl() {
        return inputWordUrl;
    }

    /**
     * Returns the appointment store page (.html).
     */
    public String getAppointmentStoreUrl() {
        return appointmentStoreUrl;
    }

    /**
     * Returns the appointment details page, on the same host as getAppointmentStoreUrl.
     */
    public String getAppointmentDetailsUrl() {
        return appointmentDetailsUrl;
    }

    /**
     * Returns the chat template query URL. It uses https everywhere except PREXG.
     */
    public String getQueryChatTemplateUrl() {
        return queryChatTemplateUrl;
    }

    /**
     * Returns encryptedPayload unchanged. Despite the getter's name, the value is opaque text
     * rather than an address.
     */
    public String getEncryptedPayloadUrl() {
        return encryptedPayload;
    }

    /**
     * Returns the REST business info URL, whose path prefix differs between production and the
     * test environments.
     */
    public String getBizInfoUrl() {
        return bizInfoUrl;
    }

    /**
     * Returns the customer chat info URL on the mobile path.
     */
    public String getCustChatInfoUrl() {
        return custChatInfoUrl;
    }

    /**
     * Returns the REST channel get URL; getChannelFindUrl is its search counterpart.
     */
    public String getChannelGetUrl() {
        return channelGetUrl;
    }

    /**
     * Returns the REST order list URL, separate from both getOrderListUrl and getOrderInfoListUrl.
     */
    public String getOrderListRestUrl() {
        return orderListRestUrl;
    }

    /**
     * Returns the REST order detail URL.
     */
    public String getOrderDetailRestUrl() {
        return orderDetailRestUrl;
    }

    /**
     * Returns the REST channel find URL.
     */
    public String getChannelFindUrl() {
        return channelFindUrl;
    }

    /**
     * Returns the conversation list URL on the group host.
     */
    public String getQueryUserConversationsUrl() {
        return queryUserConversationsUrl;
    }

    /**
     * Returns the single-conversation lookup URL.
     */
    public String getQueryUserConversationByIdUrl() {
        return queryUserConversationByIdUrl;
    }

    /**
     * Returns the group note edit URL.
     */
    public String getModifyGroupNoteUrl() {
        return modifyGroupNoteUrl;
    }

    /**
     * Returns the group member info URL, for one member rather than the whole list.
     */
    public String getQueryGroupMemberInfoUrl() {
        return queryGroupMemberInfoUrl;
    }

    /**
     * Returns the identity URL. After a PRD switch, applyGroupEnvironment sets its value, not
     * applyEnvironment.
     */
    public String getCustomerIdentityUrl() {
        return customerIdentityUrl;
    }

    /**
     * Returns the auth refresh URL, set in the same split way as the identity URL.
     */
    public String getRefreshAuthUrl() {
        return refreshAuthUrl;
    }

    /**
     * Returns the seat-quit URL on the auth host.
     */
    public String getSeatQuitUrl() {
        return seatQuitUrl;
    }

    /**
     * Returns the private openGroupUrl, which only applyGroupEnvironment reassigns.
     */
    public String getOpenGroupUrl() {
        return openGroupUrl;
    }

    /**
     * Four target environments. The setup methods pick their branch by comparing constants, and
     * the label is read only by toString here.
     */
    public static enum Environment2 {
        SIT("sit"), PRE("pre"),PREXG("prexg"), PRD("prd");

        /**
         * The enum's own Robust hook, separate from the outer class's field of the same name;
         * toString passes it to PatchProxy.
         */
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Lower-case label given by each constant, e.g. prexg for PREXG.
         */
        private String label;

        private Environment2(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            // Offers toString to the patch hook first; when a patch supports it, the patch's
            // string is returned as is.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14292, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            } else {
                // Builds the text from a fixed prefix that ends in a full-width colon, followed by
                // the label, so PRD prints that prefix followed by prd.
                return "environment：" + this.label;
            }
        }
    }

    /**
     * Environment passed to the latest switch. applyEnvironment stores it before branching.
     */
    private Environment2 environment;

    /**
     * Moves this object, and the shared static socket fields, to one environment. The order of the
     * four calls matters: the group step covers the PRD auth fields the first step skips, and the
     * property override must run after every reset of host and ports.
     */
    public void switchEnvironment(Environment2 environment) {
        // A patch that supports this call replaces the whole switch, and none of the four steps
        // below run.
        if (PatchProxy.proxy(new Object[]{environment}, this, patchRedirect, false, 14287, new Class[]{Environment2.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rewrites the main URL set, together with the static host, IP and port fields and, for
        // the test environments, the four auth-related fields.
        applyEnvironment(environment);
        // Runs second and owns the group QR, join, coupon and openGroup fields. For PRD its else
        // branch also writes the auth-related fields.
        applyGroupEnvironment(environment);
        // Hands the same environment to EnvServiceIds as the third step of the switch.
        EnvServiceIds.setEnvironment(environment);
        // Must stay last: each applyEnvironment branch resets host, IPs and ports, and this call
        // puts any yunxin.im.host and yunxin.im.port overrides back on top.
        applyImServerSetting();
    }

    /**
     * The system properties yunxin.im.host and yunxin.im.port, when set, point every chat socket
     * address (host, backup host, the fixed IPs and both ports) at one server, e.g. the local
     * stand-in.
     */
    static void applyImServerSetting() {
        // Read afresh on each call, so a property set at runtime takes effect at the next switch.
        String imHost = System.getProperty("yunxin.im.host");
        // An unset or empty property leaves the environment's hosts untouched.
        if (imHost != null && imHost.length() > 0) {
            // The chained assignment evaluates right to left, so all five static address fields
            // end up holding imHost, the three IP fields included.
            host = backupHost = primaryIp = secondaryIp = tertiaryIp = imHost;
        }
        // Integer.getInteger returns null when the property is unset or does not decode as an
        // integer, e.g. abc. It decodes with Integer.decode, so 0x1A2C reads as 6700.
        Integer imPort = Integer.getInteger("yunxin.im.port");
        // A decoded value sets both ports to the same number, because this one property serves the
        // socket and HTTP sides alike.
        if (imPort != null) {
            socketPort = httpPort = imPort;
        }
    }

    static {
        // Static initializers run in source order, so this runs after the address fields above
        // have their production values. The overrides therefore apply from first use, before any
        // switchEnvironment call.
        applyImServerSetting();
    }

    /**
     * Overwrites the main URL fields for one environment with a chain of equals checks. It has no
     * final else, but all four constants have a branch.
     */
    private void applyEnvironment(Environment2 environment) {
        // A supporting patch takes over, and neither the stored environment nor any field changes.
        if (PatchProxy.proxy(new Object[]{environment}, this, patchRedirect, false, 14288, new Class[]{Environment2.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the checks. With a null argument this assignment still happens, and the
        // next line throws NullPointerException.
        this.environment = environment;
        // Each branch is a flat list of assignments. A field the branch does not mention keeps its
        // current value, which may come from an earlier switch rather than from the initializer.
        if (environment.equals(Environment2.SIT)) {
            visitorChatUrl = "http://talk8sit.shoptest.example/yunxin-web/visitor/chat";
            cometUrl = "http://talk8msgsit.shoptest.example/yunxinmsg-web/comet.do";
            msgUrl = "http://talk8msgsit.shoptest.example/yunxinmsg-web/msg/msg.do";
            sendMsgUrl = "http://talk8msgsit.shoptest.example/yunxinmsg-web/msg/send.do";
            uploadFileUrl = "http://talk8sit.shoptest.example/yunxin-web/file/mupload.do";
            appUploadUrl = "http://talk8sit.shoptest.example/yunxin-web/file/appUpload.do";
            mobileLoginUrl = "https://talk8apre.shoptest.example/yunxinauth-web/pptl/mobileLogin.do";
            // SIT points the socket at the same pre-release host that PRE uses, while the IP
            // fields keep the same addresses as production.
            host = "talk8cpre.service.shoptest.example";
            backupHost = "talk8cpre.service.shoptest.example";
            primaryIp = "203.0.113.10";
            secondaryIp = "203.0.113.11";
            tertiaryIp = "203.0.113.12";
            httpPort = 80;
            // Both ports are reset here, which is why applyImServerSetting must run after this
            // method.
            socketPort = 6700;

            // Channel and business lookups move to SIT hosts; the DCC lookup shares the SIT
            // business-service host.
            queryChannelsUrl = "http://talk8bsit.shoptest.example/yunxinbusi-service-web/CustomerRelative/queryChanels.do";
            channelInfoUrl = "http://talk8sit.shoptest.example/getChannelInfo.do";
            dccChannelInfoUrl = "http://talk8bsit.shoptest.example/yxdcc-web/getChannelInfo.do";
            channelUserInfoUrl = "http://talk8sit.shoptest.example/getChannelAndUserInfo.do";
            superAfterSalesChannelUrl = "";
            businessListUrl = "http://10.24.9.0:8080/yunxin-web/mobile/getBusinessList.do";
            orderPageBeanUrl = "http://talk8sit.shoptest.example/yunxin-web/robotGuidance/getOrderPageBean.do";
            productListUrl = "http://talk8sit.shoptest.example/yunxin-web/robotGuidance/productList.do";
            robotCommandUrl = "http://talk8sit.shoptest.example/yunxin-web/robotGuidance/robotCommand.do";
            visitorChatAltUrl = "http://talk8sit.shoptest.example/visitor/chat";
            appToQueueUrl = "http://talk8sit.shoptest.example/yunxin-web/chat/appToQueue.do";
            isAppAvailableUrl = "http://talk8sit.shoptest.example/chat/isAppAvailable.do";
            queryCustomerManagerUrl = "http://talk8sit.shoptest.example/yunxin-web/app/queryCustomerManagerNew.do";
            setCustomerManagerUrl = "http://talk8sit.shoptest.example/yunxin-web/app/setCustomerManagerNew.do";
            queryBusyTemplateUrl = "http://talk8sit.shoptest.example/yunxin-web/app/queryBusyTemplate.do";
            visitorChatBackupUrl = "http://talk8sit.shoptest.example/visitor/chat";
            consumerEvaluateUrl = "http://talk8sit.shoptest.example/yunxin-web/robotGuidance/getConsumerEvaluate.do";
            queryGroupInfoUrl = "http://yxgxgpre.shoptest.example/yxgroup-web/group/queryGroupInfo.do";
            queryGroupMembersUrl = "http://yxgxgpre.shoptest.example/yxgroup-web/group/queryGroupMembers.do";
            modifyNickNameUrl = "http://yxgxgpre.shoptest.example/yxgroup-web/group/modifyUserNickNameInGroup.do";
            modifyGroupDisturbUrl = "http://yxgxgpre.shoptest.example/yxgroup-web/group/modifyGroupDisturb.do";
            quitGroupByAdminUrl = "http://yxgxgpre.shoptest.example/yxgroup-web/group/quitGroupByAdmin.do";
            forbiddenTalkUserUrl = "http://yxgxgpre.shoptest.example/yxgroup-web/group/forbiddenTalkUser.do";
            forbiddenTalkGroupUrl = "http://yxgxgpre.shoptest.example/yxgroup-web/group/forbiddenTalkGroup.do";
            quitGroupUrl = "http://yxgxgpre.shoptest.example/yxgroup-web/group/quitGroup.do";
            appToOffQueueUrl = "http://talk8sit.shoptest.example/yunxin-web/chat/appToOffQueue.do";
            customerInfoUrl = "http://talk8sit.shoptest.example/chat/getCustomerInfo.do";
            channelUserInfoWebUrl = "http://talk8sit.shoptest.example/yunxin-web/getChannelAndUserInfo.do";

            // Robot label, feed counter, close-chat and transfer endpoints for SIT.
            labelInfoUrl = "http://talk8sit.shoptest.example/yunxin-web/robotGuidance/labelInfo.do";
            cateCntUrl = "http://feedsit.shoptest.example/yxfeed-web/v1/feed/user/cateCnt.htm";
            closeCustChatUrl = "http://talk8bsit.service.shoptest.example/yunxinbusi-service-web/custCloseChat.do";
            transferChannelUrl = "http://talk8bsit.shoptest.example/yunxinbusi-service-web/business/transferChatByChannel.do";

            // Image bases for SIT keep their trailing slash, matching the production form.
            imageBaseUrl = "http://uimgpre.shoptest.example/uimg/yunxin/yunxinImg/";
            custIsBlackUrl = "http://talk8sit.shoptest.example/mobile/getCustIsBlack.do";
            categoryInfoUrl = "http://talk8msgpre.shoptest.example/yunxin-emap/msg/getCategoryInfo.do";
            askRobotUrl = "http://talk8pre.shoptest.example/robot/appAskRobot.do";
            catEntriesUrl = "http://sit1image.shopcdn.example/b2c/catentries";
            expLogUrl = "http://talk8bpre.shoptest.example/yunxinbusi-service-web/log/mobiExpLog.do";
            pushActCountUrl = "http://talk8bpre.shoptest.example/yunxinbusi-service-web/collect/pushActCount.do";
            emptyUrl = "";
            // Order endpoints for SIT: the older list uses an order host, and the info list and
            // detail use a pre-release chat host over https.
            orderListUrl = "http://ordersit.shoptest.example/mobile/v1/onlineOrder/queryCrmOrderList.do";
            orderInfoListUrl = "https://talk8pre.shoptest.example/yunxin-web/getOrderInfo/appOrderInfoList.do";
            orderDetailUrl = "https://talk8pre.shoptest.example/yunxin-web/getOrderInfo/appOrderInfoDetail.do";
            userContactByCustUrl = "https://contactspre.shoptest.example/userContacts/getUserContactByCust.do";
            headPicBaseUrl = "http://uimgpre.shoptest.example/uimg/cmf/cust_headpic/";
            addUserToContactUrl = "https://contactspre.shoptest.example/userContacts/addUserToContact.do";
            submitComplaintUrl = "";
            complaintTypeListUrl = "http://talk8bpre.shoptest.example/yunxinbusi-service-web/complaint/typeList.do";
            getFrdUrl = "";
            getFrdByMobiUrl = "";
            updateContactInfoUrl = "https://contactspre.shoptest.example/userContacts/updateContactInfo.do";
            updateUserToContactUrl = "https://contactspre.shoptest.example/userContacts/updateUserToContact.do";
            editUserContactTipUrl = "https://contactspre.shoptest.example/userContacts/editUserContactTip.do";
            updateContactByCustUrl = "https://contactspre.shoptest.example/userContacts/updateContactByCust.do";
            generalPushUrl = "http://talk8msgpre.shoptest.example/yunxinmsg-web/msg/generalPushV2Message.do";
            existsContactsUrl = "http://contactspre.shoptest.example/userContacts/existsContacts.do";
            // Device start-up endpoints for SIT use plain http.
            deviceStartupUrl = "http://yxgathersit.shoptest.example/device/startup.do";
            gatherDeviceStartupUrl = "http://yxgathersit.shoptest.example/gather/device/startup.do";
            editChatRoomNameUrl = "http://contactssit.shoptest.example/userChatRoom/editChatRoomName.do";
            editChatRoomNoticeUrl = "http://contactssit.shoptest.example/userChatRoom/editChatRoomNotice.do";
            editChatRoomUserRemarkUrl = "http://contactspre.shoptest.example/userChatRoom/editChatRoomUserRemark.do";
            tranChatRoomManagerUrl = "http://contactssit.shoptest.example/userChatRoom/tranChatRoomManager.do";
            addChatRoomByCustUrl = "http://contactspre.shoptest.example/userChatRoom/addChatRoomByCust.do";
            getUserChatRoomByCustUrl = "http://contactssit.shoptest.example/userChatRoom/getUserChatRoomByCust.do";
            chatRoomListUrl = "https://contactspre.shoptest.example/chatRoom/chatRoomList.do";
            getChatRoomInfoUsersUrl = "http://contactspre.shoptest.example/userChatRoom/getChatRoomInfoUsers.do";
            deleteChatRoomUrl = "http://contactssit.shoptest.example/userChatRoom/deleteChatRoom.do";
            autoExitChatRoomUrl = "http://contactspre.shoptest.example/userChatRoom/autoExitChatRoom.do";
            invitedChatRoomUserUrl = "http://contactspre.shoptest.example/userChatRoom/invitedChatRoomUserByCust.do";
            removeChatRoomUserUrl = "http://contactspre.shoptest.example/userChatRoom/removeChatRoomUser.do";
            agreeToChatRoomUrl = "http://contactspre.shoptest.example/userChatRoom/agreeToChatRoom.do";
            unDoChatRoomUserUrl = "http://contactspre.shoptest.example/userChatRoom/unDoChatRoomUser.do";
            editChatRoomTipUrl = "http://contactssit.shoptest.example/userChatRoom/editChatRoomTip.do";
            refreshChatRoomQrUrl = "http://contactssit.shoptest.example/userChatRoom/refreshChatRoomQr.do";
            scanQrChatRoomUserUrl = "http://contactssit.shoptest.example/userChatRoom/scanQrChatRoomUser.do";
            readMsgVerUrl = "http://talk8msgpre.shoptest.example/yunxinmsg-web/msg/getReadMsgVer.do";
            getMyInfoUrl = "http://contactspre.shoptest.example/userInfo/getMyInfo.do";
            roomCustInfoUrl = "http://talk8bpre.shoptest.example/yunxinbusi-service-web/CustomerRelative/getRoomCustInfo.do";
            upLoadUserPicUrl = "http://contactspre.shoptest.example/userInfo/upLoadUserPic.do";
            editUserInfoUrl = "https://contactspre.shoptest.example/userInfo/editUserInfo.do";
            chatRoomInfoByVersionsUrl = "https://contactspre.shoptest.example/chatRoom/getChatRoomInfoByVersions.do";
            encryptUrl = "https://contactspre.shoptest.example/chatRoom/encrypt.do";
            exitRoomUrl = "https://contactspre.shoptest.example/chatRoom/exitRoom.do";
            existShortRoomUrl = "https://contactspre.shoptest.example/chatRoom/existShortRoomByRange.do";
            exitShortRoomUrl = "https://contactspre.shoptest.example/chatRoom/exitShortRoomByRange.do";
            accessShortRoomUrl = "https://contactspre.shoptest.example/chatRoom/accessShortRoomByRange.do";
            // SIT writes the same code as PRE and PREXG, which differs from the production
            // initializer.
            deviceCode = "RE5100";
            mobiLoginOutUrl = "https://talk8apre.shoptest.example/yunxinauth-web/mobiLoginOut.do";
            turnChatUrl = "https://talk8pre.shoptest.example/chat/turn.do";
            quitChatUrl = "https://talk8pre.shoptest.example/chat/quit.do";
            followUrl = "http://feedpre.shoptest.example/yxfeed-web/v1/feed/follow.htm";
            unfollowUrl = "http://feedpre.shoptest.example/yxfeed-web/v1/feed/unfollow.htm";
            userCategoriesUrl = "http://feedpre.shoptest.example/yxfeed-web/v1/feed/user/categories.htm";
            recommendCategoriesUrl = "http://feedpre.shoptest.example/yxfeed-web/v1/feed/recommend/categories.htm";
            feedCategoryInfoUrl = "http://feedpre.shoptest.example/yxfeed-web/v1/feed/categoryInfo.htm";
            categoryMessagesUrl = "http://feedpre.shoptest.example/yxfeed-web/v1/feed/category/messages.htm";
            firstCategoryMessagesUrl = "http://feedpre.shoptest.example/yxfeed-web/v1/feed/category/first/messages.htm";
            commodityProjectionUrl = "https://talk8pre.shoptest.example/projection/getCommodityProjection.do";
            feedCategoryConfigUrl = "http://feedpre.shoptest.example/yxfeed-web/v1/feed/category/config.htm";
            videoChannelInfoUrl = "http://talk8bpre.shoptest.example/yunxinbusi-service-web/business/getVideoChannelInfo.do";
            closeVideoChatUrl = "http://talk8bpre.shoptest.example/yunxinbusi-service-web/closeVideoChat.do";
            storGuidInfoUrl = "http://talk8bpre.shoptest.example/yunxinbusi-service-web/user/getStorGuidInfo.do";

            // Navigation endpoints for SIT, all on the SIT chat host.
            navServersUrl = "http://talk8sit.shoptest.example/mobile/getNavServers.do";
            navChannelListUrl = "http://talk8sit.shoptest.example/mobile/getNavChannelList.do";
            temporaryNavPageUrl = "http://talk8sit.shoptest.example/yunxin-web/mobile/getTemporaryNavPage.do";
            navInfoListUrl = "http://talk8sit.shoptest.example/mobile/getNavInfoList.do";

            queryCustNickNameUrl = "http://talk8bpre.shoptest.example/yunxinbusi-service-web/custnickname/queryCustNickName.do";
            insertCustNickNameUrl = "http://talk8bpre.shoptest.example/yunxinbusi-service-web/custnickname/insertCustNickName.do";
            floorUrl = "http://talk8pre.shoptest.example/yunxin-web/app/getFloor.do";
            noticeUrl = "http://upnspre.shoptest.example/yunxin-upns/shop/notice.do";

            // Directory endpoints in SIT keep https, unlike the PRE and PREXG branches.
            dirUrl = "https://talk8sit.shoptest.example/yunxin-web/app/getDir.do";
            dirSwitchStateUrl = "https://talk8sit.shoptest.example/yunxin-web/app/getDirSwitchState.do";
            pushSwitchUrl = "https://yxgathersit.shoptest.example/device/pushSwitch.do";

            priceProtectedListUrl = "https://asssspre.shop.example/wap/sNWapPriceProtectedController/getWapPriceProtectedList_1_0.do";
            returnChangeListUrl = "https://asssspre.shop.example/wap/servicefusion/goReturnChangeList_1.do";
            advDisputeListUrl = "https://asssspre.shop.example/wap/adviceDispute/goAdvDisputeListPag_1.do";
            returnChangeListTabUrl = "https://asssspre.shop.example/wap/servicefusion/goReturnChangeList_1.do?tabIndex=3";
            switchConUrl = "https://talk8asit.shoptest.example/yunxinauth-web/pptl/switchcon.do";
            inputWordUrl = "http://talk8sit.shoptest.example/yunxin-web/robotGuidance/inputWord.do";

            appointmentStoreUrl = "https://sntksit.shoptest.example/sntk-web/vgo/appointmentStore.html";
            appointmentDetailsUrl = "https://sntksit.shoptest.example/sntk-web/vgo/appointmentDetails.html";

            queryChatTemplateUrl = "https://talk8pre.shoptest.example/yunxin-web/app/queryChatTemplate.do";
            // SIT, PRE and PREXG assign this identical text.
            encryptedPayload = "vBWuT3Iccktc+kmfS8rznLdsqSoKU5lJkQdT04E+U63wXl++/y7MGJzLrBmCopWxsePU+NevV1EUV5X/wH0EpG4zpUJW+EKJFBEZNqC3XPZP/ZSZuc/RIAYII3Qn7fA688vdEhh9gnIGnAoNRQ+PN0epc9AIas4QLlMujdnW1j0=";
            // Same format slots as the production value: %1$s for the guide id and %2$d for the
            // channel.
            salesManInfoUrl = "https://sntksit.shoptest.example/sntk-web/vgo/salesManInfo.html?guideId=%1$s&longitude=&latitude=&channel=%2$d";

            // On test hosts /yunxin-web comes before /rest, unlike the production paths.
            bizInfoUrl = "https://talk8pre.shoptest.example/yunxin-web/rest/app/biz/bizInfo.do";
            custChatInfoUrl = "http://talk8sit.shoptest.example/yunxin-web/mobile/getCustChatInfo.do";
            channelGetUrl = "https://talk8pre.shoptest.example/yunxin-web/rest/app/channel/get.do";
            orderListRestUrl = "https://talk8pre.shoptest.example/yunxin-web/rest/app/order/list.do";
            orderDetailRestUrl = "https://talk8pre.shoptest.example/yunxin-web/rest/app/order/detail.do";
            channelFindUrl = "https://talk8pre.shoptest.example/yunxin-web/rest/app/channel/find.do";

            queryUserConversationsUrl = "https://yxgpre.shoptest.example/yxgroup-web/contacts/queryUserConversations.do";
            queryUserConversationByIdUrl = "https://yxgpre.shoptest.example/yxgroup-web/contacts/queryUserConversationById.do";
            modifyGroupNoteUrl = "https://yxgpre.shoptest.example/yxgroup-web/group/modifyGroupNote.do";
            queryGroupMemberInfoUrl = "https://yxgpre.shoptest.example/yxgroup-web/group/queryGroupMemberInfo.do";


            // The four auth-related fields are set here for SIT. For PRD they are written later by
            // applyGroupEnvironment.
            customerIdentityUrl = "https://talk8asit.shoptest.example/yunxinauth-web/auth/customerIdentity.htm";
            refreshAuthUrl = "https://talk8asit.shoptest.example/yunxinauth-web/auth/refresh.do";
            seatQuitUrl = "https://talk8asit.shoptest.example/yunxinauth-web/auth/seatQuit.do";
            customerRelativeInfoUrl = "http://talk8bpre.shoptest.example/yunxinbusi-service-web/CustomerRelative/getCustomerInfo.do";

        } else if (environment.equals(Environment2.PRE)) {//pre环境配置
            // PRE moves message, upload and switch endpoints to pre-release hosts.
            visitorChatUrl = "http://talk8pre.shoptest.example/yunxin-web/visitor/chat";
            cometUrl = "http://talk8msgpre.shoptest.example/yunxinmsg-web/comet.do";
            msgUrl = "http://talk8msgpre.shoptest.example/yunxinmsg-web/msg/msg.do";
            sendMsgUrl = "http://talk8msgpre.shoptest.example/yunxinmsg-web/msg/send.do";
            uploadFileUrl = "http://talk8pre.shoptest.example/yunxin-web/file/mupload.do";
            switchUrl = "http://talk8pre.shoptest.example/switch.do";
            appUploadUrl = "http://talk8pre.shoptest.example/yunxin-web/file/appUpload.do";
            mobileLoginUrl = "https://talk8apre.shoptest.example/yunxinauth-web/pptl/mobileLogin.do";
            // PRE uses one name for both host and backup host; the IP fields keep the same
            // addresses as production.
            host = "talk8cpre.service.shoptest.example";
            backupHost = "talk8cpre.service.shoptest.example";
            primaryIp = "203.0.113.10";
            secondaryIp = "203.0.113.11";
            tertiaryIp = "203.0.113.12";
            httpPort = 80;
            socketPort = 6700;
            // The DCC lookup in PRE has a host of its own, unlike SIT.
            queryChannelsUrl = "http://talk8bpre.shoptest.example/yunxinbusi-service-web/CustomerRelative/queryChanels.do";
            channelInfoUrl = "http://talk8pre.shoptest.example/getChannelInfo.do";
            dccChannelInfoUrl = "http://yunxindccpre.shoptest.example/yxdcc-web/getChannelInfo.do";
            channelUserInfoUrl = "http://talk8pre.shoptest.example/getChannelAndUserInfo.do";
            superAfterSalesChannelUrl = "http://talk8pre.shoptest.example/superAfterSalesChannel.do";
            businessListUrl = "http://talk8pre.shoptest.example/yunxin-web/mobile/getBusinessList.do";
            orderPageBeanUrl = "http://talk8pre.shoptest.example/yunxin-web/robotGuidance/getOrderPageBean.do";
            productListUrl = "http://talk8pre.shoptest.example/yunxin-web/robotGuidance/productList.do";
            robotCommandUrl = "http://talk8pre.shoptest.example/yunxin-web/robotGuidance/robotCommand.do";
            visitorChatAltUrl = "http://talk8pre.shoptest.example/visitor/chat";
            appToQueueUrl = "http://talk8pre.shoptest.example/yunxin-web/chat/appToQueue.do";
            isAppAvailableUrl = "http://talk8pre.shoptest.example/chat/isAppAvailable.do";
            queryCustomerManagerUrl = "http://talk8pre.shoptest.example/yunxin-web/app/queryCustomerManagerNew.do";
            setCustomerManagerUrl = "http://talk8pre.shoptest.example/yunxin-web/app/setCustomerManagerNew.do";
            queryBusyTemplateUrl = "http://talk8pre.shoptest.example/yunxin-web/app/queryBusyTemplate.do";
            visitorChatBackupUrl = "http://talk8pre.shoptest.example/visitor/chat";
            consumerEvaluateUrl = "http://talk8pre.shoptest.example/yunxin-web/robotGuidance/getConsumerEvaluate.do";
            // PRE group endpoints use plain http on the pre-release group host.
            queryGroupInfoUrl = "http://yxgpre.shoptest.example/yxgroup-web/group/queryGroupInfo.do";
            queryGroupMembersUrl = "http://yxgpre.shoptest.example/yxgroup-web/group/queryGroupMembers.do";
            modifyNickNameUrl = "http://yxgpre.shoptest.example/yxgroup-web/group/modifyUserNickNameInGroup.do";
            modifyGroupDisturbUrl = "http://yxgpre.shoptest.example/yxgroup-web/group/modifyGroupDisturb.do";
            quitGroupByAdminUrl = "http://yxgpre.shoptest.example/yxgroup-web/group/quitGroupByAdmin.do";
            forbiddenTalkUserUrl = "http://yxgpre.shoptest.example/yxgroup-web/group/forbiddenTalkUser.do";
            forbiddenTalkGroupUrl = "http://yxgpre.shoptest.example/yxgroup-web/group/forbiddenTalkGroup.do";
            quitGroupUrl = "http://yxgpre.shoptest.example/yxgroup-web/group/quitGroup.do";
            appToOffQueueUrl = "http://talk8pre.shoptest.example/yunxin-web/chat/appToOffQueue.do";
            askRobotUrl = "http://talk8pre.shoptest.example/robot/appAskRobot.do";
            appIncrUrl = "http://talk8pre.shoptest.example/mobile/appIncr.do";
            customerInfoUrl = "http://talk8pre.shoptest.example/chat/getCustomerInfo.do";
            channelUserInfoWebUrl = "http://talk8pre.shoptest.example/yunxin-web/getChannelAndUserInfo.do";

            labelInfoUrl = "http://talk8pre.shoptest.example/yunxin-web/robotGuidance/labelInfo.do";
            cateCntUrl = "http://feedpre.shoptest.example/yxfeed-web/v1/feed/user/cateCnt.htm";
            closeCustChatUrl = "http://talk8bpre.service.shoptest.example/yunxinbusi-service-web/custCloseChat.do";
            transferChannelUrl = "http://talk8bpre.shoptest.example/yunxinbusi-service-web/business/transferChatByChannel.do";

            imageBaseUrl = "http://uimgpre.shoptest.example/uimg/yunxin/yunxinImg/";
            custIsBlackUrl = "http://talk8pre.shoptest.example/mobile/getCustIsBlack.do";
            categoryInfoUrl = "http://talk8pre.shoptest.example/mobile/getCategoryInfo.do";
            catEntriesUrl = "http://uimgpre.shoptest.example/b2c/catentries";
            expLogUrl = "http://talk8bpre.shoptest.example/yunxinbusi-service-web/log/mobiExpLog.do";
            pushActCountUrl = "http://talk8bpre.shoptest.example/yunxinbusi-service-web/collect/pushActCount.do";
            emptyUrl = "";
            // PRE order endpoints; the info list and detail keep https.
            orderListUrl = "http://orderpre.shoptest.example/mobile/v1/onlineOrder/queryCrmOrderList.do";
            orderInfoListUrl = "https://talk8pre.shoptest.example/yunxin-web/getOrderInfo/appOrderInfoList.do";
            orderDetailUrl = "https://talk8pre.shoptest.example/yunxin-web/getOrderInfo/appOrderInfoDetail.do";
            userContactByCustUrl = "https://contactspre.shoptest.example/userContacts/getUserContactByCust.do";
            headPicBaseUrl = "http://uimgpre.shoptest.example/uimg/cmf/cust_headpic/";
            addUserToContactUrl = "https://contactspre.shoptest.example/userContacts/addUserToContact.do";
            // PRE assigns the complaint and friend endpoints on the pre-release business-service
            // host.
            submitComplaintUrl = "http://talk8bpre.shoptest.example/yunxinbusi-service-web/complaint/submitCmp.do";
            complaintTypeListUrl = "http://talk8bpre.shoptest.example/yunxinbusi-service-web/complaint/typeList.do";
            getFrdUrl = "http://talk8bpre.shoptest.example/yunxinbusi-service-web/CustomerRelative/getFrd.do";
            getFrdByMobiUrl = "http://talk8bpre.shoptest.example/yunxinbusi-service-web/CustomerRelative/getFrdByMobi.do";
            updateContactInfoUrl = "https://contactspre.shoptest.example/userContacts/updateContactInfo.do";
            updateUserToContactUrl = "https://contactspre.shoptest.example/userContacts/updateUserToContact.do";
            editUserContactTipUrl = "https://contactspre.shoptest.example/userContacts/editUserContactTip.do";
            updateContactByCustUrl = "https://contactspre.shoptest.example/userContacts/updateContactByCust.do";
            generalPushUrl = "http://talk8msgpre.shoptest.example/yunxinmsg-web/msg/generalPushV2Message.do";
            existsContactsUrl = "http://contactspre.shoptest.example/userContacts/existsContacts.do";
            // PRE device start-up and push-switch endpoints use plain http on the gather host.
            deviceStartupUrl = "http://yxgatherpre.shoptest.example/device/startup.do";
            gatherDeviceStartupUrl = "http://yxgatherpre.shoptest.example/gather/device/startup.do";
            editChatRoomNameUrl = "http://contactspre.shoptest.example/userChatRoom/editChatRoomName.do";
            editChatRoomNoticeUrl = "http://contactspre.shoptest.example/userChatRoom/editChatRoomNotice.do";
            editChatRoomUserRemarkUrl = "http://contactspre.shoptest.example/userChatRoom/editChatRoomUserRemark.do";
            tranChatRoomManagerUrl = "http://contactspre.shoptest.example/userChatRoom/tranChatRoomManager.do";
            addChatRoomByCustUrl = "http://contactspre.shoptest.example/userChatRoom/addChatRoomByCust.do";
            getUserChatRoomByCustUrl = "http://contactspre.shoptest.example/userChatRoom/getUserChatRoomByCust.do";
            chatRoomListUrl = "https://contactspre.shoptest.example/chatRoom/chatRoomList.do";
            getChatRoomInfoUsersUrl = "http://contactspre.shoptest.example/userChatRoom/getChatRoomInfoUsers.do";
            deleteChatRoomUrl = "http://contactspre.shoptest.example/userChatRoom/deleteChatRoom.do";
            autoExitChatRoomUrl = "http://contactspre.shoptest.example/userChatRoom/autoExitChatRoom.do";
            invitedChatRoomUserUrl = "http://contactspre.shoptest.example/userChatRoom/invitedChatRoomUserByCust.do";
            removeChatRoomUserUrl = "http://contactspre.shoptest.example/userChatRoom/removeChatRoomUser.do";
            agreeToChatRoomUrl = "http://contactspre.shoptest.example/userChatRoom/agreeToChatRoom.do";
            unDoChatRoomUserUrl = "http://contactspre.shoptest.example/userChatRoom/unDoChatRoomUser.do";
            editChatRoomTipUrl = "http://contactspre.shoptest.example/userChatRoom/editChatRoomTip.do";
            refreshChatRoomQrUrl = "http://contactspre.shoptest.example/userChatRoom/refreshChatRoomQr.do";
            scanQrChatRoomUserUrl = "http://contactspre.shoptest.example/userChatRoom/scanQrChatRoomUser.do";
            readMsgVerUrl = "http://talk8msgpre.shoptest.example/yunxinmsg-web/msg/getReadMsgVer.do";
            getMyInfoUrl = "http://contactspre.shoptest.example/userInfo/getMyInfo.do";
            roomCustInfoUrl = "http://talk8bpre.shoptest.example/yunxinbusi-service-web/CustomerRelative/getRoomCustInfo.do";
            upLoadUserPicUrl = "http://contactspre.shoptest.example/userInfo/upLoadUserPic.do";
            editUserInfoUrl = "https://contactspre.shoptest.example/userInfo/editUserInfo.do";
            chatRoomInfoByVersionsUrl = "https://contactspre.shoptest.example/chatRoom/getChatRoomInfoByVersions.do";
            encryptUrl = "https://contactspre.shoptest.example/chatRoom/encrypt.do";
            exitRoomUrl = "https://contactspre.shoptest.example/chatRoom/exitRoom.do";
            existShortRoomUrl = "https://contactspre.shoptest.example/chatRoom/existShortRoomByRange.do";
            exitShortRoomUrl = "https://contactspre.shoptest.example/chatRoom/exitShortRoomByRange.do";
            accessShortRoomUrl = "https://contactspre.shoptest.example/chatRoom/accessShortRoomByRange.do";
            // Same code value as SIT and PREXG.
            deviceCode = "RE5100";
            mobiLoginOutUrl = "https://talk8apre.shoptest.example/yunxinauth-web/mobiLoginOut.do";
            turnChatUrl = "https://talk8pre.shoptest.example/chat/turn.do";
            quitChatUrl = "https://talk8pre.shoptest.example/chat/quit.do";
            followUrl = "http://feedpre.shoptest.example/yxfeed-web/v1/feed/follow.htm";
            unfollowUrl = "http://feedpre.shoptest.example/yxfeed-web/v1/feed/unfollow.htm";
            userCategoriesUrl = "http://feedpre.shoptest.example/yxfeed-web/v1/feed/user/categories.htm";
            recommendCategoriesUrl = "http://feedpre.shoptest.example/yxfeed-web/v1/feed/recommend/categories.htm";
            feedCategoryInfoUrl = "http://feedpre.shoptest.example/yxfeed-web/v1/feed/categoryInfo.htm";
            categoryMessagesUrl = "http://feedpre.shoptest.example/yxfeed-web/v1/feed/category/messages.htm";
            firstCategoryMessagesUrl = "http://feedpre.shoptest.example/yxfeed-web/v1/feed/category/first/messages.htm";
            commodityProjectionUrl = "https://talk8pre.shoptest.example/projection/getCommodityProjection.do";
            feedCategoryConfigUrl = "http://feedpre.shoptest.example/yxfeed-web/v1/feed/category/config.htm";
            videoChannelInfoUrl = "http://talk8bpre.shoptest.example/yunxinbusi-service-web/business/getVideoChannelInfo.do";
            closeVideoChatUrl = "http://talk8bpre.shoptest.example/yunxinbusi-service-web/closeVideoChat.do";
            storGuidInfoUrl = "http://talk8bpre.shoptest.example/yunxinbusi-service-web/user/getStorGuidInfo.do";

            navServersUrl = "http://talk8pre.shoptest.example/mobile/getNavServers.do";
            navChannelListUrl = "http://talk8pre.shoptest.example/mobile/getNavChannelList.do";
            temporaryNavPageUrl = "http://talk8pre.shoptest.example/yunxin-web/mobile/getTemporaryNavPage.do";
            navInfoListUrl = "https://talk8pre.shoptest.example/mobile/getNavInfoList.do";
            queryCustNickNameUrl = "http://talk8bpre.shoptest.example/yunxinbusi-service-web/custnickname/queryCustNickName.do";
            insertCustNickNameUrl = "http://talk8bpre.shoptest.example/yunxinbusi-service-web/custnickname/insertCustNickName.do";
            floorUrl = "http://talk8pre.shoptest.example/yunxin-web/app/getFloor.do";
            noticeUrl = "http://upnspre.shoptest.example/yunxin-upns/shop/notice.do";

            // PRE directory endpoints use http, unlike SIT and production.
            dirUrl = "http://talk8pre.shoptest.example/yunxin-web/app/getDir.do";
            dirSwitchStateUrl = "http://talk8pre.shoptest.example/yunxin-web/app/getDirSwitchState.do";
            pushSwitchUrl = "http://yxgatherpre.shoptest.example/device/pushSwitch.do";

            // PRE after-sales pages keep the production path layout.
            priceProtectedListUrl = "https://asssspre.shoptest.example/wap/sNWapPriceProtectedController/getWapPriceProtectedList_1_0.do";
            returnChangeListUrl = "https://asssspre.shoptest.example/wap/servicefusion/goReturnChangeList_1.do";
            advDisputeListUrl = "https://asssspre.shoptest.example/wap/adviceDispute/goAdvDisputeListPag_1.do";
            returnChangeListTabUrl = "https://asssspre.shoptest.example/wap/servicefusion/goReturnChangeList_1.do?tabIndex=3";
            switchConUrl = "https://talk8apre.shoptest.example/yunxinauth-web/pptl/switchcon.do";
            inputWordUrl = "http://talk8pre.shoptest.example/yunxin-web/robotGuidance/inputWord.do";

            appointmentStoreUrl = "https://sntkxzpre.shoptest.example/sntk-web/vgo/appointmentStore.html";
            appointmentDetailsUrl = "https://sntkxzpre.shoptest.example/sntk-web/vgo/appointmentDetails.html";

            queryChatTemplateUrl = "https://talk8pre.shoptest.example/yunxin-web/app/queryChatTemplate.do";
            // Same opaque text as SIT and PREXG.
            encryptedPayload = "vBWuT3Iccktc+kmfS8rznLdsqSoKU5lJkQdT04E+U63wXl++/y7MGJzLrBmCopWxsePU+NevV1EUV5X/wH0EpG4zpUJW+EKJFBEZNqC3XPZP/ZSZuc/RIAYII3Qn7fA688vdEhh9gnIGnAoNRQ+PN0epc9AIas4QLlMujdnW1j0=";
            salesManInfoUrl = "https://sntkxzpre.shoptest.example/sntk-web/vgo/salesManInfo.html?guideId=%1$s&longitude=&latitude=&channel=%2$d";

            // PRE REST endpoints carry the /yunxin-web prefix before /rest.
            bizInfoUrl = "https://talk8pre.shoptest.example/yunxin-web/rest/app/biz/bizInfo.do";
            custChatInfoUrl = "http://talk8pre.shoptest.example/yunxin-web/mobile/getCustChatInfo.do";
            channelGetUrl = "https://talk8pre.shoptest.example/yunxin-web/rest/app/channel/get.do";
            orderListRestUrl = "https://talk8pre.shoptest.example/yunxin-web/rest/app/order/list.do";
            orderDetailRestUrl = "https://talk8pre.shoptest.example/yunxin-web/rest/app/order/detail.do";
            channelFindUrl = "https://talk8pre.shoptest.example/yunxin-web/rest/app/channel/find.do";

            queryUserConversationsUrl = "https://yxgpre.shoptest.example/yxgroup-web/contacts/queryUserConversations.do";
            queryUserConversationByIdUrl = "https://yxgpre.shoptest.example/yxgroup-web/contacts/queryUserConversationById.do";
            modifyGroupNoteUrl = "https://yxgpre.shoptest.example/yxgroup-web/group/modifyGroupNote.do";
            queryGroupMemberInfoUrl = "https://yxgpre.shoptest.example/yxgroup-web/group/queryGroupMemberInfo.do";

            // Auth-related fields for PRE, on the same pre-release auth host as the PRE login.
            customerIdentityUrl = "https://talk8apre.shoptest.example/yunxinauth-web/auth/customerIdentity.htm";
            refreshAuthUrl = "https://talk8apre.shoptest.example/yunxinauth-web/auth/refresh.do";
            seatQuitUrl = "https://talk8apre.shoptest.example/yunxinauth-web/auth/seatQuit.do";
            customerRelativeInfoUrl = "http://talk8bpre.shoptest.example/yunxinbusi-service-web/CustomerRelative/getCustomerInfo.do";

        } else if (environment.equals(Environment2.PREXG)) {
            // PREXG rewrites message endpoints onto a CDN-style test host and the rest onto its
            // own prexg hosts.
            visitorChatUrl = "http://talk8xgpre.shoptest.example/yunxin-web/visitor/chat";
            cometUrl = "http://talk8xgmsgpre.shoptestcdn.example/yunxinmsg-web/comet.do";
            msgUrl = "http://talk8xgmsgpre.shoptestcdn.example/yunxinmsg-web/msg/msg.do";
            sendMsgUrl = "http://talk8xgmsgpre.shoptestcdn.example/yunxinmsg-web/msg/send.do";
            uploadFileUrl = "http://talk8xgpre.shoptest.example/yunxin-web/file/mupload.do";
            switchUrl = "http://talk8xgpre.shoptest.example/switch.do";

            appUploadUrl = "http://talk8xgpre.shoptest.example/yunxin-web/file/appUpload.do";
            mobileLoginUrl = "https://talk8xgapre.shoptest.example/yunxinauth-web/pptl/mobileLogin.do";

            // PREXG uses a single host name for the host and backup host.
            host = "talk8xgc.shoptest.example";
            backupHost = "talk8xgc.shoptest.example";
            // The IP fields receive a host name here, so readers of these fields cannot rely on a
            // numeric address.
            primaryIp = "talk8xgc.shoptest.example";
            secondaryIp = "talk8xgc.shoptest.example";
            tertiaryIp = "talk8xgc.shoptest.example";

            httpPort = 80;
            socketPort = 6700;

            // PREXG channel lookups; the DCC lookup has a prexg host of its own.
            queryChannelsUrl = "http://talk8xgbpre.shoptest.example/yunxinbusi-service-web/CustomerRelative/queryChanels.do";
            channelInfoUrl = "http://talk8xgpre.shoptest.example/getChannelInfo.do";
            dccChannelInfoUrl = "http://yunxindccxgpre.shoptest.example/yxdcc-web/getChannelInfo.do";
            channelUserInfoUrl = "http://talk8xgpre.shoptest.example/getChannelAndUserInfo.do";
            superAfterSalesChannelUrl = "http://talk8xgpre.shoptest.example/yunxin-web/superAfterSalesChannel.do";
            businessListUrl = "http://talk8xgpre.shoptest.example/yunxin-web/mobile/getBusinessList.do";

            visitorChatAltUrl = "http://talk8xgpre.shoptest.example/visitor/chat";
            appToQueueUrl = "http://talk8xgpre.shoptest.example/yunxin-web/chat/appToQueue.do";
            isAppAvailableUrl = "http://talk8xgpre.shoptest.example/chat/isAppAvailable.do";
            queryCustomerManagerUrl = "http://talk8xgpre.shoptest.example/yunxin-web/app/queryCustomerManagerNew.do";
            setCustomerManagerUrl = "http://talk8xgpre.shoptest.example/yunxin-web/app/setCustomerManagerNew.do";
            queryBusyTemplateUrl = "http://talk8xgpre.shoptest.example/yunxin-web/app/queryBusyTemplate.do";
            visitorChatBackupUrl = "http://talk8xgpre.shoptest.example/visitor/chat";
            consumerEvaluateUrl = "http://talk8xgpre.shoptest.example/yunxin-web/robotGuidance/getConsumerEvaluate.do";

            // PREXG group endpoints use plain http.
            queryGroupInfoUrl = "http://yxgxgpre.shoptest.example/yxgroup-web/group/queryGroupInfo.do";
            queryGroupMembersUrl = "http://yxgxgpre.shoptest.example/yxgroup-web/group/queryGroupMembers.do";
            modifyNickNameUrl = "http://yxgxgpre.shoptest.example/yxgroup-web/group/modifyUserNickNameInGroup.do";
            modifyGroupDisturbUrl = "http://yxgxgpre.shoptest.example/yxgroup-web/group/modifyGroupDisturb.do";
            quitGroupByAdminUrl = "http://yxgxgpre.shoptest.example/yxgroup-web/group/quitGroupByAdmin.do";
            forbiddenTalkUserUrl = "http://yxgxgpre.shoptest.example/yxgroup-web/group/forbiddenTalkUser.do";
            forbiddenTalkGroupUrl = "http://yxgxgpre.shoptest.example/yxgroup-web/group/forbiddenTalkGroup.do";
            quitGroupUrl = "http://yxgxgpre.shoptest.example/yxgroup-web/group/quitGroup.do";
            appToOffQueueUrl = "http://talk8xgpre.shoptest.example/yunxin-web/chat/appToOffQueue.do";
            askRobotUrl = "http://talk8xgpre.shoptest.example/robot/appAskRobot.do";
            appIncrUrl = "http://talk8xgpre.shoptest.example/mobile/appIncr.do";
            customerInfoUrl = "http://talk8xgpre.shoptest.example/chat/getCustomerInfo.do";
            channelUserInfoWebUrl = "http://talk8xgpre.shoptest.example/yunxin-web/getChannelAndUserInfo.do";

            labelInfoUrl = "http://talk8xgpre.shoptest.example/yunxin-web/robotGuidance/labelInfo.do";
            // PREXG feed endpoints move to the prexg feed host.
            cateCntUrl = "http://feedxg.shoptest.example/yxfeed-web/v1/feed/user/cateCnt.htm";
            closeCustChatUrl = "http://talk8xgbpre.shoptest.example/yunxinbusi-service-web/custCloseChat.do";
            transferChannelUrl = "http://talk8xgbpre.shoptest.example/yunxinbusi-service-web/business/transferChatByChannel.do";

            orderPageBeanUrl = "http://talk8xgpre.shoptest.example/yunxin-web/robotGuidance/getOrderPageBean.do";
            productListUrl = "http://talk8xgpre.shoptest.example/yunxin-web/robotGuidance/productList.do";
            robotCommandUrl = "http://talk8xgpre.shoptest.example/yunxin-web/robotGuidance/robotCommand.do";
            imageBaseUrl = "http://uimgxgpre.shoptest.example/uimg/yunxin/yunxinImg/";
            custIsBlackUrl = "http://talk8xgpre.shoptest.example/mobile/getCustIsBlack.do";
            categoryInfoUrl = "http://talk8xgpre.shoptest.example/mobile/getCategoryInfo.do";
            catEntriesUrl = "http://uimgxgpre.shoptest.example/b2c/catentries";
            expLogUrl = "http://talk8xgbpre.shoptest.example/yunxinbusi-service-web/log/mobiExpLog.do";
            pushActCountUrl = "http://talk8xgbpre.shoptest.example/yunxinbusi-service-web/collect/pushActCount.do";
            emptyUrl = "";
            // PREXG order endpoints; the info list and detail keep https.
            orderListUrl = "http://orderprexg.shoptest.example/mobile/v1/onlineOrder/queryCrmOrderList.do";
            orderInfoListUrl = "https://talk8xgpre.shoptest.example/yunxin-web/getOrderInfo/appOrderInfoList.do";
            orderDetailUrl = "https://talk8xgpre.shoptest.example/yunxin-web/getOrderInfo/appOrderInfoDetail.do";
            userContactByCustUrl = "https://contactsxgpre.shoptest.example/userContacts/getUserContactByCust.do";
            headPicBaseUrl = "http://uimgpre.shoptest.example/uimg/cmf/cust_headpic/";
            addUserToContactUrl = "https://contactsxgpre.shoptest.example/userContacts/addUserToContact.do";
            submitComplaintUrl = "http://talk8xgbpre.shoptest.example/yunxinbusi-service-web/complaint/submitCmp.do";
            complaintTypeListUrl = "http://talk8xgbpre.shoptest.example/yunxinbusi-service-web/complaint/typeList.do";
            getFrdUrl = "http://talk8xgbpre.shoptest.example/yunxinbusi-service-web/CustomerRelative/getFrd.do";
            getFrdByMobiUrl = "http://talk8xgbpre.shoptest.example/yunxinbusi-service-web/CustomerRelative/getFrdByMobi.do";
            updateContactInfoUrl = "https://contactsxgpre.shoptest.example/userContacts/updateContactInfo.do";
            updateUserToContactUrl = "https://contactsxgpre.shoptest.example/userContacts/updateUserToContact.do";
            editUserContactTipUrl = "https://contactsxgpre.shoptest.example/userContacts/editUserContactTip.do";
            updateContactByCustUrl = "https://contactsxgpre.shoptest.example/userContacts/updateContactByCust.do";
            // PREXG general push moves to the prexg message host, but the contact existence check
            // stays on the shared pre-release contacts host.
            generalPushUrl = "http://talk8xgmsgpre.shoptest.example/yunxinmsg-web/msg/generalPushV2Message.do";
            existsContactsUrl = "http://contactspre.shoptest.example/userContacts/existsContacts.do";
            deviceStartupUrl = "http://yxgatherprexg.shoptest.example/device/startup.do";
            gatherDeviceStartupUrl = "http://yxgatherprexg.shoptest.example/gather/device/startup.do";
            editChatRoomNameUrl = "http://contactspre.shoptest.example/userChatRoom/editChatRoomName.do";
            editChatRoomNoticeUrl = "http://contactspre.shoptest.example/userChatRoom/editChatRoomNotice.do";
            editChatRoomUserRemarkUrl = "http://contactspre.shoptest.example/userChatRoom/editChatRoomUserRemark.do";
            tranChatRoomManagerUrl = "http://contactspre.shoptest.example/userChatRoom/tranChatRoomManager.do";
            addChatRoomByCustUrl = "http://contactsxgpre.shoptest.example/userChatRoom/addChatRoomByCust.do";
            getUserChatRoomByCustUrl = "http://contactsxgpre.shoptest.example/userChatRoom/getUserChatRoomByCust.do";
            chatRoomListUrl = "https://contactspre.shoptest.example/chatRoom/chatRoomList.do";
            getChatRoomInfoUsersUrl = "http://contactsxgpre.shoptest.example/userChatRoom/getChatRoomInfoUsers.do";
            deleteChatRoomUrl = "http://contactsxgpre.shoptest.example/userChatRoom/deleteChatRoom.do";
            autoExitChatRoomUrl = "http://contactsxgpre.shoptest.example/userChatRoom/autoExitChatRoom.do";
            invitedChatRoomUserUrl = "http://contactsxgpre.shoptest.example/userChatRoom/invitedChatRoomUserByCust.do";
            removeChatRoomUserUrl = "http://contactsxgpre.shoptest.example/userChatRoom/removeChatRoomUser.do";
            agreeToChatRoomUrl = "http://contactsxgpre.shoptest.example/userChatRoom/agreeToChatRoom.do";
            unDoChatRoomUserUrl = "http://contactsxgpre.shoptest.example/userChatRoom/unDoChatRoomUser.do";
            editChatRoomTipUrl = "http://contactsxgpre.shoptest.example/userChatRoom/editChatRoomTip.do";
            refreshChatRoomQrUrl = "http://contactsxgpre.shoptest.example/userChatRoom/refreshChatRoomQr.do";
            scanQrChatRoomUserUrl = "http://contactsxgpre.shoptest.example/userChatRoom/scanQrChatRoomUser.do";
            readMsgVerUrl = "http://talk8xgmsgpre.shoptestcdn.example/yunxinmsg-web/msg/getReadMsgVer.do";
            getMyInfoUrl = "http://contactsxgpre.shoptest.example/userInfo/getMyInfo.do";
            roomCustInfoUrl = "http://talk8xgbpre.shoptest.example/yunxinbusi-service-web/CustomerRelative/getRoomCustInfo.do";
            upLoadUserPicUrl = "http://contactsxgpre.shoptest.example/userInfo/upLoadUserPic.do";
            editUserInfoUrl = "https://contactsxgpre.shoptest.example/userInfo/editUserInfo.do";
            chatRoomInfoByVersionsUrl = "https://contactsxgpre.shoptest.example/chatRoom/getChatRoomInfoByVersions.do";
            encryptUrl = "https://contactsxgpre.shoptest.example/chatRoom/encrypt.do";
            exitRoomUrl = "https://contactsxgpre.shoptest.example/chatRoom/exitRoom.do";
            existShortRoomUrl = "https://contactsxgpre.shoptest.example/chatRoom/existShortRoomByRange.do";
            exitShortRoomUrl = "https://contactsxgpre.shoptest.example/chatRoom/exitShortRoomByRange.do";
            accessShortRoomUrl = "https://contactsxgpre.shoptest.example/chatRoom/accessShortRoomByRange.do";
            // Same code value as SIT and PRE.
            deviceCode = "RE5100";
            mobiLoginOutUrl = "https://talk8xgapre.shoptest.example/yunxinauth-web/mobiLoginOut.do";
            turnChatUrl = "https://talk8xgpre.shoptest.example/chat/turn.do";
            quitChatUrl = "https://talk8xgpre.shoptest.example/chat/quit.do";
            followUrl = "http://feedxg.shoptest.example/yxfeed-web/v1/feed/follow.htm";
            unfollowUrl = "http://feedxg.shoptest.example/yxfeed-web/v1/feed/unfollow.htm";
            userCategoriesUrl = "http://feedxg.shoptest.example/yxfeed-web/v1/feed/user/categories.htm";
            recommendCategoriesUrl = "http://feedxg.shoptest.example/yxfeed-web/v1/feed/recommend/categories.htm";
            feedCategoryInfoUrl = "http://feedxg.shoptest.example/yxfeed-web/v1/feed/categoryInfo.htm";
            categoryMessagesUrl = "http://feedxg.shoptest.example/yxfeed-web/v1/feed/category/messages.htm";
            firstCategoryMessagesUrl = "http://feedxg.shoptest.example/yxfeed-web/v1/feed/category/first/messages.htm";
            commodityProjectionUrl = "https://talk8xgpre.shoptest.example/projection/getCommodityProjection.do";
            feedCategoryConfigUrl = "http://feedxg.shoptest.example/yxfeed-web/v1/feed/category/config.htm";
            videoChannelInfoUrl = "http://talk8xgbpre.shoptest.example/yunxinbusi-service-web/business/getVideoChannelInfo.do";
            closeVideoChatUrl = "http://talk8xgbpre.shoptest.example/yunxinbusi-service-web/closeVideoChat.do";
            storGuidInfoUrl = "http://talk8xgbpre.shoptest.example/yunxinbusi-service-web/user/getStorGuidInfo.do";

            navServersUrl = "http://talk8xgpre.shoptest.example/mobile/getNavServers.do";
            navChannelListUrl = "http://talk8xgpre.shoptest.example/mobile/getNavChannelList.do";
            temporaryNavPageUrl = "http://talk8xgpre.shoptest.example/yunxin-web/mobile/getTemporaryNavPage.do";
            navInfoListUrl = "http://talk8xgpre.shoptest.example/mobile/getNavInfoList.do";
            queryCustNickNameUrl = "http://talk8xgbpre.shoptest.example/yunxinbusi-service-web/custnickname/queryCustNickName.do";
            insertCustNickNameUrl = "http://talk8xgbpre.shoptest.example/yunxinbusi-service-web/custnickname/insertCustNickName.do";
            floorUrl = "http://talk8xgpre.shoptest.example/yunxin-web/app/getFloor.do";
            noticeUrl = "http://upnsxgpre.shoptest.example/yunxin-upns/shop/notice.do";
            dirUrl = "http://talk8xgpre.shoptest.example/yunxin-web/app/getDir.do";
            dirSwitchStateUrl = "http://talk8xgpre.shoptest.example/yunxin-web/app/getDirSwitchState.do";
            pushSwitchUrl = "http://yxgatherprexg.shoptest.example/device/pushSwitch.do";

            // PREXG after-sales pages add an assss-web segment to the path, which the other
            // environments do not have.
            priceProtectedListUrl = "https://assssprexg.shoptest.example/assss-web/wap/sNWapPriceProtectedController/getWapPriceProtectedList_1_0.do";
            returnChangeListUrl = "https://assssprexg.shoptest.example/assss-web/wap/servicefusion/goReturnChangeList_1.do";//退货换货列表
            advDisputeListUrl = "https://assssprexg.shoptest.example/assss-web/wap/adviceDispute/goAdvDisputeListPag_1.do";//投诉列表
            returnChangeListTabUrl = "https://assssprexg.shoptest.example/assss-web/wap/servicefusion/goReturnChangeList_1.do?tabIndex=3";
            switchConUrl = "https://talk8xgapre.shoptest.example/yunxinauth-web/pptl/switchcon.do";
            inputWordUrl = "http://talk8xgpre.shoptest.example/yunxin-web/robotGuidance/inputWord.do";

            appointmentStoreUrl = "https://sntkpre.shoptest.example/sntk-web/vgo/appointmentStore.html";
            appointmentDetailsUrl = "https://sntkpre.shoptest.example/sntk-web/vgo/appointmentDetails.html";

            // The chat template query drops to http only in PREXG.
            queryChatTemplateUrl = "http://talk8xgpre.shoptest.example/yunxin-web/app/queryChatTemplate.do";
            encryptedPayload = "vBWuT3Iccktc+kmfS8rznLdsqSoKU5lJkQdT04E+U63wXl++/y7MGJzLrBmCopWxsePU+NevV1EUV5X/wH0EpG4zpUJW+EKJFBEZNqC3XPZP/ZSZuc/RIAYII3Qn7fA688vdEhh9gnIGnAoNRQ+PN0epc9AIas4QLlMujdnW1j0=";
            salesManInfoUrl = "https://sntkpre.shoptest.example/sntk-web/vgo/salesManInfo.html?guideId=%1$s&longitude=&latitude=&channel=%2$d";

            // PREXG REST endpoints use http with the /yunxin-web prefix.
            bizInfoUrl = "http://talk8xgpre.shoptest.example/yunxin-web/rest/app/biz/bizInfo.do";
            custChatInfoUrl = "http://talk8xgpre.shoptest.example/yunxin-web/mobile/getCustChatInfo.do";
            channelGetUrl = "http://talk8xgpre.shoptest.example/yunxin-web/rest/app/channel/get.do";
            orderListRestUrl = "http://talk8xgpre.shoptest.example/yunxin-web/rest/app/order/list.do";
            orderDetailRestUrl = "http://talk8xgpre.shoptest.example/yunxin-web/rest/app/order/detail.do";
            channelFindUrl = "http://talk8xgpre.shoptest.example/yunxin-web/rest/app/channel/find.do";

            queryUserConversationsUrl = "http://yxgxgpre.shoptest.example/yxgroup-web/contacts/queryUserConversations.do";
            queryUserConversationByIdUrl = "http://yxgxgpre.shoptest.example/yxgroup-web/contacts/queryUserConversationById.do";
            modifyGroupNoteUrl = "http://yxgxgpre.shoptest.example/yxgroup-web/group/modifyGroupNote.do";
            queryGroupMemberInfoUrl = "http://yxgxgpre.shoptest.example/yxgroup-web/group/queryGroupMemberInfo.do";

            // Auth-related fields for PREXG, on the prexg auth host.
            customerIdentityUrl = "https://talk8xgapre.shoptest.example/yunxinauth-web/auth/customerIdentity.htm";
            refreshAuthUrl = "https://talk8xgapre.shoptest.example/yunxinauth-web/auth/refresh.do";
            seatQuitUrl = "https://talk8xgapre.shoptest.example/yunxinauth-web/auth/seatQuit.do";
            customerRelativeInfoUrl = "http://talk8xgbpre.shoptest.example/yunxinbusi-service-web/CustomerRelative/getCustomerInfo.do";

        } else if (environment.equals(Environment2.PRD)) {//PRD环境配置
            // PRD puts production hosts back, so switching to PRD after a test environment
            // restores them for every field this branch assigns.
            visitorChatUrl = "http://talk8.shop.example/yunxin-web/visitor/chat";
            cometUrl = "http://talk8msg.shopcdn.example/yunxinmsg-web/comet.do";
            msgUrl = "http://talk8msg.shopcdn.example/yunxinmsg-web/msg/msg.do";
            sendMsgUrl = "http://talk8msg.shopcdn.example/yunxinmsg-web/msg/send.do";
            uploadFileUrl = "http://talk8.shop.example/yunxin-web/file/mupload.do";
            appUploadUrl = "http://talk8.shop.example/yunxin-web/file/appUpload.do";
            switchUrl = "http://talk8.shop.example/switch.do";
            mobileLoginUrl = "https://talk8a.shop.example/yunxinauth-web/pptl/mobileLogin.do";
            // PRD is the only branch that gives the backup host a different name from the main
            // host.
            host = "talk8ca.shop.example";
            backupHost = "talk8cabak.shop.example";
            primaryIp = "203.0.113.10";
            secondaryIp = "203.0.113.11";
            tertiaryIp = "203.0.113.12";
            httpPort = 80;
            socketPort = 6700;

            queryChannelsUrl = "http://talk8b.shop.example/yunxinbusi-service-web/CustomerRelative/queryChanels.do";
            channelInfoUrl = "http://talk8.shop.example/getChannelInfo.do";
            dccChannelInfoUrl = "http://yunxindcc.shop.example/yxdcc-web/getChannelInfo.do";
            channelUserInfoUrl = "http://talk8.shop.example/getChannelAndUserInfo.do";
            superAfterSalesChannelUrl = "http://talk8.shop.example/superAfterSalesChannel.do";
            businessListUrl = "http://talk8.shop.example/yunxin-web/mobile/getBusinessList.do";
            orderPageBeanUrl = "http://talk8.shop.example/yunxin-web/robotGuidance/getOrderPageBean.do";
            productListUrl = "http://talk8.shop.example/yunxin-web/robotGuidance/productList.do";
            robotCommandUrl = "http://talk8.shop.example/yunxin-web/robotGuidance/robotCommand.do";

            visitorChatAltUrl = "http://talk8.shop.example/visitor/chat";
            appToQueueUrl = "http://talk8.shop.example/yunxin-web/chat/appToQueue.do";
            isAppAvailableUrl = "http://talk8.shop.example/chat/isAppAvailable.do";
            queryCustomerManagerUrl = "http://talk8.shop.example/yunxin-web/app/queryCustomerManagerNew.do";
            setCustomerManagerUrl = "http://talk8.shop.example/yunxin-web/app/setCustomerManagerNew.do";
            queryBusyTemplateUrl = "http://talk8.shop.example/yunxin-web/app/queryBusyTemplate.do";
            visitorChatBackupUrl = "http://talk8.shop.example/visitor/chat";
            consumerEvaluateUrl = "http://talk8.shop.example/yunxin-web/robotGuidance/getConsumerEvaluate.do";

            // Production group endpoints use https, and some paths omit the group segment the test
            // branches include.
            queryGroupInfoUrl = "https://yxgp.shop.example/yxgroup-web/queryGroupInfo.do";
            queryGroupMembersUrl = "https://yxgp.shop.example/yxgroup-web/group/queryGroupMembers.do";
            modifyNickNameUrl = "https://yxgp.shop.example/yxgroup-web/group/group/modifyUserNickNameInGroup.do";
            modifyGroupDisturbUrl = "https://yxgp.shop.example/yxgroup-web/group/modifyGroupDisturb.do";
            quitGroupByAdminUrl = "https://yxgp.shop.example/yxgroup-web/group/quitGroupByAdmin.do";
            forbiddenTalkUserUrl = "https://yxgp.shop.example/yxgroup-web/group/forbiddenTalkUser.do";
            forbiddenTalkGroupUrl = "https://yxgp.shop.example/yxgroup-web/forbiddenTalkGroup.do";
            quitGroupUrl = "https://yxgp.shop.example/yxgroup-web/group/quitGroup.do";
            appToOffQueueUrl = "http://talk8.shop.example/yunxin-web/chat/appToOffQueue.do";
            askRobotUrl = "http://talk8.shop.example/robot/appAskRobot.do";
            appIncrUrl = "http://talk8.shop.example/mobile/appIncr.do";
            customerInfoUrl = "http://talk8.shop.example/chat/getCustomerInfo.do";
            channelUserInfoWebUrl = "http://talk8.shop.example/yunxin-web/getChannelAndUserInfo.do";

            labelInfoUrl = "http://talk8.shop.example/yunxin-web/robotGuidance/labelInfo.do";
            cateCntUrl = "http://feed.shop.example/yxfeed-web/v1/feed/user/cateCnt.htm";
            closeCustChatUrl = "http://talk8b.shop.example/yunxinbusi-service-web/custCloseChat.do";
            transferChannelUrl = "http://talk8b.shop.example/yunxinbusi-service-web/business/transferChatByChannel.do";

            imageBaseUrl = "http://image.shopcdn.example/uimg/yunxin/yunxinImg/";
            custIsBlackUrl = "http://talk8.shop.example/mobile/getCustIsBlack.do";
            categoryInfoUrl = "http://talk8.shop.example/mobile/getCategoryInfo.do";
            catEntriesUrl = "http://image.shopcdn.example/b2c/catentries";
            expLogUrl = "http://talk8b.shop.example/yunxinbusi-service-web/log/mobiExpLog.do";
            pushActCountUrl = "http://talk8b.shop.example/yunxinbusi-service-web/collect/pushActCount.do";
            emptyUrl = "";
            orderListUrl = "http://order.shop.example/mobile/v1/onlineOrder/queryCrmOrderList.do";
            orderInfoListUrl = "https://talk8.shop.example/yunxin-web/getOrderInfo/appOrderInfoList.do";
            orderDetailUrl = "https://talk8.shop.example/yunxin-web/getOrderInfo/appOrderInfoDetail.do";
            userContactByCustUrl = "http://contacts.shop.example/userContacts/getUserContactByCust.do";
            headPicBaseUrl = "http://image.shopcdn.example/uimg/cmf/cust_headpic/";
            addUserToContactUrl = "http://contacts.shop.example/userContacts/addUserToContact.do";
            submitComplaintUrl = "http://talk8b.shop.example/yunxinbusi-service-web/complaint/submitCmp.do";
            complaintTypeListUrl = "http://talk8b.shop.example/yunxinbusi-service-web/complaint/typeList.do";
            getFrdUrl = "http://talk8b.shop.example/yunxinbusi-service-web/CustomerRelative/getFrd.do";
            getFrdByMobiUrl = "http://talk8b.shop.example/yunxinbusi-service-web/CustomerRelative/getFrdByMobi.do";
            updateContactInfoUrl = "http://contacts.shop.example/userContacts/updateContactInfo.do";
            updateUserToContactUrl = "http://contacts.shop.example/userContacts/updateUserToContact.do";
            editUserContactTipUrl = "http://contacts.shop.example/userContacts/editUserContactTip.do";
            updateContactByCustUrl = "http://contacts.shop.example/userContacts/updateContactByCust.do";
            generalPushUrl = "http://talk8msg.shopcdn.example/yunxinmsg-web/msg/generalPushV2Message.do";
            existsContactsUrl = "http://contacts.shop.example/userContacts/existsContacts.do";
            deviceStartupUrl = "https://yxgather.shop.example/device/startup.do";
            gatherDeviceStartupUrl = "https://yxgather.shop.example/gather/device/startup.do";
            editChatRoomNameUrl = "http://contacts.shop.example/userChatRoom/editChatRoomName.do";
            editChatRoomNoticeUrl = "http://contacts.shop.example/userChatRoom/editChatRoomNotice.do";
            editChatRoomUserRemarkUrl = "http://contacts.shop.example/userChatRoom/editChatRoomUserRemark.do";
            tranChatRoomManagerUrl = "http://contacts.shop.example/userChatRoom/tranChatRoomManager.do";
            addChatRoomByCustUrl = "http://contacts.shop.example/userChatRoom/addChatRoomByCust.do";
            getUserChatRoomByCustUrl = "http://contacts.shop.example/userChatRoom/getUserChatRoomByCust.do";
            chatRoomListUrl = "https://contacts.shop.example/chatRoom/chatRoomList.do";
            getChatRoomInfoUsersUrl = "http://contacts.shop.example/userChatRoom/getChatRoomInfoUsers.do";
            deleteChatRoomUrl = "http://contacts.shop.example/userChatRoom/deleteChatRoom.do";
            autoExitChatRoomUrl = "http://contacts.shop.example/userChatRoom/autoExitChatRoom.do";
            invitedChatRoomUserUrl = "http://contacts.shop.example/userChatRoom/invitedChatRoomUserByCust.do";
            removeChatRoomUserUrl = "http://contacts.shop.example/userChatRoom/removeChatRoomUser.do";
            agreeToChatRoomUrl = "http://contacts.shop.example/userChatRoom/agreeToChatRoom.do";
            unDoChatRoomUserUrl = "http://contacts.shop.example/userChatRoom/unDoChatRoomUser.do";
            editChatRoomTipUrl = "http://contacts.shop.example/userChatRoom/editChatRoomTip.do";
            refreshChatRoomQrUrl = "http://contacts.shop.example/userChatRoom/refreshChatRoomQr.do";
            scanQrChatRoomUserUrl = "http://contacts.shop.example/userChatRoom/scanQrChatRoomUser.do";
            readMsgVerUrl = "http://talk8msg.shopcdn.example/yunxinmsg-web/msg/getReadMsgVer.do";
            getMyInfoUrl = "http://contacts.shop.example/userInfo/getMyInfo.do";
            roomCustInfoUrl = "http://talk8b.shop.example/yunxinbusi-service-web/CustomerRelative/getRoomCustInfo.do";
            upLoadUserPicUrl = "http://contacts.shop.example/userInfo/upLoadUserPic.do";
            editUserInfoUrl = "https://contacts.shop.example/userInfo/editUserInfo.do";
            chatRoomInfoByVersionsUrl = "https://contacts.shop.example/chatRoom/getChatRoomInfoByVersions.do";
            encryptUrl = "https://contacts.shop.example/chatRoom/encrypt.do";
            exitRoomUrl = "https://contacts.shop.example/chatRoom/exitRoom.do";
            existShortRoomUrl = "https://contacts.shop.example/chatRoom/existShortRoomByRange.do";
            exitShortRoomUrl = "https://contacts.shop.example/chatRoom/exitShortRoomByRange.do";
            accessShortRoomUrl = "https://contacts.shop.example/chatRoom/accessShortRoomByRange.do";
            // Restores the production code, the same as the field initializer.
            deviceCode = "70155791";
            mobiLoginOutUrl = "https://talk8a.shop.example/yunxinauth-web/mobiLoginOut.do";
            turnChatUrl = "https://talk8.shop.example/chat/turn.do";
            quitChatUrl = "https://talk8.shop.example/chat/quit.do";
            followUrl = "http://feed.shop.example/yxfeed-web/v1/feed/follow.htm";
            unfollowUrl = "http://feed.shop.example/yxfeed-web/v1/feed/unfollow.htm";
            userCategoriesUrl = "http://feed.shop.example/yxfeed-web/v1/feed/user/categories.htm";
            recommendCategoriesUrl = "http://feed.shop.example/yxfeed-web/v1/feed/recommend/categories.htm";
            feedCategoryInfoUrl = "http://feed.shop.example/yxfeed-web/v1/feed/categoryInfo.htm";
            categoryMessagesUrl = "http://feed.shop.example/yxfeed-web/v1/feed/category/messages.htm";
            firstCategoryMessagesUrl = "http://feed.shop.example/yxfeed-web/v1/feed/category/first/messages.htm";
            commodityProjectionUrl = "https://talk8.shop.example/projection/getCommodityProjection.do";
            feedCategoryConfigUrl = "http://feed.shop.example/yxfeed-web/v1/feed/category/config.htm";
            videoChannelInfoUrl = "http://talk8b.shop.example/yunxinbusi-service-web/business/getVideoChannelInfo.do";
            closeVideoChatUrl = "http://talk8b.shop.example/yunxinbusi-service-web/closeVideoChat.do";
            storGuidInfoUrl = "http://talk8b.shop.example/yunxinbusi-service-web/user/getStorGuidInfo.do";

            navServersUrl = "http://talk8.shop.example/mobile/getNavServers.do";
            navChannelListUrl = "http://talk8.shop.example/mobile/getNavChannelList.do";
            temporaryNavPageUrl = "http://talk8.shop.example/yunxin-web/mobile/getTemporaryNavPage.do";
            navInfoListUrl = "http://talk8.shop.example/mobile/getNavInfoList.do";
            queryCustNickNameUrl = "http://talk8b.shop.example/yunxinbusi-service-web/custnickname/queryCustNickName.do";
            insertCustNickNameUrl = "http://talk8b.shop.example/yunxinbusi-service-web/custnickname/insertCustNickName.do";
            floorUrl = "http://talk8.shop.example/yunxin-web/app/getFloor.do";
            noticeUrl = "https://talk8u.shop.example/yunxin-upns/shop/notice.do";
            dirUrl = "https://talk8.shop.example/yunxin-web/app/getDir.do";
            dirSwitchStateUrl = "https://talk8.shop.example/yunxin-web/app/getDirSwitchState.do";
            pushSwitchUrl = "https://yxgather.shop.example/device/pushSwitch.do";

            // Production after-sales pages, without the extra path segment that PREXG uses.
            priceProtectedListUrl = "https://assss.shop.example/wap/sNWapPriceProtectedController/getWapPriceProtectedList_1_0.do";
            returnChangeListUrl = "https://assss.shop.example/wap/servicefusion/goReturnChangeList_1.do";//退货换货列表
            advDisputeListUrl = "https://assss.shop.example/wap/adviceDispute/goAdvDisputeListPag_1.do";//投诉列表
            returnChangeListTabUrl = "https://assss.shop.example/wap/servicefusion/goReturnChangeList_1.do?tabIndex=3";
            switchConUrl = "https://talk8a.shop.example/yunxinauth-web/pptl/switchcon.do";
            inputWordUrl = "http://talk8.shop.example/yunxin-web/robotGuidance/inputWord.do";

            appointmentStoreUrl = "https://sntk.shop.example/sntk-web/vgo/appointmentStore.html";
            appointmentDetailsUrl = "https://sntk.shop.example/sntk-web/vgo/appointmentDetails.html";

            queryChatTemplateUrl = "https://talk8.shop.example/yunxin-web/app/queryChatTemplate.do";
            // Restores the production text, the same as the field initializer.
            encryptedPayload = "hWdzuKV0rnbPE+70a1jBudwOGQhNgTzcoXlPewa3EqFDuc6IQM8aaUeRMOFWAZDG5LAaQO1/BogqOwH5B45ct0OJOEbXt1Zp7rKXNZqHiDeauFaAP6mcfYKGi8rbnwjo6UWvUyifJCUGisKYkPXX1s4nZuCNYZbbRYwjjy66Xrc=";
            salesManInfoUrl = "https://sntk.shop.example/sntk-web/vgo/salesManInfo.html?guideId=%1$s&longitude=&latitude=&channel=%2$d";

            // Production REST paths start at /rest, with no /yunxin-web prefix.
            bizInfoUrl = "https://talk8.shop.example/rest/app/biz/bizInfo.do";
            custChatInfoUrl = "http://talk8.shop.example/yunxin-web/mobile/getCustChatInfo.do";
            channelGetUrl = "https://talk8.shop.example/rest/app/channel/get.do";
            orderListRestUrl = "https://talk8.shop.example/rest/app/order/list.do";
            orderDetailRestUrl = "https://talk8.shop.example/rest/app/order/detail.do";
            channelFindUrl = "https://talk8.shop.example/rest/app/channel/find.do";

            // This branch ends with the group-host conversation fields. The PRD auth fields come
            // later, from applyGroupEnvironment.
            queryUserConversationsUrl = "https://yxgp.shop.example/yxgroup-web/contacts/queryUserConversations.do";
            queryUserConversationByIdUrl = "https://yxgp.shop.example/yxgroup-web/contacts/queryUserConversationById.do";
            modifyGroupNoteUrl = "https://yxgp.shop.example/yxgroup-web/group/modifyGroupNote.do";
            queryGroupMemberInfoUrl = "https://yxgp.shop.example/yxgroup-web/group/queryGroupMemberInfo.do";

        }

    }

    /**
     * Returns the group QR query URL; only applyGroupEnvironment changes it.
     */
    public String getQueryGroupQrUrl(){
        return queryGroupQrUrl;
    }

    /**
     * Returns the group QR validation URL, set alongside the query URL.
     */
    public String getValidGroupQrUrl(){
        return validGroupQrUrl;
    }

    /**
     * Returns the join-group URL from the group step of the switch.
     */
    public String getJoinGroupUrl(){
        return joinGroupUrl;
    }

    /**
     * Returns the group image edit URL, set only by applyGroupEnvironment.
     */
    public String getModifyGroupImageUrl(){
        return modifyGroupImageUrl;
    }

    /**
     * Returns the group name edit URL, on the same host as the image edit.
     */
    public String getModifyGroupNameUrl(){
        return modifyGroupNameUrl;
    }


    /**
     * Returns the group coupon list URL, https in production and plain http in PREXG.
     */
    public String getCouponListByGroupUrl(){
        return couponListByGroupUrl;
    }

    /**
     * Returns the coupon detail URL paired with the coupon list.
     */
    public String getCouponDetailUrl(){
        return couponDetailUrl;
    }

    /**
     * Second half of a switch, covering the group QR, join, image, name, openGroup, switch and
     * coupon/SMS fields. Its final else handles PRD.
     */
    private void applyGroupEnvironment(Environment2 environment) {
        // A supporting patch takes over, and none of the group fields change.
        if (PatchProxy.proxy(new Object[]{environment}, this, patchRedirect, false, 14289, new Class[]{Environment2.class}, Void.TYPE).isSupported) {
            return;
        }
        // SIT group values use the pre-release group host over https, apart from groupSwitchUrl.
        if (environment.equals(Environment2.SIT)) {
            queryGroupQrUrl = "https://yxgpre.shoptest.example/yxgroup-web/group/queryGroupQR.do";
            validGroupQrUrl = "https://yxgpre.shoptest.example/yxgroup-web/group/validGroupQR.do";
            joinGroupUrl = "https://yxgpre.shoptest.example/yxgroup-web/group/joinGroup.do";
            couponListByGroupUrl = "https://yxgpre.shoptest.example/yxgroup-web/group/queryCouponListByGroup.do";
            couponDetailUrl = "https://yxgpre.shoptest.example/yxgroup-web/group/queryCouponDetail.do";
            receiveCouponUrl = "https://yxgpre.shoptest.example/yxgroup-web/group/receiveCoupon.do";
            // SMS code endpoint for SIT, on its own host over http.
            smsCodeUrl = "http://quansit.shoptest.example/sms/getSmsCode.do";
            sendCouponRecordUrl = "https://yxgpre.shoptest.example/yxgroup-web/group/sendCouponRecord.do";
            modifyGroupImageUrl = "https://yxgpre.shoptest.example/yxgroup-web/group/modifyGroupImage.do";
            modifyGroupNameUrl = "https://yxgpre.shoptest.example/yxgroup-web/group/modifyGroupName.do";
            openGroupUrl = "https://yxgpre.shoptest.example/yxgroup-web/group/openGroup.do";
            groupSwitchUrl = "http://yxgxgpre.shoptest.example/yxgroup-web/group/getGroupSwitch.do";
        } else if (environment.equals(Environment2.PRE)) {//pre环境配置
            // PRE writes the same group host values as SIT; only the SMS host and groupSwitchUrl
            // differ.
            queryGroupQrUrl = "https://yxgpre.shoptest.example/yxgroup-web/group/queryGroupQR.do";
            validGroupQrUrl = "https://yxgpre.shoptest.example/yxgroup-web/group/validGroupQR.do";
            joinGroupUrl = "https://yxgpre.shoptest.example/yxgroup-web/group/joinGroup.do";
            couponListByGroupUrl = "https://yxgpre.shoptest.example/yxgroup-web/group/queryCouponListByGroup.do";
            couponDetailUrl = "https://yxgpre.shoptest.example/yxgroup-web/group/queryCouponDetail.do";
            receiveCouponUrl = "https://yxgpre.shoptest.example/yxgroup-web/group/receiveCoupon.do";
            smsCodeUrl = "http://quanpre.shoptest.example/sms/getSmsCode.do";
            sendCouponRecordUrl = "https://yxgpre.shoptest.example/yxgroup-web/group/sendCouponRecord.do";
            modifyGroupImageUrl = "https://yxgpre.shoptest.example/yxgroup-web/group/modifyGroupImage.do";
            modifyGroupNameUrl = "https://yxgpre.shoptest.example/yxgroup-web/group/modifyGroupName.do";
            openGroupUrl = "https://yxgpre.shoptest.example/yxgroup-web/group/openGroup.do";
            groupSwitchUrl = "http://yxgpre.shoptest.example/yxgroup-web/group/getGroupSwitch.do";
        } else if (environment.equals(Environment2.PREXG)) {
            // PREXG group endpoints use plain http on the prexg group host, with the coupon
            // receipt on the pre-release group host.
            queryGroupQrUrl = "http://yxgxgpre.shoptest.example/yxgroup-web/group/queryGroupQR.do";
            validGroupQrUrl = "http://yxgxgpre.shoptest.example/yxgroup-web/group/validGroupQR.do";
            joinGroupUrl = "http://yxgxgpre.shoptest.example/yxgroup-web/group/joinGroup.do";
            couponListByGroupUrl = "http://yxgxgpre.shoptest.example/yxgroup-web/group/queryCouponListByGroup.do";
            couponDetailUrl = "http://yxgxgpre.shoptest.example/yxgroup-web/group/queryCouponDetail.do";
            receiveCouponUrl = "https://yxgpre.shoptest.example/yxgroup-web/group/receiveCoupon.do";
            // SMS code endpoint for PREXG on its own prexg host.
            smsCodeUrl = "http://quanprexg.shoptest.example/sms/getSmsCode.do";
            sendCouponRecordUrl = "http://yxgxgpre.shoptest.example/yxgroup-web/group/sendCouponRecord.do";
            modifyGroupImageUrl = "http://yxgxgpre.shoptest.example/yxgroup-web/group/modifyGroupImage.do";
            modifyGroupNameUrl = "http://yxgxgpre.shoptest.example/yxgroup-web/group/modifyGroupName.do";
            openGroupUrl = "http://yxgxgpre.shoptest.example/yxgroup-web/group/openGroup.do";
            groupSwitchUrl = "http://yxgxgpre.shoptest.example/yxgroup-web/group/getGroupSwitch.do";
        } else {
            // Reached for PRD, the only constant not tested above. Besides the group fields, it
            // writes the four auth-related fields that applyEnvironment's PRD branch does not
            // touch.
            queryGroupQrUrl = "https://yxgp.shop.example/yxgroup-web/group/queryGroupQR.do";
            validGroupQrUrl = "https://yxgp.shop.example/yxgroup-web/group/validGroupQR.do";
            joinGroupUrl = "https://yxgp.shop.example/yxgroup-web/group/joinGroup.do";
            couponListByGroupUrl = "https://yxgp.shop.example/yxgroup-web/group/queryCouponListByGroup.do";
            couponDetailUrl = "https://yxgp.shop.example/yxgroup-web/group/queryCouponDetail.do";
            receiveCouponUrl = "https://yxgp.shop.example/yxgroup-web/group/receiveCoupon.do";
            // Production auth-related fields; they are written here rather than in
            // applyEnvironment, so this method must run on a PRD switch for them to be restored.
            customerIdentityUrl = "https://talk8a.shop.example/yunxinauth-web/auth/customerIdentity.htm";
            refreshAuthUrl = "https://talk8a.shop.example/yunxinauth-web/auth/refresh.do";
            seatQuitUrl = "https://talk8a.shop.example/yunxinauth-web/auth/seatQuit.do";
            customerRelativeInfoUrl = "http://talk8b.shop.example/yunxinbusi-service-web/user/CustomerRelative/getCustomerInfo.do";
            // Production SMS code endpoint, still on plain http.
            smsCodeUrl = "http://quan.shop.example/sms/getSmsCode.do";
            sendCouponRecordUrl = "https://yxgp.shop.example/yxgroup-web/group/sendCouponRecord.do";
            modifyGroupImageUrl = "https://yxgp.shop.example/yxgroup-web/group/modifyGroupImage.do";
            modifyGroupNameUrl = "https://yxgp.shop.example/yxgroup-web/group/modifyGroupName.do";
            openGroupUrl = "https://yxgp.shop.example/yxgroup-web/group/openGroup.do";
            // In production this endpoint sits directly under yxgroup-web, without the group
            // segment the test branches use.
            groupSwitchUrl = "https://yxgp.shop.example/yxgroup-web/getGroupSwitch.do";
        }
    }
}
