/*
 * Empty view contract that adds nothing to BaseInterface's callbacks.
 */
package com.zenvobex.shwaterquality.main.tabone.presenter;

import com.zenvobex.shwaterquality.base.BaseInterface;

public interface ChangeInterface extends BaseInterface {

}
