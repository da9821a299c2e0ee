/*
 * Binds the four @BindView fields of PeopleChoicedList by id and clears them again. The
 * one-argument constructor searches the activity's decor view, and findRequiredViewAsType throws,
 * naming the field, when an id is missing or has the wrong view type.
 */
package com.ixlavex.xjtech.activity.fenbao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;

public class PeopleChoicedList_ViewBinding implements Unbinder {
  private PeopleChoicedList target;

  @UiThread
  public PeopleChoicedList_ViewBinding(PeopleChoicedList target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PeopleChoicedList_ViewBinding(PeopleChoicedList target, View source) {
    this.target = target;

    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEmpty_IV = Utils.findRequiredViewAsType(source, R.id.empty_IV, "field 'mEmpty_IV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", EmptyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeopleChoicedList target = this.target;
    // unbind may run only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.toolbar = null;
    target.mEmpty_IV = null;
    target.mRecyclerView = null;
  }
}
