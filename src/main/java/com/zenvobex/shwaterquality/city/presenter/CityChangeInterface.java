/*
 * View callbacks for the per-area water-change request made by CityPresenter.
 */
package com.zenvobex.shwaterquality.city.presenter;

import com.zenvobex.shwaterquality.base.BaseInterface;

public interface CityChangeInterface extends BaseInterface{

}
