/*
 * Collects SDK analytics and hands them to an AnalyticsDispatcher held in a static field. Three
 * mark/report pairs time the login, open and auth flows in whole seconds. dispatchEvent maps
 * numeric ids to event names, and reportEvent fills an EventRecord by reflection from a positional
 * value list, saving role data to preferences for role register and role login. Page resume and
 * pause calls add foreground time into shared preferences, which reportAppUseTime or a session
 * timeout later reads and sends as a UsageReport. Almost all state is static, and nothing is
 * posted until getInstance has set the dispatcher.
 */
package com.evlato.sdk.event;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evlato.sdk.game.GameDataManager;
import com.evlato.sdk.oauth.AuthManager;
import com.evlato.sdk.report.model.payload.EventRecord;
import com.evlato.sdk.report.model.payload.UsageReport;
import com.evlato.sdk.f.account.RoleInfo;
import com.evlato.sdk.utils.CryptoUtils;
import com.evlato.sdk.utils.DeviceInfo;
import com.evlato.sdk.utils.GsonUtils;
import com.evlato.sdk.utils.SpUtils;
import com.evlato.sdk.utils.TimeUtils;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class EventReporter {
    private static final String TAG = "LogUtils";
    private static EventReporter instance;
    /**
     * Static although it is assigned through the constructor, and every report method reads it.
     * Only the first getInstance call sets it, because later calls return the existing instance.
     */
    private static AnalyticsDispatcher reporter;
    /**
     * -1 means no timing is in progress. A report method does nothing while its start is -1 and
     * resets it to -1 after posting, so one mark yields at most one event.
     */
    private static long loginStartTime = -1, loginEndTime;
    private static long openStartTime = -1, openEndTime;
    private static long authStartTime = -1, authEndTime;

    /**
     * Creates the instance lazily; the dispatcher argument of any later call is ignored.
     */
    public static EventReporter getInstance(AnalyticsDispatcher reporter) {
        if (instance == null) {
            instance = new EventReporter(reporter);
        }
        return instance;
    }

    private EventReporter(AnalyticsDispatcher reporter) {
        this.reporter = reporter;
    }

    /**
     * Records the start in Unix seconds; calling it again before reportLogin moves the start
     * forward.
     */
    public static void markLoginStart() {
        loginStartTime = TimeUtils.getUnixTimeSeconds();
    }

    public static void reportLogin() {
        if (loginStartTime != -1) {
            loginEndTime = TimeUtils.getUnixTimeSeconds();
            // Whole-second difference: a start of 1000 and an end of 1007 give 7, and a flow
            // shorter than a second reports 0.
            int duration = (int) (loginEndTime - loginStartTime);
            EventRecord eventRecord = new EventRecord(duration);
            eventRecord.setEventId(131);
            eventRecord.setEventName("request_login");
            eventRecord.setEventTime(loginEndTime);
            eventRecord.setAccount("");
            // The user is looked up at report time, so the id is that of the user logged in when
            // the flow ends, not when it began.
            eventRecord.setUserId(AuthManager.getUserInfo().getUserId());
            reporter.postEvent(eventRecord);
            loginStartTime = -1;
        }
    }

    public static void markOpenStart() {
        openStartTime = TimeUtils.getUnixTimeSeconds();
    }

    /**
     * Same timing rule as reportLogin, posted as event 132 with an empty account.
     */
    public static void reportOpen() {
        if (openStartTime != -1) {
            openEndTime = TimeUtils.getUnixTimeSeconds();
            int duration = (int) (openEndTime - openStartTime);
            EventRecord eventRecord = new EventRecord(duration);
            eventRecord.setEventId(132);
            eventRecord.setEventName("open_login");
            eventRecord.setEventTime(openEndTime);
            eventRecord.setAccount("");
            eventRecord.setUserId(AuthManager.getUserInfo().getUserId());
            reporter.postEvent(eventRecord);
            openStartTime = -1;
        }
    }

    public static void markAuthStart() {
        authStartTime = TimeUtils.getUnixTimeSeconds();
    }

    /**
     * Same timing rule, posted as event 133; unlike the other two it leaves the account unset.
     */
    public static void reportAuth() {
        if (authStartTime != -1) {
            authEndTime = TimeUtils.getUnixTimeSeconds();
            int duration = (int) (authEndTime - authStartTime);
            EventRecord eventRecord = new EventRecord(duration);
            eventRecord.setEventId(133);
            eventRecord.setEventName("account_authentication");
            eventRecord.setEventTime(authEndTime);
            eventRecord.setUserId(AuthManager.getUserInfo().getUserId());
            reporter.postEvent(eventRecord);
            authStartTime = -1;
        }
    }

    /**
     * Maps a numeric event id to its name and forwards the caller's positional values to
     * reportEvent. 114 is only logged, and any unlisted id is dropped without a log.
     */
    public static void dispatchEvent(int eventId, LinkedList objects) {
        switch (eventId) {
            case 141:
                Log.i(TAG, "ERROR_LOG");
                reportEvent(141, "error_log", objects);
                break;
            case 144:
                Log.i(TAG, "OPERATION_FINAL");
                reportEvent(144, "final_operation", objects);
                break;
            case 112:
                Log.i(TAG, "ROLE REGISTER");
                reportEvent(112, "role_register", objects);
                break;
            case 113:
                Log.i(TAG, "ROLE LOGIN");
                reportEvent(113, "role_login", objects);
                break;
            case 114:
                Log.i(TAG, "ROLE LOGOUT");
                break;
            case 123:
                Log.i(TAG, "CRASH");
                reportEvent(123, "program_crash", objects);
                break;
            case 136:
                Log.i(TAG, "TASK START");
                reportEvent(136, "task_start", objects);
                break;
            case 137:
                Log.i(TAG, "TASK PROCESSING");
                reportEvent(137, "task_processing", objects);
                break;
            case 138:
                Log.i(TAG, "TASK FINISH");
                reportEvent(138, "task_finish", objects);
                break;
            case 118:
                Log.i(TAG, "PAY REQUEST");
                reportEvent(118, "recharge_request", objects);
                break;
            case 117:
                Log.i(TAG, "PAY CANCEL");
                reportEvent(117, "recharge_cancel", objects);
                break;
            case 116:
                Log.i(TAG, "PAY FAIL");
                reportEvent(116, "recharge_failed", objects);
                break;
            case 115:
                Log.i(TAG, "PAY SUCCESS");
                reportEvent(115, "recharge_success", objects);
                break;
            case 124:
            case 125:
                Log.i(TAG, "VIRTUAL CURRENCY");
                // the first two entries carry the actual event id and event name
                int innerEventId = ((Integer) objects.getFirst()).intValue();
                // removeFirst changes the caller's list, so afterwards it holds only the field
                // values. For example, [200, "x", a, b] becomes reportEvent(200, "x", [a, b]), and
                // 124 or 125 is never itself the reported id.
                objects.removeFirst();
                String eventName = (String) objects.getFirst();
                objects.removeFirst();
                reportEvent(innerEventId, eventName, objects);
                break;
            case 134:
                Log.i(TAG, "STEP START");
                reportEvent(134, "step_start", objects);
                break;
            case 135:
                Log.i(TAG, "STEP END");
                reportEvent(135, "step_end", objects);
                break;
            default:
                break;
        }
    }

    /**
     * Supplies, for each event id, the ordered EventRecord fields that reportEvent fills by
     * position.
     */
    private static FieldRegistry fieldRegistry = new FieldRegistry();

    /**
     * Value i goes into field i of the registry's list for this event id. A count mismatch or any
     * null value aborts without posting, and fields set before a null stay on a record that is
     * then discarded.
     */
    public static void reportEvent(int eventId, String eventName, LinkedList values) {
        List<OrderedField> fields = fieldRegistry.getEventFields(eventId);
        EventRecord record = new EventRecord();
        record.setEventId(eventId);
        record.setEventTime(TimeUtils.getUnixTimeSeconds());
        record.setEventName(eventName);
        record.setUserId(AuthManager.getUserInfo().getUserId());
        int i, size = values.size();
        int fieldCount = fields.size();
        // Example: a list of 3 fields and 2 values logs the mismatch and returns, so nothing is
        // posted.
        if (size != fieldCount) {
            Log.i(TAG, "The number of fields entered by the " + eventName + " event does not match");
            return;
        }
        for (i = 0; i < fieldCount; i++) {
            Field field = fields.get(i).field;
            field.setAccessible(true);
            Object object = values.get(i);
            if (object == null) {
                Log.i(TAG, eventName + " " + field.getName() + " is Null");
                return;
            }

            // A value of the wrong boxed type is logged and skipped, leaving that field at its
            // default, but the loop goes on and the record is still posted.
            record = setEventField(field, record, eventName, object);
        }
        // Role register (112) and role login (113) also persist role data, so reportAppUseTime can
        // attach it later.
        if (eventId == 113 || eventId == 112) {
            Log.i(TAG, "initRole");
            saveRole(record);
        }
        // The null check lets reportEvent run before getInstance without throwing, but the event
        // is then lost.
        if (reporter != null) {
            reporter.postEvent(record);
        }
    }

    /**
     * Assigns a value only when its runtime class is exactly the field's boxed type. There is no
     * widening, so an Integer for a long field is rejected. Returns the same record it was given.
     */
    private static EventRecord setEventField(Field field, EventRecord record, String eventName, Object object) {
        field.setAccessible(true);
        // Type.toString gives "class java.lang.String" for a class and just "int", "long" and so
        // on for a primitive. A field type outside the listed ones is left unset with no log.
        String fieldType = field.getGenericType().toString();
        if (fieldType.equals("class java.lang.String")) {
            if (object instanceof String) {
                try {
                    field.set(record, object);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else {
                Log.i(TAG, eventName + " " + field.getName() + " type  wrong");
            }
        } else if (fieldType.equals("class java.lang.Long") || fieldType.equals("long")) {
            if (object instanceof Long) {
                try {
                    field.set(record, object);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else {
                Log.i(TAG, eventName + " " + field.getName() + " type  wrong");
            }
        } else if (fieldType.equals("class java.lang.Integer") || fieldType.equals("int")) {
            if (object instanceof Integer) {
                try {
                    field.set(record, object);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else {
                Log.i(TAG, eventName + " " + field.getName() + " type  wrong");
            }
        } else if (fieldType.equals("class java.lang.Double") || fieldType.equals("double")) {
            if (object instanceof Double) {
                try {
                    field.set(record, object);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else {
                Log.i(TAG, eventName + " " + field.getName() + " type  wrong");
            }
        } else if (fieldType.equals("class java.lang.Boolean") || fieldType.equals("boolean")) {
            if (object instanceof Boolean) {
                try {
                    field.set(record, object);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else {
                Log.i(TAG, eventName + " " + field.getName() + " type  wrong");
            }
        } else if (fieldType.equals("class java.util.Date")) {
            if (object instanceof Date) {
                try {
                    field.set(record, object);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else {
                Log.i(TAG, eventName + " " + field.getName() + " type  wrong");
            }
        } else if (fieldType.equals("class java.lang.Short") || fieldType.equals("short")) {
            if (object instanceof Short) {
                try {
                    field.set(record, object);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else {
                Log.i(TAG, eventName + " " + field.getName() + " type  wrong");
            }
        } else if (fieldType.equals("class java.lang.Float") || fieldType.equals("float")) {
            if (object instanceof Float) {
                try {
                    field.set(record, object);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else {
                Log.i(TAG, eventName + " " + field.getName() + " type  wrong");
            }
        }
        return record;
    }

    /**
     * 保存role 信息到本地
     *
     * @param eventRecord
     */
    private static void saveRole(EventRecord eventRecord) {
        // Each getter value is narrowed with an int cast for RoleInfo, so values outside int range
        // are not kept as they are.
        int serverId = (int) eventRecord.getServerId();
        String roleId = eventRecord.getRoleId();
        String roleName = eventRecord.getRoleName();
        int roleCreateTime = (int) eventRecord.getRoleCreateTime();
        int roleLevel = (int) eventRecord.getRoleLevel();
        int vipRemain = (int) eventRecord.getVipRemain();
        int vipLevel = (int) eventRecord.getVipLevel();
        int svipRemain = (int) eventRecord.getSvipRemain();
        int historyRecharge = (int) eventRecord.getHistoryRecharge();
        String currencyBalanceInfo = eventRecord.getCurrencyBalanceInfo();
        int vipType = (int) eventRecord.getVipType();
        RoleInfo roleInfo = new RoleInfo()
                .setServerId(serverId)
                .setRoleId(roleId)
                .setRoleName(roleName)
                .setRoleCreateTime(roleCreateTime)
                .setRoleLevel(roleLevel)
                .setVipRemain(vipRemain)
                .setVipLevel(vipLevel)
                .setSvipRemain(svipRemain)
                .setHistoryRecharge(historyRecharge)
                .setCurrencyBalanceInfo(currencyBalanceInfo)
                .setVipType(vipType);

        GameDataManager dataManager = GameDataManager.getSessionManager();
        dataManager.saveRole(roleInfo);

        // Serialises the manager's current role rather than roleInfo directly, so the stored JSON
        // is whatever saveRole left there.
        String roleDataJson = GsonUtils.getGson().toJson(dataManager.getRoleInfo());

        // appContext is set only by onPageResume, so this write depends on a page having resumed
        // first.
        SpUtils.putString(appContext, "role_data", roleDataJson);
    }

    /**
     * 上报上次保存的app 使用时间
     */
    public static void reportAppUseTime(Context context) {
        Log.i("LogUtils", "postAppUseTime");
        try {
            // The first call with the flag unset only sets it and sends nothing; from then on each
            // call sends any stored time.
            boolean isFirstRun = SpUtils.getBoolean(context, "isFirstRun");
            if (isFirstRun) {
                int storedDuration = SpUtils.getInt(context, "TOTAL_TIME");
                String roleData = SpUtils.getString(context, "role_data");
                // -9999 is the consumed marker written just below. Any other value is a
                // millisecond total saved by saveSessionTime that has not been sent.
                if (storedDuration == -9999) {
                    Log.d("LogUtils", "session_duration is not data");
                    return;
                } else {
                    // Marked consumed before the role check, so stored time with no saved role is
                    // dropped rather than sent later.
                    SpUtils.putInt(context, "TOTAL_TIME", -9999);
                }

                if (roleData.isEmpty()) {
                    Log.d("LogUtils", "roleData is null");
                    return;
                }
                UsageReport usageReport = new UsageReport();
                // Role fields come from the JSON written by saveRole; a string that fails to parse
                // throws and is swallowed by the catch below.
                RoleInfo roleInfo = GsonUtils.getGson().fromJson(roleData, RoleInfo.class);
                usageReport.setSessionDuration(storedDuration);
                usageReport.setUserId(AuthManager.getUserInfo().getUserId());
                // Uses the time saved with the total, so the report carries when the time was last
                // stored, not when it is sent.
                usageReport.setEventTimeClient(SpUtils.getLong(context, "EVENT_TIME_CLIENT").longValue());
                usageReport.setServerId(Integer.valueOf(roleInfo.getServerId()));
                usageReport.setRoleId(roleInfo.getRoleId());
                usageReport.setRoleName(roleInfo.getRoleName());
                usageReport.setRoleCreateTime(Integer.valueOf(roleInfo.getRoleCreateTime()));
                usageReport.setRoleLevel(Integer.valueOf(roleInfo.getRoleLevel()));
                usageReport.setVipRemain(Integer.valueOf(roleInfo.getVipRemain()));
                usageReport.setVipLevel(Integer.valueOf(roleInfo.getVipLevel()));
                usageReport.setSvipRemain(Integer.valueOf(roleInfo.getSvipRemain()));
                usageReport.setHistoryRecharge(Integer.valueOf(roleInfo.getHistoryRecharge()));
                usageReport.setCurrencyBalanceInfo(roleInfo.getCurrencyBalanceInfo());
                usageReport.setVipType(Integer.valueOf(roleInfo.getVipType()));
                // Without a dispatcher the report is lost, because the stored time is already
                // marked consumed.
                if (reporter != null) {
                    reporter.enqueuePageTime(usageReport);
                }
            } else {
                SpUtils.putBoolean(context, "isFirstRun", true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * In milliseconds: a resume of the same page more than 30,000 ms after the last pause counts
     * as a new session.
     */
    private static int SESSION_TIMEOUT = 30 * 1000;
    /**
     * pageAccumulated carries foreground time across pause/resume cycles, sessionDuration is the
     * span of the latest cycle, and pauseTime feeds the timeout check.
     */
    private static long pageAccumulated = 0, sessionDuration = 0, pauseTime = 0;
    private static boolean sessionActive = false;
    private static String currentPage;
    private static long sessionStartTime = 0, pageTotal = 0;
    private static Context appContext;
    /**
     * Cleared before every put, so it never holds more than one entry, keyed by the page of the
     * last pause.
     */
    private static LinkedHashMap<String, Long> pageDurations = new LinkedHashMap();
    private static long resumeTime;

    /**
     * The timeout check must run before sessionActive and currentPage are overwritten, because it
     * compares against the previous page and needs the inactive state.
     */
    public static void onPageResume(Context context, String currentTabName) {
        appContext = context;
        checkSessionTimeout(currentTabName);
        sessionActive = true;
        sessionStartTime = System.currentTimeMillis();
        currentPage = currentTabName;
    }

    private static void checkSessionTimeout(String currentTabName) {
        // Only a resume of the same page after a pause is checked; switching to another page skips
        // the check and keeps adding time.
        if (!sessionActive && currentTabName.equals(currentPage)) {
            resumeTime = System.currentTimeMillis();
            // Example: a pause at 100,000 and a resume at 131,000 give 31,000 > 30,000, so the
            // stored total is sent. Clearing the map and zeroing pageAccumulated then makes the
            // next pause store only the new session's time.
            if ((resumeTime - pauseTime) > SESSION_TIMEOUT) {
                UsageReport usageReport = new UsageReport();
                usageReport.setSessionDuration(SpUtils.getInt(appContext, "TOTAL_TIME"));
                usageReport.setUserId(AuthManager.getUserInfo().getUserId());
                usageReport.setEventTimeClient(SpUtils.getLong(appContext, "EVENT_TIME_CLIENT").longValue());
                reporter.enqueuePageTime(usageReport);
                pageDurations.clear();
                pageAccumulated = 0;
            }
        }
    }

    public static void onPagePause() {
        // Guards against a pause with no matching resume. resetSession runs either way, so a
        // second pause in a row adds nothing.
        if (sessionActive && !TextUtils.isEmpty(currentPage) && sessionStartTime > 0) {
            pauseTime = System.currentTimeMillis();
            sessionDuration = pauseTime - sessionStartTime;
            accumulatePageTime();
        }
        resetSession();
    }

    private static void accumulatePageTime() {
        // With one entry, its value is the running total from earlier cycles. With none,
        // pageAccumulated keeps what it held, which the timeout path sets to 0.
        if (pageDurations.size() > 0) {
            Collection<Long> values = pageDurations.values();
            if (values.size() == 1) {
                Iterator<Long> iterator = values.iterator();
                while (iterator.hasNext()) {
                    pageAccumulated = iterator.next();
                }
            }
        }
        pageDurations.clear();
        // Example: 5,000 ms already added plus a 3,000 ms cycle stores 8,000.
        pageTotal = pageAccumulated + sessionDuration;
        pageDurations.put(currentPage, pageTotal);
        saveSessionTime(pageTotal);
    }

    private static void saveSessionTime(long total) {
        try {
            // The event time is stored in seconds, while the total is in milliseconds narrowed to
            // int.
            SpUtils.putLong(appContext, "EVENT_TIME_CLIENT", Long.valueOf(TimeUtils.getUnixTimeSeconds()));
            SpUtils.putInt(appContext, "TOTAL_TIME", (int) total);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void resetSession() {
        sessionActive = false;
        sessionStartTime = 0;
    }

    /**
     * params by position: 0 is the custom event id (Integer), 1 is a JSON object string to merge,
     * and 2 is an optional "ad" marker; later entries are ignored. A null at 0 or 1 aborts, while
     * a non-null value of the wrong type is logged and that slot ignored.
     */
    public static void reportCustomEvent(LinkedList params) {
        String customizeEvent = "";
        String ad = "";
        EventRecord eventRecord = new EventRecord();
        eventRecord.setEventTime(TimeUtils.getUnixTimeSeconds());
        eventRecord.setUserId(AuthManager.getUserInfo().getUserId());
        // The sign is HMAC-SHA1, keyed with the app key, over the app id followed by the event
        // time in seconds, so it changes every second.
        String sign = String.valueOf(DeviceInfo.getAppId()) + String.valueOf(eventRecord.getEventTime());
        sign = CryptoUtils.hmacSha1(DeviceInfo.getAppKey(), sign).trim();
        eventRecord.setSign(sign);
        eventRecord.setAccount(AuthManager.getUserInfo().getAccount());
        eventRecord.setLoginType(AuthManager.getUserInfo().getLoginType());
        int size = params.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                Object object = params.get(i);
                if (i == 0) {
                    if (object instanceof Integer) {
                        eventRecord.setCustomizeEventId((Integer) object);
                    } else if (object == null) {
                        Log.i(TAG, "Customize Event EventId is null");
                        return;
                    } else {
                        Log.i(TAG, "Customize Event EventId field is error");
                    }
                } else if (i == 1) {
                    if (object instanceof String) {
                        customizeEvent = (String) object;
                    } else if (object == null) {
                        Log.i(TAG, "Customize Event customizeEvent is null");
                        return;
                    } else {
                        Log.i(TAG, "Customize Event customizeEvent field is error");
                    }
                } else if (i == 2) {
                    if (object instanceof String) {
                        ad = (String) object;
                    }
                }
            }
        }
        int adParam = 0;
        // A slot 1 of exactly "ad" is taken as a flag rather than JSON: the target becomes 1 and
        // nothing is merged.
        if (customizeEvent.equals("ad")) {
            adParam = 1;
            customizeEvent = "";
        }
        // Here the JSON from slot 1 is still merged, and only the target changes.
        if (ad.equals("ad")) {
            adParam = 1;
        }
        String eventJson = GsonUtils.getGson().toJson(eventRecord);
        sendEventJson(eventJson, customizeEvent, adParam);
    }

    /**
     * target goes to postCustomizeEvent unchanged: 1 when either ad marker was seen, otherwise 0.
     */
    private static void sendEventJson(String eventJson, String customizeEvent, int target) {
        // merge the custom JSON object's members into the event JSON object
        if (!TextUtils.isEmpty(customizeEvent) && !customizeEvent.trim().equals("{}")) {
            // Drops the custom object's opening brace and the event object's closing brace, so
            // {"a":1} and {"b":2} become {"a":1,"b":2}. Both must be single JSON objects, and
            // duplicate keys are passed through as they are.
            customizeEvent = customizeEvent.substring(1, customizeEvent.length());
            eventJson = eventJson.substring(0, eventJson.length() - 1) + "," + customizeEvent;
        }
        if (reporter != null) {
            reporter.postCustomizeEvent(eventJson, target);
        }
    }
}
