/*
 * Pins the coordinate, money and date helpers to fixed inputs and outputs: conversions between
 * WGS-84, BD-09 and GCJ-02 in latitude-then-longitude order, exact decimal arithmetic with
 * two-decimal money text, and date reformatting that returns input it can't parse unchanged.
 */
package com.ralvolor.cjxt.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the map, money and date screens rest on. */
public class UtilsRulesTest {

    @Test
    public void coordinatesGoFromGpsToBaiduAndBackInLatLonOrder() {
        // Arguments and result both put latitude first, so bd[0] is latitude and bd[1] is
        // longitude.
        double[] bd = GPSUtil.gps84_To_bd09(31.2310, 121.4740);
        // in Shanghai BD-09 lies a few hundred metres north-east of WGS-84
        assertTrue(bd[0] - 31.2310 > 0.002 && bd[0] - 31.2310 < 0.008);
        assertTrue(bd[1] - 121.4740 > 0.008 && bd[1] - 121.4740 < 0.014);
        double[] back = GPSUtil.bd09_To_gps84(bd[0], bd[1]);
        // 2e-5 degrees is about 2 m of latitude, so the reverse conversion only has to come close.
        assertEquals(31.2310, back[0], 2e-5);
        assertEquals(121.4740, back[1], 2e-5);
        // GCJ-02, for the other navigation app, lies between the two
        double[] gcj = GPSUtil.bd09_To_Gcj02(bd[0], bd[1]);
        assertTrue(gcj[0] < bd[0] && gcj[1] < bd[1] && gcj[1] > 121.4740);
        // outside China only the BD-09 shift applies, and it undoes exactly
        double[] paris = GPSUtil.bd09_To_gps84(48.8566, 2.3522);
        bd = GPSUtil.gps84_To_bd09(paris[0], paris[1]);
        assertEquals(48.8566, bd[0], 1e-6);
        assertEquals(2.3522, bd[1], 1e-6);
    }

    @Test
    public void moneyIsAddedAndRoundedExactlyAndShownWithTwoDecimals() {
        // A tolerance of 0 demands the exact double, whereas plain double arithmetic gives
        // 0.30000000000000004 for 0.1 + 0.2 and 0.09999999999999998 for 1.0 - 0.9.
        assertEquals(0.3, Arith.add(0.1, 0.2), 0);
        assertEquals(0.1, Arith.sub(1.0, 0.9), 0);
        // At two places 2.345 must round half-up to 2.35.
        assertEquals(2.35, Arith.round(2.345, 2), 0);
        assertEquals("12.50", CommonUtil.getTwoSitesMoney(12.5));
        // The String overload parses and rounds as well: "3.456" becomes "3.46".
        assertEquals("3.46", CommonUtil.getTwoSitesMoney("3.456"));
        // The cast picks the String overload; null and "" both give "0.00".
        assertEquals("0.00", CommonUtil.getTwoSitesMoney((String) null));
        assertEquals("0.00", CommonUtil.getTwoSitesMoney(""));
    }

    @Test
    public void datesAreReformattedAndBadInputIsKept() {
        assertEquals("2018年01月02日", DateUtils.string2string("2018-01-02 10:11:12", "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日"));
        // "20171016" doesn't fit the input pattern, so it comes back as given.
        assertEquals("20171016", DateUtils.string2string("20171016", "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日"));
        assertEquals("08:30", DateUtils.hms2hm("08:30:00"));
        // An input already in HH:mm form comes back unchanged.
        assertEquals("24:00", DateUtils.hms2hm("24:00"));
        // Month 0 is January; the calendar builds the instant in the default time zone.
        long t = new java.util.GregorianCalendar(2020, 0, 2, 3, 4).getTimeInMillis();
        assertEquals("2020-01-02 03:04", DateUtils.longToString(t, "yyyy-MM-dd HH:mm"));
    }
}
