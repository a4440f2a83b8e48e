/*
 * Shows the activity_main layout and fills the options menu from the main menu resource. Both
 * callbacks first offer the call to the Robust PatchProxy, so a loaded patch can take over.
 */
package com.mivaro.snimagesearchsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MainActivity extends Activity {
	public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onCreate(Bundle savedInstanceState) {
      	// If a patch handles onCreate, the early return also skips super.onCreate and
      	// setContentView, so the patch has to perform both.
      	if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20729, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
      		return;
      	}
          super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_main);
      }

       @Override
      public boolean onCreateOptionsMenu(Menu menu) {
       	Class[] argsClass = new Class[]{Menu.class};
       	PatchProxyResult proxy = PatchProxy.proxy(new Object[]{menu}, this, changeQuickRedirect, false, 20730, argsClass, Boolean.TYPE);
       	if (proxy.isSupported) {
       		// The patch's boxed Boolean becomes the return value.
       		return ((Boolean) proxy.result).booleanValue();
       	}
          // Inflate the menu; this adds items to the action bar if it is present.
          getMenuInflater().inflate(R.menu.main, menu);
          return true;
      }
}
