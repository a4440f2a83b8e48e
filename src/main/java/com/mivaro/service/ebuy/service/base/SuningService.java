package com.mivaro.service.ebuy.service.base;

import com.mivaro.service.ebuy.SNApplication;

/**
 * A service the application creates once and keeps in its service map. The application calls
 * these hooks when it starts, when it is destroyed and when the user exits.
 */
public interface SuningService {
    void onApplicationCreate(SNApplication application);

    void onApplicationDestroy(SNApplication application);

    void onApplicationExit(SNApplication application);
}
