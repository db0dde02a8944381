/*
 * Defines the SQLite schema for the app's local store and hands out one shared writable handle to
 * it. getInstance builds the helper on the first call and opens the database. Opening runs
 * onCreate on a new file, or onUpgrade when the stored version is below databaseVersion. After
 * that first open it passes a DatabaseInitTask to AppUtils.execute. onCreate builds every table
 * from the create-SQL fields in one pass, while onUpgrade walks cumulative version steps so an old
 * file ends up with the same columns. The public table-name statics and their aliases give other
 * code one place to name each table.
 */
package com.sydarix.storetraffic.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydarix.util.AppUtils;

/**
 * 数据库帮助类
 */

public final class TrafficDatabase extends SQLiteOpenHelper {

    /**
     * Set alongside database on the first successful open; only database is tested for null, so
     * this helper is built again if opening ever fails.
     */
    private static TrafficDatabase instance;
    /**
     * Shared handle for the whole process; once non-null, getInstance returns it and ignores the
     * context passed by later callers.
     */
    private static SQLiteDatabase database;

    /**
     * Stored in the file by SQLiteOpenHelper; raising it makes the next open call onUpgrade with
     * the old number, so each raise needs a matching oldVersion < N step.
     */
    private static int databaseVersion = 25;
    /**
     * File name passed to SQLiteOpenHelper, which resolves it in the app's database directory.
     */
    private static String databaseName = "traffic.db";
    /**
     * The create-SQL fields read these names when the helper is constructed, but the upgrade steps
     * spell several of the same names as literals such as "promotionInfo" and "trafficDataSet", so
     * the two must stay equal.
     */
    public static String trafficTable = "traffic";
    public static String trafficTotalTable = "trafficTotal";
    public static String trafficLockedTable = "trafficLocked";
    public static String trafficTotalMinuteTable = "trafficTotalMinute";
    public static String trafficDataSetTable = "trafficDataSet";
    public static String balanceInfoTable = "balanceInfo";
    public static String promotionInfoTable = "promotionInfo";
    public static String trafficProductTable = "trafficProduct";
    public static String trafficHaveOrderedTable = "trafficHaveOrdered";
    public static String singleAppTrafficLockedTable = "singleAppTrafficLocked";
    public static String mobileAppsTable = "mobileapps";
    public static String messageCenterTable = "messagecenter";
    public static String netHomeTable = "net_home";
    public static String webSiteTable = "web_site";
    public static String hotwordTable = "hotword";
    public static String flowRankTable = "flow_rank";
    public static String flowHistoryTable = "flow_history";
    public static String flowDayHistoryTable = "flow_day_history";
    public static String userInfoTable = "userinfo";// 用户信息表
    public static String userBookmarkTable = "user_bookmark";// 用户自定义书签
    public static String userSpreadTable = "user_spread";// 推广码
    public static String downloadMissionTable = "download_mission";// 下载列表
    public static String searchBarTable = "search_bar";//搜索框tab
    public static String cardModuleTable = "card_module";//搜索框card
    public static String appRankTable= "app_rank";//应用榜单

    public static String cardSequenceTable= "card_sequence";//card排序顺序
    public static String cardUpdateTimeTable= "card_update_time";//card更新时间

    // 锁屏流量明细表
    public static String trafficDetailTable = trafficLockedTable;
    // 同步接口使用的表名
    public static String TABLE_WEBSITE = webSiteTable;
    /**
     * Each alias copies the string of its source field during class initialization, so it names
     * the same table; TABLE_REMINDER, for example, is the user_bookmark table.
     */
    public static String TABLE_REMINDER = userBookmarkTable;
    public static String TABLE_HOTWORD = hotwordTable;
    public static String TABLE_FLOW_HISTORY = flowHistoryTable;
    public static String TABLE_DAY_FLOW = flowDayHistoryTable;
    public static String TABLE_APP_RANK = appRankTable;
    public static String TABLE_SEARCH_MODE = searchBarTable;
    public static String TABLE_CARD_SEQUENCE = cardSequenceTable;
    public static String TABLE_CARD_TYPE = cardUpdateTimeTable;
    public static String TABLE_CARD_MODULE = cardModuleTable;


