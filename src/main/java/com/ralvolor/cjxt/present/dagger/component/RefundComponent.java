/*
 * Dagger component that builds RefundActivity's dependencies from RefundModule plus whatever
 * AppComponent exposes.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.dagger.module.RefundModule;
import com.ralvolor.cjxt.view.activities.RefundActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {RefundModule.class})
public interface RefundComponent {
    // Fills the activity's @Inject members from this graph.
    void inject(RefundActivity activity);
}
