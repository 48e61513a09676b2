/*
 * Declares how a MessageActivity gets its dependencies, from MessageModule together with the
 * bindings that AppComponent exposes.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.dagger.module.MessageModule;
import com.ralvolor.cjxt.view.activities.MessageActivity;

import dagger.Component;

@PerActivity
@Component(modules = MessageModule.class,dependencies = AppComponent.class)
public interface MessageComponent {
    /**
     * Fills the activity's members from those bindings.
     */
    void inject(MessageActivity activity);
}
