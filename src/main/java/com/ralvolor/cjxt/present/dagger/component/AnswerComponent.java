/*
 * Dagger component scoped @PerActivity, built from AppComponent and AnswerModule.
 * DaggerAnswerComponent implements inject to fill the injected fields of AnswerActivity.
 */
package com.ralvolor.cjxt.present.dagger.component;

import com.ralvolor.cjxt.global.AppComponent;
import com.ralvolor.cjxt.global.base.PerActivity;
import com.ralvolor.cjxt.present.dagger.module.AnswerModule;
import com.ralvolor.cjxt.view.activities.AnswerActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class,modules = AnswerModule.class)
public interface AnswerComponent {

    void inject(AnswerActivity activity);
}
