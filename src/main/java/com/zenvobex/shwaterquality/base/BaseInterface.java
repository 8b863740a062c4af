/*
 * Callbacks through which a presenter reports a request's result or error and shows or closes the
 * view's loading box.
 */
package com.zenvobex.shwaterquality.base;

public interface BaseInterface<T> {
	/**
	 * 请求成功
	 */
	public void requestSuccess(T dataAnalysis);

	/**
	 * 请求失败
	 */
	public void requestError(String error);

	/**
	 * 显示加载框
	 * 
	 */
	public void loadding();

	/**
	 * 关闭加载框
	 */
	public void loaddingFinish();

}
