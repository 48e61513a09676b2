/*
 * Declares how an InvoiceHistoryActivity gets its dependencies, using InvoiceHistroyModule,
 * spelled as it stands, plus AppComponent's exposed bindings.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.dagger.module.InvoiceHistroyModule;
import com.ralvolor.cjxt.view.activities.InvoiceHistoryActivity;

import dagger.Component;

/**
 * <p>描述：发票历史模块Component</p>
 */
@PerActivity
@Component(modules = InvoiceHistroyModule.class,dependencies = AppComponent.class)
public interface InvoiceHistoryComponent {
    /**
     * Injects the history activity's members.
     */
    void inject(InvoiceHistoryActivity activity);
}
