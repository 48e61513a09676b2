/*
 * Dagger component that pairs ViolationDetailModule with AppComponent's exposed bindings, but
 * injects ViolationDealActivity rather than a ViolationDetail-named activity.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.dagger.module.ViolationDetailModule;
import com.ralvolor.cjxt.view.activities.ViolationDealActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {ViolationDetailModule.class})
public interface ViolationDetailComponent {
    // Fills the activity's @Inject members.
    void inject(ViolationDealActivity activity);
}
