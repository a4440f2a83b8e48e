package com.mivaro.mobile.microshop.home;

import android.app.Activity;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.microshop.base.MainActivity;
import com.mivaro.mobile.microshop.microshop.adapter.HeadFloorAdapter;
import com.mivaro.mobile.microshop.microshop.bean.MicroshopStoreInfo;

import java.util.List;

public class EditContentResultListener implements MainActivity.ActivityResultListener {
    public static ChangeQuickRedirect patchRedirect;
    final MicroShopFragment owner;

    EditContentResultListener(MicroShopFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 9061, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    String introduce = data.getStringExtra("intent_extra_edit_content");
                    if (null == introduce) {
                        return;
                    }
                    List adapters = owner.adapter.getCells();
                    for (int index = 0; index < adapters.size(); index++) {
                        if (adapters.get(index) instanceof HeadFloorAdapter) {
                            ((MicroshopStoreInfo) ((HeadFloorAdapter) adapters.get(index)).mData).setIntroduce(introduce);
                            owner.adapter.notifyItemChanged(0);
                            break;
                        }
                    }
                }
                break;
        }
    }
}
