package com.ralvolor.cjxt.model;

import java.util.List;

/**
 * 描述: 我的订单返回实体类
 */
public class OrderResponses {

    /**
     * rentOrderId : 425523
     * orderStatus : 2
     * orderStatusName : 行程中
     * licenseNo : 陕BA00001
     * autoNo : OC00001
     * actualMile : 973.2
     * hcactTime : 2017-10-24 10:48
     * qcactTime : 2017-10-26 17:44
     * createdWhen : 2017-10-24 10:20:05
     * settleBal : 349.93
     * settleStatus : 03
     * settleStatusName : 已结算
     * transactionChannel : WA
     * transactionChannelName : APP
     * pickUp : {"rtName":"网络电网","rtProvince":"610000","rtCity":"610100","rtCounty":"610102","rtAddr":"碑林区南关正街99号","rtOrg":"445302"}
     * reback : {"rtName":"网络电网","rtProvince":"610000","rtCity":"610100","rtCounty":"610102","rtAddr":"碑林区南关正街99号","rtOrg":"445302"}
     */

    public List<ContentBean> content;

    /**
     * In the sample, direction and the ascending/descending flags describe the same order.
     */
    public static class SortBean {
        /**
         * direction : ASC
         * property : param.rentOrderId
         * ignoreCase : false
         * nullHandling : NATIVE
         * ascending : true
         * descending : false
         */

        public String direction;
        public String property;
        public boolean ignoreCase;
        public String nullHandling;
        public boolean ascending;
        public boolean descending;
    }

    /**
     * Numeric values such as actualMile and settleBal stay strings, and settleStatus keeps its
     * leading zero ("03"). hcactTime and qcactTime stop at minutes, while createdWhen has seconds.
     */
    public static class ContentBean {
        public String rentOrderId;
        public String orderStatus;
        public String orderStatusName;
        public String licenseNo;
        public String autoNo;
        public String actualMile;
        public String hcactTime;
        public String qcactTime;
        public String createdWhen;
        public String settleBal;
        public String settleStatus;
        public String settleStatusName;
        public String transactionChannel;
        public String transactionChannelName;
        public PickUpBean pickUp;
        public RebackBean reback;

        /**
         * Region codes are kept as strings, and PickUpBean and RebackBean have identical fields.
         */
        public static class PickUpBean {
            /**
             * rtName : 网络电网
             * rtProvince : 610000
             * rtCity : 610100
             * rtCounty : 610102
             * rtAddr : 碑林区南关正街99号
             * rtOrg : 445302
             */

            public String rtName;
            public String rtProvince;
            public String rtCity;
            public String rtCounty;
            public String rtAddr;
            public String rtOrg;
        }

        /**
         * Same shape as PickUpBean; in the sample both hold the same values.
         */
        public static class RebackBean {
            /**
             * rtName : 网络电网
             * rtProvince : 610000
             * rtCity : 610100
             * rtCounty : 610102
             * rtAddr : 碑林区南关正街99号
             * rtOrg : 445302
             */

            public String rtName;
            public String rtProvince;
            public String rtCity;
            public String rtCounty;
            public String rtAddr;
            public String rtOrg;
        }
    }
}
