package com.evlato.sdk.report.model.payload;

import java.util.List;

/**
 * Stored rows read from the track database. The counts are the last _id read, which is what the
 * delete methods take, not the list sizes.
 */
public class PendingRecords {

    private int lastEventId;
    private int lastPageId;
    private List<EventRecord> events;
    private List<UsageReport> pages;

    public void setLastEventId(int lastEventId) {
        this.lastEventId = lastEventId;
    }

    public int getEventCount() {
        return lastEventId;
    }

    public void setLastPageId(int lastPageId) {
        this.lastPageId = lastPageId;
    }

    public int getPageCount() {
        return lastPageId;
    }

    public List<EventRecord> getEvents() {
        return events;
    }

    public void setEvents(List<EventRecord> events) {
        this.events = events;
    }

    public List<UsageReport> getPages() {
        return pages;
    }

    public void setPages(List<UsageReport> pages) {
        this.pages = pages;
    }
}
