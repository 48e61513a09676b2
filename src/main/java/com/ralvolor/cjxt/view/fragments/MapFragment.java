/*
 * Drives the main rental map screen: shows the user's position on a Baidu map, clusters rental
 * sites and plain site markers from the server, and swaps one bottom sheet between a site's car
 * list, a chosen car, a site's details, a booked car and a car in use. Location fixes arrive in
 * bd09ll and are converted to WGS-84 before each request through the presenter; the MainView
 * callbacks then set the shared flags isBooked, isUsing and isNotPay, which showButton and the
 * sheets read. mCurrent_Scene records which sheet is on screen, and several callbacks and onPause
 * decide what to hide or keep by it. Car control goes to the server when the network is up and
 * otherwise over Bluetooth LE, in a fixed order: initBle builds the command strings,
 * scanAndConnect finds the car, connectDevice and openNotify subscribe, a confirmation command is
 * written, and only a matching reply releases the pending command in mCmd.
 */
package com.ralvolor.cjxt.view.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.beta.tinker.TinkerManager;
import com.ralvolor.cjxt.MainActivity;
import com.ralvolor.cjxt.Constants;
import com.ralvolor.cjxt.R;
import com.ralvolor.cjxt.adapter.DialogFeeRuleAdapter;
import com.ralvolor.cjxt.adapter.RentalListAdapter;
import com.ralvolor.cjxt.clusterutil.MarkerManager;
import com.ralvolor.cjxt.clusterutil.clustering.Cluster;
import com.ralvolor.cjxt.clusterutil.clustering.ClusterManager;
import com.ralvolor.cjxt.clusterutil.clustering.view.MyClusterItem;
import com.ralvolor.cjxt.global.base.BaseFragment;
import com.ralvolor.cjxt.global.base.MyApplication;
import com.ralvolor.cjxt.global.utils.NetworkUtils;
import com.ralvolor.cjxt.model.RentalListResponse;
import com.ralvolor.cjxt.model.RentalOrderResponse;
import com.ralvolor.cjxt.model.SiteBean;
import com.ralvolor.cjxt.present.dagger.component.DaggerMainComponent;
import com.ralvolor.cjxt.present.dagger.module.MainModule;
import com.ralvolor.cjxt.present.present.MainPresent;
import com.ralvolor.cjxt.present.view.MainView;
import com.ralvolor.cjxt.utils.CommonUtil;
import com.ralvolor.cjxt.utils.DateUtils;
import com.ralvolor.cjxt.utils.GPSUtil;
import com.ralvolor.cjxt.utils.GlideUtils;
import com.ralvolor.cjxt.utils.HttpBody;
import com.ralvolor.cjxt.utils.NoDoubleClickListener;
import com.ralvolor.cjxt.utils.ToastUtil;
import com.ralvolor.cjxt.view.activities.PreUseCarActivity;
import com.ralvolor.cjxt.view.activities.QuestionActivity;
import com.ralvolor.cjxt.view.activities.SettleActivity;
import com.ralvolor.cjxt.view.activities.SiteListActivity;
import com.ralvolor.cjxt.view.customView.CenterDialog;
import com.ralvolor.cjxt.view.customView.CustomDialog;
import com.ralvolor.cjxt.view.customView.MarqueeTextView;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * Acts as the presenter's view (MainView callbacks), the click handler for the overlay buttons,
 * the orientation sensor listener that turns the location arrow, and the map click listener.
 */
public class MapFragment extends BaseFragment<MainPresent> implements View.OnClickListener, SensorEventListener, MainView, BaiduMap.OnMapClickListener {


    /**
     * Request code for PreUseCarActivity; onActivityResult handles the result only when this code
     * comes back together with PreUseCarActivity.ACTIVITY_RESULT_USE_CAR.
     */
    private static final int ACTIVITY_REQUESTCODE_USE_CAR = 2;
    private static final String TAG = "MapFragment";
    private ImageButton btn_account, btn_call, btn_refresh, btn_nav, mBtn_search;
    private BaiduMap mBaiduMap;
    private MapView mMapView;
    /**
     * Set by searchSiteByIdCallback so that the next non-empty showCarSite leaves the map on the
     * searched site instead of jumping back to the user; showCarSite clears it again after one
     * use.
     */
    private boolean isNewCenter;
    /**
     * Which bottom sheet is shown: -1 none, 0 site car list, 4 chosen car, 10 site details, 1
     * booked car, 2 car in use. onPause keeps the Bluetooth link only in scene 2, and the order
     * and booking callbacks hide the sheet only when it is not (or is) scene 1.
     */
    private int mCurrent_Scene = -1;
    private ClusterManager mClusterManager;
    /**
     * Both coordinates are bd09ll, the type set on the location client; they stay 0 until the
     * first fix with a positive latitude, and every request converts them to WGS-84 first.
     */
    public double mCurrentLantitude;//lat
    public double mCurrentLongitude;//lon
    /**
     * Accuracy radius of the last fix, reused when the orientation sensor rebuilds the location
     * data between fixes.
     */
    private float mCurrentAccracy;
    private MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
    private TextView mTv_show, mTv_rent_car;
    private Gson gson;
    private MyLocationListener myLocationListener;
    private LocationClient mLocationClient;
    /**
     * True until the first network or GPS result; that result centres the map and fires the first
     * site and place requests once, and nothing shown sets the flag back.
     */
    private volatile boolean isFirstLocation = true;
    private int mXDirection;
    private MyLocationData locData;
    /**
     * Previous orientation reading; onSensorChanged redraws the heading only when the new reading
     * differs from this by more than one degree.
     */
    private Double lastX = 0.0;
    private MyClusterItem mPreItem;
    /**
     * Site whose car list is in the site sheet; filled by a cluster item click,
     * findNearestCallback or searchSiteByIdCallback just before showSiteInfo reads it.
     */
    private RentalListResponse messagebean;
    private MarkerManager mMarkerManager;
    private HttpBody httpBody;
    private CenterDialog centerDialog;
    private String mContact_phone;
    private BottomSheetBehavior<FrameLayout> mBehavior;
    private BitmapDescriptor mUnclickBitmapDescriptor;
    private FrameLayout mBottomSheet;
    private Marker selectMarker;
    /**
     * Together with isBooked and isNotPay this decides the state icon in showButton; booked wins
     * over using, and using over unpaid.
     */
    private boolean isUsing = false;
    private boolean isBooked;
    private boolean isNotPay = false;
    /**
     * Lock state after the last server lock or unlock reply; set true on lock and on a status "05"
     * order, false on unlock.
     */
    private boolean isLocked = true;
    /**
     * The current booking or rental order; booking, rental, return and settlement code all read
     * and overwrite this one field, so the latest reply wins.
     */
    private RentalOrderResponse rentalOrderResponse;
    private boolean isPreChecked;
    private boolean isChecked;
    /**
     * Server door command last sent, "01" open or "02" lock; openOrLockCarCallback reads it to
     * choose the success message.
     */
    private String cmd = "";
    /**
     * Bluetooth confirmation command, built in initBle and written as soon as notifications are
     * enabled, before any door or search command.
     */
    private String affirCmd = "";
    private TextView mTv_minute_used;
    /**
     * The timer and its task refresh the minutes-used label; cancelTimeTask cancels and nulls both
     * so that updateTime builds a fresh Timer next time.
     */
    private Timer timer;
    private Task task;
    /**
     * 寻车类型 02-预约单 03-租车订单
     */
    private String mCarType = "";
    /**
     * Order id sent with a car search: the booking id for type "02" or the rental order id for
     * type "03", set by the sheet button just before searchCar.
     */
    private String mSearchCarRentId = "";
    /**
     * Car number sent by searchCar; set from the chosen car, the running order or the booking.
     */
    private String mAutoNo = "";
    private RentalListResponse.AutoEntityListBean autoEntityListBean;
    private UiSettings mUiSettings;
    /**
     * Injected by the Dagger component built in injectComponent; requests in the shown code go
     * through the inherited presenter field.
     */
    @Inject
    MainPresent mainPresent;
    /**
     * True means the in-use sheet shows 0 minutes; queryOrder sets it false for an order already
     * running so the elapsed time is computed instead.
     */
    private boolean isNewOrder = true;
    /**
     * GATT service holding the notify and write characteristics that openNotify and sendCmd use.
     */
    private String serviceUUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    private String notifyUUID = "0000fff4-0000-1000-8000-00805f9b34fb";
    private String writeUUID = "0000fff3-0000-1000-8000-00805f9b34fb";
    /**
     * Eight-digit hex form of the number in the Bluetooth name, built by initBle; while it is
     * empty or null every Bluetooth door and search action is refused with a toast.
     */
    private String mHexDeviceName;
    private BleDevice mBleDevice;
    private ProgressDialog mProgressDialog;
    /**
     * Becomes true only after the car's notification matches connectReply, not on the GATT
     * connection itself, and false again on disconnect.
     */
    private boolean mIsBleConnected;
    /**
     * Advertised Bluetooth name of the rented car, copied from the order before each initBle call;
     * an empty name stops initBle with a toast.
     */
    private String mBleName = "";
    private SensorManager mSensorManager;
    /**
     * Phone number at creation time; checkPhone compares the stored phone with it to notice an
     * account change.
     */
    private String mPhone;
    /**
     * Booking action sent by controlBook; the cancel dialog sets "04", and controlBookCallback
     * treats "02" as the start of use and any other value as a cancellation.
     */
    private String bookStatus;
    /**
     * Position of the first fix, used as the start point of both navigation routes.
     */
    private LatLng userLatLng;
    /**
     * Site marker currently shown with the large icon; the bottom sheet callback puts the small
     * icon back and clears this when the sheet collapses or hides.
     */
    private Marker siteMarker;