    /**
     * 创建统计流量表的sql
     */
    private final String createTrafficSql = "create table "
            + trafficTable
            + " (id integer primary key,uid,app_name,package_name,g_rx int default 0,g_tx int default 0,wifi_rx default 0,wifi_tx default 0,date,time_range int default 0,flag default 0)";

    /**
     * Same column list as the traffic table; trafficDetailTable above is an alias for this table.
     */
    private final String createTrafficLockedSql = "create table "
            + trafficLockedTable
            + " (id integer primary key,uid,app_name,package_name,g_rx int default 0,g_tx int default 0,wifi_rx default 0,wifi_tx default 0,date,time_range int default 0,flag default 0)";

    /**
     * 创建单个app的锁屏.短信.语音流量
     */
    private final String createSingleAppTrafficLockedSql = "create table "
            + singleAppTrafficLockedTable
            + " (id integer primary key,uid,app_name,package_name,rx int default 0,tx int default 0)";

    /**
     * 创建总流量表的sql
     */
    private final String createTrafficTotalSql = "create table "
            + trafficTotalTable
            + " (id integer primary key,g_rx int default 0,g_tx int default 0,wifi_rx int default 0,wifi_tx int default 0,date,time_range default 0)";

    /**
     * 创建总流量表的sql(每分钟)
     */
    private final String createTrafficTotalMinuteSql = "create table "
            + trafficTotalMinuteTable
            + " (id integer primary key,g_rx int default 0,g_tx int default 0,wifi_rx int default 0,wifi_tx int default 0,date,hour,minute,is_in_province int default 1)";

    /**
     * 创建预付费信息表的sql
     */
    private final String createTrafficDataSetSql = "create table " + trafficDataSetTable
            + " (id integer primary key,productid varchar(50),phonenumber varchar(32),settype,typename,remark,total double,used double,margin double,updatetime varchar(32),begintime varchar(30),endtime varchar(30),scope int,todayuse double,enable int)";

    /**
     * 创建余额信息表的sql
     */
    private final String createBalanceInfoSql = "create table " + balanceInfoTable
            + " (id integer primary key,phonenumber varchar(32),used double,margin double,updatetime)";

    /**
     * 创建营销活动表的sql
     */
    private final String createPromotionInfoSql = "create table " + promotionInfoTable
            + " (id integer primary key,name varchar(100),subname varchar(100),code varchar(100),detail varchar(2000),picurl varchar(300),releasetime varchar(30),begintime varchar(30),endtime varchar(30),orderway int,ordercode varchar(100),cancelway int,cancelcode varchar(100),highlevel int,smallpicaddress varchar(100),province varchar(30),city varchar(30),eventtype char(3),ptype varchar(30),sequencing int default 0,packagename varchar(50),isdelete int default 0)";

    /**
     * 创建产品表的sql
     */
    private final String createTrafficProductSql =
            "create table "
                    + trafficProductTable
                    + " (id integer primary key,type int,name varchar(100),productid varchar(50),flag int,detail varchar(2000),price double,traffic int,orderway int,ordercode varchar(100),cancelway int,is4g int,cancelcode varchar(100),picurl varchar(300),province varchar(30),city varchar(30),hotlevel char(3),scope int,typename varchar(50),sequence varchar(10),period varchar(10),releasedate varchar(30)" +
                    ",groupname varchar(10),repeated integer,groupid integer" +
                    ")";

    /**
     * 创建已订购表的sql
     */
    private final String createTrafficHaveOrderedSql = "create table " + trafficHaveOrderedTable
            + " (id integer primary key,phonenumber,name,type int,date,price,traffic )";

    /**
     * 消息中心表
     */
    private final String createMessageCenterSql = "create table "
            + messageCenterTable
            + "(id integer primary key,type int default 0,title varchar(100),message varchar(2000),pushtime varchar(100))";

