/*
 * Dagger component scoped @PerActivity with AppComponent as dependency and CheckUpdataModule as
 * module. Its inject fills AboutUsActivity's injected fields.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.dagger.module.CheckUpdataModule;
import com.ralvolor.cjxt.view.activities.AboutUsActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class,modules = CheckUpdataModule.class)
public interface CheckUpdataComponent {

    void inject(AboutUsActivity aboutUsActivity);
}
