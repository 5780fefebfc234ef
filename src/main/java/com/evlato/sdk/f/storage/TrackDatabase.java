/*
 * Buffers tracked events and page records in a local SQLite file so that they can be read back in
 * batches and then deleted. insertEvent and insertPage turn a record into a JSON string through
 * toEventJson or toPageJson and store it with its token. queryEvents and queryPages read every row
 * back, fill in the current login token where a row has none, and report the highest _id seen.
 * Passing that id to deleteEventsUpTo or deletePagesUpTo removes the rows that were read, while
 * rows inserted afterwards get higher ids and stay. One shared instance, built through
 * getInstance, owns the helper that creates and upgrades the tables.
 */
package com.evlato.sdk.f.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.evlato.sdk.report.model.payload.EventRecordDto;
import com.evlato.sdk.report.model.payload.EventRecord;
import com.evlato.sdk.report.model.payload.PageRecordDto;
import com.evlato.sdk.report.model.payload.PendingRecords;
import com.evlato.sdk.report.model.payload.UsageReport;
import com.google.gson.Gson;
import com.evlato.sdk.oauth.AuthManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite store for event and page records. Query results carry the highest _id read, which
 * matches the argument of the delete methods, and each record its own _id.
 */
public class TrackDatabase {

    /**
     * The shared instance, created on the first getInstance call and never reset in this class.
     */
    private static TrackDatabase instance;
    private TrackDbHelper dbHelper;
    // 数据库文件路径
    private File dbFile;
    /**
     * One Gson object, reused by toEventJson and toPageJson.
     */
    private Gson gson = new Gson();
    /**
     * The application context passed in by getInstance, not the caller's own context.
     */
    private Context context;

    /**
     * 单例
     *
     * @param context 上下文
     * @return 本类唯一的实例
     */
    public static TrackDatabase getInstance(Context context) {
        // Locking on the class makes the null check and the creation one step, so two threads
        // calling at once still get one instance. Only the first call's context is used; contexts
        // from later calls are converted but otherwise ignored.
        synchronized (TrackDatabase.class) {
            Context appContext = context.getApplicationContext();
            if (instance == null) {
                instance = new TrackDatabase(appContext);
            }
            return instance;
        }
    }

    /**
     * Private, so instances come only from getInstance. Building the helper does not open the file
     * yet: SQLiteOpenHelper opens or creates the database on the first getWritableDatabase or
     * getReadableDatabase call.
     */
    private TrackDatabase(Context context) {
        dbHelper = new TrackDbHelper(context);
        this.context = context;
    }

    /**
     * Stores one event row: the JSON body from toEventJson, and the record's token in its own
     * column so that queryEvents can return it separately. The database is opened and closed on
     * each insert, so every call stands alone.
     */
    public void insertEvent(EventRecord eventRecord) {
        ContentValues values = new ContentValues();
        values.put("event_content", toEventJson(eventRecord));
        values.put("token", eventRecord.getToken());
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.insert("event", null, values);
        database.close();
    }

