// Stand-in for Huawei Mobile Services' PayResultInfo.
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
}
