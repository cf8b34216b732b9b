/*
 * Holds one list entry: a shared configuration plus a selection flag.
 */
package com.tools.widget;

final class SelectItem {
   final Widget6Configuration configuration;
   boolean selected;

   SelectItem(final Widget6Configuration configuration) {
      this.configuration = configuration;
   }
}
