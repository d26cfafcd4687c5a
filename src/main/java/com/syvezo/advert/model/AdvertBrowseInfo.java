/*
 * Holds one device's ad browsing record: the device id read through ToastUtils.getUdid at
 * construction, plus ad, start-time and duration lists that all start empty.
 */
package com.syvezo.advert.model;

import com.syvezo.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AdvertBrowseInfo {
    public String udid;
    public List<String> ads;
    public List<Long> statTimes;  //开始浏览时间
    public List<Long> durations;

    public AdvertBrowseInfo() {
        udid = ToastUtils.getUdid();
        ads = new ArrayList<String>();
        statTimes = new ArrayList<Long>();
        durations = new ArrayList<Long>();
    }
}
