package com.mivaro.service.ebuy.service.sale;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sale context: the source a sale comes from, its store and its trace id. */
@RunWith(RobolectricTestRunner.class)
public class SaleServiceTest {
    @Test
    public void newSourceClearsStoreAndEmptySourceIsRefused() {
        SaleService sale = new SaleService();
        sale.setOneLevelSource("home");
        sale.setStoreId("7611");
        sale.setOneLevelSource("search");
        assertEquals("", sale.getStoreId());
        sale.setOneLevelSource("");
        assertEquals("search", sale.getOneLevelSource());
    }

    @Test
    public void traceIdBecomesAlliancePromotion() {
        SaleService sale = new SaleService();
        assertEquals("", sale.getAlliancePromoJson());
        sale.setTraceId("t-9");
        assertEquals("[{\"alliancePromotionType\":\"\",\"alliancePromotionFlag\":\"t-9\"}]", sale.getAlliancePromoJson());
    }
}