    /**
     * Returns the screen to the no-order state: all order flags reset, icon hidden, sheet hidden
     * and the pending Bluetooth command cleared; called on account change or missing token and
     * after a payment event.
     */
    private void initParam() {
        isBooked = false;
        isUsing = false;
        isNotPay = false;
        isLocked = true;
        isChecked = false;
        isPreChecked = false;
        isNewOrder = true;
        mCurrent_Scene = -1;
        showButton();
        hideBotoomSheet();
        mCmd = "";
    }


    @Override
    protected void initVariables() {
        // Caches the sensor service and the logged-in phone; checkPhone later needs mPhone to be
        // non-null.
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        mPhone = SPUtils.getInstance().getString("phone");
    }

    @Override
    protected void injectComponent() {
        // Builds the component with MainModule(this), so this fragment is the view the presenter
        // reports back to.
        DaggerMainComponent.builder()
                .appComponent(MyApplication.getAppComponent())
                .mainModule(new MainModule(this))
                .build().inject(this);

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_map;
    }

    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {
        btn_account = (ImageButton) view.findViewById(R.id.btn_account);
        btn_call = (ImageButton) view.findViewById(R.id.btn_call);
        btn_refresh = (ImageButton) view.findViewById(R.id.btn_refresh);
        btn_nav = (ImageButton) view.findViewById(R.id.btn_nav);
        mBtn_search = (ImageButton) view.findViewById(R.id.btn_search);
        mMapView = (MapView) view.findViewById(R.id.map);
        mTv_show = (TextView) view.findViewById(R.id.tv_show);
        mBaiduMap = mMapView.getMap();
        gson = new Gson();
        EventBus.getDefault().register(this);
        mTv_rent_car = (TextView) view.findViewById(R.id.tv_rent_car);
        mBottomSheet = (FrameLayout) view.findViewById(R.id.bottomSheet);
        // The sheet starts hidden; every show method refills it and sets its own height, peek and
        // state.
        mBehavior = BottomSheetBehavior.from(mBottomSheet);
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, @BottomSheetBehavior.State int newState) {

                // Collapsed counts the same as hidden because the detail sheets use a zero peek
                // height, so a collapsed sheet is not visible either.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
                    if (siteMarker != null) {
                        // Clearing siteMarker after restoring its icon keeps a later collapse from
                        // touching a marker that is no longer selected.
                        siteMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.site_small));
                        siteMarker = null;
                    }

                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    @Override
    protected void iniData() {
        // The map is set up here; location starts only in onResume, so no fix arrives before the
        // listeners exist.
        controlAndShowMap();
    }

    private void controlAndShowMap() {
        // Only the MapView child at index 1 is checked; it is hidden when it is an ImageView or
        // ZoomControls and left alone otherwise.
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setCompassEnabled(false);
        mUiSettings.setOverlookingGesturesEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
        mMarkerManager = new MarkerManager(mBaiduMap);
        // The cluster manager is also the map status listener, so clusters are rebuilt whenever
        // the map is panned or zoomed.
        mClusterManager = new ClusterManager<>(getContext(), mBaiduMap, mMarkerManager);
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        // Markers carrying a "siteInfo" bundle come from getSiteSuccess and open the site detail
        // sheet; every other marker is passed to MarkerManager, which routes cluster markers to
        // the listeners below.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                boolean flag = true;
                Bundle extraInfo = marker.getExtraInfo();
                if (extraInfo != null && extraInfo.containsKey("siteInfo")) {
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.site_big));
                    siteMarker = marker;
                    showSites((SiteBean) extraInfo.getSerializable("siteInfo"));

                } else {
                    flag = mMarkerManager.onMarkerClick(marker);
                }
                return flag;
            }
        });
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyClusterItem>() {
            @Override
            public boolean onClusterItemClick(MyClusterItem clickItem) {
                // Zooms to level 16 on the clicked site, then shows its car list collapsed at the
                // 300dp peek height.
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(clickItem.getPosition(), 16.0f));
                messagebean = clickItem.getRentalData();
                showSiteInfo();
                mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return true;
            }
        });
        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MyClusterItem>() {
            @Override
            public boolean onClusterClick(Cluster<MyClusterItem> cluster) {
                // Returning true marks the click as handled after the map is fitted to the
                // cluster.
                ClusterOnClick(cluster);
                return true;
            }
        });


        //定位客户端
        mLocationClient = new LocationClient(getActivity().getApplicationContext());
        // High accuracy with GPS on, bd09ll coordinates, a fix every 2000 ms and no cached fixes;
        // the bd09ll choice is what every bd09_To_gps84 call before a request relies on.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(2000);
        option.disableCache(true);
        option.setLocationNotify(true);
        mLocationClient.setLocOption(option);
        myLocationListener = new MyLocationListener();
        // setCustomLocationIcon runs after the listener is registered but before any fix, so the
        // first fix is already drawn with the custom icon.
        mLocationClient.registerLocationListener(myLocationListener);
        setCustomLocationIcon();
    }

    /**
     * 上次打开的位置
     */
    private void showLastLocation() {
        // Reads the coordinates saved as strings by onDestroy; "0.0" is skipped because onDestroy
        // saves 0.0 when no fix ever arrived.
        String lat = SPUtils.getInstance().getString("last_lantitude");
        String lot = SPUtils.getInstance().getString("last_longtitude");
        if (!TextUtils.isEmpty(lat) && !lat.equals("0.0")) {
            try {
                double lati = Double.parseDouble(lat);
                // An empty or malformed longitude throws here and is caught below, leaving the map
                // where it was.
                double loti = Double.parseDouble(lot);
                LatLng cenpt = new LatLng(lati, loti);
                MapStatus mMapStatus = new MapStatus.Builder()
                        .target(cenpt)
                        .build();
                //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                mBaiduMap.setMapStatus(mMapStatusUpdate);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
    }


    private void setCustomLocationIcon() {
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.drawable.img_map_point);
        // The true flag lets the sensor's direction turn the icon; both accuracy circle colours
        // are transparent, so no circle is drawn.
        MyLocationConfiguration config = new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker, getResColor(R.color.transparent), getResColor(R.color.transparent));
        mBaiduMap.setMyLocationConfiguration(config);
    }


    @Override
    protected void initListener() {
        super.initListener();
        mTv_show.setOnClickListener(this);
        btn_account.setOnClickListener(this);
        btn_call.setOnClickListener(this);
        mTv_rent_car.setOnClickListener(this);
        mBtn_search.setOnClickListener(this);
        btn_refresh.setOnClickListener(this);
        btn_nav.setOnClickListener(this);
        mBaiduMap.setOnMapClickListener(this);
    }

    private void showSiteInfo() {
        // Scene 0; the old sheet content is removed first so only this layout remains inside the
        // sheet.
        mCurrent_Scene = 0;
        mBottomSheet.removeAllViews();
        View bottom_sheet_site = LayoutInflater.from(getContext()).inflate(R.layout.bottom_sheet_site, null);
        MarqueeTextView tv_site_name = (MarqueeTextView) bottom_sheet_site.findViewById(R.id.tv_site_name);
        MarqueeTextView tv_site_detail = (MarqueeTextView) bottom_sheet_site.findViewById(R.id.tv_site_detail);
        ImageView iv_nav = (ImageView) bottom_sheet_site.findViewById(R.id.iv_nav);
        TextView tv_distance = (TextView) bottom_sheet_site.findViewById(R.id.tv_distance);
        TextView tv_car_idle = (TextView) bottom_sheet_site.findViewById(R.id.tv_car_idle);
        TextView tv_park_idle = (TextView) bottom_sheet_site.findViewById(R.id.tv_park_idle);
        final TextView mTv_runtime = (TextView) bottom_sheet_site.findViewById(R.id.tv_runtime);
        RecyclerView rcy_car_list = (RecyclerView) bottom_sheet_site.findViewById(R.id.rcy_car_list);
        tv_site_name.setText(messagebean.rtName);
        tv_site_detail.setText(messagebean.rtAddr);
        tv_distance.setText(messagebean.distance);
        // Each counter is a two-line span: the number at 16sp in one colour, then an 11sp caption
        // in another.
        tv_car_idle.setText(new SpanUtils().appendLine(messagebean.carNum + "").setFontSize(16, true)
                .setForegroundColor(getResColor(R.color.invoice_text)).append("可用车辆").setFontSize(11, true)
                .setForegroundColor(getResColor(R.color.gery_car_list)).create());
        tv_park_idle.setText(new SpanUtils().appendLine(messagebean.parkNum + "").setFontSize(16, true)
                .setForegroundColor(getResColor(R.color.invoice_text)).append("停车总位数").setFontSize(11, true)
                .setForegroundColor(getResColor(R.color.gery_car_list)).create());
        // Opening hours come as h:m:s and are shortened to h:m, giving for example "08:00-20:00".
        String runtime = DateUtils.hms2hm(messagebean.rtOpenTime) + "-" + DateUtils.hms2hm(messagebean.rtCloseTime);
        mTv_runtime.setText(new SpanUtils().appendLine(runtime).setFontSize(16, true)
                .setForegroundColor(getResColor(R.color.invoice_text)).append("网点营业时间").setFontSize(11, true)
                .setForegroundColor(getResColor(R.color.gery_car_list)).create());
        iv_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNavigartion(messagebean.rtLat, messagebean.rtLon, messagebean.rtName);
            }
        });
        rcy_car_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rcy_car_list.setItemAnimator(new DefaultItemAnimator());
        rcy_car_list.setHasFixedSize(true);
        RentalListAdapter rentalListAdapter = new RentalListAdapter(messagebean.autoEntityList);
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_text_view, null);
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);

        // Three cases: a site without cars shows the empty text; a site whose rtRealStatus is not
        // "02" shows the closed-hours text with its data cleared, so no car can be picked;
        // otherwise tapping a car opens the chosen car sheet.
        if (messagebean.autoEntityList.isEmpty()) {
            tv_empty.setText("本站点没有可用车辆～");
            rentalListAdapter.setEmptyView(emptyView);
        } else {
            if (!messagebean.rtRealStatus.equals("02")) {
                tv_empty.setText("营业时间外不对外租车～");
                ToastUtil.showToast("营业时间外不对外租车～");
                rentalListAdapter.setNewData(null);
                rentalListAdapter.setEmptyView(emptyView);
            } else {
                rentalListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The position indexes messagebean's own list, which is the list the
                        // adapter was built with.
                        autoEntityListBean = messagebean.autoEntityList.get(position);
                        showClickCarInfo();
                    }
                });
            }
        }
        rcy_car_list.setAdapter(rentalListAdapter);
        ViewGroup.LayoutParams layoutParams = mBottomSheet.getLayoutParams();
        // Full height with a 300dp peek, so the list starts part-way up and can be dragged open.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mBottomSheet.setLayoutParams(layoutParams);
        mBottomSheet.addView(bottom_sheet_site);
        mBehavior.setPeekHeight(ConvertUtils.dp2px(300));
        mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * 点击车辆
     */
    private void showClickCarInfo() {
        // Scene 4; the chosen car comes from autoEntityListBean, set by the list click just before
        // this call.
        mCurrent_Scene = 4;
        mBottomSheet.removeAllViews();
        View botoom_sheet_click_car = LayoutInflater.from(getContext()).inflate(R.layout.botoom_sheet_click_car, null);
        ImageView iv_car_pic = (ImageView) botoom_sheet_click_car.findViewById(R.id.iv_car_pic);
        String imgUrl = "http://carshare.example:7777/" + autoEntityListBean.autoModelEntity.imgPath;
        GlideUtils.loadImageView(MyApplication.getAppComponent().getContext(), imgUrl, iv_car_pic);
        TextView tv_car_license = (TextView) botoom_sheet_click_car.findViewById(R.id.tv_car_license);
        TextView tv_car_mileage = (TextView) botoom_sheet_click_car.findViewById(R.id.tv_car_mileage);
        TextView tv_car_brand = (TextView) botoom_sheet_click_car.findViewById(R.id.tv_car_brand);
        TextView tv_fee_minute = (TextView) botoom_sheet_click_car.findViewById(R.id.tv_fee_minute);
        TextView tv_fee_mileage = (TextView) botoom_sheet_click_car.findViewById(R.id.tv_fee_mileage);
        TextView tv_car_book = (TextView) botoom_sheet_click_car.findViewById(R.id.tv_car_book);
        TextView tv_car_use = (TextView) botoom_sheet_click_car.findViewById(R.id.tv_car_use);
        ImageView iv_tips = (ImageView) botoom_sheet_click_car.findViewById(R.id.iv_tips);
        tv_car_license.setText(autoEntityListBean.licenseNo);
        tv_car_mileage.setText(autoEntityListBean.maxMile + "公里");
        tv_car_brand.setText(autoEntityListBean.autoModelEntity.modelName + "  " + autoEntityListBean.autoModelEntity.loadNum + "座");
        // Each tariff whose name contains "分钟" fills the per-minute label and each one containing
        // "公里" the per-kilometre label; when several match, the last one in the list wins, and a
        // label with no match keeps its layout text.
        for (int i = 0; i < autoEntityListBean.tariffEntityList.size(); i++) {
            RentalListResponse.AutoEntityListBean.TariffEntityListBean tariffEntityListBean = autoEntityListBean.tariffEntityList.get(i);
            if (tariffEntityListBean.tariffName.contains("分钟")) {
                String fee_minute = tariffEntityListBean.unitAmt + "元";
                tv_fee_minute.setText(new SpanUtils().appendLine(fee_minute).setFontSize(14, true)
                        .setForegroundColor(getResColor(R.color.text_color_gray6)).append(tariffEntityListBean.tariffName).setFontSize(11, true)
                        .setForegroundColor(getResColor(R.color.gery_car_list)).create());
            }
            if (tariffEntityListBean.tariffName.contains("公里")) {
                String fee_milage = tariffEntityListBean.unitAmt + "元";
                tv_fee_mileage.setText(new SpanUtils().appendLine(fee_milage).setFontSize(14, true)
                        .setForegroundColor(getResColor(R.color.text_color_gray6)).append(tariffEntityListBean.tariffName).setFontSize(11, true)
                        .setForegroundColor(getResColor(R.color.gery_car_list)).create());
            }
        }
        // Remembered so that a later car search sends this car's number.
        mAutoNo = autoEntityListBean.autoNo;
        iv_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRuleFeeDialog();
            }
        });
        // Booking and direct use both go through NoDoubleClickListener, so a fast second tap does
        // not send a second request.
        tv_car_book.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                createBookOrder();
            }
        });
        tv_car_use.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // "use" makes showPreUseCar pass the chosen car rather than an order.
                showPreUseCar("use");
            }
        });
        ViewGroup.LayoutParams layoutParams = mBottomSheet.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mBottomSheet.setLayoutParams(layoutParams);
        mBottomSheet.addView(botoom_sheet_click_car);
        // A zero peek with EXPANDED shows the whole wrap-content sheet; dragging it down ends in
        // collapsed or hidden, both of which restore a selected site marker.
        mBehavior.setPeekHeight(0);
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

    }

    /**
     * 网点详情
     */
    private void showSites(final SiteBean siteBean) {
        // Scene 10, opened only from a site marker that carries a SiteBean.
        mCurrent_Scene = 10;
        mBottomSheet.removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.botoom_site_layout, null);
        ViewGroup.LayoutParams layoutParams = mBottomSheet.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        TextView mSiteName = (TextView) view.findViewById(R.id.site_name);
        TextView mMail = (TextView) view.findViewById(R.id.mail);
        TextView mAddress = (TextView) view.findViewById(R.id.address);
        TextView mStartPrice = (TextView) view.findViewById(R.id.start_price);
        TextView mSitesType = (TextView) view.findViewById(R.id.sites_type);
        TextView mParkCount = (TextView) view.findViewById(R.id.park_count);
        TextView mCarCount = (TextView) view.findViewById(R.id.car_count);
        TextView mStartTime = (TextView) view.findViewById(R.id.start_time);
        RatingBar mRatingBar = (RatingBar) view.findViewById(R.id.rating);

        mSiteName.setText(siteBean.getPlaceName());
        mMail.setText(siteBean.getDistance());
        mAddress.setText(siteBean.getPlaceAddr());
        mStartPrice.setText(siteBean.getPlacePrice());
        mSitesType.setText(siteBean.getPlaceTypeName());
        //停车位数
        mParkCount.setText(siteBean.getParkNum() + "个");
        //电桩数量
        mCarCount.setText(siteBean.getPileNum() + "个");
        mStartTime.setText("开放时间：" + siteBean.getPlaceOpenTime() + "-" + siteBean.getPlaceCloseTime());
        // The score code is mapped to a star count by getRating.
        mRatingBar.setRating(getRating(siteBean.getPlaceScore()));
        view.findViewById(R.id.navigation_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Site coordinates are WGS-84; startBaiDuNavigation converts them, and
                // startGaodeMapNavigation converts them to GCJ-02.
                startNavigartion(siteBean.getLat(), siteBean.getLon(), siteBean.getPlaceName());
            }
        });

        mBottomSheet.setLayoutParams(layoutParams);
        mBottomSheet.addView(view);
        mBehavior.setPeekHeight(0);
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Maps the codes "01" to "09" onto 1 to 5 stars in half steps, so "04" gives 2.5 and "09"
     * gives 5; any other code gives 0 stars.
     */
    private float getRating(String placeScore) {
        float v;
        switch (placeScore) {
            case "01":
                v = 1f;
                break;
            case "02":
                v = 1.5f;
                break;
            case "03":
                v = 2f;
                break;
            case "04":
                v = 2.5f;
                break;
            case "05":
                v = 3f;
                break;
            case "06":
                v = 3.5f;
                break;
            case "07":
                v = 4f;
                break;
            case "08":
                v = 4.5f;
                break;
            case "09":
                v = 5f;
                break;
            default:
                v = 0f;
                break;

        }
        return v;
    }

    private void showRuleFeeDialog() {
        // The dialog is shown 290dp high before its content view is set; the content then fills
        // that window.
        final CustomDialog ruleDialog = new CustomDialog(getActivity());
        final Window win = ruleDialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.height = ConvertUtils.dp2px(290);
        win.setAttributes(lp);
        ruleDialog.show();

        View ruleView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_fee_rule_new, null);
        RecyclerView rcy_fee_rule = (RecyclerView) ruleView.findViewById(R.id.rcy_fee_rule);
        rcy_fee_rule.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The fee list is the chosen car's tariff list, the same list the car sheet labels were
        // built from.
        DialogFeeRuleAdapter adapter = new DialogFeeRuleAdapter(autoEntityListBean.tariffEntityList);
        rcy_fee_rule.setAdapter(adapter);
        ImageView iv_close = (ImageView) ruleView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ruleDialog.cancel();
            }
        });
        ruleDialog.setContentView(ruleView);
    }

    /**
     * Baidu Map is tried first, then AMap by its package name; with neither installed only a
     * notice dialog appears.
     */
    private void startNavigartion(double endLat, double endLon, final String name) {
        //有百度就用百度，没有百度有高德就用高德
        if (CommonUtil.isAvilible(getActivity(), "com.baidu.BaiduMap")) {
            startBaiDuNavigation(userLatLng, endLat, endLon, name);
        } else if (CommonUtil.isAvilible(getActivity(), "com.autonavi.minimap")) {
            startGaodeMapNavigation(endLat, endLon, name);
        } else {
            showNoMapDialog();
        }
    }

    /**
     * 开始百度导航
     *
     * @param pt1 起点，用户定位坐标 bd09ll
     */
    public void startBaiDuNavigation(LatLng pt1, double endLat, double endLon, String name) {

        // The server gives WGS-84, so the end point is converted to bd09 to match the bd09 start
        // point from the location client.
        double[] coor_bd09 = GPSUtil.gps84_To_bd09(endLat, endLon);
        LatLng latLng = new LatLng(coor_bd09[0], coor_bd09[1]);
        NaviParaOption para = new NaviParaOption()
                .startPoint(pt1)//设置起点
                .endPoint(latLng)//设置终点
                .startName("我的位置")
                .endName(name);
        try {
            // Failures of the Baidu navigation call are only logged; no fallback to AMap is tried.
            BaiduMapNavigation.openBaiduMapNavi(para, getActivity());
        } catch (BaiduMapAppNotSupportNaviException e) {

            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 开始高德导航
     */
    private void startGaodeMapNavigation(double endLat, double endLon, String name) {
        // The AMap route URI takes GCJ-02: the start is converted from BD-09 (the location client),
        // the end from WGS-84 (the server).
        double[] gd_my_location = GPSUtil.bd09_To_Gcj02(userLatLng.latitude, userLatLng.longitude);
        Log.e(TAG, "起点: mCurrentLantitude=" + gd_my_location[0] + "  mCurrentLongitude=" + gd_my_location[1]);
        double[] gd_des_location = GPSUtil.gps84_To_Gcj02(endLat, endLon);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        // The route URI carries source and destination as GCJ-02 latitude and longitude plus the
        // destination name; the AMap app interprets the remaining parameters.
        String url = "androidamap://route?sourceApplication=amap" + "&slat=" + gd_my_location[0] + "&slon=" + gd_my_location[1] + "&sname=我的位置" + "&dlat=" + gd_des_location[0] + "&dlon=" + gd_des_location[1] + "&dname=" + name + "&dev=0" + "&t=1";
        Uri uri = Uri.parse(url);

        intent.setData(uri);

        startActivity(intent);
    }

    /**
     * 未安装地图应用时的提示
     */
    public void showNoMapDialog() {
        // Simple notice dialog whose only button closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("由于您尚未安装百度地图或者高德地图，无法使用导航功能,请您下载最新版地图");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    private void ClusterOnClick(final Cluster<MyClusterItem> clusterBaiduItems) {   //点击聚合图放大地图并显示范围

        // An empty cluster or missing map leaves the view unchanged; otherwise the map animates to
        // the bounds of every item position.
        if (mBaiduMap != null && clusterBaiduItems.getItems().size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (MyClusterItem clusterBaiduItem : clusterBaiduItems.getItems()) {
                builder.include(clusterBaiduItem.getPosition());
            }
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(
                    builder.build()));        //聚合点之间的间距小的话就把地图的视野调整到合适的缩放层级，地图会自动获取数据并绘制；
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves the last fix for showLastLocation; with no fix this stores 0.0, which
        // showLastLocation skips.
        SPUtils.getInstance().put("last_lantitude", mCurrentLantitude + "");
        SPUtils.getInstance().put("last_longtitude", mCurrentLongitude + "");
        // The map view, the time task, the event bus registration and the Bluetooth manager are
        // all released here in that order.
        mMapView.onDestroy();
        cancelTimeTask();
        EventBus.getDefault().unregister(this);
        BleManager.getInstance().destroy();
    }

    /**
     * Both are set to null because a cancelled java.util.Timer cannot schedule again; updateTime
     * then creates a new one.
     */
    private void cancelTimeTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //地图资源的生命周期
        mMapView.onResume();
        //开启定位信息
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
            mLocationClient.requestLocation();
        }
        //开启定位图层
        if (!mBaiduMap.isMyLocationEnabled()) {
            // The location layer is switched back on to match onPause, which turns it off.
            mBaiduMap.setMyLocationEnabled(true);
        }
        // The orientation sensor feeds onSensorChanged at UI rate and is unregistered again in
        // onPause.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);

        // Before the first positive fix the coordinates are 0, so the site request is left to the
        // first-location path of the listener.
        if (mCurrentLantitude > 0 && mCurrentLongitude > 0) {
            requestCarSite();
        }

        // The account check runs before the order queries so that a changed account is reset
        // before its own orders are loaded.
        checkPhone();
        queryOrdering();

    }

    private void checkPhone() {
        String phone = SPUtils.getInstance().getString("phone");
        String token = SPUtils.getInstance().getString("token");
        // A different stored phone or a missing token clears all order state, then the new phone
        // becomes the reference.
        if (!mPhone.equals(phone) || TextUtils.isEmpty(token)) {
            initParam();
            mPhone = phone;
        }
    }

    private void updateTime() {

        // Only an order with a start time gets the timer; the old task is cancelled so at most one
        // task is scheduled, first running after 30 s and then every 60 s.
        if (rentalOrderResponse != null && rentalOrderResponse.orderStartTime != 0) {
            if (timer == null) {
                timer = new Timer();
            }
            if (task != null) {
                task.cancel();
            }
            task = new Task();
            timer.schedule(task, 30 * 1000, 60 * 1000);
        }
    }

    /**
     * 查询进行中的订单和预约
     */
    private void queryOrdering() {
        // With no network only a toast appears; with both phone and token present, the running
        // order and the booking are queried, and their replies arrive through queryOrder and
        // checkBookCallback.
        if (!NetworkUtils.isConnected(getContext())) {
            ToastUtil.showToast("网络异常!");
        } else {
            String phone = SPUtils.getInstance().getString("phone");
            String token = SPUtils.getInstance().getString("token");
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(token)) {
                showLoadingDialog();
                try {
                    RequestBody body = new HttpBody()
                            .addParams("mobile", phone)
                            .addParams("sysId", SPUtils.getInstance().getString("key_sysid"))
                            .toBody();
                    presenter.queryOrder(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The booking check is still sent when building the order request body failed.
                presenter.checkBook(phone);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        //地图资源的生命周期
        mMapView.onPause();
        //停止定位
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        if (mBaiduMap.isMyLocationEnabled()) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        mSensorManager.unregisterListener(this);
        // The Bluetooth link is dropped on pause except while a car is in use (scene 2), when door
        // commands may still be needed.
        if (mBleDevice != null) {
            //未使用中
            if (mCurrent_Scene != 2) {
                BleManager.getInstance().disconnect(mBleDevice);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: drawer, site search, refresh, recentre, contact, nearest car, or
        // order check.
        switch (v.getId()) {
            case R.id.btn_account:
                MainActivity activity = (MainActivity) getActivity();
                activity.openOrCloseDrawer();
                break;
            case R.id.btn_search: //寻找网点
                Intent intent = new Intent(getContext(), SiteListActivity.class);
                // The site id chosen in SiteListActivity comes back through onActivityResult with
                // this request code.
                startActivityForResult(intent, Constants.CODE_REQUEST_MAPFRAGMENT_TO_SITELIST);
                break;
            case R.id.btn_refresh://刷新地图
                // Refresh reloads the sites and the running order; the booking is not checked
                // here.
                showLoadingDialog();
                requestCarSite();
                refreshOrder();
                break;
            case R.id.btn_nav:
                // Recentres on the current fix at zoom 13, the same level showCarSite uses.
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(mCurrentLantitude, mCurrentLongitude), 13.0f));
                break;
            case R.id.btn_call:
                showCantactDialog();
                break;
            case R.id.tv_rent_car:
                useNearsetCar();
                break;
            case R.id.tv_show://展示我的订单
                queryOrdering();

                break;

            default:
                break;

        }
    }

    private void showCantactDialog() {
        /**
         * 创建自定义对话框，且使用我们自定义的样式
         */
        final CustomDialog cantactDialog = new CustomDialog(getContext());
        // The dialog is shown before its view is set and its window resized; the radio group then
        // closes it and opens either the question screen or the call dialog.
        cantactDialog.show();
        /*
            加载自定义视图
         */
        View cantactView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_cantact, null);
        cantactDialog.setContentView(cantactView);

        Window win = cantactDialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        Display display = win.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = win.getAttributes();
        // Full display width at the bottom edge, with 5dp padding on the sides and below.
        lp.width = display.getWidth();
        win.getDecorView().setPadding(ConvertUtils.dp2px(5), 0, ConvertUtils.dp2px(5), ConvertUtils.dp2px(5));
        win.setAttributes(lp);
        final RadioGroup radioGroup = (RadioGroup) cantactView.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_0:
                        cantactDialog.cancel();
                        startActivity(QuestionActivity.class);
                        break;
                    case R.id.rb_1:
                        showCallDialog();
                        cantactDialog.cancel();
                        break;
                    default:
                        break;
                }

            }
        });

    }

    /**
     * Sends the current position in WGS-84; the site list comes back to findNearestCallback.
     */
    private void useNearsetCar() {
        try {
            if (httpBody == null) {
                httpBody = new HttpBody();
            }
            // bd09ll is converted back to WGS-84 because the server works in WGS-84, as the
            // gps84_To_bd09 conversions of its replies show.
            double[] gpsLat = GPSUtil.bd09_To_gps84(mCurrentLantitude, mCurrentLongitude);
            RequestBody body = httpBody.addParams("rtLat", gpsLat[0])
                    .addParams("rtLon", gpsLat[1])
                    .addParams("sysId", SPUtils.getInstance().getString("key_sysid"))
                    .addParams("timeTicket", System.currentTimeMillis() + "")
                    .toBody();
            // The loading dialog is shown only after the body is built; if building fails, the
            // catch below dismisses it.
            showLoadingDialog();
            presenter.findNearest(body);
        } catch (JSONException e) {
            dismissLoadingDialog();
            LogUtils.e(TAG, e.getMessage(), e);
        }


    }

    /**
     * Same order query as queryOrdering but without the network check, the loading dialog or the
     * booking check.
     */
    private void refreshOrder() {
        String phone = SPUtils.getInstance().getString("phone");
        String token = SPUtils.getInstance().getString("token");
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(token)) {
            try {
                RequestBody body = new HttpBody()
                        .addParams("mobile", phone)
                        .addParams("sysId", SPUtils.getInstance().getString("key_sysid"))
                        .toBody();
                presenter.queryOrder(body);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 搜车
     */
    private void searchCar() {

        // Uses mAutoNo, mCarType and mSearchCarRentId, which each caller sets right before; the
        // result comes back to searchCarCallback.
        try {
            RequestBody body = new HttpBody()
                    .addParams("autoNo", mAutoNo)
                    .addParams("type", mCarType)
                    .addParams("orderId", mSearchCarRentId)
                    .toBody();
            showLoadingDialog();
            presenter.searchCar(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    private void controlBook() {
        try {
            HttpBody httpBody = new HttpBody();
            // Sends the booking id with the action in bookStatus and fixed mode codes;
            // controlBookCallback handles the reply.
            RequestBody requestBody = httpBody.addParams("bookId", rentalOrderResponse.bookId)
                    .addParams("bookStatus", bookStatus)
                    .addParams("crwMode", "04")
                    .addParams("chargeMode", "01")
                    .addParams("rentType", "02")
                    .toBody();
            showLoadingDialog();
            presenter.controlBook(requestBody);

        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToast("请求失败");

        }


    }

    private void createBookOrder() {
        try {
            HttpBody httpBody = new HttpBody();
            String phone = SPUtils.getInstance().getString("phone");
            // The booking uses the stored phone and the chosen car's number; bookCarCallback
            // handles the reply, and any exception here only shows a toast.
            RequestBody requestBody = httpBody.addParams("custMobile", phone)
                    .addParams("autoNo", autoEntityListBean.autoNo) //车辆统一编码
                    .addParams("rentalOrg", "android")
                    .addParams("sysId", SPUtils.getInstance().getString("key_sysid"))
                    .toBody();
            showLoadingDialog();
            presenter.bookCar(requestBody);

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("预约车辆失败");
        }
    }

    /**
     * 拨打客服电话
     */
    private void showCallDialog() {
        // The call dialog is built once and reused; its texts and listener are set again on every
        // show.
        if (centerDialog == null) {
            centerDialog = new CenterDialog(getContext(), R.layout.center_dialog, new int[]{R.id.dialog_cancel, R.id.dialog_sure});
        }
        centerDialog.show();
        final TextView dialog_sure = (TextView) centerDialog.findViewById(R.id.dialog_sure);
        final TextView dialog_cancel = (TextView) centerDialog.findViewById(R.id.dialog_cancel);
        final TextView dialog_text = (TextView) centerDialog.findViewById(R.id.dialog_text);
        dialog_sure.setText(getResString(R.string.call));
        dialog_cancel.setText(getResString(R.string.cancel));
        // The service number is read from storage each time; showCarSite writes it from the site
        // list.
        mContact_phone = SPUtils.getInstance().getString("key_corp_tel");
        dialog_text.setText(mContact_phone);
        dialog_sure.setTextColor(getResColor(R.color.red2));
        dialog_text.setTextColor(getResColor(R.color.red2));
        centerDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_sure://拨打
                        // ACTION_DIAL only fills in the dialer and does not place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mContact_phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });


    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // values[DATA_X] is the orientation azimuth; for example, with a previous reading of 10.0,
        // a reading of 10.8 changes nothing and 11.5 redraws the arrow at 11 degrees.
        double x = sensorEvent.values[SensorManager.DATA_X];
        if (Math.abs(x - lastX) > 1.0) {
            mXDirection = (int) x;
            locData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mXDirection).latitude(mCurrentLantitude)
                    .longitude(mCurrentLongitude).build();
            mBaiduMap.setMyLocationData(locData);
        }
        // lastX is updated on every event, so the one-degree test compares with the previous
        // reading, not with the last one drawn.
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }


    @Override
    public void showCarSite(List<RentalListResponse> data) {
        // An empty list only shows a toast and keeps the old clusters; otherwise all items are
        // replaced.
        dismissLoadingDialog();
        if (data.isEmpty()) {
            ToastUtil.showToast(getString(R.string.no_car));
        } else {
            mClusterManager.clearItems();//清除数据
            for (int i = 0; i < data.size(); i++) {
                RentalListResponse messageList = data.get(i);
                // Each site with a service number overwrites the stored one, so the last such site
                // in the list wins.
                if (!TextUtils.isEmpty(messageList.corpTel)) {
                    SPUtils.getInstance().put("key_corp_tel", messageList.corpTel);
                }
                mClusterManager.addItem(new MyClusterItem(messageList));
            }
            // The map returns to the user at zoom 13 unless a site search just centred it.
            if (!isNewCenter) {
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(mCurrentLantitude, mCurrentLongitude), 13.0f));
            }
            isNewCenter = false;
        }
    }

    @Override
    public void showError(String type, String msg) {
        dismissLoadingDialog();
        LogUtils.e("MapFragment", "错误信息: " + msg);
        int what = -1;
        // The error type string is first mapped to a code, then the code chooses the reaction.
        switch (type) {
            case "car_list":
                what = 0;
                break;
            case "car_order":
                what = 1;
                break;
            case "car_return":
                what = 2;
                break;
            case "book_car":
                what = 3;
                break;
            case "cancel_book":
                what = 4;
                break;
            case "check_book":
                what = 5;
                break;
            case "search_car":
                what = 6;
                break;
            case "openOrLockCar":
                what = 7;
                break;
            case "GET_SITE":
                what = 8;
                break;
            case "searchSiteById":
                what = 9;
                break;
            default:
                break;

        }
        switch (what) {
            case 0:
                //加载失败
                ToastUtil.showToast(msg == null ? "获取附近站点失败" : msg);
                mBaiduMap.removeMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        return true;
                    }
                });
                mBaiduMap.clear();
                break;
            case 1://租车订单失败
            case 2://还车失败
            case 3://预约车辆失败
            case 4://取消预约失败
            // Codes 1 to 8 only show the server message.
            case 5:
            case 6:
            case 7:
            case 8:
                ToastUtil.showToast(msg);
                break;
            case 9:
                ToastUtil.showToast("找不到该站点");
                break;
            default:
                break;
        }
    }

    @Override
    public void createRentalOrderCallback(Object response) {
        dismissLoadingDialog();
        // A null reply means no order; otherwise the reply is sent through Gson to JSON and back
        // to get a typed RentalOrderResponse.
        if (response == null) {
            ToastUtil.showToast("创建租车订单失败");
        } else {
            ToastUtil.showToast("租车成功,请开始用车");
            String json = gson.toJson(response);
            rentalOrderResponse = gson.fromJson(json, RentalOrderResponse.class);
            isBooked = false;
            isNotPay = false;
            isUsing = true;
            showButton();
            mBleName = rentalOrderResponse.blueTooth;
            // The Bluetooth name must be copied from the order before initBle, which derives every
            // command from it.
            initBle();
            showUsingBotoomSheet();
            updateTime();
            // Sites are reloaded after each order change, since the available cars change.
            requestCarSite();
        }
    }

    @Override
    public void queryOrder(List<RentalOrderResponse> rentalOrderResponse) {
        dismissLoadingDialog();
        isChecked = true;
        // A null list and an empty list both mean there is no running order. The booking sheet is
        // left to the booking query, which may have answered first.
        if (rentalOrderResponse == null || rentalOrderResponse.isEmpty()) {
            isUsing = false;
            isNotPay = false;
            showButton();
            // The booked sheet (scene 1) is kept when there is no running order.
            if (mCurrent_Scene != 1)
                hideBotoomSheet();
            return;
        } else {
            this.rentalOrderResponse = rentalOrderResponse.get(0);
            String orderStatus = this.rentalOrderResponse.orderStatus;
            mAutoNo = this.rentalOrderResponse.autoNo;
            // An order without a status has already replaced rentalOrderResponse and mAutoNo but
            // leaves the flags and icon untouched.
            if (TextUtils.isEmpty(orderStatus)) {
                return;
            }

            // "02" is a running order: Bluetooth is prepared, the in-use sheet shows elapsed
            // minutes because isNewOrder is false, and the timer starts.
            if ("02".equals(orderStatus)) {//当前使用中
                isUsing = true;
                isBooked = false;
                isNotPay = false;
                showButton();
                isNewOrder = false;
                mBleName = this.rentalOrderResponse.blueTooth;
                initBle();
                showUsingBotoomSheet();
                updateTime();
            } else if ("03".equals(orderStatus)) {//未支付
                isUsing = false;
                isBooked = false;
                isNotPay = true;
                showButton();
                goToPay();
            } else if ("05".equals(orderStatus)) {
                isUsing = true;
                isBooked = false;
                isNotPay = false;
                isLocked = true;
                showButton();
                updateTime();
            }
        }


    }

    @Override
    public void returnCarCheckCallback(Object object) {
        dismissLoadingDialog();
        if (object == null) {
            ToastUtil.showToast("还车校验失败");
        } else {
            try {
                // The generic reply is converted to a typed order through a Gson JSON round trip;
                // malformed data only shows a toast.
                rentalOrderResponse = gson.fromJson(gson.toJson(object), RentalOrderResponse.class);
                isBooked = false;

                // Status "1" means return accepted: the order becomes unpaid, the sheet and timer
                // go, the Bluetooth link is closed, sites reload and settlement opens.
                if ("1".equals(rentalOrderResponse.status)) {
                    ToastUtil.showToast("还车校验成功");
                    isNotPay = true;
                    isUsing = false;
                    showButton();
                    mBottomSheet.removeAllViews();
                    hideBotoomSheet();
                    cancelTimeTask();
                    if (mBleDevice != null) {
                        BleManager.getInstance().disconnect(mBleDevice);
                        BleManager.getInstance().destroy();
                    }
                    requestCarSite();
                    goToPay();
                } else {
                    // Any other status shows the server message and keeps the car in use.
                    ToastUtil.showToast(rentalOrderResponse.errmsg);
                    isNotPay = false;
                    isUsing = true;
                    showButton();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                ToastUtil.showToast("数据解析异常");
            }
        }
    }

    private void goToPay() {
        Intent intent = new Intent(getActivity(), SettleActivity.class);
        // The settlement screen receives the whole current order as the "orderInfo" extra.
        intent.putExtra("orderInfo", rentalOrderResponse);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void bookCarCallback(Object object) {
        // The reply becomes the current booking, the booked icon and sheet are shown, and sites
        // reload so the booked car leaves the list.
        dismissLoadingDialog();
        //预约信息
        rentalOrderResponse = gson.fromJson(gson.toJson(object), RentalOrderResponse.class);
        ToastUtil.showToast("预约成功");
         /*
            更新车辆信息
         */
        isBooked = true;
        isNotPay = false;
        isUsing = false;
        showButton();
        showBookedBotoomSheet();
        requestCarSite();

    }

    /**
     * 预约成功,显示取车
     */
    private void showBookedBotoomSheet() {
        // Scene 1; queryOrder and checkBookCallback use this value to decide whether to hide the
        // sheet.
        mCurrent_Scene = 1;
        mBottomSheet.removeAllViews();
        View botoom_sheet_booked = LayoutInflater.from(getContext()).inflate(R.layout.botoom_sheet_booked, null);
        ImageView iv_car_pic = (ImageView) botoom_sheet_booked.findViewById(R.id.iv_car_pic);
        String imgUrl = "http://carshare.example:7777/" + rentalOrderResponse.imgPath;
        GlideUtils.loadImageView(MyApplication.getAppComponent().getContext(), imgUrl, iv_car_pic);
        TextView tv_car_license = (TextView) botoom_sheet_booked.findViewById(R.id.tv_car_license);
        TextView tv_car_brand = (TextView) botoom_sheet_booked.findViewById(R.id.tv_car_brand);
        final TextView tv_book_cancel = (TextView) botoom_sheet_booked.findViewById(R.id.tv_book_cancel);
        TextView tv_car_find = (TextView) botoom_sheet_booked.findViewById(R.id.tv_car_find);
        TextView tv_book_time = (TextView) botoom_sheet_booked.findViewById(R.id.tv_book_time);
        TextView tv_car_use = (TextView) botoom_sheet_booked.findViewById(R.id.tv_car_use);
        tv_car_brand.setText(rentalOrderResponse.modelName + "  " + rentalOrderResponse.loadNum + "座");
        tv_car_license.setText(rentalOrderResponse.licenseNo);
        // The pick-up time string is formatted into the get_car resource string.
        tv_book_time.setText(getString(R.string.get_car, rentalOrderResponse.bookDate));
        tv_book_cancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showCancelBookDialog();
            }
        });
        tv_car_find.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Type "02" makes the server search by booking id.
                mCarType = "02";
                mSearchCarRentId = rentalOrderResponse.bookId;
                searchCar();
            }
        });
        tv_car_use.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // "book" makes showPreUseCar pass the booking rather than the chosen car.
                showPreUseCar("book");
            }
        });
        ViewGroup.LayoutParams layoutParams = mBottomSheet.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mBottomSheet.setLayoutParams(layoutParams);
        mBottomSheet.addView(botoom_sheet_booked);
        mBehavior.setPeekHeight(0);
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * @param openType book 代表预约, use 代表用车
     */
    private void showPreUseCar(String openType) {
        // "book" passes the current booking, "use" passes the chosen car, and any other value
        // passes no car info; the result comes back with ACTIVITY_REQUESTCODE_USE_CAR.
        Intent intent = new Intent(getActivity(), PreUseCarActivity.class);
        intent.putExtra("open", openType);
        if (openType.equals("book"))
            intent.putExtra("carInfo", rentalOrderResponse);
        else if (openType.equals("use"))
            intent.putExtra("carInfo", autoEntityListBean);

        startActivityForResult(intent, ACTIVITY_REQUESTCODE_USE_CAR);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    private void showCancelBookDialog() {
        // Only the sure button acts: it sets the cancel action "04" and sends it through
        // controlBook.
        CenterDialog dialog = new CenterDialog(getContext(), R.layout.dialog_book_tips, new int[]{R.id.tv_cancel, R.id.tv_sure, R.id.iv_close});
        dialog.setCancelable(false);
        dialog.show();
        dialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.tv_sure:
                        bookStatus = "04";
                        controlBook();
                        break;
                }
            }
        });

    }

    @Override
    public void controlBookCallback(Object object) {
        dismissLoadingDialog();
        isBooked = false;
        isNotPay = false;
        // "02" turns the booking into a running rental: the reply becomes the order, its
        // orderCreatedWhen is copied into createdWhen, and Bluetooth, the in-use sheet and the
        // timer start.
        if (bookStatus.equals("02")) {
            isUsing = true;
            showButton();
            rentalOrderResponse = gson.fromJson(gson.toJson(object), RentalOrderResponse.class);
            rentalOrderResponse.createdWhen = rentalOrderResponse.orderCreatedWhen;
            mBleName = rentalOrderResponse.blueTooth;
            initBle();

            showUsingBotoomSheet();
            updateTime();
        } else {
            // Any other action is taken as a cancellation, so the icon and sheet are cleared.
            isUsing = false;
            ToastUtil.showToast("取消成功");
            showButton();
            hideBotoomSheet();
        }
        requestCarSite();
    }

    @Override
    public void checkBookCallback(List<RentalOrderResponse> rentalOrderResponse) {
        // Marks that the booking check has answered, whatever the result.
        isPreChecked = true;
        if (rentalOrderResponse != null && !rentalOrderResponse.isEmpty()) {
            this.rentalOrderResponse = rentalOrderResponse.get(0);
            // A null first element leaves the flags and the icon as they were.
            if (this.rentalOrderResponse == null)
                return;
            isBooked = true;
            isUsing = false;
            isNotPay = false;
            mAutoNo = this.rentalOrderResponse.autoNo;
            showBookedBotoomSheet();
        } else {
            isBooked = false;
            // Without a booking only the booked sheet is hidden, so an in-use sheet shown by
            // queryOrder stays.
            if (mCurrent_Scene == 1)
                hideBotoomSheet();

        }
        showButton();
    }


    @Override
    public void openOrLockCarCallback(Object object) {
        dismissLoadingDialog();
        // The reply is unboxed as a boolean; a null reply only dismisses the loading dialog.
        if (object != null) {
            boolean result = (boolean) object;
            if (result) {
                // cmd "02" was a lock request; any other value is reported as an unlock.
                if (cmd.equals("02")) {
                    isLocked = true;

                    ToastUtil.showToast("锁车成功");
                } else {
                    ToastUtil.showToast("开锁成功");
                    isLocked = false;

                }
            } else {
                ToastUtil.showToast("请求失败");
            }
        }

    }

    /**
     * Door and search commands built by initBle; mCmd holds the one waiting to be written once the
     * car confirms the connection.
     */
    String openDoorCmd = "";
    String closeDoorCmd = "";
    String searchCarCmd = "";
    String mCmd = "";

    /**
     * 搜车回调
     *
     * @param object
     */
    @Override
    public void searchCarCallback(Object object) {
        dismissLoadingDialog();
        if (object != null) {
            // Only Boolean replies produce a message; other reply types are ignored silently.
            if (object instanceof Boolean) {
                Boolean result = (Boolean) object;
                if (result) {
                    ToastUtil.showToast("寻车成功");
                } else {
                    ToastUtil.showToast("寻车失败");
                }
            }
        }


    }

    /**
     * Replies expected from the car as hex text, compared without regard to case in openNotify.
     */
    String controlReply = "";
    String connectReply = "";

    @Override
    public void findNearestCallback(Object object) {
        dismissLoadingDialog();
        if (object != null) {
            String json = gson.toJson(object);
            try {
                // A TypeToken gives Gson the generic list type, so the round trip yields
                // RentalListResponse items.
                Type type = new TypeToken<List<RentalListResponse>>() {
                }.getType();
                List<RentalListResponse> list = gson.fromJson(json, type);
                if (list.isEmpty()) {
                    ToastUtil.showToast("附近无站点");
                } else {
                    // The first site in the reply fills the site sheet, collapsed at its peek
                    // height.
                    messagebean = list.get(0);
                    showSiteInfo();
                    mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            } catch (JsonSyntaxException e) {
                LogUtils.e(TAG, e, e.getMessage());
                ToastUtil.showToast("数据解析异常");
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    /**
     * Sends the current position in WGS-84; the list comes back to showCarSite.
     */
    private void requestCarSite() {
        try {
            if (httpBody == null) {
                httpBody = new HttpBody();
            }
            // With no fix yet this converts (0, 0).
            double[] gpsLat = GPSUtil.bd09_To_gps84(mCurrentLantitude, mCurrentLongitude);
            RequestBody body = httpBody.addParams("rtLat", gpsLat[0])
                    .addParams("rtLon", gpsLat[1])
                    .addParams("sysId", SPUtils.getInstance().getString("key_sysid"))
                    .addParams("timeTicket", System.currentTimeMillis() + "")
                    .toBody();
            presenter.getData(body);
        } catch (JSONException e) {
            dismissLoadingDialog();
            LogUtils.e(TAG, e.getMessage(), e);
        }
    }

    private static final int SDK_PAY_FLAG = 1;

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if (location == null || mMapView == null) {
                return;
            }
            //"161"表示网络定位结果，161这个错误码表示定位结果来自服务器的网络定位结果。   61:GPS定位结果
            if (location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeGpsLocation) {
                // A fix with latitude 0 or below is not stored or drawn.
                if (location.getLatitude() > 0) {
                    mCurrentLantitude = location.getLatitude();
                    mCurrentLongitude = location.getLongitude();
                    locData = new MyLocationData.Builder()
                            .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                            .direction(mXDirection).latitude(mCurrentLantitude)
                            .longitude(mCurrentLongitude).build();
                    mCurrentAccracy = location.getRadius();
                    mBaiduMap.setMyLocationData(locData);
                }
                // The first network or GPS result runs this block even when the latitude test
                // above failed, using whatever coordinates were held at that moment.
                if (isFirstLocation) {
                    isFirstLocation = false;
                    userLatLng = new LatLng(mCurrentLantitude, mCurrentLongitude);
                    MapStatusUpdate u = MapStatusUpdateFactory
                            .newLatLng(userLatLng);
                    mBaiduMap.animateMapStatus(u);
                    // Sites and places are requested only after the first fix, because both need
                    // the user's position.
                    requestCarSite();
                    getSite();

                }
            } else {
                LogUtils.e("MapFragment", "错误码: " + location.getLocType());
            }

            if (location.getLocType() == BDLocation.TypeGpsLocation) {
            }
            if (location.getLocType() == BDLocation.TypeNetWorkException) {
            }
            if (location.getLocType() == BDLocation.TypeServerError) {
            }
            if (location.getLocType() == BDLocation.TypeCriteriaException) {
            }
        }
    }


    /**
     * Runs on the Timer thread and posts the label update to the UI thread; mTv_minute_used is set
     * only once showUsingBotoomSheet has run.
     */
    public class Task extends TimerTask {
        @Override
        public void run() {
            // Minutes are rounded up: a start 61 s ago gives ceil(1.02) = 2, and 60 s gives
            // exactly 1.
            final int used_time = (int) Math.ceil((System.currentTimeMillis() - rentalOrderResponse.orderStartTime) / 1000.0 / 60);
            if (mTv_minute_used != null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTv_minute_used.setText(new SpanUtils().appendLine(used_time + "分钟").setFontSize(14, true)
                                .setForegroundColor(getResColor(R.color.text_color_gray6)).append("用车时长").setFontSize(11, true)
                                .setForegroundColor(getResColor(R.color.gery_car_list)).create());

                    }
                });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finished use-car screen returns the new order as a JSON string extra; the flags switch
        // to in use before parsing.
        if (requestCode == ACTIVITY_REQUESTCODE_USE_CAR && resultCode == PreUseCarActivity.ACTIVITY_RESULT_USE_CAR) {
            String useCarCallback = data.getStringExtra("useCarCallback");
            isUsing = true;
            isBooked = false;
            isNotPay = false;
            showButton();
            try {
                rentalOrderResponse = gson.fromJson(useCarCallback, RentalOrderResponse.class);
                // A new order starts its label at 0 minutes.
                isNewOrder = true;
                mBleName = rentalOrderResponse.blueTooth;
                initBle();
                showUsingBotoomSheet();
                updateTime();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            requestCarSite();
        }
        // A site picked in the site list is fetched by id together with the user's WGS-84
        // position.
        if (requestCode == Constants.CODE_REQUEST_MAPFRAGMENT_TO_SITELIST && resultCode == Constants.CODE_RESULT_SITELIST_TO_MAPFRAGMENT) {
            if (data != null) {
                String rtID = data.getStringExtra("rtID");
                HttpBody httpBody = new HttpBody();
                try {


                    double[] gpsLat = GPSUtil.bd09_To_gps84(mCurrentLantitude, mCurrentLongitude);

                    RequestBody body = httpBody.addParams("rtId", rtID)
                            .addParams("rtLat", gpsLat[0])
                            .addParams("rtLon", gpsLat[1])
                            .toBody();
                    showLoadingDialog();
                    presenter.searchSiteById(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "请求指定站点错误");

                }
            }
        }
    }

    @Override
    public void searchSiteByIdCallback(List<RentalListResponse> rentalList) {//网点显示到中心点
        dismissLoadingDialog();
        // An empty reply only shows a toast; otherwise the site is centred at zoom 16 and shown.
        if (rentalList.isEmpty()) {
            ToastUtil.showToast("找不到站点");
        } else {
            messagebean = rentalList.get(0);
            double[] bdLat = GPSUtil.gps84_To_bd09(messagebean.rtLat, messagebean.rtLon);
            // Keeps the next site list reply from moving the map back to the user.
            isNewCenter = true;
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(bdLat[0], bdLat[1]), 16.0f));
            showSiteInfo();
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

    }

    /**
     * 获得所有网点
     *
     * @param data
     */
    @Override
    public void getSiteSuccess(List<SiteBean> data) {
        // A null list adds nothing; each call adds new markers without removing earlier ones.
        if (data != null)
            for (SiteBean siteBean : data) {
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.site_small);
                double[] coor_bd09 = GPSUtil.gps84_To_bd09(siteBean.getLat(), siteBean.getLon());
                LatLng latLng = new LatLng(coor_bd09[0], coor_bd09[1]);
                OverlayOptions overlayOptions = new MarkerOptions()
                        .position(latLng)
                        .icon(bitmap)
                        .zIndex(10);

                // Each marker gets z-index 10 and a "siteInfo" bundle that the marker click
                // listener checks.
                Marker marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
                Bundle bundle = new Bundle();
                bundle.putSerializable("siteInfo", siteBean);
                marker.setExtraInfo(bundle);
            }
    }

    /**
     * 用车中,显示还车
     */
    private void showUsingBotoomSheet() {
        // Scene 2; this is the only scene in which onPause keeps the Bluetooth link.
        mCurrent_Scene = 2;
        mBottomSheet.removeAllViews();
        View botoom_sheet_using = LayoutInflater.from(getContext()).inflate(R.layout.botoom_sheet_using, null);
        ImageView iv_car_pic = (ImageView) botoom_sheet_using.findViewById(R.id.iv_car_pic);
        // The order's own image path is used when present, else the car model's image path.
        String imgUrl = "http://carshare.example:7777/" + (TextUtils.isEmpty(rentalOrderResponse.imgPath) ? rentalOrderResponse.modelImgPath : rentalOrderResponse.imgPath);
        GlideUtils.loadImageView(MyApplication.getAppComponent().getContext(), imgUrl, iv_car_pic);
        TextView tv_car_license = (TextView) botoom_sheet_using.findViewById(R.id.tv_car_license);
        TextView tv_car_brand = (TextView) botoom_sheet_using.findViewById(R.id.tv_car_brand);
        TextView tv_charge = (TextView) botoom_sheet_using.findViewById(R.id.tv_charge);
        // Remaining charge goes into the charge_remain resource string.
        tv_charge.setText(getString(R.string.charge_remain, rentalOrderResponse.tmnlSoc));
        tv_car_brand.setText(rentalOrderResponse.modelName + "  " + rentalOrderResponse.loadNum + "座");
        tv_car_license.setText(rentalOrderResponse.licenseNo);
        final TextView tv_close_door = (TextView) botoom_sheet_using.findViewById(R.id.tv_close_door);
        final TextView tv_open_door = (TextView) botoom_sheet_using.findViewById(R.id.tv_open_door);
        TextView tv_car_find = (TextView) botoom_sheet_using.findViewById(R.id.tv_car_find);
        TextView tv_car_return = (TextView) botoom_sheet_using.findViewById(R.id.tv_car_return);
        TextView tv_start_time = (TextView) botoom_sheet_using.findViewById(R.id.tv_start_time);
        String formatTime = DateUtils.longToString(rentalOrderResponse.orderStartTime, "yyyy.MM.dd HH:mm");
        tv_start_time.setText(new SpanUtils().appendLine(formatTime).setFontSize(14, true)
                .setForegroundColor(getResColor(R.color.text_color_gray6)).append("开始时间").setFontSize(11, true)
                .setForegroundColor(getResColor(R.color.gery_car_list)).create());
        // Kept as a field so the timer task can update the minutes label.
        mTv_minute_used = (TextView) botoom_sheet_using.findViewById(R.id.tv_minute_used);
        // 新订单的用车时长从0分钟开始
        if (isNewOrder) {
            mTv_minute_used.setText(new SpanUtils().appendLine("0分钟").setFontSize(14, true)
                    .setForegroundColor(getResColor(R.color.text_color_gray6)).append("用车时长").setFontSize(11, true)
                    .setForegroundColor(getResColor(R.color.gery_car_list)).create());
        } else {
            // Elapsed minutes rounded up from the order start; for example, a start 125 s ago
            // shows ceil(2.08) = 3 minutes.
            int used_time = (int) Math.ceil((System.currentTimeMillis() - rentalOrderResponse.orderStartTime) / 1000.0 / 60);
            mTv_minute_used.setText(new SpanUtils().appendLine(used_time + "分钟").setFontSize(14, true)
                    .setForegroundColor(getResColor(R.color.text_color_gray6)).append("用车时长").setFontSize(11, true)
                    .setForegroundColor(getResColor(R.color.gery_car_list)).create());
        }


        tv_car_find.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Online, the search goes to the server with the rental order id and type "03";
                // offline, the same action goes over Bluetooth.
                if (NetworkUtils.isConnected(getContext())) {
                    mCarType = "03";
                    mSearchCarRentId = rentalOrderResponse.rentOrderId;
                    searchCar();
                } else {
                    searchCarByBle();
                }
            }
        });
        tv_close_door.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Online locking sends cmd "02" and opening sends "01" to the server; offline both
                // use Bluetooth.
                if (NetworkUtils.isConnected(getContext())) {
                    cmd = "02";
                    showLoadingDialog();
                    presenter.openOrLockCar(rentalOrderResponse.rentOrderId, cmd);
                } else {
                    closeDoorByBle();
                }
            }
        });
        tv_open_door.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (NetworkUtils.isConnected(getContext())) {
                    cmd = "01";
                    showLoadingDialog();
                    presenter.openOrLockCar(rentalOrderResponse.rentOrderId, cmd);
                } else {
                    openDoorByBle();
                }

            }
        });
        tv_car_return.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Return starts with a confirmation dialog, then a server check before settlement.
                showReturnCarDialog();
            }
        });
        ViewGroup.LayoutParams layoutParams = mBottomSheet.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mBottomSheet.setLayoutParams(layoutParams);
        mBottomSheet.addView(botoom_sheet_using);
        mBehavior.setPeekHeight(0);
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void initBle() {
        // An empty name shows a toast and leaves the previous commands and dialog in place.
        if (TextUtils.isEmpty(mBleName)) {
            ToastUtil.showToast("目标蓝牙名不能为空");
        } else {
            BleManager.getInstance().init(TinkerManager.getApplication());
            // Up to two reconnects 2000 ms apart and a 5000 ms timeout for each operation.
            BleManager.getInstance().enableLog(false).setReConnectCount(2, 2000).setOperateTimeout(5000);

            setScanRule();
            // The progress dialog used by every Bluetooth step is created here, so initBle must
            // run before any Bluetooth action.
            mProgressDialog = new ProgressDialog(getContext());
            // Only names starting with "zd" produce commands; the text from index 6 is read as a
            // decimal number and written as eight upper-case hex digits, so "4096" gives
            // "00001000".
            if (mBleName.startsWith("zd")) {
                String deviceName = mBleName.substring(6);
                try {
                    mHexDeviceName = (String.format("%08x", Integer.valueOf(deviceName))).toUpperCase();
                    LogUtils.e(TAG, "hexDeviceName=" + mHexDeviceName);

                    // Each command and expected reply is a resource string with the hex device
                    // number filled in.
                    openDoorCmd = getString(R.string.open_door_cmd, mHexDeviceName);
                    closeDoorCmd = getString(R.string.close_door_cmd, mHexDeviceName);
                    searchCarCmd = getString(R.string.search_car_cmd, mHexDeviceName);
                    affirCmd = getString(R.string.affair_cmd, mHexDeviceName);
                    connectReply = getString(R.string.connect_reply_cmd, mHexDeviceName);
                    controlReply = getString(R.string.control_reply_cmd, mHexDeviceName);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * Sets the search command as pending; if the car is not confirmed yet, the command goes out
     * after the connection reply, otherwise it is written at once.
     */
    private void searchCarByBle() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!bluetoothAdapter.isEnabled()) {
            ToastUtil.showToast(getString(R.string.please_open_blue));
        } else {
            if (TextUtils.isEmpty(mHexDeviceName)) {
                ToastUtil.showToast("目标蓝牙名不正确");
            } else {
                mCmd = searchCarCmd;
                if (!mIsBleConnected) {
                    scanAndConnect();
                } else {
                    startDialog();
                    mProgressDialog.setMessage("命令发送中...");
                    sendCmd(mCmd);
                }
            }
        }
    }

    /**
     * Same sequence as the search, with the open command pending.
     */
    private void openDoorByBle() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!bluetoothAdapter.isEnabled()) {
            ToastUtil.showToast(getString(R.string.please_open_blue));
        } else {
            if (TextUtils.isEmpty(mHexDeviceName)) {
                ToastUtil.showToast("目标蓝牙名不正确");
            } else {
                mCmd = openDoorCmd;
                if (!mIsBleConnected) {
                    scanAndConnect();
                } else {
                    startDialog();
                    mProgressDialog.setMessage("命令发送中...");
                    sendCmd(mCmd);
                }
            }
        }
    }

    /**
     * Same sequence as the search, with the lock command pending.
     */
    private void closeDoorByBle() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!bluetoothAdapter.isEnabled()) {
            ToastUtil.showToast(getString(R.string.please_open_blue));
        } else {
            if (TextUtils.isEmpty(mHexDeviceName)) {
                ToastUtil.showToast("目标蓝牙名不正确");
            } else {
                mCmd = closeDoorCmd;
                if (!mIsBleConnected) {
                    scanAndConnect();
                } else {
                    startDialog();
                    mProgressDialog.setMessage("命令发送中...");
                    sendCmd(mCmd);
                }
            }
        }
    }

    /**
     * Scans with the rule from setScanRule and connects to the first device found; no result only
     * shows a toast.
     */
    private void scanAndConnect() {
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                startDialog();
                mProgressDialog.setMessage("蓝牙扫描中....");
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
            }

            @Override
            public void onScanning(BleDevice result) {

            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {

                cancelDialog();
                if (scanResultList != null && !scanResultList.isEmpty()) {
                    connectDevice(scanResultList.get(0));
                } else {
                    ToastUtil.showToast("未扫描到目标蓝牙,请稍后重试!");
                }
            }
        });
    }

    /**
     * A successful GATT connection stores the device and enables notifications; the car counts as
     * connected only after it replies.
     */
    private void connectDevice(BleDevice bleDevice) {
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                startDialog();
                mProgressDialog.setMessage("蓝牙连接中,请稍后....");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                cancelDialog();
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                mBleDevice = bleDevice;
                openNotify();
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                // Clearing the device and flag makes the next Bluetooth action scan again.
                mBleDevice = null;
                mIsBleConnected = false;
                ToastUtil.showToast("蓝牙连接已断开");
            }
        });
    }

    /**
     * Notifications must be on before writing, since every result comes back as a notification.
     */
    private void openNotify() {
        //notify
        BleManager.getInstance().notify(
                mBleDevice,
                serviceUUID,
                notifyUUID,
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                        startDialog();
                        mProgressDialog.setMessage("确认命令发送中...");
                        // The confirmation is written first; the pending command goes out only
                        // after the car answers with connectReply.
                        sendCmd(affirCmd);
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        ToastUtil.showToast("打开通知失败");
                        LogUtils.e(TAG, "onNotifyFailure exception:" + exception.getDescription());
                        cancelDialog();
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // Any notification closes the progress dialog before the reply is checked.
                        cancelDialog();
                        String result = HexUtil.encodeHexStr(data, false);

                        LogUtils.e(TAG, "返回应答: " + result);
                        // A connection reply marks the link ready and sends the pending command; a
                        // control reply is reported according to which command was pending.
                        if (result.equalsIgnoreCase(connectReply)) {
                            ToastUtil.showToast("蓝牙连接成功");
                            mIsBleConnected = true;
                            sendCmd(mCmd);
                        } else if (result.equalsIgnoreCase(controlReply)) {
                            if (TextUtils.equals(mCmd, openDoorCmd)) {
                                ToastUtil.showToast("车门已开");
                            } else if (TextUtils.equals(mCmd, closeDoorCmd)) {
                                ToastUtil.showToast("车门已锁");
                            } else if (TextUtils.equals(mCmd, searchCarCmd)) {
                                ToastUtil.showToast("寻车成功");
                            }
                        }
                    }
                });
    }

    private void sendCmd(String cmd) {
        BleManager.getInstance().write(
                mBleDevice,
                serviceUUID,
                writeUUID,
                HexUtil.hexStringToBytes(cmd),
                new BleWriteCallback() {
                    // Success is not reported here; the car's notification confirms the command.
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {

                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        ToastUtil.showToast("发送指令失败");
                        LogUtils.e("MapFragment", "onWriteFailure: " + exception.getDescription());
                        cancelDialog();
                    }
                });
    }

    private void startDialog() {
        // Both helpers check isShowing, so repeated calls from several callbacks neither stack nor
        // fail.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    private void cancelDialog() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 设置扫描规则
     */
    private void setScanRule() {
        // The first argument of setDeviceName turns on fuzzy name matching in FastBle; the rule
        // also sets autoConnect and a 5000 ms scan timeout.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(true, mBleName)   // 只扫描指定广播名的设备，可选，默认null
                .setAutoConnect(true)      // 连接时的autoConnect参数，可选，默认false
                .setScanTimeOut(5000)            // 扫描超时时间，可选，默认永久扫描
                .build();

        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    /**
     * 还车
     */
    private void showReturnCarDialog() {
        CenterDialog dialog = new CenterDialog(getContext(), R.layout.dialog_return_tips, new int[]{R.id.tv_cancel, R.id.tv_sure});
        dialog.setCancelable(false);
        dialog.show();
        dialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                switch (view.getId()) {

                    case R.id.tv_sure:
                        showLoadingDialog();
                        // The return check sends the rental order id and the stored phone;
                        // returnCarCheckCallback handles the reply.
                        presenter.returnCarCheck(rentalOrderResponse.rentOrderId, SPUtils.getInstance().getString("phone"));
                        break;
                }
            }
        });

    }


    /**
     * @return 是否已经展示，false 说明没有展示
     */
    public boolean hideBotoomSheet() {
        // Returns true only when the sheet was visible and has just been hidden.
        boolean flag = false;
        if (mBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            flag = true;
        }
        return flag;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void close(String paySuccess) {
        if ("pay_success".equals(paySuccess)) {
            initParam();

        }
    }

    private void getSite() {
        try {
            // Places are requested around the user's WGS-84 position; getSiteSuccess adds their
            // markers.
            double[] gpsLat = GPSUtil.bd09_To_gps84(mCurrentLantitude, mCurrentLongitude);
            RequestBody body = new HttpBody()
                    .addParams("placeLat", gpsLat[0])
                    .addParams("placeLon", gpsLat[1])
                    .addParams("timeTicket", TimeUtils.getNowMills())
                    .addParams("sysId", SPUtils.getInstance().getString("key_sysid"))
                    .toBody();
            presenter.getSite(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showButton() {
        // Booked is checked before using and using before unpaid, so with isBooked and isUsing
        // both true the booking icon shows; with all three false the button is hidden.
        if (isBooked) {
            if (mTv_show.getVisibility() != View.VISIBLE) {
                mTv_show.setVisibility(View.VISIBLE);
            }
            mTv_show.setBackgroundResource(R.drawable.ic_booking);
        } else if (isUsing) {
            if (mTv_show.getVisibility() != View.VISIBLE) {
                mTv_show.setVisibility(View.VISIBLE);
            }
            mTv_show.setBackgroundResource(R.drawable.ic_rentaling);
        } else if (isNotPay) {
            if (mTv_show.getVisibility() != View.VISIBLE) {
                mTv_show.setVisibility(View.VISIBLE);
            }
            mTv_show.setBackgroundResource(R.drawable.ic_paying);
        } else {
            if (mTv_show.getVisibility() != View.GONE) {
                mTv_show.setVisibility(View.GONE);
            }
        }
    }
}
