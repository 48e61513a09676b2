/*
 * Dagger component that supplies SiteListActivity with objects from SiteListModule and from
 * AppComponent's exposed bindings.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.dagger.module.SiteListModule;
import com.ralvolor.cjxt.view.activities.SiteListActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {SiteListModule.class})
public interface SiteListComponent {
    // Fills the activity's @Inject members.
    void inject(SiteListActivity activity);
}
