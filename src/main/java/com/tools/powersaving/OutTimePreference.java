package com.tools.powersaving;

import android.content.Context;
import android.graphics.Color;
import android.preference.Preference;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * 
 * @功能描述：设置屏幕自动锁屏时间
 */
public class OutTimePreference
  extends Preference
{
  public String[] entries;
  Context mContext;
  public String text;
  
  public OutTimePreference(Context context)
  {
    super(context);
    this.mContext = context;
  }
  
  /**
   * Builds a row with the label text and a spinner of timeout choices, preselected from the system
   * "screen_off_timeout" value.
   */
  protected View onCreateView(ViewGroup paramViewGroup)
  {
    // Both children share these params, so with equal weight they split the row's width evenly.
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -1, 1.0F);
    LinearLayout localLinearLayout1 = new LinearLayout(this.mContext);
    localLinearLayout1.setOrientation(0);
    localLinearLayout1.setPadding(15, 10, 15, 10);
    TextView localTextView = new TextView(this.mContext);
    localTextView.setTextSize(22.0F);
    localTextView.setTextColor(Color.WHITE);
    localTextView.setText(this.text);
    localTextView.setGravity(16);
    localTextView.setLayoutParams(localLayoutParams);
    Spinner localSpinner = new Spinner(this.mContext);
    localSpinner.setPrompt("Please select");
    ArrayAdapter localArrayAdapter = new ArrayAdapter(this.mContext, 17367048, 0, this.entries);
    localArrayAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
    localSpinner.setAdapter(localArrayAdapter);
    // Milliseconds become seconds by integer division, so -1 and the missing-setting default -2
    // both give 0 and select index 9, while 45000 gives 45 and falls to index 1. The index order
    // must match TimeoutSelectedListener.
    switch (Settings.System.getInt(this.mContext.getContentResolver(), "screen_off_timeout", -2) / 1000)
    {
    default: 
      localSpinner.setSelection(1);
      break;
    case 6: 
      localSpinner.setSelection(0);
      break;
    case 15: 
      localSpinner.setSelection(1);
      break;
    case 30: 
      localSpinner.setSelection(2);
      break;
    case 60: 
      localSpinner.setSelection(3);
      break;
    case 120: 
      localSpinner.setSelection(4);
      break;
    case 300: 
      localSpinner.setSelection(5);
      break;
    case 600: 
      localSpinner.setSelection(6);
      break;
    case 900: 
      localSpinner.setSelection(7);
      break;
    case 1800: 
      localSpinner.setSelection(8);
      break;
    case 0: 
      localSpinner.setSelection(9);
    }
    localSpinner.setLayoutParams(localLayoutParams);
    localSpinner.setOnItemSelectedListener(new TimeoutSelectedListener(this));
    localLinearLayout1.addView(localTextView);
    localLinearLayout1.addView(localSpinner);
    localLinearLayout1.setId(16908312);
    return localLinearLayout1;
  }
}
