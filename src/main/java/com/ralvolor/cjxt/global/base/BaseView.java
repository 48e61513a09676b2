package com.ralvolor.cjxt.global.base;

/**
 * 描述: activity 对应 v层
 */
public interface BaseView<T> {

    /**
     * Hands the view its presenter; T is the presenter type the view talks to.
     */
    void setPresenter(T presenter);
}
