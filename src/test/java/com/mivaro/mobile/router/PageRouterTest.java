package com.mivaro.mobile.router;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.mivaro.service.ebuy.utils.routerUtil.IPageRouter;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Routing by page type: the page code, its parameter and the extras reach the app's router. */
@RunWith(RobolectricTestRunner.class)
public class PageRouterTest {
    private final List<String> routes = new ArrayList<String>();

    private void installRouter() {
        PageRouterUtils.init((IPageRouter) Proxy.newProxyInstance(IPageRouter.class.getClassLoader(),
                new Class[]{IPageRouter.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return "hashCode".equals(method.getName()) ? System.identityHashCode(proxy)
                                : "equals".equals(method.getName()) ? proxy == args[0] : "router";
                    }
                    if ("route".equals(method.getName())) {
                        routes.add(Arrays.asList(args).subList(0, 3).toString());
                    }
                    return null;
                }));
    }

    @After
    public void tearDown() {
        PageRouterUtils.destory();
    }

    @Test
    public void navigatePassesPageTypeEventAndExtras() {
        installRouter();
        Bundle bundle = new Bundle();
        bundle.putCharSequence("", "channel=push");
        PageRouter.navigate(RuntimeEnvironment.getApplication(), 9001, "openChat", bundle);
        PageRouter.navigateById(RuntimeEnvironment.getApplication(), 10003, 42, null);
        assertEquals("[[9001, openChat, channel=push], [10003, 42, ]]", routes.toString());
    }
}
