/*
 * Defines and upgrades the schema of one local SQLite database for conversations, messages,
 * friends, groups, subscriptions, mute lists, blocks, read marks and chat labels. getInstance
 * hands out one shared instance, which passes the database name and DATA_VERSION_CODE to the base
 * helper. onCreate builds every table through private create methods whose statements already hold
 * the newest column set. onUpgrade brings an older stored schema forward with independent,
 * version-gated CREATE and ALTER blocks, and onDowngrade drops tables through dropTable and then
 * rebuilds them with onCreate. Every method except the constructor first offers its call to
 * PatchProxy and skips its own body when the proxy reports the call as supported.
 */
package com.mivaro.mobile.yunxin.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * Holds the schema logic for the database and keeps the single shared helper in a static field, so
 * all callers work on the same connection object.
 */
public class YunxinDatabaseHelper extends BaseDbHelper {
    /**
     * Static hook handed to every PatchProxy.proxy call in this class; when the returned result
     * reports isSupported, the calling method returns early and its own body never runs.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Schema version given to the base helper; the create statements describe this version, and
     * every upgrade block in onUpgrade stops at one below it, so raising it needs a matching new
     * block for all older versions.
     */
    private static final int DATA_VERSION_CODE = 16;
    /**
     * Lazily set by getInstance and never reset, so the first context passed in decides which
     * application context the helper keeps.
     */
    private static YunxinDatabaseHelper instance;

