/*
 * Marker view type accepted by SectionPresenter's city map constructor.
 */
package com.zenvobex.shwaterquality.section.presenter;

import com.zenvobex.shwaterquality.base.BaseInterface;

public interface CityMapInterface  extends BaseInterface{
}
