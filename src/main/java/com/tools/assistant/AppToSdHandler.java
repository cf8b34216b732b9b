/*
 * Handler that switches the three list panes of an App2SdFragment between a loading state and a
 * filled state, driven by the message codes sent to it. Code 0 shows all three progress views.
 * Code -1 hides them, hands the fragment's appItems, sdItems and dataItems to their adapters, and
 * for each pane either shows the empty tip or reveals the list. Any other code is ignored. The
 * three item lists must be filled before -1 is sent, because they are read here.
 */
package com.tools.assistant;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import ikey.ayukyo.youhua.R;

final class AppToSdHandler extends Handler
{
    @Override
    public final void handleMessage( Message msg )
    {
      switch ( msg.what )
      {
        case 0:
          this.fragment.appProgress.setVisibility( View.VISIBLE );
          this.fragment.sdProgress.setVisibility( View.VISIBLE );
          this.fragment.dataProgress.setVisibility( View.VISIBLE );
          break;
        case -1:
          this.fragment.appProgress.setVisibility( View.GONE );
          this.fragment.sdProgress.setVisibility( View.GONE );
          this.fragment.dataProgress.setVisibility( View.GONE );
          this.fragment.appListAdapter.setItems( this.fragment.appItems );
          this.fragment.sdListAdapter.setItems( this.fragment.sdItems );
          this.fragment.dataListAdapter.setItems( this.fragment.dataItems );
          // The count is taken after setItems, so it reflects the list just handed over. This
          // method only ever makes a list visible and never hides one.
          if ( this.fragment.sdListAdapter.getCount() == 0 )
          {
            this.fragment.sdEmptyTip.setText( R.string.app2sd_noapp );
            this.fragment.sdEmptyTip.setVisibility( View.VISIBLE );
          } else
          {
            this.fragment.sdEmptyTip.setVisibility( View.GONE );
            this.fragment.sdList.setVisibility( View.VISIBLE );
          }
          if ( this.fragment.appListAdapter.getCount() == 0 )
          {
            this.fragment.appEmptyTip.setText( R.string.app2sd_noapp );
            this.fragment.appEmptyTip.setVisibility( View.VISIBLE );
          } else
          {
            this.fragment.appEmptyTip.setVisibility( View.GONE );
            this.fragment.appList.setVisibility( View.VISIBLE );
          }
          if ( this.fragment.dataListAdapter.getCount() == 0 )
          {
            this.fragment.dataEmptyTip.setText( R.string.app2sd_noapp );
            this.fragment.dataEmptyTip.setVisibility( View.VISIBLE );
          } else
          {
            this.fragment.dataEmptyTip.setVisibility( View.GONE );
            this.fragment.dataList.setVisibility( View.VISIBLE );
          }
          break;
        default:
          break;
      }
    }

    AppToSdHandler( App2SdFragment fragment )
    {
      super();
      this.fragment = fragment;
    }

    final App2SdFragment fragment;
}
