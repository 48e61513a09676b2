/*
 * Declares how an InvoiceListActivity gets its dependencies, from InvoiceListModule together with
 * the bindings that AppComponent exposes.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.dagger.module.InvoiceListModule;
import com.ralvolor.cjxt.view.activities.InvoiceListActivity;

import dagger.Component;

@PerActivity
@Component(modules = InvoiceListModule.class, dependencies = AppComponent.class)
public interface InvoiceListComponent {
    /**
     * Bindings from InvoiceListModule and AppComponent fill the activity's members.
     */
    void inject(InvoiceListActivity activity);
}
