/*
 * Marker view type extending BaseInterface without adding methods of its own.
 */
package com.zenvobex.shwaterquality.section.presenter;

import com.zenvobex.shwaterquality.base.BaseInterface;

public interface SectionListInterface extends BaseInterface{
}
