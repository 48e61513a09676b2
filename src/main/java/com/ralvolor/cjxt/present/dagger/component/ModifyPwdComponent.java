/*
 * Declares how a ResetActivity gets its dependencies, from ModifyPwdModule together with the
 * bindings that AppComponent exposes.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.dagger.module.ModifyPwdModule;
import com.ralvolor.cjxt.view.activities.ResetActivity;

import dagger.Component;

@PerActivity
@Component(modules = ModifyPwdModule.class,dependencies = AppComponent.class)
public interface ModifyPwdComponent {
    /**
     * The injected type is ResetActivity, even though the component and module carry the ModifyPwd
     * names.
     */
    void inject(ResetActivity activity);
}
