/*
 * Declares how a QuestionActivity gets its dependencies, from QuestionModule together with the
 * bindings that AppComponent exposes.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.dagger.module.QuestionModule;
import com.ralvolor.cjxt.view.activities.QuestionActivity;

import dagger.Component;

@PerActivity
@Component(modules = QuestionModule.class,dependencies = AppComponent.class)
public interface QuestionComponent {
    /**
     * Fills the activity's injected members from those bindings.
     */
    void inject(QuestionActivity activity);
}
