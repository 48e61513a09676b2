/*
 * Callback contract for the main screen, covering orders, sites, car search, booking, locking and
 * return checks; most results are untyped Object, while orders and sites arrive as typed lists.
 */
package com.ralvolor.cjxt.present.view;

import com.ralvolor.cjxt.global.base.BaseView;
import com.ralvolor.cjxt.model.RentalListResponse;
import com.ralvolor.cjxt.model.RentalOrderResponse;
import com.ralvolor.cjxt.model.SiteBean;
import com.ralvolor.cjxt.present.present.MainPresent;

import java.util.List;

public interface MainView extends BaseView<MainPresent> {

    void queryOrder(List<RentalOrderResponse> data);

    /**
     * One error method serves every request here, so the errorType tag tells the view which call
     * failed.
     */
    void showError(String errorType, String errorMessage);

    void getSiteSuccess(List<SiteBean> data);

    void searchSiteByIdCallback(List<RentalListResponse> data);

    void searchCarCallback(Object data);

    void bookCarCallback(Object data);

    void showCarSite(List<RentalListResponse> data);

    void openOrLockCarCallback(Object data);

    void checkBookCallback(List<RentalOrderResponse> list);

    void createRentalOrderCallback(Object o);

    void findNearestCallback(Object data);

    void controlBookCallback(Object data);

    void returnCarCheckCallback(Object data);
}
