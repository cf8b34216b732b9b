/*
 * Closes the configuration screen without calling setResult, so no widget id is returned.
 */
package com.tools.widget;

import android.view.View;

final class ConfigureCancelListener implements View.OnClickListener {
	final Widget6Configuration configuration;

	ConfigureCancelListener(Widget6Configuration configuration) {
		this.configuration = configuration;
	}

	@Override
	public final void onClick(View view) {
		configuration.finish();
	}
}
