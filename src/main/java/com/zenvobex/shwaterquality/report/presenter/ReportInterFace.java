/*
 * Adds nothing to BaseInterface; the report screens implement it to receive ReportPresenter
 * callbacks.
 */
package com.zenvobex.shwaterquality.report.presenter;

import com.zenvobex.shwaterquality.base.BaseInterface;

public interface ReportInterFace extends BaseInterface {
}
