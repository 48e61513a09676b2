/*
 * Holds one site record as a serializable bean whose fields are nearly all strings, reached
 * through getter and setter pairs. The only derived values are the coordinates: getLat and getLon
 * turn the text fields placeLat and placeLon into doubles each time they are called. Unparseable
 * text falls back to 0.0. The distance text is stored as given and never computed here, and the
 * two int counters start at 0 until set.
 */
package com.ralvolor.cjxt.model;

import java.io.Serializable;

/**
 * Java serialization requires every field to be serializable; all fields here are String or int,
 * so the whole record can be written out.
 */
public class SiteBean implements Serializable{
    private String corpNo;		//企业编号
    private String createdByName;
    private String createdWhen;
    /**
     * Kept as free text with no numeric form; nothing in this class computes it, it only holds
     * what setDistance was given.
     */
    private String distance;

    private String isDel;		//是否删除
    private String lastModifiedByName;
    private String lastModifiedWhen;
    /**
     * Like pileNum, this int defaults to 0, and nothing here keeps it at or below pileNum.
     */
    private int parkNum;//poi 空闲桩数量
    private int pileNum;//poi 总桩数量
    private String placeAddr;//		网点详细地址
    private String placeCity;
    private String placeCloseTime;
    private String placeCounty;
    private String placeId;//网点ID
    /**
     * Both coordinates stay as text; getLat and getLon parse them on every call rather than
     * caching a number.
     */
    private String placeLat;//纬度
    private String placeLon;//经度
    private String placeName;//网点名称
    private String placeNo;//网点编号
    private String placeOpenTime;
    private String placePrice;
    private String placeProvince;
    private String placeRemark;
    private String placeScore;
    private String placeScoreName;
    private String placeStatus;//网点状态
    private String placeStatusName;
    private String placeTel;//网点电话
    private String placeType;
    private String placeTypeName;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Parses placeLat with Double.valueOf, which trims surrounding whitespace, so " 31.23 " gives
     * 31.23. Malformed text such as "abc" is caught and yields 0.0, which callers cannot tell
     * apart from a real 0.0. A null placeLat makes Double.valueOf throw NullPointerException,
     * which this catch does not handle, so it reaches the caller.
     */
    public double getLat(){
        // Returned unchanged whenever parsing fails.
        double lat=0.0;
        try {
            lat=Double.valueOf(placeLat);
        } catch (NumberFormatException e) {
            // Only prints the trace to standard error; the exception is not rethrown, so execution
            // continues to return the default.
            e.printStackTrace();
        }
        return lat;
    }
    /**
     * Same parsing as getLat, applied to placeLon: "121.47" gives 121.47, bad text gives 0.0, and
     * null throws NullPointerException.
     */
    public double   getLon(){
        double lon=0.0;
        try {
            lon=Double.valueOf(placeLon);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return lon;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public String getCreatedWhen() {
        return createdWhen;
    }

    public void setCreatedWhen(String createdWhen) {
        this.createdWhen = createdWhen;
    }

    public String getLastModifiedByName() {
        return lastModifiedByName;
    }

    public void setLastModifiedByName(String lastModifiedByName) {
        this.lastModifiedByName = lastModifiedByName;
    }

    public String getLastModifiedWhen() {
        return lastModifiedWhen;
    }

    public void setLastModifiedWhen(String lastModifiedWhen) {
        this.lastModifiedWhen = lastModifiedWhen;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getPlaceNo() {
        return placeNo;
    }

    public void setPlaceNo(String placeNo) {
        this.placeNo = placeNo;
    }

    public String getCorpNo() {
        return corpNo;
    }

    public void setCorpNo(String corpNo) {
        this.corpNo = corpNo;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getPlaceProvince() {
        return placeProvince;
    }

    public void setPlaceProvince(String placeProvince) {
        this.placeProvince = placeProvince;
    }

    public String getPlaceCity() {
        return placeCity;
    }

    public void setPlaceCity(String placeCity) {
        this.placeCity = placeCity;
    }

    public String getPlaceCounty() {
        return placeCounty;
    }

    public void setPlaceCounty(String placeCounty) {
        this.placeCounty = placeCounty;
    }

    public String getPlaceAddr() {
        return placeAddr;
    }

    public void setPlaceAddr(String placeAddr) {
        this.placeAddr = placeAddr;
    }

    public String getPlaceStatus() {
        return placeStatus;
    }

    public void setPlaceStatus(String placeStatus) {
        this.placeStatus = placeStatus;
    }

    public String getPlaceStatusName() {
        return placeStatusName;
    }

    public void setPlaceStatusName(String placeStatusName) {
        this.placeStatusName = placeStatusName;
    }

    public String getPlaceTel() {
        return placeTel;
    }

    public void setPlaceTel(String placeTel) {
        this.placeTel = placeTel;
    }

    public String getPlaceLon() {
        return placeLon;
    }

    /**
     * getLon reads this raw text later, so a value set here is only checked as a number when
     * getLon parses it.
     */
    public void setPlaceLon(String placeLon) {
        this.placeLon = placeLon;
    }

    public String getPlaceLat() {
        return placeLat;
    }

    /**
     * getLat parses this raw text later; nothing is validated when it is stored.
     */
    public void setPlaceLat(String placeLat) {
        this.placeLat = placeLat;
    }

    public String getPlaceOpenTime() {
        return placeOpenTime;
    }

    public void setPlaceOpenTime(String placeOpenTime) {
        this.placeOpenTime = placeOpenTime;
    }

    public String getPlaceCloseTime() {
        return placeCloseTime;
    }

    public void setPlaceCloseTime(String placeCloseTime) {
        this.placeCloseTime = placeCloseTime;
    }

    public String getPlaceType() {
        return placeType;
    }

    public void setPlaceType(String placeType) {
        this.placeType = placeType;
    }

    public String getPlaceTypeName() {
        return placeTypeName;
    }

    public void setPlaceTypeName(String placeTypeName) {
        this.placeTypeName = placeTypeName;
    }

    public String getPlaceScore() {
        return placeScore;
    }

    public void setPlaceScore(String placeScore) {
        this.placeScore = placeScore;
    }

    public String getPlaceScoreName() {
        return placeScoreName;
    }

    public void setPlaceScoreName(String placeScoreName) {
        this.placeScoreName = placeScoreName;
    }

    public String getPlacePrice() {
        return placePrice;
    }

    public void setPlacePrice(String placePrice) {
        this.placePrice = placePrice;
    }

    /**
     * Returns 0 if setParkNum was never called, because the int field has no other initial value.
     */
    public int getParkNum() {
        return parkNum;
    }

    public void setParkNum(int parkNum) {
        this.parkNum = parkNum;
    }

    /**
     * Returns 0 when unset, for the same reason as getParkNum.
     */
    public int getPileNum() {
        return pileNum;
    }

    public void setPileNum(int pileNum) {
        this.pileNum = pileNum;
    }

    public String getPlaceRemark() {
        return placeRemark;
    }

    public void setPlaceRemark(String placeRemark) {
        this.placeRemark = placeRemark;
    }
}
