package com.zenvobex.shwaterquality.section.presenter;

import com.zenvobex.shwaterquality.base.BaseInterface;

/**
 * Picks the constructor that getNationalTestData reports through.
 */
public interface SectionStatisticInterface extends BaseInterface{
}
