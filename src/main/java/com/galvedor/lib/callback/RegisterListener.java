/*
 * Receives a registration result: a token on success, or an error code and message.
 */
package com.galvedor.lib.callback;

public interface RegisterListener {
    void onSuccess(String token);

    void onFailure(String code, String message);
}