    /**
     * Copies into an EventRecordDto only the fields that carry a value: strings when
     * TextUtils.isEmpty is false (neither null nor ""), boxed numbers when not null, eventType
     * when above 0, and eventTime in every case. A skipped field keeps the DTO's default, and
     * Gson's default settings leave null fields out of the JSON. For example, an eventName of ""
     * is left unset instead of being sent as an empty string.
     */
    public String toEventJson(EventRecord eventRecord) {
        EventRecordDto eventJson = new EventRecordDto();
        eventJson.setEventTime(eventRecord.getEventTime());
        // A type of 0 or below counts as unset; for example, eventType 0 leaves the DTO's own
        // value in place.
        if (eventRecord.getEventType() > 0) {
            eventJson.setEventType(eventRecord.getEventType());
        }
        if (!TextUtils.isEmpty(eventRecord.getEventName())) {
            eventJson.setEventName(eventRecord.getEventName());
        }
        if (eventRecord.getEventId() != null) {
            eventJson.setEventId(eventRecord.getEventId());
        }
        if (eventRecord.getServerId() != null) {
            eventJson.setServerId(eventRecord.getServerId());
        }
        if (!TextUtils.isEmpty(eventRecord.getOpenId())) {
            eventJson.setOpenId(eventRecord.getOpenId());
        }
        if (!TextUtils.isEmpty(eventRecord.getRoleId())) {
            eventJson.setRoleId(eventRecord.getRoleId());
        }
        if (eventRecord.getRoleLevel() != null) {
            eventJson.setRoleLevel(eventRecord.getRoleLevel());
        }
        if (eventRecord.getVipLevel() != null) {
            eventJson.setVipLevel(eventRecord.getVipLevel());
        }
        if (eventRecord.getVipType() != null) {
            eventJson.setVipType(eventRecord.getVipType());
        }
        if (eventRecord.getVipRemain() != null) {
            eventJson.setVipRemain(eventRecord.getVipRemain());
        }
        if (eventRecord.getSvipRemain() != null) {
            eventJson.setSvipRemain(eventRecord.getSvipRemain());
        }
        if (!TextUtils.isEmpty(eventRecord.getRoleName())) {
            eventJson.setRoleName(eventRecord.getRoleName());
        }
        if (eventRecord.getHistoryRecharge() != null) {
            eventJson.setHistoryRecharge(eventRecord.getHistoryRecharge());
        }
        if (eventRecord.getAccountType() != null) {
            eventJson.setAccountType(eventRecord.getAccountType());
        }
        if (eventRecord.getScreenWidth() != null) {
            eventJson.setScreenWidth(eventRecord.getScreenWidth());
        }
        if (!TextUtils.isEmpty(eventRecord.getAppVersion())) {
            eventJson.setAppVersion(eventRecord.getAppVersion());
        }
        if (!TextUtils.isEmpty(eventRecord.getSdkVersion())) {
            eventJson.setSdkVersion(eventRecord.getSdkVersion());
        }
        if (eventRecord.getScreenHeight() != null) {
            eventJson.setScreenHeight(eventRecord.getScreenHeight());
        }
        if (!TextUtils.isEmpty(eventRecord.getChannel())) {
            eventJson.setChannel(eventRecord.getChannel());
        }
        if (!TextUtils.isEmpty(eventRecord.getDeviceId())) {
            eventJson.setDeviceId(eventRecord.getDeviceId());
        }
        if (!TextUtils.isEmpty(eventRecord.getDeviceModel())) {
            eventJson.setDeviceModel(eventRecord.getDeviceModel());
        }
        if (eventRecord.getAmount() != null) {
            eventJson.setAmount(eventRecord.getAmount());
        }
        if (eventRecord.getItemCount() != null) {
            eventJson.setItemCount(eventRecord.getItemCount());
        }
        if (eventRecord.getResult() != null) {
            eventJson.setResult(eventRecord.getResult());
        }
        if (!TextUtils.isEmpty(eventRecord.getOsVersion())) {
            eventJson.setOsVersion(eventRecord.getOsVersion());
        }
        if (eventRecord.getDuration() != null) {
            eventJson.setDuration(eventRecord.getDuration());
        }
        if (!TextUtils.isEmpty(eventRecord.getNetworkType())) {
            eventJson.setNetworkType(eventRecord.getNetworkType());
        }
        if (!TextUtils.isEmpty(eventRecord.getItemId())) {
            eventJson.setItemId(eventRecord.getItemId());
        }
        if (eventRecord.getStage() != null) {
            eventJson.setStage(eventRecord.getStage());
        }
        if (!TextUtils.isEmpty(eventRecord.getItemName())) {
            eventJson.setItemName(eventRecord.getItemName());
        }
        if (eventRecord.getScore() != null) {
            eventJson.setScore(eventRecord.getScore());
        }
        if (eventRecord.getRank() != null) {
            eventJson.setRank(eventRecord.getRank());
        }
        if (eventRecord.getBalance() != null) {
            eventJson.setBalance(eventRecord.getBalance());
        }
        if (!TextUtils.isEmpty(eventRecord.getOrderId())) {
            eventJson.setOrderId(eventRecord.getOrderId());
        }
        if (eventRecord.getOpType() != null) {
            eventJson.setOpType(eventRecord.getOpType());
        }
        if (eventRecord.getStatus() != null) {
            eventJson.setStatus(eventRecord.getStatus());
        }
        if (eventRecord.getErrorCode() != null) {
            eventJson.setErrorCode(eventRecord.getErrorCode());
        }
        if (!TextUtils.isEmpty(eventRecord.getCurrency())) {
            eventJson.setCurrency(eventRecord.getCurrency());
        }
        if (!TextUtils.isEmpty(eventRecord.getExtra())) {
            eventJson.setExtra(eventRecord.getExtra());
        }
        if (eventRecord.getSequence() != null) {
            eventJson.setSequence(eventRecord.getSequence());
        }
        if (!TextUtils.isEmpty(eventRecord.getReason())) {
            eventJson.setReason(eventRecord.getReason());
        }
        if (eventRecord.getRoleCreateTime() != null) {
            eventJson.setRoleCreateTime(eventRecord.getRoleCreateTime());
        }
        if (!TextUtils.isEmpty(eventRecord.getCurrencyBalanceInfo())) {
            eventJson.setCurrencyBalanceInfo(eventRecord.getCurrencyBalanceInfo());
        }
        if (eventRecord.getMode() != null) {
            eventJson.setMode(eventRecord.getMode());
        }
        if (!TextUtils.isEmpty(eventRecord.getProductId())) {
            eventJson.setProductId(eventRecord.getProductId());
        }
        if (!TextUtils.isEmpty(eventRecord.getSceneName())) {
            eventJson.setSceneName(eventRecord.getSceneName());
        }
        if (eventRecord.getCostTime() != null) {
            eventJson.setCostTime(eventRecord.getCostTime());
        }
        if (eventRecord.getMissionId() != null) {
            eventJson.setMissionId(eventRecord.getMissionId());
        }
        if (!TextUtils.isEmpty(eventRecord.getMissionName())) {
            eventJson.setMissionName(eventRecord.getMissionName());
        }
        if (eventRecord.getMissionType() != null) {
            eventJson.setMissionType(eventRecord.getMissionType());
        }
        if (eventRecord.getProgress() != null) {
            eventJson.setProgress(eventRecord.getProgress());
        }
        if (!TextUtils.isEmpty(eventRecord.getErrorMessage())) {
            eventJson.setErrorMessage(eventRecord.getErrorMessage());
        }

        // gson.toJson on a non-null DTO returns a JSON object string, which satisfies the NOT NULL
        // event_content column.
        return gson.toJson(eventJson);
    }


