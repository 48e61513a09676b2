/*
 * Callbacks for the site list: untyped site data, or an error message on failure.
 */
package com.ralvolor.cjxt.present.view;

import com.ralvolor.cjxt.global.base.BaseView;
import com.ralvolor.cjxt.present.present.SiteListPresent;

public interface SiteListView extends BaseView<SiteListPresent> {

    void siteCallback(Object data);

    void error(String errorMsg);
}
