package com.zenvobex.shwaterquality.country.presenter;

import com.zenvobex.shwaterquality.base.BaseInterface;

/**
 * description：国考统计接口
 */

public interface CountryCountInterface extends BaseInterface{

}
