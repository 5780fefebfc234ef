/*
 * Collects analytics records and sends them to the tracking endpoints from one background worker
 * thread. Every public enqueue or post method wraps its argument in a Message and passes it to
 * WorkerQueue.send. WorkerHandler.handleMessage then handles the messages one at a time on that
 * thread, either writing records to the TrackDatabase or signing them and sending them over HTTP.
 * A record whose send fails, or that is sent while offline, goes back through enqueueEvent or
 * enqueuePage into the database. postData() later triggers a batch pass that sends every stored
 * row and deletes each row once its request succeeds. Custom events take a separate path: failures
 * are saved as JSON array text in shared preferences and replayed by postSpCustomizeEvents.
 */
package com.evlato.sdk.event;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.evlato.sdk.api.ApiUrls;
import com.evlato.sdk.game.GameDataManager;
import com.google.gson.Gson;
import com.evlato.sdk.http.Request;
import com.evlato.sdk.http.RequestCallback;
import com.evlato.sdk.http.RequestExecutor;
import com.evlato.sdk.oauth.AuthManager;
import com.evlato.sdk.report.model.payload.EventRecord;
import com.evlato.sdk.report.model.payload.EventRecordDto;
import com.evlato.sdk.report.model.payload.PageRecordDto;
import com.evlato.sdk.report.model.payload.PendingRecords;
import com.evlato.sdk.report.model.payload.UsageReport;
import com.evlato.sdk.f.storage.TrackDatabase;
import com.evlato.sdk.utils.CryptoUtils;
import com.evlato.sdk.utils.DeviceInfo;
import com.evlato.sdk.utils.GsonUtils;
import com.evlato.sdk.utils.LogUtils;
import com.evlato.sdk.utils.SpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsDispatcher
{
    /**
     * Turns records into request bodies and decodes stored payloads on the worker thread. It is
     * assigned after the queue is built, but still inside the constructor, so it is set before
     * getInstance returns.
     */
    private Gson gson;
    /**
     * The single process-wide dispatcher, created lazily under the class lock in getInstance.
     */
    private static AnalyticsDispatcher instance;

    /**
     * Built in the constructor; building it starts the worker thread and assigns workerHandler.
     */
    private final WorkerQueue queue;
    /**
     * Target of every message. WorkerQueue.send reads it under lock, and the EXIT case sets it to
     * null, after which every message is dropped.
     */
    private Handler workerHandler;

    /**
     * Initialized before the constructor body runs, so it already exists when createQueue builds
     * the handler. It guards workerHandler so that a send and the worker quitting its looper
     * cannot interleave.
     */
    private Object lock = new Object();
    protected final Context context;

    /**
     * Returns the one instance, building it on the first call. Only the argument's application
     * context is stored, and later calls ignore their argument apart from that lookup. A null
     * context throws inside the lock before the instance check.
     */
    public static AnalyticsDispatcher getInstance(Context context)
    {
        synchronized (AnalyticsDispatcher.class)
        {
            Context appLevelContext = context.getApplicationContext();
            if (instance == null)
            {
                instance = new AnalyticsDispatcher(appLevelContext);
            }
            return instance;
        }
    }

    /**
     * Runs once, from getInstance. Creating the queue here starts the background thread, so
     * messages can be accepted as soon as the dispatcher exists.
     */
    private AnalyticsDispatcher(Context context)
    {
        this.context = context;
        this.queue = createQueue();
        gson = GsonUtils.getGson();
    }

    /**
     * Protected factory called from the constructor, before gson is assigned.
     */
    protected WorkerQueue createQueue()
    {
        return new WorkerQueue();
    }

    /**
     * Stores the event in the database on the worker thread; nothing is sent until a batch pass
     * runs. This is also the retry path for events whose send failed.
     */
    public void enqueueEvent(EventRecord stat)
    {
        Message msg = Message.obtain();
        msg.what = WorkerQueue.WorkerHandler.JOIN_EVENTS;
        msg.obj = stat;
        queue.send(msg);
    }

    /**
     * Same as enqueueEvent, but for usage reports, which are stored through insertPage.
     */
    public void enqueuePage(UsageReport stat)
    {
        Message msg = Message.obtain();
        msg.what = WorkerQueue.WorkerHandler.JOIN_PAGES;
        msg.obj = stat;
        queue.send(msg);
    }

    /**
     * Sends a custom JSON event right away without changing its text. Target 1 selects the ad
     * endpoint and any other value selects the general one. If the device is offline or the
     * request fails, the text is kept in preferences for replay.
     */
    public void postCustomizeEvent(String customizeEvent, int target)
    {
        Message msg = Message.obtain();
        msg.what = WorkerQueue.WorkerHandler.POST_CUSTOMIZE_EVENT;
        msg.obj = customizeEvent;
        msg.arg1 = target;
        queue.send(msg);
    }

    /**
     * Signs and sends a session-time report immediately, and falls back to the database through
     * enqueuePage when offline or on failure.
     */
    public void enqueuePageTime(UsageReport stat)
    {
        Message msg = Message.obtain();
        msg.what = WorkerQueue.WorkerHandler.POST_PAGE_TIME;
        msg.obj = stat;
        queue.send(msg);
    }

    /**
     * Starts a batch send of every stored event and page row. Each row is deleted only after its
     * own request succeeds.
     */
    public void postData()
    {
        Message msg = Message.obtain();
        msg.what = WorkerQueue.WorkerHandler.POST_DATAS;
        queue.send(msg);
    }

    /**
     * Sends one event immediately, signed for the current user. An offline or failed event is
     * stored for the next batch pass.
     */
    public void postEvent(EventRecord stat)
    {
        Message msg = Message.obtain();
        msg.what = WorkerQueue.WorkerHandler.POST_EVENT_DATA;
        msg.obj = stat;
        queue.send(msg);
    }

    /**
     * Replays the custom events that sendCustomizeEvent kept in preferences.
     */
    public void postSpCustomizeEvents()
    {
        Message msg = Message.obtain();
        msg.what = WorkerQueue.WorkerHandler.POST_SP_CUSTOMIZE_EVENT;
        queue.send(msg);
    }

    /**
     * Deletes stored rows using the counts recorded by the most recent batch pass. Before any pass
     * both counts are zero, so nothing is deleted.
     */
    public void clearData()
    {
        Message msg = Message.obtain();
        msg.what = WorkerQueue.WorkerHandler.CLEAR_DATA;
        queue.send(msg);
    }

    /**
     * Called lazily on the worker thread by the first handled message, not at construction.
     */
    protected TrackDatabase createStorage(Context context)
    {
        return TrackDatabase.getInstance(context);
    }

    /**
     * Owns the worker thread and the message path to it. Its constructor assigns the outer
     * workerHandler, so the dispatcher has a handler until EXIT is handled.
     */
    class WorkerQueue
    {
        public WorkerQueue()
        {
            workerHandler = createHandler();
        }

        /**
         * Handles every message on the worker looper, one at a time and in arrival order. Its
         * fields and the database are therefore touched from that single thread, and request
         * callbacks post back to it before touching storage.
         */
        class WorkerHandler extends Handler
        {

            /**
             * Message codes set as Message.what by the dispatcher's methods. The values must stay
             * distinct for the switch in handleMessage.
             */
            static final int JOIN_EVENTS = 1;
            static final int JOIN_PAGES = 0;
            static final int POST_EVENT_DATA = 5;
            static final int POST_DATA = 6;
            static final int POST_DATAS = 2;
            static final int CLEAR_DATA = 3;
            static final int EXIT = 4;
            static final int POST_PAGE_TIME = 7;
            static final int POST_CUSTOMIZE_EVENT = 8;
            static final int POST_SP_CUSTOMIZE_EVENT = 9;

            /**
             * Row counts from the last batch pass, kept between messages so clearDatas knows how
             * many rows to delete.
             */
            private int eventCount = 0;
            private int pageCount = 0;
            /**
             * Created on the first message, so database setup happens off the calling thread.
             */
            private TrackDatabase storage = null;

            public WorkerHandler(Looper looper)
            {
                super(looper);
            }

            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                LogUtils.i("");
                if (storage == null)
                {
                    storage = createStorage(context);
                }

                switch (msg.what)
                {
                    case JOIN_PAGES: {
                        LogUtils.i("JOIN_PAGES");
                        // The cast relies on enqueuePage having put a UsageReport in obj;
                        // JOIN_EVENTS relies on an EventRecord in the same way.
                        UsageReport usageReport = (UsageReport) msg.obj;
                        storage.insertPage(usageReport);
                        break;
                    }
                    case JOIN_EVENTS: {
                        LogUtils.i("JOIN_EVENTS");
                        EventRecord eventRecord = (EventRecord) msg.obj;
                        storage.insertEvent(eventRecord);
                        break;
                    }
                    // This code, set by postEvent, is handled by postData(EventRecord). POST_DATA
                    // below goes to postEventData instead.
                    case POST_EVENT_DATA: {
                        LogUtils.i("POST_DATA");
                        postData((EventRecord) msg.obj);
                        break;
                    }
                    case POST_PAGE_TIME: {
                        LogUtils.i("POST_PAGE_TIME");
                        postPageTime((UsageReport) msg.obj);
                        break;
                    }
                    case POST_DATA: {
                        LogUtils.i("POST_DATA");
                        postEventData((EventRecord) msg.obj);
                        break;
                    }
                    // Set by the public postData(), which takes no argument.
                    case POST_DATAS: {
                        LogUtils.i("POST_DATAS");
                        postDatas();
                        break;
                    }
                    case CLEAR_DATA:
                        LogUtils.i("CLEAR_DATA");
                        clearDatas();
                        break;
                    // Quits the looper under the same lock that send uses, so once workerHandler
                    // is null no later send can reach the stopped thread. Looper.quit discards
                    // messages still queued behind EXIT.
                    case EXIT:
                        synchronized (lock)
                        {
                            Looper.myLooper().quit();
                            workerHandler = null;
                            break;
                        }
                    case POST_CUSTOMIZE_EVENT:
                        LogUtils.i("POST_CUSTOMIZE_EVENT");
                        // arg1 carries the target value passed to postCustomizeEvent.
                        sendCustomizeEvent((String) msg.obj, msg.arg1);
                        break;
                    case POST_SP_CUSTOMIZE_EVENT:
                        LogUtils.i("POST_SP_CUSTOMIZE_EVENT");
                        postSpCustomizeEvents();
                        break;
                }
            }

            /**
             * Replays custom events saved by saveCustomizeEvent, general ones first and then ad
             * ones. Each element carries its own access_token. Each successful request takes its
             * own element out of the stored value; the others stay for the next replay.
             */
            private void postSpCustomizeEvents()
            {
                // The stored value is read once per replay, so events saved while the loop runs
                // are left for the next replay.
                String customizeEvent = SpUtils.getString(context, "customize_event");
                if (!TextUtils.isEmpty(customizeEvent))
                {
                    JSONArray jsonArray;
                    try
                    {
                        jsonArray = new JSONArray(customizeEvent);
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            try
                            {
                                // A non-object element makes optJSONObject return null, and the
                                // exception that follows is caught below, so the loop moves on to
                                // the next element.
                                JSONObject jsonObject = jsonArray.optJSONObject(i);
                                // The token is read from the element itself, not from AuthManager.
                                // An element without one yields an empty string.
                                String token = jsonObject.optString("access_token");
                                // Elements are checked for network one by one. Offline elements
                                // are skipped, not removed, and wait for the next replay.
                                if (RequestExecutor.getInstance(context).isNetworkAvailable())
                                {
                                    RequestCallback requestCallback = new RequestCallback()
                                    {
                                        @Override
                                        public void onSuccess(String response)
                                        {
                                            Log.i("LogUtils", "Post sp customize event success");
                                            // Removal is posted to the worker thread and matches
                                            // by JSON text, so elements added while this replay
                                            // runs are kept.
                                            removeCustomizeEvent("customize_event", jsonObject);
                                        }

                                        @Override
                                        public void onFailure(String message, int code)
                                        {
                                            Log.i("LogUtils", "Post sp customize event fail");
                                        }
                                    };
                                    sendRequest("https://api.tracker.example/v2/events", jsonObject.toString(), requestCallback, token);
                                }
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
                // Ad events are handled the same way as general ones, with their own key and the
                // ad endpoint.
                customizeEvent = SpUtils.getString(context, "ad_customize_event");
                if (!TextUtils.isEmpty(customizeEvent))
                {
                    JSONArray jsonArray;
                    try
                    {
                        jsonArray = new JSONArray(customizeEvent);
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            try
                            {
                                JSONObject jsonObject = jsonArray.optJSONObject(i);
                                String token = jsonObject.optString("access_token");
                                if (RequestExecutor.getInstance(context).isNetworkAvailable())
                                {
                                    RequestCallback requestCallback = new RequestCallback()
                                    {
                                        @Override
                                        public void onSuccess(String response)
                                        {
                                            Log.i("LogUtils", "Post sp ad customize event success");
                                            removeCustomizeEvent("ad_customize_event", jsonObject);
                                        }

                                        @Override
                                        public void onFailure(String message, int code)
                                        {
                                            Log.i("LogUtils", "Post sp ad customize event fail");
                                        }
                                    };
                                    sendRequest(adEventsUrl(), jsonObject.toString(), requestCallback, token);
                                }
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            /**
             * Takes one sent element out of the array stored under key, on the worker thread,
             * keeping the other elements and any saved since the replay read the value.
             */
            private void removeCustomizeEvent(final String key, final JSONObject sent)
            {
                // post returns at once, and the removal runs later on the worker looper, after the
                // current message finishes. Every read-modify-write of this key inside
                // removeCustomizeEvent therefore runs on one thread.
                post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            // An empty stored value makes this constructor throw. The exception is
                            // caught and the value is left unchanged.
                            JSONArray stored = new JSONArray(SpUtils.getString(context, key));
                            for (int i = 0; i < stored.length(); i++)
                            {
                                // Compares serialized text, so only an element written identically
                                // to the sent one matches. Only the first match is removed, so an
                                // event saved twice needs two successful sends to clear.
                                if (sent.toString().equals(String.valueOf(stored.optJSONObject(i))))
                                {
                                    stored.remove(i);
                                    break;
                                }
                            }
                            // An array emptied here is written back as an empty string, which the
                            // replay then skips through TextUtils.isEmpty.
                            SpUtils.putString(context, key, stored.length() > 0 ? stored.toString() : "");
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }

            /**
             * Checks the network first; offline data goes straight to preferences without a
             * request.
             */
            private void sendCustomizeEvent(final String data, final int target)
            {
                if (RequestExecutor.getInstance(context).isNetworkAvailable())
                {
                    RequestCallback requestCallback = new RequestCallback()
                    {
                        @Override
                        public void onSuccess(String response)
                        {

                        }

                        @Override
                        public void onFailure(String message, int code)
                        {
                            // A failed request is saved for postSpCustomizeEvents. Success needs
                            // no action because nothing was stored.
                            saveCustomizeEvent(data, target);
                        }
                    };
                    // Both endpoints use the current user's token from AuthManager, unlike the
                    // replay, which uses the token stored inside each element.
                    if (target == 1)
                    {
                        sendRequest(adEventsUrl(), data, requestCallback, AuthManager.getUserInfo().getAccessToken());
                    } else
                    {
                        sendRequest("https://api.tracker.example/v2/events", data, requestCallback, AuthManager.getUserInfo().getAccessToken());
                    }

                } else
                {
                    saveCustomizeEvent(data, target);
                }
            }

            /**
             * Builds JSON array text by hand. The first entry is stored as [{a}], an array, so
             * that postSpCustomizeEvents can replay it. With stored {a} and new {b}, the value
             * becomes [{a},{b}]. With stored [{a},{b}] and new {c}, it becomes [{a},{b},{c}].
             */
            private void saveCustomizeEvent(String data, int target)
            {
                // Target 1 selects the ad key, matching the ad endpoint in sendCustomizeEvent, so
                // a replay sends each saved event to the same endpoint as the first attempt.
                String key = "customize_event";
                if (target == 1)
                {
                    key = "ad_customize_event";
                }
                String customizeEvent = SpUtils.getString(context, key);
                StringBuilder stringBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(customizeEvent))
                {
                    // The last check searches from the final index, so it finds ']' only when the
                    // value ends with it. The closing bracket is then cut off and the new element
                    // is appended inside the array.
                    if (customizeEvent.contains("[") && customizeEvent.contains("]") && customizeEvent.indexOf("]", customizeEvent.length() - 1) != -1)
                    {
                        stringBuilder = stringBuilder.append(customizeEvent.substring(0, customizeEvent.length() - 1)).append(",").append(data).append("]");
                        SpUtils.putString(context, key, stringBuilder.toString());
                    } else
                    {
                        // A value that does not end with ']' is treated as one element and wrapped
                        // together with the new one.
                        stringBuilder = stringBuilder.append("[").append(customizeEvent).append(",").append(data).append("]");
                        SpUtils.putString(context, key, stringBuilder.toString());
                    }
                } else
                {
                    SpUtils.putString(context, key, "[" + data + "]");
                }
            }

            /**
             * The report is changed in place, and the same object is passed to enqueuePage when
             * the device is offline or the request fails.
             */
            private void postPageTime(final UsageReport report)
            {
                if (RequestExecutor.getInstance(context).isNetworkAvailable())
                {
                    report.setEventTime(report.getTimestamp());
                    // The signature input is the app id followed by the timestamp as decimal text.
                    // For example, app id "A1" and timestamp 5000 give "A15000", which is signed
                    // with HMAC-SHA1 under the app key and trimmed.
                    final String sign = DeviceInfo.getAppId() + String.valueOf(report.getTimestamp());
                    report.setSign(CryptoUtils.hmacSha1(DeviceInfo.getAppKey(),sign).trim());
                    report.setUserId(AuthManager.getUserInfo().getUserId());
                    report.setAccountType(AuthManager.getUserInfo().getAccountType());
                    // A fixed event id and name for session-time reports; fillPage sets the same
                    // pair on stored pages.
                    report.setEventId(126);
                    report.setEventName("client_session_time");
                    RequestCallback requestCallback = new RequestCallback()
                    {
                        @Override
                        public void onSuccess(String response)
                        {

                        }

                        @Override
                        public void onFailure(String message, int code)
                        {
                            // Runs on whatever thread RequestExecutor calls back on. enqueuePage
                            // only sends a message, so the database write still happens on the
                            // worker thread.
                            AnalyticsDispatcher.getInstance(context).enqueuePage(report);
                        }
                    };
                    String json = gson.toJson(report);
                    // The bearer token comes from the report itself, not from AuthManager.
                    sendRequest("https://api.tracker.example/v2/events", json, requestCallback, report.getAccessToken());
                } else
                {
                    AnalyticsDispatcher.getInstance(context).enqueuePage(report);
                }
            }

            /**
             * Unlike postData, this method also stamps the event time and the current game role,
             * and it records the record's server id globally before checking the network. It sends
             * only when online; on failure the record goes to the database through enqueueEvent.
             */
            private void postEventData(final EventRecord record)
            {
                // set serverId
                DeviceInfo.setServerId(record.getServerId());
                if (RequestExecutor.getInstance(context).isNetworkAvailable())
                {
                    record.setEventTime(record.getTimestamp());
                    final String sign = DeviceInfo.getAppId() + String.valueOf(record.getTimestamp());
                    record.setSign(CryptoUtils.hmacSha1(DeviceInfo.getAppKey(),sign).trim());
                    record.setUserId(AuthManager.getUserInfo().getUserId());
                    record.setAccountType(AuthManager.getUserInfo().getAccountType());
                    // Role id and name come from the current game data at send time and override
                    // whatever the record held.
                    record.setRoleId(GameDataManager.getInstance().getGameData().getRoleId());
                    record.setRoleName(GameDataManager.getInstance().getGameData().getRoleName());
                    RequestCallback requestCallback = new RequestCallback()
                    {
                        @Override
                        public void onSuccess(String response)
                        {

                        }

                        @Override
                        public void onFailure(String message, int code)
                        {
                            AnalyticsDispatcher.getInstance(context).enqueueEvent(record);
                        }
                    };
                    String json = gson.toJson(record);
                    sendRequest("https://api.tracker.example/v2/events", json, requestCallback, record.getAccessToken());
                }
            }

            /**
             * Signs the record and stamps the user, but leaves event time and role fields as the
             * caller set them.
             */
            private void postData(final EventRecord record)
            {
                if (RequestExecutor.getInstance(context).isNetworkAvailable())
                {
                    final String sign = DeviceInfo.getAppId() + String.valueOf(record.getTimestamp());
                    record.setSign(CryptoUtils.hmacSha1(DeviceInfo.getAppKey(),sign).trim());
                    record.setUserId(AuthManager.getUserInfo().getUserId());
                    record.setAccountType(AuthManager.getUserInfo().getAccountType());

                    RequestCallback requestCallback = new RequestCallback()
                    {
                        @Override
                        public void onSuccess(String response)
                        {

                        }

                        @Override
                        public void onFailure(String message, int code)
                        {
                            AnalyticsDispatcher.getInstance(context).enqueueEvent(record);
                        }
                    };
                    String json = gson.toJson(record);
                    sendRequest("https://api.tracker.example/v2/events", json, requestCallback, record.getAccessToken());
                } else
                {
                    // An offline record is stored for the next batch pass.
                    AnalyticsDispatcher.getInstance(context).enqueueEvent(record);
                }
            }

            /**
             * Reads every pending event and page, records their counts for clearDatas, then sends
             * each row. Nothing happens offline, and the counts from an earlier pass are kept.
             */
            private void postDatas()
            {
                if (RequestExecutor.getInstance(context).isNetworkAvailable())
                {
                    PendingRecords rowData = storage.queryEvents();
                    eventCount = rowData.getEventCount();
                    PendingRecords pendingRecords = null;
                    try
                    {
                        pendingRecords = storage.queryPages();
                        pageCount = pendingRecords.getPageCount();
                    } catch (Exception e)
                    {
                        Log.e("LogUtils", "query PagesData error");
                        e.printStackTrace();
                        // No pages were read, so a count left by an earlier pass must not be used.
                        pageCount = 0;
                    }

                    // With no stored events, the event loop is skipped, but pages are still sent.
                    if (eventCount != 0)
                    {
                        postEventsBatch(rowData);
                    }

                    // Pages are sent whether or not any events were found.
                    postPagesBatch(pendingRecords);
                }
            }

            /**
             * Sends one request per stored event. Every success deletes that event's own row, on
             * this thread. A failure leaves its row stored.
             */
            private void postEventsBatch(PendingRecords rowData)
            {
                for (EventRecord record : rowData.getEvents())
                {
                    // fillEvent changes the stored record in place.
                    fillEvent(record);
                    // These lines overwrite the userId and accountType that fillEvent may have
                    // copied from the payload, so the current AuthManager user is always sent.
                    final String sign = DeviceInfo.getAppId() + String.valueOf(record.getTimestamp());
                    record.setSign(CryptoUtils.hmacSha1(DeviceInfo.getAppKey(),sign).trim());
                    record.setUserId(AuthManager.getUserInfo().getUserId());
                    record.setAccountType(AuthManager.getUserInfo().getAccountType());

                    RequestCallback requestCallback = new RequestCallback()
                    {
                        @Override
                        public void onSuccess(String response)
                        {
                            // delete this event's row from db
                            post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // The row id comes from the record captured for this callback,
                                    // so each success deletes only the row it sent.
                                    storage.deleteRow("event", record.getRowId());
                                }
                            });
                        }

                        @Override
                        public void onFailure(String message, int code)
                        {

                        }
                    };
                    String json = gson.toJson(record);
                    // Each record is sent with its own stored token.
                    sendRequest("https://api.tracker.example/v2/events", json, requestCallback, record.getAccessToken());
                }
                // Only drops the list from the holder; each callback still holds its own record
                // for the deletion.
                rowData.setEvents(null);
            }

            private void postPagesBatch(PendingRecords rowData)
            {
                // This check also covers a null holder after a failed page query, because
                // pageCount is reset to 0 in that case.
                if (pageCount != 0)
                {
                    for (UsageReport record : rowData.getPages())
                    {
                        // fillPage copies event time from the payload; the next line then
                        // overwrites it with the creation timestamp.
                        fillPage(record);
                        record.setEventTime(record.getTimestamp());
                        final String sign = DeviceInfo.getAppId() + String.valueOf(record.getTimestamp());
                        record.setSign(CryptoUtils.hmacSha1(DeviceInfo.getAppKey(),sign).trim());
                        record.setUserId(AuthManager.getUserInfo().getUserId());
                        record.setAccountType(AuthManager.getUserInfo().getAccountType());

                        RequestCallback requestCallback = new RequestCallback()
                        {
                            @Override
                            public void onSuccess(String response)
                            {
                                // delete this page's row from db
                                post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        storage.deleteRow("pages", record.getRowId());
                                    }
                                });
                            }

                            @Override
                            public void onFailure(String message, int code)
                            {

                            }
                        };
                        String json = gson.toJson(record);
                        sendRequest("https://api.tracker.example/v2/events", json, requestCallback, record.getAccessToken());
                    }
                    // Clears the holder's list once every request has started; the callbacks keep
                    // their own records.
                    rowData.setPages(null);
                }
            }

            /**
             * Expands the stored JSON payload into the report's own fields, changing the report in
             * place. The payload is cleared after decoding. Event time is always overwritten. Other
             * fields, the duration among them, change only when the payload holds a non-null or
             * non-empty value; otherwise the report's existing value stays.
             */
            public UsageReport fillPage(UsageReport record)
            {
                PageRecordDto pageRecordDto = gson.fromJson(record.getDataJson(), PageRecordDto.class);
                record.setDataJson(null);
                record.setEventTime(pageRecordDto.getEventTime());
                if (pageRecordDto.getDuration() != null)
                {
                    record.setDuration(pageRecordDto.getDuration());
                }
                // Event id and name are set whatever the payload holds.
                record.setEventId(126);
                record.setEventName("client_session_time");
                if (pageRecordDto.getEventValue() != null)
                {
                    record.setEventValue(pageRecordDto.getEventValue());
                }
                if (!TextUtils.isEmpty(pageRecordDto.getRoleId()))
                {
                    record.setRoleId(pageRecordDto.getRoleId());
                }
                if (!TextUtils.isEmpty(pageRecordDto.getRoleName()))
                {
                    record.setRoleName(pageRecordDto.getRoleName());
                }
                if (pageRecordDto.getUserId() != null)
                {
                    record.setUserId(pageRecordDto.getUserId());
                }
                if (pageRecordDto.getRoleLevel() != null)
                {
                    record.setRoleLevel(pageRecordDto.getRoleLevel());
                }
                if (pageRecordDto.getVipLevel() != null)
                {
                    record.setVipLevel(pageRecordDto.getVipLevel());
                }
                if (pageRecordDto.getCoinCount() != null)
                {
                    record.setCoinCount(pageRecordDto.getCoinCount());
                }
                if (pageRecordDto.getDiamondCount() != null)
                {
                    record.setDiamondCount(pageRecordDto.getDiamondCount());
                }
                if (!TextUtils.isEmpty(pageRecordDto.getGuildName()))
                {
                    record.setGuildName(pageRecordDto.getGuildName());
                }
                if (pageRecordDto.getGuildId() != null)
                {
                    record.setGuildId(pageRecordDto.getGuildId());
                }

                return record;
            }

            /**
             * Expands the stored JSON payload into the record's fields, changing the record in
             * place and clearing the payload. Event time is always overwritten. Every other field
             * is replaced only when the payload value is present, non-empty or, for account type and
             * event type, above zero.
             */
            public EventRecord fillEvent(EventRecord record)
            {
                EventRecordDto eventRecordDto = gson.fromJson(record.getDataJson(), EventRecordDto.class);
                record.setDataJson(null);
                record.setEventTime(eventRecordDto.getEventTime());
                if (eventRecordDto.getEventId() != null)
                {
                    record.setEventId(eventRecordDto.getEventId());
                }
                if (eventRecordDto.getDuration() != null)
                {
                    record.setDuration(eventRecordDto.getDuration());
                }
                if (eventRecordDto.getAccountType() > 0)
                {
                    record.setAccountType(eventRecordDto.getAccountType());
                }
                if (!TextUtils.isEmpty(eventRecordDto.getEventName()))
                {
                    record.setEventName(eventRecordDto.getEventName());
                }
                if (eventRecordDto.getEventType() > 0)
                {
                    record.setEventType(eventRecordDto.getEventType());
                }
                if (!TextUtils.isEmpty(eventRecordDto.getChannel()))
                {
                    record.setChannel(eventRecordDto.getChannel());
                }
                if (eventRecordDto.getEventValue() != null)
                {
                    record.setEventValue(eventRecordDto.getEventValue());
                }
                if (!TextUtils.isEmpty(eventRecordDto.getRoleId()))
                {
                    record.setRoleId(eventRecordDto.getRoleId());
                }
                if (!TextUtils.isEmpty(eventRecordDto.getRoleName()))
                {
                    record.setRoleName(eventRecordDto.getRoleName());
                }
                if (eventRecordDto.getUserId() != null)
                {
                    record.setUserId(eventRecordDto.getUserId());
                }
                if (eventRecordDto.getRoleLevel() != null)
                {
                    record.setRoleLevel(eventRecordDto.getRoleLevel());
                }
                if (eventRecordDto.getVipLevel() != null)
                {
                    record.setVipLevel(eventRecordDto.getVipLevel());
                }
                if (eventRecordDto.getCoinCount() != null)
                {
                    record.setCoinCount(eventRecordDto.getCoinCount());
                }
                if (eventRecordDto.getDiamondCount() != null)
                {
                    record.setDiamondCount(eventRecordDto.getDiamondCount());
                }
                if (!TextUtils.isEmpty(eventRecordDto.getGuildName()))
                {
                    record.setGuildName(eventRecordDto.getGuildName());
                }
                if (eventRecordDto.getGuildId() != null)
                {
                    record.setGuildId(eventRecordDto.getGuildId());
                }
                if (eventRecordDto.getStage() != null)
                {
                    record.setStage(eventRecordDto.getStage());
                }
                if (eventRecordDto.getScore() != null)
                {
                    record.setScore(eventRecordDto.getScore());
                }
                if (!TextUtils.isEmpty(eventRecordDto.getItemName()))
                {
                    record.setItemName(eventRecordDto.getItemName());
                }
                if (eventRecordDto.getItemCount() != null)
                {
                    // Each wrapped value is unboxed only after its null check, so a missing value
                    // cannot throw here.
                    record.setItemCount(eventRecordDto.getItemCount().intValue());
                }
                if (!TextUtils.isEmpty(eventRecordDto.getOrderId()))
                {
                    record.setOrderId(eventRecordDto.getOrderId());
                }
                if (!TextUtils.isEmpty(eventRecordDto.getProductId()))
                {
                    record.setProductId(eventRecordDto.getProductId());
                }
                // A payOrderId, when present, is written into orderId and so replaces any orderId
                // set just above.
                if (!TextUtils.isEmpty(eventRecordDto.getPayOrderId()))
                {
                    record.setOrderId(eventRecordDto.getPayOrderId());
                }
                if (eventRecordDto.getPayType() != null)
                {
                    record.setPayType(eventRecordDto.getPayType().intValue());
                }
                if (eventRecordDto.getAmount() != null)
                {
                    record.setAmount(eventRecordDto.getAmount());
                }
                if (eventRecordDto.getRevenue() != null)
                {
                    record.setRevenue(eventRecordDto.getRevenue());
                }
                if (!TextUtils.isEmpty(eventRecordDto.getCurrency()))
                {
                    record.setCurrency(eventRecordDto.getCurrency());
                }
                if (eventRecordDto.getMissionId() != null)
                {
                    record.setMissionId(eventRecordDto.getMissionId());
                }
                if (!TextUtils.isEmpty(eventRecordDto.getMissionName()))
                {
                    record.setMissionName(eventRecordDto.getMissionName());
                }
                if (!TextUtils.isEmpty(eventRecordDto.getAdPlatform()))
                {
                    record.setAdPlatform(eventRecordDto.getAdPlatform());
                }
                if (eventRecordDto.getAdType() != null)
                {
                    record.setAdType(eventRecordDto.getAdType().intValue());
                }
                if (!TextUtils.isEmpty(eventRecordDto.getAdUnitId()))
                {
                    record.setAdUnitId(eventRecordDto.getAdUnitId());
                }
                if (eventRecordDto.getAdStatus() != null)
                {
                    record.setAdStatus(eventRecordDto.getAdStatus().intValue());
                }
                if (eventRecordDto.getRewardType() != null)
                {
                    record.setRewardType(eventRecordDto.getRewardType().intValue());
                }
                if (eventRecordDto.getRewardAmount() != null)
                {
                    record.setRewardAmount(eventRecordDto.getRewardAmount());
                }
                if (!TextUtils.isEmpty(eventRecordDto.getRewardName()))
                {
                    record.setRewardName(eventRecordDto.getRewardName());
                }
                if (eventRecordDto.getStartTime() != null)
                {
                    record.setStartTime(eventRecordDto.getStartTime());
                }
                if (eventRecordDto.getEndTime() != null)
                {
                    record.setEndTime(eventRecordDto.getEndTime());
                }
                if (eventRecordDto.getCostTime() != null)
                {
                    record.setCostTime(eventRecordDto.getCostTime());
                }
                if (!TextUtils.isEmpty(eventRecordDto.getSceneName()))
                {
                    record.setSceneName(eventRecordDto.getSceneName());
                }
                if (!TextUtils.isEmpty(eventRecordDto.getExtra()))
                {
                    record.setExtra(eventRecordDto.getExtra());
                }
                if (eventRecordDto.getErrorCode() != null)
                {
                    record.setErrorCode(eventRecordDto.getErrorCode());
                }
                if (!TextUtils.isEmpty(eventRecordDto.getErrorMessage()))
                {
                    record.setErrorMessage(eventRecordDto.getErrorMessage());
                }
                if (eventRecordDto.getServerId() != null)
                {
                    record.setServerId(eventRecordDto.getServerId());
                }
                if (eventRecordDto.getVipType() != null)
                {
                    record.setVipType(eventRecordDto.getVipType());
                }
                if (eventRecordDto.getVipRemain() != null)
                {
                    record.setVipRemain(eventRecordDto.getVipRemain());
                }
                if (eventRecordDto.getSvipRemain() != null)
                {
                    record.setSvipRemain(eventRecordDto.getSvipRemain());
                }
                if (eventRecordDto.getHistoryRecharge() != null)
                {
                    record.setHistoryRecharge(eventRecordDto.getHistoryRecharge());
                }
                if (eventRecordDto.getRoleCreateTime() != null)
                {
                    record.setRoleCreateTime(eventRecordDto.getRoleCreateTime());
                }
                if (!TextUtils.isEmpty(eventRecordDto.getCurrencyBalanceInfo()))
                {
                    record.setCurrencyBalanceInfo(eventRecordDto.getCurrencyBalanceInfo());
                }
                if (eventRecordDto.getMode() != null)
                {
                    record.setMode(eventRecordDto.getMode());
                }
                if (eventRecordDto.getMissionType() != null)
                {
                    record.setMissionType(eventRecordDto.getMissionType());
                }
                if (eventRecordDto.getStatus() != null)
                {
                    record.setStatus(eventRecordDto.getStatus());
                }
                if (eventRecordDto.getProgress() != null)
                {
                    record.setProgress(eventRecordDto.getProgress());
                }

                return record;
            }

            /**
             * Uses the counts from the most recent batch pass; a count of zero skips that table.
             */
            private void clearDatas()
            {
                if (eventCount > 0)
                {
                    storage.deleteEventsUpTo(eventCount);
                }

                if (pageCount > 0)
                {
                    storage.deletePagesUpTo(pageCount);
                }
            }

            /**
             * Every request appends ApiUrls.commonParams to the URL and sends the body with a
             * Bearer authorization header. RequestExecutor invokes the callback, so the callback's
             * thread depends on that class.
             */
            private void sendRequest(String url, String data, RequestCallback requestCallback, String accessToken)
            {
                Request request = new Request.Builder(url + ApiUrls.commonParams).
                        addHeader("Authorization", "Bearer " + accessToken).setBody(data).build();
                RequestExecutor.getInstance(context).send(request, requestCallback);
            }

            /**
             * The ad endpoint, used for both live and replayed ad custom events.
             */
            private String adEventsUrl()
            {
                return "https://api.tracker.example/v2/events/ad";
            }
        }

        /**
         * Holding lock makes the null check and sendMessage one step with respect to EXIT. After
         * the worker has exited, the message is dropped with a log.
         */
        public void send(Message msg)
        {
            synchronized (lock)
            {
                if (workerHandler == null)
                {
                    LogUtils.v("work handler is null");
                    return;
                }
                workerHandler.sendMessage(msg);
            }
        }

        /**
         * Starts a HandlerThread at background priority and binds the handler to its looper.
         * getLooper blocks until the thread's looper exists, so the handler is usable when this
         * returns.
         */
        protected Handler createHandler()
        {

            HandlerThread thread = new HandlerThread("www.studio.example.AnalyticsWorker", Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();

            return new WorkerHandler(thread.getLooper());
        }
    }
}
