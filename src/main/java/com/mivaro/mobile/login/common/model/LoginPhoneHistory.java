package com.mivaro.mobile.login.common.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One phone number that logged in on this device, with the time of its last login
 * ("yyyy-MM-dd HH:mm:ss", so the text sorts by time).
 */
@DatabaseTable(tableName = "login_phone_history")
public class LoginPhoneHistory {

    @DatabaseField(id = true, columnName = "username")
    private String username;

    @DatabaseField(columnName = "date")
    private String date;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
