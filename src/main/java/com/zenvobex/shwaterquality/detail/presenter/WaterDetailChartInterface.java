/*
 * Callback contract for the factor chart view; it adds nothing to BaseInterface.
 */
package com.zenvobex.shwaterquality.detail.presenter;

import com.zenvobex.shwaterquality.base.BaseInterface;

public interface WaterDetailChartInterface extends BaseInterface{
}