    /**
     * Stores one page row: the JSON from toPageJson, the duration in its own integer column, and
     * the token. queryPages later reads the duration back into setDuration.
     */
    public void insertPage(UsageReport pageRecord) {
        ContentValues values = new ContentValues();
        values.put("page_content", toPageJson(pageRecord));
        values.put("page_duration", pageRecord.getDuration());
        values.put("token", pageRecord.getToken());
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.insert("pages", null, values);
        database.close();
    }

    /**
     * Follows the same rule as toEventJson over fewer fields: pageType and startTime are always
     * copied, and the role and VIP fields only when set. The duration is not put into the JSON; it
     * travels in page_duration.
     */
    public String toPageJson(UsageReport pageRecord) {
        PageRecordDto pageJson = new PageRecordDto();
        pageJson.setPageType(pageRecord.getPageType());
        pageJson.setStartTime(pageRecord.getStartTime());
        if (pageRecord.getServerId() != null) {
            pageJson.setServerId(pageRecord.getServerId());
        }
        if (!TextUtils.isEmpty(pageRecord.getPageName())) {
            pageJson.setPageName(pageRecord.getPageName());
        }
        if (!TextUtils.isEmpty(pageRecord.getRoleId())) {
            pageJson.setRoleId(pageRecord.getRoleId());
        }
        if (pageRecord.getRoleLevel() != null) {
            pageJson.setRoleLevel(pageRecord.getRoleLevel());
        }
        if (pageRecord.getVipLevel() != null) {
            pageJson.setVipLevel(pageRecord.getVipLevel());
        }
        if (pageRecord.getVipType() != null) {
            pageJson.setVipType(pageRecord.getVipType());
        }
        if (pageRecord.getVipRemain() != null) {
            pageJson.setVipRemain(pageRecord.getVipRemain());
        }
        if (pageRecord.getSvipRemain() != null) {
            pageJson.setSvipRemain(pageRecord.getSvipRemain());
        }
        if (!TextUtils.isEmpty(pageRecord.getRoleName())) {
            pageJson.setRoleName(pageRecord.getRoleName());
        }
        if (pageRecord.getHistoryRecharge() != null) {
            pageJson.setHistoryRecharge(pageRecord.getHistoryRecharge());
        }
        return gson.toJson(pageJson);
    }

    /**
     * Removes every event row whose _id is at most id. When given the lastEventId from
     * queryEvents, it deletes just the rows that were read: if rows 4, 7 and 9 were read, the id
     * is 9, and AUTOINCREMENT gives any row inserted later an _id above 9. An id of 0 removes
     * nothing, because AUTOINCREMENT ids start at 1.
     */
    public void deleteEventsUpTo(int id) {
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        String sql = "DELETE FROM event WHERE _id<=" + id;
        sqLiteDatabase.execSQL(sql);
        sqLiteDatabase.close();
    }

    /**
     * Works like deleteEventsUpTo, but on the pages table, paired with the lastPageId from
     * queryPages.
     */
    public void deletePagesUpTo(int id) {
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        String sql = "DELETE FROM pages WHERE _id<=" + id;
        sqLiteDatabase.execSQL(sql);
        sqLiteDatabase.close();
    }

    /** Removes the one row of table ("event" or "pages") whose _id is id. */
    public void deleteRow(String table, int id) {
        // The table name is used as given; id is bound as a query argument, and an id with no
        // matching row deletes nothing.
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        sqLiteDatabase.delete(table, "_id=?", new String[]{String.valueOf(id)});
        sqLiteDatabase.close();
    }

