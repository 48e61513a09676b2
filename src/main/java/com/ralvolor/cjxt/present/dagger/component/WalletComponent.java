/*
 * Dagger component that supplies WalletActivity from WalletModule plus the bindings exposed by
 * AppComponent.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.dagger.module.WalletModule;
import com.ralvolor.cjxt.view.activities.WalletActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {WalletModule.class})
public interface WalletComponent {
    // Fills the activity's @Inject members.
    void inject(WalletActivity activity);
}
