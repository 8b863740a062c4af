/*
 * Marker view type that selects SectionPresenter's constructor for city compliance statistics.
 */
package com.zenvobex.shwaterquality.section.presenter;

import com.zenvobex.shwaterquality.base.BaseInterface;

public interface SectionCountInterface extends BaseInterface {
}
