/*
 * Builds a preference row with a label and a spinner of timeout choices, preselects the row that
 * matches the current system screen-off timeout, and hands later selections to
 * TimeoutSelectedListener, which writes them back. The text and entries fields are read when the
 * view is built, so they must be set before.
 */
package com.tools.powersaving;

import android.content.Context;
import android.graphics.Color;
import android.preference.Preference;
import android.provider.Settings;
import android.view.Gravity;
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
  
  protected View onCreateView(ViewGroup parent)
  {
    // Label and spinner share these params; equal weight 1 splits the row width evenly between
    // them.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
    LinearLayout row = new LinearLayout(this.mContext);
    row.setOrientation(LinearLayout.HORIZONTAL);
    row.setPadding(15, 10, 15, 10);
    TextView label = new TextView(this.mContext);
    label.setTextSize(22.0F);
    label.setTextColor(Color.WHITE);
    label.setText(this.text);
    label.setGravity(Gravity.CENTER_VERTICAL);
    label.setLayoutParams(params);
    Spinner spinner = new Spinner(this.mContext);
    spinner.setPrompt("Please select");
    ArrayAdapter adapter = new ArrayAdapter(this.mContext, android.R.layout.simple_spinner_item, 0, this.entries);
    adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
    spinner.setAdapter(adapter);
    // The setting is in milliseconds, so 30000 becomes 30 and selects row 2; an unlisted value
    // such as 45000 falls to row 1, and a missing setting gives -2 / 1000 = 0, row 9. These rows
    // must stay in step with the listener's table.
    switch (Settings.System.getInt(this.mContext.getContentResolver(), "screen_off_timeout", -2) / 1000)
    {
    default: 
      spinner.setSelection(1);
      break;
    case 6: 
      spinner.setSelection(0);
      break;
    case 15: 
      spinner.setSelection(1);
      break;
    case 30: 
      spinner.setSelection(2);
      break;
    case 60: 
      spinner.setSelection(3);
      break;
    case 120: 
      spinner.setSelection(4);
      break;
    case 300: 
      spinner.setSelection(5);
      break;
    case 600: 
      spinner.setSelection(6);
      break;
    case 900: 
      spinner.setSelection(7);
      break;
    case 1800: 
      spinner.setSelection(8);
      break;
    case 0: 
      spinner.setSelection(9);
    }
    spinner.setLayoutParams(params);
    // The listener skips its first callback, which is the preselection made above.
    spinner.setOnItemSelectedListener(new TimeoutSelectedListener(this));
    row.addView(label);
    row.addView(spinner);
    row.setId(android.R.id.widget_frame);
    return row;
  }
}
