/*
 * Dagger component scoped @PerActivity over AppComponent and BankModule. DaggerBankComponent
 * implements inject to fill BankActivity's fields.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.dagger.module.BankModule;
import com.ralvolor.cjxt.view.activities.BankActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class,modules = BankModule.class)
public interface BankComponent {

    void inject(BankActivity activity);
}