    /**
     * 创建移动应用表sql
     */
    private final String createMobileAppsSql = "create table " + mobileAppsTable
            + "(id integer ,uid integer primary key ,app_name,package_name ,g_rx int default 0 ,g_tx int default 0,wifi_rx int default 0 ,wifi_tx int default 0,flag default 0)";

    /**
     * 用户自定义书签表sql
     */
    private final String createUserBookmarkSql = "create table "
            + userBookmarkTable
            + "(id integer primary key ,title,image,url,flag integer default 0,indexSort integer default 0,del integer default 0,count  integer default 0,selfsort integer default 0,front integer default 0)";

    /**
     * 创建上网学堂表sql
     */
    private final String createNetHomeSql =
            "create table "
                    + netHomeTable
                    + "(id integer primary key ,type integer,title,image,tips,url,hotlevel default 0,expand default 0,parent_id int default 0,level default 1)";

    /**
     * 流量排行表
     */
    private final String createFlowRankSql = "create table " + flowRankTable
            + "(id integer primary key," +
            "city,usertel,month,usedata,totaldata,userlevel," +
            "selfrank,totaluser,updatetime,longitude,latitude)";

    /**
     * 流量历史记录表
     */
    private final String createFlowHistorySql = "create table " + flowHistoryTable
            + "(id integer primary key,month varchar(8),alluse varchar(16)," +
            "hasuse varchar(16),remainuse varchar(16),unit varchar(2))";

    /**
     * 用户信息表
     */
    private final String createUserInfoSql = "create table " + userInfoTable
            + "(id integer primary key,usertel varchar(16),attribution varchar(16),imsi varchar(16)," +
            "brandtitle varchar(16),brandcode varchar(16),mainpackcode varchar(16),mainpackname varchar(30)," +
            "mainpackdesc varchar(255))";

    /**
     * 流量历史记录表
     * 按天查询
     */
    private final String createFlowDayHistorySql = "create table " + flowDayHistoryTable
            + "(billday varchar(8) primary key,totalres double," +
            "idleres double,busyres double,freeres double," +
            "billres double,gjres double,sjres double," +
            "snres double,g2res double,g3res double," +
            "g4res double,phonenumber varchar(15))";

    /**
     * 推广码表
     */
    private final String createUserSpreadSql = "create table "
            + userSpreadTable
            + "(spreadtime varchar(30),phoneno varchar(20) primary key,state int default 0)";

    /**
     * 下载任务表SQL
     */
    private final String createDownloadMissionSql = "create table "
            + downloadMissionTable
            + "(id integer primary key,name varchar(30),url varchar(255),total int,downloaded int,ispause int,path varchar(255),finish_time varchar(30))";

    /**
     * 网站库sql
     */
    private final String createWebSiteSql = "create table " + webSiteTable
            + "(id integer primary key ,type integer,title,image,tips,url,hotlevel integer default 0,expand default 0," +
            "parent_id int default 0,level int default 1,indexsort int,releasedate varchar(30),isdelete integer default 0)";

    /**
     * 热词库sql
     */
    private final String createHotwordSql = "create table " + hotwordTable
            + "(id integer primary key ,hotword varchar(10),keyinfo varchar(50),url varchar(100),hotlevel integer default 0," +
            "hottype integer default -1,hottypevalue integer default 0,releasedate varchar(30),isdelete integer default 0,searchtype varchar(30))";

    /**
     * 搜索栏tab
     */
    private final String createSearchBarSql = "create table "
            + searchBarTable
            + "(id integer primary key,searchname varchar(10),acoloricon varchar(100),multicolour varchar(100),searchurl varchar(100),type integer default 0,sequence integer,viewstate integer default 0,releasedate varchar(30))";

    /**
     * 搜索框card
     */
    private final String createCardModuleSql = "create table "
            + cardModuleTable
            + "(id integer primary key,name varchar(10),typename varchar(10),subtitle varchar(20),linkurl varchar(100)" +
            ",imageurl varchar(100),mtype integer default 0,viewtype integer,viewstate integer default 0,isapp integer default 0,sequence int,downnum integer default 0,releasedate varchar(30))";


