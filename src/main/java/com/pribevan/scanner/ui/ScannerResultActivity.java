/*
 * Shows the scanned text, read from the launching intent under ScannerResultActivityKey, in a
 * single text view that initView looks up and then fills.
 */
package com.pribevan.scanner.ui;

import android.widget.TextView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.scanner.R;

/**
 * Description:扫码结果界面
 */
public class ScannerResultActivity extends BaseActivity {

  public static final String ScannerResultActivityKey = "ScannerResultActivityKey";
  /**
   * 结果文本
   */
  TextView tvTextResult;

  @Override
  public void initView(IBasePresenter presenter) {
    tvTextResult = (TextView) findViewById(R.id.tv_text_result);
    setResultText();
  }

  private void setResultText() {
    String resultStr = JumpUtils.getString(ScannerResultActivityKey, getIntent());
    tvTextResult.setText(resultStr);
  }
}
