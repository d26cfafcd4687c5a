/*
 * Holds one device's ad click record: the device id read through ToastUtils.getUdid at
 * construction, plus ad, click start-time and click-count lists that all start empty.
 */
package com.syvezo.advert.model;

import com.syvezo.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AdvertClickInfo {
    public String udid;
    public List<String> ads;
    public List<Long> statTimes;  //开始点击时间
    public List<Integer> nums; //当前广告的点击次数

    public AdvertClickInfo() {
        udid = ToastUtils.getUdid();
        ads = new ArrayList<String>();
        statTimes = new ArrayList<Long>();
        nums = new ArrayList<Integer>();
    }

}
