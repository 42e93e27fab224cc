// Stand-in for Huawei Mobile Services' OrderResult.
package com.huawei.hms.support.api.pay;

public class OrderResult {
}
