/*
 * Parses a combined user-grade response into profile, grade, experience and check-in values. The
 * constructor runs four independent section parsers. Each reads its own object with a "head" and a
 * "data", so one failing section does not stop the others. A section whose head.successFlg is not
 * "1" is reported under the same code, "tuike-grade-1001". A section with no object or no head
 * returns silently. Values are kept as strings; optString turns a number such as 12 into "12".
 */
package com.mivaro.mobile.microshop.grade.data;

import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.microshop.base.config.EnvironmentUrls;
import com.mivaro.mobile.microshop.utils.ExceptionReporter;

import java.io.Serializable;

import org.json.JSONObject;

public class GradeUserInfo implements Serializable {

    private String headPicUrl;
    private String nickName;

    private String grade;
    private String gradeCode;

    /**
     * These two default to "0", so their getters give a numeric string even when the experience
     * section is absent or failed. All other fields stay null in that case.
     */
    private String experience = "0";
    private String buyNum = "0";

    private String checkIn;

    private String expToAssureGrade;
    private String buyNumToAssureGrade;

    /**
     * A null object leaves every field at its default.
     */
    public GradeUserInfo(JSONObject obj) {
        if (obj == null)
            return;
        parseSocialInfo(obj);
        parseGradeInfo(obj);
        parseExperience(obj);
        parseCheckIn(obj);
    }

    private void parseSocialInfo(final JSONObject jsonObject) {
        JSONObject socialObject = jsonObject.optJSONObject("socialInfo");
        if (socialObject == null)
            return;
        JSONObject head_jsonobject = socialObject.optJSONObject("head");
        if (head_jsonobject == null)
            return;
        String successflg = head_jsonobject.optString("successFlg");
        // A missing flag reads as "" and so is reported and treated like a failure.
        if (!"1".equals(successflg)) {
            ExceptionReporter.reportBusiException(MainActivity.class, EnvironmentUrls.sucsUrl + "/api/tuike/grade/combination.json", "tuike-grade-1001", "权益-推客基本数据缺失");
            return;
        }
        JSONObject dataJsonObject = socialObject.optJSONObject("data");
        if (dataJsonObject == null)
            return;
        // isNull is true for both a missing key and JSON null, so in either case the field keeps
        // its previous value.
        if (!dataJsonObject.isNull("headPic"))
            headPicUrl = dataJsonObject.optString("headPic");
        if (!dataJsonObject.isNull("nickName"))
            nickName = dataJsonObject.optString("nickName");
    }

    private void parseGradeInfo(final JSONObject jsonObject) {
        JSONObject gradeObject = jsonObject.optJSONObject("grade");
        if (gradeObject == null)
            return;
        JSONObject head_jsonobject = gradeObject.optJSONObject("head");
        if (head_jsonobject == null)
            return;
        String successflg = head_jsonobject.optString("successFlg");
        if (!"1".equals(successflg)) {
            ExceptionReporter.reportBusiException(MainActivity.class, EnvironmentUrls.sucsUrl + "/api/tuike/grade/combination.json", "tuike-grade-1001", "权益-推客基本数据缺失");
            return;
        }
        JSONObject dataJsonObject = gradeObject.optJSONObject("data");
        if (dataJsonObject == null)
            return;
        if (!dataJsonObject.isNull("grade"))
            grade = dataJsonObject.optString("grade");
        if (!dataJsonObject.isNull("gradeCode"))
            gradeCode = dataJsonObject.optString("gradeCode");
    }

    /**
     * Besides experience and buy count, reads the amounts stored in expToAssureGrade and
     * buyNumToAssureGrade. These two have no default and stay null unless present.
     */
    private void parseExperience(final JSONObject jsonObject) {
        JSONObject experienceObject = jsonObject.optJSONObject("experience");
        if (experienceObject == null)
            return;
        JSONObject head_jsonobject = experienceObject.optJSONObject("head");
        if (head_jsonobject == null)
            return;
        String successflg = head_jsonobject.optString("successFlg");
        if (!"1".equals(successflg)) {
            ExceptionReporter.reportBusiException(MainActivity.class, EnvironmentUrls.sucsUrl + "/api/tuike/grade/combination.json", "tuike-grade-1001", "权益-推客基本数据缺失");
            return;
        }
        JSONObject dataJsonObject = experienceObject.optJSONObject("data");
        if (dataJsonObject == null)
            return;
        // Only a non-null value replaces the "0" default.
        if (!dataJsonObject.isNull("buyNum"))
            buyNum = dataJsonObject.optString("buyNum");
        if (!dataJsonObject.isNull("experience"))
            experience = dataJsonObject.optString("experience");
        if (!dataJsonObject.isNull("expToAssureGrade"))
            expToAssureGrade = dataJsonObject.optString("expToAssureGrade");
        if (!dataJsonObject.isNull("buyNumToAssureGrade"))
            buyNumToAssureGrade = dataJsonObject.optString("buyNumToAssureGrade");
    }

    /**
     * checkIn is read from a key of the same name nested inside the section's "data".
     */
    private void parseCheckIn(final JSONObject jsonObject) {
        JSONObject checkInObject = jsonObject.optJSONObject("checkIn");
        if (checkInObject == null)
            return;
        JSONObject head_jsonobject = checkInObject.optJSONObject("head");
        if (head_jsonobject == null)
            return;
        String successflg = head_jsonobject.optString("successFlg");
        if (!"1".equals(successflg)) {
            ExceptionReporter.reportBusiException(MainActivity.class, EnvironmentUrls.sucsUrl + "/api/tuike/grade/combination.json", "tuike-grade-1001", "权益-推客基本数据缺失");
            return;
        }
        JSONObject dataJsonObject = checkInObject.optJSONObject("data");
        if (dataJsonObject == null)
            return;
        if (!dataJsonObject.isNull("checkIn"))
            checkIn = dataJsonObject.optString("checkIn");
    }

    public String getGrade() {
        return this.grade;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public String getExperience() {
        return this.experience;
    }

    public String getBuyNum() {
        return this.buyNum;
    }

    public String getCheckIn() {
        return this.checkIn;
    }

    public String getExpToAssureGrade() {
        return expToAssureGrade;
    }

    public String getBuyNumToAssureGrade() {
        return buyNumToAssureGrade;
    }
}
