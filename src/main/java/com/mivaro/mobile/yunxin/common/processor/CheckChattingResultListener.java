/*
 * Interprets the check-chatting response through three levels of nullable data, and chooses
 * between codes 458837 and 458838 for the owner's sendResult.
 */
package com.mivaro.mobile.yunxin.common.processor;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.common.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.common.bean.ChatChannelInfo;

public class CheckChattingResultListener implements SuningNetTask.OnResultListener {
    final CheckChattingProcessor owner;

    CheckChattingResultListener(CheckChattingProcessor o) {
        this.owner = o;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // A null or failed result, a null ChatChannelInfo and a null channel entity all collapse
        // into 458837 with no object, so a handler cannot tell these cases apart.
        if (result == null || !result.isSuccess()) {
            SuningLog.w("CheckChattingProcessor",
                    "_fun#onResult:result is empty");
            owner.sendResult(458837, null);
        } else {
            // The data is read straight from the base result and must be a ChatChannelInfo, or the
            // cast throws.
            ChatChannelInfo channelBizInfo = (ChatChannelInfo) result.getData();
            SuningLog.i("CheckChattingProcessor",
                    "_fun#onResult:result success , ChannelBizInfo" + channelBizInfo);
            if (channelBizInfo == null) {
                owner.sendResult(458837, null);
                return;
            }
            ChannelInfoEntity channelInfo = channelBizInfo.getChannelInfo();
            if(channelInfo == null){
                owner.sendResult(458837, null);
                return;
            }
            String resetSwitch = channelInfo.getResetSwitch();
            // a reset switch of "0" reports that the conversation may be reset
            if("0".equals(resetSwitch)){
                owner.sendResult(458838, null);
            }else{
                // Any other switch value, null included, also sends 458837 but with the full
                // ChatChannelInfo attached. The attached object is what separates this case from
                // the failures.
                owner.sendResult(458837, channelBizInfo);
            }
            
        }

    }

}
