/*
 * Declares how a MapFragment, not an activity, gets its dependencies, using MainModule and
 * AppComponent.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.dagger.module.MainModule;
import com.ralvolor.cjxt.view.fragments.MapFragment;

import dagger.Component;

@PerActivity
@Component(modules = MainModule.class, dependencies = AppComponent.class)
public interface MainComponent {
    void inject(MapFragment mapFragment);
}
