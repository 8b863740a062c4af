/*
 * View callbacks for the city-wide standard-rate request made by CityPresenter.
 */
package com.zenvobex.shwaterquality.city.presenter;

import com.zenvobex.shwaterquality.base.BaseInterface;

public interface CityAreaStandardInterface extends BaseInterface{

}
