/*
 * Callbacks for orders: a RentalOrderResponse list for queries, untyped detail data, and errors
 * tagged by type.
 */
package com.ralvolor.cjxt.present.view;

import com.ralvolor.cjxt.global.base.BaseView;
import com.ralvolor.cjxt.model.RentalOrderResponse;
import com.ralvolor.cjxt.present.present.OrderPresent;

import java.util.List;

public interface OrderView extends BaseView<OrderPresent> {

    void queryOrder(List<RentalOrderResponse> data);

    void error(String errorType, String errorMsg);

    void getOrderDetail(Object data);
}