    /**
     * Returns the shared helper, creating it on first use; after that the context argument is
     * ignored, but a null context on the very first call throws NullPointerException from
     * getApplicationContext.
     */
    public static YunxinDatabaseHelper getInstance(Context context) {
        // If the patch proxy takes the call, its result object is cast and returned in place of
        // the singleton.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 14471,
                new Class[]{Context.class}, YunxinDatabaseHelper.class);
        if (result.isSupported) {
            return (YunxinDatabaseHelper) result.result;
        }
        // Double-checked creation: the unlocked test skips locking once the instance exists, and
        // the second test inside the lock stops two threads that both saw null from each building
        // a helper.
        if (instance == null) {
            synchronized (YunxinDatabaseHelper.class) {
                if (instance == null) {
                    // The application context is stored so that the long-lived singleton does not
                    // keep an activity or other short-lived context alive.
                    instance = new YunxinDatabaseHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to get a helper.
     */
    private YunxinDatabaseHelper(Context context) {
        // The name picks the database file and DATA_VERSION_CODE is the version that onUpgrade and
        // onDowngrade are measured against.
        super(context, "YUNXIN_PLUGIN", DATA_VERSION_CODE);
    }

    /**
     * Builds a fresh schema at the current version by creating all nineteen tables with their full
     * column lists, so no ALTER from onUpgrade is needed on a new database.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, patchRedirect, false, 14472, new Class[]{SQLiteDatabase.class},
                void.class).isSupported) {
            return;
        }
        // No statement here declares a foreign key, so the creation order is free; all creates
        // except createUserInfoTable use IF NOT EXISTS and leave an existing table unchanged.
        SuningLog.i("DataBaseOpenHelper", "onCreate");
        createConversationTable(db);
        createMessageTable(db);
        createCustomerTable(db);
        createPushMsgTable(db);
        createFriendInfoTable(db);
        createFriendMessageTable(db);
        createPointConversationTable(db);
        // t_userInfo is created without IF NOT EXISTS, so this call throws if the table is already
        // present; onCreate and the upgrade from versions 1 or 2 are the only callers.
        createUserInfoTable(db);
        createNewGroupMemberTable(db);
        createNewGroupInfoTable(db);
        createNewGroupMessageTable(db);
        createSubscriptionTable(db);
        // The mute-user and read-table creators catch and log their own exceptions, so a failure
        // there does not stop the remaining tables from being created; the other creators let
        // exceptions propagate.
        createMuteUsersTable(db);
        createCategoryWithBlockTable(db);
        createBlockInfoTable(db);
        createUnreadWithBlockTable(db);
        createReadTable(db);
        createChatLabelTable(db);
        createGroupMessageSectionTable(db);
    }

    /**
     * Upgrades from oldVersion by running every block whose condition names that version; the
     * blocks are separate ifs with no fall-through, so each lists every older version it applies
     * to. From 9, for example, it adds the block tables and t_customer evaluation columns, the
     * read and chat-label tables with read_flag, channel_type, the typing-animation and
     * hasEvaluation columns, business_nav_switch and the tip columns, the friend contact columns
     * and the group tables with four t_pointConversation columns, while the buryPointValue ALTER
     * is skipped because that block starts at 11.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (PatchProxy.proxy(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, patchRedirect, false, 14473,
                new Class[]{SQLiteDatabase.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        SuningLog.i("DataBaseOpenHelper", "onUpgrade oldVersion = " + oldVersion + ",newVersion = " + newVersion);
        // 按旧版本号逐段执行升级操作
        if (newVersion > oldVersion) {
            // Only version 1 lacked t_pushmsg; created here with its full column list, which is
            // why later t_pushmsg ALTER blocks leave out version 1.
            if (oldVersion == 1) {
                createPushMsgTable(db);
            }
            // Versions 1 and 2 get isTop plus four new tables; those tables are built with their
            // newest columns, so the later friend and point-conversation ALTER blocks exclude
            // versions 1 and 2 to avoid adding a duplicate column.
            if (oldVersion == 1 || oldVersion == 2) {
                //会话置顶
                db.execSQL("ALTER TABLE t_conversation ADD COLUMN isTop INTEGER default 0");
                //新朋友
                createFriendInfoTable(db);
                createFriendMessageTable(db);
                createPointConversationTable(db);
                createUserInfoTable(db);
            }
            // t_message existed from version 1, so every version up to 4 needs msgVersion; SQLite
            // stores the LONG type name with integer affinity.
            if (oldVersion == 1 || oldVersion == 2 || oldVersion == 3 || oldVersion == 4) {
                //服务器消息版本变动
                db.execSQL("ALTER TABLE t_message ADD COLUMN msgVersion LONG default 0");
            }
            // Starts at 3 because for versions 1 and 2 t_friendMessage was just created above with
            // fd_msg_version already in it.
            if (oldVersion == 3 || oldVersion == 4) {
                //服务器消息版本变动
                db.execSQL("ALTER TABLE t_friendMessage ADD COLUMN fd_msg_version LONG default 0");
            }
            // Adds three t_friendInfo columns for versions 3 to 5; versions 1 and 2 already have
            // them from the create above.
            if (oldVersion == 3 || oldVersion == 4 || oldVersion == 5) {
                db.execSQL("ALTER TABLE t_friendInfo ADD COLUMN friend_encode_id varchar");
                db.execSQL("ALTER TABLE t_friendInfo ADD COLUMN friend_phone_number varchar");
                db.execSQL("ALTER TABLE t_friendInfo ADD COLUMN friend_auto_nick varchar");
            }
            // Same reasoning for t_pointConversation: the version 1 and 2 path created it with
            // last_msg_nickname included.
            if (oldVersion == 3 || oldVersion == 4 || oldVersion == 5 || oldVersion == 6) {
                db.execSQL("ALTER TABLE t_pointConversation ADD COLUMN last_msg_nickname varchar");
            }
            // Covers every version up to 7 because t_conversation has existed since version 1;
            // rows present at upgrade time get the listed defaults, and show_num is left NULL.
            if (oldVersion == 1 || oldVersion == 2 || oldVersion == 3 || oldVersion == 4 ||  oldVersion == 5 || oldVersion == 6 || oldVersion == 7) {
                //增加会话显示和隐藏的操作
                db.execSQL("ALTER TABLE t_conversation ADD COLUMN show_up INTEGER default 1");
                db.execSQL("ALTER TABLE t_conversation ADD COLUMN show_parent_id varchar default ''");
                db.execSQL("ALTER TABLE t_conversation ADD COLUMN show_description varchar default ''");
                db.execSQL("ALTER TABLE t_conversation ADD COLUMN is_leaf INTEGER default 1");
                db.execSQL("ALTER TABLE t_conversation ADD COLUMN show_num INTEGER");
                db.execSQL("ALTER TABLE t_conversation ADD COLUMN show_unread INTEGER default 1");
            }
            // Version 1 is excluded since t_pushmsg was just created with remark and items.
            if (oldVersion == 2 || oldVersion == 3 || oldVersion == 4 || oldVersion == 5 || oldVersion == 6 || oldVersion == 7) {
                //缓存订阅推送内容
                db.execSQL("ALTER TABLE t_pushmsg ADD COLUMN remark varchar");
                db.execSQL("ALTER TABLE t_pushmsg ADD COLUMN items varchar");
            }
            //订阅信息
            if (oldVersion == 1 || oldVersion == 2 || oldVersion == 3 || oldVersion == 4 || oldVersion == 5 || oldVersion == 6 || oldVersion == 7 || oldVersion == 8) {
                // Both creators use IF NOT EXISTS, so running them for versions 1 to 8 leaves any
                // table that already exists unchanged.
                createSubscriptionTable(db);
                //免打扰帐号列表
                createMuteUsersTable(db);
            }
            // Adds the category and mute columns to t_conversation; existing rows receive
            // category_type 0, an empty category_id, is_mute 4 and show_unread_count 0.
            if (oldVersion == 1 || oldVersion == 2 || oldVersion == 3 || oldVersion == 4 || oldVersion == 5 || oldVersion == 6
                    || oldVersion == 7 || oldVersion == 8) {
                //增加会话订阅/免压/等字段
                db.execSQL("ALTER TABLE t_conversation ADD COLUMN category_type INTEGER default 0");
                db.execSQL("ALTER TABLE t_conversation ADD COLUMN category_id VARCHAR default ''");
                db.execSQL("ALTER TABLE t_conversation ADD COLUMN is_mute INTEGER default 4 ");
                db.execSQL("ALTER TABLE t_conversation ADD COLUMN show_unread_count INTEGER default 0 ");
            }
            // Like the remark block, version 1 is left out because its freshly created t_pushmsg
            // already has both columns.
            if (oldVersion == 2 || oldVersion == 3 || oldVersion == 4 || oldVersion == 5 || oldVersion == 6 || oldVersion == 7 || oldVersion == 8) {
                db.execSQL("ALTER TABLE t_pushmsg ADD COLUMN subscription_type INTEGER default 0");
                db.execSQL("ALTER TABLE t_pushmsg ADD COLUMN category_type INTEGER default 0");
            }
            // Versions up to 9 gain the three block tables; t_customer has existed since version 1
            // and gets its three evaluation columns with empty-string defaults.
            if (oldVersion == 1 || oldVersion == 2 || oldVersion == 3 || oldVersion == 4 || oldVersion == 5 || oldVersion == 6 || oldVersion == 7 || oldVersion == 8 ||oldVersion == 9) {
                //区块功能
                createCategoryWithBlockTable(db);
                createBlockInfoTable(db);
                createUnreadWithBlockTable(db);
                db.execSQL("ALTER TABLE t_customer ADD COLUMN evaluationStar VARCHAR default ''");
                db.execSQL("ALTER TABLE t_customer ADD COLUMN evaluationSign VARCHAR default '' ");
                db.execSQL("ALTER TABLE t_customer ADD COLUMN evaluationContent VARCHAR default '' ");
            }
            // Adds t_read and t_chatLabel for versions up to 10 and read_flag on t_message;
            // t_chatLabel is created here already containing buryPointValue.
            if (oldVersion == 1 || oldVersion == 2 || oldVersion == 3 || oldVersion == 4 ||oldVersion == 5 || oldVersion == 6
                    || oldVersion == 7 || oldVersion == 8 ||oldVersion == 9 || oldVersion == 10) {
                //已读表、小标签表及已读标识字段
                createReadTable(db);
                createChatLabelTable(db);
                db.execSQL("ALTER TABLE t_message ADD COLUMN read_flag INTEGER default 0 ");
            }
            // Existing conversations get an empty channel_type, while tables built by onCreate
            // declare channel_type without a default and so hold NULL unless a value is written.
            if (oldVersion == 1 || oldVersion == 2 || oldVersion == 3 || oldVersion == 4 ||oldVersion == 5 || oldVersion == 6
                    || oldVersion == 7 || oldVersion == 8 ||oldVersion == 9 || oldVersion == 10 || oldVersion == 11) {
                //增加channelType字段
                db.execSQL("ALTER TABLE t_conversation ADD COLUMN channel_type VARCHAR default ''");
            }
            // Existing rows receive '0', '1' and '0' for the three channel columns and 0 for
            // hasEvaluation; the create statements for t_conversation declare the channel columns
            // without defaults.
            if (oldVersion == 1 || oldVersion == 2 || oldVersion == 3 || oldVersion == 4 ||oldVersion == 5 || oldVersion == 6
                    || oldVersion == 7 || oldVersion == 8 ||oldVersion == 9 || oldVersion == 10 || oldVersion == 11 || oldVersion == 12) {
                //增加打字动画字段
                db.execSQL("ALTER TABLE t_conversation ADD COLUMN channel_title_anim VARCHAR default '0'");
                db.execSQL("ALTER TABLE t_conversation ADD COLUMN channel_child_type VARCHAR default '1'");
                db.execSQL("ALTER TABLE t_conversation ADD COLUMN channel_smart_associate VARCHAR default '0'");

                db.execSQL("ALTER TABLE t_customer ADD COLUMN hasEvaluation INTEGER default 0");
            }
            // Applies to every version up to 13 and touches both t_conversation and t_message.
            if (oldVersion == 1 || oldVersion == 2 || oldVersion == 3 || oldVersion == 4 ||oldVersion == 5 || oldVersion == 6
                    || oldVersion == 7 || oldVersion == 8 ||oldVersion == 9 || oldVersion == 10
                    || oldVersion == 11 || oldVersion == 12 || oldVersion == 13) {
                //增加商业领航开关标识字段
                db.execSQL("ALTER TABLE t_conversation ADD COLUMN business_nav_switch VARCHAR default '0'");
                //添加是否显示小标签
                db.execSQL("ALTER TABLE t_message ADD COLUMN is_show_tip INTEGER default 0");
                //显示tip内容
                db.execSQL("ALTER TABLE t_message ADD COLUMN show_tip VARCHAR default ''");
            }
            // Limited to 11 to 13: t_chatLabel first appears at 11, and older versions created it
            // in the read-table block with buryPointValue already present, so an ALTER there would
            // fail on a duplicate column.
            if (oldVersion == 11 || oldVersion == 12|| oldVersion == 13) {
                //增加小标签埋点value值
                db.execSQL("ALTER TABLE t_chatLabel ADD COLUMN buryPointValue VARCHAR default ''");
            }
            // Versions 1 and 2 are excluded because their t_friendInfo was created during this
            // upgrade with both contact columns.
            if (oldVersion >= 3 && oldVersion <= 14) {
                //增加联系人名称和来源字段
                db.execSQL("ALTER TABLE t_friendInfo ADD COLUMN friend_contactName VARCHAR default ''");
                db.execSQL("ALTER TABLE t_friendInfo ADD COLUMN friend_contactFrom VARCHAR default ''");
            }
            //修改群聊所有的表
            if (oldVersion >= 1 && oldVersion <= 15) {
                //分段拉取消息表
                createGroupMessageSectionTable(db);
                //群成员表
                createNewGroupMemberTable(db);
                //群信息表
                createNewGroupInfoTable(db);
                //群消息表
                createNewGroupMessageTable(db);
                //修改点对点表
                if (oldVersion >= 3) {
                    // The four group tables are created for every version up to 15 through IF NOT
                    // EXISTS creates, but the t_pointConversation ALTERs run only from 3, since
                    // for 1 and 2 that table was created during this upgrade with these columns.
                    db.execSQL("ALTER TABLE t_pointConversation ADD COLUMN group_user_read_seq VARCHAR default ''");
                    db.execSQL("ALTER TABLE t_pointConversation ADD COLUMN group_has_at VARCHAR default '0'");
                    db.execSQL("ALTER TABLE t_pointConversation ADD COLUMN group_user_num INTEGER default 0");
                    db.execSQL("ALTER TABLE t_pointConversation ADD COLUMN group_role INTEGER default 0");
                }
            }
        }
    }

    /**
     * Handles a stored version newer than DATA_VERSION_CODE by discarding local data: the listed
     * tables are dropped and the whole schema is rebuilt at the current version.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (PatchProxy.proxy(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, patchRedirect, false, 14474,
                new Class[]{SQLiteDatabase.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        SuningLog.i("DataBaseOpenHelper", "onDowngrade oldVersion = " + oldVersion + ",newVersion = " + newVersion);
        // Any downgrade, by one version or many, takes the same drop-and-rebuild path; equal
        // versions do nothing.
        if (oldVersion > newVersion) {
            // dropTable swallows its own exceptions, so a table missing from an older stored
            // schema does not abort the remaining drops.
            dropTable(db, "t_conversation");
            dropTable(db, "t_message");
            dropTable(db, "t_pushmsg");
            dropTable(db, "t_new_groupInfo");
            dropTable(db, "t_pointConversation");
            dropTable(db, "t_friendInfo");
            dropTable(db, "t_new_groupMessage");
            dropTable(db, "t_friendMessage");
            dropTable(db, "t_mute_users");
            dropTable(db, "t_userInfo");
            dropTable(db, "t_new_groupMember");
            dropTable(db, "t_subscription");
            dropTable(db, "t_customer");
            dropTable(db, "t_read");
            dropTable(db, "t_categoryWithBlock");
            dropTable(db, "t_blockInfo");
            dropTable(db, "t_unreadWithBlock");
            // t_group_message_section is not in this list; onCreate's IF NOT EXISTS create for it
            // keeps that table and its rows as they were.
            dropTable(db, "t_chatLabel");

            // Must follow the drops: t_userInfo has no IF NOT EXISTS, so onCreate would throw if
            // that table were still present.
            onCreate(db);
        }
    }

    /**
     * 删除表
     *
     * @param tableName 表名
     */
    public void dropTable(SQLiteDatabase db, String tableName) {
        // Drops the named table; an empty or null name is ignored, and any SQL failure is logged
        // rather than thrown.
        if (PatchProxy.proxy(new Object[]{db, tableName}, this, patchRedirect, false, 14475,
                new Class[]{SQLiteDatabase.class, String.class}, void.class).isSupported) {
            return;
        }
        // TextUtils.isEmpty treats null and the empty string alike, so neither reaches execSQL.
        if (TextUtils.isEmpty(tableName)) {
            return;
        }
        try {
            // The name is concatenated into the SQL unquoted and without IF EXISTS, so a missing
            // table raises an exception, which the catch below turns into a log line.
            String sql = "drop table " + tableName;
            db.execSQL(sql);
        } catch (Exception e) {
            SuningLog.e("DataBaseOpenHelper", "dropTable exception");
        }
    }

    /**
     * Chat label rows per user and channel; labelAttr defaults to 0.
     */
    private void createChatLabelTable(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, patchRedirect, false, 14476, new Class[]{SQLiteDatabase.class},
                void.class).isSupported) {
            return;
        }
        // buryPointValue is part of the create so tables built here need no later ALTER; there is
        // no unique key, so repeated inserts add more rows.
        String createChatLabelTable = "CREATE TABLE IF NOT EXISTS t_chatLabel(id INTEGER " +
                "primary key autoincrement, " +
                "userId VARCHAR, channelId VARCHAR, labels VARCHAR, actionType VARCHAR, actionCode VARCHAR, actionParams VARCHAR, robotEvent VARCHAR, labelAttr INTEGER default 0, buryPointValue VARCHAR)";
        db.execSQL(createChatLabelTable);
    }

    /**
     * Per-user read state for each block.
     */
    private void createUnreadWithBlockTable(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, patchRedirect, false, 14477, new Class[]{SQLiteDatabase.class},
                void.class).isSupported) {
            return;
        }
        // blockReadState has no declared type, which SQLite accepts; UNIQUE(userId,blockId) ON
        // CONFLICT REPLACE makes an insert for an existing pair delete the old row and insert the
        // new one, giving it a new id.
        String createT_Block = "CREATE TABLE IF NOT EXISTS t_unreadWithBlock(id INTEGER " +
                "primary key autoincrement, " +
                "userId VARCHAR, blockId VARCHAR, blockReadState DEFAULT 0 , UNIQUE(userId,blockId) ON CONFLICT REPLACE)";
        db.execSQL(createT_Block);

    }

    /**
     * Maps each category to one block.
     */
    private void createCategoryWithBlockTable(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, patchRedirect, false, 14478, new Class[]{SQLiteDatabase.class},
                void.class).isSupported) {
            return;
        }
        // Unique on categoryId only, so inserting a category again replaces its previous block
        // mapping.
        String createT_Block = "CREATE TABLE IF NOT EXISTS t_categoryWithBlock(id INTEGER " +
                "primary key autoincrement, " +
                "categoryId VARCHAR, blockId VARCHAR,"
                + " UNIQUE(categoryId) ON CONFLICT REPLACE)";
        db.execSQL(createT_Block);

    }

    /**
     * Block descriptions keyed by blockId.
     */
    private void createBlockInfoTable(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, patchRedirect, false, 14479, new Class[]{SQLiteDatabase.class},
                void.class).isSupported) {
            return;
        }
        // ON CONFLICT REPLACE on blockId means an insert of an already stored block overwrites the
        // whole row, including columns not supplied, which become NULL.
        String createT_Block = "CREATE TABLE IF NOT EXISTS t_blockInfo(id INTEGER " +
                "primary key autoincrement," +
                "blockId VARCHAR, blockName VARCHAR, blockImage VARCHAR, blockType VARCHAR, blockAttr VARCHAR, blockSort VARCHAR, blockFlag VARCHAR, isSub VARCHAR, UNIQUE(blockId) ON CONFLICT REPLACE)";
        db.execSQL(createT_Block);
    }

    /**
     * Main conversation list table at the newest schema; its column set equals the version 1
     * columns plus everything the t_conversation ALTERs in onUpgrade add.
     */
    private void createConversationTable(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, patchRedirect, false, 14480, new Class[]{SQLiteDatabase.class},
                void.class).isSupported) {
            return;
        }
        // isTop, show_num and the channel and business_nav_switch columns are declared without
        // defaults here, unlike some of their ALTER counterparts.
        String createT_Conversation = "CREATE TABLE IF NOT EXISTS t_conversation("
                + "id INTEGER primary key autoincrement,"
                + "loginId VARCHAR,"
                + "conversationType VARCHAR,"
                + "contactId VARCHAR,"
                + "contactNo VARCHAR,"
                + "channelId VARCHAR,"
                + "channelState VARCHAR,"
                + "chartType VARCHAR,"
                + "chatId VARCHAR,"
                + "contactName VARCHAR,"
                + "contactUrl VARCHAR,"
                + "contactType VARCHAR,"
                + "companyId VARCHAR,"
                + "shopCode VARCHAR,"
                + "detailUrl VARCHAR,"
                + "isTop INTEGER,"
                + "show_up INTEGER default 1,"
                + "show_parent_id varchar default '',"
                + "show_description varchar default '',"
                + "is_leaf INTEGER default 1,"
                + "show_num INTEGER,"
                + "show_unread INTEGER default 1,"
                + "category_type INTEGER default 0,"
                + "category_id VARCHAR default '',"
                + "is_mute INTEGER default 4,"
                + "show_unread_count INTEGER default 0, "
                + "channel_type VARCHAR, "
                + "channel_title_anim VARCHAR, "
                + "channel_child_type VARCHAR, "
                + "channel_smart_associate VARCHAR, "
                + "business_nav_switch VARCHAR"
                + ")";
        db.execSQL(createT_Conversation);
    }


    /**
     * Conversation message table; create_time and msgVersion are declared as long, which SQLite
     * maps to integer affinity.
     */
    private void createMessageTable(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, patchRedirect, false, 14481, new Class[]{SQLiteDatabase.class},
                void.class).isSupported) {
            return;
        }
        // read_flag, is_show_tip and show_tip carry the same defaults as the ALTERs in onUpgrade,
        // so new and upgraded databases agree on them.
        String createT_Message = "CREATE TABLE IF NOT EXISTS t_message("
                + "id INTEGER primary key autoincrement,"
                + "loginId VARCHAR,"
                + "contactNo VARCHAR,"
                + "msgId VARCHAR,"
                + "channelId VARCHAR,"
                + "deviceType VARCHAR,"
                + "chatType VARCHAR,"
                + "readType VARCHAR,"
                + "content VARCHAR,"
                + "contentOther VARCHAR,"
                + "contentFlat VARCHAR,"
                + "contentType VARCHAR,"
                + "fromWhere VARCHAR,"
                + "toWhere VARCHAR,"
                + "chatId VARCHAR,"
                + "companyId VARCHAR,"
                + "msgType VARCHAR,"
                + "headerUrl VARCHAR,"
                + "create_time long,"
                + "msgVersion long,"
                + "read_flag INTEGER default 0,"
                + "is_show_tip INTEGER default 0,"
                + "show_tip VARCHAR default ''"
                + ")";
        db.execSQL(createT_Message);
    }

    /**
     * Customer service agent records, including evaluation fields.
     */
    private void createCustomerTable(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, patchRedirect, false, 14482, new Class[]{SQLiteDatabase.class},
                void.class).isSupported) {
            return;
        }
        // The evaluation columns have no default here, while the upgrade ALTERs give them an empty
        // string; hasEvaluation defaults to 0 in both paths.
        String createT_CustomerService = "CREATE TABLE IF NOT EXISTS t_customer("
                + "id INTEGER primary key autoincrement,"
                + "userId VARCHAR ,"
                + "chatId VARCHAR,"
                + "companyId VARCHAR,"
                + "userName VARCHAR,"
                + "realName VARCHAR,"
                + "nickName VARCHAR,"
                + "status VARCHAR,"
                + "departmentId VARCHAR,"
                + "customerCardImg VARCHAR,"
                + "canEvaluation VARCHAR,"
                + "evaluationStar VARCHAR,"
                + "evaluationSign VARCHAR,"
                + "evaluationContent VARCHAR," +
                "hasEvaluation INTEGER DEFAULT 0" +
                ")";
        db.execSQL(createT_CustomerService);
    }

    /**
     * Push message store; created in onCreate and, for version 1 databases, during upgrade.
     */
    private void createPushMsgTable(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, patchRedirect, false, 14483, new Class[]{SQLiteDatabase.class},
                void.class).isSupported) {
            return;
        }
        // remark, items, subscription_type and category_type are included, so the t_pushmsg ALTER
        // blocks only run for versions 2 and later.
        String createPushMsg = "CREATE TABLE IF NOT EXISTS t_pushmsg("
                + "id INTEGER primary key autoincrement,"
                + "loginId VARCHAR,"
                + "msgId VARCHAR,"
                + "channelId VARCHAR,"
                + "msgType VARCHAR,"
                + "msgTitle VARCHAR,"
                + "msgContent VARCHAR,"
                + "msgContent1 VARCHAR,"
                + "msgImgs VARCHAR,"
                + "msgAction VARCHAR,"
                + "msgPath VARCHAR,"
                + "msgParams VARCHAR,"
                + "msgDetailLabel VARCHAR,"
                + "msgExpiredLabel VARCHAR,"
                + "msgDetailFlag VARCHAR,"
                + "timeToLive VARCHAR,"
                + "expiredMark VARCHAR,"
                + "msgTemplet VARCHAR,"
                + "expireTime VARCHAR,"
                + "isExpired VARCHAR,"
                + "readState VARCHAR,"
                + "create_time long,"
                + "msgExpand VARCHAR,"
                + "remark VARCHAR,"
                + "items VARCHAR,"
                + "subscription_type INTEGER default 0,"
                + "category_type INTEGER default 0"
                + ")";
        db.execSQL(createPushMsg);
    }


    /***
     * 新朋友
     * @param db
     */
    private void createFriendInfoTable(SQLiteDatabase db) {
        // Friend records per current user; called from onCreate and from the upgrade path for
        // versions 1 and 2.
        if (PatchProxy.proxy(new Object[]{db}, this, patchRedirect, false, 14484, new Class[]{SQLiteDatabase.class},
                void.class).isSupported) {
            return;
        }
        // The last five columns are the ones later versions add by ALTER; having them here keeps
        // fresh and upgraded tables matching.
        String createFriendInfp = "CREATE TABLE IF NOT EXISTS t_friendInfo("
                + "id INTEGER primary key autoincrement,"
                + "current_user_id VARCHAR," //当前用户ID
                + "friend_id VARCHAR," //好友ID
                + "group_id VARCHAR," //分组ID
                + "group_name VARCHAR," //分组名称
                + "create_time LONG," //创建时间
                + "friend_nickname VARCHAR," //好友昵称
                + "friend_remarks_name VARCHAR," //好友备注名
                + "friend_pinyin_name VARCHAR," //好友姓名拼音
                + "friend_remarks_pinyin_name VARCHAR," //好友备注拼音
                + "friend_portrait_url VARCHAR," //好友头像
                + "friend_appcode VARCHAR," //应用码
                + "friend_relationship INTEGER," //关系类型
                + "friend_is_added_me INTEGER," //是否已添加自己
                + "friend_is_in_contact INTEGER," //是否在通讯录
                + "friend_verification_info VARCHAR," //验证信息
                + "friend_last_InfoTime LONG," //好友信息最后更新时间
                + "friend_label VARCHAR," //好友的标签
                + "friend_from_type INTEGER," //好友来源
                + "friend_type INTEGER," //好友类型
                + "friend_sex INTEGER," //好友性别
                + "friend_ebuy_number VARCHAR,"
                + "friend_signature VARCHAR," //个性签名
                + "friend_is_mute INTEGER," //是否屏蔽
                + "friend_add_me_readstate INTEGER," //是否阅读添加我的消息
                + "friend_encode_id varchar,"
                + "friend_phone_number varchar,"
                + "friend_auto_nick varchar,"
                + "friend_contactName varchar,"
                + "friend_contactFrom varchar"
                + ")";
        db.execSQL(createFriendInfp);
    }


    /***
     * 新朋友
     * @param db
     */
    private void createFriendMessageTable(SQLiteDatabase db) {
        // Direct messages between the current user and a friend.
        if (PatchProxy.proxy(new Object[]{db}, this, patchRedirect, false, 14485, new Class[]{SQLiteDatabase.class},
                void.class).isSupported) {
            return;
        }
        // fd_msg_version is included, which is why its ALTER runs only for versions 3 and 4.
        String createFriendMessage = "CREATE TABLE IF NOT EXISTS t_friendMessage("
                + "id INTEGER primary key autoincrement,"
                + "fd_msg_id VARCHAR," //消息ID
                + "friend_id VARCHAR," //好友ID
                + "current_user_id VARCHAR," //当前用户ID
                + "fd_msg_direction VARCHAR," //消息方向
                + "fd_msg_content VARCHAR," //消息内容
                + "fd_msg_type VARCHAR," //消息类型
                + "fd_msg_send_state INTEGER," //发送状态
                + "fd_msg_time LONG," //消息创建时间
                + "fd_msg_read_state INTEGER," //消息阅读状态
                + "fd_msg_url VARCHAR," //消息加载的URL
                + "fd_ims_height INTEGER," //图片高度
                + "fd_ims_width INTEGER," //图片宽度
                + "fd_msg_version LONG" //消息版本信息
                + ")";
        db.execSQL(createFriendMessage);
    }

    /***
     * 新点对点
     * @param db
     */
    private void createPointConversationTable(SQLiteDatabase db) {
        // One row per conversation between the current user and a contact, including group chat
        // state.
        if (PatchProxy.proxy(new Object[]{db}, this, patchRedirect, false, 14486, new Class[]{SQLiteDatabase.class},
                void.class).isSupported) {
            return;
        }
        // UNIQUE(current_user_id,contact_id) ON CONFLICT REPLACE turns a second insert for the
        // same pair into a replacement of the whole row, so writers must supply all columns they
        // want to keep.
        String createFriendInfp = "CREATE TABLE IF NOT EXISTS t_pointConversation ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "current_user_id VARCHAR," //当前用户ID
                + "contact_id VARCHAR," //联系人ID
                + "contact_type VARCHAR," //联系人类型
                + "contact_nickname VARCHAR," //昵称
                + "contact_remarks_name VARCHAR," //备注
                + "contact_portrait_url VARCHAR," //头像url
                + "contact_appcode VARCHAR," //联系人应用码
                + "last_msg_id VARCHAR," //最后一条消息id
                + "draft_content VARCHAR," //草稿
                + "unread_msg_count INTEGER," //未读消息数量
                + "chat_state INTEGER," //对话状态
                + "chat_type VARCHAR," //群聊类型
                + "contact_lastupdate_time LONG," //联系人最后更新时间
                + "last_msg_content VARCHAR," //最后一条消息内容
                + "last_msg_time LONG," //最后一条消息时间
                + "last_msg_state INTEGER," //消息状态
                + "last_msg_type INTEGER," //消息类型
                + "last_msg_direct INTEGER," //消息方向
                + "last_msg_nickname VARCHAR," //最后一条消息的用户昵称
                + "is_disable INTEGER," //客户状态
                + "os_shop_id VARCHAR," //门店ID
                + "queue_num INTEGER," //排队位置
                +
                "is_top INTEGER," //会话是否被置顶
                +
                "is_mute INTEGER," //是否免消息压扰
                +
                "group_user_read_seq VARCHAR," //读群成员版本
                +
                "group_has_at VARCHAR," //对应群的人是否有@的人
                +
                "group_user_num INTEGER," //群成员数
                +
                "group_role INTEGER," //自己在群中的角色
                +
                "UNIQUE(current_user_id,contact_id) ON CONFLICT REPLACE"
                + ");";
        db.execSQL(createFriendInfp);
    }

    /***
     * 用户信息
     * @param db
     */
    private void createUserInfoTable(SQLiteDatabase db) {
        // User profile and sync versions; see the onCreate note on the missing IF NOT EXISTS.
        if (PatchProxy.proxy(new Object[]{db}, this, patchRedirect, false, 14487, new Class[]{SQLiteDatabase.class},
                void.class).isSupported) {
            return;
        }
        // The statement has no unique key, so nothing stops several rows for the same user_id.
        String createUserInfo = "CREATE TABLE t_userInfo (" +
                "id integer PRIMARY KEY AUTOINCREMENT," +
                "user_id varchar," +
                "nickname varchar," +
                "remarks_name varchar," +
                "portrait_url varchar," +
                "label varchar," +
                "type integer," +
                "sex integer," +
                "signature varchar," +
                "contact_version varchar," +
                "group_version varchar," +
                "room_version varchar," +
                "msg_version varchar" +
                ")";
        db.execSQL(createUserInfo);
    }

    /**
     * 创建新的t_newGroupMember表
     *
     * @param db
     */
    private void createNewGroupMemberTable(SQLiteDatabase db) {
        // Group member table, created in onCreate and in the upgrade for every version up to 15.
        if (PatchProxy.proxy(new Object[]{db}, this, patchRedirect, false, 14488, new Class[]{SQLiteDatabase.class},
                void.class).isSupported) {
            return;
        }
        // group_member_state defaults to 0 and group_member_isForbidden_talk to the string '0'.
        String sql = "CREATE TABLE IF NOT EXISTS t_new_groupMember("
                + "id INTEGER primary key autoincrement,"
                + "current_user_id varchar,"
                + "group_id VARCHAR,"
                + "friend_id VARCHAR,"
                + "group_member_nickname varchar,"
                + "group_member_username varchar,"
                + "group_member_pinyin_letters varchar,"
                + "group_member_portrait_url varchar,"
                + "group_member_role INTEGER,"
                + "group_member_appcode varchar,"
                + "group_member_create_time long,"
                + "group_member_state integer default 0,"
                + "group_member_add_type integer,"
                + "group_member_isForbidden_talk varchar default '0'"//是否被群主禁言
                + ")";
        db.execSQL(sql);
    }

    /**
     * 创建新的t_newGroupInfo表
     *
     * @param db
     */
    private void createNewGroupInfoTable(SQLiteDatabase db) {
        // Group metadata and version markers per current user and group.
        if (PatchProxy.proxy(new Object[]{db}, this, patchRedirect, false, 14489, new Class[]{SQLiteDatabase.class},
                void.class).isSupported) {
            return;
        }
        // Several flags such as group_dismiss, group_quit and group_user_num are stored as strings
        // with default '0'.
        String sql = "CREATE TABLE IF NOT EXISTS t_new_groupInfo("
                + "id INTEGER primary key autoincrement,"
                + "current_user_id varchar,"
                + "group_id VARCHAR,"
                + "group_nick_name VARCHAR,"
                + "group_portrait_url varchar,"
                + "group_my_nick_name varchar,"
                + "group_notice varchar,"//群公告
                + "group_mute INTEGER,"//是否消息免扰
                + "group_isTop INTEGER,"//是否聊天置顶
                + "group_create_time long,"//群创建时间
                + "group_signal varchar,"//群信号
                + "group_level integer,"
                + "group_label varchar,"
                + "group_state integer,"//群状态
                + "group_appcode varchar,"//群对应的应用码
                + "group_notice_changed_time long,"//群公告最后一次修改时间
                + "group_msg_version varchar," //群消息版本
                + "group_versions varchar," //群信息版本
                + "group_server_versions varchar," //服务器群信息版本
                + "group_update_time long,"//群信息更新时间
                + "group_in_address_book varchar default '0'," //群是否在通讯录中展示
                + "group_type INTEGER, " //群类型
                + "group_dismiss varchar default '0', " //群是否已经被解散
                + "group_is_forbidden_talk varchar default '0', " //当前群聊是否全员禁言
                + "group_quit varchar default '0', " //当前群是否已经退出
                + "group_user_num varchar default '0', " //当前群的成员个数
                + "group_read_msg_version LONG," //服务器存储的群消息已读版本
                + "group_member_version varchar default '0', " // 群成员版本
                + "group_notice_state INTEGER default 0" //群公告状态
                + ")";
        db.execSQL(sql);
    }

    /**
     * 创建新的t_newGroupMessage表
     *
     * @param db
     */
    private void createNewGroupMessageTable(SQLiteDatabase db) {
        // Group message table; group_msg_time is a varchar here, unlike the long time columns in
        // the other message tables.
        if (PatchProxy.proxy(new Object[]{db}, this, patchRedirect, false, 14490, new Class[]{SQLiteDatabase.class},
                void.class).isSupported) {
            return;
        }
        // group_msg_delete defaults to 0 so rows are present until marked; there is no unique key
        // on group_msg_id.
        String sql = "CREATE TABLE IF NOT EXISTS t_new_groupMessage("
                + "id INTEGER primary key autoincrement,"
                + "current_user_id varchar,"
                + "group_id VARCHAR,"
                + "group_msg_id VARCHAR,"
                + "friend_id varchar,"
                + "group_msg_direction INTEGER,"
                + "group_msg_content varchar,"
                + "group_msg_type INTEGER,"   //群消息类型
                + "group_msg_send_state INTEGER,"
                + "group_msg_time varchar,"//创建时间
                + "group_msg_read_state integer ,"
                + "group_file_url varchar,"
                + "group_ims_height integer ,"
                + "group_ims_width integer,"
                + "group_msg_version long," //群消息版本
                + "group_msg_delete integer default 0," //群消息是否删除
                + "group_app_code varchar," //应用id
                + "group_atusers varchar" //@用户列表
                + ")";
        db.execSQL(sql);
    }

    /**
     * 创建订阅表
     *
     * @param db
     */
    private void createSubscriptionTable(SQLiteDatabase db) {
        // Subscription account list; added for databases older than version 9.
        if (PatchProxy.proxy(new Object[]{db}, this, patchRedirect, false, 14491, new Class[]{SQLiteDatabase.class},
                void.class).isSupported) {
            return;
        }
        // No unique constraint, so duplicate subscription codes for one user are possible unless
        // callers prevent them.
        String sql = "CREATE TABLE IF NOT EXISTS t_subscription("
                + "id INTEGER primary key autoincrement,"
                + "current_user_id varchar,"
                + "subscription_code VARCHAR,"
                + "subscription_type integer,"
                + "subscription_type_name VARCHAR,"
                + "subscription_nickname VARCHAR,"
                + "subscription_des varchar,"
                + "subscription_portrait_url varchar,"
                + "subscription_lastupdate_time long,"
                + "unread_show_type INTEGER,"
                + "subscription_state INTEGER,"
                + "category_id varchar,"
                + "category_type integer,"
                + "delete_state integer,"
                + "shop_code varchar,"
                + "subscription_tag varchar"
                + ")";
        db.execSQL(sql);
    }

    /**
     * 免打扰帐号列表
     */
    private void createMuteUsersTable(SQLiteDatabase db) {
        // Mute settings per user and item; any exception from the create is caught and logged
        // instead of being thrown.
        if (PatchProxy.proxy(new Object[]{db}, this, patchRedirect, false, 14492, new Class[]{SQLiteDatabase.class},
                void.class).isSupported) {
            return;
        }
        try {
            // The unique pair with ON CONFLICT REPLACE lets an insert update is_mute for an
            // existing user and item pair.
            db.execSQL("CREATE TABLE IF NOT EXISTS t_mute_users(" +
                    "id INTEGER primary key autoincrement," + "mute_user_id varchar," +
                    "mute_item_code VARCHAR," + "is_mute integer," +
                    "UNIQUE (mute_user_id,mute_item_code) ON CONFLICT REPLACE" + " )");
        } catch (Exception e) {
            SuningLog.e("DataBaseOpenHelper", "createTableT_MuteUsers exception");
        }
    }

    /**
     * 已读表
     */
    private void createReadTable(SQLiteDatabase db) {
        // Last read message version per user and channel; exceptions are logged and not rethrown.
        if (PatchProxy.proxy(new Object[]{db}, this, patchRedirect, false, 14493, new Class[]{SQLiteDatabase.class},
                void.class).isSupported) {
            return;
        }
        try {
            // UNIQUE (userId,channelId) ON CONFLICT REPLACE keeps one read record per pair, each
            // insert replacing the previous one.
            db.execSQL("CREATE TABLE IF NOT EXISTS t_read(" +
                    "id INTEGER primary key autoincrement, " + "userId VARCHAR, " +
                    "channelId VARCHAR, " + "msg_version VARCHAR," +
                    "UNIQUE (userId,channelId) ON CONFLICT REPLACE" + " )");
        } catch (Exception e) {
            SuningLog.e("DataBaseOpenHelper", "createTableT_Read exception");
        }
    }

    /**
     * 创建分段拉取消息的表
     *
     * @param db
     */
    private void createGroupMessageSectionTable(SQLiteDatabase db) {
        // Per-group sections of fetched messages, holding an anchor and the view sequence bounds.
        if (PatchProxy.proxy(new Object[]{db}, this, patchRedirect, false, 14494, new Class[]{SQLiteDatabase.class},
                void.class).isSupported) {
            return;
        }
        // No unique constraint; created with IF NOT EXISTS in both onCreate and the upgrade from
        // versions up to 15.
        String sql = "CREATE TABLE IF NOT EXISTS t_group_message_section("
                + "id INTEGER primary key autoincrement, "
                + "current_user_id varchar, "
                + "group_id VARCHAR, "
                + "group_msg_section VARCHAR, "
                + "anchor LONG, "
                + "max_view_seq VARCHAR, "
                + "min_view_seq VARCHAR"
                + ")";
        db.execSQL(sql);
    }
}
