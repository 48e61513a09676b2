/*
 * Declares how an InvoiceDetailActivity gets its dependencies, from InvoiceDetailModule together
 * with the bindings that AppComponent exposes.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.dagger.module.InvoiceDetailModule;
import com.ralvolor.cjxt.view.activities.InvoiceDetailActivity;

import dagger.Component;

@PerActivity
@Component(modules = InvoiceDetailModule.class, dependencies = AppComponent.class)
public interface InvoiceDetailComponent {
    void inject(InvoiceDetailActivity activity);
}
