/*
 * Connects MainView to the rental, booking, car-control and site endpoints. Each public method
 * builds one RetrofitService call from its arguments and passes it to HttpManager.request with the
 * inherited mCompositeDisposable and the view, then forwards the result to a matching MainView
 * method. Apart from getExampleData, each method sends its failures to MainView.showError with its
 * own fixed tag, and that tag is how the view knows which request failed. The only state held is
 * the view reference.
 */
package com.ralvolor.cjxt.present.present;

import com.blankj.utilcode.util.SPUtils;
import com.ralvolor.cjxt.global.HttpManager;
import com.ralvolor.cjxt.global.RetrofitService;
import com.ralvolor.cjxt.global.base.BasePresenter;
import com.ralvolor.cjxt.global.base.CallBackListener;
import com.ralvolor.cjxt.model.RentalListResponse;
import com.ralvolor.cjxt.model.RentalOrderResponse;
import com.ralvolor.cjxt.model.SiteBean;
import com.ralvolor.cjxt.model.TestResponse;
import com.ralvolor.cjxt.present.view.MainView;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class MainPresent extends BasePresenter{
    /**
     * Receives the results and error tags; assigned once in the constructor.
     */
    private MainView mView;

    public MainPresent(MainView view, RetrofitService retrofitService, HttpManager httpManager) {
        super(retrofitService, httpManager);
        this.mView = view;
        // Called last, after mView is assigned and the base constructor has received the service
        // and HttpManager, so the view gets a presenter whose fields are already set.
        mView.setPresenter(this);
    }

    //测试
    public void getExampleData(String param) {
        mHttpManager.request(mRetrofitService.excecuteGet(param), mCompositeDisposable, mView, new CallBackListener<List<TestResponse>>() {
            @Override
            public void onSuccess(List<TestResponse> data) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //查询租用车辆列表
    public void getData(RequestBody body) {
        // Whatever list request delivers goes straight to showCarSite with no filtering, so an
        // empty list reaches the view as a success, not as an error.
        mHttpManager.request(mRetrofitService.getCars(body), mCompositeDisposable, mView, new CallBackListener<List<RentalListResponse>>() {
            @Override
            public void onSuccess(List<RentalListResponse> data) {
                mView.showCarSite(data);
            }

            @Override
            public void onError(String errorMsg) {
                mView.showError("car_list", errorMsg);
            }
        });
    }

    //租车
    public void createRentalOrder(RequestBody body) {
        // The result is typed Object and passed on untouched, so parsing the new order is left to
        // createRentalOrderCallback; PreUseCarPresent.useCar calls the same endpoint.
        mHttpManager.request(mRetrofitService.createRentalOrder(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                mView.createRentalOrderCallback(data);
            }

            @Override
            public void onError(String errorMsg) {
                mView.showError("car_order", errorMsg);
            }
        });
    }

    //查询订单
    public void queryOrder(RequestBody body) {
        // Same queryOrder endpoint and List<RentalOrderResponse> result that
        // OrderPresent.queryOrder uses; only the receiving view and the error method differ.
        mHttpManager.request(mRetrofitService.queryOrder(body), mCompositeDisposable, mView, new CallBackListener<List<RentalOrderResponse>>() {

            @Override
            public void onSuccess(List<RentalOrderResponse> data) {
                mView.queryOrder(data);
            }

            @Override
            public void onError(String errorMsg) {
                mView.showError("query_order", errorMsg);
            }
        });
    }

    //还车
    public void returnCarCheck(String orderId, String mobile) {
        // Order id and mobile go to returnCar as given. The raw payload reaches
        // returnCarCheckCallback.
        mHttpManager.request(mRetrofitService.returnCar(orderId, mobile), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                mView.returnCarCheckCallback(data);
            }

            @Override
            public void onError(String errorMsg) {
                mView.showError("car_return", errorMsg);
            }
        });
    }

    //预约车
    public void bookCar(RequestBody body) {
        // bookCar and controlBook use separate endpoints, separate tags ("book_car" and
        // "cancel_book") and separate callbacks, so the view can follow a booking and its
        // cancellation apart.
        mHttpManager.request(mRetrofitService.bookCar(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                mView.bookCarCallback(data);
            }

            @Override
            public void onError(String errorMsg) {
                mView.showError("book_car", errorMsg);
            }
        });
    }
    //取消预约车
    public  void controlBook(RequestBody body) {
        // The controlBook endpoint also serves PreUseCarPresent.useBookedCar; only the body the
        // caller builds and the callback differ.
        mHttpManager.request(mRetrofitService.controlBook(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                mView.controlBookCallback(data);
            }

            @Override
            public void onError(String errorMsg) {
                mView.showError("cancel_book", errorMsg);
            }
        });
    }
    //车辆预约查询
    public void checkBook(String mobile) {
        // The system id is read from SPUtils under "key_sysid" on each call, not cached, so a
        // value saved after this presenter was built is still used.
        mHttpManager.request(mRetrofitService.checkBook(mobile, SPUtils.getInstance().getString("key_sysid")), mCompositeDisposable, mView, new CallBackListener<List<RentalOrderResponse>>() {
            @Override
            public void onSuccess(List<RentalOrderResponse> data) {
                mView.checkBookCallback(data);
            }

            @Override
            public void onError(String errorMsg) {
                mView.showError("check_book", errorMsg);
            }
        });
    }

    //发送上下锁指令
    public void openOrLockCar(String orderId, String cmd) {
        // orderId and cmd are passed through unchanged; nothing here checks which command is sent.
        mHttpManager.request(mRetrofitService.openOrLockCar(orderId, cmd), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                mView.openOrLockCarCallback(data);
            }

            @Override
            public void onError(String errorMsg) {
                mView.showError("openOrLockCar", errorMsg);
            }
        });
    }
    //查询控制车辆
    public void searchCar(@Body RequestBody body) {
        // Retrofit reads @Body only on service interface methods, so here it just marks the
        // parameter; the body is forwarded to searchCar like the others.
        mHttpManager.request(mRetrofitService.searchCar(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                mView.searchCarCallback(data);
            }

            @Override
            public void onError(String msg) {
                mView.showError("search_car",msg);
            }
        });
    }

    //附近车辆查询接口
    public void findNearest(RequestBody body) {
        mHttpManager.request(mRetrofitService.findNearest(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                mView.findNearestCallback(data);
            }

            @Override
            public void onError(String errorMsg) {
                mView.showError("findNearest", errorMsg);
            }
        });
    }

    //搜索具体车辆
    public void searchSiteById(RequestBody body) {
        // Decodes the same List<RentalListResponse> type as getData but reports to
        // searchSiteByIdCallback with its own tag, so a single search is kept apart from the full
        // list.
        mHttpManager.request(mRetrofitService.searchSiteById(body), mCompositeDisposable, mView, new CallBackListener<List<RentalListResponse>>() {
            @Override
            public void onSuccess(List<RentalListResponse> data) {
                mView.searchSiteByIdCallback(data);
            }

            @Override
            public void onError(String msg) {
                mView.showError("searchSiteById",msg);
            }
        });
    }

    //获取站点数据
    public void getSite(RequestBody body) {
        // Decodes List<SiteBean>; its error tag is "GET_SITE", the only all-capitals tag here, so
        // any comparison must use that exact string.
        mHttpManager.request(mRetrofitService.getSite(body), mCompositeDisposable, mView, new CallBackListener<List<SiteBean>>() {


            @Override
            public void onSuccess(List<SiteBean> data) {
                mView.getSiteSuccess(data);
            }

            @Override
            public void onError(String msg) {
                mView.showError("GET_SITE",msg);
            }
        });
    }
}
