/*
 * Contract for binding a presenter to a BaseInterface view and releasing it.
 */
package com.zenvobex.shwaterquality.base;

public interface BasePresenter<T extends BaseInterface> {
	/**
	 * 解绑视图
	 */
	void detachView();

	/**
	 * 绑定视图
	 */
	void attachView(T baseInterface);

}
