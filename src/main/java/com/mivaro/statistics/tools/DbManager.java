package com.mivaro.statistics.tools;

import android.database.Cursor;

/**
 * The send queues as the queue senders see them: the retained-data table of DatabaseHelper, read
 * by queue name and cleared by row id.
 */
public abstract class DbManager {

    public abstract Cursor queryDataType(String dataType);

    public abstract int deleteById(long id);

    public final Cursor queryQueue(String queueName) {
        return queryDataType(queueName);
    }

    public final int deleteRecord(long id) {
        return deleteById(id);
    }
}
