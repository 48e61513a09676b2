/*
 * Dagger component that supplies TransactionDetailActivity from TransactionDetailModule and the
 * bindings AppComponent exposes, under the PerActivity annotation.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.dagger.module.TransactionDetailModule;
import com.ralvolor.cjxt.view.activities.TransactionDetailActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {TransactionDetailModule.class})
public interface TransactionDetailComponent {
    // Fills the activity's @Inject members.
    void inject(TransactionDetailActivity activity);
}
