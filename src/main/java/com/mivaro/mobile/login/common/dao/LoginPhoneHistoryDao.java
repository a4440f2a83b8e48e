package com.mivaro.mobile.login.common.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.login.common.model.LoginPhoneHistory;

import java.sql.SQLException;
import java.util.List;

/**
 * Reads and writes the LoginPhoneHistory table (created by LoginDbCallback). Without a helper, or when the
 * dao cannot be made, every method does nothing and the queries return null; SQL errors are
 * logged and swallowed.
 */
public class LoginPhoneHistoryDao {

    private Dao<LoginPhoneHistory, String> dao;

    public LoginPhoneHistoryDao(DatabaseHelper helper) {
        if (helper != null) {
            try {
                dao = helper.getDao(LoginPhoneHistory.class);
            } catch (SQLException e) {
                SuningLog.e(this, e);
            }
        }
    }

    /** Stores the entry, or moves an existing one of the same user name to the new date. */
    public void createOrUpdateLoginHistory(LoginPhoneHistory history) {
        if (dao == null || history == null) {
            return;
        }
        try {
            dao.createOrUpdate(history);
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }

    /** The five most recent entries, newest first. */
    public List<LoginPhoneHistory> getTop5LoginHistory() {
        if (dao == null) {
            return null;
        }
        try {
            return dao.queryBuilder().orderBy("date", false).limit(5L).query();
        } catch (SQLException e) {
            SuningLog.e(this, e);
            return null;
        }
    }

    /** The entries whose user name contains the given text, newest first. */
    public List<LoginPhoneHistory> getContainsInputLoginHistory(String input) {
        if (dao == null) {
            return null;
        }
        try {
            QueryBuilder<LoginPhoneHistory, String> builder = dao.queryBuilder();
            builder.where().like("username", new SelectArg("%" + input + "%"));
            return builder.orderBy("date", false).query();
        } catch (SQLException e) {
            SuningLog.e(this, e);
            return null;
        }
    }

    public void deleteAllHistoryUser() {
        if (dao == null) {
            return;
        }
        try {
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            SuningLog.e(this, e);
        }
    }
}
