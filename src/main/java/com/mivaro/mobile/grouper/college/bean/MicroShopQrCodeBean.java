package com.mivaro.mobile.grouper.college.bean;

import com.mivaro.mobile.grouper.complaint.bean.YBaseBean;

/**
 * Response of sgteam/commodity/queryMSappPromotionLink.json (the mini-shop promotion link of a
 * commodity). Only the head is read.
 */
public class MicroShopQrCodeBean extends YBaseBean {
}
