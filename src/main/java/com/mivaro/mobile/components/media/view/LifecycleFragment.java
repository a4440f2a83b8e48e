package com.mivaro.mobile.components.media.view;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * A view-less fragment added to the hosting screen so that views (the video view) follow its
 * lifecycle: each callback is passed on to the registered listeners.
 */
public class LifecycleFragment extends Fragment {
    public static final String TAG = "com.mivaro.mobile.components.media.LifecycleFragment";

    private final List<LifecycleListener> mListeners = new ArrayList<LifecycleListener>();

    public void addLifecycleListener(LifecycleListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeLifecycleListener(LifecycleListener listener) {
        mListeners.remove(listener);
    }

    private List<LifecycleListener> listeners() {
        return new ArrayList<LifecycleListener>(mListeners);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (LifecycleListener l : listeners()) {
            l.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (LifecycleListener l : listeners()) {
            l.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        for (LifecycleListener l : listeners()) {
            l.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (LifecycleListener l : listeners()) {
            l.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (LifecycleListener l : listeners()) {
            l.onPause();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (LifecycleListener l : listeners()) {
            l.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (LifecycleListener l : listeners()) {
            l.onStop();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (LifecycleListener l : listeners()) {
            l.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (LifecycleListener l : listeners()) {
            l.onDestroy();
        }
        mListeners.clear();
    }

    public interface LifecycleListener {
        void onCreate(Bundle savedInstanceState);

        void onConfigurationChanged(Configuration newConfig);

        void onStart();

        void onResume();

        void onPause();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onStop();

        void onSaveInstanceState(Bundle outState);

        void onDestroy();
    }
}