    /**
     * Reads every event row with no ORDER BY and no limit, so the list keeps whatever order SQLite
     * returns and a whole backlog comes back in one list. An empty table yields an empty list and
     * a lastEventId of 0.
     */
    public PendingRecords queryEvents() {
        PendingRecords queryResult = new PendingRecords();
        int lastEventRecordId = 0;
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from event", null);
        List<EventRecord> eventRecords = new ArrayList<>();
        while (cursor.moveToNext()) {
            EventRecord eventRecord = new EventRecord();
            // If any step throws, the stack trace is printed, and the record, filled up to that
            // step, is still added to the list.
            try {
                // The highest _id read, whatever gaps or order the rows have.
                eventRecord.setRowId(cursor.getInt(cursor.getColumnIndex("_id")));
                lastEventRecordId = Math.max(lastEventRecordId, eventRecord.getRowId());
                eventRecord.setContent(cursor.getString(cursor.getColumnIndex("event_content")));
                String token = cursor.getString(cursor.getColumnIndex("token"));
                eventRecord.setToken(token);
                // 记录中没有 token 时使用当前登录的 token
                if (TextUtils.isEmpty(token)) {
                    eventRecord.setToken(AuthManager.getUserInfo().getAccessToken());
                }
            } catch (Exception e){
              e.printStackTrace();
            }
            eventRecords.add(eventRecord);
        }
        cursor.close();
        queryResult.setLastEventId(lastEventRecordId);
        queryResult.setEvents(eventRecords);
        return queryResult;
    }

    /**
     * Mirrors queryEvents for the pages table and also restores page_duration; the result fills
     * lastPageId and pages.
     */
    public PendingRecords queryPages() {
        PendingRecords queryResult = new PendingRecords();
        int lastPageRecordId = 0;
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from pages", null);
        List<UsageReport> pageRecords = new ArrayList<>();
        while (cursor.moveToNext()) {
            UsageReport usageReport = new UsageReport();
            try {
                // Same as queryEvents: the highest _id read.
                usageReport.setRowId(cursor.getInt(cursor.getColumnIndex("_id")));
                lastPageRecordId = Math.max(lastPageRecordId, usageReport.getRowId());
                usageReport.setContent(cursor.getString(cursor.getColumnIndex("page_content")));
                usageReport.setDuration(cursor.getInt(cursor.getColumnIndex("page_duration")));
                String token = cursor.getString(cursor.getColumnIndex("token"));
                usageReport.setToken(token);
                // 记录中没有 token 时使用当前登录的 token
                if (TextUtils.isEmpty(token)) {
                    usageReport.setToken(AuthManager.getUserInfo().getAccessToken());
                }
            } catch (Exception e) {
              e.printStackTrace();
            }
            pageRecords.add(usageReport);
        }
        cursor.close();
        queryResult.setLastPageId(lastPageRecordId);
        queryResult.setPages(pageRecords);
        return queryResult;
    }

    /**
     * A non-static inner class, so its constructor can record the database path in the outer
     * dbFile.
     */
    private class TrackDbHelper extends SQLiteOpenHelper {
        TrackDbHelper(Context context) {
            // Uses the database file track.db at schema version 2. SQLiteOpenHelper calls onCreate
            // for a new database and onUpgrade when the stored version is lower than 2.
            super(context, "track.db", null, 2);
            dbFile = context.getDatabasePath("track.db");
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // A new database gets both tables directly at version 2.
            createEventTable(db);
            createPagesTable(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only the step from version 1 to 2 does anything: it adds the pages table and leaves
            // the event table and its rows untouched. Any other pair of versions changes nothing.
            if (oldVersion == 1) {
                switch (newVersion) {
                    case 2:
                        createPagesTable(db);
                        break;

                }
            }
        }

        private void createEventTable(SQLiteDatabase sqLiteDatabase) {
            // _id uses AUTOINCREMENT, so ids only rise and are never reused, which the
            // delete-up-to methods rely on. token may be null; the query methods fill it in at
            // read time.
            String columns = "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "event_content STRING NOT NULL, "
                + "token STRING";
            String sql = "CREATE TABLE event (" + columns + ")";
            sqLiteDatabase.execSQL(sql);
        }

        private void createPagesTable(SQLiteDatabase sqLiteDatabase) {
            // page_duration is NOT NULL, so every insertPage must supply a duration.
            String columns = "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "page_content STRING NOT NULL, "
                + "page_duration INTEGER NOT NULL, "
                + "token STRING";
            String sql = "CREATE TABLE pages (" + columns + ")";
            sqLiteDatabase.execSQL(sql);
        }
    }
}
