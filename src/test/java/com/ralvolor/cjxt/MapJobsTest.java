/*
 * Drives the map screen end to end through Robolectric: tapping station and place markers,
 * starting navigation, searching stations, calling customer service, checking for updates,
 * clustering and station opening hours. Each test opens MainActivity through helpers inherited
 * from MainScreenTestCase, so the device location and seeded stations come from there. It then
 * asserts on sheet texts, started intents and the Baidu map status. Results of started activities
 * are handed back by hand with receiveResult, since Robolectric does not deliver them. Two private
 * helpers read the car list adapter and build station responses from inline JSON.
 */
package com.ralvolor.cjxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvolor.cjxt.model.RentalListResponse;
import com.ralvolor.cjxt.view.activities.AboutUsActivity;
import com.ralvolor.cjxt.view.activities.SettingActivity;
import com.ralvolor.cjxt.view.activities.SiteListActivity;
import com.ralvolor.cjxt.view.fragments.MapFragment;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** J8-J10, J34, J35 from the map screen, and the map rules they rest on. */
public class MapJobsTest extends MainScreenTestCase {

    @Test
    public void j8BrowseStationsCarsAndPlaces() {
        MainActivity main = openMap();
        // Tapping the station's marker fills the bottom sheet, and the texts asserted below are
        // read from that sheet.
        tapMap(main, STATION_101, 30);
        assertEquals("人民广场站", text(main, R.id.tv_site_name));
        // the distance the backend measured from the device (31.23,121.47) sent in WGS-84
        assertEquals("0.39", text(main, R.id.tv_distance));
        // The idle text starts with the count and continues after a line break, so only the prefix
        // is checked, as with the hours below.
        assertTrue(text(main, R.id.tv_car_idle).startsWith("3\n"));
        assertTrue(text(main, R.id.tv_runtime).startsWith("00:00-24:00"));

        // with AMap alone installed the route ends on the station: (31.2310,121.4740) is (31.22906,121.47852) in GCJ-02
        PackageInfo amap = new PackageInfo();
        // Registering only this package in the shadow package manager makes it the sole navigation
        // app the nav button can pick.
        amap.packageName = "com.autonavi.minimap";
        shadowOf(main.getPackageManager()).installPackage(amap);
        click(main, R.id.iv_nav);
        // The route is checked on the started intent's data URI, with the host and the dlat/dlon
        // query parameters. Their tolerance of 0.00003 degrees is about three metres of latitude.
        Uri route = shadowOf(main).getNextStartedActivity().getData();
        assertEquals("route", route.getHost());
        assertEquals(31.22906, Double.parseDouble(route.getQueryParameter("dlat")), 0.00003);
        assertEquals(121.47852, Double.parseDouble(route.getQueryParameter("dlon")), 0.00003);

        // The first car row shows that car's licence and fee lines. The fee texts start with the
        // price and continue with units, hence startsWith.
        clickRow(main, R.id.rcy_car_list, 0);
        assertEquals("沪AD10101", text(main, R.id.tv_car_license));
        assertTrue(text(main, R.id.tv_fee_minute).startsWith("0.5元"));
        assertTrue(text(main, R.id.tv_fee_mileage).startsWith("1.0元"));
        // The tips icon opens a dialog whose list holds two fee rules for this car. It is
        // dismissed before the map is tapped again.
        click(main, R.id.iv_tips);
        assertEquals(2, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rcy_fee_rule)).getAdapter().getItemCount());
        ShadowDialog.getLatestDialog().dismiss();

        // A place marker opens a different sheet, with its own name and rating views.
        tapMap(main, PLACE_201, 20);
        assertEquals("豫园", text(main, R.id.site_name));
        assertEquals(4.5f, ((RatingBar) main.findViewById(R.id.rating)).getRating(), 0);
    }

    @Test
    public void j9TheNearestStationOpensItsSheet() {
        MainActivity main = openMap();
        // The rent-car button picks the nearest station. Its sheet opens asynchronously, hence
        // waitForSheet before reading the name.
        click(main, R.id.tv_rent_car);
        waitForSheet(main, R.id.tv_site_name);
        assertEquals("人民广场站", text(main, R.id.tv_site_name));
    }

    @Test
    public void farFromEveryStationTheMapAndTheNearestSearchSaySo() {
        // A GPS fix far from the stations the other tests tap.
        Location beijing = new Location(LocationManager.GPS_PROVIDER);
        beijing.setLatitude(39.9);
        beijing.setLongitude(116.4);
        beijing.setTime(System.currentTimeMillis() + 1000);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(beijing);
        // The location is simulated before MainActivity starts, so the first fix the map sees is
        // already the distant one. The no-cars toast then comes on startup without any tap.
        MainActivity main = start(MainActivity.class);
        waitForToast("附近没有可用车辆");
        // The nearest-station search fails for the same reason and reports no station.
        click(main, R.id.tv_rent_car);
        waitForToast("附近无站点");
    }

    @Test
    public void j10SearchAStationAndJumpToIt() {
        MainActivity main = openMap();
        click(main, R.id.btn_search);
        final SiteListActivity list = follow(main, SiteListActivity.class);
        // The list screen loads its rows after start; five rows is the full station list before
        // any filter.
        final BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.rcy)).getAdapter();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getData().size() == 5;
            }
        });
        // An empty query is refused with a toast before any search is made.
        click(list, R.id.tv_search);
        waitForToast("请输入站点名称");
        type(list, R.id.et_search, "火星");
        click(list, R.id.tv_search);
        waitForToast("找不到该站点");
        // A name matching one station filters the adapter down to that single row.
        type(list, R.id.et_search, "陆家嘴");
        click(list, R.id.tv_search);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getData().size() == 1;
            }
        });
        // Picking a row finishes the list screen with the station id in the rtID extra.
        clickRow(list, R.id.rcy, 0);
        assertTrue(list.isFinishing());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals("103", result.getStringExtra("rtID"));

        // The result goes back to the map by hand, with the list's own intent standing as the
        // request.
        shadowOf(main).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), result);
        waitForSheet(main, R.id.tv_site_name);
        assertEquals("陆家嘴站", text(main, R.id.tv_site_name));
        // The map centres on the station converted to BD-09 by the same helper. A tolerance of
        // 1e-9 therefore demands the identical conversion, not a close one, and the zoom must be
        // exactly 16.
        LatLng centre = map(main).getMapStatus().target;
        LatLng station = bd09(new double[]{31.2380, 121.5020});
        assertEquals(station.latitude, centre.latitude, 1e-9);
        assertEquals(station.longitude, centre.longitude, 1e-9);
        assertEquals(16f, map(main).getMapStatus().zoom, 0);
    }

    @Test
    public void j34CallCustomerServiceWithTheStationsCompanyPhone() {
        MainActivity main = openMap();
        // The call button opens a dialog; choosing rb_1 puts the stored company number in its
        // text.
        click(main, R.id.btn_call);
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rb_1)).setChecked(true);
        assertEquals("400-820-0000", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text)).getText().toString());
        clickInDialog(R.id.dialog_sure);
        // ACTION_DIAL only opens the dialer with the number filled in, so the test needs no call
        // permission.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-820-0000", dial.getDataString());
    }

    @Test
    public void j35NoUpdateFromTheMainScreenAndFromAboutUs() {
        // The member logs in before the map opens; the update check then runs as part of opening
        // the map.
        logIn();
        MainActivity main = openMap();
        // That check's outcome is only logged, under the LogUtils tag, so the log text is what the
        // test checks.
        assertTrue(ShadowLog.getLogsForTag("LogUtils").toString().contains("pgyer there is no new version"));
        click(main, R.id.stv_setting);
        SettingActivity setting = follow(main, SettingActivity.class);
        click(setting, R.id.stv_about);
        AboutUsActivity about = follow(setting, AboutUsActivity.class);
        click(about, R.id.stv_update);
        waitForToast("您已经是最新版本啦!");
        // With no newer version, the update button only shows the toast and starts no screen.
        assertNull(shadowOf(about).getNextStartedActivity());
        // the About screen dials the same stored number as the map (J34)
        click(about, R.id.stv_contact);
        clickInDialog(R.id.dialog_sure);
        assertEquals("tel:400-820-0000", shadowOf(about).getNextStartedActivity().getDataString());
    }

    /** Stations close together at the current zoom share one marker; tapping it zooms in until they part. */
    @Test
    public void stationsClusterAndAClusterTapZoomsInToThem() {
        MainActivity main = openMap();
        // Zooming out to 12 while keeping the centre puts stations 101 and 104 in one cluster. A
        // tap on 104's own spot then hits no single station, and the sheet stays hidden.
        map(main).setMapStatus(MapStatusUpdateFactory.newLatLngZoom(map(main).getMapStatus().target, 12f));
        tapMap(main, STATION_104, 30);
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheetState(main));

        // The midpoint of the two stations' coordinates, where the shared marker is tapped.
        double[] middle = {(STATION_101[0] + STATION_104[0]) / 2, (STATION_101[1] + STATION_104[1]) / 2};
        tapMap(main, middle, 30);
        assertTrue(map(main).getMapStatus().zoom > 13f);
        // The cluster tap centres the camera on its members: the target latitude is the mean of
        // their BD-09 latitudes, and the zoom passes 13.
        assertEquals((bd09(STATION_101).latitude + bd09(STATION_104).latitude) / 2, map(main).getMapStatus().target.latitude, 1e-9);

        // Once zoomed in, the two stations have parted and 104's spot opens its own sheet.
        tapMap(main, STATION_104, 30);
        assertEquals("外滩站", text(main, R.id.tv_site_name));
    }

    /** A station outside its hours lists no car to tap; a station without cars says so. */
    @Test
    public void stationOpeningHoursAndEmptyStations() {
        MainActivity main = openMap();
        // The fragment is looked up by its "map" tag so its search callback can be fed a hand-made
        // response directly.
        MapFragment fragment = (MapFragment) main.getSupportFragmentManager().findFragmentByTag("map");
        List<RentalListResponse> closed = stations("03", "[{autoNo:'OC100301',licenseNo:'沪AD10301',autoModelEntity:{},tariffEntityList:[]}]");
        // With realtime status "03" the callback lists no car, even though one is sent. It toasts
        // the out-of-hours message and puts the same text in the empty view.
        fragment.searchSiteByIdCallback(closed);
        waitForToast("营业时间外不对外租车～");
        assertEquals(0, carList(main).getData().size());
        assertEquals("营业时间外不对外租车～", ((TextView) carList(main).getEmptyView()).getText().toString());

        // Status "02" with an empty car list keeps the list empty but with the no-cars empty text.
        fragment.searchSiteByIdCallback(stations("02", "[]"));
        assertEquals("本站点没有可用车辆～", ((TextView) carList(main).getEmptyView()).getText().toString());
    }

    /**
     * The car list's adapter, cast to BaseQuickAdapter to reach its data list and empty view.
     */
    private static BaseQuickAdapter<?, ?> carList(MainActivity main) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) main.findViewById(R.id.rcy_car_list)).getAdapter();
    }

    /**
     * Builds a one-station list (07:00–22:00) with the given realtime status and car array spliced
     * into the JSON. Gson's fromJson(String) reads leniently, so unquoted names and single quotes
     * parse. The anonymous TypeToken subclass carries the generic List type.
     */
    private static List<RentalListResponse> stations(String status, String cars) {
        return new Gson().fromJson("[{rtName:'陆家嘴站',rtLat:31.238,rtLon:121.502,rtOpenTime:'07:00',rtCloseTime:'22:00',"
                + "rtRealStatus:'" + status + "',autoEntityList:" + cars + "}]", new TypeToken<List<RentalListResponse>>() {
        }.getType());
    }
}
