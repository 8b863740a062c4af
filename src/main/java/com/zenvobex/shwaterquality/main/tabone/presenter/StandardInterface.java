/*
 * View contract for TabOnePresenter, adding nothing to BaseInterface's callbacks.
 */
package com.zenvobex.shwaterquality.main.tabone.presenter;

import com.zenvobex.shwaterquality.base.BaseInterface;

public interface StandardInterface extends BaseInterface {

}
