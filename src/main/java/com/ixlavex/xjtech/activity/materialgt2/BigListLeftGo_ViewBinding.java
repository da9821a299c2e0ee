/*
 * Binds the fragment's listview to the layout view with the id classificationlableList, and
 * releases it once on unbind. The lookup fails when that view is absent or is not a ListView.
 */
package com.ixlavex.xjtech.activity.materialgt2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class BigListLeftGo_ViewBinding implements Unbinder {
   private BigListLeftGo target;

   @UiThread
   public BigListLeftGo_ViewBinding(BigListLeftGo target, View source) {
      this.target = target;

      target.listview = Utils.findRequiredViewAsType(source, R.id.classificationlableList, "field 'listview'", ListView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      BigListLeftGo target = this.target;
      // target is nulled on the first call, so any later call lands here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.listview = null;
   }
}
