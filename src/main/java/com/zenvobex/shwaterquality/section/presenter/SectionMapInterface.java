/*
 * Marker view type that receives national and city section map results from SectionPresenter.
 */
package com.zenvobex.shwaterquality.section.presenter;

import com.zenvobex.shwaterquality.base.BaseInterface;

public interface SectionMapInterface extends BaseInterface{
}
