// Stand-in for Huawei Mobile Services' payment request.
package com.huawei.hms.support.api.entity.pay;

public class PayReq {
    public String productName, productDesc, merchantId, applicationID, amount, requestId, country, currency,
            urlVer, merchantName, serviceCatalog, url, sign;
    public int sdkChannel;
}
