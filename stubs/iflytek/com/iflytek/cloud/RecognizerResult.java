// Stand-in for the iFlytek speech SDK's RecognizerResult (not served): the JSON text of one result.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
