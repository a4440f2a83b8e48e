// Stand-in for the iFlytek speech SDK's InitListener (not served): told once the recognizer is ready.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
