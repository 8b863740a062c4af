/*
 * Empty view contract that adds nothing to BaseInterface.
 */
package com.zenvobex.shwaterquality.main.presenter;

import com.zenvobex.shwaterquality.base.BaseInterface;

public interface MainShCityInterface extends BaseInterface {
}
