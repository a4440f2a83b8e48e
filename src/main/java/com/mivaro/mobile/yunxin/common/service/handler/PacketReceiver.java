package com.mivaro.mobile.yunxin.common.service.handler;

/**
 * A packet receiver that the service registers under the business code it handles.
 */
public interface PacketReceiver extends com.mivaro.mobile.yunxin.common.service.processor.PacketReceiver {
    /** The head command (business code) this receiver handles. */
    String getReceiverCode();
}