    /**
     * 应用榜单
     */
    private final String createAppRankSql = "create table " + appRankTable
            + "(id integer primary key,appname varchar(20),installnum integer default 0,imageurl varchar(100),downurl varchar(100),packagename varchar(100),sequence int,lastversioncode int,releasedate varchar(30))";
    /**
     * card_sequence
     */
    private final String createCardSequenceSql = "create table " + cardSequenceTable
            + "(cardid integer primary key,cardname varchar(20),seq integer default 0,isvisible integer default 1,seq_default integer default 0)";

    /**
     * card_update_time
     */
    private final String createCardUpdateTimeSql = "create table " + cardUpdateTimeTable
            + "(card_type integer primary key,releasedate varchar(30))";

    /**
     * Kept only for the version-9 upgrade step, which clears a SharedPreferences key; that step
     * checks it for null first.
     */
    private Context context;

    /**
     * Private so that instances come only from getInstance, which keeps one helper per process.
     */
    @SuppressWarnings("static-access")
    private TrafficDatabase(Context context) {
        // A null cursor factory selects the default cursors; SQLiteOpenHelper does not open the
        // file here, only when getWritableDatabase is called.
        super(context, databaseName, null, databaseVersion);
        this.context = context;
    }

    /**
     * 获取数据库对象
     *
     * @param context 上下文
     * @return 数据库对象
     */
    @SuppressWarnings("cast")
    public static synchronized SQLiteDatabase getInstance(Context context) {
        // The method is synchronized, so two threads making the first call at the same time still
        // create one helper and one handle.
        if (null == database) {
            instance = new TrafficDatabase(context);
            // getWritableDatabase runs onCreate or onUpgrade before returning; if it throws,
            // database stays null and the next call starts over.
            database = instance.getWritableDatabase();
            // Runs only on the call that opened the database, after the schema has been created or
            // upgraded.
            AppUtils.execute(new DatabaseInitTask(context));
        }
        return database;
    }

