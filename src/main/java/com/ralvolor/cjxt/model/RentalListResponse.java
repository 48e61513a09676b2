/*
 * Describes one rental point with its location, counts, hours and the list of cars offered there,
 * each car with its model and a list of tariff options. The nested car, model and tariff classes
 * are Serializable, so a car entry can be serialized on its own, while the outer class is not.
 */
package com.ralvolor.cjxt.model;

import java.io.Serializable;
import java.util.List;

public class RentalListResponse {

    /**
     * distance : 1.35
     * carNum : 2
     * parkNum : 0
     * pileNum : 0
     * rtRealStatus : 20
     * rtRealStatusName : 服务中
     * rtName : 方恒国际中心停车场
     * rtAddr : 北京市丰台区丰台路口普大街方恒国际中心停车场内
     * rtLon : 116.3652100
     * rtLat : 39.8094360
     * rtOpenTime : 00:00
     * rtCloseTime : 24:00
     * autoEntityList : [{"autoNo":"OC000018","licenseNo":"陕BA00018","maxMile":782,"soc":"50","imgPath":null,"noDeductible":10,"noDeductibleFlag":"Y","tariffEntityList":[{"tariffName":"98元不计免赔","tariffIcon":"net/mcall-image/file/image/3{9DC66DD4-B890-4BE5-9D28-7B6D8D248E09}.png","unitAmt":98},{"tariffName":"50元不计免赔","tariffIcon":"net/mcall-image/file/image/2{9DC66DD4-B890-4BE5-9D28-7B6D8D248E09}.png","unitAmt":50},{"tariffName":"20元不计免赔","tariffIcon":"net/mcall-image/file/image/1{9DC66DD4-B890-4BE5-9D28-7B6D8D248E09}.png","unitAmt":20}],"autoModelEntity":{"modelName":"北斗七星\u2014全村最基础款车","mileage":"中长途","imgPath":"/file/image/4{B66D9266-5CB2-46EA-8BEE-1FE1975CDE23}.jpg","loadNum":2}},{"autoNo":"OC00002","licenseNo":"陕BA00002","maxMile":9999,"soc":"97.7","imgPath":null,"noDeductible":40,"noDeductibleFlag":"Y","tariffEntityList":[{"tariffName":"80元不计免赔","tariffIcon":"net/mcall-image/file/image/3{9DC66DD4-B890-4BE5-9D28-7B6D8D248E09}.png","unitAmt":80},{"tariffName":"60元不计免赔","tariffIcon":"net/mcall-image/file/image/2{9DC66DD4-B890-4BE5-9D28-7B6D8D248E09}.png","unitAmt":60},{"tariffName":"40元不计免赔","tariffIcon":"net/mcall-image/file/image/1{9DC66DD4-B890-4BE5-9D28-7B6D8D248E09}.png","unitAmt":40}],"autoModelEntity":{"modelName":"腾势-恋\u2014水果忍者","mileage":"大长途","imgPath":"/file/image/4{491B7EDB-33C9-4AC7-9750-DCDE96E924E9}.jpg","loadNum":4}}]
     */

    public String corpTel;
    /**
     * distance is kept as text, 1.35 in the sample, so it has to be parsed before any comparison.
     */
    public String distance;
    /**
     * carNum, parkNum and pileNum are ints, so they stay 0 when never set.
     */
    public int carNum;
    public int parkNum;
    public int pileNum;
    /**
     * rtRealStatus holds the code, 20 in the sample, and rtRealStatusName holds its label.
     */
    public String rtRealStatus;
    public String rtRealStatusName;
    public String rtName;
    public String rtAddr;
    /**
     * Longitude and latitude are doubles, so sample values such as 116.3652100 and 39.8094360 lose
     * their trailing zeros once parsed.
     */
    public double rtLon;
    public double rtLat;
    /**
     * Opening and closing times are kept as text such as 00:00 and 24:00, and no time parsing
     * happens here.
     */
    public String rtOpenTime;
    public String rtCloseTime;
    /**
     * The sample lists two cars, and each entry carries its own list of tariffs.
     */
    public List<AutoEntityListBean> autoEntityList;

    /**
     * The model and tariff types this class references are also Serializable, so the whole car
     * entry can be serialized.
     */
    public static class AutoEntityListBean implements Serializable {
        /**
         * autoNo : OC000018
         * licenseNo : 陕BA00018
         * maxMile : 782
         * soc : 50
         * noDeductible : 10
         * noDeductibleFlag : Y
         * tariffEntityList : [{"tariffName":"98元不计免赔","tariffIcon":"net/mcall-image/file/image/3{9DC66DD4-B890-4BE5-9D28-7B6D8D248E09}.png","unitAmt":98},{"tariffName":"50元不计免赔","tariffIcon":"net/mcall-image/file/image/2{9DC66DD4-B890-4BE5-9D28-7B6D8D248E09}.png","unitAmt":50},{"tariffName":"20元不计免赔","tariffIcon":"net/mcall-image/file/image/1{9DC66DD4-B890-4BE5-9D28-7B6D8D248E09}.png","unitAmt":20}]
         * autoModelEntity : {"modelName":"北斗七星—全村最基础款车","mileage":"中长途","imgPath":"/file/image/4{B66D9266-5CB2-46EA-8BEE-1FE1975CDE23}.jpg","loadNum":2}
         */

        public String autoNo;
        public String licenseNo;
        /**
         * maxMile is an int, while soc is text such as 50 or 97.7 and has to be parsed before any
         * arithmetic.
         */
        public int maxMile;
        public String soc;
        /**
         * noDeductible is a double, 10 and 40 in the sample, and comes with noDeductibleFlag,
         * which is Y in both sample cars.
         */
        public double noDeductible;
        public String noDeductibleFlag;
        public AutoModelEntity autoModelEntity;
        /**
         * In the sample the tariffs run from the highest unitAmt to the lowest, for example 98,
         * 50, 20, and nothing here sorts them.
         */
        public List<TariffEntityListBean> tariffEntityList;

        /**
         * Model details for one car; imgPath holds a relative path as in the sample, not a full
         * URL.
         */
        public static class AutoModelEntity implements Serializable {
            /**
             * modelName : 北斗七星—全村最基础款车
             * mileage : 中长途
             * imgPath : /file/image/4{B66D9266-5CB2-46EA-8BEE-1FE1975CDE23}.jpg
             * loadNum : 2
             */

            public String modelName;
            public String mileage;
            public String imgPath;
            /**
             * loadNum is an int, 2 and 4 in the sample.
             */
            public int loadNum;
        }

        /**
         * One tariff option with a name, an icon path and a price; because unitAmt is a double, 98
         * is read as 98.0.
         */
        public static class TariffEntityListBean implements Serializable {
            /**
             * tariffName : 98元不计免赔
             * tariffIcon : net/mcall-image/file/image/3{9DC66DD4-B890-4BE5-9D28-7B6D8D248E09}.png
             * unitAmt : 98.0
             */

            public String tariffName;
            /**
             * tariffIcon holds a relative path, as in the sample.
             */
            public String tariffIcon;
            public double unitAmt;
        }
    }
}
