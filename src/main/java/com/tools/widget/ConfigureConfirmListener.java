/*
 * On confirm, draws the widget from the saved slot choices, then returns RESULT_OK with the widget
 * id so the host keeps the widget, and closes the configuration screen.
 */
package com.tools.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

final class ConfigureConfirmListener implements View.OnClickListener {
	final Widget6Configuration configuration;

	ConfigureConfirmListener(Widget6Configuration configuration) {
		this.configuration = configuration;
	}

	@Override
	public final void onClick(View view) {
		MyWidget6.updateWidget(configuration, configuration.appWidgetId);
		Intent intent = new Intent();
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, configuration.appWidgetId);
		configuration.setResult(Activity.RESULT_OK, intent);
		configuration.finish();
	}
}