    /**
     * 创建数据库表结构
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // A single try covers every statement, so the first failure skips all tables after it; the
        // exception is only printed and onCreate returns normally.
        try {
            // Fresh files get the current column lists directly, including columns that onUpgrade
            // adds step by step, so onUpgrade never runs on a file made here.
            db.execSQL(createTrafficSql);
            db.execSQL(createTrafficTotalSql);
            db.execSQL(createTrafficLockedSql);
            db.execSQL(createSingleAppTrafficLockedSql);
            db.execSQL(createTrafficTotalMinuteSql);
            db.execSQL(createTrafficDataSetSql);
            db.execSQL(createBalanceInfoSql);
            db.execSQL(createPromotionInfoSql);
            db.execSQL(createTrafficProductSql);
            db.execSQL(createTrafficHaveOrderedSql);
            db.execSQL(createMessageCenterSql);
            db.execSQL(createMobileAppsSql);
            db.execSQL(createNetHomeSql);
            db.execSQL(createUserBookmarkSql);
            db.execSQL(createFlowRankSql);
            db.execSQL(createFlowHistorySql);
            db.execSQL(createUserInfoSql);
            db.execSQL(createFlowDayHistorySql);
            db.execSQL(createUserSpreadSql);
            db.execSQL(createDownloadMissionSql);
            db.execSQL(createWebSiteSql);
            db.execSQL(createHotwordSql);
            db.execSQL(createSearchBarSql);
            db.execSQL(createCardModuleSql);
            db.execSQL(createAppRankSql);
            db.execSQL(createCardSequenceSql);
            db.execSQL(createCardUpdateTimeSql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当数据库需要升级时调用，通过database代码升级数据库
     *
     * @param db         数据库
     * @param oldVersion 老版本号
     * @param newVersion 新版本号
     */
    @SuppressWarnings("unused")
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The steps are cumulative and run in order: an old version of 21 runs the <22, <23, <24
        // and <25 steps, while 7 runs every step. newVersion is not read. Only SQLException is
        // caught, and a failure skips every later step.
        try {
            if (oldVersion < 8) {
                // Resets type to 0 on every message row before flow_history is created.
                db.execSQL("update " + messageCenterTable + " set type=0");
                db.execSQL(createFlowHistorySql);
            }
            // Adds smallpicaddress and then empties promotionInfo, clearing the stored
            // promotion_releasetime key in the "mytask" preferences along with the rows.
            if (oldVersion < 9)// 此处有特殊处理
            {
                /**
                 * 更新营销卡片数据库,通过更新表结构
                 */
                db.execSQL("alter table promotionInfo add column smallpicaddress varchar(100)");
                // A null where clause deletes every row in the table.
                db.delete("promotionInfo", null, null);
                // The helper is only built in getInstance with the caller's context, so this guard
                // matters only if that context was null.
                if (null != context) {
                    SharedPreferences.Editor edit = context.getSharedPreferences("mytask", Context.MODE_PRIVATE).edit();
                    edit.remove("promotion_releasetime");
                    // commit writes the change synchronously before the upgrade continues.
                    edit.commit();
                }
            }

            if (oldVersion < 10)
            {
                // Creates userinfo with the current column list, since no later step alters this
                // table.
                db.execSQL(createUserInfoSql);
            }


            if (oldVersion < 11) {
                // Adds scope to trafficDataSet; new rows read null here until written.
                db.execSQL("alter table trafficDataSet add column scope int");
            }
            if (oldVersion < 12) {
                db.execSQL("alter table trafficProduct add column is4g int");
            }
            // Existing minute rows get is_in_province = 1 from the column default.
            if (oldVersion < 13) {
                db.execSQL("alter table trafficTotalMinute add column is_in_province int default 1");
            }
            if (oldVersion < 14) {
                db.execSQL("alter table promotionInfo add column eventtype char(3)");
            }
            if (oldVersion < 15) {
                // Existing product rows get hotlevel '0' from the default; the three promotionInfo
                // columns after it start as null, except sequencing, which starts at 0.
                db.execSQL("alter table trafficProduct add column hotlevel char(3) default '0'");
                db.execSQL("alter table promotionInfo add column ptype varchar(30)");
                db.execSQL("alter table promotionInfo add column sequencing int default 0");
                db.execSQL("alter table promotionInfo add column packagename varchar(50)");
                // Backfills the new ptype column from each row's code: a code of "AB123" gives
                // ptype "AB". A null or one-character code throws, which ends the backfill for the
                // remaining rows, but the outer upgrade continues.
                Cursor cursor = null;
                try {
                    cursor = db
                            .query(promotionInfoTable, null, null, null, null, null, null);
                    while (cursor.moveToNext()) {
                        // Every column of the row is read as a string and written back, so the
                        // update rewrites the whole row with ptype added.
                        int count = cursor.getColumnCount();
                        ContentValues cv = new ContentValues();
                        for (int i = 0; i < count; i++) {
                            cv.put(cursor.getColumnName(i), cursor.getString(i));
                        }
                        String code = cursor.getString(cursor.getColumnIndex("code"));
                        cv.put("ptype", code.substring(0, 2));
                        int id = cursor.getInt(cursor.getColumnIndex("id"));
                        // Matches the row by its integer id, built into the where clause as text.
                        db.update(promotionInfoTable, cv, "id=" + id, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != cursor) {
                        // Closed in finally so the cursor is released whether the loop finishes or
                        // stops on an exception.
                        cursor.close();
                    }
                }
            }
            // Adds productid and isdelete and creates flow_day_history with the current column
            // list, since no later step alters it.
            if (oldVersion < 16) {
                db.execSQL("alter table trafficDataSet add column productid varchar(50)");

                db.execSQL(createFlowDayHistorySql);

                db.execSQL("alter table promotionInfo add column isdelete int default 0");
            }
            if (oldVersion < 17) {
                db.execSQL("alter table trafficProduct add column scope int");
                // SQLite treats the COLUMN keyword as optional, so this statement adds typename
                // like the statements around it.
                db.execSQL("alter table trafficProduct add typename varchar(50)");
                db.execSQL("alter table trafficProduct add column sequence varchar(10)");
                // Adds todayuse and enable to trafficDataSet, completing its current column list.
                db.execSQL("alter table trafficDataSet add column todayuse double");
                db.execSQL("alter table trafficDataSet add column enable int");
            }
            if (oldVersion < 18) {
                // Adds period and releasedate, which are read as null on existing product rows.
                db.execSQL("alter table trafficProduct add column period varchar(10)");
                db.execSQL("alter table trafficProduct add column releasedate varchar(30)");
            }
            // Versions 19 to 21 have no step of their own. Coming from exactly 20, the three
            // create statements are skipped; from any other version below 22 they run. The alter
            // statements after them expect web_site and hotword to exist either way.
            if (oldVersion < 22) {
                if (oldVersion != 20) {
                    // download_mission uses the current SQL because no later step alters it. The
                    // web_site create after it uses an older list without isdelete because a later
                    // statement adds that column. The current list would make that alter fail on a
                    // duplicate column, and the SQLException would skip every remaining step.
                    db.execSQL(createDownloadMissionSql);
                    // 旧结构，isdelete 列随后单独添加
                    db.execSQL("create table " + webSiteTable
                            + "(id integer primary key ,type integer,title,image,tips,url,hotlevel integer default 0,expand integer default 0,parent_id integer default 0,level integer default 1,indexsort int,releasedate varchar(30))");
                    // hotword is built without isdelete and searchtype for the same reason: each
                    // is added by a separate alter statement further down.
                    db.execSQL("create table " + hotwordTable
                            + "(id integer primary key ,hotword varchar(10),keyinfo varchar(50),url varchar(100),hotlevel int default 0,hottype int default -1,hottypevalue int default 0,releasedate varchar(30))");
                }
                // Existing bookmarks get selfsort and front set to 0 from the defaults.
                db.execSQL("alter table user_bookmark add column selfsort integer default 0");
                db.execSQL("alter table user_bookmark add column front integer default 0");
                db.execSQL("alter table trafficProduct add column groupid integer");
                db.execSQL("alter table trafficProduct add column groupname varchar(10)");
                db.execSQL("alter table trafficProduct add column repeated integer");
                // Empties trafficProduct after adding the group columns, so none of the old rows
                // remain, and none is left with null groupid or groupname.
                db.delete(trafficProductTable, null, null);
                db.execSQL("alter table web_site add column isdelete integer default 0");
                // Adds isdelete to hotword with default 0, matching the current create SQL for
                // that table.
                db.execSQL("alter table hotword add column isdelete integer default 0");

            }
            if (oldVersion < 23) {
                db.execSQL(createSearchBarSql);
                db.execSQL(createCardModuleSql);
                // search_bar, card_module and app_rank use their current lists. The card_sequence
                // create that follows must keep omitting seq_default, or the version-25 alter
                // fails on a duplicate column.
                db.execSQL(createAppRankSql);
                // 旧结构，seq_default 列在版本25添加
                db.execSQL("create table " + cardSequenceTable
                        + "(cardid integer primary key,cardname varchar(20),seq integer default 0,isvisible integer default 1)");
                // Adds the last column missing from hotword, completing its current column list.
                db.execSQL("alter table hotword add column searchtype varchar(30)");
            }
            if (oldVersion < 24) {
                // Creates card_update_time with the current list, since no later step alters it.
                db.execSQL(createCardUpdateTimeSql);
            }
            if (oldVersion < 25) {
                // Existing card rows get seq_default 0. Files made by onCreate already have this
                // column, and this step never runs on them.
                db.execSQL("alter table "+cardSequenceTable+" add column seq_default integer default 0");
            }
        } catch (SQLException e) {
            // The error is only printed and onUpgrade returns normally, so the helper still
            // records the new version and the skipped steps are not retried on a later open.
            e.printStackTrace();
        }
    }
}
