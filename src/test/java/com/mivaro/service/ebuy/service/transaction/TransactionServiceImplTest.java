package com.mivaro.service.ebuy.service.transaction;

import static org.junit.Assert.assertEquals;

import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The transaction facade forwards each call to the module registered for its kind. */
@RunWith(RobolectricTestRunner.class)
public class TransactionServiceImplTest {
    private static TransactionService module(String name, List<String> calls) {
        return (TransactionService) Proxy.newProxyInstance(TransactionService.class.getClassLoader(),
                new Class[]{TransactionService.class}, (proxy, method, args) -> {
                    calls.add(name + "." + method.getName());
                    if (method.getReturnType() == String.class) {
                        return name;
                    }
                    return method.getReturnType() == int.class ? 3 : null;
                });
    }

    @Test
    public void callsGoToTheirModules() {
        List<String> calls = new ArrayList<>();
        TransactionServiceImpl facade = new TransactionServiceImpl();
        facade.register(1, module("cart", calls));
        facade.register(2, module("checkout", calls));
        facade.register(3, module("pay", calls));
        assertEquals(3, facade.getCartNum());
        assertEquals("checkout", facade.getVersion());
        facade.pay(null, (PayInfo) null, null);
        assertEquals("pay", facade.getDeviceIdWithSNPay());
        assertEquals("[cart.getCartNum, checkout.getVersion, pay.pay, pay.getDeviceIdWithSNPay]", calls.toString());
    }

    @Test
    public void missingModuleGivesDefaults() {
        TransactionServiceImpl facade = new TransactionServiceImpl();
        assertEquals("", facade.getDeviceIdWithSNPay());
        facade.toCartActivity(null);
        assertEquals(0, facade.getCartNum());
    }
}
